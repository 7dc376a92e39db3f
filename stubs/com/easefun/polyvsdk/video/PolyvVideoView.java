// Stand-in for Polyv's SDK PolyvVideoView: renders nothing, but keeps a player's state (position on the clock).
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;

import java.util.HashSet;
import java.util.List;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private static final String TAG = "PolyvVideoView";
    private static final int CLICK = 1, LEFT_UP = 2, LEFT_DOWN = 3, RIGHT_UP = 4, RIGHT_DOWN = 5, SWIPE_LEFT = 6, SWIPE_RIGHT = 7;
    private static final int NONE = 0, LEFT = 1, RIGHT = 2, SWIPE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepare = this::prepare;
    private final Runnable completion = this::complete;
    private String vid;
    private int duration;
    /* position when play last (re)started, or where it stands while not playing */
    private int position;
    private long playStart;
    /* ms played before playStart */
    private long watched;
    private boolean prepared, playing, completed, resumeOnActivity;
    private PolyvQuestionVO question;

    private boolean openAd, openTeaser, openQuestion, openSRT, openMarquee, openPreload, autoContinue, needGestureDetector;
    private int preloadSeconds;
    private View bufferingIndicator;
    private PolyvAuxiliaryVideoView auxiliaryVideoView;
    private PolyvBaseMediaController mediaController;

    private int gesture = NONE, lastStep;
    private float downX, downY, lastX, lastY;

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Prepares vid on the main looper: its duration (ms) is the setting polyv.video.duration.<vid>, else polyv.video.duration. */
    public void setVid(String vid, int bitRate, boolean mustFromLocal) {
        release();
        this.vid = vid;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        handler.post(prepare);
    }

    private void prepare() {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(GONE);
        }
        try {
            // The duration comes from a system property rather than from the video itself as in
            // Polyv's view. A missing or unreadable value, or one of zero or less, ends preparing
            // with onError and no onPrepared.
            duration = Integer.parseInt(System.getProperty("polyv.video.duration." + vid, System.getProperty("polyv.video.duration")));
        } catch (NumberFormatException e) {
            duration = 0;
        }
        if (duration <= 0) {
            Log.e(TAG, "no duration set for vid " + vid);
            if (onErrorListener != null) {
                onErrorListener.onError();
            }
            return;
        }
        prepared = true;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        start();
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (completed) {
            completed = false;
            if (position >= duration) {
                position = 0;
            }
        }
        playing = true;
        playStart = SystemClock.uptimeMillis();
        // Unlike Polyv's view, nothing is decoded or drawn: play is only a timer that fires
        // complete() once the rest of the video has elapsed. For example, duration 60000 and
        // position 15000 post it 45000 ms ahead.
        handler.postDelayed(completion, duration - position);
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPlay();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        settle();
        playing = false;
        handler.removeCallbacks(completion);
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPause();
        }
    }

    private void complete() {
        settle();
        playing = false;
        completed = true;
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onCompletion();
        }
    }

    /* moves the time played since playStart into position and watched */
    private void settle() {
        long now = SystemClock.uptimeMillis();
        long played = Math.min(now - playStart, duration - position);
        position += played;
        watched += played;
        playStart = now;
    }

    public void seekTo(int ms) {
        if (!prepared) {
            return;
        }
        if (playing) {
            settle();
            handler.removeCallbacks(completion);
        }
        position = Math.max(0, Math.min(ms, duration));
        if (playing) {
            handler.postDelayed(completion, duration - position);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public boolean isCompletedState() {
        return completed;
    }

    public int getCurrentPosition() {
        return playing ? (int) Math.min(duration, position + SystemClock.uptimeMillis() - playStart) : position;
    }

    public int getDuration() {
        return duration;
    }

    /** Milliseconds actually played since setVid. */
    public int getWatchTimeDuration() {
        return (int) (watched + (playing ? Math.min(SystemClock.uptimeMillis() - playStart, duration - position) : 0));
    }

    public void release() {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(completion);
        vid = null;
        prepared = playing = completed = resumeOnActivity = false;
        duration = position = 0;
        watched = 0;
        question = null;
    }

    public void destroy() {
        release();
    }

    /** Pauses; answers whether it was playing. */
    public boolean onActivityStop() {
        resumeOnActivity = playing;
        pause();
        return resumeOnActivity;
    }

    public void onActivityResume() {
        if (resumeOnActivity) {
            resumeOnActivity = false;
            start();
        }
    }

    /**
     * These switches are only stored here and change nothing, whereas Polyv's view uses them to
     * turn ads, teasers, questions, subtitles, marquee and preloading on or off.
     */
    public void setOpenAd(boolean open) {
        openAd = open;
    }

    public void setOpenTeaser(boolean open) {
        openTeaser = open;
    }

    public void setOpenQuestion(boolean open) {
        openQuestion = open;
    }

    public void setOpenSRT(boolean open) {
        openSRT = open;
    }

    public void setOpenMarquee(boolean open) {
        openMarquee = open;
    }

    public void setOpenPreload(boolean open, int seconds) {
        openPreload = open;
        preloadSeconds = seconds;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    public void setNeedGestureDetector(boolean need) {
        needGestureDetector = need;
    }

    public void setPlayerBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView view) {
        auxiliaryVideoView = view;
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    /** 0..100 of the music stream. */
    public int getVolume() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return Math.round(am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public void setVolume(int volume) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f), 0);
    }

    /** 0..100 of the window's brightness; the system's setting while the window follows it. */
    public int getBrightness(Activity activity) {
        float b = activity.getWindow().getAttributes().screenBrightness;
        if (b < 0) {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127) * 100 / 255;
        }
        return Math.round(b * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(lp);
    }

    /** Host side: pops q if questions are open and a video is prepared (pauses it). */
    public void popQuestion(PolyvQuestionVO q) {
        // A question shows only when the host calls this, whereas Polyv's view pops the questions
        // set for the video by itself as playback reaches them.
        if (!openQuestion || !prepared) {
            return;
        }
        pause();
        question = q;
        if (onQuestionOutListener != null) {
            onQuestionOutListener.onOut(q);
        }
    }

    /** chosen: indexes of the choices; tells the tips listener what the answer earned and plays on. */
    public void answerQuestion(List<Integer> chosen) {
        PolyvQuestionVO q = question;
        question = null;
        if (q == null) {
            return;
        }
        boolean right = chosen != null && new HashSet<>(chosen).equals(new HashSet<>(q.getAnswers()));
        if (right) {
            if (onQuestionAnswerTipsListener != null) {
                onQuestionAnswerTipsListener.onTips(q.getRightTips());
            }
        } else if (q.getWrongShow() == 1) {
            seekTo(getCurrentPosition() - q.getWrongTime() * 1000);
            if (onQuestionAnswerTipsListener != null) {
                onQuestionAnswerTipsListener.onTips(q.getWrongTips(), q.getWrongTime());
            }
        } else if (onQuestionAnswerTipsListener != null) {
            onQuestionAnswerTipsListener.onTips(q.getWrongTips());
        }
        start();
    }

    public void skipQuestion() {
        question = null;
        start();
    }

    public void clearGestureInfo() {
        gesture = NONE;
        lastStep = 0;
    }

    /* tap: click; vertical drag: left/right half up/down; horizontal drag: swipe. Steps (true,false), lift (true,true). */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!needGestureDetector) {
            return super.onTouchEvent(e);
        }
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearGestureInfo();
                downX = lastX = x;
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture == NONE) {
                    float dx = x - downX, dy = y - downY;
                    if (Math.max(Math.abs(dx), Math.abs(dy)) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        break;
                    }
                    gesture = Math.abs(dx) > Math.abs(dy) ? SWIPE : downX < getWidth() / 2f ? LEFT : RIGHT;
                }
                float d = gesture == SWIPE ? x - lastX : y - lastY;
                if (d != 0) {
                    if (gesture == SWIPE) {
                        lastStep = d < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
                    } else if (gesture == LEFT) {
                        lastStep = d < 0 ? LEFT_UP : LEFT_DOWN;
                    } else {
                        lastStep = d < 0 ? RIGHT_UP : RIGHT_DOWN;
                    }
                    gestureCallback(lastStep, false);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                gestureCallback(gesture == NONE ? CLICK : lastStep, true);
                clearGestureInfo();
                break;
            case MotionEvent.ACTION_CANCEL:
                clearGestureInfo();
                break;
        }
        return true;
    }

    private void gestureCallback(int step, boolean end) {
        switch (step) {
            case CLICK:
                if (onGestureClickListener != null) onGestureClickListener.callback(true, end);
                break;
            case LEFT_UP:
                if (onGestureLeftUpListener != null) onGestureLeftUpListener.callback(true, end);
                break;
            case LEFT_DOWN:
                if (onGestureLeftDownListener != null) onGestureLeftDownListener.callback(true, end);
                break;
            case RIGHT_UP:
                if (onGestureRightUpListener != null) onGestureRightUpListener.callback(true, end);
                break;
            case RIGHT_DOWN:
                if (onGestureRightDownListener != null) onGestureRightDownListener.callback(true, end);
                break;
            case SWIPE_LEFT:
                if (onGestureSwipeLeftListener != null) onGestureSwipeLeftListener.callback(true, end);
                break;
            case SWIPE_RIGHT:
                if (onGestureSwipeRightListener != null) onGestureSwipeRightListener.callback(true, end);
                break;
        }
    }
}
