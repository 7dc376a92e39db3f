/*
 * Static wrappers over android.util.Log that log only while LOG_ENABLE is true. It is a constant
 * set to true, so every call reaches Log. Both e variants replace a null or empty message with the
 * text "null", and the one-argument e logs under the fixed tag edu_app.
 */
package com.mitevex.train.edu.app.uitl;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    /**
     * Setting this to false silences every method here.
     */
    private final static boolean LOG_ENABLE = true;

    public static void i(String TAG, String msg) {
        if (LOG_ENABLE) {
            android.util.Log.i(TAG, msg);
        }
    }

    public static void v(String TAG, String msg) {
        if (LOG_ENABLE) {
            android.util.Log.v(TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (LOG_ENABLE) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void w(String TAG, String msg) {
        if (LOG_ENABLE) {
            android.util.Log.w(TAG, msg);
        }
    }

    public static void e(String TAG, String msg) {
        if (LOG_ENABLE) {
            if (TextUtils.isEmpty(msg)) {
                msg = "null";
            }
            android.util.Log.e(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (LOG_ENABLE) {
            if (TextUtils.isEmpty(msg)) {
                msg = "null";
            }
            android.util.Log.e("edu_app", msg);
        }
    }
}
