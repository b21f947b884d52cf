/*
 * Main tabbed screen: a bottom RadioGroup and a few click handlers switch a five-page
 * FragmentSwitcher, while the activity also listens on the application KVO bus, starts audio
 * capture once permissions are granted, and runs the app-update flow. onCreate registers the KVO
 * observers, builds the pages and submits an update check to HttpBuilder's executor. The result
 * comes back through download() and handler_info, which shows dialog_update. Choosing to download
 * goes through downloadCanceled and downloadApk, whose Ion progress callbacks post to handler to
 * drive the progress bar, the notification and installation. Static fields APK_PATH,
 * isDownLoading, isForced and isInstalling carry the download state between these steps, and
 * onDestroy undoes the observer registrations and audio resources.
 */
package com.veldarel.hjy.tt;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseUtil;
import com.app.base.inits.BaseFragment;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.inits.CrashHandler;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.app.base.utils.PushNumUtil;
import com.app.http.service.iview.IDownloadView;
import com.app.http.service.presenter.DownloadPresenter;
import com.app.http.service.presenter.JudgeCompletePresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.builder.UpdateBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.PushEntity;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.entitiy.UpdateInfo;
import com.veldarel.hjy.fragment.FragmentHomeNew;
import com.veldarel.hjy.fragment.FragmentMine;
import com.veldarel.hjy.fragment.FragmentSkinTestNew;
import com.veldarel.hjy.fragment.FragmentVideo;
import com.veldarel.hjy.fragment.FragmentWelfareNew;
import com.veldarel.hjy.view.popuwindow.PopupLevelApprenticeWindow;
import com.veldarel.hjy.view.popuwindow.PopupLevelHighWindow;
import com.veldarel.hjy.view.popuwindow.PopupLevelMiddleWindow;
import com.veldarel.hjy.view.popuwindow.PopupLevelPrimaryWindow;
import com.veldarel.hjy.view.popuwindow.PopupLevelTopWindow;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pcmdecoder.lib.AudioProcess;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.tabak.fragmentswitcher.FragmentStateArrayPagerAdapter;
import me.tabak.fragmentswitcher.FragmentSwitcher;

/**
 * 底部tab主页面
 */

public class SkinRunMainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, IDownloadView, KVO.Observer, JudgeCompletePresenter.IJudgeComplete, OnProgressBarListener {

    /**
     * Both the completion notification and the progress notification post under this one id, so
     * each notify replaces the previous one instead of stacking.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 3;
    /**
     * Message code that handler turns into a tap-to-install notification pointing at APK_PATH.
     */
    private static final int COMPLETE_DOWNLOAD_APK = 2;
    /**
     * Message code that onProgressChange posts to handler once the progress bar reaches its
     * maximum.
     */
    private static final int INSTALL_APK = 4;
    /**
     * Set to this in onCreate and passed to the level popups when they are shown.
     */
    Activity activity;
    @Bind(R.id.btn_home)
    RadioButton btn_home;
    @Bind(R.id.radioGroupAtHome)
    RadioGroup radioGroupHome;
    FragmentManager fragmentManager;
    FragmentTransaction trx;
    DownloadPresenter downloadPresenter;
    /**
     * Page index most recently chosen by a tab tap or click handler.
     */
    private int currentIndex;
    private int clickIndex;
    /**
     * Used by recover() as a RadioGroup child index to re-check on every onResume, and passed to
     * LoginActivity so onNewIntent can restore it. Being static, it survives a new instance of
     * this activity.
     */
    private static int lastIndex = 0;
    private ArrayList<Fragment> fragmentsList = new ArrayList<>();
    @Bind(R.id.fragment_switcher)
    FragmentSwitcher mFragmentSwitcher;
    /**
     * Holds the pages in the order of fragments, so page 0 is the skin test, 1 home, 2 video, 3
     * welfare and 4 mine.
     */
    FragmentStateArrayPagerAdapter mFragmentAdapter;
    /**
     * When it is 1, the skin-test navigation in onEvent and judgeCallBack switches to page 0. Any
     * other value opens a device activity chosen by the connection state instead.
     */
    int Test_Model_Swift = 1;
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Obtained from TrunkApplication only after all permissions are granted, so it stays null
     * until then; onDestroy checks it before stopping.
     */
    static AudioProcess audioProcess;
    /**
     * Daemon timer created in init() that posts what=1 to m_handler once per second.
     */
    Timer m_timer1;
    private SoundPool mSoundPool;


