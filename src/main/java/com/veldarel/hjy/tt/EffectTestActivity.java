/*
 * Drives a four-stage, 75-minute skin water test for a chosen product. Readings arrive through the
 * KVO "TEST_RESULT" observer in onEvent. judgeDuration picks the stage from the time elapsed since
 * startTime, keeps each stage's first reading in waterNum1 to waterNum4, updates that row and
 * uploads it, and sends later readings in the same stage through isSaveValue. A runnable that runs
 * each second highlights the current row and counts down to the end of its window. Progress is
 * saved in onPause and restored in onResume, which requests a new batch id when nothing is
 * restored.
 */
package com.veldarel.hjy.tt;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.DeviceInfoProvider;
import com.app.base.utils.KVO;
import com.app.base.utils.SaveEffectResultUtil;
import com.app.base.utils.SaveSelectedProductUtil;
import com.app.base.utils.StandardProvider;
import com.app.http.service.presenter.CreateEffectRecordPresenter;
import com.app.http.service.presenter.PostEffectResultPresenter;
import com.base.dialog.lib.Effectstype;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.EffectCreateEntity;
import com.veldarel.hjy.entitiy.EffectTestEntity;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.entitiy.UpLoadEffectResultEntity;
import com.veldarel.hjy.view.popuwindow.EffectNoSkipPopuWindow;
import com.triggertrap.seekarc.SeekArc;

