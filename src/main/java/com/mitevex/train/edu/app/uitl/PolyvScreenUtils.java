/*
 * Screen-geometry helpers for the video player: a 16:9 height for the portrait width, and an
 * orientation check.
 */
package com.mitevex.train.edu.app.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class PolyvScreenUtils {

    /**
     * 竖屏宽度下 16:9 的高度
     */
    public static int generateHeight16_9(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The shorter side is the portrait width in either orientation; e.g. 1080 by 1920 gives
        // 1080 * 9 / 16 = 607 after integer division.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        return width * 9 / 16;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
