/*
 * Runs a landscape video player with an embedded React Native screen, and wires together the
 * player's gestures, its in-video questions and its watch-progress reporting. onCreate reads the
 * intent extras, builds and configures the player in initView, then mounts the React component in
 * initRN, which starts playback at once only when the "type" extra is true. Public methods such as
 * goplay, setVid, setplay_state and the ID setters let outside callers pick the video, its resume
 * position and the IDs sent with each upload. The media controller's time listener is the hub: it
 * does a one-shot resume seek, switches question popups by play_state, and throttles uploads
 * through saveVideoProgress.
 */
package com.mitevex.train.edu.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevex.train.edu.app.R;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.greendao.VideoDownloadInfo;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.player.PolyvPlayerLightView;
import com.mitevex.train.edu.app.player.PolyvPlayerMediaController;
import com.mitevex.train.edu.app.player.PolyvPlayerProgressView;
import com.mitevex.train.edu.app.player.PolyvPlayerQuestionView;
import com.mitevex.train.edu.app.player.PolyvPlayerVolumeView;
import com.mitevex.train.edu.app.player.SdenuPermission;
import com.mitevex.train.edu.app.player.fragment.PolyvPlayerDanmuFragment;
import com.mitevex.train.edu.app.uitl.GlideUtils;
import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.uitl.MD5Util;
import com.mitevex.train.edu.app.uitl.PolyvLoadDbUtlis;
import com.mitevex.train.edu.app.uitl.PolyvScreenUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionAnswerTipsListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionOutListener2;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;

import okhttp3.Call;

