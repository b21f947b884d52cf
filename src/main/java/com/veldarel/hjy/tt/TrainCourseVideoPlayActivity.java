/*
 * Plays one day's list of training action videos in order, looping each clip for a set number of
 * repetitions while audio cues and a one-second timer track progress. playVideo sets the title,
 * loads the current action into mVideo and plays its introduction sounds through player. Each
 * sound's completion chains to the next one, then to the begin sound in audioPlayer, whose
 * completion restarts the clip and starts the Timer. Every second the Timer posts message 200 to
 * VideoPlayerHandler, which updates the arcs and text, plays a count cue at each repetition
 * boundary, and either moves video_index forward or calls finishedPlayed once the action's total
 * seconds are reached. Play/pause buttons, onPause and the stop popup coordinate through stopPlay,
 * reStartPlay and the static pause flags.
 */
package com.veldarel.hjy.tt;

import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.app.base.inits.BaseActivity;
import com.ns.mutiphotochoser.utils.Common;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.SkinTrainWithBeginAndEndPresenter;
import com.base.video.DensityUtil;
import com.base.video.FullScreenVideoView;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.SkinDaysDetailsEntity;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.entitiy.SkinTrainInfoData;
import com.veldarel.hjy.entitiy.SkinTrainVideoInfo;
import com.veldarel.hjy.entitiy.SoundVideoInfo;
import com.veldarel.hjy.view.popuwindow.PopupTrainActionWindow;
import com.veldarel.hjy.view.popuwindow.PopupTrainFinishedWindow;
import com.veldarel.hjy.view.popuwindow.PopupTrainVideoStopWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.triggertrap.seekarc.SeekArc;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TrainCourseVideoPlayActivity extends BaseActivity implements PopupTrainVideoStopWindow.PopupTrainVideoStopWindowDismissListener,
        SkinTrainWithBeginAndEndPresenter.ISkinTrainWithBeginAndEnd {

    @Bind(R.id.videoview)
    FullScreenVideoView mVideo;
    @Bind(R.id.video_process)
    RoundCornerProgressBar video_process;
    @Bind(R.id.train_land_process_bar)
    RoundCornerProgressBar train_land_process;
    @Bind(R.id.instanceSeekArcOut)
    SeekArc instanceSeekArcOut;
    @Bind(R.id.train_title)
    TextView train_title;
    @Bind(R.id.land_progress_txt)
    TextView land_progress_txt;
    @Bind(R.id.port_progress_txt)
    TextView port_progress_txt;
    @Bind(R.id.video_name)
    TextView video_name;
    @Bind(R.id.top_layout)
    View top_layout;
    @Bind(R.id.voice_switch)
    ImageView voice_switch;
    @Bind(R.id.bottom_layout)
    View bottom_layout;
    @Bind(R.id.center_layout)
    View center_layout;
    @Bind(R.id.train_introduce_popup)
    View train_introduce_popup;
    @Bind(R.id.videoview_parent_layout)
    View videoview_parent_layout;
    @Bind(R.id.backBtnLayout)
    View backBtnLayout;
    @Bind(R.id.train_port_video_progress)
    SeekArc train_port_video_progress;
    @Bind(R.id.train_port_layout_play)
    View train_port_layout_play;
    @Bind(R.id.train_port_video_progress_lyout)
    View train_port_video_progress_lyout;
    @Bind(R.id.progress_layout)
    View progress_layout;
    @Bind(R.id.play_btn)
    ImageView play_btn;
    @Bind(R.id.train_play_land_btn)
    ImageView train_play_land_btn;

    @Bind(R.id.train_arrow_left_land_btn)
    ImageView train_arrow_left_land_btn; //上一个video

    @Bind(R.id.train_arrow_right_layout)
    View train_arrow_right_layout; //下一个视频

    @Bind(R.id.train_arrow_left_layout)
    View train_arrow_left_layout; //上一个视频

    @Bind(R.id.train_arrow_right_land_btn)
    ImageView train_arrow_right_land_btn; //下一个视频

    /**
     * Delay in milliseconds used by resetHideAndShow before hideRunnable runs.
     */
    private static final int HIDE_TIME = 5000;  //5S

    /**
     * Plays the introduction sound files from sound_list. onCreate gives it the 605 completion
     * listener, and playSound reuses this same instance for every entry.
     */
    MediaPlayer player;     //视频音频
    AudioManager mAudioManager;
    int maxVolume = 0;
    int currentVolume = 0;

    private String videoUrl = "/sdcard/Trunk/download/stretch.mp4";

    /**
     * onCreate replaces this list with course_details.getVideoList(). It is always indexed as
     * video_index - 1.
     */
    ArrayList<SkinTrainVideoInfo> video_list = new ArrayList<SkinTrainVideoInfo>();

    ArrayList<SoundVideoInfo> sound_list = new ArrayList<>();

    /**
     * Index of the next sound_list entry playNextSound will play. playVideoIntroduce resets it to
     * 0.
     */
    int sound_index = 0;

    /**
     * These three completion codes are matched as literal case labels in
     * MediaPlayerOnCompletionListener, so changing a value here also requires changing the
     * matching case.
     */
    private static int VIDEO_FINISHED_CODE = 600;

    private static int VIDEO_INTRODUCE_FINISHED_CODE = 605;

    private static int VIDEO_BEGIN_CODE = 610;

    /**
     * Pixel size of the most recently prepared video, recorded in onPrepared. The portrait branch
     * of setVideoWidthAndHeight uses it to keep the aspect ratio.
     */
    private float width;
    private float height;

    /**
     * Base folder for media. Each relative video or sound url is appended to it with
     * File.separator.
     */
    String fileDirectory = "";

    /**
     * Multiplier in the case 1 progress formula. Message 100 increments it, message 101 sets it to
     * 0, and resetVideoParams sets it back to 1.
     */
    int count = 1;

    /**
     * Number of times the current action repeats, taken from getReplycount.
     */
    int sum_count = 1;

    /**
     * Holds milliseconds, not seconds: each tick adds 1000, and the handler divides by 1000 to get
     * seconds.
     */
    int hadPlaySeconds = 0;

    int all_action_count = 20;

    /**
     * One-based position of the current action in video_list. The clamps keep it between 1 and
     * video_list.size().
     */
    int video_index = 1;

    /**
     * Length in seconds of one repetition, taken from getVideo_duration.
     */
    int video_length = 5;

    /**
     * isFinished and isBegining must both be false for a 610 completion to start a new Timer.
     * isBegining alone decides whether a tick is counted.
     */
    boolean isFinished = false;

    boolean isBegining = false;

    /**
     * Set by onPause when ticks were running, so that reStartPlay can turn isBegining back on.
     */
    boolean isBeginingPaused = false;

    boolean isStartReported = false;

    /**
     * Same values as the handler's case labels 200, 100 and 101. Only update_finish_progress is
     * sent, by the Timer.
     */
    int update_finish_progress = 200;   //整体播放完进度

    int update_video_count = 100;      //每个动作播放进度

    int reset_video_count = 101;      //重置每个动作播放进度

    /**
     * tid is sent in the end report, and timg is passed to the finished popup.
     */
    long tid = 0;

    String tname = "";

    String timg = "";

    SkinDaysDetailsEntity course_details;

    int day_index = 1;      //用于播放第几份视频

    /**
     * Created during activity construction on the main thread, so it runs on the main looper. The
     * Timer thread posts to it, which keeps all view updates on the UI thread.
     */
    private VideoPlayerHandler mHandler = new VideoPlayerHandler();

    class VideoPlayerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: {
                        if (mVideo != null) {
                            // Scales the clip position across all repetitions. For example,
                            // position 2500 of duration 5000 with count 2 and sum_count 3 gives
                            // 2500*100*2/15000 = 33.
                            int progress = mVideo.getCurrentPosition() * 100 * count / (mVideo.getDuration() * sum_count);
                            instanceSeekArcOut.setProgress(progress);
                            train_port_video_progress.setProgress(progress);
                        }

                        break;
                    }
                    case 100: {
                        count++;
                        break;
                    }
                    case 101: {
                        // Restarting the count at 0 also marks ticks as running.
                        count = 0;
                        isBegining = true;
                        break;
                    }
                    case 200: {
                        // A tick is counted only while ticks are enabled and the clip is actually
                        // playing, so a paused video does not advance the count.
                        if (mVideo != null && isBegining) {
                            if (mVideo.isPlaying()) {
                                hadPlaySeconds += 1000;
                                // Total length of the action in milliseconds. With sum_count 3 and
                                // video_length 5 it is 15000, so after 6 ticks progress_ is
                                // 6000*100/15000 = 40.
                                int length = sum_count * video_length * 1000;       //总的时间
                                int progress_ = hadPlaySeconds * 100 / length;
                                instanceSeekArcOut.setProgress(progress_);
                                train_port_video_progress.setProgress(progress_);
                                int had = hadPlaySeconds / 1000;
                                int total = sum_count * video_length;
                                // Once had passes total, a tick changes nothing.
                                if (had <= total) {
                                    // The literal "'\'" produces two apostrophes, so the text
                                    // reads like "6 / 15''".
                                    String pro_txt = had + " / " + total + "'\'";
                                    land_progress_txt.setText(pro_txt);
                                    port_progress_txt.setText(pro_txt);

                                    EasyLog.e("-----------had = " + had + "\t\t\tvideo_length = " + video_length);
                                    // A count cue plays at each repetition boundary. With
                                    // video_length 5, had 5 plays cue 2 and had 10 plays cue 3.
                                    if (had % video_length == 0) {
                                        //播放次数
                                        EasyLog.e("-----------sum_count = " + sum_count);
                                        playNumberAudio((had / video_length) + 1);
                                    }
                                    if (had == total) {
                                        // If the last action has just reached its total, the run
                                        // ends. The return skips super.handleMessage.
                                        if (video_index == video_list.size()) {
                                            finishedPlayed();
                                            return;
                                        } else {
                                            video_index++;
                                            if (video_index >= video_list.size()) {
                                                video_index = video_list.size();
                                            }
                                            setVideoName();
                                        }
                                        if (video_index <= video_list.size()) {
                                            // resetVideoParams cancels the old Timer and zeroes
                                            // the counters before playVideo starts the next
                                            // action's chain.
                                            resetVideoParams();
                                            playVideo();
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    }

    Timer timer = new Timer();

    /**
     * Posted by resetHideAndShow, and removed again in finishedPlayed.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

    @Override
    protected String getActivityName() {
        return "TrainCourseDetailActivity";
    }

    SkinTrainEntity course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   //设置不能锁屏
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_train_course_video_play);
        ButterKnife.bind(this);

        mAudioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        skinTrainWithBeginAndEndPresenter = new SkinTrainWithBeginAndEndPresenter(this);

        // The speaker icon reflects the ringer mode. Vibrate mode counts as not silent.
        if (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            voice_switch.setImageResource(R.drawable.train_open_voice);
        } else if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            voice_switch.setImageResource(R.drawable.train_close_voice);
        }

        // All extras are read in one try block. If any step throws, the rest of the block is
        // skipped, and video_list stays the empty list from its field initializer.
        try {
            tid = getIntent().getExtras().getLong("tid", 0);
            is_join = getIntent().getExtras().getInt("is_join", 0);
            tname = getIntent().getExtras().getString("tname", "");
            timg = getIntent().getExtras().getString("timg", "");
            fileDirectory = getIntent().getExtras().getString("fileDirectory", "");
            course = (SkinTrainEntity) getIntent().getExtras().getSerializable("course");
            course_details = (SkinDaysDetailsEntity) getIntent().getExtras().getSerializable("course_details");
            video_list = course_details.getVideoList();

            int day_num = course_details.getDay_number();

            train_title.setText(StringUtils.formatString(course.getTrain_name()));

            video_process.setMax(course.getTrain_cycle());
            video_process.setProgress(course_details.getComplete_day());

            train_land_process.setMax(course.getTrain_cycle());
            train_land_process.setProgress(course_details.getComplete_day());

            // These calls replace the train-cycle maximum set above with the number of actions, so
            // both bars measure actions.
            video_process.setMax(video_list.size());
            train_land_process.setMax(video_list.size());

            try {
                day_index = Integer.valueOf(day_num);
            } catch (Exception e) {

            }

            // Clamps to the last valid index. For example, a list of 3 with day_number 5 gives
            // day_index 2.
            if(day_index >= video_list.size()){
                day_index = video_list.size() - 1;
            }

            videoUrl = fileDirectory + File.separator + video_list.get(day_index).getVideo_url();

            EasyLog.e("videoUrl = " + videoUrl);
            EasyLog.e("video size = " + video_list.size());

            video_name.setText(StringUtils.formatString(course.getTrain_name()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        instanceSeekArcOut.setProgress(0);

        try {
            player = new MediaPlayer();
            // Every introduction sound plays through this one player, so it needs only this single
            // 605 listener.
            player.setOnCompletionListener(new MediaPlayerOnCompletionListener(VIDEO_INTRODUCE_FINISHED_CODE));
            // Scales a 480x272 base to the screen width while keeping the ratio. A 1080-pixel-wide
            // screen gives 1080*272/480 = 612.
            int width_ = 480;
            int height_ = 272;
            if (width_ < TrunkApplication.screenSize.x) {
                int temp = TrunkApplication.screenSize.x * height_ / width_;
                width_ = TrunkApplication.screenSize.x;
                height_ = temp;
            }
            Log.e("playVideo  = ", "width_ = " + width_ + ", height_ = " + height_);
            setVideoWidthAndHeight(width_, height_);
            // Starts the first action's chain of video load, introduction sounds, begin sound and
            // Timer.
            playVideo();
        } catch (Exception e) {
        }

    }

    /**
     * The order matters: the title and clip are set before the introduction sounds begin, and
     * mVideo starts on its own once prepared. Exceptions are swallowed.
     */
    private void playVideo() {
        try {
            setVideoName();
            beginPlayTrainVideo();
            playVideoIntroduce();
        } catch (Exception e) {

        }
    }

    /**
     * The first branch leaves audioPlayer non-null, so the second if is skipped and exactly one
     * new begin_train player is created per call. Its completion fires code 610.
     */
    private void playLocalAudio() {
        try {
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer.reset();
                audioPlayer.release();
                audioPlayer = null;
                audioPlayer = MediaPlayer.create(this, R.raw.begin_train);
                audioPlayer.start();
                audioPlayer.setOnCompletionListener(new MediaPlayerOnCompletionListener(VIDEO_BEGIN_CODE));
            }
            if (audioPlayer == null) {
                audioPlayer = MediaPlayer.create(this, R.raw.begin_train);
                audioPlayer.start();
                audioPlayer.setOnCompletionListener(new MediaPlayerOnCompletionListener(VIDEO_BEGIN_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values below 1 are ignored. Any cue already playing is released and replaced, and no
     * completion listener is set, so a cue does not chain to anything.
     */
    private void playNumberAudio(int index) {
        if (index < 1) {
            return;
        }
        try {
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer.reset();
                audioPlayer.release();
                audioPlayer = null;
                audioPlayer = MediaPlayer.create(this, soundIndex(index));
                audioPlayer.start();
            }
            if (audioPlayer == null) {
                audioPlayer = MediaPlayer.create(this, soundIndex(index));
                audioPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the action detail popup for the current action (video_index - 1). Only mVideo is
     * paused here; player and audioPlayer are left as they are.
     */
    @OnClick(R.id.train_introduce_popup)
    public void train_introduce_popup(){
        // Pauses mVideo directly and sets isVideoPause if it was playing, so reStartPlay resumes it.
        try{
            if (mVideo.isPlaying()) {
                isVideoPause = true;
            }
            mVideo.pause();
            this.play_btn.setImageResource(R.drawable.train_stop_btn);
            this.train_play_land_btn.setImageResource(R.drawable.train_stop_land_btn);
            SkinTrainVideoInfo videoInfo = video_list.get(video_index - 1);
            new PopupTrainActionWindow().show(this, videoInfo, course);
        }catch(Exception exception){

        }
    }

    /**
     * Called from playVideo, on every 600 completion and on the 610 completion. It reloads the
     * current clip each time, and the clip starts when prepared.
     */
    public void beginPlayTrainVideo() {
        if (video_index >= video_list.size()) {
            video_index = video_list.size();
        }
        if (video_index <= 1) {
            video_index = 1;
        }

        // Both bars show the one-based action position.
        train_land_process.setProgress(video_index);
        video_process.setProgress(video_index);

        SkinTrainVideoInfo actionEntity = video_list.get(video_index - 1);

        if (actionEntity != null) {
            // The start report is sent the first time this runs on the first action, not again on
            // loop restarts or the restart at 610.
            if (video_index == 1 && !isStartReported) {
                isStartReported = true;
                SkinTrainInfoData model = new SkinTrainInfoData();
                model.setAction_(HttpAction.TRAIN_VIDEO_DETAILS);
                model.setTid(actionEntity.getTid());            //课程id
                model.setDid(actionEntity.getDid());            //天数id
                model.setVid(actionEntity.getId());             //视频id
                model.setDay_number(course_details.getDay_number());
                model.setIs_lastvideo(0);
                model.setIs_lastday(0);
                HttpBuilder.executorService.execute(skinTrainWithBeginAndEndPresenter.getHttpRunnable(this, model));
            }
            // Refreshes the per-action timing on every call, which the tick handler reads to
            // compute total.
            video_length = actionEntity.getVideo_duration();
            sum_count = actionEntity.getReplycount();
            String playurl = fileDirectory + File.separator + actionEntity.getVideo_url();
            EasyLog.e("playurl = " + playurl);
            mVideo.setVideoPath(playurl);

            mVideo.requestFocus();
            // Records the video size that the portrait layout uses for its aspect ratio, then
            // starts playback.
            mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    width = mp.getVideoWidth();
                    height = mp.getVideoHeight();
                    mVideo.start();
                }
            });
            // Code 600 reloads the same clip when it ends, so the clip keeps looping until the
            // tick handler moves to another action.
            mVideo.setOnCompletionListener(new MediaPlayerOnCompletionListener(VIDEO_FINISHED_CODE));
        }

    }

    /**
     * Drives the per-action chain by code. 605, intro done: play the next intro or the begin sound. 610, begin
     * sound done: restart the video and start the timer. 600, video done: load the same clip
     * again.
     */
    class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        private int code;

        public MediaPlayerOnCompletionListener(int code) {
            this.code = code;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            switch (code) {
                case 600: {
                    beginPlayTrainVideo();
                    break;
                }
                case 605: {
                    playNextSound();
                    break;
                }
                case 610: {
                    // 开始提示音播放完毕，开始视频并启动进度计时
                    if (sum_count > 1) {
                        // The first count cue plays only when the action repeats more than once.
                        // Later cues come from the tick handler at each boundary.
                        playNumberAudio(1);
                    }
                    beginPlayTrainVideo();
                    // The body runs at most once, because it sets both flags that end the loop. A
                    // repeated 610 completion while ticks run therefore creates no second Timer.
                    // The first tick arrives after 1000 ms.
                    while (!isFinished && !isBegining) {
                        isFinished = true;
                        isBegining = true;
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(update_finish_progress);
                            }
                        }, 1000, 1000);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows the current action's name in train_title. An out-of-range video_index is swallowed.
     */
    public void setVideoName() {
        try {
            String train_title_str = video_list.get(video_index - 1).getVideo_name();
            train_title.setText(StringUtils.formatString(train_title_str));
        } catch (Exception e) {

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passing 0 for both sizes means each one is raised to the screen size in landscape, or
        // recomputed from the aspect ratio in portrait.
        setVideoWidthAndHeight(0, 0);
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Shows the landscape controls and hides the portrait play layout.
     */
    public void showTheLandLayout() {
        try {
            center_layout.setVisibility(View.VISIBLE);
            train_port_video_progress_lyout.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.VISIBLE);
            backBtnLayout.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
            top_layout.clearAnimation();
            train_port_layout_play.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    public void hideTheLandLayout() {
        center_layout.setVisibility(View.GONE);
        train_port_video_progress_lyout.setVisibility(View.GONE);
        backBtnLayout.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.GONE);
        top_layout.clearAnimation();
        // top_layout is set to GONE only when its leave animation ends, so it slides out before
        // disappearing.
        Animation animation = AnimationUtils.loadAnimation(TrainCourseVideoPlayActivity.this, R.anim.option_leave_from_top);
        animation.setAnimationListener(new AnimationImp() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                top_layout.setVisibility(View.GONE);
            }
        });
        top_layout.startAnimation(animation);
        bottom_layout.clearAnimation();
        Animation animation1 = AnimationUtils.loadAnimation(TrainCourseVideoPlayActivity.this, R.anim.option_leave_from_bottom);
        animation1.setAnimationListener(new AnimationImp() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                bottom_layout.setVisibility(View.GONE);
            }
        });
        bottom_layout.startAnimation(animation1);
        // The portrait play and progress layouts become visible while the landscape controls are
        // hidden.
        progress_layout.setVisibility(View.VISIBLE);
        train_port_layout_play.setVisibility(View.VISIBLE);
    }

    /**
     * Both branches post to a new Handler with a 100 ms delay. In landscape, a tap toggles the
     * controls, and each tap that shows them schedules its own hide 5 s later without cancelling
     * earlier ones.
     */
    private void setVideoWidthAndHeight(int width_, int height_) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            EasyLog.e("横屏....");
            //横屏时,点击屏幕切换UI的显示与隐藏
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoview_parent_layout.setClickable(true);
                    videoview_parent_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (center_layout.getVisibility() == View.VISIBLE) {
                                hideTheLandLayout();
                            } else {
                                showTheLandLayout();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideTheLandLayout();
                                    }
                                }, 5 * 1000);
                            }
                        }
                    });
                    showTheLandLayout();
                }
            }, 100);
            // In landscape, each size is raised to at least the screen width or height.
            if (width_ < DensityUtil.getWidthInPx(this)) {
                width_ = (int) DensityUtil.getWidthInPx(this);
            }
            if (height_ < DensityUtil.getHeightInPx(this)) {
                height_ = (int) DensityUtil.getHeightInPx(this);
            }
            setVideoScale(width_, height_);
            mVideo.getHolder().setFixedSize(width_, height_);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An open stop popup is dismissed after the orientation change while the video
                    // stays paused.
                    if (popupTrainVideoStopWindow != null && popupTrainVideoStopWindow.isShowing()) {
                        mVideo.pause();
                        popupTrainVideoStopWindow.dismiss();
                        SkinTrainVideoInfo actionEntity = video_list.get(video_index - 1);
                    }
                }
            }, 100);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            EasyLog.e("竖屏....");
            // Portrait replaces the tap handler with an empty one, so taps no longer toggle the
            // controls.
            videoview_parent_layout.setClickable(false);
            videoview_parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //竖屏时,隐藏横屏控件,只保留返回按钮
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideTheLandLayout();
                    backBtnLayout.setVisibility(View.VISIBLE);
                }
            }, 100);
            if (width_ < DensityUtil.getWidthInPx(this)) {
                width_ = (int) DensityUtil.getWidthInPx(this);
                // Keeps the prepared video's ratio using the float fields. A 1080-pixel-wide
                // screen with a 1280x720 video gives 1080*720/1280 = 607.
                height_ = (int) (DensityUtil.getWidthInPx(this) * height / width);
            }
            resetHideAndShow();
            setVideoScale(width_, height_);
            mVideo.getHolder().setFixedSize(width_, height_);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupTrainVideoStopWindow != null && popupTrainVideoStopWindow.isShowing()) {
                        mVideo.pause();
                        popupTrainVideoStopWindow.dismiss();
                        SkinTrainVideoInfo actionEntity = video_list.get(video_index - 1);
                    }
                }
            }, 100);
        }

    }

    /**
     * A no-op listener, so the anonymous listeners only need to override onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Changes the view's layout size. The callers separately call setFixedSize on the surface
     * holder.
     */
    public void setVideoScale(int width, int height) {
        ViewGroup.LayoutParams lp = mVideo.getLayoutParams();
        lp.height = height;
        lp.width = width;
        mVideo.setLayoutParams(lp);
    }

    /**
     * Plays the first sound entry; each 605 completion plays the next, and after the last the
     * begin sound starts. With no entries the begin sound starts at once.
     */
    private void playVideoIntroduce() {
        try {
            sound_list = video_list.get(video_index - 1).getSoundVideoInfo();
            sound_index = 0;
            playNextSound();
        } catch (Exception e) {

        }
    }

    /**
     * Walks the list with sound_index. For two entries: play the first (index becomes 1), 605
     * plays the second (index becomes 2), and the next 605 finds 2 is not below 2 and plays the
     * begin sound.
     */
    private void playNextSound() {
        if (sound_list != null && sound_index < sound_list.size()) {
            String playurl = fileDirectory + File.separator + sound_list.get(sound_index).getSound_url();
            sound_index++;
            playSound(playurl);
        } else {
            playLocalAudio();
        }
    }

    /**
     * prepare() here is synchronous. On any failure the next entry, or the begin sound, is played
     * instead.
     */
    private void playSound(String path) {
        try {
            player.stop();
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();        //播放
            EasyLog.e("sound duration ==== " + player.getDuration() / 1000 + "s");
        } catch (Exception e) {
            e.printStackTrace();
            // sound_index was already advanced before playSound ran, so each failure moves
            // forward, and the recursion ends at the begin sound.
            playNextSound();
        }
    }

    /**
     * Removing the pending runnable before posting keeps at most one hideRunnable queued.
     */
    public void resetHideAndShow() {
        mHandler.removeCallbacks(hideRunnable);
        mHandler.postDelayed(hideRunnable, HIDE_TIME);
    }

    private void showOrHide() {
    }

    PopupTrainVideoStopWindow popupTrainVideoStopWindow = new PopupTrainVideoStopWindow();

    boolean isShowing = false;

    /**
     * Passes silent or normal mode to Common.chooseProfile, based on the current ringer mode, and
     * swaps the icon to match.
     */
    @OnClick(R.id.voice_switch)
    public void voice_switch() {
        if (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            Common.chooseProfile(this, AudioManager.RINGER_MODE_SILENT);
            voice_switch.setImageResource(R.drawable.train_close_voice);
        } else if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            Common.chooseProfile(this, AudioManager.RINGER_MODE_NORMAL);
            voice_switch.setImageResource(R.drawable.train_open_voice);
        }
    }

    public void videoview_parent_layout() {
        showOrHide();
    }

    /**
     * Clears the tick flags and releases both audio players before finishing. The Timer is
     * cancelled later, in onDestroy.
     */
    @OnClick(R.id.backBtnLayout)
    public void backBtnLayout() {
        isFinished = false;
        isBegining = false;
        releaseMediaPlayer();
        finish();
    }

    //上一个视频
    @OnClick(R.id.train_arrow_left_land_btn)
    public void train_arrow_left_land_btn() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
        // At the first action, index 1 stays 1, so the press restarts that action from zero.
        video_index--;
        if (video_index <= 1) {
            video_index = 1;
        }
        setVideoName();

        train_land_process.setProgress(video_index);
        video_process.setProgress(video_index);
        // resetVideoParams must run before playVideo so the old Timer is cancelled and the
        // counters are zeroed before the new chain starts.
        resetVideoParams();
        playVideo();
    }

    //下一个视频
    @OnClick(R.id.train_arrow_right_land_btn)
    public void train_arrow_right_land_btn() {
        // At the last action the index stays at size(), so the press restarts that action.
        video_index++;
        if (video_index >= video_list.size()) {
            video_index = video_list.size();
        }
        setVideoName();

        train_land_process.setProgress(video_index);
        video_process.setProgress(video_index);
        resetVideoParams();
        playVideo();
    }


    //上一个视频
    @OnClick(R.id.train_arrow_left_layout)
    public void train_arrow_left_layout() {
        video_index--;
        if (video_index <= 1) {
            video_index = 1;
        }
        setVideoName();
        train_land_process.setProgress(video_index);
        video_process.setProgress(video_index);
        resetVideoParams();
        playVideo();
    }


    //下一个视频
    @OnClick(R.id.train_arrow_right_layout)
    public void train_arrow_right_layout() {
        video_index++;
        if (video_index >= video_list.size()) {
            video_index = video_list.size();
        }
        setVideoName();

        train_land_process.setProgress(video_index);
        video_process.setProgress(video_index);
        resetVideoParams();
        playVideo();
    }


    /**
     * When playing, it pauses all players and shows the stop popup. Otherwise it resumes whatever
     * stopPlay had paused.
     */
    @OnClick(R.id.train_play_land_btn)
    public void train_play_land_btn() {
        if (mVideo.isPlaying()) {
            this.play_btn.setImageResource(R.drawable.train_stop_btn);
            this.train_play_land_btn.setImageResource(R.drawable.train_stop_land_btn);
            stopPlay();
            SkinTrainVideoInfo videoInfo = video_list.get(video_index - 1);
            popupTrainVideoStopWindow.show(this, videoInfo, this);

            isShowing = true;
        } else {
            this.play_btn.setImageResource(R.drawable.train_play_btn);
            this.train_play_land_btn.setImageResource(R.drawable.train_play_land_btn);
            //重新播放视频..
            isShowing = false;
            reStartPlay();
        }
    }

    /**
     * The activity is passed to the stop popup as its dismiss listener, so closing the popup
     * resumes playback and restores the play icons.
     */
    @Override
    public void dissmissVideoPopup() {
        reStartPlay();
        this.play_btn.setImageResource(R.drawable.train_play_btn);
        this.train_play_land_btn.setImageResource(R.drawable.train_play_land_btn);
    }

    @OnClick(R.id.play_btn)
    public void play_btn() {
        if (mVideo.isPlaying()) {
            this.play_btn.setImageResource(R.drawable.train_stop_btn);
            this.train_play_land_btn.setImageResource(R.drawable.train_stop_land_btn);
            SkinTrainVideoInfo videoInfo = video_list.get(video_index - 1);
            popupTrainVideoStopWindow.show(this, videoInfo, this);
            isShowing = true;
            stopPlay();
        } else {
            this.play_btn.setImageResource(R.drawable.train_play_btn);
            this.train_play_land_btn.setImageResource(R.drawable.train_play_land_btn);
            //重新播放视频..
            isShowing = false;
            reStartPlay();
        }
    }

    int is_join;

    /**
     * Sends the end report with is_lastvideo 1, taking did from course_details.getId(). The start
     * report took did from the action instead.
     */
    public void finishedPlayed() {
        //通知结束
        SkinTrainInfoData model = new SkinTrainInfoData();
        model.setAction_(HttpAction.TRAIN_VIDEO_DETAILS);
        model.setTid(tid);
        model.setDid(course_details.getId());
        EasyLog.e("video size = " + video_list.size());
        model.setVid(video_list.get(video_index - 1).getId());
        model.setDay_number(course_details.getDay_number());
        model.setIs_lastvideo(1);
        model.setIs_lastday(course_details.getIs_lastday());
        // The report runs on HttpBuilder.executorService, and its response arrives in
        // skinTrainWithBeginAndEnd.
        HttpBuilder.executorService.execute(skinTrainWithBeginAndEndPresenter.getHttpRunnable(this, model));
        stopPlay();
        releaseMediaPlayer();
        course_details.setTrain_name(StringUtils.formatString(course.getTrain_name()));
        // After stopping and releasing the players, it forces portrait and shows the finished
        // popup with course_details, which now carries the course's train name.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.play_btn.setImageResource(R.drawable.train_stop_btn);
        this.train_play_land_btn.setImageResource(R.drawable.train_stop_land_btn);
        new PopupTrainFinishedWindow().show(this, course_details, course, timg);
        mHandler.removeCallbacks(hideRunnable);
    }

    SkinTrainWithBeginAndEndPresenter skinTrainWithBeginAndEndPresenter;

    /**
     * Responses to both the start and end reports arrive here and are ignored.
     */
    @Override
    public void skinTrainWithBeginAndEnd(BaseEntity model) {
    }

    /**
     * isBegining is restored only if onPause had interrupted running ticks. Each player resumes
     * only if stopPlay found it playing, and that flag is then cleared.
     */
    public void reStartPlay() {
        if (isBeginingPaused) {
            isFinished = true;
            isBegining = true;
            isBeginingPaused = false;
        }
        if (mVideo != null && isVideoPause) {
            mVideo.start();
            isVideoPause = false;
        }
        if (player != null && isIntroducePause) {
            player.start();
            isIntroducePause = false;
        }
        if (audioPlayer != null && isSoundPause) {
            audioPlayer.start();
            isSoundPause = false;
        }
    }

    /**
     * These flags are static, so they are shared across instances and outlive the activity.
     * releaseMediaPlayer clears all three.
     */
    private static boolean isVideoPause = false;
    private static boolean isIntroducePause = false;
    private static boolean isSoundPause = false;


    /**
     * Each flag is set before the pause, because isPlaying returns false afterwards. reStartPlay
     * reads the flags to resume only what was playing.
     */
    public void stopPlay() {
        if (mVideo != null) {
            if (mVideo.isPlaying()) {
                isVideoPause = true;
            }
            mVideo.pause();
        }
        if (player != null) {
            if (player.isPlaying()) {
                isIntroducePause = true;
            }
            player.pause();
        }
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                isSoundPause = true;
            }
            audioPlayer.pause();
        }
    }

    /**
     * Clears the tick flags and cancels the Timer so the next 610 completion can start a fresh
     * one. It also releases the cue player, reloads the per-action counts, and zeroes the display.
     */
    private void resetVideoParams() {
        isFinished = false;
        isBegining = false;
        isBeginingPaused = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (video_index >= video_list.size()) {
            video_index = video_list.size();
        }
        if (video_index <= 1) {
            video_index = 1;
        }

        try {
            if (audioPlayer != null) {
                audioPlayer.pause();
                audioPlayer.stop();
                audioPlayer.reset();
                audioPlayer.release();
                audioPlayer = null;
            }
        } catch (Exception e) {

        }

        sum_count = video_list.get(video_index - 1).getReplycount();
        video_length = video_list.get(video_index - 1).getVideo_duration();


        instanceSeekArcOut.setProgress(0);
        train_port_video_progress.setProgress(0);

        int video_replay_count = video_list.get(video_index - 1).getReplycount();
        int total = video_replay_count * video_length;
        // With replaycount 3 and duration 5 this shows "0 / 15''".
        String pro_txt = 0 + " / " + total + "'\'";
        land_progress_txt.setText(pro_txt);
        port_progress_txt.setText(pro_txt);

        count = 1;
        hadPlaySeconds = 0;
    }

    /**
     * Pauses and shows the popup. Clearing isBegining makes the tick handler ignore ticks until
     * reStartPlay or a 610 completion sets it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (isBegining) {
                isBeginingPaused = true;
            }
            isFinished = false;
            isBegining = false;
            stopPlay();
            this.play_btn.setImageResource(R.drawable.train_stop_btn);
            this.train_play_land_btn.setImageResource(R.drawable.train_stop_land_btn);
            // The stop popup is shown on every pause, and it receives the activity as its dismiss
            // listener.
            SkinTrainVideoInfo videoInfo = video_list.get(video_index - 1);
            popupTrainVideoStopWindow.show(this, videoInfo, this);

        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Performs the same cleanup as backBtnLayout.
        isFinished = false;
        isBegining = false;
        releaseMediaPlayer();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isFinished = false;
        isBegining = false;
        // Cancelling the Timer here stops ticks that back navigation left scheduled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        ButterKnife.unbind(this);
        // Clears the universal image loader's whole disk cache each time this screen is destroyed.
        ImageLoader.getInstance().clearDiskCache();

    }

    /**
     * Holds either the begin sound or a count cue. Each new one is created only after the previous
     * one is released.
     */
    MediaPlayer audioPlayer;

    /**
     * Clears the static pause flags so a later reStartPlay does not resume anything, then releases
     * player and audioPlayer. mVideo is not released here.
     */
    public void releaseMediaPlayer() {
        isVideoPause = false;
        isSoundPause = false;
        isIntroducePause = false;
        if (player != null) {
            player.release();
            player = null;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

}
