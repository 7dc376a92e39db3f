/*
 * Drives the three payment routes the JavaScript modules expose. A startPay with type 2 goes
 * through Alipay's PayTask and reports a payResult event plus a toast. Type 1 sends a WeChat
 * request whose outcome is read from the log. MainActivityModule.startPay with type 3 opens the
 * page for a result and emits checkH5Pay only when that result returns. PayTask's test switch is
 * static state shared across tests, so tearDown puts it back to unpaid.
 */
package com.mitevex.train.edu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.WritableMap;
import com.mitevex.train.edu.app.js.BlankActivityModule;
import com.mitevex.train.edu.app.js.MainActivityModule;
import com.mitevex.train.edu.app.ui.BlankActivity;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.OrderPayInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Payments as JavaScript starts them: Alipay, WeChat and the H5 page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
    }

    /**
     * Builds MainActivity, then an order screen with moduleName and bussId extras; callers ignore
     * the returned screen, and opening it is what matters.
     */
    private static OrderPayInfoActivity orderScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent().putExtra("moduleName", "OrderPay").putExtra("bussId", "8");
        return Robolectric.buildActivity(OrderPayInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aliPayResultReachesJavaScriptOnce() throws Exception {
        orderScreen();
        JsSide js = new JsSide().listen("payResult");
        List<Object> results = js.events("payResult");
        BlankActivityModule module = JsSide.module("BlankActivity");

        module.startPay("order=1", 2, "");
        // The result arrives off the main thread, so the test waits for it. It then sleeps and
        // idles the looper 200 ms to give a duplicate report time to appear, and size 1 proves it
        // came only once.
        JsSide.await(() -> !results.isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, results.size());
        // With the test switch still off, the payment reports success false and the failure toast.
        assertFalse(((WritableMap) results.get(0)).getBoolean("success"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Turning the switch on makes the second call succeed, so results holds two maps in call
        // order.
        PayTask.setPaidForTest(true);
        module.startPay("order=2", 2, "");
        JsSide.await(() -> results.size() == 2);
        assertTrue(((WritableMap) results.get(1)).getBoolean("success"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayIsSentToTheSdk() {
        orderScreen();
        ((BlankActivityModule) JsSide.module("BlankActivity")).startPay("{\"appid\":\"wx1\",\"partnerid\":\"p\","
                + "\"prepayid\":\"pre\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", 1, "微信");
        // No WeChat app here: the SDK answers false.
        assertTrue(ShadowLog.getLogsForTag("微信支付").stream().anyMatch(l -> l.msg.endsWith("sendReq:false")));
        // from a blank screen the request goes out once too
        Robolectric.buildActivity(BlankActivity.class, new Intent().putExtra("moduleName", "Pay")).setup();
        ((BlankActivityModule) JsSide.module("BlankActivity")).startPay("{}", 1, "微信");
        // Two sendReq log lines, one from the order screen and one from the blank screen, show
        // that each call sent exactly one request, even for the empty JSON.
        assertEquals(2, ShadowLog.getLogsForTag("微信支付").stream().filter(l -> l.msg.contains("sendReq")).count());
    }

    @Test
    public void h5PayOpensThePageAndAsksJavaScriptToCheckOnReturn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsSide js = new JsSide().listen("checkH5Pay");
        String page = "http://localhost/h5pay?orderId=7";

        ((MainActivityModule) JsSide.module("MainActivity")).startPay(page, 3);
        // The page is opened for a result as a plain VIEW intent on the given address.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, opened.intent.getAction());
        assertEquals(page, opened.intent.getDataString());
        // No event is emitted while the page is still open.
        assertTrue(js.events("checkH5Pay").isEmpty());

        // Delivering the result back to main is what produces the single checkH5Pay event.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertEquals(1, js.events("checkH5Pay").size());
    }
}
