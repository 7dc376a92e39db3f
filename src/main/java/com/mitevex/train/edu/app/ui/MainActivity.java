/*
 * Main React Native screen, hosting the component registered as edu_app, with public methods that
 * push events to JavaScript through JsEventSender, start payments and check for a newer APK. Each
 * event sender reads the current ReactContext from the application's ReactNativeHost at call time,
 * so it sends null if React has not started yet. checkAPK fetches a version record, compares it
 * with the installed version via compareAppVersion, and hands an update prompt to VersionHelper.
 * mHandler turns payment and authorization result maps delivered as messages into toasts.
 */
package com.mitevex.train.edu.app.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mitevex.train.edu.app.Pay;
import com.mitevex.train.edu.app.R;
import com.mitevex.train.edu.app.alipayutils.AliPayResult;
import com.mitevex.train.edu.app.alipayutils.AuthResult;
import com.mitevex.train.edu.app.alipayutils.MyALipayUtils;
import com.mitevex.train.edu.app.application.AppConifg;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.myversion.Version;
import com.mitevex.train.edu.app.myversion.VersionHelper;
import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.uitl.ToastUtils;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ReactActivity {
    /**
     * Taken from the shared ReactNativeHost in onCreate; back presses go to React Native once it
     * is set.
     */
    private ReactInstanceManager mReactInstanceManager;


    @Override
    protected String getMainComponentName() {
        return "edu_app";
    }

    /**
     * Message codes for mHandler: 1 carries a payment result map, 2 an authorization result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Kept after startPay so onActivityResult can hand results back to the same Pay; stays null
     * until then.
     */
    private Pay pay;

    public void startPay(String orderinfo) {
        pay = new Pay(this);
        pay.startPay(orderinfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }


    //把intent中的year传给RN，为空时为“不限”
    public void getYear() {

        String year = getIntent().getStringExtra("year") ;
        if (TextUtils.isEmpty(year)){
            year="不限";
        }
        JsEventSender.getInstance().goBackHome(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(),year);
    }

    //重新打开主界面
    public void gomain() {

        Intent intent = new Intent();
        intent.setClass(MainActivity.this, MainActivity.class);
        MainActivity.this.startActivity(intent);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pay != null) {
            pay.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void checkAPK(boolean isToast, String url) {
        Log.d("test", "check Apk3333" + MainApplication.getInstance().getCache() + "/sdenuapp.apk");
        final String version = AppConifg.getVersionName(this);
        // The request is asynchronous, so isToast and version are captured for the callbacks,
        // which run later.
        OkHttpUtils
                .get()
                .url(url)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("test", "check Apk444" + e.getMessage());
                        ToastUtils.showSimpleToast(MainActivity.this, "网络连接出错，请稍候重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d("test", "check Apk" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Any respCode other than 200 ends silently, with no prompt and no
                            // toast.
                            if (jsonObject.getInt("respCode") == 200) {
                                String remoteVersion = jsonObject.getJSONObject("attribute").getJSONObject("data").getString("version");
                                // Positive only when the remote version is newer: remote 1.10.0
                                // against installed 1.9 gives 1, while equal versions give 0 and
                                // fall to the else branch.
                                if (compareAppVersion(remoteVersion, version) > 0) {
                                    final Version vi=new Version();
                                    vi.setTitle("版本更新");
                                    vi.setMessage("发现新版本，是否更新？");
                                    vi.setUrl(jsonObject.getJSONObject("attribute").getJSONObject("data").getString("url"));
                                    vi.setForce(false);
                                    vi.setVersionName(remoteVersion);
                                    DialogInterface.OnClickListener okListener=new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    };
                                    DialogInterface.OnClickListener cancelListener=new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    };

                                    // The update is offered as edu_app.apk in the application
                                    // cache directory, with the launcher icon resource passed
                                    // along.
                                    VersionHelper.getInstance().check(MainActivity.this, vi,
                                            MainApplication.getInstance().getCache() + "/edu_app.apk",R.mipmap.ic_launcher,
                                            okListener,
                                            cancelListener
                                    );

                                } else {
                                    // With isToast false an up-to-date result shows nothing.
                                    if (isToast) {
                                        ToastUtils.showSimpleToast(MainActivity.this, "当前为最新版本");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A missing key or wrong type in the response lands here and is only
                            // logged.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Compares dotted versions part by part, returning a positive value when newVersion is newer,
     * negative when older and zero when equal; a null argument throws.
     */
    public static int compareAppVersion(String newVersion, String oldVersion) {
        if (newVersion == null || oldVersion == null) {
            throw new RuntimeException("版本号不能为空");
        }
        String[] newVersionArray = newVersion.split("\\.");
        String[] oldVersionArray = oldVersion.split("\\.");
        int idx = 0;
        // 取最小长度值
        int minLength = Math.min(newVersionArray.length, oldVersionArray.length);
        // diff keeps the first nonzero difference, first in part length and then in string order,
        // which for parts of equal length orders digits numerically; thus "10" beats "9" by length
        // although "10" sorts first as text.
        int diff = 0;
        // 先比较长度，再比较字符
        while (idx < minLength
                && (diff = newVersionArray[idx].length() - oldVersionArray[idx].length()) == 0
                && (diff = newVersionArray[idx].compareTo(oldVersionArray[idx])) == 0) {
            ++idx;
        }

        // When all shared parts match, the version with more parts wins: "1.2.0" against "1.2"
        // returns 3 - 2 = 1.
        diff = (diff != 0) ? diff : newVersionArray.length - oldVersionArray.length;
        return diff;
    }

    //考试结束
    public void eaxmEnd() {
        JsEventSender.getInstance().eaxmEnd(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
    }

    //获取当前版本信息
    public void getViersion() {

        // The installed version name is read fresh on each call before being sent to JavaScript.
        String version = AppConifg.getVersionName(MainActivity.this);
        JsEventSender.getInstance().getVersion(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), version);
    }

    public void startAliPay(String orderInfo) {

        new MyALipayUtils.ALiPayBuilder()
                .build()
                .toALiPay(MainActivity.this,
                        orderInfo
                );
    }


    public void sendLoginSuccessEvent() {
        JsEventSender.getInstance().sendLoginSuccessEvent(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // For both codes msg.obj must be a Map<String, String>; any other object makes the
            // unchecked cast throw ClassCastException.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(MainActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(MainActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };



    @Override
    public void onBackPressed() {
        // mReactInstanceManager is set in onCreate, so the native branch runs only if the host
        // returned null.
        if (null != mReactInstanceManager) {
            Logger.e("走RN的返回","走RN的返回");
            mReactInstanceManager.onBackPressed();
        } else {
            Logger.e("原生的返回","原生的返回");
            super.onBackPressed();
        }
    }
}
