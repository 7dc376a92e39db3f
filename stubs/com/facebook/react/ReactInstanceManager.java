// Stand-in for React Native's ReactInstanceManager.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Holds the single context with every package's native modules and view managers, and tracks the
 * resumed activity. No JavaScript runs, so back presses go straight to the default handler.
 */
public class ReactInstanceManager {
    private static final String TAG = "ReactInstanceManager";
    private final ReactApplicationContext mContext;
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    private DefaultHardwareBackBtnHandler mBackBtnHandler;

    ReactInstanceManager(Context application, List<ReactPackage> packages) {
        mContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mContext)) {
                mContext.addNativeModule(module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(mContext)) {
                mViewManagers.put(manager.getName(), manager);
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return mContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        mBackBtnHandler = handler;
        mContext.setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) {
        clearActivity(activity);
    }

    public void onHostDestroy(Activity activity) {
        clearActivity(activity);
    }

    private void clearActivity(Activity activity) {
        if (mContext.getCurrentActivity() == activity) {
            mContext.setCurrentActivity(null);
        }
    }

    public void onBackPressed() {
        if (mBackBtnHandler != null) {
            mBackBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void showDevOptionsDialog() {
        // This only logs, whereas React Native's manager opens the developer menu when developer
        // support is on.
        Log.d(TAG, "dev options dialog (no developer support here)");
    }

    /** Host side: the view manager registered under that name. */
    @Nullable
    public ViewManager getViewManager(String name) {
        return mViewManagers.get(name);
    }
}
