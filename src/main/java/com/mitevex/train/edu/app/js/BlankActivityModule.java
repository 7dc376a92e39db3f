/*
 * React Native module, named BlankActivity on the JavaScript side, that forwards login-success and
 * payment requests to whichever supported activity is current, calling that activity's method on
 * the UI thread. Calls made while another kind of activity is in front do nothing.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;

import com.mitevex.train.edu.app.ui.BlankActivity;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.OrderPayInfoActivity;
import com.mitevex.train.edu.app.uitl.Logger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BlankActivityModule extends ReactContextBaseJavaModule {

    public BlankActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Exposed to JavaScript as NativeModules.BlankActivity, the same name as the activity
        // class.
        return "BlankActivity";
    }


    /**
     * Tells BlankActivity or MainActivity, whichever is current, that login succeeded; any other
     * current activity is ignored.
     */
    @ReactMethod
    public void sendLoginSuccessEvent(){

        final Activity activity=getCurrentActivity();
        if(activity != null){
            // The local class name is logged to show which screen received the event.
            Logger.e("哪个Activity",activity.getLocalClassName());
            if(activity instanceof BlankActivity){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BlankActivity)activity).sendLoginSuccessEvent();
                    }
                });

            }if(activity instanceof MainActivity){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity)activity).sendLoginSuccessEvent();
                    }
                });
            }
        }

    }

    /**
     * @param orderStr 支付串
     * @param payType  支付类型 1 微信支付 2 阿里支付
     */
    @ReactMethod
    public void startPay(final String orderStr, final int payType, final String payName) {


        // The activity is captured once on the bridge thread, and the posted runnable uses that
        // captured activity.
        final Activity activity = getCurrentActivity();
        if(activity != null){
            if(activity instanceof OrderPayInfoActivity){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A payType of 1 calls startWXPay, the only variant here that also takes
                        // payName, and 2 calls startAliPay; any other value does nothing.
                        switch (payType) {
                            case 1:
                                ((OrderPayInfoActivity)activity).startWXPay(orderStr,payName);
                                break;
                            case 2:
                              ((OrderPayInfoActivity)activity).startAliPay(orderStr);
                                break;
                        }
                    }
                });

            }
            // BlankActivity supports the same two codes, but its startWXPay takes only the order
            // string.
            if(activity instanceof BlankActivity){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (payType) {
                            case 1:
                                ((BlankActivity)activity).startWXPay(orderStr);
                                break;
                            case 2:
                                ((BlankActivity)activity).startAliPay(orderStr);
                                break;
                        }
                    }
                });
            }if(activity instanceof MainActivity){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // MainActivity handles only code 2; a code of 1 while MainActivity is
                        // current does nothing.
                        switch (payType) {
                            case 2:
                                ((MainActivity)activity).startAliPay(orderStr);
                                break;
                        }
                    }
                });
            }
        }
    }

}
