/*
 * Stores the login token under key "token" in the app-private preferences file "edu_app", through
 * one eagerly created instance.
 */
package com.mitevex.train.edu.app.uitl;

import android.content.Context;

import com.mitevex.train.edu.app.application.MainApplication;

/**
 * 应用的偏好存储
 */
public class SharedPrefUtil {
    private static final String NAME = "edu_app";
    private static final String KEY_TOKEN = "token";
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();

    private SharedPrefUtil() {
    }

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }

    public void setToKen(String token) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the call does not block.
        MainApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_TOKEN, token).apply();
    }
}
