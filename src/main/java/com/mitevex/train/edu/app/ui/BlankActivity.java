/*
 * Hosts a React Native component chosen by the launching intent on the application's shared
 * ReactInstanceManager, and relays lifecycle, back-button and menu-key events to it. It also
 * starts payments for the JavaScript side and forwards activity results to the Pay object created
 * by startPay. Analytics pause and resume are reported alongside the host lifecycle.
 */
package com.mitevex.train.edu.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mitevex.train.edu.app.Pay;
import com.mitevex.train.edu.app.R;
import com.mitevex.train.edu.app.alipayutils.MyALipayUtils;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.wxapi.WXPayUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.umeng.analytics.MobclickAgent;

public class BlankActivity extends Activity implements DefaultHardwareBackBtnHandler{
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private String registrationID = "";
    /**
     * Kept after startPay so onActivityResult can hand results back to the same Pay; stays null
     * until then.
     */
    private Pay pay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout shows only until initRN builds the root view, which then replaces it; calling
        // the second setContentView before initRN would pass a null view.
        setContentView(R.layout.activity_blank);
        findView();
        initRN();
        setContentView(mReactRootView);
    }

    void findView() {
    }


    private void initRN() {
        String moduleName = getIntent().getStringExtra("moduleName");
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        mReactRootView = new ReactRootView(this);
        Bundle mBundle = new Bundle();
        // The bussId extra becomes an initial prop; when non-empty it is also sent as "year", so
        // the component gets both keys with the same string.
        mBundle.putString("bussId", getIntent().getStringExtra("bussId"));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bussId"))){
            mBundle.putString("year",getIntent().getStringExtra("bussId"));
        }
        mReactRootView.startReactApplication(mReactInstanceManager, moduleName, mBundle);
    }

    public void sendLoginSuccessEvent() {
        JsEventSender.getInstance().sendLoginSuccessEvent(mReactInstanceManager.getCurrentReactContext());
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            // The shared instance must be told of pause, resume and destroy so it knows which
            // activity currently hosts it.
            mReactInstanceManager.onHostPause(this);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        // Unmounting detaches the component from the shared instance, which is held by the
        // application rather than by this activity.
        mReactRootView.unmountReactApplication();
    }

    @Override
    public void onBackPressed() {
        // With a manager set, JavaScript gets the first chance; if it does not handle back, React
        // Native calls invokeDefaultOnBackPressed, which finishes the activity normally.
        if (null != mReactInstanceManager) {
            Logger.e("走RN的返回","走RN的返回");
            mReactInstanceManager.onBackPressed();
        } else {
            Logger.e("原生的返回","原生的返回");
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer menu and is consumed only when a manager
        // exists.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    public void startAliPay(String orderInfo) {

        new MyALipayUtils.ALiPayBuilder()
                .build()
                .toALiPay(BlankActivity.this,
                        orderInfo
                );

    }

        public void startWXPay(String orderInfo){

            Logger.e("微信支付" ,"开启微信支付");
        WXPayUtils.WXPayBuilder builder=new WXPayUtils.WXPayBuilder();
        builder.setAppId("WX_APP_ID")//你自己的ID
                .setPartnerId("56465")//商家ID
                .setPrepayId("41515")//预支付交易会话ID---生成签名
                .setPackageValue("5153")//扩展字段
                .setNonceStr("5645")//随机字符串
                .setTimeStamp("56512")//时间戳---生成签名
                .setSign("54615")//签名
                .build()
                .toWXPayNotSign(BlankActivity.this,"WX_APP_ID");

    }


    public void startPay(String orderinfo) {
        pay = new Pay(this);
        pay.startPay(orderinfo);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach Pay only after startPay has run in this activity.
        if (pay != null) {
            pay.onActivityResult(requestCode, resultCode, data);
        }
    }
}
