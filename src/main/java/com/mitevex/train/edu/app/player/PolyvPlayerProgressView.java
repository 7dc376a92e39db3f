/*
 * Seek gesture overlay that shows the direction, target time and total time. The total is kept
 * from setViewMaxValue or the last positive duration.
 */
package com.mitevex.train.edu.app.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 左右滑动快退/快进的浮层
 */
public class PolyvPlayerProgressView extends PolyvPlayerTipView {
    private int max = 0;

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewMaxValue(int max) {
        this.max = max;
    }

    public void setViewProgressValue(int position, int duration, boolean end, boolean forward) {
        // A duration of 0 or less keeps the previous total; with max 600000 and position 90000
        // forward, the tip reads 快进 01:30 / 10:00.
        if (duration > 0) {
            max = duration;
        }
        showTip((forward ? "快进 " : "快退 ") + formatTime(position) + " / " + formatTime(max), end);
    }
}
