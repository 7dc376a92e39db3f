/*
 * Exposes the Polyv SDK video view to React Native as a native component under the name getName
 * returns. React Native calls createViewInstance for each view, pushes the vid prop through
 * setPlayVid, and sends pause, start and seekTo using the integer ids that getCommandsMap maps
 * from their names. receiveCommand posts every command to the main looper, so the player methods
 * run on the UI thread whichever thread delivers the command.
 */
package com.mitevex.train.edu.app.ui.widget;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

public class RCTPolyvVideoViewManager extends SimpleViewManager<PolyvVideoView> {

    private static final String TAG = "RCTPolyvVideoViewManager";
    private static final String POLYVVIDEOVIEW_MANAGER_NAME= "PolyvVideoView";
    private static final String COMMAND_PAUSE_NAME = "pause";
    private static final String COMMAND_START_NAME = "start";
    private static final String COMMAND_SEEK_TO_NAME = "seekTo";

    private static final int COMMAND_PAUSE_ID = 1;
    private static final int COMMAND_START_ID = 2;
    private static final int COMMAND_SEEK_TO_ID = 3;

    private ThemedReactContext mContext = null;
    /**
     * Keys are held weakly, so an entry can be dropped once its view is no longer strongly
     * referenced elsewhere.
     */
    private Map<PolyvVideoView, PolyvVideoView> propManagersMap = new WeakHashMap<>();

    @Override
    public String getName() {
        return POLYVVIDEOVIEW_MANAGER_NAME;
    }

    @Override
    protected PolyvVideoView createViewInstance(ThemedReactContext reactContext) {
        //初始化
        mContext = reactContext;
        return new PolyvVideoView(reactContext);
    }

    /**
     * A new vid first releases any current playback, then loads the video at the bitrate number
     * PolyvBitRate.ziDong gives; postInvalidate requests a redraw and may be called off the UI
     * thread.
     */
    @ReactProp(name = "vid")
    public void setPlayVid(PolyvVideoView videoView, String vid) {
        videoView.release();
        videoView.setVid(vid, PolyvBitRate.ziDong.getNum(), false);
        videoView.postInvalidate();
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // These ids must stay equal to the cases in receiveCommand; the JS side looks a command up
        // by name and sends back its id.
        return MapBuilder.of(
                COMMAND_PAUSE_NAME,
                COMMAND_PAUSE_ID,
                COMMAND_START_NAME,
                COMMAND_START_ID,
                COMMAND_SEEK_TO_NAME,
                COMMAND_SEEK_TO_ID
        );
    }


    @Override
    public void receiveCommand(final PolyvVideoView root, int commandId, @Nullable final ReadableArray args) {
        // An id missing from getCommandsMap falls to default and is ignored.
        switch (commandId){
            case COMMAND_PAUSE_ID:
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                root.pause();
                            }
                        }
                );
                break;
            case COMMAND_START_ID:
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                root.start();
                            }
                        }
                );
                break;
            case COMMAND_SEEK_TO_ID:
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The position is the first element of args, read as an int and
                                // passed straight to seekTo; with null args the command does
                                // nothing.
                                if(args!=null){
                                    int seekPosition = args.getInt(0);
                                    root.seekTo(seekPosition);
                                }
                            }
                        }
                );
                break;
            default:
                break;
        }

    }

    private PolyvVideoView getOrCreatePropertyManager(PolyvVideoView root) {
        PolyvVideoView propertyManager = propManagersMap.get(root);
        if (propertyManager == null) {
            propManagersMap.put(root, propertyManager);
        }
        return propertyManager;
    }
}
