/*
 * Hosts a React Native screen for its subclasses. Resume, pause and destroy go to the shared
 * ReactInstanceManager, and resume and pause also go to MobclickAgent. Back goes to React first;
 * it returns through invokeDefaultOnBackPressed when JavaScript leaves it unhandled.
 */
package com.mitevex.train.edu.app.ui;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.mitevex.train.edu.app.application.MainApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the React Native component named by the "moduleName" extra, with the intent's extras as its
 * initial properties, on the application's ReactInstanceManager.
 */
public class ReactHostActivity extends Activity implements DefaultHardwareBackBtnHandler {
    private ReactInstanceManager mReactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must be MainApplication, or the cast fails; every host activity shares
        // its instance manager.
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        Bundle extras = getIntent().getExtras();
        ReactRootView reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(mReactInstanceManager, getIntent().getStringExtra("moduleName"),
                extras == null ? new Bundle() : extras);
        setContentView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This activity is also passed as the back handler React falls back on.
        mReactInstanceManager.onHostResume(this, this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReactInstanceManager.onHostPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReactInstanceManager.onHostDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called here; the default back action runs only when React calls
        // invokeDefaultOnBackPressed.
        mReactInstanceManager.onBackPressed();
    }

    /**
     * Called by React Native when JavaScript does not handle back.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        // Runs the platform's default back action, which finishes the activity.
        super.onBackPressed();
    }
}
