/*
 * Exposes a string key-value store to JavaScript under the name StorageModule, kept in the current
 * activity's private "share_storage" preferences; save and get do nothing when no activity is
 * attached.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mitevex.train.edu.app.uitl.SharedPrefUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class StorageModule extends ReactContextBaseJavaModule {

  public StorageModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "StorageModule";
  }

  @ReactMethod
  public void save(String key, String content) {
    Activity activity = getCurrentActivity();
    if (activity != null) {
      SharedPreferences preferences = activity.getSharedPreferences("share_storage", Context.MODE_PRIVATE);
      // commit writes to disk before returning rather than in the background.
      preferences.edit().putString(key, content).commit();
      // The "user_json" entry is also handed to SharedPrefUtil, so native code gets it without
      // reading this file.
      if(key.equals("user_json")){
        SharedPrefUtil.getInstance().setToKen(content);
      }
    }
  }

  @ReactMethod
  public void get(String key, Callback callback) {
    Activity activity = getCurrentActivity();
    if (activity != null) {
      SharedPreferences preferences = activity.getSharedPreferences("share_storage", Context.MODE_PRIVATE);
      // A key never saved yields null, which the callback receives as is.
      String json = preferences.getString(key, null);
      callback.invoke(json);
    }
  }
}
