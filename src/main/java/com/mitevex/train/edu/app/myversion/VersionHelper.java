/*
 * Shows one update dialog built from a Version. The positive button starts a DownUtil with a
 * main-looper Handler, the version url, apkPath and iconId, then calls okListener.
 */
package com.mitevex.train.edu.app.myversion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.mitevex.train.edu.app.uitl.DownUtil;
import com.mitevex.train.edu.app.uitl.Logger;

/**
 * 版本更新: asks in a dialog; yes downloads the APK with DownUtil, no (not offered when forced)
 * only calls the cancel listener.
 */
public class VersionHelper {
    private static final VersionHelper INSTANCE = new VersionHelper();

    private VersionHelper() {
    }

    public static VersionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * okListener is called on every positive click after the download starts, so it must not be
     * null; cancelListener is only attached when the update is not forced.
     */
    public void check(final Activity activity, final Version version, final String apkPath, final int iconId,
                      final DialogInterface.OnClickListener okListener,
                      DialogInterface.OnClickListener cancelListener) {
        Logger.e("版本更新", "新版本" + version.getVersionName());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(version.getTitle())
                .setMessage(version.getMessage())
                .setCancelable(!version.isForce())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DownUtil(activity, new Handler(Looper.getMainLooper()), version.getUrl(), apkPath, iconId).start();
                        okListener.onClick(dialog, which);
                    }
                });
        if (!version.isForce()) {
            builder.setNegativeButton("取消", cancelListener);
        }
        builder.show();
    }
}