public class EffectTestActivity extends BaseActivity implements KVO.Observer,
        PostEffectResultPresenter.IPostEffectResult, CreateEffectRecordPresenter.ICreateEffectRecord, EffectNoSkipPopuWindow.NoSkinListener {

    /**
     * Returned from getActivityName for the base class.
     */
    private String tag = "EffectTestActivity";
    @Bind(R.id.head_title)
    TextView head_title;
    @Bind(R.id.tvFacialName)
    TextView tvFacialName;
    @Bind(R.id.seekArcOutFacial)
    SeekArc seekArcOutFacial;
    @Bind(R.id.seekArcFacial)
    SeekArc seekArc;
    @Bind(R.id.textViewTestStep)
    TextView textViewTestStep;
    @Bind(R.id.tvHint)
    TextView tvHint;
    @Bind(R.id.tvCountDown)
    TextView tvCountDown;
    @Bind(R.id.tvFacialTestStep1)
    TextView tvFacialTestStep1;
    @Bind(R.id.tvFacialTestStepTime1)
    TextView tvFacialTestStepTime1;
    @Bind(R.id.tvFacialResult1)
    TextView tvFacialResult1;
    @Bind(R.id.viewResult1)
    View viewResult1;
    @Bind(R.id.ivComplete1)
    View ivComplete1;
    @Bind(R.id.tvComplete1)
    TextView tvComplete1;
    @Bind(R.id.tvFacialTestStep2)
    TextView tvFacialTestStep2;
    @Bind(R.id.tvFacialTestStepTime2)
    TextView tvFacialTestStepTime2;
    @Bind(R.id.tvFacialResult2)
    TextView tvFacialResult2;
    @Bind(R.id.viewResult2)
    View viewResult2;
    @Bind(R.id.ivComplete2)
    View ivComplete2;
    @Bind(R.id.tvComplete2)
    TextView tvComplete2;
    @Bind(R.id.tvFacialTestStep3)
    TextView tvFacialTestStep3;
    @Bind(R.id.tvFacialTestStepTime3)
    TextView tvFacialTestStepTime3;
    @Bind(R.id.tvFacialResult3)
    TextView tvFacialResult3;
    @Bind(R.id.viewResult3)
    View viewResult3;
    @Bind(R.id.ivComplete3)
    View ivComplete3;
    @Bind(R.id.tvComplete3)
    TextView tvComplete3;
    @Bind(R.id.tvFacialTestStep4)
    TextView tvFacialTestStep4;
    @Bind(R.id.tvFacialTestStepTime4)
    TextView tvFacialTestStepTime4;
    @Bind(R.id.tvFacialResult4)
    TextView tvFacialResult4;
    @Bind(R.id.viewResult4)
    View viewResult4;
    @Bind(R.id.ivComplete4)
    View ivComplete4;
    @Bind(R.id.tvComplete4)
    TextView tvComplete4;
    @Bind(R.id.linearLayoutWaterIcon)
    View linearLayoutWaterIcon;


    /**
     * Whole-number part of the latest reading, e.g. 42.7 becomes 42. It is the target that
     * setSeekProgress animates the arc to.
     */
    private int waterNum;

    /**
     * Colour values read from resources in init. White marks the active row and the two grays mark
     * finished rows.
     */
    private int white;
    private int light_gray;
    private int dark_gray;

    /**
     * The first or user-kept water reading of each stage. A value of 0 means the stage has none
     * yet, and every record-or-ask branch uses that test, so a reading of exactly 0 is treated
     * like no reading.
     */
    private float waterNum1;
    private float waterNum2;
    private float waterNum3;
    private float waterNum4;

    /**
     * Epoch milliseconds at which stage timing starts, where 0 means the test has not begun.
     * testTime2 to testTime4 hold when the first reading of stages 2 to 4 was taken; they are
     * saved and restored but not used for timing.
     */
    private long startTime;
    private long testTime2;
    private long testTime3;
    private long testTime4;

    /**
     * countDownTime is the epoch millisecond at which the current stage window closes. The
     * runnable derives the countdown it shows from it.
     */
    private long currentTime;
    private long countDownTime;

    /**
     * Filled from the server in createCallBack or from the saved record. It stays 0 until then and
     * is sent with every upload.
     */
    private long batchid;//功效记录的batchid

    /**
     * The latest reading from onEvent, set even when the reading is then refused for being above
     * 95. upLoadValue sends these three values.
     */
    private float waterValue;//面部的水油弹性
    private float oilValue;
    private float elasticValue;

    /**
     * The last non-null reading. judgeDuration reads its device type, so onEvent sets it before
     * calling judgeDuration.
     */
    private TestOriginalEntity testOriginalEntity;

    /**
     * Released in onDestroy and dismissed by close(), in each case only when it is non-null.
     */
    private EffectNoSkipPopuWindow effectNoSkipPopuWindow;

    private ProductEntity productEntity;

    /**
     * Message code that makes the handler show the water icon. It equals the 0x11 case below.
     */
    private int viewChange1 = 0x11;

    /**
     * Created along with the activity on the main thread, so its messages run there and may touch
     * views. Code 0x11 shows the icon, 0x22 shows the first reading, and 0x33 to 0x66 handle a
     * reading in stages 1 to 4. Device type 2 readings come through here, while type 1 readings
     * update views directly in judgeDuration.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x11:
                    linearLayoutWaterIcon.setVisibility(View.VISIBLE);
                    break;
                // 0x11 + 0x11 is 0x22, the code judgeDuration sends for the very first reading.
                // waterNum1 is already set by the time this runs.
                case 0x11 + 0x11:
                    setSeekProgress(waterNum);
                    tvFacialResult1.setText(String.format("%1.1f", waterNum1) + "%");
                    textViewTestStep.setText("产品使用中");
                    tvCountDown.setText(String.format("%1.1f", waterNum1) + "%");
                    setSelected1(true);
                    upLoadValue(0,0);
                    break;
                // Stage 1 records the reading if the row is empty. Otherwise it lets the user
                // choose whether the reading replaces the stored one. The upload uses step index
                // 0.
                case 0x33:

                    //第一次的值为0 ,说明刚开始进行测试
                    if (waterNum1 == 0) {
                        waterNum1 = waterValue;
                        setSeekProgress(waterNum);
                        tvFacialResult1.setText(String.format("%1.1f", waterNum1) + "%");
                        textViewTestStep.setText("产品使用中");
                        tvCountDown.setText(String.format("%1.1f", waterNum1) + "%");
                        setSelected1(true);
                        upLoadValue(0,0);
                    } else if (waterNum1 != 0) {
                        isSaveValue(tvCountDown, tvFacialResult1, waterValue, 1);
                    }

                    break;
                // Stage 2 follows the same rule and also stamps testTime2 when it first records.
                // Stages 3 and 4 below do the same with their own fields and upload steps 2 and 3.
                case 0x44:
                    if (waterNum2 == 0) {
                        waterNum2 = waterValue;
                        testTime2 = System.currentTimeMillis();
                        tvFacialResult2.setText(String.format("%1.1f", waterNum2) + "%");
                        textViewTestStep.setText("即时补水");
                        tvCountDown.setText(String.format("%1.1f", waterNum2) + "%");
                        setSeekProgress(waterNum);
                        setSelected2(true);
                        upLoadValue(1,0);
                    } else {
                        isSaveValue(tvCountDown, tvFacialResult2, waterValue, 2);
                    }
                    break;
                case 0x55:
                    if (waterNum3 == 0) {
                        waterNum3 = waterValue;
                        testTime3 = System.currentTimeMillis();
                        tvFacialResult3.setText(String.format("%1.1f", waterNum3) + "%");
                        textViewTestStep.setText("持续补水");
                        tvCountDown.setText(String.format("%1.1f", waterNum3) + "%");
                        setSeekProgress(waterNum);
                        setSelected3(true);
                        upLoadValue(2,0);
                    } else {
                        isSaveValue(tvCountDown, tvFacialResult3, waterValue, 3);
                    }
                    break;
                case 0x66:
                    if (waterNum4 == 0) {
                        waterNum4 = waterValue;
                        testTime4 = System.currentTimeMillis();
                        tvFacialResult4.setText(String.format("%1.1f", waterNum4) + "%");
                        textViewTestStep.setText("长效补水");
                        tvCountDown.setText(String.format("%1.1f", waterNum4) + "%");
                        setSeekProgress(waterNum);
                        setSelected4(true);
                        upLoadValue(3,0);
                    } else {
                        isSaveValue(tvCountDown, tvFacialResult4, waterValue, 4);
                    }
                    break;
            }
        }
    };

    /**
     * Set to 1 once the test is over, either because the runnable found 75 minutes passed or
     * because next() opened the results. It is saved with the record and makes initLastTest ignore
     * that record.
     */
    private int isOutDate = 0;


    @Override
    protected String getActivityName() {
        return tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under the same key that onDestroy removes, so readings reach this activity
        // only between onCreate and onDestroy.
        TrunkApplication.ctx.getKvo().registerObserver("TEST_RESULT", this);
        // The selected product is looked up by the session token. init and upLoadValue both handle
        // it being null.
        productEntity = SaveSelectedProductUtil.getSelectProduct(SessionBuilder.getToken() + "");//获取选中的产品
        setContentView(R.layout.effect_test_activity);
        // Binding must come before init, which writes to head_title and tvFacialName.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TrunkApplication.ctx.getKvo().removeObserver("TEST_RESULT", this);
        ButterKnife.unbind(this);
        if (effectNoSkipPopuWindow != null) {
            effectNoSkipPopuWindow.destory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so after a pause the stage values are reloaded from what onPause
        // just saved. When no usable record exists, a new batch id is requested instead.
        initLastTest();//初始化上次测试结果
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving happens before the runnable is removed, so the values are stored as they stand.
        // Ticking restarts only through initLastTest on the next resume.
        saveRecord();//保存测试记录
        handler.removeCallbacks(runnable);
    }

    private void init() {
        head_title.setText("功效测试");
        if (productEntity != null) {
            // Brand and product names are joined with no separator, and a null part is skipped.
            // Brand A and product B give AB; both null gives an empty label.
            StringBuffer sb = new StringBuffer();
            if (productEntity.getBrandName() != null) {
                sb.append(productEntity.getBrandName());
            }
            if (productEntity.getProductName() != null) {
                sb.append(productEntity.getProductName());
            }

            tvFacialName.setText(sb.toString() + "");
        }

        white = getResources().getColor(R.color.Skin_White);
        light_gray = getResources().getColor(R.color.facial_text_gray_light);
        dark_gray = getResources().getColor(R.color.facial_text_gray_dark);
    }

    /**
     * Closing passes through onPause, which keeps the progress when stage 1 has a value, so the
     * test can be picked up on a later visit.
     */
    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }

    @OnClick(R.id.buttonFacialEndTest)
    public void next() {
        // Results open when a test has started and either stage 4 is recorded or 75 minutes have
        // passed since startTime. Otherwise, including when there is no stage-1 value, the quit
        // dialog appears. For example, waterNum1 42, waterNum4 0 and 30 minutes elapsed gives the
        // dialog, while 80 minutes elapsed opens the results.
        if (waterNum1 != 0) {
            long nowTime = System.currentTimeMillis();
            if (!(waterNum4 == 0 && (((nowTime - startTime) < (75 * 60 * 1000))))) {
                // The test is marked over before leaving, so the save in onPause stores isOutDate
                // 1 and the record is not restored next time.
                isOutDate = 1;
                gotoActivity(EffectResultActivity.class);
                // finish() runs 500 ms after the results screen is started, on a new Handler bound
                // to the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            } else {
                finishedEffectTest();
            }
        } else {
            finishedEffectTest();
        }

    }

    /**
     * 功效测试未完成，点击继续测试
     */
    public void finishedEffectTest() {

        // Button 1 uses the ok text and quits: it deletes the stored record for this token and
        // closes the screen. Button 2 only dismisses the dialog, leaving the test running.
        final NiftyDialogBuilder dialog = DialogBuilder.twoBtnDialogBuilderWithText(this, getString(R.string.effect_test_quit_message), getString(R.string.effect_test_quit_ok), getString(R.string.effect_test_quit_cancel));

        dialog.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SaveEffectResultUtil.delete(SessionBuilder.getToken() + "");//清除保存的数据记录
                dialog.dismiss();
                finish();
            }
        });

        dialog.setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * 离开界面时候保存
     */
    private void saveRecord() {
        // A null entity means there is nothing worth keeping, so any stored record for the token
        // is deleted instead. Any exception is printed and not rethrown, so it does not leave
        // onPause.
        try {
            EffectTestEntity entity = getFacialTestEntity();
            if (entity != null) {
                SaveEffectResultUtil.save(entity);
            } else {
                SaveEffectResultUtil.delete(SessionBuilder.getToken() + "");//清除保存的数据记录
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前功效测试记录实体
     */
    private EffectTestEntity getFacialTestEntity() {
        EffectTestEntity entity;
        // The token is turned into text before the empty check, so only a token whose text form is
        // empty skips building the entity.
        if (!("" + SessionBuilder.getToken()).equals("")) {
            entity = new EffectTestEntity();
            entity.setToken(SessionBuilder.getToken() + "");
            entity.setTime1(startTime + "");
            entity.setTime2(testTime2 + "");
            entity.setTime3(testTime3 + "");
            entity.setTime4(testTime4 + "");
            entity.setWater1(waterNum1);
            entity.setWater2(waterNum2);
            entity.setWater3(waterNum3);
            entity.setWater4(waterNum4);
            entity.setBatchid(batchid + "");
            entity.setIsOutDate(isOutDate);
            // The entity is built first but dropped when stage 1 has no value, which makes
            // saveRecord delete the stored record.
            if (waterNum1 <= 0) {
                return null;
            } else {
                return entity;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onEvent(String event, Object... args) {
        // The first argument must be a TestOriginalEntity. With no arguments this throws
        // ArrayIndexOutOfBoundsException, and another type throws ClassCastException. A null first
        // argument leads to the error dialog at the end.
        TestOriginalEntity entity = (TestOriginalEntity) args[0];
        if (entity != null) {
            this.testOriginalEntity = entity;
        }
        if (entity != null) {
            oilValue = entity.getOilValue();
            elasticValue = entity.getElasticValue();
            waterValue = entity.getWaterValue();

            // This notice does not return, so the reading is still checked and may be recorded
            // below.
            if (isOutDate == 1) {
                final NiftyDialogBuilder dialogBuilder = DialogBuilder.oneBtnDialogBuilder(EffectTestActivity.this, "小主，此次测试已经结束了哦~", "我知道了");
                dialogBuilder.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
                dialogBuilder.show();
            }
            // Readings above 95 are refused with an error dialog and never reach judgeDuration. A
            // reading of exactly 95 is accepted.
            if (waterValue > 95) {
                final NiftyDialogBuilder dialogBuilder = DialogBuilder.oneBtnDialogBuilder(EffectTestActivity.this, "此次测试异常", "我知道了");
                dialogBuilder.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
                dialogBuilder.show();
            } else {
                judgeDuration(waterValue);
                // The countdown stops while the reading is handled and restarts after 5 s, when
                // the runnable hides the water icon again. Device types other than 1 and 2 skip
                // the icon but still restart the countdown.
                handler.removeCallbacks(runnable);
                if (entity.getDeviceType() == 2) {
                    Message msg = new Message();
                    msg.what = viewChange1;
                    handler.sendMessage(msg);
                } else if (entity.getDeviceType() == 1) {
                    linearLayoutWaterIcon.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(runnable, 5000);
            }
        } else {
            //此次测试异常
            final NiftyDialogBuilder dialogBuilder = DialogBuilder.oneBtnDialogBuilder(EffectTestActivity.this, "此次测试异常", "我知道了");
            dialogBuilder.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });
            dialogBuilder.show();
        }

    }

    private void createBatchid() {
        // Without a selected product no request is made and batchid stays as it is. The
        // presenter's runnable runs on the shared executor, and the answer comes back through
        // createCallBack.
        if (productEntity != null) {
            HttpBuilder.executorService.execute(new CreateEffectRecordPresenter(this).getHttpRunnable(TrunkApplication.ctx, productEntity));
        }
    }

    /**
     * 再打开app时，先获取上次的测试记录
     */
    private void initLastTest() {
        // Only a stored record not marked over is restored. An absent or finished record leads to
        // a new batch id request instead.
        EffectTestEntity facialTestEntity = SaveEffectResultUtil.getRecord(SessionBuilder.getToken());
        if (facialTestEntity != null && facialTestEntity.getIsOutDate() != 1) {
            // Fields are assigned in order, so a number that fails to parse stops the restore part
            // way, with earlier fields already overwritten. The exception is printed and nothing
            // else happens.
            try {
                startTime = Long.parseLong(facialTestEntity.getTime1());
                testTime2 = Long.parseLong(facialTestEntity.getTime2());
                testTime3 = Long.parseLong(facialTestEntity.getTime3());
                testTime4 = Long.parseLong(facialTestEntity.getTime4());
                waterNum1 = facialTestEntity.getWater1();
                waterNum2 = facialTestEntity.getWater2();
                waterNum3 = facialTestEntity.getWater3();
                waterNum4 = facialTestEntity.getWater4();
                batchid = Long.parseLong(facialTestEntity.getBatchid());

                // Each recorded stage shows its value and is drawn as finished. The step label and
                // countdown text are overwritten in turn, so the last recorded stage's text is
                // what remains.
                if (waterNum1 > 0) {
                    tvFacialResult1.setText(String.format("%1.1f", waterNum1) + "%");
                    textViewTestStep.setText("产品使用中");
                    tvCountDown.setText(String.format("%1.1f", waterNum1) + "%");
                    setSelected1(false);
                }
                if (waterNum2 > 0) {
                    tvFacialResult2.setText(String.format("%1.1f", waterNum2) + "%");
                    textViewTestStep.setText("即时补水");
                    tvCountDown.setText(String.format("%1.1f", waterNum2) + "%");
                    setSelected2(false);
                }
                if (waterNum3 > 0) {
                    tvFacialResult3.setText(String.format("%1.1f", waterNum3) + "%");
                    textViewTestStep.setText("持续补水");
                    tvCountDown.setText(String.format("%1.1f", waterNum3) + "%");
                    setSelected3(false);
                }
                if (waterNum4 > 0) {
                    tvFacialResult4.setText(String.format("%1.1f", waterNum4) + "%");
                    textViewTestStep.setText("长效补水");
                    tvCountDown.setText(String.format("%1.1f", waterNum4) + "%");
                    setSelected4(false);
                }
                // Elapsed time then picks the active row. For example, startTime 30 minutes ago
                // gives diff 1,800,000 ms and highlights row 3. Past 75 minutes no row is
                // highlighted, but the runnable still starts and marks the test over.
                if (startTime != 0) {
                    long now = System.currentTimeMillis();
                    long diff = now - startTime;
                    if (diff < (15 * 60 * 1000)) {
                        textViewTestStep.setText("产品使用中");
                        setSelected1(true);
                    } else if (diff < (20 * 60 * 1000)) {
                        textViewTestStep.setText("即时补水");
                        setSelected2(true);
                    } else if (diff < (45 * 60 * 1000)) {
                        textViewTestStep.setText("持续补水");
                        setSelected3(true);
                    } else if (diff < (75 * 60 * 1000)) {
                        textViewTestStep.setText("长效补水");
                        setSelected4(true);
                    }
                    handler.postDelayed(runnable, 1000);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            createBatchid();//创建新的batchid
        }
    }

    /**
     * The request runs on the shared executor rather than the calling thread. Its answer arrives
     * in postEffectCallBack, which does nothing with it.
     */
    private void upLoad(final UpLoadEffectResultEntity entity) {
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                new PostEffectResultPresenter(EffectTestActivity.this).doPost(EffectTestActivity.this, entity);
            }
        });
    }

    /**
     * step is the zero-based stage, 0 to 3 for stages 1 to 4. replace is 1 only when the first
     * button in isSaveValue was chosen, and 0 otherwise. The payload carries the latest
     * waterValue, oilValue and elasticValue, not the stored stage value.
     */
    private void upLoadValue(int step,int replace) {
        final UpLoadEffectResultEntity entity = new UpLoadEffectResultEntity();
        entity.setApp_version(TrunkApplication.ctx.getAppVersionCode() + "");
        entity.setAppid("1");

        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();

        entity.setOs("android");
        entity.setOs_version(deviceInfoProvider.getOsVersion());
        entity.setDevice_info(deviceInfoProvider.getDeviceModel());


        StandardProvider standardProvider = new StandardProvider(this);
        Location location = standardProvider.requestLocation();
        // Latitude and longitude are left unset when no location is available.
        if (location != null) {
            entity.setLat(location.getLatitude());
            entity.setLng(location.getLongitude());
        }
        entity.setBatchid(batchid);
        entity.setReplace(replace);
        entity.setStep(step);
        entity.setWater(waterValue);
        entity.setOil(oilValue);
        entity.setElasticity(elasticValue);
        // Without a product, the brand and product ids are sent as 0 and the image as an empty
        // string.
        if (productEntity != null) {
            entity.setBrandid(productEntity.getBrandId());
            entity.setProductid(productEntity.getProductId());
            entity.setImg(productEntity.getNetImage() + "");
        } else {
            entity.setBrandid(0L);
            entity.setProductid(0L);
            entity.setImg("");
        }

        upLoad(entity);

    }

    /**
     * Shows a dialog for a repeat reading in a stage that already has a value. Both buttons store
     * value in that stage's waterNum field. Only the second also writes the value into tv and tv2,
     * animates the arc and uploads with replace 0. The first uploads with replace 1 and leaves the
     * labels showing the earlier value.
     */
    private void isSaveValue(final TextView tv, final TextView tv2, final float value, final int step) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withMessageColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)
                .withDuration(200)
                .withEffect(Effectstype.Fadein)
                .withButton1Text("不保存")
                .setCustomView(R.layout.issavevalue, this)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogBuilder.dismiss();
                        // step 1 to 4 selects the stage field, and the upload uses step minus one.
                        switch (step) {
                            case 1:
                                waterNum1 = value;
                                upLoadValue(0,1);
                                break;
                            case 2:
                                waterNum2 = value;
                                upLoadValue(1,1);
                                break;
                            case 3:
                                waterNum3 = value;
                                upLoadValue(2,1);
                                break;
                            case 4:
                                waterNum4 = value;
                                upLoadValue(3,1);
                                break;
                        }
                    }
                })
                .withButton2Text("保存")
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        tv.setText(String.format("%1.1f", value) + "%");
                        tv2.setText(String.format("%1.1f", value) + "%");
                        dialogBuilder.dismiss();
                        // waterNum here is whatever the latest reading set when judgeDuration last
                        // ran.
                        setSeekProgress(waterNum);
                        switch (step) {
                            case 1:
                                waterNum1 = value;
                                upLoadValue(0,0);
                                break;
                            case 2:
                                waterNum2 = value;
                                upLoadValue(1,0);
                                break;
                            case 3:
                                waterNum3 = value;
                                upLoadValue(2,0);
                                break;
                            case 4:
                                waterNum4 = value;
                                upLoadValue(3,0);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * 判断测试出来的结果属于哪一段时间
     */
    private void judgeDuration(float waterValue) {
        // The arc target is set before any branch, so every path below animates to this reading.
        waterNum = (int) waterValue;
        // When startTime is 0 this is the first reading of a new test. The clock is set 5 s ahead,
        // matching the 5 s delay before onEvent's runnable runs, so the first countdown starts
        // near the full 15 minutes. The three LOCAL_PUSH flags are reset and committed
        // synchronously.
        if (startTime == 0) {
            startTime = System.currentTimeMillis() + 5000;
            SharedPreferences sp = getSharedPreferences("LOCAL_PUSH", MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putBoolean("push1", false);
            spe.putBoolean("push2", false);
            spe.putBoolean("push3", false);
            spe.commit();
            if (waterNum1 == 0) {
                //第一次开始进行测试
                waterNum1 = waterValue;
            }

            // Device type 2 hands the display to the handler through code 0x22, and type 1 does
            // the same work inline. Any other type records waterNum1 but shows and uploads
            // nothing.
            if (testOriginalEntity.getDeviceType() == 2) {
                Message msg = new Message();
                msg.what = 0x11 + 0x11;
                handler.sendMessage(msg);
            } else if (testOriginalEntity.getDeviceType() == 1) {
                setSeekProgress(waterNum);
                tvFacialResult1.setText(String.format("%1.1f", waterNum1) + "%");
                textViewTestStep.setText("产品使用中");
                tvCountDown.setText(String.format("%1.1f", waterNum1) + "%");
                setSelected1(true);
                upLoadValue(0,0);
            }

        } else {
            // Windows are measured from startTime: up to and including 15 minutes is stage 1, then
            // below 20, 45 and 75 minutes are stages 2, 3 and 4. A reading 25 minutes in gives
            // diff 1,500,000 ms, which is stage 3. Within 5 s of the first reading diff is
            // negative and falls in stage 1. From 75 minutes on nothing is recorded.
            long now = System.currentTimeMillis();
            long diff = now - startTime;

            if (diff <= (15 * 60 * 1000)) {
                if (testOriginalEntity.getDeviceType() == 2) {
                    Message msg = new Message();
                    msg.what = 0x33;
                    handler.sendMessage(msg);
                } else if (testOriginalEntity.getDeviceType() == 1) {
                    if (waterNum1 == 0) {
                        waterNum1 = waterValue;
                        setSeekProgress(waterNum);
                        tvFacialResult1.setText(String.format("%1.1f", waterNum1) + "%");
                        textViewTestStep.setText("产品使用中");
                        tvCountDown.setText(String.format("%1.1f", waterNum1) + "%");
                        setSelected1(true);
                        upLoadValue(0,0);
                    } else {
                        isSaveValue(tvCountDown, tvFacialResult1, waterValue, 1);
                    }
                }

            } else if (diff < (20 * 60 * 1000)) {
                if (testOriginalEntity.getDeviceType() == 2) {
                    Message msg = new Message();
                    msg.what = 0x44;
                    handler.sendMessage(msg);
                } else if (testOriginalEntity.getDeviceType() == 1) {
                    if (waterNum2 == 0) {
                        waterNum2 = waterValue;
                        testTime2 = System.currentTimeMillis();
                        tvFacialResult2.setText(String.format("%1.1f", waterNum2) + "%");
                        textViewTestStep.setText("即时补水");
                        tvCountDown.setText(String.format("%1.1f", waterNum2) + "%");
                        setSeekProgress(waterNum);
                        setSelected2(true);
                        upLoadValue(1,0);
                    } else {
                        isSaveValue(tvCountDown, tvFacialResult2, waterValue, 2);
                    }
                }

            } else if (diff < (45 * 60 * 1000)) {
                if (testOriginalEntity.getDeviceType() == 2) {
                    Message msg = new Message();
                    msg.what = 0x55;
                    handler.sendMessage(msg);
                } else if (testOriginalEntity.getDeviceType() == 1) {
                    if (waterNum3 == 0) {
                        waterNum3 = waterValue;
                        testTime3 = System.currentTimeMillis();
                        tvFacialResult3.setText(String.format("%1.1f", waterNum3) + "%");
                        textViewTestStep.setText("持续补水");
                        tvCountDown.setText(String.format("%1.1f", waterNum3) + "%");
                        setSeekProgress(waterNum);
                        setSelected3(true);
                        upLoadValue(2,0);
                    } else {
                        isSaveValue(tvCountDown, tvFacialResult3, waterValue, 3);
                    }
                }

            } else if (diff < (75 * 60 * 1000)) {
                if (testOriginalEntity.getDeviceType() == 2) {
                    Message msg = new Message();
                    msg.what = 0x66;
                    handler.sendMessage(msg);
                } else if (testOriginalEntity.getDeviceType() == 1) {
                    if (waterNum4 == 0) {
                        waterNum4 = waterValue;
                        testTime4 = System.currentTimeMillis();
                        tvFacialResult4.setText(String.format("%1.1f", waterNum4) + "%");
                        textViewTestStep.setText("长效补水");
                        tvCountDown.setText(String.format("%1.1f", waterNum4) + "%");
                        setSeekProgress(waterNum);
                        setSelected4(true);
                        upLoadValue(3,0);
                    } else {
                        isSaveValue(tvCountDown, tvFacialResult4, waterValue, 4);
                    }
                }

            }
        }
    }

    /**
     * Bound to the activity's thread, so setSeekProgress can post arc updates from the executor.
     */
    Handler han = new Handler();

    /**
     * Animates the arc from 0 up to progress inclusive on the shared executor, sleeping 15 ms per
     * step and posting each value to the activity's thread. Progress 42 means 43 updates over
     * about 645 ms. An interrupt only skips that step's pause.
     */
    private void setSeekProgress(final int progress) {

        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= progress; i++) {
                    final int index = i;
                    try {
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    han.post(new Runnable() {
                        @Override
                        public void run() {
                            seekArc.setProgress(index);
                        }
                    });
                }
            }
        });


    }

    /**
     * Ticks once a second. It hides the water icon, starts the clock if it is still 0, finds which
     * window the elapsed time is in, sets countDownTime to that window's end, updates the hint and
     * row highlight, and shows the time left. Past 75 minutes it only marks the test over and
     * leaves countDownTime unchanged.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (linearLayoutWaterIcon != null) {
                linearLayoutWaterIcon.setVisibility(View.GONE);
            }

            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            currentTime = System.currentTimeMillis();
            long diff = currentTime - startTime;
            if (diff < (15 * 60 * 1000)) {
                countDownTime = startTime + (15 * 60 * 1000);
                tvHint.setText("美丽ding 稍后哦");
                setSelected1(true);
            } else if (diff < (20 * 60 * 1000)) {
                if (waterNum2 == 0) {
                    tvHint.setText("小主\n请5分钟之内完成哦");
                    textViewTestStep.setText("即时补水");
                    setSelected1(false);
                    setSelected2(true);
                } else {
                    tvHint.setText("小主\n不满意可以再测一次哦");
                }
                countDownTime = startTime + (20 * 60 * 1000);
            } else if (diff < (45 * 60 * 1000)) {
                if (waterNum3 == 0) {
                    tvHint.setText("小主\n请25分钟之内完成哦");
                    textViewTestStep.setText("持续补水");
                    setSelected1(false);
                    setSelected2(false);
                    setSelected3(true);
                } else {
                    tvHint.setText("小主\n不满意可以再测一次哦");
                }
                countDownTime = startTime + (45 * 60 * 1000);
            } else if (diff < (75 * 60 * 1000)) {
                if (waterNum4 == 0) {
                    tvHint.setText("小主\n请30分钟之内完成哦");
                    textViewTestStep.setText("长效补水");
                    setSelected1(false);
                    setSelected2(false);
                    setSelected3(false);
                    setSelected4(true);
                } else {
                    tvHint.setText("小主\n不满意可以再测一次哦");
                }
                countDownTime = startTime + (75 * 60 * 1000);
            } else {
                isOutDate = 1;
            }
            // Seconds left in the window, not milliseconds. 754 s gives hour 0, minute 12, second
            // 34 and shows 12:34; 3725 s gives 01, 02, 05 and shows 01:02:05 because the hour is
            // not 0.
            long ms = (countDownTime - System.currentTimeMillis()) / 1000;

            // Once the window end has passed, the runnable stops reposting itself and the
            // countdown text stays as last set. It starts again only when onEvent or initLastTest
            // posts it.
            if (ms >= 0) {
                int hour = (int) (Math.abs(ms / 3600));
                int minute = (int) (Math.abs((ms % 3600) / 60));
                int second = (int) (Math.abs((ms % 3600) % 60));

                String h, m, s;
                if (hour >= 10) {
                    h = hour + "";
                } else {
                    h = "0" + hour;
                }
                if (minute >= 10) {
                    m = minute + "";
                } else {
                    m = "0" + minute;
                }

                if (second >= 10) {
                    s = second + "";
                } else {
                    s = "0" + second;
                }

                if (hour == 0) {
                    tvCountDown.setText(m + ":" + s);
                } else {
                    tvCountDown.setText(h + ":" + m + ":" + s);
                }

                if (ms >= 0) {
                    handler.postDelayed(this, 1000);
                }
            }

        }
    };

    /**
     * Upload results are not acted on.
     */
    @Override
    public void postEffectCallBack(BaseEntity entity) {

    }

    /**
     * true draws row 1 as active: white text, the in-progress label shown and the check icon
     * hidden. false draws it finished, with gray text and the check icon shown. viewResult1 is
     * selected only in the false case.
     */
    private void setSelected1(boolean selected) {
        if (selected) {
            tvFacialTestStep1.setTextColor(white);
            tvFacialResult1.setTextColor(white);
            viewResult1.setSelected(false);
            tvFacialTestStepTime1.setTextColor(white);
            ivComplete1.setVisibility(View.GONE);
            tvComplete1.setVisibility(View.VISIBLE);
            tvComplete1.setText("测试中");
            tvComplete1.setTextColor(white);
        } else {
            tvFacialTestStep1.setTextColor(light_gray);
            tvFacialResult1.setTextColor(dark_gray);
            viewResult1.setSelected(true);
            tvFacialTestStepTime1.setTextColor(light_gray);
            ivComplete1.setVisibility(View.VISIBLE);
            tvComplete1.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same text and icon styling to row 2, with viewResult2 selected only while the
     * row is active.
     */
    private void setSelected2(boolean selected) {
        if (selected) {
            tvFacialTestStep2.setTextColor(white);
            tvFacialResult2.setTextColor(white);
            viewResult2.setSelected(true);
            tvFacialTestStepTime2.setTextColor(white);
            ivComplete2.setVisibility(View.GONE);
            tvComplete2.setVisibility(View.VISIBLE);
            tvComplete2.setText("测试中");
            tvComplete2.setTextColor(white);
        } else {
            tvFacialTestStep2.setTextColor(light_gray);
            tvFacialResult2.setTextColor(dark_gray);
            viewResult2.setSelected(false);
            tvFacialTestStepTime2.setTextColor(light_gray);
            ivComplete2.setVisibility(View.VISIBLE);
            tvComplete2.setVisibility(View.GONE);
        }
    }

    /**
     * Row 3 counterpart of setSelected2.
     */
    private void setSelected3(boolean selected) {
        if (selected) {
            tvFacialTestStep3.setTextColor(white);
            tvFacialResult3.setTextColor(white);
            viewResult3.setSelected(true);
            tvFacialTestStepTime3.setTextColor(white);
            ivComplete3.setVisibility(View.GONE);
            tvComplete3.setVisibility(View.VISIBLE);
            tvComplete3.setText("测试中");
            tvComplete3.setTextColor(white);
        } else {
            tvFacialTestStep3.setTextColor(light_gray);
            tvFacialResult3.setTextColor(dark_gray);
            viewResult3.setSelected(false);
            tvFacialTestStepTime3.setTextColor(light_gray);
            ivComplete3.setVisibility(View.VISIBLE);
            tvComplete3.setVisibility(View.GONE);
        }
    }

    /**
     * Row 4 counterpart of setSelected2.
     */
    private void setSelected4(boolean selected) {
        if (selected) {
            tvFacialTestStep4.setTextColor(white);
            tvFacialResult4.setTextColor(white);
            viewResult4.setSelected(true);
            tvFacialTestStepTime4.setTextColor(white);
            ivComplete4.setVisibility(View.GONE);
            tvComplete4.setVisibility(View.VISIBLE);
            tvComplete4.setText("测试中");
            tvComplete4.setTextColor(white);
        } else {
            tvFacialTestStep4.setTextColor(light_gray);
            tvFacialResult4.setTextColor(dark_gray);
            viewResult4.setSelected(false);
            tvFacialTestStepTime4.setTextColor(light_gray);
            ivComplete4.setVisibility(View.VISIBLE);
            tvComplete4.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the handler before writing batchid, so the write happens on the activity's thread.
     * The id is kept only when isSuccess accepts the response code. A null entity's
     * NullPointerException is caught and printed.
     */
    @Override
    public void createCallBack(final EffectCreateEntity entity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isSuccess(entity.getCode())) {
                        batchid = entity.getBatchid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Popup callback that dismisses the popup when one exists.
     */
    @Override
    public void close() {
        if (effectNoSkipPopuWindow != null) {
            effectNoSkipPopuWindow.dismiss();
        }

    }
}
