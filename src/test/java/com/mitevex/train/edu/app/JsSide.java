package com.mitevex.train.edu.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.mitevex.train.edu.app.application.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The JavaScript side of a test: finds the modules the application registered, as JavaScript does,
 * and hears the events they emit.
 */
public class JsSide {
    private final Map<String, List<Object>> events = new HashMap<>();

    public static ReactContext context() {
        return MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    @SuppressWarnings("unchecked")
    public static <T> T module(String name) {
        return (T) context().getNativeModule(name);
    }

    /** Starts hearing the named events; their payloads are kept in order. */
    public JsSide listen(String... names) {
        for (String name : names) {
            List<Object> list = new ArrayList<>();
            events.put(name, list);
            context().addDeviceEventListener(name, args -> list.add(args.length > 0 ? args[0] : null));
        }
        return this;
    }

    public List<Object> events(String name) {
        return events.get(name);
    }

    /** Runs the main looper, and lets other threads work, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
