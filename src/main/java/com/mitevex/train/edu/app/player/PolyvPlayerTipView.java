/*
 * Base overlay for the gesture tips: centered white text on a translucent dark background, hidden
 * at start. Subclasses call showTip with their text, and an end flag that hides the overlay
 * instead.
 */
package com.mitevex.train.edu.app.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * 手势进行时显示数值、手势结束时隐藏的小浮层
 */
abstract class PolyvPlayerTipView extends TextView {

    PolyvPlayerTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xAA000000);
        setPadding(24, 12, 24, 12);
        setVisibility(GONE);
    }

    void showTip(String text, boolean end) {
        if (end) {
            hide();
            return;
        }
        setText(text);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** 毫秒 -> mm:ss */
    static String formatTime(int ms) {
        // Negative times clamp to 0. Minutes do not roll into hours, so 3725000 ms reads 62:05.
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
