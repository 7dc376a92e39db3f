/*
 * Exposes navigation actions to React Native JavaScript under the module name ActivityStarter.
 * Each method takes the activity that is current at call time and returns quietly when there is
 * none. Otherwise it posts the work to that activity's UI thread, because bridge calls arrive off
 * the main thread. The posted work either builds an Intent carrying the string arguments as extras
 * and starts the target screen, or closes the current screen.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mitevex.train.edu.app.ui.BlankActivity;
import com.mitevex.train.edu.app.ui.ClassDownloadListActivity;
import com.mitevex.train.edu.app.ui.LoginActivity;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.OrderPayInfoActivity;
import com.mitevex.train.edu.app.ui.PlayVideoActivity;
import com.mitevex.train.edu.app.ui.VideoActivity;
import com.mitevex.train.edu.app.uitl.Logger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ActivityStarterModule extends ReactContextBaseJavaModule {

    public ActivityStarterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ActivityStarter";
    }


    /**
     * Opens VideoActivity with the playback arguments as extras and a "type" extra of false.
     * FLAG_ACTIVITY_SINGLE_TOP reuses VideoActivity when it is already on top instead of stacking
     * a second copy.
     */
    @ReactMethod
    public void goVideo(final String bussId,final String name,final String type_state,final String COUNT_TIMING,final String GET_CURRENT_QUESTION){
        // The activity is read on the bridge thread and captured; if the user moves to another
        // screen before the posted runnable runs, the intent is still started from the captured
        // activity.
        Activity currentActivity =getCurrentActivity();

        // All five arguments are logged before the activity check, so they appear even when
        // nothing is started.
        Log.e("bussId","bussId:"+bussId);
        Log.e("name","name:"+name);
        Log.e("type_state","type_state:"+type_state);
        Log.e("COUNT_TIMING","COUNT_TIMING:"+COUNT_TIMING);
        Log.e("GET_CURRENT_QUESTION","GET_CURRENT_QUESTION:"+GET_CURRENT_QUESTION);
        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("视频下载","进入视频播放");
                    Intent intent=new Intent(currentActivity,VideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The extra keys match the parameter names, so the receiving activity must
                    // read the same spelling, including the upper-case COUNT_TIMING and
                    // GET_CURRENT_QUESTION.
                    intent.putExtra("bussId",bussId);
                    intent.putExtra("name",name);
                    intent.putExtra("type_state",type_state);
                    intent.putExtra("type",false);
                    intent.putExtra("COUNT_TIMING",COUNT_TIMING);
                    intent.putExtra("GET_CURRENT_QUESTION",GET_CURRENT_QUESTION);
                    currentActivity.startActivity(intent);
                }
            });
        }

    }

    /**
     * Goes through onBackPressed rather than finish, so the activity's own back handling still
     * runs.
     */
    @ReactMethod
    public void goBack(){
        final Activity activity = getCurrentActivity();

        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("当前的Activity是"+activity.getComponentName());

                    activity.onBackPressed();
                }
            });
        }
    }
    /**
     * Closes the current activity directly, without running any back-press handling.
     */
    @ReactMethod
    public void goBackFinishActivity(){
        final Activity currentActivity =getCurrentActivity();

        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentActivity.finish();
                }
            });
        }
    }

    /**
     * Opens BlankActivity with the bussId and moduleName extras and no launch flags, so it stacks
     * on top of the caller.
     */
    @ReactMethod
    public void goVideoDownloadActivity(final String moduleName,final String bussId){
        final Activity currentActivity =getCurrentActivity();

        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent intent=new Intent(currentActivity,BlankActivity.class);
                    intent.putExtra("bussId",bussId);
                    intent.putExtra("moduleName",moduleName);
                    currentActivity.startActivity(intent);
                }
            });

        }
    }

    /**
     * Opens OrderPayInfoActivity with bussId and moduleName; goTaskOrderPayInfoActivity below does
     * exactly the same.
     */
    @ReactMethod
    public void goOrderPayInfoActivity(final String moduleName,final String bussId){
        Activity currentActivity =getCurrentActivity();

        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(currentActivity,OrderPayInfoActivity.class);
                    intent.putExtra("bussId",bussId);
                    intent.putExtra("moduleName",moduleName);
                    currentActivity.startActivity(intent);
                }
            });
        }
    }
    /**
     * Identical to goOrderPayInfoActivity: same target, same extras.
     */
    @ReactMethod
    public void goTaskOrderPayInfoActivity(final String moduleName,final String bussId){
        Activity currentActivity =getCurrentActivity();

        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(currentActivity,OrderPayInfoActivity.class);
                    intent.putExtra("bussId",bussId);
                    intent.putExtra("moduleName",moduleName);
                    currentActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * The class id is passed under the extra key "itemId", not under its parameter name.
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
     * ClassDownloadListActivity in the task before that screen is shown.
     */
    @ReactMethod
    public void goClassDownloadListActivity(final String moduleName, final String myClassId, final String onclickDownloadID){//跳转下载列表界面
        Activity currentActivity =getCurrentActivity();

        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("视频下载","进入下载页面");
                    Intent intent=new Intent(currentActivity,ClassDownloadListActivity.class);
                    intent.putExtra("moduleName",moduleName);
                    intent.putExtra("itemId",myClassId);
                    intent.putExtra("onclickDownloadID",onclickDownloadID);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    currentActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Works like goVideo but opens PlayVideoActivity and also passes the videoInfo and classInfo
     * strings; unlike goVideo, it sets no launch flags and logs only the first three arguments.
     */
    @ReactMethod
    public void goPlayVideoActivity(final String bussId,final String name,final String type_state,final String COUNT_TIMING
            ,final String GET_CURRENT_QUESTION,final String videoInfo,final String classInfo){//跳转视屏播放界面
        Activity currentActivity =getCurrentActivity();

        Log.e("bussId","bussId:"+bussId);
        Log.e("name","name:"+name);
        Log.e("type_state","type_state:"+type_state);
        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(currentActivity,PlayVideoActivity.class);
                    intent.putExtra("bussId",bussId);
                    intent.putExtra("name",name);
                    intent.putExtra("type_state",type_state);
                    // The "type" extra is fixed to false on this path, as it is in goVideo.
                    intent.putExtra("type",false);
                    intent.putExtra("COUNT_TIMING",COUNT_TIMING);
                    intent.putExtra("GET_CURRENT_QUESTION",GET_CURRENT_QUESTION);
                    intent.putExtra("videoInfo",videoInfo);
                    intent.putExtra("classInfo",classInfo);
                    currentActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Starts BlankActivity, then finishes the activity captured before posting.
     */
    @ReactMethod
    public void goBlankFinish(final String moduleName,final String bussId){
        final Activity activity =getCurrentActivity();

        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent intent=new Intent(activity,BlankActivity.class);
                    intent.putExtra("bussId",bussId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("moduleName",moduleName);
                    activity.startActivity(intent);
                    // The captured activity is finished only after startActivity has been issued,
                    // in the same posted task, so BlankActivity takes its place in the back stack.
                    activity.finish();
                }
            });

        }
    }
    /**
     * Same as goBlankFinish but leaves the caller open; FLAG_ACTIVITY_SINGLE_TOP hands the intent
     * to an existing BlankActivity on top instead of creating another.
     */
    @ReactMethod
    public void goBlank(final String moduleName,final String bussId){
        final Activity currentActivity =getCurrentActivity();

        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent intent=new Intent(currentActivity,BlankActivity.class);
                    intent.putExtra("bussId",bussId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("moduleName",moduleName);
                    currentActivity.startActivity(intent);
                }
            });
        }
    }
    /**
     * Opens LoginActivity with bussId and moduleName, leaving the current activity underneath it.
     */
    @ReactMethod
    public void goLogin(final String moduleName,final String bussId){
        final Activity currentActivity =getCurrentActivity();

        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(currentActivity,LoginActivity.class);
                    intent.putExtra("bussId",bussId);
                    intent.putExtra("moduleName",moduleName);
                    currentActivity.startActivity(intent);
                }
            });
        }
    }
    @ReactMethod
    public void goNewMain(final String moduleName,final String year){
        final Activity currentActivity =getCurrentActivity();

        if (null != currentActivity) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(currentActivity,MainActivity.class);
                    // Only year is forwarded to MainActivity as an extra.
                    intent.putExtra("year",year);
                    // NEW_TASK combined with CLEAR_TASK empties the existing task before
                    // MainActivity starts, so nothing remains behind MainActivity for back
                    // navigation to return to.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    currentActivity.startActivity(intent);
                }
            });
        }
    }


}
