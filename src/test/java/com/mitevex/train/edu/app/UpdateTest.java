/*
 * Tests the update check that MainActivityModule.checkAPK makes against a mock server, and tests
 * DownUtil on its own. The version reply is JSON built by reply. A version newer than 1.0.0 raises
 * a dialog whose positive button downloads the APK into the application cache, hands it to the
 * installer through the file provider, and posts a notice on its channel. An equal version toasts
 * only when the first argument is true, and a server error toasts too. Results arrive on other
 * threads, so each test polls with JsSide.await.
 */
package com.mitevex.train.edu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.MainActivityModule;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.uitl.DownUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** checkAPK: asks a server for the newest version and offers the update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final MockWebServer server = new MockWebServer();
    private MainActivityModule main;
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        main = JsSide.module("MainActivity");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the shape the check reads: respCode 200 and attribute.data holding version and url.
     * For ("1.0.1", u) it gives
     * {"respCode":200,"attribute":{"data":{"version":"1.0.1","url":"u"}}}.
     */
    private static String reply(String version, String url) {
        return "{\"respCode\":200,\"attribute\":{\"data\":{\"version\":\"" + version + "\",\"url\":\"" + url + "\"}}}";
    }

    @Test
    public void newerVersionAsksAndYesDownloadsTheApk() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.enqueue(new MockResponse().setBody(reply("1.0.1", server.url("/edu_app.apk").toString())));
        // The second reply is the APK body, 5000 zero bytes, which is later matched by file size.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[5000])));

        // Passing false asks for no toast when already current; the check appends type=1 to the
        // address, as the next assertion shows.
        main.checkAPK(false, server.url("/version").toString());
        JsSide.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Requests are taken in arrival order, so the version request must be taken before the APK
        // one.
        assertEquals("/version?type=1", server.takeRequest().getPath());
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals("发现新版本，是否更新？", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(MainApplication.getInstance().getCache(), "edu_app.apk");
        // Polls the file length until all 5000 bytes are written.
        JsSide.await(() -> apk.length() == 5000);
        assertEquals("/edu_app.apk", server.takeRequest().getPath());
        // the installer gets the APK through a content address; the notices have their channel
        JsSide.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The file's place under the cache directory maps to the cache segment of the file
        // provider's content address.
        assertEquals("content://com.mitevex.train.edu.app.fileprovider/cache/edu_app.apk",
                shadowOf(activity).getNextStartedActivity().getDataString());
        NotificationManager notices = activity.getSystemService(NotificationManager.class);
        assertNotNull(notices.getNotificationChannel("my_channel_01"));
        // The notice is posted with the launcher icon's resource id as its notification id.
        assertEquals("my_channel_01", shadowOf(notices).getNotification(R.mipmap.ic_launcher).getChannelId());
    }

    @Test
    public void downloadTellsItsHandlerHowItEnded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.enqueue(new MockResponse().setResponseCode(404));
        List<Integer> outcomes = new ArrayList<>();
        // The handler records each message's what on the main looper, so outcomes lists the
        // reports in order.
        Handler handler = new Handler(Looper.getMainLooper(), message -> outcomes.add(message.what));
        String apk = new File(MainApplication.getInstance().getCache(), "edu_app.apk").getPath();
        new DownUtil(activity, handler, server.url("/edu_app.apk").toString(), apk, 1).start();
        // A 404 must yield exactly one MSG_FAILURE; any extra message would keep the lists unequal
        // and the wait would not pass.
        JsSide.await(() -> outcomes.equals(Arrays.asList(DownUtil.MSG_FAILURE)));
    }

    @Test
    public void sameVersionToastsWhenAsked() {
        // A reply of 1.0.0 counts as current, so no dialog appears, and true asks for the
        // up-to-date toast.
        server.enqueue(new MockResponse().setBody(reply("1.0.0", "")));
        main.checkAPK(true, server.url("/version").toString());
        JsSide.await(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverErrorToasts() {
        server.enqueue(new MockResponse().setResponseCode(500));
        main.checkAPK(false, server.url("/version").toString());
        JsSide.await(() -> "网络连接出错，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
