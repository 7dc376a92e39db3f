/*
 * Application singleton that other code reaches through getInstance, chiefly to get the current
 * React context when sending events to JavaScript. It builds a ReactNativeHost with developer
 * support off, and sets up the image loader at startup. It also downloads chapter images into the
 * cache directory, reporting each saved file's path to JavaScript.
 */
package com.mitevex.train.edu.app.application;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mitevex.train.edu.app.js.ActivityStarterModule;
import com.mitevex.train.edu.app.js.BlankActivityModule;
import com.mitevex.train.edu.app.js.ClassDownloadListActivityModule;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.js.MainActivityModule;
import com.mitevex.train.edu.app.js.PlayVideoActivityModule;
import com.mitevex.train.edu.app.js.StorageModule;
import com.mitevex.train.edu.app.js.VideoActivityModule;
import com.mitevex.train.edu.app.ui.widget.RCTPolyvVideoViewManager;
import com.mitevex.train.edu.app.uitl.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * The application: owns the React Native host, whose one package registers every module under js/
 * and the Polyv video view manager.
 */
public class MainApplication extends Application implements ReactApplication {
    /**
     * Set in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static MainApplication instance;

    /**
     * Created with the application object; the packages below are only asked for when the host
     * builds its React instance.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, the bundled JavaScript is used rather than a development
            // server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new ReactPackage() {
                @Override
                public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                    // A native module that JavaScript should reach has to be added to this list.
                    return Arrays.<NativeModule>asList(
                            new ActivityStarterModule(reactContext),
                            new StorageModule(reactContext),
                            new MainActivityModule(reactContext),
                            new BlankActivityModule(reactContext),
                            new VideoActivityModule(reactContext),
                            new PlayVideoActivityModule(reactContext),
                            new ClassDownloadListActivityModule(reactContext));
                }

                @Override
                public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                    // The only view manager, so the Polyv video view is the single native view
                    // JavaScript can render.
                    return Collections.<ViewManager>singletonList(new RCTPolyvVideoViewManager());
                }
            });
        }
    };

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so code run later in startup can already reach the
        // application.
        instance = this;
        // The image loader must be initialised once before its first use; here it gets the default
        // configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * 缓存目录
     */
    public String getCache() {
        // Used as the download folder by loadImage.
        return getCacheDir().getPath();
    }

    /**
     * 章节图片下载到缓存目录，完成后把文件位置发给RN
     */
    public void loadImage(final String url, int requestCode, int resultCode) {
        // requestCode and resultCode are only logged; they do not change the download.
        Logger.e("加载图片", url + " " + requestCode + " " + resultCode);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(getCache(), "img_" + Integer.toHexString(url.hashCode())) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a log line is written; JavaScript receives no event.
                        Logger.e("加载图片失败", e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Both the requested URL and the local path are sent so JavaScript can
                        // match the file to its request; the React context is looked up at
                        // callback time and is null if none exists yet.
                        JsEventSender.getInstance().sendLoadImage(url, response.getPath(),
                                mReactNativeHost.getReactInstanceManager().getCurrentReactContext());
                    }
                });
    }
}
