/*
 * Background service through which downloads are started, paused and deleted. A bound client gets
 * a DownloadBinder whose calls go to the DownloadDispatcher singleton, and every download it
 * starts reports to one shared callback that only logs completion and progress.
 */
package com.mitevex.train.edu.app.http.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.mitevex.train.edu.app.uitl.Logger;

import java.io.File;

/**
 * 描述 下载后台服务
 */

public class DownloadService extends Service {

    /**
     * Set in onCreate, so getInstance returns null until the service has been created.
     */
    private static DownloadService instance;

    DownloadCallback downloadCallback = new DownloadCallback() {

        @Override
        public void onSuccess(File result) {
            Logger.e("下载完成，文件路径"+result.getAbsolutePath());
        }

        @Override
        public void onProgress(float progress,long total) {
            Logger.e("下载进度"+progress+"总大小"+total);
        }


        @Override
        public void onFailure(Exception e) {

        }


    };

    public DownloadService() {

    }

    public static DownloadService getInstance() {
        return instance;
    }

    class DownloadBinder extends Binder {

        /**
         * Every download started here is saved under the same fixed file name, whatever the URL.
         */
        public void startDownload(String url) {
            DownloadDispatcher.getInstance()
                    .startDownload("测试下载.zip", url, downloadCallback);
        }

        public void pauseDownload(String url) {
            DownloadDispatcher.getInstance().stopDownLoad(url);
        }

        public void deleteDownload(String url) {
            DownloadDispatcher.getInstance().deleteDownload(url);
        }

    }

    private DownloadBinder mBinder = new DownloadBinder();


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.e("开启下载服务onBind");
        // A "url" extra on the binding intent starts that download straight away; without it,
        // binding only returns the binder.
        String url = intent.getStringExtra("url");
        if (url != null) {
            mBinder.startDownload(url);
        }
        return mBinder;
    }

    @Override
    public void onCreate() {
        instance = this;
        Logger.e("开启下载服务onCreate");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.e("开启下载服务onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("开启下载服务onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }


}
