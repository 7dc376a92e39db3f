/*
 * Serves JavaScript under the module name PlayVideoActivity in three ways: player settings and
 * commands are forwarded to PlayVideoActivity on the UI thread, download queries are answered from
 * the PolyvLoadDbUtlis singleton through a callback, and download commands go to that singleton
 * directly. Each forwarded player call re-reads the current activity and drops the call unless it
 * has the expected type, so values sent while another screen is in front are lost rather than
 * queued. One setter targets VideoActivity instead. Several download methods share names with the
 * ClassDownloadListActivity module but take fewer arguments.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;
import android.text.TextUtils;

import com.mitevex.train.edu.app.greendao.ClassInfo;
import com.mitevex.train.edu.app.ui.PlayVideoActivity;
import com.mitevex.train.edu.app.ui.VideoActivity;
import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.uitl.PolyvLoadDbUtlis;
import com.easefun.polyvsdk.PolyvBitRate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

public class PlayVideoActivityModule extends ReactContextBaseJavaModule {

    public PlayVideoActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Starts playback of vid at the bit rate from PolyvBitRate.ziDong.getNum(), with both trailing
     * flags set to true.
     */
    @SuppressWarnings("deprecation")
    @ReactMethod
    public void play(final String vid) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        // Posted to the UI thread because @ReactMethod calls arrive on a background thread, not
        // the main one.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).play(vid, PolyvBitRate.ziDong.getNum(), true, true);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setVid(final String vid, final String time) {
        // vid and time are handed over together in one call, so the activity never sees one
        // without the other.
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setVid(vid, time);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setImg(final String img) {
        final Activity act = getCurrentActivity();
        if (act == null) return;

        if (!(act instanceof PlayVideoActivity))
            return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setImg(img);
            }
        });
    }

    /**
     * setIma_play and setplay_state each forward one boolean; JS booleans map directly onto the
     * primitive parameter.
     */
    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setIma_play(final boolean play) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setIma_play(play);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setplay_state(final boolean play_state) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setplay_state(play_state);
            }
        });
    }

    /**
     * Takes the same vid and time pair as setVid but calls the activity's goplay instead.
     */
    @SuppressWarnings("deprecation")
    @ReactMethod
    public void goplay(final String vid, final String time) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).goplay(vid, time);
            }
        });
    }

    /**
     * This and the id setters below each forward one string unchanged, and only the
     * PlayVideoActivity current at call time receives it.
     */
    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setMyClassId(final String myClassId) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setMyClassId(myClassId);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setmyClassCourseId(final String myClassCourseId) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setmyClassCourseId(myClassCourseId);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setmyClassCourseVideoId(final String myClassCourseVideoId) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setmyClassCourseVideoId(myClassCourseVideoId);
            }
        });
    }

    /**
     * videoInfo is passed as a raw string; any parsing happens in the activity.
     */
    @SuppressWarnings("deprecation")
    @ReactMethod
    public void updateVideoInfo(final String videoInfo) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).updateVideoInfo(videoInfo);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setaccountId(final String accountId) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setaccountId(accountId);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setdbNumber1(final String dbNumber1) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setdbNumber1(dbNumber1);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void setTxtPlay(final String txt) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof PlayVideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlayVideoActivity) act).setTxtPlay(txt);
            }
        });
    }

    /**
     * Runs the database query synchronously on the bridge thread and hands the string result to
     * the callback; when no activity is current it returns without invoking the callback, so JS
     * gets no reply.
     */
    @ReactMethod
    public void getDownloadClassList(final int userId, Callback successCallback) {

        Activity act = getCurrentActivity();

        if (act == null) return;

        String result = PolyvLoadDbUtlis.getInstance().getDownloadClassList(userId);
        successCallback.invoke(result);
    }

    /**
     * Same pattern as getDownloadClassList, keyed by the myClassId string.
     */
    @ReactMethod
    public void getDownloadClassDetail(final String myClassId, Callback successCallback) {

        Activity act = getCurrentActivity();

        if (act == null) return;

        String result = PolyvLoadDbUtlis.getInstance().getDownloadClassDetail(myClassId);
        successCallback.invoke(result);
    }


    /**
     * Same as ClassDownloadListActivity.downloadVideo: passes whatever activity is current, with
     * no null or type check.
     */
    @ReactMethod
    public void downloadVideo(final String vid, final String bz) {
        Logger.e("开始下载");
        Activity act = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().add(vid, bz, act);
    }

    @ReactMethod
    public void addClassDetailInfo(String json) {
        // Gson maps JSON fields onto ClassInfo by name; malformed JSON makes fromJson throw, so
        // needAddClassDetailInfo is not reached.
        Gson gson = new Gson();
        ClassInfo classInfo = gson.fromJson(json, ClassInfo.class);
        //添加班级详情数据
        PolyvLoadDbUtlis.getInstance().needAddClassDetailInfo(classInfo);
    }

    /**
     * Takes only vid, unlike the two-argument version in ClassDownloadListActivity.
     */
    @ReactMethod
    public void startDownloadOne(final String vid) {
        Logger.e("VideoActivityModule开始下载");
        Activity act = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().startDownloadOne(vid, act);
    }

    /**
     * Takes no arguments, whereas ClassDownloadListActivity.stopAll needs two.
     */
    @ReactMethod
    public void stopAll() {
        Logger.e("暂停所有");
        PolyvLoadDbUtlis.getInstance().stopAll();
    }

    /**
     * Stop and delete act by vid alone and need no activity.
     */
    @ReactMethod
    public void stopDownload(final String vid) {
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(vid);
    }

    @ReactMethod
    public void deleteDownload(final String vid) {
        PolyvLoadDbUtlis.getInstance().deleteVideo(vid);
    }

    @ReactMethod
    public void setDownloadListener(final String vid) {
        Activity act = getCurrentActivity();
        // TextUtils.isEmpty covers both null and empty vid, so no listener is registered for
        // either.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        PolyvLoadDbUtlis.getInstance().setDownloadListener(vid, act);
    }

    /**
     * Same callback pattern as getDownloadClassList, but lists the videos of classId.
     */
    @ReactMethod
    public void getDownloadVideoList(final int classId, Callback successCallback) {
        Activity act = getCurrentActivity();

        if (act == null) return;

        String result = PolyvLoadDbUtlis.getInstance().getDownloadVideoList(classId);
        successCallback.invoke(result);
    }

    @ReactMethod
    public void setSvSuccess(final boolean success) {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        // Checks for VideoActivity, not PlayVideoActivity, so it only acts while VideoActivity is
        // current.
        if (!(act instanceof VideoActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((VideoActivity) act).setSvSuccess(success);
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript finds this module by this name.
        return "PlayVideoActivity";
    }
}
