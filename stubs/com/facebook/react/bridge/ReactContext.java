// Stand-in for React Native's ReactContext.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

/**
 * Keeps the native modules (by getName()), the current activity and the JavaScript side's event
 * listeners. A context made on another one (a themed context) shares that one's.
 */
public class ReactContext extends ContextWrapper {
    private static final String TAG = "ReactContext";
    private final ReactContext mOwner;
    private final Map<String, NativeModule> mNativeModules = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, List<Callback>> mListeners = new ConcurrentHashMap<>();
    private volatile Activity mCurrentActivity;
    private final DeviceEventManagerModule.RCTDeviceEventEmitter mEmitter = (eventName, data) -> {
        Log.d(TAG, "emit " + eventName + " " + data);
        List<Callback> listeners = mListeners.get(eventName);
        if (listeners != null) {
            for (Callback listener : listeners) {
                listener.invoke(new Object[]{data});
            }
        }
    };

    public ReactContext(Context base) {
        super(base);
        mOwner = this;
    }

    protected ReactContext(Context base, ReactContext owner) {
        super(base);
        mOwner = owner;
    }

    /** Only the device event emitter is served. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("no JavaScript module " + jsInterface.getName());
        }
        return jsInterface.cast(mOwner.mEmitter);
    }

    @Nullable
    public Activity getCurrentActivity() {
        return mOwner.mCurrentActivity;
    }

    /** Set by ReactInstanceManager on host resume, pause and destroy. */
    public void setCurrentActivity(Activity activity) {
        mOwner.mCurrentActivity = activity;
    }

    /** Registers a module; ReactInstanceManager does this for its packages' modules. */
    public void addNativeModule(NativeModule module) {
        mOwner.mNativeModules.put(module.getName(), module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : getNativeModules()) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    /** JavaScript side: the module of that getName(). */
    public NativeModule getNativeModule(String name) {
        return mOwner.mNativeModules.get(name);
    }

    public Collection<NativeModule> getNativeModules() {
        synchronized (mOwner.mNativeModules) {
            return new ArrayList<>(mOwner.mNativeModules.values());
        }
    }

    /** JavaScript side: each emit of eventName calls listener.invoke(data). */
    public void addDeviceEventListener(String eventName, Callback listener) {
        mOwner.mListeners.computeIfAbsent(eventName, k -> new CopyOnWriteArrayList<>()).add(listener);
    }
}