public class PlayVideoActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler,
        View.OnClickListener, PolyvPlayerMediaController.OnGoBackClickListener {
    /**
     * Taken from the application's React Native host; used to forward lifecycle calls and to get
     * the current React context for events.
     */
    private ReactInstanceManager mReactInstanceManager;
    private PopupWindow popWnd_more;
    private LinearLayout myReact;
    private PolyvVideoView videoView;
    private ImageView img_back, img_play, img_download;
    private ImageView img_more;
    private RelativeLayout img_paly_rl;
    /**
     * Target position in milliseconds built up during a swipe seek. 0 means no swipe is in
     * progress, and -1 marks a rewind that reached the start.
     */
    private int fastForwardPos = 0;
    /**
     * Playback state recorded by onActivityStop in onStop; onResume restarts the player only when
     * it is true.
     */
    private boolean isPlay = false;
    private ReactRootView mReactRootView;
    private Context cxt;
    private View topView;
    private String vid;
    private String myClassId = "";//我的班级ID
    private String myClassCourseId = "";//我的课程ID
    private String myClassCourseVideoId = "";//我的视频ID
    private String dbNumber1 = "";
    private String accountId = "";
    /**
     * Resume position in seconds, set by setVid or goplay and applied once as v_pos * 1000 ms by
     * the time listener.
     */
    private int v_pos = 0;
    /**
     * 亮度滑动View
     */
    private PolyvPlayerLightView lightView = null;
    /**
     * 视频内置问题
     */
    private PolyvPlayerQuestionView questionView = null;
    /**
     * 视频控制器
     */
    private PolyvPlayerMediaController mediaController = null;
    /**
     * 视频字幕
     */
    private TextView srtTextView = null;
    /**
     * 辅助视频view
     */
    private PolyvAuxiliaryVideoView auxiliaryVideoView = null;
    /**
     * 辅助视频预加载进度条
     */
    private ProgressBar auxiliaryLoadingProgress = null;
    /**
     * 进度View
     */
    private PolyvPlayerProgressView progressView = null;
    /**
     * 视频View父容器
     */
    private RelativeLayout viewLayout = null;
    /**
     * 主视频预加载进度
     */
    private ProgressBar loadingProgress = null;
    private SdenuPermission permission = null;
    private PolyvPlayerDanmuFragment danmuFragment;
    private ImageView ivLogo = null;
    private TextView txt_play = null;
    private boolean reactLoad = false;
    private int windowHeight = 0;
    private String TAG = "视频播放：";
    private String bussId = "", type_name = "", classInfo = "", videoInfo = "", type_state = "";
    /**
     * Id of the video currently loaded, separate from the intent's vid; the replay overlay and the
     * watch-info value both use it.
     */
    private String Vid = "";
    /**
     * When true, question popups are turned off and no progress is saved or sent to JavaScript;
     * set by setplay_state.
     */
    private boolean play_state = false;
    private PolyvPlayerVolumeView volumeView = null;
    private Timer timer = null;
    private String title = "", img_url = "", shar_url = "";
    private boolean type = false;
    /**
     * One-shot flag: play() sets it to true and the time listener clears it after doing the resume
     * seek.
     */
    private boolean mediaController_type = true;
    private String COUNT_TIMING = "";//保存进度
    private String GET_CURRENT_QUESTION = "";//闯关获取问答接口

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_video_land);
        this.vid = getIntent().getStringExtra("vid");
        cxt = this;
        WindowManager wm = getWindowManager();
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        windowHeight = metric.heightPixels;
        bussId = getIntent().getStringExtra("bussId");
        // Endpoint used by saveVideoProgress for each progress upload.
        COUNT_TIMING = getIntent().getStringExtra("COUNT_TIMING");
        GET_CURRENT_QUESTION = getIntent().getStringExtra("GET_CURRENT_QUESTION");
        type_name = getIntent().getStringExtra("name");
        type_state = getIntent().getStringExtra("type_state");
        videoInfo = getIntent().getStringExtra("videoInfo");
        classInfo = getIntent().getStringExtra("classInfo");
        type = getIntent().getBooleanExtra("type", false);
        // initView must run before initRN, because initRN may call play(), which uses the player
        // views and listeners that initView creates.
        initView();
        initRN();
        permission = new SdenuPermission();
        // The permission request is made only after the player and the React view are in place.
        permission.applyPermission(this, SdenuPermission.OperationType.play);
    }

    /**
     * Mounts the React component named by the "name" extra into fl_viewpager, with bussId,
     * videoInfo and classInfo as its initial props.
     */
    private void initRN() {
        //=====  rn video  ====
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        mReactRootView = new ReactRootView(this);
        Bundle bundle = new Bundle();
        bundle.putString("bussId", bussId);
        bundle.putString("videoInfo", videoInfo);
        bundle.putString("classInfo", classInfo);
        mReactRootView.startReactApplication(mReactInstanceManager, type_name, bundle);
        ((FrameLayout) this.findViewById(R.id.fl_viewpager)).addView(mReactRootView);
        // With the "type" extra set, the intent's vid starts playing right away at automatic
        // bitrate and the play overlay stays hidden.
        if (type == true) {
            String vid = getIntent().getStringExtra("vid");
            Log.e("123123132", "123123131:" + vid);
            img_paly_rl.setVisibility(View.GONE);
            play(vid, PolyvBitRate.ziDong.getNum(), true, false);
        }

    }

    private void initView() {
        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_play = (TextView) findViewById(R.id.txt_play);
        img_play = (ImageView) findViewById(R.id.img_play);
        img_paly_rl = (RelativeLayout) findViewById(R.id.img_paly_rl);
        img_download = (ImageView) findViewById(R.id.img_download);
        // The replay overlay starts hidden; only setIma_play or play() change it afterwards.
        img_paly_rl.setVisibility(View.GONE);
        img_paly_rl.setOnClickListener(this);
        img_download.setOnClickListener(this);
        // 亮度滑动View
        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
        //音量
        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);
        //弹幕
        danmuFragment = new PolyvPlayerDanmuFragment();
        progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);
        // 视频控制器
        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller);
        mediaController.setIvFinishClickCustom(true);
        // Together with the custom-finish flag above, the controller's back button goes to
        // onGoBackClick.
        mediaController.setOnGoBackClickListener(this);
        mediaController.setIvSetVisibility(false);
        mediaController.setFullIconVisibility(false);
        // 视频内置问题
        questionView = (PolyvPlayerQuestionView) findViewById(R.id.polyv_player_question_view);
        // The hide event is left empty, so closing a question triggers nothing more in this
        // activity.
        questionView.setEvent(new PolyvPlayerQuestionView.Event() {
            @Override
            public void hide() {
            }
        });
        // 视频View父容器
        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
        // topView is the same object as viewLayout, so showTop and hideTop show or hide the whole
        // player container.
        topView = viewLayout;
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        mediaController.initConfig(viewLayout);
        mediaController.setDanmuFragment(danmuFragment);
        /**设置当前播放的时间（毫秒）*/
        mediaController.setOnTimeListener((position) -> {
            Log.w("setOnTimeListener", "position:" + position);
            // Resume seek: it waits until the reported position passes 1000 ms, then seeks once.
            // For example, v_pos 125 gives seekTo(125000).
            if (mediaController_type == true && position > 1000) {
                mediaController_type = false;
                videoView.seekTo(v_pos * 1000);
            }
            // In play_state mode the controller's play state becomes true only past 180000 ms (3
            // minutes). Position 200000 passes true; position 90000 passes false.
            if (play_state == true) {
                if (position > 1000 * 180) {
                    mediaController.setPlay_state(play_state);
                } else {
                    mediaController.setPlay_state(false);
                }
                /**设置是否开启弹出问题*/
                videoView.setOpenQuestion(false);
            } else {
                /**设置是否开启弹出问题*/
                videoView.setOpenQuestion(true);
                mediaController.setPlay_state(false);
                saveVideoProgress(position);
                JsEventSender.getInstance().sendPlayVideoEvent(position,
                        mReactInstanceManager.getCurrentReactContext());
            }
        });
        PolyvScreenUtils.generateHeight16_9(this);
        // Forces the landscape layout from the start, after the 16:9 height is generated.
        mediaController.changeToLandscape();
        ivLogo = (ImageView) findViewById(R.id.logo);
        questionView.setPolyvVideoView(videoView);
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);
        videoView.setPlayerBufferingIndicator(loadingProgress);
        videoView.setMediaController(mediaController);
        videoView.setOpenAd(true);// 设置是否开启广告
        videoView.setOpenTeaser(true);// 设置是否开启片头
        videoView.setOpenQuestion(true);// 设置是否开启暂停问答
        videoView.setOpenSRT(true);// 设置是否开启字幕
        videoView.setOpenPreload(true, 2);// 设置是否开启预加载
        videoView.setOpenMarquee(true);// 设置是否开启跑马灯
        videoView.setAutoContinue(true);// 设置是否自动续播
        videoView.setNeedGestureDetector(true);// 设置是否需要手势操作
        set_videoView();
        // Setting the progress view's maximum to the duration lets swipe previews scale against
        // the full length.
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                Log.e("videoView", "videoView:视频准备就绪");
                // 视频预加载好之后调用
                mediaController.preparedView();
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });
        videoView.setOnQuestionOutListener(new IPolyvOnQuestionOutListener2() {

            @Override
            public void onOut(@NonNull PolyvQuestionVO polyvQuestionVO) {
                Log.e("弹出问题，整个问题", new Gson().toJson(polyvQuestionVO));
                // 弹出问题的监听函数
                if (polyvQuestionVO.getType() == 0) {

                    Logger.e("回答问题是否错误提示", "" + polyvQuestionVO.getWrongShow());
                    Log.e("回退时间", "回退时间:" + polyvQuestionVO.getWrongTime());
                    Log.e("回答问题", "回答问题是否可跳过:" + polyvQuestionVO.isSkip());
                    questionView.show(polyvQuestionVO);
                }
            }

        });
        videoView.setOnQuestionAnswerTipsListener(new IPolyvOnQuestionAnswerTipsListener() {
            @Override
            public void onTips(@NonNull String tip) {
                // 回答问题的文字提示的监听函数,弹出提示窗口
                Logger.e("QuestionAnswerTipsListener", tip);
                questionView.showAnswerTips(tip);
            }

            // This variant also carries a duration, logged as seconds to roll back, and passes it
            // to the question view.
            @Override
            public void onTips(@NonNull String tip,
                               int duration) {
                // 回答问题的文字提示的监听函数,弹出提示窗口 带回退时间
                Logger.e("QuestionAnswerTipsListener", tip + "回退秒数" + duration);
                questionView.showAnswerTips(tip, duration);
            }
        });
        /**音量*/
        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.e(TAG, String.format("RightUp %b %b volume %d", fromUser, isEnd,
                        videoView.getVolume()));
                int vol = videoView.getVolume() + 10;

                if (vol > 100) {
                    vol = 100;
                }
                videoView.setVolume(vol);
                volumeView.setViewVolumeValue(vol, isEnd);
            }
        });
        /**音量*/
        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                int vol = videoView.getVolume() - 10;
                if (vol < 0)
                    vol = 0;
                videoView.setVolume(vol);
                volumeView.setViewVolumeValue(vol, isEnd);
            }
        });
        mediaController.set_no_zhibo();
        // A tap toggles the controller only while the player is in a playback state.
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                if (videoView.isInPlaybackState() && mediaController != null) {
                    if (mediaController.isShowing())
                        mediaController.hide();
                    else
                        mediaController.show();
                }
            }
        });
        // Returning true marks the error as handled after the toast with code 20001 is shown.
        videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                Toast.makeText(PlayVideoActivity.this, "当前视频无法播放，请向管理员反馈(error code 20001)",
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        /**亮度*/
        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.d(TAG, String.format("LeftUp %b %b brightness %d", fromUser, isEnd,
                        videoView.getBrightness(PlayVideoActivity.this)));
                int value = videoView.getBrightness(PlayVideoActivity.this) + 5;
                if (value > 100) {
                    value = 100;
                }
                videoView.setBrightness(PlayVideoActivity.this, value);
                lightView.setViewLightValue(value, isEnd);
            }
        });
        /**亮度*/
        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {

            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.d(TAG, String.format("LeftDown %b %b brightness %d", fromUser, isEnd,
                        videoView.getBrightness(PlayVideoActivity.this)));
                int value = videoView.getBrightness(PlayVideoActivity.this) - 5;
                if (value < 0)
                    value = 0;
                videoView.setBrightness(PlayVideoActivity.this, value);
                lightView.setViewLightValue(value, isEnd);
            }
        });
        // 缓冲开始时暂停弹幕，缓冲结束时恢复弹幕
        videoView.setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Returning true marks the event as handled.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 缓冲开始
                        danmuFragment.pause(false);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓冲结束
                        danmuFragment.resume(false);
                        break;
                    default:
                        break;
                }
                // true is returned for every info code, including the ones the switch ignores.
                return true;
            }
        });
    }

    /**
     * Both swipe handlers share fastForwardPos. Intermediate callbacks only move the target and
     * update the preview; the callback with isEnd true does the actual seek and then resets the
     * state.
     */
    private void set_videoView() {
        /** 快退 */
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {

            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.d(TAG, String.format("SwipeLeft %b %b", fromUser, isEnd));
                // The first callback of a swipe seeds the target from the current position,
                // because 0 means no swipe is active.
                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();
                if (isEnd) {
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    videoView.seekTo(fastForwardPos);
                    danmuFragment.seekTo();
                    // After a rewind that ends on a finished video, playback and danmu are
                    // restarted.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                        danmuFragment.resume();
                    }
                    // Reset to 0 so the next swipe seeds afresh.
                    fastForwardPos = 0;
                } else {
                    // Each step moves back 10 s. Reaching zero or below stores -1, not 0, so the
                    // next callback does not seed again from the current position. For example,
                    // 25000 becomes 15000, then 5000, then -1, and on release it is clamped to 0.
                    fastForwardPos = fastForwardPos - 10000;
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;
                    }
                }
                // The preview can receive -1 during a rewind. The last argument is false here and
                // true in the forward handler.
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isEnd, false);
            }
        });
        /** 快进 */
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {

            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.d(TAG, String.format("SwipeRight %b %b", fromUser, isEnd));

                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();
                if (isEnd) {
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                    // When the video has not finished, the handler just seeks. When it has
                    // finished, it seeks and restarts only if the target is short of the end, so a
                    // forward swipe on a finished video stays stopped.
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(fastForwardPos);
                        danmuFragment.seekTo();
                        Log.e("右滑事件111", "右滑事件11:" + fastForwardPos);
                    } else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                        videoView.seekTo(fastForwardPos);
                        Log.e("右滑事件222", "右滑事件22:" + fastForwardPos);
                        danmuFragment.seekTo();
                        videoView.start();
                        danmuFragment.resume();
                    }
                    fastForwardPos = 0;
                } else {
                    // Each step moves forward 10 s, capped at the duration. For example, with a
                    // duration of 60000, 55000 becomes 60000.
                    fastForwardPos = fastForwardPos + 10000;
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isEnd, true);
            }
        });
    }

    /**
     * @param vid        视频id
     * @param bitRate    码率
     * @param autoContinue
     * @param isMustFromLocal
     */
    public void play(final String vid, int bitRate, boolean autoContinue, boolean isMustFromLocal) {
        Log.e("视频播放状态====", "视频是否在播放:" + videoView.isPlaying());
        // An empty or null id returns before any view or player state changes.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        img_paly_rl.setVisibility(View.GONE);
        ivLogo.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        questionView.hide();
        img_back.setVisibility(View.GONE);
        // The current playback is released before the new id is loaded.
        videoView.release();
        try {
            // Arms the one-shot resume seek in the time listener for the video being loaded.
            mediaController_type = true;
            videoView.setVid(vid, bitRate, false);
            // Vid is assigned after setVid, so if setVid throws, Vid keeps the previous id and
            // only the toast is shown.
            this.Vid = vid;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "视频播放错误, 请联系客服!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * React Native calls this when JavaScript does not handle back. It goes straight to the
     * framework's back behaviour.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 视图消失关闭弹窗
        clearGestureInfo();
        mediaController.pause();
        mediaController.remove_Listener_time();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
        MobclickAgent.onPause(this);  // 统计时长


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 横屏时点击返回键切换为竖屏
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this)
                && null != mediaController) {
            mediaController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the time listener that onPause removed.
        mediaController.post_Listener_time();
        mediaController.resume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
        // The player is resumed only if onStop recorded that it was playing.
        if (isPlay) {
            videoView.onActivityResume();
            img_paly_rl.setVisibility(View.GONE);
            danmuFragment.resume();
            video_play();
        }
        MobclickAgent.onResume(this);  // 统计时长
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer options dialog whenever a React instance
        // manager is present.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Hides the seek-progress and volume overlays and clears the player's gesture state.
     */
    private void clearGestureInfo() {
        videoView.clearGestureInfo();
        progressView.hide();
        volumeView.hide();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores whether the video was playing, for onResume to use.
        isPlay = videoView.onActivityStop();  // 或获取播放状态 是否在播放
        danmuFragment.pause();
        video_play();
    }


    @Override
    protected void onDestroy() {
        // Tears down in this order: the React host, the question view, the player, the controller,
        // and finally the React root view.
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        questionView.hide();// 隐藏视频内置问题
        videoView.destroy();
        mediaController.disable();
        mReactRootView.unmountReactApplication();
    }

    public void showTop() {
        topView.setVisibility(View.VISIBLE);
    }

    public void hideTop() {
        topView.setVisibility(View.GONE);
    }

    /**
     * Once the image loads, the video view is hidden and the bitmap shows in ivLogo in its place.
     * Start, failure and cancel do nothing.
     */
    public void loadImage(String url) {
        ImageLoader.getInstance().loadImage(url, DisplayImageOptions.createSimple(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // 图片加载完成后，隐藏视频并显示图片到视频的位置
                        videoView.setVisibility(RelativeLayout.GONE);
                        ivLogo.setVisibility(RelativeLayout.VISIBLE);
                        ivLogo.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }

    public void video_play() {

    }

    /**
     * Returns the last id set through play, setVid or goplay.
     */
    public String getVid() {
        return this.Vid;
    }

    /**
     * Records the id and resume seconds without starting playback; the seek happens after the next
     * play(). num must parse as an int, or Integer.valueOf throws NumberFormatException. For
     * example, "90" leads to seekTo(90000).
     */
    public void setVid(String vid, String num) {
        this.Vid = vid;
        v_pos = Integer.valueOf(num);
    }

    /**
     * Loads the image into ivLogo and shows it. Unlike loadImage, it leaves the video view
     * visible.
     */
    public void setImg(String img) {
        GlideUtils.loadImageView(this, img, ivLogo);
        ivLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the replay overlay.
     */
    public void setIma_play(boolean status) {
        if (status == true) {
            img_paly_rl.setVisibility(View.VISIBLE);
        } else {
            img_paly_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the time listener between question-free, no-upload mode and normal mode.
     */
    public void setplay_state(boolean status) {
        play_state = status;
    }

    /**
     * v_pos is set after play() returns. This still works, because the seek waits for a time
     * callback past 1 s. A num that is not an int throws only after playback has been started.
     */
    public void goplay(final String vid, String num) {
        this.Vid = vid;
        play(vid, PolyvBitRate.ziDong.getNum(), true, false);
        v_pos = Integer.valueOf(num);
    }

    /**
     * This setter and the next four store the IDs that saveVideoProgress sends with every upload.
     */
    public void setMyClassId(String ID) {
        this.myClassId = ID;
    }

    public void setmyClassCourseId(String ID) {
        this.myClassCourseId = ID;
    }

    public void setmyClassCourseVideoId(String ID) {
        this.myClassCourseVideoId = ID;
    }

    public void setdbNumber1(String number) {
        dbNumber1 = number;
    }

    public void setaccountId(String ID) {
        this.accountId = ID;
    }

    /**
     * Sets the text shown in txt_play.
     */
    public void setTxtPlay(String time) {
        txt_play.setText(time);
    }

    /**
     * Position in milliseconds of the last upload; it is the baseline for the 10-second limit.
     */
    private long time = 0;

    /**
     * Uploads at most once per 10 s of playback. For example, with time 60000, s 75000 gives 15000
     * and uploads; s 65000 gives 5000 and returns. After a backward seek, s 30000 gives -30000,
     * time resets to 0 and the call returns; the next call at s 31000 uploads.
     */
    public void saveVideoProgress(long s) {
        long s_time = s - time;
        Log.w("当前时间进度", "s:" + s_time);
        if (s_time < 0) {
            time = 0;
        }
        if (s_time < 10 * 1000) {
            return;
        }
        time = s;
        // The watch duration comes from the player and is combined with myClassId and Vid by
        // MD5Util.getWatchInfo into the watchInfo parameter.
        int videoTime = videoView.getWatchTimeDuration();
        String watchInfo = MD5Util.getWatchInfo(myClassId, Vid, videoTime);
        Log.e("myClassId", myClassId);
        Log.e("myClassCourseId", myClassCourseId);
        Log.e("myClassCourseVideoId", myClassCourseVideoId);
        Log.e("dbNumber1", dbNumber1);
        Log.e("watchInfo", watchInfo);
        Log.e("accountId", accountId);
        Log.e("url", "url:" + COUNT_TIMING);
        // A GET request to COUNT_TIMING with the class, course, video and account IDs. The
        // response is forwarded to JavaScript; errors are only logged.
        OkHttpUtils
                .get()
                .url(COUNT_TIMING)
                .addParams("myClassId", myClassId)
                .addParams("myClassCourseId", myClassCourseId)
                .addParams("myClassCourseVideoId", myClassCourseVideoId)
                .addParams("dbNumber1", dbNumber1)
                .addParams("watchInfo", watchInfo)
                .addParams("accountId", accountId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("保存进度", "Exception：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("保存进度", "保存进度：" + response);
                        JsEventSender.getInstance().SaveVideoLoaclProgress(mReactInstanceManager.getCurrentReactContext(), response);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The replay overlay reloads the current Vid at automatic bitrate.
            case R.id.img_paly_rl:
                img_paly_rl.setVisibility(View.GONE);
                play(getVid(), PolyvBitRate.ziDong.getNum(), true, false);
                break;
            // A download tap tells JavaScript, through the application's React context, which
            // class it was for. This case is the last one, so it ends the switch.
            case R.id.img_download:
                // 通知js点击了下载
                JsEventSender.getInstance().onDownloadClick(MainApplication.getInstance()
                        .getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), myClassId);
        }
    }

    @Override
    public void onGoBackClick() {
        onBackPressed();
    }

    /**
     * 更新本地下载视频信息并发送最新下载数据
     *
     */
    public void updateVideoInfo(String info) {
        // The JSON is parsed into VideoDownloadInfo with Gson, which throws on malformed input.
        // The stored record is then updated before the fresh download data is sent.
        Logger.e("视频播放", info);
        VideoDownloadInfo downloadInfo = new Gson().fromJson(info, VideoDownloadInfo.class);
        PolyvLoadDbUtlis.getInstance().updateData(downloadInfo);
        PolyvLoadDbUtlis.getInstance().sendNewDownloadData();
    }

    // 横屏幕还是竖屏幕
    public enum PlayMode {
        /**
         * Each mode carries a fixed integer code: landScape is 3 and portrait is 4.
         */
        landScape(3), portrait(4);

        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Maps a code back to its mode and returns null for any other value, so getPlayMode(5) is
         * null and callers must check for it.
         */
        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
                default:
                    return null;
            }
        }
    }


}
