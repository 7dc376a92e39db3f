/*
 * Downloads a file, an APK judging by the intent type it opens, on its own thread, and reports the
 * result through notifications and a Message to the caller's Handler. run checks that external
 * storage is mounted, builds the progress notification and its RemoteViews, then calls
 * downloadUpdateFile, which streams the URL into the target file, refreshes progress about every
 * 10 percent and retries itself on socket timeouts. On success run opens the package installer and
 * posts a success notification; on a failed download it posts a failure notification. Every path
 * ends by sending msg once with what set to MSG_FINISH or MSG_FAILURE; construct, then start() the
 * thread, since downloadUpdateFile relies on fields run sets up.
 */
package com.mitevex.train.edu.app.uitl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mitevex.train.edu.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 下载APK工具类
 */

public class DownUtil extends Thread{

    /**
     * Channel id and name for the Android O notification channel created in run; the progress,
     * success and failure notifications on O all use this id.
     */
    String channelId = "my_channel_01";
    String name = "我是渠道名字";

    /**
     * run itself only ever sets MSG_FINISH or MSG_FAILURE on msg.
     */
    public static final int MSG_UNDOWN = 0;
    public static final int MSG_FINISH = 1;
    public static final int MSG_FAILURE = 2;
    public static final int MSG_UPDATE = 3;
    public static final int MSG_STAR_DOWNING = 4;

    //下载包安装路径
    private String mFileName;
    //下载路径
    private String mDownloadUrl;
    private Context mContext;

    /**
     * Created once in the constructor; run fills in what and sends it at its very end.
     */
    private Message msg;
    private Handler mHandler;

    /**
     * Holds the notifId argument and is the id of the final success or failure notification, kept
     * apart from notificationId so that cancelling the progress notification leaves the result
     * visible.
     */
    private int mIcoId;

    private RemoteViews mContentView;
    private Notification mDownNotification;
    private PendingIntent mDownPendingIntent;
    private NotificationManager mNotifManager;
    /**
     * Fixed id of the progress notification; downloadUpdateFile reposts it under this id and
     * cancels it when all bytes have arrived.
     */
    private int notificationId = 102;

    /**
     * 下载构造函数
     *
     * @param context 上下文
     * @param handler 消息传递器
     * @param notifId 通知ID
     * @param downUrl 下载链接
     * @param fileUrl 本地文件存放路径
     */
    public DownUtil(Context context, Handler handler, String downUrl, String fileUrl, int notifId) {
        // The constructor only stores state and looks up the NotificationManager; no I/O happens
        // until the thread runs.
        this.mContext = context;
        this.mHandler = handler;
        this.mDownloadUrl = downUrl;
        this.mFileName = fileUrl;
        this.mNotifManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        this.mIcoId = notifId;
        msg = new Message();
    }

