/*
 * Lets JavaScript, through the module named MainActivity, trigger work on MainActivity. Image
 * loading goes straight to the MainApplication singleton, while every other call first checks that
 * the current activity exists and is a MainActivity, then runs the matching activity method on the
 * UI thread. Calls made while another activity is in front are dropped without any reply to JS.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;

import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class MainActivityModule extends ReactContextBaseJavaModule {

    public MainActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void loadImage(final String url, final int requestCode, final int resultCode) {
        // Needs no activity, so it works even when none is in front.
        MainApplication.getInstance().loadImage(url, requestCode, resultCode);
    }

    @SuppressWarnings("deprecation")
    @ReactMethod
    public void startPay(final String orderStr, final int payType) {
        final Activity act = getCurrentActivity();
        if (act == null) return;

        if (!(act instanceof MainActivity))
            return;

        // Bridge methods are called off the main thread, so the activity call is posted to the UI
        // thread; act is final so the Runnable can capture it.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // payType 2 calls startAliPay and 3 calls startPay; any other value, e.g. 1,
                // matches no case and does nothing.
                switch (payType) {
                    case 2:
                        ((MainActivity) act).startAliPay(orderStr);
                        break;
                    case 3:
                        ((MainActivity) act).startPay(orderStr);
                        break;
                }
            }
        });
    }
    
    /**
     * is_toast and Url reach the activity's checkAPK unchanged.
     */
    @ReactMethod
    public void checkAPK(final boolean is_toast, final String Url) {

        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof MainActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) act).checkAPK(is_toast,Url);
            }
        });
    }

    @ReactMethod
    public void getYear() {

        final Activity act = getCurrentActivity();
        if(act ==null) return;
        if (!(act instanceof MainActivity))
            return;
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ((MainActivity) act).getYear();
            }
        });

    }

    @ReactMethod
    public void gomain() {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof MainActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) act).gomain();
            }
        });
    }

    /**
     * The JS-facing name getVersion maps to the activity method getViersion.
     */
    @ReactMethod
    public void getVersion() {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof MainActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) act).getViersion();
            }
        });
    }

    @ReactMethod
    public void eaxmEnd() {
        final Activity act = getCurrentActivity();
        if (act == null) return;
        if (!(act instanceof MainActivity))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) act).eaxmEnd();
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript finds this module by this name, not by the class name.
        return "MainActivity";
    }
}
