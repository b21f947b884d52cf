/*
 * Counts down one mask session. The user picks a duration in seconds on the seek bar, preset to 15
 * minutes, and taps begin_view; beginMask fixes startTime and endTime in epoch seconds, and
 * beginTimmer posts a Runnable that sends handler a tick each second to update the remaining-time
 * text and the ring until the end passes, when endTimmer opens MaskTestDialogActivity and
 * finishes. Leaving early by either back path saves the unfinished session through
 * MaskTimeBuilder, and onCreate resumes a saved session whose end is still ahead.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.base.utils.TimeUtils;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.MaskTimeBuilder;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.MaskTimeEntity;
import com.veldarel.hjy.view.CustomSeekBar;
import com.veldarel.hjy.view.MagicProgressCircle;
import com.veldarel.hjy.view.popuwindow.PopupUseEndEffectTestWindow;

import java.util.List;

//面膜试用页面
public class StartUseMaskActivity extends BaseActivity {

    /**
     * 900 seconds; seek bar progress is read as seconds, since beginMask adds it straight to an
     * epoch-second start.
     */
    private static final int DEFAULT_TIME = 15 * 60;//默认时间
    private static final int MASK_TIMMER = 0x12;
    private static final int RUNNING_TIME = 19;
    private static final int TAKE_PICTURE = 0x11;//拍照

    @Bind(R.id.mask_customseekbar)
    CustomSeekBar mask_customseekbar;
    @Bind(R.id.text_value_progressbar)
    MagicProgressCircle text_value_progressbar;
    @Bind(R.id.tv_mask_time)
    TextView tv_mask_time;

    @Bind(R.id.take_alarm_layout)
    ImageView take_alarm_layout;

    @Bind(R.id.begin_view)
    View begin_view;
    @Bind(R.id.tv_begin_mask)
    TextView tv_begin_mask;
    @Bind(R.id.title_name)
    TextView head_title;

    /**
     * Session bounds in epoch seconds. While endTime is 0 no session has started, so the now <
     * endTime checks in backBtn and onBackPressed are false and nothing is saved.
     */
    long startTime = 0;
    long endTime = 0;

    EffectTestNewEntity effectTestNewEntity;//测试的商品

    /**
     * The switch runs for every message, including posted Runnables, whose what of 0 falls to
     * default; super.dispatchMessage at the end is what actually runs those Runnables.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MASK_TIMMER:
                    long currSeconds = System.currentTimeMillis() / 1000;
                    // Using >= lets the tick at the last second run, showing zero left and an
                    // empty ring, before the next tick ends the session.
                    if (endTime >= currSeconds) {//测试时间没到
                        long cha = endTime - currSeconds;
                        EasyLog.e("------------chaTime------------->" + cha);
                        tv_mask_time.setText(TimeUtils.getLeftTime(cha) + "");

                        // Fraction of time left, not elapsed: start 1000, end 1900, now 1450 gives
                        // 450 / 900 = 0.5, so the ring shrinks from 1 toward 0.
                        float vs = (float) cha / (endTime - startTime);
                        EasyLog.e("------------vs------------->" + vs);
                        text_value_progressbar.setPercent(vs);//环形进度条百分比
                    } else {
                        // timmer re-posts itself right after sending the tick, so its next run is
                        // already queued here; removing it stops the loop before endTimmer
                        // finishes the activity.
                        handler.removeCallbacks(timmer);
                        endTimmer();
                    }
                    break;

                case RUNNING_TIME://检测当前顶部运行的Activity是否为本页面
                    // Looks at the top activity of the first running task and shows the
                    // end-of-test popup only when that activity is this screen; getLocalClassName
                    // drops the package prefix, so the package name is added back before
                    // comparing.
                    ActivityManager activityManager = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(10);
                    ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
                    ComponentName currRunningActivity = runningTaskInfo.topActivity;

                    String thisClassName = activity.getPackageName() + "." + activity.getLocalClassName();
                    Log.e("zyrrrr", "--------------currRunningActivity---->" + currRunningActivity.getClassName());
                    if (thisClassName.equals(currRunningActivity.getClassName())) {
                        if (popupUseEndEffectTestWindow == null) {
                            popupUseEndEffectTestWindow = new PopupUseEndEffectTestWindow();
                        }
                        popupUseEndEffectTestWindow.show(activity);
                        removeCallbacks(runTimmer);
                    }
                    break;
                default:
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_use_mask);
        activity = this;
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            effectTestNewEntity = (EffectTestNewEntity) bundle.getSerializable("EffectTestNewEntity");
        }
        // Falls back to a fixed title when there is no product or its product name is blank;
        // otherwise shows the brand name followed by the product name.
        head_title.setText((effectTestNewEntity == null || StringUtils.isBlank(effectTestNewEntity.getPro_name())) ? "面膜测试" : effectTestNewEntity.getBrand_name() + effectTestNewEntity.getPro_name());

        begin_view.setSelected(false);
        tv_begin_mask.setSelected(false);
        mask_customseekbar.setProgress(DEFAULT_TIME);
        tv_mask_time.setText(TimeUtils.getLeftTime(mask_customseekbar.getProgress()) + "");
        text_value_progressbar.setPercent(1f);

        // Resumes a session stored by saveMaskTime only when its end is still ahead; an expired
        // one is ignored and the preset duration stays.
        MaskTimeEntity maskTimeEntity = MaskTimeBuilder.getInstance(TrunkApplication.ctx).getMaskTimeBuilder();
        if (maskTimeEntity != null && (System.currentTimeMillis() / 1000 < maskTimeEntity.endTime)) {
            startTime = maskTimeEntity.startTime;
            endTime = maskTimeEntity.endTime;
            beginTimmer();
        }

        // Attached after the setProgress calls above, including the one in beginTimmer, so they do
        // not reset the ring to full.
        SeekListener listener = new SeekListener();
        mask_customseekbar.setOnSeekBarChangeListener(listener);
    }


    @Override
    protected String getActivityName() {
        return "StartUseMaskActivity";
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    Activity activity;

    @OnClick(R.id.begin_view)
    public void beginMask() {//开始计时
        // The seek bar is disabled while a countdown runs, so a second tap keeps the current times
        // and posts no second Runnable. Example: progress 900 with a start of 1000 gives an end of
        // 1900.
        if (mask_customseekbar.isEnabled()) {
            startTime = System.currentTimeMillis() / 1000;
            endTime = startTime + mask_customseekbar.getProgress();
        }
        EasyLog.e("------------startTime------------->" + startTime);
        EasyLog.e("------------endTime------------->" + endTime);

        if (mask_customseekbar.isEnabled()) {//激活
            beginTimmer();
        }

        //测试数据
        new Delete().from(EffectTestNewEntity.class).execute();

        // Runs on every tap, countdown or not: all stored EffectTestNewEntity rows were just
        // deleted, so the product from the intent, when present, becomes the only saved row.
        if (effectTestNewEntity != null) {
            EasyLog.e("－－－－－－－－－－测试数据不为空");
            effectTestNewEntity.save();
        }
        else {
            EasyLog.e("－－－－－－－－－－测试数据为空");
        }

    }


    //开始倒计时
    private void beginTimmer() {

        // Shows the session length on the locked seek bar, which for a resumed session is the
        // saved duration rather than the preset.
        mask_customseekbar.setProgress((int) (endTime - startTime));
        mask_customseekbar.setFocusable(false);
        mask_customseekbar.setEnabled(false);

        begin_view.setSelected(true);
        tv_begin_mask.setSelected(true);

        // Each run sends one MASK_TIMMER tick and schedules itself one second later, so ticks
        // repeat until removed; the first tick comes one second after start.
        timmer = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MASK_TIMMER;
                handler.sendMessage(msg);
                handler.postDelayed(timmer, 1000);
            }
        };
        handler.postDelayed(timmer, 1000);
    }


    //结束倒计时
    private void endTimmer() {
        mask_customseekbar.setFocusable(true);
        mask_customseekbar.setEnabled(true);
        take_alarm_layout.setSelected(false);
        begin_view.setSelected(false);
        tv_begin_mask.setSelected(false);

        Intent intent = new Intent(this, MaskTestDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.first_button)
    public void backBtn() {

        // Only an unfinished session is saved; a finished or never-started one leaves the stored
        // times alone.
        if (System.currentTimeMillis() / 1000 < endTime) {//计时还没结束
            saveMaskTime();//存倒计时
            TrunkApplication.getInstance().maskFloatViewShow("mask");
        }

        // Both Runnables are removed before finishing so no queued tick reaches endTimmer on a
        // closing screen; onDestroy also clears the whole queue.
        if (handler != null) {
            if (timmer != null) {
                handler.removeCallbacks(timmer);
            }
            if (runTimmer != null) {
                handler.removeCallbacks(runTimmer);
            }
        }
        finish();
    }

    /**
     * Stores the epoch-second bounds that onCreate reads back through getMaskTimeBuilder to resume
     * the countdown.
     */
    private void saveMaskTime() {
        MaskTimeEntity entity = new MaskTimeEntity();
        entity.startTime = startTime;
        entity.endTime = endTime;
        MaskTimeBuilder.getInstance(TrunkApplication.ctx).updateMaskTimeBuilder(entity);
    }

    //监听点击返回键处理
    @Override
    public void onBackPressed() {
        // Same steps as backBtn; super is not called, and the screen closes through finish
        // instead.
        if (System.currentTimeMillis() / 1000 < endTime) {//计时还没结束
            saveMaskTime();//存倒计时
            TrunkApplication.getInstance().maskFloatViewShow("mask");
        }

        if (handler != null) {
            if (timmer != null) {
                handler.removeCallbacks(timmer);
            }
            if (runTimmer != null) {
                handler.removeCallbacks(runTimmer);
            }
        }
        finish();
    }


    Runnable timmer = null;
    PopupUseEndEffectTestWindow popupUseEndEffectTestWindow;
    Runnable runTimmer;

    /**
     * Updates the display when the chosen duration changes, keeping the ring full since no time
     * has passed; the bar is disabled during a countdown, so user moves only happen while idle.
     */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tv_mask_time.setText(TimeUtils.getLeftTime(progress) + "");

            text_value_progressbar.setPercent(1f);//环形进度条百分比
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    @OnClick(R.id.take_photo_layout)
    public void takePhoto() {//拍照

        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, TAKE_PICTURE);
    }
}
