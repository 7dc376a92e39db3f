/*
 * Exposes download commands to JavaScript under the module name ClassDownloadListActivity,
 * forwarding each call to the shared PolyvLoadDbUtlis instance; the add, start and listener calls
 * also pass whatever activity is current at call time. The module keeps no state of its own, so
 * download bookkeeping and ordering live in that singleton.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;

import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.uitl.PolyvLoadDbUtlis;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ClassDownloadListActivityModule extends ReactContextBaseJavaModule {

    public ClassDownloadListActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void downloadVideo(final String vid, final String bz) {
        Logger.e("开始下载");
        Activity act = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().add(vid, bz, act);
    }

    /**
     * bz is accepted but not forwarded; only vid and the current activity reach startDownloadOne.
     */
    @ReactMethod
    public void startDownloadOne(final String vid, final String bz) {
        Logger.e("开始下载");
        Activity act = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().startDownloadOne(vid, act);
    }

    /**
     * Both arguments are ignored, yet JS callers must still pass two, since the bridge matches
     * argument counts; the PlayVideoActivity module offers a stopAll that takes none.
     */
    @ReactMethod
    public void stopAll(final String vid, final String bz) {
        Logger.e("开始下载");
        PolyvLoadDbUtlis.getInstance().stopAll();
    }
    //停止下载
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
        PolyvLoadDbUtlis.getInstance().setDownloadListener(vid, act);
    }

    @Override
    public String getName() {
        return "ClassDownloadListActivity";
    }
}
