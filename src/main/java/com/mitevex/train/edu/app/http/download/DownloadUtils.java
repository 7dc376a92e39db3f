/*
 * Keeps one instance that makes sure DownloadService is running and bound, then forwards download
 * requests to the service's binder. The binder arrives asynchronously through the
 * ServiceConnection, so download silently does nothing until the connection is up.
 */
package com.mitevex.train.edu.app.http.download;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mitevex.train.edu.app.uitl.Logger;

import java.util.List;

public class DownloadUtils {

    private Context context = null;
    private static DownloadUtils downloadUtils;

    private DownloadService.DownloadBinder downloadBinder;

    private DownloadUtils(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();

        // The check compares against the fully qualified class name. If the service is already
        // running, it is neither started nor bound here, and downloadBinder stays null.
        if (!isServiceRunning(this.context, "com.mitevex.train.edu.app.http.download.DownloadService")) {

            startAndBindService();
        }

    }
    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static final DownloadUtils getInstance(Context context){

        if (downloadUtils == null) {
            downloadUtils = new DownloadUtils(context);
        }

        return downloadUtils;
    }



    private void startAndBindService() {


        Logger.e("开启下载服务startAndBindService");
        Intent intent = new Intent(context, DownloadService.class);

        // The service is started as well as bound, so it keeps running when the binding goes away.
        context.startService(intent);

        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadBinder = (DownloadService.DownloadBinder) service;

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);


    }


    public boolean isServiceRunning(Context con, String name) {
        boolean is = false;
        ActivityManager manager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report.
        List<ActivityManager.RunningServiceInfo> serviceInfo = manager.getRunningServices(Integer.MAX_VALUE);
        if (serviceInfo.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceInfo.size(); i++) {
            ComponentName serviceName = serviceInfo.get(i).service;
            Logger.e("服务名称", serviceName.getClassName());
            if (serviceName.getClassName().equals(name)) {
                is = true;
                break;
            } else {
                is = false;
            }
        }
        return is;
    }

    public void download(String url) {
        if (downloadBinder != null) {
            downloadBinder.startDownload(url);
        }
    }

}
