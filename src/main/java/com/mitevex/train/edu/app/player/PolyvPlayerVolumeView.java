/*
 * Volume gesture overlay that shows the percentage while the gesture runs and hides itself when
 * end is true.
 */
package com.mitevex.train.edu.app.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 音量手势的浮层
 */
public class PolyvPlayerVolumeView extends PolyvPlayerTipView {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewVolumeValue(int volume, boolean end) {
        showTip("音量 " + volume + "%", end);
    }
}
