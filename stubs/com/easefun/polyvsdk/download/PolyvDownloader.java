// Replacement for Polyv's SDK PolyvDownloader: fetches <polyv.download.server>/<vid> over HTTP into dir/<vid>.mp4, resumable.
package com.easefun.polyvsdk.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PolyvDownloader {
    private static final String TAG = "PolyvDownloader";

    public interface Listener {
        void onDownload(long current, long total);

        void onDownloadSuccess();

        void onDownloadFail(String reason);
    }

    private final String vid;
    private final File file;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Listener listener;
    /* the running download; null when stopped or done */
    private volatile Thread worker;

    /**
     * The bitRate argument is ignored here, so every rate lands in the same file dir/<vid>.mp4,
     * whereas Polyv's downloader fetches the rate it is given.
     */
    public PolyvDownloader(String vid, int bitRate, File dir) {
        this.vid = vid;
        this.file = new File(dir, vid + ".mp4");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return worker != null;
    }

    public void start() {
        if (worker != null) {
            return;
        }
        Thread t = new Thread(this::download, TAG + "-" + vid);
        worker = t;
        t.start();
    }

    /** Stops; the file stays for a later start() to resume. */
    public void stop() {
        Thread t = worker;
        worker = null;
        if (t != null) {
            t.interrupt();
        }
    }

    public boolean delete() {
        Thread t = worker;
        stop();
        if (t != null) {
            try {
                t.join(2000);
            } catch (InterruptedException ignored) {
            }
        }
        return file.delete();
    }

    private void download() {
        Thread me = Thread.currentThread();
        String server = System.getProperty("polyv.download.server");
        if (server == null) {
            finish(me, "no download server set");
            return;
        }
        HttpURLConnection conn = null;
        try {
            long done = file.length();
            conn = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + "/" + vid).openConnection();
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && done > 0) {
                // nothing left past what we have: the file is whole
                finish(me, null);
                return;
            }
            if (code != 200 && code != 206) {
                finish(me, "HTTP " + code);
                return;
            }
            if (code == 200) {
                done = 0;
            }
            String length = conn.getHeaderField("Content-Length");
            long total = length == null ? -1 : done + Long.parseLong(length);
            file.getParentFile().mkdirs();
            long reported = done;
            byte[] buf = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (worker != me) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    // report about every 1% (each chunk when the size is unknown)
                    if (total <= 0 || done - reported >= total / 100 || done == total) {
                        reported = done;
                        progress(me, done, total);
                    }
                }
            }
            finish(me, total > 0 && done < total ? "connection closed at " + done + " of " + total : null);
        } catch (Exception e) {
            Log.e(TAG, "download " + vid, e);
            finish(me, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(final Thread me, final long current, final long total) {
        main.post(() -> {
            if (worker == me && listener != null) {
                listener.onDownload(current, total);
            }
        });
    }

    /* on the main thread, unless stopped meanwhile: failure with reason, success without */
    private void finish(final Thread me, final String failure) {
        main.post(() -> {
            if (worker != me) {
                return;
            }
            worker = null;
            if (listener == null) {
                return;
            }
            if (failure == null) {
                listener.onDownloadSuccess();
            } else {
                listener.onDownloadFail(failure);
            }
        });
    }
}
