/*
 * Receives the outcome of one asynchronous download: the saved file, progress together with the
 * total size, or the failure.
 */
package com.mitevex.train.edu.app.http.download;

import java.io.File;

/**
 * 描述 异步下载成功时数据回调
 */

public interface DownloadCallback {
    void onSuccess(File result);

    void onProgress(float progress,long total);

    void onFailure(Exception e);


}
