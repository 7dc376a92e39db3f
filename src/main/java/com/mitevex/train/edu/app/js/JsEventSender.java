/*
 * Pushes native-side results and notifications to JavaScript as device events. Each method builds
 * a map, fills it with its arguments under fixed keys, and emits it through RCTDeviceEventEmitter
 * on the given ReactContext under a fixed event name. The class is a stateless singleton, so any
 * caller holding a live context can use it. The event names and keys form the contract with JS
 * listeners, which must subscribe with exactly these strings or the event is never seen. Every
 * method dereferences reactContext without a check, so it must be non-null.
 */
package com.mitevex.train.edu.app.js;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class JsEventSender {
    private JsEventSender() {
    }

    /**
     * Created when the class loads, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final JsEventSender JSEVENTSENDER = new JsEventSender();

    public static JsEventSender getInstance() {
        return JSEVENTSENDER;
    }
    /**
     * Always reports result true; no failure variant of loginResult is sent from here.
     */
    public void sendLoginSuccessEvent(final ReactContext reactContext) {
        // A fresh map per call, because a map handed to emit is consumed by the bridge and cannot
        // be sent a second time.
        WritableMap params = Arguments.createMap();
        params.putBoolean("result", true);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("loginResult", params);
    }
    /**
     * The progress value travels as an opaque string under key progress, so its format is set by
     * the caller and parsed by JS.
     */
    public void downloadprogress(String result,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("progress", result);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getProgress", params);
    }
    /**
     * The list goes out as a JSON string, not as a nested map, so JS has to parse it.
     */
    public void sendDWList(String result,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("json", result);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getJson", params);
    }
    public void getPdfDWList(String result,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("pdfjson", result);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getpdfJson", params);
    }
    /**
     * num comes first in the parameters but only adds a second key beside sppdfjson in the same
     * event.
     */
    public void getSPPdfDWList(String num,String result,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("sppdfjson", result);
        params.putString("num", num);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getsppdfJson", params);
    }
    public void getPdfpos(String result,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("pos", result);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getpos", params);
    }
    //video播放器发送视频时长
    public void sendPlayVideoEvent(int time,final ReactContext reactContext){
        // time is put as an int, so JS receives a number here rather than a string.
        WritableMap params = Arguments.createMap();
        params.putInt("time", time);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("playTime", params);
    }
    /**
     * Sends an empty map rather than null, so onFinish listeners always get an object with no
     * keys.
     */
    public void onFinish(final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onFinish", params);
    }
    //video间隔请求接口
    public void onInterval(final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onInterval", params);
    }
    //章节图片已经下载返回文件位置
    public void sendLoadImage(String id,String path,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        // The id argument goes out under key url, so JS matches the image by that id.
        params.putString("url", id);
        params.putString("imagePath", "file:///" + path);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onLoadImage", params);
    }
    public void upUserdata(String token,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("token", token);
        // Logs a fixed message only; the token value itself is not written to the log.
        Log.e("token","token updated");
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("upuserdata", params);
    }
    /**
     * getSearchJSON, getExSearchJSON and getFCtype all put their string under key json, so JS
     * tells them apart only by event name.
     */
    public void getSearchJSON(String token,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("json", token);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("searchjson", params);
    }
    public void getExSearchJSON(String token,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("json", token);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ex_searchjson", params);
    }
    public void getFCtype(String token,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("json", token);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("Fc_type_json", params);
    }
    /**
     * html and type are sent together in one map, so a single get_html_string listener gets both.
     */
    public void getHtmlString(String html,String type,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putString("html", html);
        params.putString("type",type);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("get_html_string",  params);
    }

    public void getpalying(boolean play,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        // Concatenation turns the boolean into the string true or false, so JS receives a string
        // and must compare against "true", not a boolean.
        params.putString("play",""+ play);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("playing",  params);
    }
    /**
     * Emitted as startCoureseRn with an empty map; listeners must subscribe with that exact
     * string.
     */
    public void startCourseRN(final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("startCoureseRn",  params);
    }
    /**
     * success is a boxed Boolean but putBoolean takes a primitive, so passing null throws
     * NullPointerException on unboxing.
     */
    public void payResult(Boolean success,final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        params.putBoolean("success",success);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("payResult",  params);
    }
    public void eaxmEnd(final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("eaxmEnd",  params);
    }
    /**
     * Takes the context first, unlike the older senders above; the event name and the key are both
     * video_progress_json.
     */
    public void SaveVideoProgress(final ReactContext reactContext, String json) {
        WritableMap params = Arguments.createMap();
        params.putString("video_progress_json",json);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("video_progress_json",  params);
    }
    /**
     * Same shape as SaveVideoProgress, using video_local_progress_json for both the event and the
     * key.
     */
    public void SaveVideoLoaclProgress(final ReactContext reactContext, String json) {
        WritableMap params = Arguments.createMap();
        params.putString("video_local_progress_json",json);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("video_local_progress_json",  params);
    }

    /**
     * The event name and the key are both apk_version; the json argument passes through unchanged.
     */
    public void getVersion(final ReactContext reactContext,String json){
        WritableMap params = Arguments.createMap();
        params.putString("apk_version", json);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("apk_version", params);
    }

    /**
     * This and the next two download senders each use their event name as the single key and pass
     * the JSON string unchanged.
     */
    public void sendDownloadProgress(final ReactContext reactContext, String json){
        WritableMap params = Arguments.createMap();
        params.putString("video_download_json", json);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("video_download_json", params);

    }
    public void sendDownloadSuccess(final ReactContext reactContext, String json){
        WritableMap params = Arguments.createMap();
        params.putString("video_download_success", json);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("video_download_success", params);

    }
    public void sentDownloadClassList(final ReactContext reactContext, String json){
        WritableMap params = Arguments.createMap();
        params.putString("video_download_list", json);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("video_download_list", params);

    }

    /**
     * Carries only the class id under myClassId; onlinePlayClick below uses the same key under a
     * different event.
     */
    public void onDownloadClick(final ReactContext reactContext, String myClassId){
        WritableMap params = Arguments.createMap();
        params.putString("myClassId", myClassId);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("downloadClick", params);
    }

    public void onlinePlayClick(final ReactContext reactContext, String myClassId){
        WritableMap params = Arguments.createMap();
        params.putString("myClassId", myClassId);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onlinePlayClick", params);
    }

    /**
     * Whatever param holds is stored under key year.
     */
    public void goBackHome(final ReactContext reactContext, String param){
        WritableMap params = Arguments.createMap();
        params.putString("year", param);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("goBackHome", params);
    }

    public void sendCheckH5Pay(final ReactContext reactContext){
        WritableMap params = Arguments.createMap();
        // Sends a map with a year key holding an empty string, matching the shape goBackHome uses.
        params.putString("year", "");
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("checkH5Pay", params);
    }

    /**
     * The three values go out as separate strings under their own keys in one onClickPlay event.
     */
    public void sendClickPlayVideoEvent(String watchInfo, String myClassCourseId,String myClassCourseVideoId, final ReactContext reactContext) {
        WritableMap params = Arguments.createMap();
        params.putString("watchInfo", watchInfo);
        params.putString("myClassCourseId", myClassCourseId);
        params.putString("myClassCourseVideoId", myClassCourseVideoId);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onClickPlay", params);
    }

    /**
     * Passes null instead of a map, so updateStudy listeners receive no payload.
     */
    public void sendStudyUpdate(final ReactContext reactContext){
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("updateStudy", null);
    }
}
