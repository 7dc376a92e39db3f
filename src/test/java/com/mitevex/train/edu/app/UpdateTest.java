package com.mitevex.train.edu.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.MainActivityModule;
import com.mitevex.train.edu.app.ui.MainActivity;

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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** checkAPK: asks a server for the newest version and offers the update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final MockWebServer server = new MockWebServer();
    private MainActivityModule main;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        main = JsSide.module("MainActivity");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String reply(String version, String url) {
        return "{\"respCode\":200,\"attribute\":{\"data\":{\"version\":\"" + version + "\",\"url\":\"" + url + "\"}}}";
    }

    @Test
    public void newerVersionAsksAndYesDownloadsTheApk() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.enqueue(new MockResponse().setBody(reply("1.0.1", server.url("/edu_app.apk").toString())));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[5000])));

        main.checkAPK(false, server.url("/version").toString());
        JsSide.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("/version?type=1", server.takeRequest().getPath());
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals("发现新版本，是否更新？", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(MainApplication.getInstance().getCache(), "edu_app.apk");
        JsSide.await(() -> apk.length() == 5000);
        assertEquals("/edu_app.apk", server.takeRequest().getPath());
    }

    @Test
    public void sameVersionToastsWhenAsked() {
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