    /**
     * Receives messages from the timer and from audioProcess, which gets this handler through
     * setHandle in initData. Only what 2 (water, oil and elasticity readings) and what 3 (bit
     * list) have branches; every other code, including the timer's 1, is ignored.
     */
    Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    Bundle bundle = msg.getData();

                    float fWater = bundle.getFloat("Water");
                    float fOil = bundle.getFloat("Oil");
                    float fTX = bundle.getFloat("TX");
                    Log.e("BaseFragmentActivity", "======测试出来的水油弹：water:[" + fWater + "];Oil[" + fOil + "];弹:[" + fTX + "]");
                    // Device type 1 and result type 1 are set before firing, and every observer
                    // registered for TEST_RESULT on the KVO bus receives the entity.
                    TestOriginalEntity entity = new TestOriginalEntity(fWater, fOil, fTX);
                    entity.setDeviceType(1);
                    entity.setTestResultType(1); //表示测完了
                    TrunkApplication.ctx.getKvo().fire("TEST_RESULT", entity);
                    break;
                }
                case 3: {
                    Bundle bundle = msg.getData();

                    int nCount = bundle.getInt("Count");
                    int[] nBit = bundle.getIntArray("Bit");

                    // Puts a space before each group of four values. For example, nCount 6 with
                    // bits 1,0,1,1,0,1 gives " 1011 01". nBit must hold at least nCount entries,
                    // or indexing throws.
                    String strText = "";
                    for (int i = 0; i < nCount; i++) {
                        if (i % 4 == 0) {
                            strText += " ";
                        }
                        strText += String.format("%d", nBit[i]);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Sound id returned by SoundPool.load in init(); it stays 0 until permissions are granted.
     */
    int mnSoundID = 0;
    /**
     * Picks the branch judgeCallBack runs: "skintest" takes the skin-test path, and any other
     * value takes the effect path.
     */
    private String test_type = "skintest";
    /**
     * Created on the main thread by the field initializer, so runnables posted here by
     * judgeCallBack run on the UI thread even when the callback arrives from the executor.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // These three topics must match the removeObserver calls in onDestroy, or the bus keeps a
        // reference to a destroyed activity.
        TrunkApplication.ctx.getKvo().registerObserver("TEST_RESULT", this);
        TrunkApplication.ctx.getKvo().registerObserver("GET_PUSH_NUM", this);
        TrunkApplication.ctx.getKvo().registerObserver("COMPLETE_ACTION", this);

        // The layout must be set before ButterKnife.bind, because bind looks up the @Bind views in
        // the inflated hierarchy.
        setContentView(R.layout.activity_skin_run_main);
        processExtraData();
        ButterKnife.bind(this);
        TrunkApplication.getInstance().maskFloatViewShow("mask");

        fragmentManager = getSupportFragmentManager();
        // Passing this as the IDownloadView makes the presenter report the update check through
        // download(UpdateInfo).
        downloadPresenter = new DownloadPresenter(this);

        // initFragments is skipped when the activity is recreated from saved state, so in that
        // case the radio listener, the adapter and the update check are not set up here.
        if (savedInstanceState == null) {
            initFragments();
        }
        // Enables Umeng push and logs the device registration id.
        PushAgent mPushAgent = PushAgent.getInstance(TrunkApplication.ctx);
        mPushAgent.enable();
        String device_token = UmengRegistrar.getRegistrationId(TrunkApplication.ctx);

        Log.e("SkinRunMainActivity", "==========Device Token:" + device_token);

        // Starts LocalPushService every time this activity is created.
        Intent intent = new Intent(this, LocalPushService.class);
        startService(intent);
        try {
            Bundle bun = this.getIntent().getExtras();
            if (bun != null) {
                // The level extra "1" through "5" selects one of five popups, from primary to top.
                // Any other value, or no extra, shows none.
                level = bun.getString("level");
                if ("1".equals(level)) {
                    new PopupLevelPrimaryWindow().show(activity);
                } else if ("2".equals(level)) {
                    new PopupLevelApprenticeWindow().show(activity);
                } else if ("3".equals(level)) {
                    new PopupLevelMiddleWindow().show(activity);
                } else if ("4".equals(level)) {
                    new PopupLevelHighWindow().show(activity);
                } else if ("5".equals(level)) {
                    new PopupLevelTopWindow().show(activity);
                }
            }
            // The granted flag goes to onPermissionResult, which is the only path that starts
            // audio capture, the timer and the crash handler.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.
                    request(Manifest.permission.RECORD_AUDIO, //麦克风的权限
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, //写sdcard的权限
                    Manifest.permission.READ_EXTERNAL_STORAGE, //读sdcard的权限
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION).
                    subscribe(granted -> onPermissionResult(granted));
        } catch (Exception e) {
            e.printStackTrace();
            EasyLog.e("BaseFragmentActivity", "========Exception:" + e.toString());
        }

    }

    /**
     * On grant, audioProcess is fetched before initData, which calls setHandle and start on it.
     * init() then creates the sound pool and timer, followed by the crash handler and cache
     * directory. An exception only prints its trace, and the steps after it are not run.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) { // 当所有权限都允许之后，返回true
            try {
                audioProcess = TrunkApplication.getInsProcess();
                init();
                initData();
                CrashHandler.getInstance().init(TrunkApplication.ctx);
                TrunkApplication.ctx.initCacheDirretory();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            showDialog("下载更新Care，Care需要您的录音等存储权限,前往设置吗?");

        }
    }

    /**
     * The OK button opens the app's settings through openSettingsApp, and cancel only closes the
     * dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("注意:");
        builder.setMessage("肌肤管家需要您的录音等权限,前往设置吗?");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openSettingsApp(SkinRunMainActivity.this);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Each time the activity returns to the front (for example back from LoginActivity), the
     * mine-tab badge is refreshed and the tab for lastIndex is re-checked.
     */
    public void onResume() {
        super.onResume();
        initPush();
        recover();
    }

    @Override
    public void onPause() {
        super.onPause();
        EasyLog.e("onPause........");
        // Frees the in-memory image cache whenever the screen leaves the foreground.
        clearImageMemoryCache();
    }

    /**
     * Checking a child fires onCheckedChanged, which switches the page. getChildAt returns null
     * for an index out of range, and the resulting exception is swallowed, leaving the tabs as
     * they were.
     */
    private void recover() {
        try {
            RadioButton rb = (RadioButton) (radioGroupHome.getChildAt(lastIndex));
            if (!rb.isChecked()) {
                rb.setChecked(true);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Tags passed to each fragment's newInstance. Their order (home, video, test, welfare, mine)
     * differs from the page order built below.
     */
    String[] fragmentName = {"FragmentHomeNew", "FragmentVideo", "FragmentTest", "FragmentWelfare", "FragmentMine"};

    public void initFragments() {
        BaseFragment fragmentHome = FragmentHomeNew.newInstance(fragmentName[0]);
        BaseFragment fragmentTrainVideo = FragmentVideo.newInstance(fragmentName[1]);    //视频课
        BaseFragment fragmentTest = FragmentSkinTestNew.newInstance(fragmentName[2]);     //皮肤测试

        BaseFragment fragmentWelfare = FragmentWelfareNew.newInstance(fragmentName[3]);  //福利

        BaseFragment fragmentMineCenter = FragmentMine.newInstance(fragmentName[4]);//个人中心

        // The listener is attached before btn_home.setChecked(true) at the end, so that call runs
        // onCheckedChanged and moves the switcher from page 0 to page 1 (home).
        radioGroupHome.setOnCheckedChangeListener(this);
        //更新

        HttpBuilder.executorService.execute(downloadPresenter.getHttpRunnable(TrunkApplication.ctx, new UpdateInfo()));
        // A fresh adapter wraps the support FragmentManager, and the switcher pages are taken from
        // it.
        mFragmentAdapter = new FragmentStateArrayPagerAdapter<BaseFragment>(getSupportFragmentManager());

        mFragmentSwitcher.setAdapter(mFragmentAdapter);
        // The insertion order fixes the page indices used by goToFrag: 0 test, 1 home, 2 video, 3
        // welfare, 4 mine.
        fragments.add(fragmentTest);
        fragments.add(fragmentHome);
        fragments.add(fragmentTrainVideo);
        fragments.add(fragmentWelfare);
        fragments.add(fragmentMineCenter);
        mFragmentAdapter.addAll(fragments);
        mFragmentSwitcher.setCurrentItem(0);
        btn_home.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int index) {
        switch (index) {
            case R.id.btn_home:
                lastIndex = 1;
                clickIndex = 1;
                goToFrag(clickIndex);
                break;
            case R.id.btn_activity:
                gotoActivity(AllTestActivity.class);
                break;
            case R.id.btn_mine:
                EasyLog.e("isLogin==" + SessionBuilder.getInstance(TrunkApplication.ctx).isSessionOpen());
                if (SessionBuilder.getInstance(TrunkApplication.ctx).isSessionOpen()) {
                    clickIndex = 4;
                    lastIndex = 4;
                    goToFrag(clickIndex);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", lastIndex);
                    bundle.putString("from", "main");
                    gotoActivity(LoginActivity.class, bundle);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Index is a position in fragments, from 0 to 4.
     */
    public void goToFrag(int index) {
        mFragmentSwitcher.setCurrentItem(index);
    }

    @OnClick({R.id.num_welfare})
    public void btn_welfare() {
        EasyLog.e("btn_nine_clock");
        clickIndex = 3;
        lastIndex = 3;
        goToFrag(clickIndex);
    }

    @OnClick({R.id.btn_test})
    public void btn_test() {
        clickIndex = 0;
        lastIndex = 0;
        try {

            if (!SessionBuilder.getInstance(this).isSessionOpen()) {
                goToFrag(0);
            } else {
                if (SessionBuilder.getInstance(this).getAppGuide().getIs_update_nickname() != 1 && SessionBuilder.getInstance(this).getSession().getNickname().length() > 7) {
                    final NiftyDialogBuilder builder = DialogBuilder.twoBtnDialogBuilder(this, "需要修改昵称吗?");
                    builder.setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppGuideEntity guideEntity = SessionBuilder.getInstance(SkinRunMainActivity.this).getAppGuide();
                            guideEntity.setIs_update_nickname(1);
                            SessionBuilder.getInstance(TrunkApplication.ctx).updateAppGuide(guideEntity);
                            builder.dismiss();
                            gotoActivity(SaveNickNameActivity.class);
                        }
                    });
                    builder.setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            AppGuideEntity guideEntity = SessionBuilder.getInstance(SkinRunMainActivity.this).getAppGuide();
                            guideEntity.setIs_update_nickname(1);
                            SessionBuilder.getInstance(SkinRunMainActivity.this).updateAppGuide(guideEntity);
                        }
                    });
                    builder.show();
                } else {
                    judgeIsComplete();
                }
            }


        } catch (Exception e) {
        }
    }

    /**
     * When isGoLogin reports no login is needed, a loading dialog is shown and the profile check
     * runs on HttpBuilder's executor. judgeCallBack later dismisses that dialog and acts on the
     * status.
     */
    private void judgeIsComplete() {
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
            loadingDialog("正在验证您的基础信息,请稍后...");
            HttpBuilder.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    JudgeCompletePresenter completePresenter = new JudgeCompletePresenter(SkinRunMainActivity.this);
                    completePresenter.doJudge(SkinRunMainActivity.this);
                }
            });

        }

    }

    /**
     * Reads cached counts keyed by the session token. A positive sum (for example 0 messages plus
     * 2 test messages) gives the mine button, RadioGroup child 4, the has-message icon; a zero sum
     * restores the normal icon. A null entity leaves the icon unchanged.
     */
    private void initPush() {
        try {
            final PushEntity pushEntity = PushNumUtil.get("" + SessionBuilder.getToken());
            if (pushEntity != null)
                if (pushEntity.getMyMessage() + pushEntity.getMyTestMessage() > 0) {
                    RadioButton r = (RadioButton) radioGroupHome.getChildAt(4);
                    r.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.my_has_message), null, null);

                } else {
                    RadioButton r = (RadioButton) radioGroupHome.getChildAt(4);
                    r.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.radio_botton_mine), null, null);

                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            setIntent(intent);
            processExtraData();
            if (getIntent().getExtras() != null && "main".equals(getIntent().getExtras().getString("from"))) {
                int index = getIntent().getExtras().getInt("index");
                EasyLog.e("index = " + index);
                if (index != 4) {
                    ((RadioButton) radioGroupHome.getChildAt(index)).setChecked(true);
                    EasyLog.e("onNewIntent ============== " + getIntent().getExtras().getInt("index"));
                    goToFrag(index);
                }
                if (index == 4 && SessionBuilder.getInstance(TrunkApplication.ctx).isSessionOpen()) {
                    ((RadioButton) radioGroupHome.getChildAt(index)).setChecked(true);
                    clickIndex = 4;
                    lastIndex = 4;
                    goToFrag(index);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void download(UpdateInfo updateInfo) {
        if (isSuccess(updateInfo.getCode())) {
            Message msg = new Message();
            msg.obj = updateInfo;
            handler_info.sendMessage(msg);
        }
    }

    /**
     * Overriding dispatchMessage makes this handler act on every message, whatever its what code.
     * It stores the model, saves it through UpdateBuilder and, when isNew reports a newer version,
     * sets APK_PATH and shows the update dialog.
     */
    Handler handler_info = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                UpdateInfo model = (UpdateInfo) msg.obj;
                if (model != null) {
                    modelInfo = model;
                    EasyLog.e("更新信息-->" + model.toString());
                    UpdateBuilder.getInstance(TrunkApplication.ctx).builderSession(model.toString());
                    if (UpdateBuilder.getInstance(TrunkApplication.ctx).isNew()) {
                        APK_PATH = UpdateBuilder.getInstance(TrunkApplication.ctx).initDownloadPath(modelInfo);
                        dialog_update(modelInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Latest update info received by handler_info.
     */
    UpdateInfo modelInfo;
    boolean is_new_version = false;


    private void processExtraData() {
        getIntent();
    }

    @Override
    protected String getActivityName() {
        return "SkinRunMainActivity";
    }

    /**
     * Back never finishes the activity directly; it always shows the exit dialog.
     */
    @Override
    public void onBackPressed() {
        dialog_Exit();
    }

    /**
     * The pool allows up to 10 simultaneous streams. The timer task first runs after 1000 ms and
     * then every 1000 ms, posting what=1 to m_handler.
     */
    public void init() {
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        mnSoundID = mSoundPool.load(this, R.raw.send_data, 1);
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                m_handler.sendMessage(message);
            }
        };
        m_timer1 = new Timer(true);
        m_timer1.schedule(task, 1000, 1000);
    }

    //开始采样，启动录音线程
    public void initData() {
        // audioProcess must be non-null here. The handler is set before start so that the first
        // results already reach m_handler.
        EasyLog.e("start() 启动录音线程...........");
        audioProcess.setHandle(m_handler);
        audioProcess.start();

    }

    @Override
    protected void onDestroy() {
        // The timer and sound pool are checked for null before release, as are the audio process
        // and the KVO observers, which must be removed for the same three topics registered in
        // onCreate.
        super.onDestroy();
        // 未授权时 init() 没有执行过
        if (m_timer1 != null) {
            m_timer1.cancel();
        }
        if (audioProcess != null) {
            audioProcess.stop();
        }

        if (mSoundPool != null) {
            mSoundPool.release();
        }
        ButterKnife.unbind(this);
        // Clears the image loader's disk cache each time this activity is destroyed.
        ImageLoader.getInstance().clearDiskCache();
        TrunkApplication.ctx.getKvo().removeObserver("TEST_RESULT", this);
        TrunkApplication.ctx.getKvo().removeObserver("GET_PUSH_NUM", this);
        TrunkApplication.ctx.getKvo().removeObserver("COMPLETE_ACTION", this);

    }

    @Override
    public void onEvent(String event, Object... args) {
        try {
            if (event.equals("COMPLETE_ACTION")) {
                int action = (int) args[0];
                if (action == HomeTag.SKIN_GO) {
                    if (Test_Model_Swift == 1) {
                        goToFrag(0);
                        lastIndex = 0;
                    } else {
                        Log.e("SkinTestUtil", "连接－－－－－－－－－－－－－1》" + TrunkApplication.getSkinTestUtil_().hasConnected);
                        // getSkinTestUtil is used when it is non-null, and otherwise
                        // getSkinTestUtil_. A non-zero hasConnected opens SkinTestActivity_, and
                        // zero opens the device guide.
                        if (TrunkApplication.getSkinTestUtil() != null) {
                            if (TrunkApplication.getSkinTestUtil().hasConnected != 0) {
                                gotoActivity(SkinTestActivity_.class);
                            } else {
                                //进入SkinTestDeviceGuideActivity界面
                                gotoActivity(SkinTestDeviceGuideActivity.class);
                            }
                        } else {
                            if (TrunkApplication.getSkinTestUtil_().hasConnected != 0) {
                                gotoActivity(SkinTestActivity_.class);
                            } else {
                                //进入SkinTestDeviceGuideActivity界面
                                gotoActivity(SkinTestDeviceGuideActivity.class);
                            }
                        }

                    }
                } else if (action == HomeTag.EFFECT_GO) {
                    gotoActivity(EffectEntryActivity.class);
                }
            } else if (event.equals("GET_PUSH_NUM")) {
                PushEntity pushEntity = (PushEntity) args[0];
                if (pushEntity != null)
                    if (pushEntity.getMyMessage() + pushEntity.getMyTestMessage() > 0) {
                        RadioButton r = (RadioButton) radioGroupHome.getChildAt(4);
                        r.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.my_has_message), null, null);

                    } else {
                        RadioButton r = (RadioButton) radioGroupHome.getChildAt(4);
                        r.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.radio_botton_mine), null, null);

                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void judgeCallBack(final int status) {
        try {
            if (promptDialog != null) {
                promptDialog.dismiss();
                promptDialog = null;
            }
            if (super.loadingDialog != null) {
                super.loadingDialog.dismiss();
                super.loadingDialog = null;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (test_type.equals("skintest")) {
                        if (status == 1) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                final NiftyDialogBuilder builder = DialogBuilder.twoBtnDialogBuilder(SkinRunMainActivity.this, "您现在的安卓系统版本过低，不支持二代肌肤管家的测试，是否继续?");
                                builder.setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        builder.dismiss();
                                        if (Test_Model_Swift == 1) {
                                            goToFrag(0);
                                        } else {
                                            Log.e("SkinTestUtil", "连接－－－－－－－－－－－－－2》" + TrunkApplication.getSkinTestUtil_().hasConnected);
                                            if (TrunkApplication.getSkinTestUtil() != null) {
                                                if (TrunkApplication.getSkinTestUtil().hasConnected != 0) {
                                                    gotoActivity(SkinTestActivity_.class);
                                                } else {
                                                    gotoActivity(SkinTestDeviceGuideActivity.class);
                                                }
                                            } else {
                                                if (TrunkApplication.getSkinTestUtil_().hasConnected != 0) {
                                                    gotoActivity(SkinTestActivity_.class);
                                                } else {
                                                    gotoActivity(SkinTestDeviceGuideActivity.class);
                                                }
                                            }
                                        }
                                    }
                                });
                                builder.setButton2Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        builder.dismiss();
                                    }
                                });
                                builder.show();
                            } else if (Test_Model_Swift == 1) {
                                goToFrag(0);
                            } else {
                                Log.e("SkinTestUtil", "连接－－－－－－－－－－－－－3》" + TrunkApplication.getSkinTestUtil_().hasConnected);
                                if (TrunkApplication.getSkinTestUtil() != null) {
                                    if (TrunkApplication.getSkinTestUtil().hasConnected != 0) {
                                        gotoActivity(SkinTestActivity_.class);
                                    } else {
                                        gotoActivity(SkinTestDeviceGuideActivity.class);
                                    }
                                } else {
                                    if (TrunkApplication.getSkinTestUtil_().hasConnected != 0) {
                                        gotoActivity(SkinTestActivity_.class);
                                    } else {
                                        gotoActivity(SkinTestDeviceGuideActivity.class);
                                    }
                                }
                            }
                            // Set as soon as status is 1, before the user answers any dialog
                            // above.
                            lastIndex = 0;
                        } else {
                            AppToast.toastMsgCenter(getApplicationContext(), "亲爱的小主：测试需先完善个人资料哟~").show();
                            Bundle bundle = new Bundle();
                            bundle.putInt("ACTION", HomeTag.SKIN_GO);
                            gotoActivity(UpdateBaseInfoActivity.class, bundle);
                        }
                    } else if (status == 1) {
                        gotoActivity(EffectEntryActivity.class);
                    } else {
                        AppToast.toastMsgCenter(getApplicationContext(), "亲爱的小主：测试需先完善个人资料哟~").show();
                        new Bundle().putInt("ACTION", HomeTag.EFFECT_GO);
                        gotoActivity(UpdateBaseInfoActivity.class);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "当前版本" followed by versionName, or an empty string if the package lookup throws.
     */
    public String getVersion() {
        String s;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            s = "当前版本" + version;
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * Level extra read from the launch intent in onCreate.
     */
    String level = "";

    public void dialog_update(UpdateInfo updateInfo) {
        // The regex matches a literal backslash followed by n, so a change log arriving as
        // "fix\nnew" (backslash and n as two characters) is shown on two lines. A null change log
        // becomes empty.
        String changeLog = updateInfo.getChangeLog() == null ? "" : updateInfo.getChangeLog().replaceAll("\\\\n", "\n");
        // A forced update shows a single button that sets isForced and starts the download.
        // isDownLoading keeps repeated taps from starting a second download.
        if (updateInfo.getIs_force() == 1) {
            promptDialog = DialogBuilder.downloadDialogBuilderForce(this, changeLog);

            promptDialog.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                        promptDialog = null;
                    }
                    isForced = true;
                    if (!isDownLoading) {
                        isDownLoading = true;
                        downloadCanceled(updateInfo);
                    }

                }
            });
            promptDialog.show();
        } else {
            // A non-forced update is not dismissible by touch or back. The first button starts the
            // download, and the second only clears isDownLoading and closes the dialog.
            promptDialog = DialogBuilder.downloadDialogBuilder(this, changeLog);
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setCancelable(false);
            promptDialog.setButton1Click(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                    promptDialog = null;
                    if (!isDownLoading) {
                        isDownLoading = true;
                        downloadCanceled(updateInfo);
                    }
                }
            });
            promptDialog.setButton2Click(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    isDownLoading = false;
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                        promptDialog = null;
                    }
                }
            });

            promptDialog.show();
        }
    }

    /**
     * Progress bar taken from the download dialog. handler reads it for every progress message.
     */
    static NumberProgressBar number_progress_bar;
    /**
     * First set by handler_info through UpdateBuilder, then overwritten by downloadApk with the
     * real target file. The install intents read it.
     */
    static String APK_PATH = "";
    NiftyDialogBuilder promptDialog;
    /**
     * Ion group tag, so cancelAll(downloadGroup) cancels only this download.
     */
    Object downloadGroup = new Object();
    /**
     * Message code for progress updates. Its value 100 is separate from the percent carried in
     * arg1.
     */
    final static int Down_Pro = 100;
    /**
     * Static flags shared by the dialogs, the progress handler and onProgressChange. isDownLoading
     * blocks a second start, isForced stays true for the rest of the process once a forced update
     * is accepted, and isInstalling makes the forced install dialog appear at most once.
     */
    static boolean isDownLoading = false;
    static boolean isForced = false;
    static boolean isInstalling = false;
    static int progress_num = -1;

    /**
     * Replaces any prompt with the progress dialog, hooks the bar's listener to onProgressChange
     * and starts downloadApk. In non-forced mode its button closes the dialog and cancels the
     * transfer, while in forced mode it only shows a toast. Both modes clear isDownLoading.
     */
    public void downloadCanceled(final UpdateInfo updateInfo) {

        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }

        promptDialog = DialogBuilder.downloadProDialogBuilder(this);
        number_progress_bar = DialogBuilder.getNumberProgressBar();
        number_progress_bar.setOnProgressBarListener(this);
        downloadApk(updateInfo, number_progress_bar);
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setCancelable(false);
        promptDialog.setButton1Click(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isForced) {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                        promptDialog = null;
                    }
                    Ion.getDefault(SkinRunMainActivity.this).cancelAll(downloadGroup);
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "正在下载,请稍后...").show();
                }
                isDownLoading = false;
            }
        });
        promptDialog.show();
    }

    /**
     * The parameter hides the static APK_PATH field, so the installer intent uses the Uri passed
     * in.
     */
    public void installApkDialog(final Uri APK_PATH) {

        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }
        promptDialog = DialogBuilder.installDialogBuilderNoCancel(this, "下载完成请安装!");
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setCancelable(false);
        promptDialog.setButton1Click(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
                promptDialog = null;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(APK_PATH,
                        "application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        promptDialog.show();
    }

    /**
     * The target name keeps only the last path segment of versionName: "2.1.0" gives
     * APK_DOWNLOAD/trunk_2.1.0.apk. If that file is absent, every other file in the folder is
     * deleted first. A missing folder makes listFiles return null, and the resulting exception is
     * swallowed.
     */
    public void downloadApk(final UpdateInfo modelInfo, final NumberProgressBar number_progress_bar) {

        String versionName = new File(String.valueOf(modelInfo.getVersionName())).getName();
        String downloadPathString = AppBaseUtil.APK_DOWNLOAD + File.separator + "trunk_" + versionName + ".apk";
        APK_PATH = downloadPathString;
        try {
            if (!new File(downloadPathString).exists()) {
                File[] files = new File(AppBaseUtil.APK_DOWNLOAD + File.separator).listFiles();
                for (int i = 0; i < files.length; i++) {

                    if (!downloadPathString.equals(files[i].getAbsolutePath())) {

                        files[i].delete();
                    }
                }
            }
        } catch (Exception e) {
        }
        // The download starts even when the file already exists, and write() saves to the target
        // path.
        Builders.Any.B b = Ion.with(TrunkApplication.ctx).load(modelInfo.getApkUrl());
        b.group(downloadGroup);
        b.progress(new ProgressCallback() {

            @Override
            public void onProgress(long downloaded, long total) {
                NumberFormat format = NumberFormat.getPercentInstance();

                format.getIntegerInstance();
                format.setMinimumFractionDigits(0);
                String result = format.format(1.0 * downloaded / total);
                if (result == null || "".equals(result)) {

                    result = "0%";
                }
                Message msgMessage = new Message();
                msgMessage.what = Down_Pro;
                msgMessage.obj = number_progress_bar;
                // Rounded percent: 512 of 2048 bytes gives 25. A total of 0 or less (unknown
                // length) gives 0.
                msgMessage.arg1 = total > 0 ? (int) Math.round(100.0 * downloaded / total) : 0;
                msgMessage.arg2 = 100;
                Bundle bundle = new Bundle();
                bundle.putLong("downloaded", downloaded);
                bundle.putLong("total", total);
                msgMessage.setData(bundle);
                // Each progress callback posts its own message, delayed by 1000 ms, to handler on
                // the main thread.
                handler.sendMessageDelayed(msgMessage, 1000);

            }
        }).write(new File(downloadPathString)).setCallback(new FutureCallback<File>() {
            @Override
            public void onCompleted(final Exception e, File file) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                    promptDialog = null;
                }
                if (e != null) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "下载失败!").show();
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "下载成功!").show();
                }
            }
        });

    }

    @Override
    public void onProgressChange(int current, int max) {

        if (current == max) {
            if (promptDialog != null) {
                promptDialog.dismiss();
                promptDialog = null;
            }
            if (!isForced) {     //如果选择下次更新，就不再下载
                isDownLoading = false;
            }
            handler.obtainMessage(INSTALL_APK).sendToTarget();
        }
    }

    /**
     * Down_Pro messages set the bar to arg1 out of arg2 = 100 and update the notification. A
     * forced download that reaches 100% with downloaded == total gets the install dialog once,
     * guarded by isInstalling. Otherwise downloaded == total calls installApk, which returns at
     * once when isForced is set. downloaded == total also holds when both are 0.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(final Message msgMessage) {

            switch (msgMessage.what) {
                // The notification's tap intent opens the package installer on APK_PATH.
                case COMPLETE_DOWNLOAD_APK:
                    if (ntfBuilder == null) {
                        ntfBuilder = new NotificationCompat.Builder(TrunkApplication.ctx);
                    }
                    ntfBuilder.setSmallIcon(getApplicationInfo().icon)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setContentText("下载完成，点击安装")
                            .setTicker("任务下载完成");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + APK_PATH),
                            "application/vnd.android.package-archive");
                    PendingIntent pendingIntent = PendingIntent.getActivity(SkinRunMainActivity.this, 0, intent, 0);
                    ntfBuilder.setContentIntent(pendingIntent);
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    }
                    notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, ntfBuilder.build());
                    break;
                case Down_Pro:
                    long downloaded = msgMessage.getData().getLong("downloaded");
                    long total = msgMessage.getData().getLong("total");
                    if (number_progress_bar != null) {
                        number_progress_bar.incrementProgressBy(1);
                        // setProgress replaces the value just incremented, leaving the bar at the
                        // absolute percent in arg1.
                        number_progress_bar.setProgress(msgMessage.arg1);
                        number_progress_bar.setMax(msgMessage.arg2);
                    }
                    EasyLog.e(downloaded + " / " + total);
                    if (msgMessage.arg1 == 100 && isForced && !isInstalling && downloaded == total) {
                        isInstalling = true;
                        if (promptDialog != null) {
                            promptDialog.dismiss();
                            promptDialog = null;
                        }
                        installApkDialog(Uri.parse("file://" + APK_PATH));
                    } else if (downloaded == total) {
                        installApk(Uri.parse("file://" + APK_PATH));
                    }
                    showDownloadNotificationUI(msgMessage.arg1);

                    break;
                default:
                    break;
            }

            // Because this override replaces the normal dispatch, calling the base method keeps
            // any posted Runnable and handleMessage working.
            super.dispatchMessage(msgMessage);
        }

    };

    /**
     * Skipped for forced updates, which install through installApkDialog. Otherwise the installer
     * opens on APK_PATH in a new task.
     */
    private void installApk(Uri data) {
        if (isForced) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + APK_PATH),
                "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private NotificationManager notificationManager;
    private NotificationCompat.Builder ntfBuilder;

    /**
     * The builder is created once, with a tap action that opens an empty intent. Each call sets
     * the text (42 gives "42%") and a determinate bar of progressPoint out of 100, and re-posts
     * under the same id so the notification updates in place.
     */
    private void showDownloadNotificationUI(int progressPoint) {

        if (this != null) {

            String contentText = new StringBuffer().append(progressPoint).append("%").toString();
/* 点击通知后的动作，这里是什么都不做 */
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(),
                    0);
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(TrunkApplication.ctx.NOTIFICATION_SERVICE);
            }
            if (ntfBuilder == null) {
                ntfBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(getApplicationInfo().icon)
                        .setTicker("开始下载...")
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentIntent(contentIntent);
            }
            /* 更新通知内容 */
            ntfBuilder.setContentText(contentText);
            ntfBuilder.setProgress(100, progressPoint, false);
            notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, ntfBuilder.build());
        }
    }
}