    @Override
    public void run() {
        try {
            // 判断SD卡是否存在，并且是否具有读写权限
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                File fileUrl = new File(mFileName);
                //打开通知栏
                Notification notification = null;
                // From O onward a notification needs a channel, so the channel is created before
                // the notification is built with setChannelId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotifManager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW));
                    notification = new Notification.Builder(mContext)
                            .setChannelId(channelId)
                            .setContentTitle(mContext.getString(R.string.notify_down_file))
                            .setContentText(mContext.getString(R.string.notify_down_file))
                            .setSmallIcon(R.mipmap.ic_launcher).build();
                } else {
                    notification = new Notification.Builder(mContext)
                            .setContentTitle(mContext.getString(R.string.notify_down_file))
                            .setContentText(mContext.getString(R.string.notify_down_file))
                            .setSmallIcon(R.mipmap.ic_launcher).build();
                }
                // Plain assignment replaces any flags the builder set, then auto-cancel is OR-ed
                // in, leaving both flags set.
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                mDownNotification = notification;
                // This layout becomes the progress notification's content view, with its percent
                // text and bar filled in by downloadUpdateFile.
                mContentView = new RemoteViews(mContext
                        .getPackageName(), R.layout.page_download_progress);
                mContentView.setImageViewResource(R.id.downLoadIcon, android.R.drawable.stat_sys_download);
                Intent nullIntent = new Intent();
                mDownPendingIntent = PendingIntent.getActivity(mContext, 0, nullIntent, 0);
                // Starting with retry 0 and offset 0 makes the download delete any existing file
                // and fetch from the first byte.
                if (downloadUpdateFile(0, 0, mDownloadUrl, fileUrl)) {
                    msg.what = MSG_FINISH;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is needed to start an activity from a context that may not be an
                    // activity; the read-URI grant lets the installer open the content Uri.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", fileUrl)
                                    : Uri.fromFile(fileUrl),
                            "application/vnd.android.package-archive");
                    mContext.startActivity(i);
                    // The installer opens at once, and the success notification carries the same
                    // intent, so tapping it opens the installer again.
                    PendingIntent intent = PendingIntent.getActivity(mContext, 0, i, 0);
                    Notification notify2 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? new Notification.Builder(mContext, channelId) : new Notification.Builder(mContext))
                            .setContentTitle(mContext.getString(R.string.downloadSuccess))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(intent)
                            .setAutoCancel(true)
                            .setOngoing(true)
                            .build();
                    mNotifManager.notify(mIcoId, notify2);
                } else {
                    // The failure notification's content intent wraps an empty Intent, like the
                    // progress notification's.
                    msg.what = MSG_FAILURE;
                    Intent nullIntent1 = new Intent();
                    PendingIntent intent = PendingIntent.getActivity(mContext, 0, nullIntent1, 0);

                    Notification notify2;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notify2 = new Notification.Builder(mContext)
                                .setContentTitle(mContext.getString(R.string.downloadFailure))
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentIntent(intent)
                                .setAutoCancel(true)
                                .setChannelId(channelId)
                                .build();
                    } else {
                        notify2 = new Notification.Builder(mContext)
                                .setContentTitle(mContext.getString(R.string.downloadFailure))
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentIntent(intent)
                                .setAutoCancel(true)
                                .build();
                    }
                    mNotifManager.notify(mIcoId, notify2);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext,
                        Environment.getExternalStorageState(),
                        Toast.LENGTH_SHORT).show());
                msg.what = MSG_FAILURE;
            }
        } catch (Exception e) {
            Log.e(mContext.getClass().getSimpleName(), "AppFileDownUtils catch Exception:", e);
            msg.what = MSG_FAILURE;
        }
        // Reached on every path, so the caller always gets exactly one message per run.
        mHandler.sendMessage(msg);
    }

    /**
     * 下载文件
     */
    public boolean downloadUpdateFile(int retry, long downloadSize, String apkUrl, File saveDIR) throws Exception {
        // Returns true when the stream ends, false on a 404, on any exception other than a
        // timeout, or after the tenth timed-out attempt. retry counts attempts and downloadSize
        // counts bytes already in saveDIR; a retry passes the updated count so the next request
        // asks for the rest.
        int updateTotalSize = 0;// 文件的总大小

        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection httpUrlConnection = null;

        try {
            URL url = new URL(apkUrl);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestProperty("User-Agent", "PacificHttpClient");

            if (downloadSize > 0) {
                // For example, with 5000 bytes already saved the header is "bytes=5000-"; HTTP
                // header names ignore case.
                httpUrlConnection.setRequestProperty("RANGE", "bytes="
                        + downloadSize + "-");
            }
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setReadTimeout(30000);
            // getContentLength sends the request and returns -1 when the server gives no length.
            updateTotalSize = httpUrlConnection.getContentLength();
            Log.d("运用更新", "总大小updateTotalSize: " + updateTotalSize);
            // Only 404 is handled here; other error codes make getInputStream throw, and the
            // general catch turns that into false.
            if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return false;
            }
            is = httpUrlConnection.getInputStream();
            // 服务器不支持续传时从头下载
            if (downloadSize > 0 && httpUrlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                downloadSize = 0;
            }
            // Only the first attempt clears the old file and creates the parent directories;
            // retries keep the partial file so they can append to it.
            if (retry == 0) {
                if (saveDIR.exists()) {
                    saveDIR.delete();
                }
                saveDIR.getParentFile().mkdirs();
            }

            // 续传时接在已下载的内容之后
            fos = new FileOutputStream(saveDIR, downloadSize > 0);
            byte[] buffer = new byte[4096];
            int position = 0;
            int len = -1;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                downloadSize += len;
                double downPercent = downloadSize * 100.0 / updateTotalSize;
                int pos = (int) downPercent;
                int MIN_UPDATE_POS = 10;
                // The first chunk always updates; after that an update needs the percent to pass
                // position + 10, or to hit 100. With position 10 the next update comes at 21
                // percent, which sets position to 20, so the next comes at 31.
                if ((position == 0) || (((int) (downloadSize * 100 / updateTotalSize) - MIN_UPDATE_POS) > position) || (pos == 100)) {
                    position += MIN_UPDATE_POS;
                    Logger.e("运用更新", "下载进度改变" + pos);
                    mContentView.setTextViewText(R.id.progressPercent, pos + "%");
                    mContentView
                            .setProgressBar(R.id.downLoadProgress, 100, pos, false);
                    // The content view and intent are set on the notification's fields and
                    // reposted under notificationId, replacing the previous progress display.
                    mDownNotification.contentView = mContentView;
                    mDownNotification.contentIntent = mDownPendingIntent;
                    mNotifManager.notify(notificationId, mDownNotification);
                }

                // This only cancels the progress notification; the loop keeps reading until read
                // returns -1.
                if (downloadSize >= updateTotalSize) {
                    Log.d("运用更新", "下载完成" + saveDIR.length());
                    mNotifManager.cancel(notificationId);
                }
            }
            return true;
        } catch (SocketTimeoutException ex) {
            // The retry recurses with the byte count reached so far; from attempt numbers 0 to 9,
            // a timeout on attempt 9 gives up.
            int retry_data = retry + 1;
            if (retry_data < 10) {
                return downloadUpdateFile(retry_data, downloadSize, apkUrl, saveDIR);
            } else {
                return false;
            }
        } catch (Exception ef) {
            ef.printStackTrace();
            return false;
        } finally {
            // An exception thrown while closing here leaves the method in place of its return
            // value, and run's catch then reports MSG_FAILURE.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
