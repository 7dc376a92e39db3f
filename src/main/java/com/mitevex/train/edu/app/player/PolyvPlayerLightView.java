/*
 * Brightness gesture overlay that shows the percentage while the gesture runs and hides itself
 * when end is true.
 */
package com.mitevex.train.edu.app.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 亮度手势的浮层
 */
public class PolyvPlayerLightView extends PolyvPlayerTipView {

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewLightValue(int brightness, boolean end) {
        showTip("亮度 " + brightness + "%", end);
    }
}
