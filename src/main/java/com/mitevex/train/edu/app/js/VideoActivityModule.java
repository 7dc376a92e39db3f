/*
 * Bridges JavaScript calls, under the module name VideoActivity, to the player screen and to the
 * video download store. Playback and state setters act only when the current activity is a
 * VideoActivity, and post their call to its UI thread; on any other screen they are dropped
 * silently. Download actions and queries go through the PolyvLoadDbUtlis singleton. Queries answer
 * through a one-shot Callback, and only when an activity is attached, so JavaScript waiting on one
 * may get no reply.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;
import android.text.TextUtils;

import com.mitevex.train.edu.app.greendao.ClassInfo;
import com.mitevex.train.edu.app.ui.VideoActivity;
import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.uitl.PolyvLoadDbUtlis;
import com.easefun.polyvsdk.PolyvBitRate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

public class VideoActivityModule extends ReactContextBaseJavaModule {

    public VideoActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name, not by the class name.
        return "VideoActivity";
    }

    @ReactMethod
    public void play(final String vid) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            // React methods run on the native modules thread, so player views are touched only
            // through runOnUiThread, on the VideoActivity checked here.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).play(vid, PolyvBitRate.ziDong.getNum(),true,false);
                }
            });
        }
    }


    @ReactMethod
    public void setPlay() {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setPlay();
                }
            });
        }
    }



    @ReactMethod
    public void setVid(final String vid,final String time) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setVid(vid, time);
                }
            });
        }
    }




    @ReactMethod
    public void setIsSeekbarNoEnabel(final boolean isSeekbarNoEnabel) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setIsSeekbarNoEnabel(isSeekbarNoEnabel);
                }
            });
        }
    }

    @ReactMethod
    public void setImg(final String img) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setImg(img);
                }
            });
        }
    }



    @ReactMethod
    public void setIma_play(final boolean play) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setIma_play(play);
                }
            });
        }
    }

    @ReactMethod
    public void setplay_state(final boolean play_state) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setplay_state(play_state);
                }
            });
        }
    }




    @ReactMethod
    public void goplay(final String vid,final String time) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).goplay(vid,time);
                }
            });
        }
    }


    //传值
    @ReactMethod
    public void setMyClassId(final String myClassId) {
        // This and the following setters hand one identifier each to VideoActivity; since all are
        // posted from the same bridge thread to the UI thread's queue, they arrive in the order
        // JavaScript called them.
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setMyClassId(myClassId);
                }
            });
        }
    }

    @ReactMethod
    public void setmyClassCourseId(final String myClassCourseId) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setmyClassCourseId(myClassCourseId);
                }
            });
        }
    }

    @ReactMethod
    public void setmyClassCourseVideoId(final String myClassCourseVideoId) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setmyClassCourseVideoId(myClassCourseVideoId);
                }
            });
        }
    }


    @ReactMethod
    public void setaccountId(final String accountId) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setaccountId(accountId);
                }
            });
        }
    }

    @ReactMethod
    public void setdbNumber1(final String dbNumber1) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setdbNumber1(dbNumber1);
                }
            });
        }
    }

    @ReactMethod
    public void setToken(final String token) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setToken(token);
                }
            });
        }
    }


    @ReactMethod
    public void setTxtPlay(final String txt) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setTxtPlay(txt);
                }
            });
        }
    }


  @ReactMethod
    public void getDownloadClassList(int userId,Callback calback) {
        if(getCurrentActivity()!=null){
            calback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassList(userId));
        }

    }

    @ReactMethod
    public void getDownloadClassDetail(String classid,Callback calback) {
        if(getCurrentActivity()!=null){
            calback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassDetail(classid));
        }

    }


    @ReactMethod
    public void downloadVideo(String vid,String classId) {
        Logger.e("开始下载");
        Activity activity=getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().add(vid,classId,activity);
    }


    @ReactMethod
    public void addClassDetailInfo(String classInfoJson) {
        Gson gson=new Gson();
        ClassInfo classInfo=gson.fromJson(classInfoJson,ClassInfo.class);
        PolyvLoadDbUtlis.getInstance().needAddClassDetailInfo(classInfo);
    }


    @ReactMethod
    public void startDownloadOne(String numberId) {
        Logger.e("VideoActivityModule"+"开始下载");
        Activity activity=getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().startDownloadOne(numberId,activity);
    }

    @ReactMethod
    public void stopAll() {
        Logger.e("暂停所有");
        PolyvLoadDbUtlis.getInstance().stopAll();
    }

    @ReactMethod
    public void stopDownload(String vid) {
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(vid);
    }

    @ReactMethod
    public void deleteDownload(String vid) {
        PolyvLoadDbUtlis.getInstance().deleteVideo(vid);
    }

    @ReactMethod
    public void setDownloadListener(String id) {
        Activity activity=getCurrentActivity();
        // A null or empty id is ignored and no listener is registered for it.
        if(!TextUtils.isEmpty(id)){
            PolyvLoadDbUtlis.getInstance().setDownloadListener(id,activity);
        }
    }

    @ReactMethod
    public void getDownloadVideoList(int classId,Callback calback) {
        if(getCurrentActivity()!=null){
            calback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadVideoList(classId));
        }

    }

    @ReactMethod
    public void getPolyvDownloadInfos(Callback calback) {
        // This list is serialized to a JSON string here, whereas the other list queries pass
        // whatever PolyvLoadDbUtlis returns straight to the callback.
        if(getCurrentActivity()!=null){
            Gson gson=new Gson();
            calback.invoke(gson.toJson(PolyvLoadDbUtlis.getInstance().getPolyvDownloadInfos()));
        }

    }

    @ReactMethod
    public void setSvSuccess(final boolean success) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity)activity).setSvSuccess(success);
                }
            });
        }
    }

}
