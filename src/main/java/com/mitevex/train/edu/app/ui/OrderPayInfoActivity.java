/*
 * Starts payments from order data. startWXPay parses a JSON string and feeds its seven fields to
 * WXPayUtils, then calls toWXPayNotSign with the same appid. startAliPay passes its string
 * unchanged to MyALipayUtils.
 */
package com.mitevex.train.edu.app.ui;

import com.mitevex.train.edu.app.alipayutils.MyALipayUtils;
import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.wxapi.WXPayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付界面
 */
public class OrderPayInfoActivity extends ReactHostActivity {

    /**
     * orderInfo: the order's WeChat fields as JSON (appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign).
     */
    public void startWXPay(String orderInfo, String payName) {
        Logger.e("微信支付", "开启微信支付" + payName);
        try {
            // A malformed string or any missing key throws JSONException before build, so nothing
            // is sent and only a log line is left.
            JSONObject order = new JSONObject(orderInfo);
            new WXPayUtils.WXPayBuilder()
                    .setAppId(order.getString("appid"))
                    .setPartnerId(order.getString("partnerid"))
                    .setPrepayId(order.getString("prepayid"))
                    .setPackageValue(order.getString("package"))
                    .setNonceStr(order.getString("noncestr"))
                    .setTimeStamp(order.getString("timestamp"))
                    .setSign(order.getString("sign"))
                    .build()
                    .toWXPayNotSign(this, order.getString("appid"));
        } catch (JSONException e) {
            Logger.e("微信支付", "订单信息有误" + e.getMessage());
        }
    }

    public void startAliPay(String orderInfo) {
        // orderInfo goes through as given; nothing is parsed or checked here.
        new MyALipayUtils.ALiPayBuilder()
                .build()
                .toALiPay(this, orderInfo);
    }
}
