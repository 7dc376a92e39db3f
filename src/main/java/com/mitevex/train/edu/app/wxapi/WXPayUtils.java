/*
 * Collects the fields of a WeChat Pay request in WXPayBuilder; build() hands them to a WXPayUtils
 * that copies them into a PayReq and sends it through the WeChat open SDK. No signature is
 * computed here: sign and the other fields pass on exactly as set, and any field never set stays
 * null.
 */
package com.mitevex.train.edu.app.wxapi;

import android.app.Activity;

import com.mitevex.train.edu.app.uitl.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: sends an already signed PayReq to WeChat.
 */
public class WXPayUtils {
    /**
     * Read when the request is sent, so the builder's values at that moment are used.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * The API object is created and registered with the appId argument, while the request's own
     * appId comes from the builder. Whether registration and sending succeeded is only logged; the
     * method returns nothing.
     */
    public void toWXPayNotSign(Activity activity, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        boolean registered = api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        boolean sent = api.sendReq(req);
        Logger.e("微信支付", "registerApp:" + registered + " sendReq:" + sent);
    }

    /**
     * Each setter returns the builder itself, so calls can be chained before build().
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }
    }
}
