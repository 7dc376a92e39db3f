/*
 * Opens the order's payment address in whatever app handles ACTION_VIEW and waits for it to
 * return. The hosting activity must forward its onActivityResult here, and any result carrying
 * REQUEST_H5_PAY then makes JavaScript check the order's state.
 */
package com.mitevex.train.edu.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.uitl.Logger;

/**
 * H5支付: opens the order's payment page (orderInfo is its address); when it returns, JavaScript
 * is asked to check the order.
 */
public class Pay {
    private static final int REQUEST_H5_PAY = 1001;
    private final Activity activity;

    public Pay(Activity activity) {
        this.activity = activity;
    }

    public void startPay(String orderInfo) {
        Logger.e("H5支付", orderInfo);
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(orderInfo)), REQUEST_H5_PAY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read, so the check is sent even when the user just backs out
        // of the page.
        if (requestCode == REQUEST_H5_PAY) {
            JsEventSender.getInstance().sendCheckH5Pay(MainApplication.getInstance()
                    .getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
        }
    }
}
