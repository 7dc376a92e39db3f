/*
 * Checks that calls on the MainActivity and BlankActivity modules each reach JavaScript as their
 * named event with the expected payload, including an image fetched from a mock server into the
 * cache. It also checks that compareAppVersion orders versions part by part as numbers.
 */
package com.mitevex.train.edu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.react.bridge.WritableMap;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.BlankActivityModule;
import com.mitevex.train.edu.app.js.MainActivityModule;
import com.mitevex.train.edu.app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** MainActivity's calls from JavaScript that answer with an event, and compareAppVersion. */
@RunWith(RobolectricTestRunner.class)
public class MainEventsTest {

    @Test
    public void callsReachJavaScriptAsTheirEvents() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Listeners need the React context that the activity setup creates.
        JsSide js = new JsSide().listen("goBackHome", "apk_version", "eaxmEnd", "loginResult", "onLoadImage");
        MainActivityModule main = JsSide.module("MainActivity");

        main.getYear();
        main.getVersion();
        main.eaxmEnd();
        ((BlankActivityModule) JsSide.module("BlankActivity")).sendLoginSuccessEvent();

        assertEquals("不限", ((WritableMap) js.events("goBackHome").get(0)).getString("year"));
        assertEquals("1.0.0", ((WritableMap) js.events("apk_version").get(0)).getString("apk_version"));
        assertEquals(1, js.events("eaxmEnd").size());
        assertTrue(((WritableMap) js.events("loginResult").get(0)).getBoolean("result"));

        try (MockWebServer server = new MockWebServer()) {
            // Three bytes are enough to check the saved file's size.
            server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3})));
            String url = server.url("/chapter/1.png").toString();
            main.loadImage(url, 1, 2);
            JsSide.await(() -> !js.events("onLoadImage").isEmpty());
            WritableMap image = (WritableMap) js.events("onLoadImage").get(0);
            assertEquals(url, image.getString("url"));
            String path = image.getString("imagePath").substring("file:///".length());
            assertTrue(path.startsWith(MainApplication.getInstance().getCache()));
            assertEquals(3, Files.readAllBytes(new File(path).toPath()).length);
        }
    }

    @Test
    public void compareAppVersionRules() {
        // Parts compare as numbers, not text, so 10 beats 9.
        assertTrue(MainActivity.compareAppVersion("1.10", "1.9") > 0);
        // With equal leading parts, the longer version is greater.
        assertTrue(MainActivity.compareAppVersion("1.2.1", "1.2") > 0);
        assertTrue(MainActivity.compareAppVersion("1.2", "1.3") < 0);
        assertEquals(0, MainActivity.compareAppVersion("2.0.1", "2.0.1"));
        try {
            // A null version must fail with some RuntimeException.
            MainActivity.compareAppVersion(null, "1.0");
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
