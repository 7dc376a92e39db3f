/*
 * Holds one shared registry of download tasks keyed by url, plus the thread pool for them.
 * startDownload creates and registers a task before starting it. stopDownLoad only stops the
 * task's runnable and keeps the entry. deleteDownload removes the entry, stops it and deletes the
 * file at the task's path and name.
 */
package com.mitevex.train.edu.app.http.download;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述 下载调度: keeps the running DownloadTasks by url and the thread pool they run on.
 */
public class DownloadDispatcher {

    private static final DownloadDispatcher instance = new DownloadDispatcher();

    private ExecutorService executorService;

    private final Map<String, DownloadTask> tasks = new HashMap<>();

    private DownloadDispatcher() {
    }

    public static DownloadDispatcher getInstance() {
        return instance;
    }

    /**
     * The pool is created on the first call; synchronized so concurrent first callers all get the
     * same cached pool.
     */
    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    public void startDownload(String name, String url, DownloadCallback callback) {
        DownloadTask task = new DownloadTask(name, url, callback);
        // A second start with the same url replaces the map entry, so only the newest task is
        // reachable by url.
        tasks.put(url, task);
        task.init();
    }

    public void stopDownLoad(String url) {
        // The task stays in the map, so a later deleteDownload can still find it and remove its
        // file.
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.getDownloadRunnable().stop();
        }
    }

    public void deleteDownload(String url) {
        DownloadTask task = tasks.remove(url);
        if (task != null) {
            task.getDownloadRunnable().stop();
            new File(task.getPath(), task.getName()).delete();
        }
    }
}
