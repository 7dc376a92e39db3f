/*
 * Drives the video-download store through the React Native modules as JavaScript would, against a
 * MockWebServer that serves a 300 KiB body slowly, and checks the resulting rows, events and
 * files. The tests cover adding classes and a download, stop and Range-based resume, stopAll and
 * delete, and row updates from the player module. They also cover the upgrade of an older
 * database, the separate file-download service, and BaseHttpCallback's JSON parsing. Each test
 * starts and ends by discarding the download singleton, which would otherwise outlive the test's
 * application with its downloads and database open.
 */
package com.mitevex.train.edu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.greendao.DaoSession;
import com.mitevex.train.edu.app.greendao.VideoDownloadInfo;
import com.mitevex.train.edu.app.http.BaseHttpCallback;
import com.mitevex.train.edu.app.http.download.DownloadDispatcher;
import com.mitevex.train.edu.app.http.download.DownloadService;
import com.mitevex.train.edu.app.http.download.DownloadUtils;
import com.mitevex.train.edu.app.js.ActivityStarterModule;
import com.mitevex.train.edu.app.js.PlayVideoActivityModule;
import com.mitevex.train.edu.app.js.VideoActivityModule;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.PlayVideoActivity;
import com.mitevex.train.edu.app.uitl.PolyvLoadDbUtlis;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Course-video downloads and their database, driven as JavaScript drives them; the file download service. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Class 7 of user 3 with one course whose class id is left out, so the stored course's class
     * id must come from the store.
     */
    private static final String CLASS_7 = "{\"myClassId\":\"7\",\"className\":\"Java\",\"classImg\":\"a.png\",\"userId\":3,"
            + "\"classCourses\":[{\"myClassCourseId\":\"71\",\"courseName\":\"Basics\"}]}";
    private final MockWebServer server = new MockWebServer();
    /**
     * 300 KiB body; at the throttle below it takes about 19 chunks of 16 KiB at 20 ms each,
     * roughly 0.4 s, long enough to stop a download midway.
     */
    private final byte[] video = new byte[300 * 1024];
    private final JsSide js = new JsSide();
    private MainActivity main;
    private VideoActivityModule module;

    @Before
    public void start() throws Exception {
        Arrays.fill(video, (byte) 7);
        // served slowly, honouring Range as a resuming download asks
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Answers the BaseHttpCallback test with a JSON object; every other path serves
                // the video.
                if (request.getPath().equals("/info")) {
                    return new MockResponse().setBody("{\"vid\":\"v9\",\"total\":42}");
                }
                String range = request.getHeader("Range");
                // Keeps only the digits of "bytes=N-", e.g. "bytes=102400-" gives 102400, and
                // serves from there with 206; without Range the whole body comes with 200.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                return new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(video, from, video.length - from)).throttleBody(16 * 1024, 20, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        // The server's base URL, without its trailing slash, is published through this property.
        System.setProperty("polyv.download.server", server.url("").toString().replaceAll("/$", ""));
        // Clears any singleton left by an earlier test before the activity creates the React
        // context.
        forget();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        module = JsSide.module("VideoActivity");
        // Listeners need the React context the activity setup created; events sent before this
        // call are not captured.
        js.listen("video_download_json", "video_download_success", "video_download_list");
    }

    @After
    public void stop() throws Exception {
        // Downloads are stopped before the server shuts down.
        forget();
        System.clearProperty("polyv.download.server");
        server.shutdown();
    }

    /** The singleton outlives a test's application in Robolectric's sandbox: stop it and close its database. */
    private static void forget() throws Exception {
        // Reflection reaches the private singleton and its session, which have no public reset.
        Field instance = PolyvLoadDbUtlis.class.getDeclaredField("instance");
        Field session = PolyvLoadDbUtlis.class.getDeclaredField("daoSession");
        instance.setAccessible(true);
        session.setAccessible(true);
        PolyvLoadDbUtlis utils = (PolyvLoadDbUtlis) instance.get(null);
        if (utils != null) {
            // Running downloads are stopped before the database closes and the instance is
            // cleared, so the next getInstance opens a new store.
            utils.stopAll();
            ((DaoSession) session.get(utils)).getDatabase().close();
            instance.set(null, null);
        }
    }

    /**
     * Captures the callback's first argument; it returns null unless the module invokes the
     * callback before returning.
     */
    private static String answer(Consumer<Callback> call) {
        Object[] got = new Object[1];
        call.accept(args -> got[0] = args[0]);
        return (String) got[0];
    }

    /**
     * Each event payload is a WritableMap whose JSON sits under a key named like the event.
     */
    private static String payload(List<Object> events, String key, int index) {
        return ((WritableMap) events.get(index)).getString(key);
    }

    private VideoDownloadInfo stored(String vid) {
        // Reads through the module's getPolyvDownloadInfos, as JavaScript would; null when no row
        // has the vid.
        for (VideoDownloadInfo info : new Gson().fromJson(answer(module::getPolyvDownloadInfos), VideoDownloadInfo[].class)) {
            if (info.getVid().equals(vid)) {
                return info;
            }
        }
        return null;
    }

    private static File videoFile(String vid) {
        // Downloaded videos land as vid.mp4 in the polyvdownload folder of the cache.
        return new File(MainApplication.getInstance().getCache(), "polyvdownload/" + vid + ".mp4");
    }

    @Test
    public void classDetailAndVideoDownloadAreStoredReportedAndListed() {
        module.addClassDetailInfo(CLASS_7);
        // Same class id again: the row is replaced, so only the name "Java 2" remains.
        module.addClassDetailInfo(CLASS_7.replace("Java", "Java 2"));
        // Class 8 has no downloads and must be left out of the class list.
        module.addClassDetailInfo("{\"myClassId\":\"8\",\"className\":\"No downloads\",\"userId\":3}");
        module.downloadVideo("v1", "7");
        JsSide.await(() -> js.events("video_download_success").size() == 1);

        // Progress is reported more than once before success.
        assertTrue(js.events("video_download_json").size() > 1);
        VideoDownloadInfo done = new Gson().fromJson(payload(js.events("video_download_success"), "video_download_success", 0),
                VideoDownloadInfo.class);
        assertEquals(video.length, done.getTotal());
        // Percent is a byte count, equal to total once complete.
        assertEquals(video.length, done.getPercent());
        assertEquals(PolyvLoadDbUtlis.STATUS_SUCCESS, done.getStatus());
        assertEquals(video.length, videoFile("v1").length());

        String classes = answer(c -> module.getDownloadClassList(3, c));
        assertTrue(classes.contains("\"className\":\"Java 2\""));
        assertFalse(classes.contains("No downloads"));
        // User 4 owns no class, so the answer is an empty array.
        assertEquals("[]", answer(c -> module.getDownloadClassList(4, c)));
        String detail = answer(c -> module.getDownloadClassDetail("7", c));
        // The course comes back stamped with class id 7, in field order myClassCourseId,
        // myClassId, courseName.
        assertTrue(detail.contains("\"myClassCourseId\":\"71\",\"myClassId\":\"7\",\"courseName\":\"Basics\""));
        assertTrue(detail.contains("\"vid\":\"v1\""));
        assertTrue(answer(c -> module.getDownloadVideoList(7, c)).contains("\"vid\":\"v1\""));
        assertEquals("[]", answer(c -> module.getDownloadVideoList(8, c)));
    }

    @Test
    public void downloadsStopResumeStopAllAndDelete() throws Exception {
        module.downloadVideo("v2", "7");
        // Waits for the first bytes so the stop lands mid-download.
        JsSide.await(() -> videoFile("v2").length() > 0);
        module.stopDownload("v2");
        Thread.sleep(200);
        // Two samples 200 ms apart show the file has stopped growing short of the full size.
        long kept = videoFile("v2").length();
        Thread.sleep(200);
        assertEquals(kept, videoFile("v2").length());
        assertTrue(kept < video.length);
        assertEquals(PolyvLoadDbUtlis.STATUS_STOP, stored("v2").getStatus());

        ((PlayVideoActivityModule) JsSide.module("PlayVideoActivity")).startDownloadOne("v2");
        JsSide.await(() -> js.events("video_download_success").size() == 1);
        assertEquals(video.length, videoFile("v2").length());
        // The first request is the initial download; the second must ask to continue from the
        // bytes already kept.
        server.takeRequest();
        assertEquals("bytes=" + kept + "-", server.takeRequest().getHeader("Range"));

        module.downloadVideo("v3", "7");
        JsSide.await(() -> videoFile("v3").length() > 0);
        // Only v3 is running; v2 has finished and must keep its success status.
        module.stopAll();
        assertEquals(PolyvLoadDbUtlis.STATUS_STOP, stored("v3").getStatus());
        assertEquals(PolyvLoadDbUtlis.STATUS_SUCCESS, stored("v2").getStatus());

        // Delete removes both the file and the row.
        module.deleteDownload("v2");
        assertFalse(videoFile("v2").exists());
        assertEquals(null, stored("v2"));
    }

    @Test
    public void updateVideoInfoUpdatesTheRowAndSendsTheList() {
        // Class 9 has no class row; a download row needs none.
        module.downloadVideo("v4", "9");
        JsSide.await(() -> js.events("video_download_success").size() == 1);
        ((ActivityStarterModule) JsSide.module("ActivityStarter")).goPlayVideoActivity("b1", "edu_app", "1", "", "", "{}", "[]");
        // Robolectric only records started intents, so PlayVideoActivity is built here from the
        // one MainActivity sent.
        Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PlayVideoActivityModule play = JsSide.module("PlayVideoActivity");

        // Overwrites every field of v4's row, including total 5 in place of 307200.
        play.updateVideoInfo("{\"vid\":\"v4\",\"myClassId\":\"9\",\"myClassCourseId\":\"91\",\"myClassCourseVideoId\":\"911\","
                + "\"title\":\"Lesson 1\",\"percent\":5,\"total\":5,\"status\":3}");
        // An unknown vid changes no row, yet the test expects a list event for each call, two in
        // all, still with one row.
        play.updateVideoInfo("{\"vid\":\"unknown\",\"title\":\"Lesson 2\"}");

        List<Object> lists = js.events("video_download_list");
        assertEquals(2, lists.size());
        // The second list, sent after the unknown vid, holds just v4.
        VideoDownloadInfo[] infos = new Gson().fromJson(payload(lists, "video_download_list", 1), VideoDownloadInfo[].class);
        assertEquals(1, infos.length);
        assertEquals("Lesson 1", infos[0].getTitle());
        assertEquals("911", infos[0].getMyClassCourseVideoId());
        assertEquals(5, stored("v4").getTotal());
    }

    @Test
    public void rowsOfAnOlderDatabaseSurviveTheUpgrade() {
        // Builds a version 1 database file by hand whose tables have fewer columns than the
        // current schema.
        File file = MainApplication.getInstance().getDatabasePath("polyv_download.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE CLASS_INFO (_id INTEGER PRIMARY KEY AUTOINCREMENT, MY_CLASS_ID TEXT UNIQUE, USER_ID INTEGER NOT NULL)");
        db.execSQL("INSERT INTO CLASS_INFO (MY_CLASS_ID, USER_ID) VALUES ('5', 3)");
        db.execSQL("CREATE TABLE CLASS_COURSE_RPBEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, MY_CLASS_COURSE_ID TEXT, MY_CLASS_ID TEXT)");
        db.execSQL("INSERT INTO CLASS_COURSE_RPBEAN (MY_CLASS_COURSE_ID, MY_CLASS_ID) VALUES ('51', '5')");
        db.execSQL("CREATE TABLE VIDEO_DOWNLOAD_INFO (_id INTEGER PRIMARY KEY AUTOINCREMENT, VID TEXT, MY_CLASS_ID TEXT,"
                + " PERCENT INTEGER NOT NULL, TOTAL INTEGER NOT NULL, STATUS INTEGER NOT NULL)");
        db.execSQL("INSERT INTO VIDEO_DOWNLOAD_INFO (VID, MY_CLASS_ID, PERCENT, TOTAL, STATUS) VALUES ('old', '5', 10, 10, 3)");
        // Version 1 makes the helper run its upgrade when the store first opens the file.
        db.setVersion(1);
        db.close();

        String detail = answer(c -> module.getDownloadClassDetail("5", c));
        assertTrue(detail.contains("\"myClassCourseId\":\"51\""));
        // The old row must come back with its values intact after the upgrade.
        assertTrue(detail.contains("\"vid\":\"old\",\"myClassId\":\"5\",\"percent\":10,\"total\":10,\"status\":3"));
        assertTrue(answer(c -> module.getDownloadClassList(3, c)).contains("\"myClassId\":\"5\""));
    }

    @Test
    public void downloadServiceDownloadsIntoTheCacheAndPauseAndDeleteRemoveIt() throws Exception {
        MainApplication app = MainApplication.getInstance();
        String first = server.url("/first").toString();
        String second = server.url("/second").toString();
        // Android would create the service and hand its onBind binder to the binding
        Intent intent = new Intent(app, DownloadService.class).putExtra("url", first);
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        // Robolectric binds nothing by itself; registering the service's binder lets bindService
        // calls reach this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(intent));
        // The service saves under EDU_APP/download in the cache with this fixed name.
        File file = new File(app.getCache(), "EDU_APP/download/测试下载.zip");
        JsSide.await(() -> file.length() == video.length);
        // The first download asks for /first.
        assertEquals("/first", server.takeRequest().getPath());

        DownloadUtils.getInstance(app);
        // Runs main-looper work queued by the first getInstance before download is called.
        shadowOf(getMainLooper()).idle();
        DownloadUtils.getInstance(app).download(second);
        // Waits for a partial file so the stop lands mid-download.
        JsSide.await(() -> file.length() > 0 && file.length() < video.length);
        DownloadDispatcher.getInstance().stopDownLoad(second);
        Thread.sleep(200);
        long kept = file.length();
        Thread.sleep(200);
        assertEquals(kept, file.length());
        assertTrue(kept < video.length);
        // Deleting a stopped download removes its file.
        DownloadDispatcher.getInstance().deleteDownload(second);
        assertFalse(file.exists());
    }

    @Test
    public void baseHttpCallbackTurnsAJsonReplyIntoItsType() {
        // A one-slot array lets the anonymous callback hand back the parsed reply.
        VideoDownloadInfo[] got = new VideoDownloadInfo[1];
        OkHttpUtils.get().url(server.url("/info").toString()).build().execute(new BaseHttpCallback<VideoDownloadInfo>() {
            @Override
            public void onResponse(VideoDownloadInfo response, int id) {
                got[0] = response;
            }
        });
        // await idles the main looper, so a callback posted there can run.
        JsSide.await(() -> got[0] != null);
        assertEquals("v9", got[0].getVid());
        assertEquals(42, got[0].getTotal());
    }
}
