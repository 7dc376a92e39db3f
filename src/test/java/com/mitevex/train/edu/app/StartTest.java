/*
 * Starts the app the way a launcher does: it resolves the manifest's launcher activity for the
 * package and builds it with the launcher intent. It then checks that the activity is MainActivity
 * hosting the edu_app component, that the bridge exposes the named native modules and the
 * PolyvVideoView view manager, and that this activity is the React context's current one. The
 * activity, component and module names are printed as well.
 */
package com.mitevex.train.edu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.mitevex.train.edu.app.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: Android (Robolectric here) creates the application from the manifest and launches the
 * activity that the launcher intent names; prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnItsLauncherActivity() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Only the first match is used; if several activities carried the launcher category, the
        // test would check whichever the package manager lists first.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = new Intent(launcher).setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The React root is taken as the content view's first child, as in the other screen tests.
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        List<String> modules = new ArrayList<>();
        // Names are collected from the live context after setup, so they reflect what the
        // registered packages actually supplied.
        for (NativeModule module : JsSide.context().getNativeModules()) {
            modules.add(module.getName());
        }
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("React Native component: " + root.getJSModuleName());
        System.out.println("Modules: " + modules);

        assertEquals("com.mitevex.train.edu.app.ui.MainActivity", activity.getClass().getName());
        assertEquals("edu_app", root.getJSModuleName());
        // containsAll lets the bridge register more modules than these seven.
        assertTrue(modules.containsAll(Arrays.asList("ActivityStarter", "StorageModule", "MainActivity", "BlankActivity",
                "VideoActivity", "PlayVideoActivity", "ClassDownloadListActivity")));
        assertTrue(app.getReactNativeHost().getReactInstanceManager().getViewManager("PolyvVideoView") != null);
        assertEquals(activity, JsSide.context().getCurrentActivity());
    }
}
