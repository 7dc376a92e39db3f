/*
 * Opens the landscape PlayVideoActivity from the intent that goPlayVideoActivity starts on
 * MainActivity, with a mock server as the counting address. It checks progress saving, cover and
 * top-bar visibility, the back key in landscape, and the PolyvVideoView view manager driven by
 * React commands. Setup order matters: the server must be started before its URL is handed to the
 * starter. The video-duration property is set before the screen opens and cleared after each test,
 * when the server is also shut down.
 */
package com.mitevex.train.edu.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.ActivityStarterModule;
import com.mitevex.train.edu.app.js.PlayVideoActivityModule;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.PlayVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The landscape video screen, opened as ActivityStarter.goPlayVideoActivity opens it; and the PolyvVideoView component. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    /**
     * Serves the counting address; each test enqueues only the replies it needs.
     */
    private final MockWebServer server = new MockWebServer();
    private MainActivity main;
    private ActivityController<PlayVideoActivity> controller;

    @Before
    public void open() throws Exception {
        server.start();
        // Set before the screen is built; close clears it so it does not leak into other test
        // classes.
        System.setProperty("polyv.video.duration", "120000");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityStarterModule) JsSide.module("ActivityStarter")).goPlayVideoActivity("b1", "course", "0",
                server.url("/count").toString(), "", "{}", "{}");
        // The intent the starter sent is popped from MainActivity's shadow and fed to the
        // controller, so the screen gets exactly the extras the starter built.
        controller = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @After
    public void close() throws Exception {
        System.clearProperty("polyv.video.duration");
        server.shutdown();
    }

    @Test
    public void goplaySavesProgressWithGetAndTellsJs() throws Exception {
        server.enqueue(new MockResponse().setBody("saved"));
        JsSide js = new JsSide().listen("video_local_progress_json");
        PlayVideoActivityModule module = JsSide.module("PlayVideoActivity");
        module.setMyClassId("c1");
        module.goplay("v3", "0");
        // Advances main-looper time by 13 seconds so a progress save comes due while the video
        // plays.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(13));
        PolyvVideoView video = controller.get().findViewById(R.id.polyv_video_view);
        assertTrue(video.isPlaying());
        // Expects the save as a GET carrying watchInfo in its query.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        // The shared checker hashes with the class id c1, which is why setMyClassId above uses c1.
        VideoActivityTest.assertWatchInfo(request.getRequestUrl().queryParameter("watchInfo"), "v3");
        JsSide.await(() -> !js.events("video_local_progress_json").isEmpty());
        // The server's body reaches JavaScript unchanged, under the event's own name as the key.
        assertEquals("saved", ((WritableMap) js.events("video_local_progress_json").get(0)).getString("video_local_progress_json"));
    }

    @Test
    public void coverFromJsAndTheTopHidesAndShows() {
        PlayVideoActivity activity = controller.get();
        PlayVideoActivityModule module = JsSide.module("PlayVideoActivity");
        module.goplay("v3", "0");
        View logo = activity.findViewById(R.id.logo);
        // The cover stays hidden until setImg gives it an address.
        assertEquals(View.GONE, logo.getVisibility());
        module.setImg("file:///cover.png");
        assertEquals(View.VISIBLE, logo.getVisibility());
        View top = activity.findViewById(R.id.view_layout);
        activity.hideTop();
        assertEquals(View.GONE, top.getVisibility());
        activity.showTop();
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void backInLandscapeTurnsToPortraitThenLeaves() {
        PlayVideoActivity activity = controller.get();
        View viewLayout = activity.findViewById(R.id.view_layout);
        // The screen starts landscape with the top layout filling its parent.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, viewLayout.getLayoutParams().height);
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Telling the activity it is in landscape is what makes the back key below turn it to
        // portrait instead of leaving.
        controller.configurationChange(land);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // In portrait the layout's height is 9/16 of the shorter screen side, so a 320-pixel side
        // gives 320*9/16 = 180.
        assertEquals(Math.min(width, activity.getResources().getDisplayMetrics().heightPixels) * 9 / 16,
                viewLayout.getLayoutParams().height);
        assertFalse(activity.isFinishing());
        // the controller's back goes to the activity's listener, which leaves
        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its visible text, so changing that label breaks this
        // lookup.
        activity.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nativeVideoViewPlaysTheVidAndTakesCommands() {
        // The manager is fetched by name from the application's React instance, the way JavaScript
        // reaches the component.
        ViewManager<PolyvVideoView> manager = (ViewManager<PolyvVideoView>) MainApplication.getInstance()
                .getReactNativeHost().getReactInstanceManager().getViewManager("PolyvVideoView");
        // A themed context over the bridge context, with main as the activity, is enough to create
        // the view outside any React tree.
        PolyvVideoView view = manager.createView(new ThemedReactContext((ReactApplicationContext) JsSide.context(), main));
        manager.updateProperty(view, "vid", "v4");
        // Commands take effect only once the main looper runs, hence an idle before each check.
        shadowOf(getMainLooper()).idle();
        assertTrue(view.isPlaying());
        manager.receiveCommand(view, manager.getCommandsMap().get("pause"), null);
        shadowOf(getMainLooper()).idle();
        assertFalse(view.isPlaying());
        // seekTo takes the position as its first argument, in the same unit getCurrentPosition
        // returns, so 5000 must be the position after start.
        manager.receiveCommand(view, manager.getCommandsMap().get("seekTo"), Arguments.fromJavaArgs(new Object[]{5000}));
        manager.receiveCommand(view, manager.getCommandsMap().get("start"), null);
        shadowOf(getMainLooper()).idle();
        assertTrue(view.isPlaying());
        assertEquals(5000, view.getCurrentPosition());
    }
}
