/*
 * Checks under Robolectric that each ActivityStarter call, made as JavaScript makes it, starts the
 * expected screen with the expected string extras. It also checks that a screen hosts its React
 * Native component and is closed by goBack, and that StorageModule hands back what it saved. Every
 * test first builds a MainActivity, because the starter's intents are read back from that
 * activity's shadow. The helper next pops one started intent per call, so the order of calls and
 * checks must match.
 */
package com.mitevex.train.edu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.mitevex.train.edu.app.js.ActivityStarterModule;
import com.mitevex.train.edu.app.js.StorageModule;
import com.mitevex.train.edu.app.ui.BlankActivity;
import com.mitevex.train.edu.app.ui.ClassDownloadListActivity;
import com.mitevex.train.edu.app.ui.LoginActivity;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.OrderPayInfoActivity;
import com.mitevex.train.edu.app.ui.PlayVideoActivity;
import com.mitevex.train.edu.app.ui.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ActivityStarter's navigations, the screens they open, and StorageModule. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Pops the next intent the activity started and checks its target class. The extras come as
     * name/value pairs, so {"moduleName","Login","bussId","b1"} checks moduleName=Login and
     * bussId=b1, which means the array must have an even length. The intent is returned so callers
     * can check more, such as flags.
     */
    private static Intent next(Activity from, Class<?> screen, String... extras) {
        // Consuming the intent means each call checks a different start; if nothing was started
        // this is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
        return intent;
    }

    @Test
    public void eachNavigationOpensItsScreenWithItsExtras() {
        // The starter's intents come out of this activity's shadow, which is why every check below
        // reads main.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityStarterModule starter = JsSide.module("ActivityStarter");

        starter.goLogin("Login", "b1");
        next(main, LoginActivity.class, "moduleName", "Login", "bussId", "b1");
        starter.goOrderPayInfoActivity("OrderPay", "b2");
        next(main, OrderPayInfoActivity.class, "moduleName", "OrderPay", "bussId", "b2");
        starter.goTaskOrderPayInfoActivity("TaskPay", "b3");
        next(main, OrderPayInfoActivity.class, "moduleName", "TaskPay", "bussId", "b3");
        starter.goClassDownloadListActivity("DownList", "c9", "v3");
        // Within this test, only the download list is checked for flags, and it must carry exactly
        // FLAG_ACTIVITY_CLEAR_TOP with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(main, ClassDownloadListActivity.class,
                "moduleName", "DownList", "itemId", "c9", "onclickDownloadID", "v3").getFlags());
        starter.goBlank("Blank", "b4");
        next(main, BlankActivity.class, "moduleName", "Blank", "bussId", "b4");
        starter.goVideoDownloadActivity("VideoDown", "b5");
        // goVideoDownloadActivity opens BlankActivity as well, told apart only by its moduleName
        // extra.
        next(main, BlankActivity.class, "moduleName", "VideoDown", "bussId", "b5");
        starter.goVideo("v1", "Lesson", "1", "http://localhost/t", "http://localhost/q");
        // Only three of goVideo's five arguments are checked, and the fourth lands under
        // COUNT_TIMING rather than a name of its own.
        next(main, VideoActivity.class, "bussId", "v1", "name", "Lesson", "COUNT_TIMING", "http://localhost/t");
        starter.goPlayVideoActivity("v2", "Lesson", "1", "t", "q", "{}", "[]");
        next(main, PlayVideoActivity.class, "bussId", "v2", "videoInfo", "{}", "classInfo", "[]");
        starter.goNewMain("Main", "2024");
        // For goNewMain, only the year extra is checked, not the module name.
        next(main, MainActivity.class, "year", "2024");
        starter.goBlankFinish("Blank", "b6");
        next(main, BlankActivity.class, "moduleName", "Blank", "bussId", "b6");
        // goBlankFinish starts the blank screen and also finishes the activity it was called from.
        assertTrue(main.isFinishing());
    }

    @Test
    public void screenHostsItsComponentAndBackGoesThroughReactNative() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent().putExtra("moduleName", "DownList").putExtra("itemId", "c9");
        // MainActivity is set up first, then the screen is built with the extras the starter would
        // have given it.
        ClassDownloadListActivity screen = Robolectric.buildActivity(ClassDownloadListActivity.class, intent).setup().get();

        // The React root is the first child of the content view; its component name and launch
        // properties come from the intent extras.
        ReactRootView root = (ReactRootView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("DownList", root.getJSModuleName());
        assertEquals("c9", root.getAppProperties().getString("itemId"));
        // The new screen becomes the React context's current activity, which is why goBack next
        // finishes it and not MainActivity.
        assertSame(screen, JsSide.context().getCurrentActivity());

        ((ActivityStarterModule) JsSide.module("ActivityStarter")).goBack();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storageSavesAndGets() {
        Robolectric.buildActivity(MainActivity.class).setup();
        StorageModule storage = JsSide.module("StorageModule");
        List<Object> answers = new ArrayList<>();

        storage.save("user_json", "{\"token\":\"t1\"}");
        // get answers through a callback, and args[0] is the stored string. The answers list keeps
        // call order, so index 0 belongs to user_json and index 1 to the never-saved key, which
        // yields null.
        storage.get("user_json", args -> answers.add(args[0]));
        storage.get("nothing", args -> answers.add(args[0]));

        assertEquals("{\"token\":\"t1\"}", answers.get(0));
        assertNull(answers.get(1));
    }
}
