// Stand-in for React Native's ReadableArray.
package com.facebook.react.bridge;

import java.util.List;

/**
 * A class; React Native's is an interface.
 */
public class ReadableArray {
    private final List<Object> mValues;

    ReadableArray(List<Object> values) {
        mValues = values;
    }

    public int getInt(int index) {
        return ((Number) mValues.get(index)).intValue();
    }
}
