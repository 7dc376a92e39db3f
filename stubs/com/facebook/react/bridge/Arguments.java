// Stand-in for React Native's Arguments.
package com.facebook.react.bridge;

import java.util.Arrays;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }

    /** Host side: the arguments as JavaScript would pass them. */
    public static ReadableArray fromJavaArgs(Object[] args) {
        return new ReadableArray(Arrays.asList(args));
    }
}
