/*
 * Runs one download as a single GET through OkHttpUtils. The file is saved under the owning
 * DownloadTask's path and name, and success, progress and failure go to the callback passed in.
 * DownloadTask builds it and submits it to the dispatcher's executor, and stop cancels the request
 * that run built.
 */
package com.mitevex.train.edu.app.http.download;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Call;

/**
 * 描述  真正使用okhttp进行下载的类
 */

public class DownloadRunnable implements Runnable {

    private static final String TAG = "DownloadRunnable";

    //-----下载状态------
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_STOP = 2;

    private String url;

    private String name;

    private int mStatus = STATUS_DOWNLOADING;

    private long start;         // 节点起始位置

    private long end;           // 节点结束位置

    private int threadId;       // 节点标识

    private long mCurrentLength; // 当前下载进度

    private long mProgress;

    private DownloadCallback downloadCallback;

    private RequestCall requestCall;

    private DownloadTask downloadTask;


    public DownloadRunnable(DownloadTask downloadTask, DownloadCallback downloadCallback) {
        this.downloadTask = downloadTask;
        this.name = downloadTask.getName();
        this.url = downloadTask.getUrl();
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {


        // The request is built anew on every run and tagged with the shared TAG, so all downloads
        // carry the same tag.
        requestCall
                = OkHttpUtils.get().url(url).tag(TAG).build();

        // FileCallBack writes the body into the task's directory under the given name and reports
        // each stage to the overrides below.
        requestCall.execute(new FileCallBack(downloadTask.getPath(), name) {
            @Override
            public void onError(Call call, Exception e, int id) {

                downloadCallback.onFailure(e);

            }

            @Override
            public void onResponse(File response, int id) {
                downloadCallback.onSuccess(response);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                downloadCallback.onProgress(progress, total);
            }
        });


    }

    /**
     * Cancels the request built by run, so it can only be called after run has started.
     */
    protected void stop() {
        requestCall.cancel();
    }


}
