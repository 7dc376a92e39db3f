/*
 * Plays a video from the Polyv SDK above a React Native view on one screen. onCreate reads the
 * intent extras. initView wires the player, its media controller, and the gesture, question,
 * error, buffering and play/pause listeners. initRN then mounts the React component and, in
 * direct-link mode, starts a video at once. Public setters hold the video id, the resume second
 * and the course ids that later calls read. The controller's time callback seeks once to the
 * resume point and posts watch progress to the COUNT_TIMING url at most every 10 seconds, sending
 * each reply to JavaScript through JsEventSender.
 */
package com.mitevex.train.edu.app.ui;

import android.content.Context;
import android.content.res.Configuration;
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
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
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

/**
 * Acts as the React back-button handler, so invokeDefaultOnBackPressed can fall through to the
 * platform back behaviour. It is also the click listener for the play-overlay and download views
 * registered in initView.
 */
public class VideoActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler, View.OnClickListener {
    private Context cxt;
    /**
     * Target position in milliseconds, built up across one swipe gesture. A value of 0 is read as
     * "no swipe in progress", so the next swipe callback seeds it from the current position. A
     * value of -1 marks a left swipe that went past the start.
     */
    private int fastForwardPos = 0;
    private boolean isPlay = false;
    /**
     * Course identifiers filled by the setters below and sent as request parameters by
     * saveVideoProgress and onCompletion. They start empty rather than null.
     */
    private String myClassId = "";
    private String myClassCourseId = "";
    private String myClassCourseVideoId = "";
    private String dbNumber1 = "";
    private String accountId = "";
    /**
     * Resume point in whole seconds, set by setVid or goplay. Every use multiplies it by 1000 to
     * get a player position, so 75 becomes a seek to 75000 ms.
     */
    private int v_pos = 0;
    private String mToken = "";
    private PolyvVideoView videoView;
    private ImageView img_back, img_play, img_more;
    private RelativeLayout img_paly_rl;
    private TextView txt_play;
    private PolyvPlayerLightView lightView = null;
    private PolyvPlayerQuestionView questionView = null;
    private PolyvPlayerMediaController mediaController = null;
    private TextView srtTextView = null;
    private PolyvAuxiliaryVideoView auxiliaryVideoView = null;
    private ProgressBar auxiliaryLoadingProgress = null;
    private PolyvPlayerProgressView progressView = null;
    private RelativeLayout viewLayout = null;
    private ProgressBar loadingProgress = null;
    private SdenuPermission permission = null;
    private View topView;
    private PopupWindow popWnd_more;
    private ImageView ivLogo = null;
    private ReactInstanceManager mReactInstanceManager;
    private LinearLayout myReact;
    private ReactRootView mReactRootView;
    private boolean reactLoad = false;
    private int windowHeight = 0;
    private String TAG = "视频播放：";
    /**
     * Business id from the intent. It is the only initial prop given to the React component and
     * the first argument of the watch info built in onPlay.
     */
    private String bussId = "";
    private String type_name = "";
    private String type_state = "";
    /**
     * Id of the current video. play writes it only after setVid succeeds, setVid and goplay write
     * it directly, and getVid, setPlay and both progress requests read it.
     */
    private String Vid = "";
    /**
     * When true, the time callback turns in-player questions off and neither saves nor reports
     * progress. In that state the controller's play state becomes true only once playback passes
     * three minutes.
     */
    private boolean play_state = false;
    private PolyvPlayerDanmuFragment danmuFragment;
    private PolyvPlayerVolumeView volumeView = null;
    private Timer timer = null;
    private ImageView img_download;
    private String title = "";
    private String img_url = "";
    private String shar_url = "";
    /* 区分直接链接所播视频 */
    private boolean type = false;
    /**
     * One-shot flag. Each play call sets it to true, and the first time callback past one second
     * clears it, so the resume seek to v_pos happens once per loaded video.
     */
    private boolean mediaController_type = true;
    /**
     * Url used by both the periodic progress post and the completion request.
     */
    private String COUNT_TIMING = "";
    private String GET_CURRENT_QUESTION = "";

