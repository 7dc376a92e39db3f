/*
 * Tracks danmu pause state with two flags. paused is what isPaused reports; pausedByUser latches a
 * user pause so a non-user resume leaves it paused. After a user pause, pause(false) and then
 * resume(false), isPaused stays true; only resume() clears it.
 */
package com.mitevex.train.edu.app.player.fragment;

import android.support.v4.app.Fragment;

import com.mitevex.train.edu.app.uitl.Logger;

/**
 * 弹幕：用户的暂停/恢复，以及缓冲时不撤销用户暂停的暂停/恢复
 */
public class PolyvPlayerDanmuFragment extends Fragment {
    private static final String TAG = "PolyvPlayerDanmuFragment";
    private boolean paused = false;
    private boolean pausedByUser = false;

    public void pause() {
        pause(true);
    }

    public void pause(boolean fromUser) {
        if (fromUser) {
            pausedByUser = true;
        }
        paused = true;
    }

    public void resume() {
        resume(true);
    }

    /**
     * 非用户的恢复（缓冲结束）不撤销用户的暂停
     */
    public void resume(boolean fromUser) {
        if (fromUser) {
            pausedByUser = false;
        }
        if (!pausedByUser) {
            paused = false;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 视频跳转后弹幕跟随当前进度
     */
    public void seekTo() {
        // Only logs the current pause state.
        Logger.d(TAG, "seekTo, paused " + paused);
    }
}
