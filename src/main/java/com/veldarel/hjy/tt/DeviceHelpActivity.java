/*
 * Plays a looping help video for a skin-test device and moves on to the test screen once the
 * device reports a connection. onCreate registers for the SKINTEST_DEVICE_STATE_CHANGED key on the
 * application's KVO, sizes the video to the screen width and starts the clip chosen by the
 * "device" extra. onEvent checks hasConnected on the application's skin-test helper and calls
 * jumpTo. The start, restart and resume callbacks hand this activity to that helper, and onPause
 * destroys it. isCreate limits events to the span between onCreate and onDestroy.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.KVO;
import com.base.video.FullScreenVideoView;
import com.veldarel.hjy.application.TrunkApplication;
import com.bluetooth.util.SkinTestUtil;

public class DeviceHelpActivity extends BaseActivity implements KVO.Observer {

    @Bind(R.id.videoview_layout)
    FullScreenVideoView mVideo;

    @Bind(R.id.iv_help_img)
    ImageView iv_help_img;
    @Bind(R.id.close_view)
    View close_view;
    @Bind(R.id.tv_help)
    TextView tv_help;

    @Bind(R.id.tv_help_)
    TextView tv_help_;


    private boolean isCreate;
    private SkinTestUtil skinTestUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_help);
        TrunkApplication.getInstance().getKvo().registerObserver("SKINTEST_DEVICE_STATE_CHANGED", this);
        this.isCreate = true;
        ButterKnife.bind(this);


        width = TrunkApplication.screenSize.x;
        // Keeps the 854:480 shape with integer math: a 1080-pixel width gives 1080 * 480 / 854 =
        // 607.
        height = width * 480 / 854;
        Log.e("playVideo  = ", "width_ = " + width + ", height_ = " + height);
        setVideoScale(width, height);
        // Fixes the surface buffer to the same size as the view's layout.
        mVideo.getHolder().setFixedSize(width, height);

        device = getIntent().getExtras().getString("device");
        playVideo();
    }


    /**
     * onCreate replaces width, height and device before playVideo reads them.
     */
    int width = 854, height = 480;
    String device = "device1";
    int resourceId;

    public void playVideo() {
        // Any device value other than "device2", including null, plays the second resource path.
        if ("device2".equals(device)) {
            mVideo.setVideoPath("android.resource://" + getPackageName() + "/2131165200");
        } else {
            mVideo.setVideoPath("android.resource://" + getPackageName() + "/2131165199");
        }
        Log.e("videopath  = ", "android.resource://" + getPackageName() + "/2131165200");
        mVideo.start();
        mVideo.requestFocus();
        // The listener is set after start(). Once the player is prepared, it loops the clip,
        // records its real size in width and height, and starts again.
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                width = mp.getVideoWidth();
                height = mp.getVideoHeight();
                mVideo.start();
            }
        });

        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    public void setVideoScale(int width, int height) {
        ViewGroup.LayoutParams lp = mVideo.getLayoutParams();

        lp.height = height;
        lp.width = width;
        mVideo.setLayoutParams(lp);
    }

    @OnClick(R.id.close_view)
    void close() {
        finish();
    }

    @Override
    protected String getActivityName() {
        return "DeviceHelpActivity";
    }

    @Override
    public void onEvent(String key, Object... args) {

        if (key.equals("SKINTEST_DEVICE_STATE_CHANGED")) {
            if (isCreate) {
                SkinTestUtil skinTestUtil = TrunkApplication.getSkinTestUtil();
                // A nonzero hasConnected counts as connected. When getSkinTestUtil() returns null,
                // the getSkinTestUtil_() helper is checked instead.
                if (skinTestUtil != null) {
                    if (skinTestUtil.hasConnected != 0) {
                        jumpTo();
                    }
                } else {
                    if (TrunkApplication.getSkinTestUtil_().hasConnected != 0) {
                        jumpTo();
                    }
                }
            }
        }
    }

    /**
     * Chooses the next screen from the launching intent. A "from" of "EffectTestResultActivity"
     * returns there; any other "from", no extras or no "from" key leads to SkinTestActivity_.
     */
    private void jumpTo() {
        Intent intent = null;
        int flag = -1;
        Intent in = getIntent();
        if (in != null) {
            Bundle bundle = in.getExtras();
            if (bundle != null) {


                String from = in.getExtras().getString("from");
                if (from != null) {
                    flag = 2;
                    if (from.equals("EffectTestResultActivity")) {
                        intent = new Intent(DeviceHelpActivity.this, EffectTestResultActivity.class);
                    } else {
                        intent = new Intent(DeviceHelpActivity.this, SkinTestActivity_.class);
                    }
                } else {
                    flag = 2;
                    intent = new Intent(DeviceHelpActivity.this, SkinTestActivity_.class);
                }

            } else {
                flag = 2;
                intent = new Intent(DeviceHelpActivity.this, SkinTestActivity_.class);
            }

        } else {
            flag = 2;
            intent = new Intent(DeviceHelpActivity.this, SkinTestActivity_.class);
        }

        // Every path above sets flag to 2, so this block always runs: it opens the chosen screen
        // with SINGLE_TOP, closes this one and applies the slide animation.
        if (flag == 2) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so state events that arrive during teardown no longer trigger jumpTo; the
        // observer removal pairs with the registration in onCreate.
        isCreate = false;
        TrunkApplication.getInstance().getKvo().removeObserver("SKINTEST_DEVICE_STATE_CHANGED", this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart, onRestart and onResume all re-attach this activity, so coming back from the
        // background reconnects the helper that onPause destroyed.
        initSkinTestUtil();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        initSkinTestUtil();
    }

    @Override
    public void onResume() {
        super.onResume();

        initSkinTestUtil();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the helper cached by initSkinTestUtil is destroyed. When the fallback
        // getSkinTestUtil_() was used, the field is null and nothing happens here.
        if (skinTestUtil != null)
            skinTestUtil.destory();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Reads the helper afresh on each call and caches it in skinTestUtil. When it is null, falls
     * back to getSkinTestUtil_(), and attaches this activity either way.
     */
    void initSkinTestUtil() {
        skinTestUtil = TrunkApplication.getSkinTestUtil();
        if (skinTestUtil != null) {
            skinTestUtil.setActivity(DeviceHelpActivity.this);
        } else {
            TrunkApplication.getSkinTestUtil_().setActivity(DeviceHelpActivity.this);
        }
    }


}
