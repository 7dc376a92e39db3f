// Stand-in for React Native's WritableMap.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A concrete class here; React Native declares WritableMap as an interface.
 */
public class WritableMap {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    public String getString(String key) {
        return (String) mValues.get(key);
    }

    public boolean getBoolean(String key) {
        return (Boolean) mValues.get(key);
    }

    public int getInt(String key) {
        return (Integer) mValues.get(key);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