    /* 是否禁止拖动进度条 */
    private boolean isSeekbarNoEnabel = false;

    private boolean svSuccess = false;


    /**
     * Reads the screen metrics and intent extras before initView and initRN. initRN may call play,
     * which needs the views initView looks up and the type flag read here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        cxt = this;
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        windowHeight = dm.heightPixels;
        bussId = getIntent().getStringExtra("bussId");
        COUNT_TIMING = getIntent().getStringExtra("COUNT_TIMING");
        GET_CURRENT_QUESTION = getIntent().getStringExtra("GET_CURRENT_QUESTION");
        type_name = getIntent().getStringExtra("name");
        type_state = getIntent().getStringExtra("type_state");
        type = getIntent().getBooleanExtra("type", false);
        initView();
        initRN();
        // Asks SdenuPermission to apply the permissions for the play operation, with this activity
        // as host.
        this.permission = new SdenuPermission();
        this.permission.applyPermission(this, SdenuPermission.OperationType.play);
    }

    // 初始化RN
    private void initRN() {
        // Reuses the application-wide React instance manager, the same one the download and
        // play-overlay clicks reach through MainApplication.getInstance(). Every
        // getCurrentReactContext call here reads from it.
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        mReactRootView = new ReactRootView(this);
        /* type_name 为 js 中 AppRegistry.registerComponent 注册的名字 */
        Bundle bundle = new Bundle();
        bundle.putString("bussId", bussId);
        // Mounts the component named by type_name with the bundle as its initial props. The root
        // view is then added to the fl_viewpager frame.
        mReactRootView.startReactApplication(mReactInstanceManager, type_name, bundle);
        FrameLayout rn_viewpager = (FrameLayout) findViewById(R.id.fl_viewpager);
        rn_viewpager.addView(mReactRootView);
        // In direct-link mode the id comes from the "vid" extra and plays at once at the automatic
        // bit rate, skipping the overlay. v_pos is still 0 here, so the one-shot resume seek goes
        // to position 0.
        if (type) {
            String vid = getIntent().getStringExtra("vid");
            Log.e("123123132", "123123131:" + vid);
            img_paly_rl.setVisibility(View.GONE);
            play(vid, PolyvBitRate.ziDong.getNum(), true, false);
        }


    }

    /**
     * Looks up the views and configures the player before registering its listeners. set_videoView
     * adds the swipe handlers in the middle of this sequence.
     */
    private void initView() {
        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                onBackPressed();
                // The study-update event is sent after onBackPressed has called finish. finish
                // only schedules the close, so the React manager is still reachable here.
                JsEventSender.getInstance().sendStudyUpdate(VideoActivity.this.mReactInstanceManager.getCurrentReactContext());
            }
        });
        txt_play = (TextView) findViewById(R.id.txt_play);
        img_play = (ImageView) findViewById(R.id.img_play);
        img_paly_rl = (RelativeLayout) findViewById(R.id.img_paly_rl);
        img_download = (ImageView) findViewById(R.id.img_download);
        // Both the download icon and the play overlay start hidden. setIma_play shows the overlay
        // on request, and onConfigurationChanged keeps the download icon hidden in both
        // orientations.
        img_download.setVisibility(View.GONE);
        img_paly_rl.setVisibility(View.GONE);
        img_paly_rl.setOnClickListener(this);
        img_download.setOnClickListener(this);

        // Plays the id last stored in Vid, so setVid or goplay must have run first. An empty id
        // makes play return after only the seek-bar lock step.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_paly_rl.setVisibility(View.GONE);
                play(getVid(), PolyvBitRate.ziDong.getNum(), true, false);
            }
        });

        /* 控制播放器的手势 */
        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);

        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);

        /* 弹幕 */
        danmuFragment = new PolyvPlayerDanmuFragment();
        progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);

        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller);
        mediaController.setIvDownloadVisibility(false);
        questionView = (PolyvPlayerQuestionView) findViewById(R.id.polyv_player_question_view);
        questionView.setEvent(new PolyvPlayerQuestionView.Event() {
            @Override
            public void hide() {
            }
        });

        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
        // topView is the whole player layout, so showTop and hideTop show or hide the entire
        // player area.
        topView = viewLayout;
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

        mediaController.initConfig(viewLayout);
        /* 设定弹幕按钮要打开的弹幕弹出框 */
        mediaController.setDanmuFragment(danmuFragment);
        mediaController.setIvSetVisibility(false);
        // The controller's download button sends the same download-click event, with myClassId, as
        // the img_download view does in onClick.
        mediaController.setOnClickDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载列表
                JsEventSender.getInstance().onDownloadClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), myClassId);
            }
        });

        // Runs on each controller time tick with the position in milliseconds. The first tick past
        // 1000 ms after a play call seeks to v_pos seconds and clears the flag, so later ticks
        // never jump back to the resume point.
        mediaController.setOnTimeListener(new PolyvPlayerMediaController.onTimeListener() {
            @Override
            public void onTimeListener(int ms) {
                Log.w("setOnTimeListener", "position:" + ms);
                if (mediaController_type && ms > 1000) {
                    mediaController_type = false;
                    videoView.seekTo(v_pos * 1000);
                }

                // With play_state true, the controller is told true only after 3 * 60 * 1000 =
                // 180000 ms. At 120000 ms it is still told false; at 200000 ms it is told true.
                if (play_state) {
                    if (ms > 3 * 60 * 1000) {
                        mediaController.setPlay_state(play_state);
                    } else {
                        mediaController.setPlay_state(false);
                    }
                    videoView.setOpenQuestion(false);
                } else {
                    // Here questions are on and saveVideoProgress throttles the server post to one
                    // per 10 seconds. The position is still pushed to JavaScript on every tick,
                    // whatever that throttle decides.
                    videoView.setOpenQuestion(true);
                    mediaController.setPlay_state(false);
                    saveVideoProgress(ms);
                    JsEventSender.getInstance().sendPlayVideoEvent(ms, VideoActivity.this.mReactInstanceManager.getCurrentReactContext());
                }
            }
        });

        /**
         * 根据 playMode 切换横屏或竖屏，默认竖屏
         */
        PolyvScreenUtils.generateHeight16_9(this);
        // Any intent code other than 3 or 4 makes getPlayMode return null, which falls back to
        // portrait, so the switch always receives a value.
        PlayMode playMode = PlayMode.getPlayMode(getIntent().getIntExtra("playMode", PlayMode.portrait.getCode()));
        playMode = playMode == null ? PlayMode.portrait : playMode;
        switch (playMode) {
            case landScape:
                mediaController.changeToLandscape();
                break;
            case portrait:
                mediaController.changeToPortrait();
                break;
        }

        ivLogo = (ImageView) findViewById(R.id.logo);
        /* 问答视图关联播放器 */
        questionView.setPolyvVideoView(videoView);
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);

        /* 设置缓冲进度条 */
        videoView.setPlayerBufferingIndicator(loadingProgress);

        /* videoView 设置关联播放器控制器 mediaController */
        videoView.setMediaController(mediaController);

        /* 设置是否需要使用片头 */
        videoView.setOpenTeaser(true);

        /* 设置是否需要使用广告 */
        videoView.setOpenAd(true);

        /* 设置是否需要显示问题，true为显示，false为不显示 */
        videoView.setOpenQuestion(true);

        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);
        /* 设置是否需要显示跑马灯 */
        videoView.setOpenMarquee(true);
        videoView.setAutoContinue(true);

        /*
         * 设置是否使用手势控制播放器，true为使用，false为不使用
         */
        videoView.setNeedGestureDetector(true);


        // The horizontal swipe handlers live in set_videoView. They are the only code that reads
        // or writes fastForwardPos.
        set_videoView();

        // Once prepared, the progress overlay's maximum becomes the duration. That is the same
        // value the swipe handlers pass alongside each target position.
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                Log.e("videoView", "videoView:视频准备就绪");
                mediaController.preparedView();
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });

        // The question is logged as JSON whatever its type, but only type 0 is shown in the
        // question view.
        videoView.setOnQuestionOutListener(new IPolyvOnQuestionOutListener2() {

            @Override
            public void onOut(@NonNull PolyvQuestionVO video) {
                Log.e("弹出问题，整个问题", new Gson().toJson(video));
                if (video.getType() == 0) {
                    Logger.e("回答问题是否错误提示", "" + video.getWrongShow());
                    Log.e("回退时间", "回退时间:" + video.getWrongTime());
                    Log.e("回答问题", "回答问题是否可跳过:" + video.isSkip());
                    questionView.show(video);
                }
            }
        });

        // The two-argument form also carries a number of seconds, which is passed to the question
        // view with the tip text.
        videoView.setOnQuestionAnswerTipsListener(new IPolyvOnQuestionAnswerTipsListener() {
            @Override
            public void onTips(@NonNull String tips) {
                Logger.e("QuestionAnswerTipsListener", tips);
                questionView.showAnswerTips(tips);
            }

            @Override
            public void onTips(@NonNull String tips, int second) {
                Logger.e("QuestionAnswerTipsListener", tips + "回退秒数" + second);
                questionView.showAnswerTips(tips, second);
            }
        });

        // Each upward right-side callback raises the volume by 10 and clamps at 100, so 95 becomes
        // 100, not 105. The volume view receives the new value and isEnd.
        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.e(TAG, String.format("RightUp %b %b volume %d", fromUser, isEnd, videoView.getVolume()));
                int volume = videoView.getVolume() + 10;
                if (volume > 100) {
                    volume = 100;
                }
                videoView.setVolume(volume);

                volumeView.setViewVolumeValue(volume, isEnd);
            }
        });

        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                // Mirror of the upward handler: the volume drops by 10 and clamps at 0, so 5
                // becomes 0.
                int volume = videoView.getVolume() - 10;
                if (volume < 0) {
                    volume = 0;
                }
                videoView.setVolume(volume);

                volumeView.setViewVolumeValue(volume, isEnd);
            }
        });


        mediaController.set_no_zhibo();

        // A tap toggles the controller only while the player is in a playback state. Taps before a
        // video is loaded do nothing.
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                if (videoView.isInPlaybackState() && mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });


        // Every playback error shows the same toast, and the listener returns true.
        videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                Toast.makeText(VideoActivity.this, "当前视频无法播放，请向管理员反馈(error code 20001)", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // 屏幕亮度增加，左侧上滑
        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.d(TAG, String.format("LeftUp %b %b brightness %d", fromUser, isEnd, videoView.getBrightness(VideoActivity.this)));
                // Brightness moves in steps of 5 rather than the 10 used for volume, clamped to
                // 100, so 98 becomes 100.
                int brightness = videoView.getBrightness(VideoActivity.this) + 5;
                if (brightness > 100) {
                    brightness = 100;
                }
                videoView.setBrightness(VideoActivity.this, brightness);

                lightView.setViewLightValue(brightness, isEnd);
            }
        });

        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.d(TAG, String.format("LeftDown %b %b brightness %d", fromUser, isEnd, videoView.getBrightness(VideoActivity.this)));
                // Lowers brightness by 5 and clamps at 0, so 3 becomes 0.
                int brightness = videoView.getBrightness(VideoActivity.this) - 5;
                if (brightness < 0) {
                    brightness = 0;
                }
                videoView.setBrightness(VideoActivity.this, brightness);

                lightView.setViewLightValue(brightness, isEnd);
            }
        });

        videoView.setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Every info code returns true, including the ones this switch ignores.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START: // 开始缓冲
                        // 开始缓冲需要暂停弹幕
                        danmuFragment.pause(false);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END: // 结束缓冲
                        // 结束缓冲需要开启弹幕
                        danmuFragment.resume(false);
                        break;
                    default:
                        break;
                }
                return true;
            }

        });


        Log.e("setOnPlayPauseListener", "11111111");
        // Playback start reports to JavaScript, completion reports to the server, and pause does
        // nothing.
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {

            /**
             * 开始播放视频
             */
            @Override
            public void onPlay() {

                // Cancels any OkHttp request tagged with this activity before the start is
                // reported.
                OkHttpUtils.getInstance().cancelTag(VideoActivity.this);
                // This watch info uses bussId and the resume position, while the progress requests
                // use myClassId and the watched duration. For v_pos 30 the position passed is
                // 30000.
                String watchInfo = MD5Util.getWatchInfo(bussId, Vid, v_pos * 1000);
                Log.e("保存进度", "@onPlay false");
                svSuccess = false;
                JsEventSender.getInstance().sendClickPlayVideoEvent(watchInfo, myClassCourseId, myClassCourseVideoId, VideoActivity.this.mReactInstanceManager.getCurrentReactContext());
            }

            /**
             * 暂停播放视频
             */
            @Override
            public void onPause() {
            }

            @Override
            public void onCompletion() {
                // On completion the watched duration is sent once with GET to COUNT_TIMING, using
                // the same parameters saveVideoProgress posts. The reply goes to JavaScript
                // unchanged.
                int position = videoView.getWatchTimeDuration();
                String watchInfo = MD5Util.getWatchInfo(myClassId, Vid, position);
                Log.w("myClassId", "myClassId:" + myClassId);
                Log.w("myClassCourseId", "myClassCourseId:" + myClassCourseId);
                Log.w("myClassCourseVideoId", "myClassCourseVideoId:" + myClassCourseVideoId);
                Log.w("dbNumber1", "dbNumber1:" + dbNumber1);
                Log.w("watchInfo", "watchInfo:" + watchInfo);
                Log.w("accountId", "accountId:" + accountId);
                Log.w("url", "url:" + COUNT_TIMING);
                OkHttpUtils.get().url(COUNT_TIMING).addParams("myClassId", myClassId).addParams("myClassCourseId", myClassCourseId).addParams("myClassCourseVideoId", myClassCourseVideoId).addParams("dbNumber1", dbNumber1).addParams("watchInfo", watchInfo).addParams("accountId", accountId).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged and not retried.
                        Log.e("保存进度", "Exception：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("保存进度", "保存进度：" + response);
                        JsEventSender.getInstance().SaveVideoProgress(VideoActivity.this.mReactInstanceManager.getCurrentReactContext(), response);
                    }
                });

            }
        });
    }

    /**
     * Registers the left and right swipe handlers. Callbacks with isEnd false step fastForwardPos
     * by 10 seconds and update the overlay. Only the callback with isEnd true seeks, then resets
     * the value.
     */
    private void set_videoView() {
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.d(TAG, String.format("SwipeLeft %b %b", fromUser, isEnd));
                // Zero means the gesture has just begun, so the start point becomes the current
                // player position.
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                if (isEnd) {
                    // -1 means earlier steps went past the start, so the final seek lands on 0.
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    videoView.seekTo(fastForwardPos);
                    danmuFragment.seekTo();
                    // If the video had already finished, it is restarted after the seek and the
                    // danmu resumes with it.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                        danmuFragment.resume();
                    }
                    // Resets the value so the next gesture seeds itself from the player position
                    // again.
                    fastForwardPos = 0;
                } else {
                    // Each step goes back 10 s. From 25000 ms, three steps give 15000, 5000, then
                    // -5000, stored as -1. A sum of exactly 0 is also stored as -1, because 0
                    // would make the next callback reseed from the current position.
                    fastForwardPos -= 10000;
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;
                    }
                }
                // The overlay gets the pending target, which is -1 during an overshoot and 0 after
                // the final reset. The false argument marks a backward move.
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isEnd, false);
            }
        });

        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean fromUser, boolean isEnd) {
                Log.d(TAG, String.format("SwipeRight %b %b", fromUser, isEnd));
                // Same seeding rule as the left swipe: 0 means the gesture has just begun.
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }

                if (isEnd) {
                    // The final target is clamped to the duration before any seek.
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                    /* 禁止拖动时最多只能快进到已播放的位置 */
                    if (!videoView.isCompletedState()) {
                        // With the seek bar locked, a target at or past the resume point is cut
                        // back to v_pos seconds. For v_pos 120, a swipe to 150000 ms seeks to
                        // 120000, while a swipe to 90000 seeks to 90000.
                        if (isSeekbarNoEnabel) {
                            if (fastForwardPos >= v_pos * 1000) {
                                videoView.seekTo(v_pos * 1000);
                            } else {
                                videoView.seekTo(fastForwardPos);
                            }
                        } else {
                            videoView.seekTo(fastForwardPos);
                        }

                        danmuFragment.seekTo();
                        Log.e("右滑事件111", "右滑事件11:" + fastForwardPos);
                    } else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                        // Reached only when the video has finished and the target falls short of
                        // its end, so a target equal to the duration leaves it finished. The same
                        // lock rule applies, then playback and danmu restart.
                        if (isSeekbarNoEnabel) {
                            if (fastForwardPos >= v_pos * 1000) {
                                videoView.seekTo(v_pos * 1000);
                            } else {
                                videoView.seekTo(fastForwardPos);
                            }
                        } else {
                            videoView.seekTo(fastForwardPos);
                        }
                        Log.e("右滑事件222", "右滑事件22:" + fastForwardPos);
                        danmuFragment.seekTo();
                        videoView.start();
                        danmuFragment.resume();
                    }
                    fastForwardPos = 0;
                } else {
                    // Each step goes forward 10 s and clamps to the duration. For a 65000 ms video
                    // starting at 50000, one step gives 60000 and the next 65000.
                    fastForwardPos += 10000;
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                }
                // The true argument marks a forward move for the overlay.
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isEnd, true);
            }
        });

    }

    /**
     * Loads pVid into the player at the given bit rate after hiding the overlay, cover and
     * question view and showing the player and back button. mediaController_type is reset first,
     * so the time callback repeats its one-shot resume seek for the new video.
     */
    public void play(String pVid, int bitrate, boolean startNow, boolean isMustFromLocal) {
        Log.e("视频播放状态====", "视频是否在播放:" + videoView.isPlaying());
        // The seek-bar lock is applied before the empty-id check, so it takes effect even when no
        // video is loaded.
        if (isSeekbarNoEnabel) {
            mediaController.setnosb(true);
        }
        if (TextUtils.isEmpty(pVid)) {
            return;
        }
        img_paly_rl.setVisibility(View.GONE);
        ivLogo.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        questionView.hide();
        img_back.setVisibility(View.VISIBLE);
        // Releases the current stream before the new id is set on the same player.
        videoView.release();
        try {
            mediaController_type = true;
            videoView.setVid(pVid, bitrate, isMustFromLocal);
            this.Vid = pVid;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "视频播放错误, 请联系客服!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * React calls this when JavaScript does not handle back. super.onBackPressed goes to the
     * platform behaviour and bypasses this class's onBackPressed override.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /* 系统返回键 */
    @Override
    public void onBackPressed() {
        // Closes the screen directly. In landscape, onKeyDown consumes the back key first.
        finish();
    }

    /* 横屏时按返回键切回竖屏 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key in landscape keeps it from the superclass, so the activity turns
        // to portrait instead of closing. This needs a non-null controller.
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this) && mediaController != null) {
            mediaController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the current resources rather than from newConfig. Landscape
        // hides the back button and React view; portrait shows them again. The download icon stays
        // hidden either way.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            img_back.setVisibility(View.GONE);
            mReactRootView.setVisibility(View.GONE);
            img_download.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mReactRootView.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            img_download.setVisibility(View.GONE);
        }
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {// 键盘可用状态

        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {//键盘不可用状态

        }
    }

    /**
     * Clears the player's gesture state and hides the progress and volume overlays. onPause calls
     * it so an interrupted gesture leaves neither overlay up.
     */
    private void clearGestureInfo() {
        videoView.clearGestureInfo();
        progressView.hide();
        volumeView.hide();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posts the controller's time listener again after onPause removed it, so resume seeking
        // and progress saving continue.
        mediaController.post_Listener_time();
        mediaController.resume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(VideoActivity.this, VideoActivity.this);
        }
        // The player, overlay and danmu are restored only when onStop recorded playback as active.
        if (isPlay) {
            videoView.onActivityResume();
            img_paly_rl.setVisibility(View.GONE);
            danmuFragment.resume();
            video_play();
        }

        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options dialog whenever a manager exists.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The order runs: gesture overlays cleared, controller paused, then its time listener
        // removed until onResume posts it again. After that the React host and the player are
        // paused.
        clearGestureInfo();
        mediaController.pause();
        mediaController.remove_Listener_time();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
        videoView.pause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records whether the video was playing so that onResume can restore it.
        isPlay = videoView.onActivityStop();
        danmuFragment.pause();
        video_play();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the React host before tearing down the player and controller. It then unmounts
        // the component from the root view created in initRN.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        questionView.hide();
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
     * Loads the image asynchronously. Only on success does it hide the player and show the bitmap
     * in the cover view; a failure or cancellation leaves the views unchanged.
     */
    public void loadImage(String url) {
        // 加载图片并显示为封面
        ImageLoader.getInstance().loadImage(url, DisplayImageOptions.createSimple(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                videoView.setVisibility(View.GONE);
                ivLogo.setVisibility(View.VISIBLE);
                ivLogo.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * 获取视频id
     */
    public String getVid() {
        return this.Vid;
    }

    /**
     * 设置视频id
     */
    public void setVid(String vid, String time) {
        this.Vid = vid;
        // time is parsed as whole seconds. Integer.valueOf throws NumberFormatException for null
        // or non-numeric text such as "12.5", after Vid has already been replaced.
        this.v_pos = Integer.valueOf(time);
    }

    /**
     * 设置是否禁止拖动进度条
     */
    public void setIsSeekbarNoEnabel(boolean isSeekbarNoEnabel) {
        this.isSeekbarNoEnabel = isSeekbarNoEnabel;
    }

    public void setImg(String img_url) {
        // Shows the cover through GlideUtils without hiding the player, unlike loadImage.
        GlideUtils.loadImageView(this, img_url, ivLogo);
        ivLogo.setVisibility(View.VISIBLE);
    }

    public void setIma_play(boolean set) {
        // Toggles the play overlay, whose click sends the online-play event to JavaScript in
        // onClick.
        if (set) {
            img_paly_rl.setVisibility(View.VISIBLE);
        } else {
            img_paly_rl.setVisibility(View.GONE);
        }
    }

    public void setplay_state(boolean play_state) {
        // Read on every time tick, so a change takes effect on the next tick.
        this.play_state = play_state;
    }

    /**
     * Starts the video first and sets the resume point afterwards. The resume seek happens in a
     * later time callback past 1000 ms, so it reads the new value. A time that cannot be parsed
     * throws after playback has already begun.
     */
    public void goplay(final String id, final String time) {
        this.Vid = id;
        play(id, PolyvBitRate.ziDong.getNum(), true, false);
        this.v_pos = Integer.valueOf(time);

    }

    public enum PlayMode {
        /**
         * Only codes 3 and 4 are recognised; getPlayMode returns null for any other code.
         */
        landScape(3), portrait(4);

        private final int code;

        private PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return PlayMode.landScape;
                case 4:
                    return PlayMode.portrait;
            }
            return null;
        }
    }

    public void setMyClassId(String myClassId) {
        // These setters only store values. The next periodic save or the completion report reads
        // them; nothing is sent at once.
        Logger.e("设置setMyClassId");
        this.myClassId = myClassId;
    }

    public void setmyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public void setmyClassCourseVideoId(String myClassCourseVideoId) {
        this.myClassCourseVideoId = myClassCourseVideoId;
    }

    public void setdbNumber1(String dbNumber1) {
        this.dbNumber1 = dbNumber1;
    }

    public void setaccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setTxtPlay(String time) {
        txt_play.setText(time);
    }

    /**
     * 保存进度
     */
    private long time = 0l;

    /**
     * Throttles server saves to one per 10 seconds of playback position, measured from the last
     * saved position kept in time.
     */
    public void saveVideoProgress(long currentPosition) {
        /* 每 10 秒保存一次进度 */
        long s = (currentPosition - time);
        Log.w("当前时间进度", "s:" + s);
        // A position behind the last save resets the baseline to 0, but this tick still returns.
        // After a save at 60000, a seek back to 20000 is skipped, and a tick at 21000 then saves
        // against 0.
        if (s < 0) {
            time = 0;
        }
        // Example: with the last save at 30000, a tick at 38000 gives 8000 and returns. A tick at
        // 40500 gives 10500 and saves, moving the baseline to 40500.
        if (s < 10000) {
            return;
        }
        time = currentPosition;
        // The value sent is the player's watched duration, not currentPosition. MD5Util wraps it
        // together with myClassId and Vid.
        int position = videoView.getWatchTimeDuration();
        String watchInfo = MD5Util.getWatchInfo(myClassId, Vid, position);
        Log.e("myClassId", "myClassId:" + myClassId);
        Log.e("myClassCourseId", "myClassCourseId:" + myClassCourseId);
        Log.e("myClassCourseVideoId", "myClassCourseVideoId:" + myClassCourseVideoId);
        Log.e("dbNumber1", "dbNumber1:" + dbNumber1);
        Log.e("watchInfo", "watchInfo:" + watchInfo);
        Log.e("accountId", "accountId:" + accountId);
        Log.e("url", "url:" + COUNT_TIMING);
        // Posted with OkHttp. The response string goes to JavaScript unchanged, and failures are
        // only logged.
        OkHttpUtils.post().url(COUNT_TIMING).addParams("myClassId", myClassId).addParams("myClassCourseId", myClassCourseId).addParams("myClassCourseVideoId", myClassCourseVideoId).addParams("dbNumber1", dbNumber1).addParams("watchInfo", watchInfo).addParams("accountId", accountId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("保存进度1", "Exception：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("保存进度1", "保存进度：" + response);

                JsEventSender.getInstance().SaveVideoProgress(VideoActivity.this.mReactInstanceManager.getCurrentReactContext(), response);
            }
        });
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View v) {
        // Both events go through the application-wide React manager with myClassId. img_paly_rl
        // sends the online-play event, img_download the download event, and any other view does
        // nothing.
        switch (v.getId()) {
            case R.id.img_paly_rl:
                JsEventSender.getInstance().onlinePlayClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), myClassId);
                break;
            case R.id.img_download:
                JsEventSender.getInstance().onDownloadClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), myClassId);
                break;

        }
    }

    public void video_play() {
    }

    public void setPlay() {
        // Does the same as tapping img_play: hides the overlay and plays the stored Vid at the
        // automatic bit rate.
        img_paly_rl.setVisibility(View.GONE);
        play(getVid(), PolyvBitRate.ziDong.getNum(), true, false);

    }

    public void setSvSuccess(boolean svSuccess) {
        this.svSuccess = svSuccess;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }
}
