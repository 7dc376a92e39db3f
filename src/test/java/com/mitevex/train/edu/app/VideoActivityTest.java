/*
 * Drives the portrait VideoActivity the way JavaScript does. goVideo on MainActivity yields the
 * intent the screen is built from, and the VideoActivity module sets the class id, vid and play
 * state. A JsSide listener records the playTime, progress, play-click and download-click events. A
 * mock server answers every request with saved, so tests count and inspect the saves it receives.
 * Tests move main-looper time to play and save, feed touch events for seek, volume and brightness
 * gestures, and click views found by their text.
 */
package com.mitevex.train.edu.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableMap;
import com.mitevex.train.edu.app.js.ActivityStarterModule;
import com.mitevex.train.edu.app.js.VideoActivityModule;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The portrait video screen, opened as ActivityStarter.goVideo opens it and driven from JavaScript. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final JsSide js = new JsSide();
    private ActivityController<VideoActivity> controller;
    private VideoActivity activity;
    private PolyvVideoView video;
    private VideoActivityModule module;

    @Before
    public void open() throws Exception {
        // A dispatcher rather than queued replies, so any number of saves gets an answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("saved");
            }
        });
        server.start();
        System.setProperty("polyv.video.duration", "120000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityStarterModule) JsSide.module("ActivityStarter")).goVideo("b1", "course", "0", server.url("/count").toString(), "");
        controller = Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
        video = activity.findViewById(R.id.polyv_video_view);
        module = JsSide.module("VideoActivity");
        js.listen("playTime", "video_progress_json", "onlinePlayClick", "downloadClick");
        // c1 is the class id that assertWatchInfo hashes with.
        module.setMyClassId("c1");
    }

    @After
    public void close() throws Exception {
        System.clearProperty("polyv.video.duration");
        server.shutdown();
    }

    private void play(String vid, String resumeSeconds) {
        // The resume point is given in seconds, so "30" later shows up as a position from 30000.
        module.setVid(vid, resumeSeconds);
        module.setPlay();
        // A zero idle runs the posted work, so playback has begun by the time play returns.
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String md5(String s) throws Exception {
        // Lower-case hex MD5 of the UTF-8 bytes, padded to 32 digits because BigInteger drops
        // leading zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /** Checks the request's watch info: "vid,time,md5(myClassId + vid + time)". */
    static void assertWatchInfo(String watchInfo, String vid) throws Exception {
        // For vid v2 at time 12, the expected value is v2,12,md5("c1v212"). The time must be
        // positive, and the hash covers exactly c1, the vid and the time, joined with no
        // separator.
        String[] parts = watchInfo.split(",");
        assertEquals(vid, parts[0]);
        assertTrue(Integer.parseInt(parts[1]) > 0);
        assertEquals(md5("c1" + vid + parts[1]), parts[2]);
    }

    @Test
    public void playsTheVidFromJsAndSeeksToTheResumePointOnce() {
        play("v1", "30");
        assertTrue(video.isPlaying());
        idle(2500);
        // After 2.5 seconds the position lies in 30000 to 31000, showing the resume seek happened
        // and playback has barely moved since.
        assertTrue(video.getCurrentPosition() >= 30000 && video.getCurrentPosition() < 31000);
        idle(5000);
        // Five more seconds must carry it past 35000, which would fail if the seek to 30 seconds
        // were repeated.
        assertTrue(video.getCurrentPosition() >= 35000);
        assertEquals(View.GONE, activity.findViewById(R.id.img_paly_rl).getVisibility());
    }

    @Test
    public void savesProgressEveryTenSecondsAndOnCompletion() throws Exception {
        // Overrides the value from open before play, so the video completes within the 30 seconds
        // idled: saves at 10 and 20 seconds, then completion, three events in all.
        System.setProperty("polyv.video.duration", "25000");
        module.setmyClassCourseId("cc1");
        play("v2", "0");
        idle(30000);
        JsSide.await(() -> js.events("video_progress_json").size() == 3);
        for (int i = 0; i < 3; i++) {
            RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
            // the ticks post the form; completion asks with GET
            HttpUrl url = i < 2 ? HttpUrl.get("http://h/?" + request.getBody().readUtf8()) : request.getRequestUrl();
            assertEquals(i < 2 ? "POST" : "GET", request.getMethod());
            assertEquals("cc1", url.queryParameter("myClassCourseId"));
            assertWatchInfo(url.queryParameter("watchInfo"), "v2");
        }
        assertEquals("saved", ((WritableMap) js.events("video_progress_json").get(2)).getString("video_progress_json"));
        Object lastTime = js.events("playTime").get(js.events("playTime").size() - 1);
        // The last reported play time must pass 20000, beyond the second tick.
        assertTrue(((WritableMap) lastTime).getInt("time") > 20000);
    }

    @Test
    public void aJsCallReachesTheVideoScreenThoughAnotherScreenOpensFirst() throws Exception {
        play("v1", "0");
        // setImg is called from a thread other than main, like a bridge call, and must still reach
        // this screen after another MainActivity has been built.
        Thread bridge = new Thread(() -> module.setImg("file:///cover.png"));
        bridge.start();
        bridge.join();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void theReactPartIsStillThereAfterTheAppComesBack() {
        controller.pause().stop().restart().start().resume();
        ViewGroup reactPart = activity.findViewById(R.id.fl_viewpager);
        // course is the component name that goVideo was given in open.
        assertEquals("course", ((ReactRootView) reactPart.getChildAt(0)).getJSModuleName());
    }

    @Test
    public void playStateModeSavesNoProgress() {
        module.setplay_state(true);
        play("v1", "0");
        // In play-state mode the video plays for 15 seconds, yet no playTime event is sent and the
        // server gets no request.
        idle(15000);
        assertTrue(video.isPlaying());
        assertTrue(js.events("playTime").isEmpty());
        assertEquals(0, server.getRequestCount());
    }

    /** Drags a finger on the video from (x, y) in steps of (dx, dy). */
    private void drag(float x, float y, float dx, float dy, int steps) {
        // Sends a down, then steps moves, then an up at the last point, all stamped with the same
        // time.
        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
        }
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + steps * dx, y + steps * dy, 0));
    }

    @Test
    public void swipesSeekByTenSecondStepsAndStopAtTheSeekLock() {
        play("v1", "20");
        idle(2500);
        module.goplay("v1", "20");
        // goplay re-requests the same vid and resume point; each call is followed by 2.5 seconds
        // so the resume seek is done before at is read.
        idle(2500);
        int at = video.getCurrentPosition();
        drag(100, 50, 40, 0, 3);
        // Three 40-pixel moves to the right add 30000, one ten-second step per move.
        assertEquals(at + 30000, video.getCurrentPosition());
        drag(300, 50, -40, 0, 1);
        // One move left takes back 10000, leaving at + 20000.
        assertEquals(at + 20000, video.getCurrentPosition());
        module.setIsSeekbarNoEnabel(true);
        drag(100, 50, 40, 0, 2);
        // With the seek lock on, the drag leaves the position at 20000, equal to the resume point,
        // rather than moving it on.
        assertEquals(20000, video.getCurrentPosition());
    }

    @Test
    public void volumeAndBrightnessGesturesStayWithin0To100() {
        play("v1", "0");
        // Near the right edge a vertical drag changes volume, and near the left edge (x = 10) it
        // changes brightness; up raises and down lowers.
        int right = video.getWidth() - 10;
        View volumeView = activity.findViewById(R.id.polyv_player_volume_view);
        drag(right, 300, 0, -20, 12);
        assertEquals(100, video.getVolume());
        // After the finger lifts, the volume view is hidden again.
        assertEquals(View.GONE, volumeView.getVisibility());
        drag(right, 50, 0, 20, 12);
        assertEquals(0, video.getVolume());
        drag(10, 300, 0, -20, 25);
        assertEquals(100, video.getBrightness(activity));
        drag(10, 50, 0, 20, 25);
        // Both gestures clamp at 0 and 100 however far the drag goes.
        assertEquals(0, video.getBrightness(activity));
    }

    @Test
    public void playAndDownloadButtonsTellJs() {
        activity.findViewById(R.id.img_paly_rl).performClick();
        activity.findViewById(R.id.img_download).performClick();
        // Both click events carry the class id set in open.
        assertEquals("c1", ((WritableMap) js.events("onlinePlayClick").get(0)).getString("myClassId"));
        assertEquals("c1", ((WritableMap) js.events("downloadClick").get(0)).getString("myClassId"));
    }

    private void click(String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches, so the label must identify the intended
        // control.
        found.get(0).performClick();
    }

    @Test
    public void aQuestionShowsAndItsAnswerReachesThePlayer() {
        play("v1", "0");
        idle(12000);
        View questionView = activity.findViewById(R.id.polyv_player_question_view);
        // Popping a question pauses the video and shows the question view.
        video.popQuestion(new PolyvQuestionVO(0, "一加一", Arrays.asList("选一", "选二"), Arrays.asList(1), false, 1, 5, "对", "错"));
        assertEquals(View.VISIBLE, questionView.getVisibility());
        assertFalse(video.isPlaying());
        int at = video.getCurrentPosition();
        click("选一");
        click("提交");
        assertTrue(video.isPlaying());
        // After the answer is submitted, playback resumes 5000 earlier than where the question
        // paused it.
        assertEquals(at - 5000, video.getCurrentPosition());
        click("知道了");
        // The last button closes the question view.
        assertEquals(View.GONE, questionView.getVisibility());
    }
}
