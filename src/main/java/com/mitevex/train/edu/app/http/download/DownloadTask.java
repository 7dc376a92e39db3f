/*
 * Describes one download (display name, URL and target directory) and starts it. init wraps a
 * DownloadRunnable whose callbacks forward to the caller's callback, submits it to the
 * dispatcher's executor and keeps it in a list. The target directory is derived once, at
 * construction, from the application cache.
 */
package com.mitevex.train.edu.app.http.download;

import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.uitl.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask  {

    public static final String EDU_APP = "EDU_APP";

    public static final String DOWNLOAD="download";

    private static final String TAG = "DownloadTask";

    private String url;

    private String name;

    private String path;

    private DownloadCallback mDownloadCallback;

    private DownloadRunnable downloadRunnable;

    private List<DownloadRunnable> mDownloadRunnables;


    /**
     * path is fixed here, so a later setUrl or setName does not change the directory; path is null
     * when the directory could not be created.
     */
    public DownloadTask(String name, String url, DownloadCallback downloadCallback) {

        this.name = name;
        this.url = url;
        path=getFilePath();
        Logger.e("下载路径" +path);
        mDownloadRunnables = new ArrayList<>();
        mDownloadCallback = downloadCallback;
    }


    public void init() {
        downloadRunnable = new DownloadRunnable(this, new DownloadCallback() {
            @Override
            public void onSuccess(File result) {
                mDownloadCallback.onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                mDownloadCallback.onFailure(e);
            }

            @Override
            public void onProgress(float progress, long total) {
                mDownloadCallback.onProgress(progress, total);

            }
        });


        // The runnable is submitted before it is added to the list, so it may already be running
        // when it is recorded.
        DownloadDispatcher.getInstance().executorService().execute(downloadRunnable);
        mDownloadRunnables.add(downloadRunnable);


    }

    /**
     * Builds <cache>/EDU_APP/download with the platform separator and creates it if needed;
     * returns null when creation fails.
     */
    public String getFilePath(){

        StringBuffer buffer = new StringBuffer();
        buffer.append(MainApplication.getInstance().getCache());//缓存目录
        buffer.append(File.separator);
        buffer.append(DownloadTask.EDU_APP);
        buffer.append(File.separator);
        buffer.append(DownloadTask.DOWNLOAD);

        if(createDir(buffer.toString())){
            return buffer.toString();
        }else{

            return null;
        }

    }

    public boolean createDir(String path)
    {
        File file=new File(path);
        // mkdirs also runs when the path exists but is a plain file, and its result then decides
        // success.
        if(!file.exists()||!file.isDirectory()){
            return file.mkdirs();
        }
        return true;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public DownloadRunnable getDownloadRunnable() {
        return downloadRunnable;
    }


}
