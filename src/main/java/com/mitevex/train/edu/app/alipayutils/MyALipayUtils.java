/*
 * Runs an Alipay payment without blocking the UI. toALiPay starts a new thread for the SDK's
 * blocking payV2 call and wraps the returned map in AliPayResult. It then posts back to the
 * activity's UI thread to toast the outcome and pass a success flag to JavaScript through
 * JsEventSender. Instances are made only through ALiPayBuilder, as the constructor is private.
 */
package com.mitevex.train.edu.app.alipayutils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.uitl.ToastUtils;

import java.util.Map;

/**
 * 支付宝支付: payV2 runs off the main thread; the result is told to the user and to JavaScript on
 * the main thread.
 */
public class MyALipayUtils {

    private MyALipayUtils() {
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 does not return until the payment ends, which is why this runs on its own
                // thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final AliPayResult payResult = new AliPayResult(result);
                Logger.e("支付宝支付", "resultStatus:" + payResult.getResultStatus());
                // The toast needs the UI thread; a null status or any status other than the
                // success code counts as failure.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // resultStatus 为9000则代表支付成功
                        boolean success = TextUtils.equals(payResult.getResultStatus(), "9000");
                        ToastUtils.showSimpleToast(activity, success ? "支付成功" : "支付失败");
                        JsEventSender.getInstance().payResult(success, MainApplication.getInstance()
                                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
