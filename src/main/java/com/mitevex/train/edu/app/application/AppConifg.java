/*
 * Returns the installed app's version name from the package manager; if the package lookup fails
 * it logs the message and returns an empty string instead of throwing.
 */
package com.mitevex.train.edu.app.application;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mitevex.train.edu.app.uitl.Logger;

public class AppConifg {

    /**
     * 当前版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("版本名", e.getMessage());
            return "";
        }
    }
}
