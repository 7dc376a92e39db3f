/*
 * Builds a bottom control bar in code over a PolyvVideoView: back, play, time text, seek bar and
 * feature buttons. Once post_Listener_time is called, timeTask reposts itself every second on the
 * main looper. Each tick refreshes the time and play label and passes the position to
 * onTimeListener, until remove_Listener_time or disable. setMediaPlayer must come before clicks or
 * preparedView, and initConfig before orientation toggles. play_state blocks starting playback
 * from the play button and from resume, and pauses any current playback when set.
 */
package com.mitevex.train.edu.app.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.mitevex.train.edu.app.player.fragment.PolyvPlayerDanmuFragment;
import com.mitevex.train.edu.app.uitl.PolyvScreenUtils;

/**
 * 视频上的控制栏：返回、播放/暂停、带时间的进度条、弹幕、下载、设置、全屏
 */
public class PolyvPlayerMediaController extends PolyvBaseMediaController {
    private PolyvVideoView videoView;
    private ViewGroup parentLayout;
    private PolyvPlayerDanmuFragment danmuFragment;
    private final LinearLayout bar;
    private final TextView tvBack, tvPlay, tvTime, tvLive, tvDanmu, tvDownload, tvSet, tvFull;
    private final SeekBar seekBar;
    private onTimeListener timeListener;
    private OnGoBackClickListener goBackClickListener;
    /**
     * With this true and a listener set, back calls the listener instead of finishing the
     * activity.
     */
    private boolean ivFinishClickCustom = false;
    /* 为 true 时播放停止且播放按钮不可用 */
    private boolean play_state = false;
    /**
     * Kept so preparedView and setnosb leave the seek bar disabled when dragging is forbidden.
     */
    private boolean nosb = false;
    /**
     * Records whether pause() actually stopped playback, so resume() restarts only what it paused.
     */
    private boolean pausedByActivity = false;
    /**
     * Once set, post_Listener_time does nothing; nothing here clears it.
     */
    private boolean disabled = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Updates position only while playing, so a paused video keeps its shown time. It refreshes
     * the play label on every tick so the label follows pauses made elsewhere. It reposts itself,
     * ticking until its callbacks are removed.
     */
    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                updateTime(position);
                if (timeListener != null) {
                    timeListener.onTimeListener(position);
                }
            }
            updatePlayButton();
            handler.postDelayed(this, 1000);
        }
    };

    public interface onTimeListener {
        void onTimeListener(int ms);
    }

    public interface OnGoBackClickListener {
        void onGoBackClick();
    }

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        tvBack = button("返回");
        tvPlay = button("播放");
        tvTime = button("00:00/00:00");
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 lets the seek bar take whatever width the text buttons leave.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvLive = button("直播");
        tvDanmu = button("弹幕");
        tvDownload = button("下载");
        tvSet = button("设置"); // 两个页面都隐藏它，无设置面板
        tvFull = button("全屏");
        // Disabled until preparedView, because the duration and so the seek bar's max are not
        // known yet.
        tvPlay.setEnabled(false);
        seekBar.setEnabled(false);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivFinishClickCustom && goBackClickListener != null) {
                    goBackClickListener.onGoBackClick();
                } else {
                    ((Activity) getContext()).finish();
                }
            }
        });
        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing is always allowed, but starting is refused while play_state is true.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else if (!play_state) {
                    videoView.start();
                }
                updatePlayButton();
            }
        });
        tvFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current orientation decides the direction, so the button toggles.
                if (PolyvScreenUtils.isLandscape(getContext())) {
                    changeToPortrait();
                } else {
                    changeToLandscape();
                }
            }
        });
        tvDanmu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a danmu fragment the button does nothing.
                if (danmuFragment == null) {
                    return;
                }
                if (danmuFragment.isPaused()) {
                    danmuFragment.resume();
                } else {
                    danmuFragment.pause();
                }
                tvDanmu.setTextColor(danmuFragment.isPaused() ? Color.GRAY : Color.WHITE);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the text here; setProgress from updateTime arrives with
                // fromUser false, so it does not loop back.
                if (fromUser) {
                    updateTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback seeks only on release; while dragging only the time text follows.
                // Progress uses the same milliseconds as getCurrentPosition.
                videoView.seekTo(seekBar.getProgress());
                if (danmuFragment != null) {
                    danmuFragment.seekTo();
                }
            }
        });
    }

    /**
     * Each call appends to the bar, so the call order in the constructor sets the left-to-right
     * order.
     */
    private TextView button(String word) {
        TextView tv = new TextView(getContext());
        tv.setText(word);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(16, 16, 16, 16);
        bar.addView(tv);
        return tv;
    }

    @Override
    public void setMediaPlayer(PolyvVideoView player) {
        this.videoView = player;
    }

    /**
     * @param parentLayout 视频的父容器，横竖屏切换时改变它的高度
     */
    public void initConfig(ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
    }

    public void changeToLandscape() {
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setParentHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tvFull.setText("竖屏");
    }

    public void changeToPortrait() {
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Back in portrait the parent gets the height PolyvScreenUtils.generateHeight16_9 returns
        // instead of filling the screen.
        setParentHeight(PolyvScreenUtils.generateHeight16_9(activity));
        tvFull.setText("全屏");
    }

    private void setParentHeight(int height) {
        // parentLayout comes from initConfig; toggling orientation before that call has no
        // container to resize.
        ViewGroup.LayoutParams lp = parentLayout.getLayoutParams();
        lp.height = height;
        parentLayout.setLayoutParams(lp);
    }

    /**
     * 视频准备好后：时长已知，控件可用
     */
    public void preparedView() {
        // The seek bar's max becomes the duration, so progress and the total time share one
        // millisecond scale; a duration of 125000 shows 00:00/02:05.
        seekBar.setMax(videoView.getDuration());
        tvPlay.setEnabled(true);
        seekBar.setEnabled(!nosb);
        updateTime(videoView.getCurrentPosition());
        updatePlayButton();
    }

    /**
     * @param nosb true 禁止拖动进度条
     */
    public void setnosb(boolean nosb) {
        this.nosb = nosb;
        // Enables only once preparedView has enabled play, so clearing nosb before preparation
        // does not unlock the bar early.
        seekBar.setEnabled(!nosb && tvPlay.isEnabled());
    }

    private void updateTime(int position) {
        // While the user holds the bar, the timer does not move it, so a drag is not pulled back.
        if (!seekBar.isPressed()) {
            seekBar.setProgress(position);
        }
        // Position 65000 with max 3600000 reads 01:05/60:00.
        tvTime.setText(PolyvPlayerTipView.formatTime(position) + "/" + PolyvPlayerTipView.formatTime(seekBar.getMax()));
    }

    private void updatePlayButton() {
        boolean playing = videoView != null && videoView.isPlaying();
        tvPlay.setText(playing ? "暂停" : "播放");
        tvPlay.setTextColor(play_state ? Color.GRAY : Color.WHITE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 页面暂停时暂停播放，页面恢复时再继续
     */
    public void pause() {
        // If the video was not playing, the flag is false and resume will not start it.
        pausedByActivity = videoView != null && videoView.isPlaying();
        if (pausedByActivity) {
            videoView.pause();
        }
        updatePlayButton();
    }

    public void resume() {
        // Playback restarts only if pause() stopped it and play_state was not set in between.
        // Clearing the flag makes a second resume do nothing.
        if (pausedByActivity && !play_state) {
            videoView.start();
        }
        pausedByActivity = false;
        updatePlayButton();
    }

    public void setOnTimeListener(onTimeListener listener) {
        this.timeListener = listener;
    }

    /**
     * 每秒把播放位置（毫秒）交给 onTimeListener
     */
    public void post_Listener_time() {
        if (disabled) {
            return;
        }
        // Removing first keeps repeated calls from running two loops; the first tick comes one
        // second later.
        handler.removeCallbacks(timeTask);
        handler.postDelayed(timeTask, 1000);
    }

    public void remove_Listener_time() {
        handler.removeCallbacks(timeTask);
    }

    public void disable() {
        disabled = true;
        remove_Listener_time();
    }

    public void setPlay_state(boolean play_state) {
        this.play_state = play_state;
        // Setting true pauses a playing video; setting false does not restart it.
        if (play_state && videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        updatePlayButton();
    }

    /**
     * 非直播：直播才有的控件保持隐藏
     */
    public void set_no_zhibo() {
        tvLive.setVisibility(GONE);
    }

    public void setIvFinishClickCustom(boolean custom) {
        this.ivFinishClickCustom = custom;
    }

    public void setOnGoBackClickListener(OnGoBackClickListener listener) {
        this.goBackClickListener = listener;
    }

    public void setIvSetVisibility(boolean visible) {
        tvSet.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFullIconVisibility(boolean visible) {
        tvFull.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIvDownloadVisibility(boolean visible) {
        tvDownload.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Replaces any earlier download click listener.
     */
    public void setOnClickDownloadListener(OnClickListener listener) {
        tvDownload.setOnClickListener(listener);
    }

    public void setDanmuFragment(PolyvPlayerDanmuFragment danmuFragment) {
        this.danmuFragment = danmuFragment;
    }
}
