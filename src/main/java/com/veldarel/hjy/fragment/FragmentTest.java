/*
 * Drives the skin-test screen: TEST_RESULT events bring water, oil and elasticity readings, which
 * are scored, drawn as arcs and a score bar, commented, saved and uploaded, then compared with the
 * previous score in a popup. currentData and standardData (index 0 water, 1 oil, 2 elasticity),
 * partFlag (chosen part) and clickTemp (metric picked in the grid) are shared by updata, the grid
 * adapter and the event path. onCreateView must bind views and run init before onResume, whose
 * initLastRecord relies on the adapter and layout params that init creates. A headset-plug
 * receiver switches the prompt between connect and start-test.
 */
package com.veldarel.hjy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.DeviceInfoProvider;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.SkinResultDealer;
import com.app.base.utils.StandardProvider;
import com.app.base.utils.TimeUtils;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;
import com.veldarel.hjy.tt.DealPhotoActivity;
import com.veldarel.hjy.tt.PurchaseDeviceNewActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowAllPhotoActivity;
import com.veldarel.hjy.tt.SkinDeepAnalyseActivity;
import com.veldarel.hjy.tt.TailorPhotoActivity;
import com.veldarel.hjy.view.popuwindow.ComparePopupWindow;
import com.veldarel.hjy.view.popuwindow.HintPopuWindow;
import com.veldarel.hjy.view.popuwindow.SateMenuPopuWindow;
import com.veldarel.hjy.view.popuwindow.TeachPopuWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.triggertrap.seekarc.SeekArc;

import java.util.ArrayList;

public class FragmentTest extends BaseFragment implements KVO.Observer,
        AdapterView.OnItemClickListener {
    /**
     * Shared instance handed out by getFragmentInstance; nothing in this class clears it once set.
     */
    public static FragmentTest newFragment;
    @Bind(R.id.head_title)
    TextView head_title;

    @OnClick(R.id.civIntroduce)
    public void introduce() {
    }

    private ComparePopupWindow comparePopupWindow;
    private HintPopuWindow hintPopuWindow;
    private TeachPopuWindow teachPopuWindow;
    private SateMenuPopuWindow sateMenuPopuWindow;

    @Bind(R.id.imageViewIndicate)
    ImageView showStandardSkinScore;
    @Bind(R.id.textViewStandardSkinScore)
    TextView StandardSkinScoreText;
    private RelativeLayout.LayoutParams standardParam;
    private FrameLayout.LayoutParams standardSkinScoreParam;
    /**
     * True only between onResume and onPause; onEvent drops readings that arrive while the
     * fragment is not resumed.
     */
    private boolean isReceive;
    /**
     * Screen width in pixels. Together with broder (20dp in pixels) it gives whole, the score-bar
     * track length, which maps scores 0 to 100 onto 0 to whole pixels. Example: width 1080 with a
     * 60px border gives whole = 1080 - 120 = 960.
     */
    private int width;
    private int broder;
    private int whole;
    private LinearLayout.LayoutParams currentParam;
    private MyAdapter myAdapter;
    /**
     * Current readings shown in the grid and arcs. init seeds three zeros so getView and updata
     * can index 0 to 2 before any test, and every later refill adds exactly three values again.
     */
    private ArrayList<Float> currentData = new ArrayList<Float>();
    /**
     * Standard values: init seeds three zeros, onEvent replaces the list with the provider's, and
     * initLastRecord leaves only the water and oil entries.
     */
    private ArrayList<Double> standardData = new ArrayList<Double>();
    /**
     * Grid position of the selected metric (0 water, 1 oil, 2 elasticity); it picks the arc updata
     * shows and the highlighted cell.
     */
    private int clickTemp = 0;
    @Bind(R.id.tvSkinScoreDesc)
    TextView tvSkinScoreDesc;

    @OnClick(R.id.second_button)
    public void getoHint() {
        // The popup is built in initPopuWindow, so the check skips the hint if that has not run
        // yet. Showing is posted after HttpBuilder.POPUP_DELAY on a Handler tied to the clicking
        // thread.
        if (teachPopuWindow != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    teachPopuWindow.show(getActivity());
                }
            }, HttpBuilder.POPUP_DELAY);
        }

    }

    @Bind(R.id.tvcategory)
    TextView tvcategory;
    @Bind(R.id.seekArcOut)
    SeekArc seekArcOut;
    @Bind(R.id.seekArc)
    SeekArc seekArc;
    @Bind(R.id.seekArcOut2)
    SeekArc seekArcOut2;
    @Bind(R.id.seekArc2)
    SeekArc seekArc2;
    @Bind(R.id.seekArcOut3)
    SeekArc seekArcOut3;
    @Bind(R.id.seekArc3)
    SeekArc seekArc3;
    @Bind(R.id.tvLastTime)
    TextView tvLastTime;
    @Bind(R.id.textViewStandard)
    TextView standard;
    @Bind(R.id.imageView_show)
    ImageView currentIcon;
    @Bind(R.id.textView_show)
    TextView currentIconName;
    @Bind(R.id.gridViewTesting)
    GridView gridView;
    @Bind(R.id.imageViewSelectFace)
    ImageView selectFace;
    @Bind(R.id.textViewSelectFace)
    TextView textViewSelectFace;
    @Bind(R.id.textViewSkinScore)
    TextView skinScore;
    @Bind(R.id.seekArcProgress)
    TextView currentNum;
    @Bind(R.id.textViewHint)
    TextView hint;
    @Bind(R.id.ivTestResultIcon)
    ImageView ivTestResultIcon;
    @Bind(R.id.first_button)
    View first_button;
    @Bind(R.id.second_button)
    ImageView second_button;

    /**
     * Latest accepted readings, kept as fields because saveAndPostValue reads them after onEvent
     * has set them.
     */
    float waterValues = 0,
            oilValues = 0,
            flexibleValues = 0;
    /**
     * Set for each accepted reading and sent with the upload, so it must be set before
     * saveAndPostValue runs.
     */
    String skinComment = "";
    private StandardProvider standardProvider;

    // -1: no test part selected yet
    private int partFlag = -1;

    /**
     * Record loaded by initLastRecord; it serves as the baseline for the score difference when
     * HomeTag holds no score yet.
     */
    private UpLoadSkinResultEntity lastEntity;
    /**
     * Last plug state reported by HeadsetPlugReceiver; headsetPlugStateChanged reads it.
     */
    private boolean mbLinked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the fragment's whole life and removed in onDestroy. Whether an event is
        // acted on depends on isReceive, not on registration.
        TrunkApplication.ctx.getKvo().registerObserver("TEST_RESULT", this);
        standardProvider = new StandardProvider(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TrunkApplication.ctx.getKvo().removeObserver("TEST_RESULT", this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is registered on the activity during init, which onCreateView runs, so it
        // is removed together with the view. Nulling it stops a second call from unregistering
        // again.
        if (headsetPlugReceiver != null) {
            getActivity().unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }

    /**
     * Returns the shared instance; the name is stored as an argument only when the instance is
     * first created. Example: a first call with "a" stores name "a", and a later call with "b"
     * returns the same fragment still holding "a".
     */
    public static FragmentTest getFragmentInstance(String name) {
        if (newFragment == null) {
            newFragment = new FragmentTest();

            Bundle bundle = new Bundle();
            bundle.putString("name", name);

            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentTest newInstance(String name) {
        return getFragmentInstance(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Frees leftover photo bitmaps and the image cache before the screen reloads its record.
        releaseBitmap();
        isReceive = true;
        // Repaints from the stored record on every resume, which also restores partFlag.
        initLastRecord();

    }

    @Override
    public void onPause() {
        super.onPause();
        isReceive = false;
    }

    @OnClick(R.id.imageViewSelectFace)
    public void selectPart() {
        // Any failure, including a menu that initPopuWindow has not created yet, is only printed.
        try {
            sateMenuPopuWindow.show(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_test, null);
        // Views must be bound before init, which uses them straight away. initPopuWindow comes
        // after so that its listeners can update bound views.
        ButterKnife.bind(this, view);
        init();

        initPopuWindow();


        return view;
    }

    private void init() {

        second_button.setVisibility(View.VISIBLE);
        first_button.setVisibility(View.GONE);
        second_button.setImageDrawable(getResources().getDrawable(R.drawable.skin_test_explain));
        head_title.setText("肌肤测试");
        // A transparent selector hides the grid's own press highlight; the adapter's icons and
        // colours show the selected cell instead.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(FragmentTest.this);
        myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);
        width = TrunkApplication.screenSize.x;
        broder = DensityUtil.dip2px(getActivity(), 20);
        whole = width - broder * 2;
        // Three placeholders per list, so index 2 exists for the elasticity cell before any data
        // arrives.
        standardData.add(0.0);
        standardData.add(0.0);
        standardData.add(0.0);

        currentData.add(0f);
        currentData.add(0f);
        currentData.add(0f);
        seekArc.setArcWidth(5);
        seekArc.setProgressWidth(5);
        seekArc2.setArcWidth(5);
        seekArc2.setProgressWidth(5);
        seekArc3.setArcWidth(5);
        seekArc3.setProgressWidth(5);
        // These casts assume skinScore sits in a LinearLayout, StandardSkinScoreText in a
        // RelativeLayout and the indicator in a FrameLayout; changing those parents makes init
        // throw ClassCastException. setSeekBarProgressAndText later changes these cached params.
        currentParam = (LinearLayout.LayoutParams) skinScore.getLayoutParams();
        standardParam = (RelativeLayout.LayoutParams) StandardSkinScoreText
                .getLayoutParams();
        standardSkinScoreParam = (FrameLayout.LayoutParams) showStandardSkinScore.getLayoutParams();

        headsetPlugReceiver = new HeadsetPlugReceiver();

        registerHeadsetPlugReceiver();
    }

    @OnClick(R.id.tvLookReport)
    public void gotoReport() {

        String part;
        // Parts 4 and 5 are hands. Any other value, including -1 when nothing is chosen, opens the
        // face report.
        if (partFlag >= 4) {
            part = "hand";
        } else {
            part = "face";
        }
        Bundle bundle = new Bundle();
        bundle.putString("PART", part);
        gotoActivity(SkinDeepAnalyseActivity.class, bundle);

    }

    @Override
    protected String getFragmentName() {
        return "FragmentTest";
    }

    @Override
    public void onEvent(String event, Object... args) {

        try {
            // The event name is not checked, so any event this observer receives must carry a
            // TestOriginalEntity first. A missing or different argument throws, and the catch at
            // the end prints it.
            TestOriginalEntity entity = (TestOriginalEntity) args[0];

            if (isReceive && entity != null) {

                // With no part chosen, the reading is discarded after a dialog asking the user to
                // pick a part.
                if (partFlag == -1) {

                    final NiftyDialogBuilder dialogBuilder = DialogBuilder.oneBtnDialogBuilder(getActivity(), "请小主先选择测试部位", "我知道了");
                    dialogBuilder.show();
                    dialogBuilder.setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                        }
                    });

                } else {
                    waterValues = entity.getWaterValue();
                    oilValues = entity.getOilValue();
                    flexibleValues = entity.getElasticValue();
                    // A water value above 95 is treated as a failed measurement: only a retry
                    // dialog appears, and nothing is drawn or saved.
                    if (waterValues > 95) {

                        final NiftyDialogBuilder dialogBuilder = DialogBuilder.oneBtnDialogBuilder(getActivity(), "测试异常，请小主重新测试", "我知道了");
                        dialogBuilder.show();
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });

                    } else {
                        setVisible(true);
                        tvLastTime.setText(TimeUtils
                                .getShowTime(System.currentTimeMillis()));
                        updataCurrentData(entity);

                        if (standardProvider == null) {
                            standardProvider = new StandardProvider(getActivity());

                        }
                        // The provider's list replaces standardData. Index 2 is read as the
                        // standard score for the bar, while 0 and 1 are the water and oil
                        // standards used by updata and by the upload.
                        standardData = standardProvider.getStandardValue();

                        // Example: water 40 and oil 20 give 40 * 0.861 + 20 * 0.75 = 49.44, so the
                        // bar shows 49 against the standard at index 2.
                        setSeekBarProgressAndText(standardData.get(2).intValue(), getCurrentSkinScore(waterValues, oilValues));

                        // Redraws the arc for whichever metric clickTemp selects, using the
                        // readings updataCurrentData just stored.
                        updata();

                        // Parts up to 3 get the face comment and 4 and above get the hand comment.
                        // gotoReport() uses the same split.
                        if (partFlag <= 3) {
                            skinComment = standardProvider.getSkinComment(getCurrentSkinScore(waterValues, oilValues));
                        } else {
                            skinComment = standardProvider.getHandComment(getCurrentSkinScore(waterValues, oilValues));
                        }


                        hint.setText(skinComment);
                        //进行存本地和传服务端
                        saveAndPostValue();
                        // 显示对比信息

                        if (HomeTag.testScore != 0) {
                            HomeTag.testPreDiff = getCurrentSkinScore(entity.getWaterValue(), entity.getOilValue()) - HomeTag.testScore;
                        } else {
                            if (lastEntity != null)
                                HomeTag.testPreDiff = getCurrentSkinScore(entity.getWaterValue(), entity.getOilValue()) - getCurrentSkinScore(lastEntity.getWater(), lastEntity.getOil());

                        }
                        // Stored after the difference is taken, so the next reading compares
                        // against this one.
                        HomeTag.testScore = getCurrentSkinScore(entity.getWaterValue(), entity.getOilValue());

                        // The comparison popup waits three seconds, and the getActivity check
                        // skips it if the fragment has been detached meanwhile.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    comparePopupWindow.show(getActivity(), HomeTag.testPreDiff, HomeTag.testScore);
                                }
                            }
                        }, 3000);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the upload record from the fields onEvent has just set and hands it to
     * SkinResultDealer to store and send. If any exception is thrown before the hand-off, such as
     * from a missing weather entity or session, it is printed and nothing is passed on.
     */
    private void saveAndPostValue() {
        try {
            DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
            UpLoadSkinResultEntity entity = new UpLoadSkinResultEntity();
            entity.setApp_version(TrunkApplication.ctx.getAppVersionCode() + "");//app版本号
            entity.setAppid("1");//app来源
            // setSelectFaceImage returns the area code and also re-applies the part image and
            // label. Parts outside 1 to 5 give an empty code.
            entity.setArea(setSelectFaceImage(partFlag));//测试部位
            entity.setCountry("86");//国际区号
            entity.setDevice_info(deviceInfoProvider.getDeviceModel());//设备类型
            entity.setElasticity(flexibleValues);//弹性
            entity.setTemperature(standardProvider.getWeatherEntity().getTemperature() + "");//温度
            entity.setHumidity(standardProvider.getWeatherEntity().getHumidity() + "");//湿度
            entity.setLat(standardProvider.getWeatherEntity().getLat() + "");//纬度
            entity.setLng(standardProvider.getWeatherEntity().getLng() + "");//经度
            entity.setOil(oilValues);//油分
            entity.setOs("android");//系统
            entity.setOs_version(deviceInfoProvider.getOsVersion());
            entity.setSkin_type(SessionBuilder.getInstance(getActivity()).getSession().getSkin());//肤质
            // Standard oil and water come from indexes 1 and 0 of standardData, which onEvent has
            // just refilled from the provider.
            entity.setSt_oil(standardData.get(1).floatValue());//标准油分值
            entity.setSt_water(standardData.get(0).floatValue());//标准水分值
            entity.setTime(System.currentTimeMillis() + "");//测试时间
            entity.setToken(SessionBuilder.getToken());//用户token
            entity.setWater(waterValues);//水分
            entity.setComment(skinComment);
            entity.setPart(partFlag);


            SkinResultDealer dealer = new SkinResultDealer();
            dealer.saveAndPost(getActivity(), entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes the record getRecord returns and paints it as if it had just been measured; with no
     * record the score views are hidden. The grid and arc are refreshed in both cases unless an
     * exception cuts the method short.
     */
    private void initLastRecord() {
        try {
            SkinResultDealer dealer = new SkinResultDealer();
            lastEntity = dealer.getRecord();
            if (lastEntity != null) {
                setVisible(true);
                currentData.clear();
                currentData.add(lastEntity.getWater());
                currentData.add(lastEntity.getOil());
                currentData.add(lastEntity.getElasticity());
                // Only the water and oil standards are restored. updata reads standardData only at
                // positions 0 and 1, and onEvent refills the list before index 2 is read.
                standardData.clear();
                standardData.add((double) lastEntity.getSt_water());
                standardData.add((double) lastEntity.getSt_oil());
                // Here the standard score comes from the stored standard water and oil through the
                // same formula, rather than from index 2 as in onEvent.
                setSeekBarProgressAndText(getCurrentSkinScore(lastEntity.getSt_water(), lastEntity.getSt_oil()), getCurrentSkinScore(lastEntity.getWater(), lastEntity.getOil()));
                hint.setText("" + lastEntity.getComment());
                setSelectFaceImage(lastEntity.getPart());
                // The time is stored as a millisecond string. A value that does not parse throws
                // into the catch, which leaves partFlag unchanged and skips the refresh below.
                long t = Long.parseLong(lastEntity.getTime());
                tvLastTime.setText(TimeUtils
                        .getShowTime(t));
                // Restored so that gotoReport and the next reading use the saved part.
                partFlag = lastEntity.getPart();

            } else {
                setVisible(false);
            }
            myAdapter.notifyDataSetChanged();
            updata();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Places the standard marker, its label and the current score along the track of length whole;
     * num is the standard score and curScore the current one, both on a 0 to 100 scale. Example:
     * whole 960, num 60 and an indicator 40px wide give a margin of 960 * 60 / 100 - 20 = 556, and
     * curScore 49 gives 470. getWidth is 0 until the view is laid out, so the centring offset is 0
     * at first.
     */
    private void setSeekBarProgressAndText(int num, int curScore) {

        try {
            standardSkinScoreParam.leftMargin = whole * num / 100 - showStandardSkinScore.getWidth() / 2;
            showStandardSkinScore.setLayoutParams(standardSkinScoreParam);
            skinScore.setText(curScore + "");
            currentParam.leftMargin = whole * curScore / 100;
            standardParam.leftMargin = whole * num / 100 - StandardSkinScoreText.getWidth() / 2;

            skinScore.setLayoutParams(currentParam);
            StandardSkinScoreText.setLayoutParams(standardParam);
            Animation translateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.test_translate_anim);
            skinScore.startAnimation(translateAnim);//开始动画

            String desc;
            // Reports whether the current score is above, below or equal to the standard, and by
            // how much; for example 49 against 60 is 11 below.
            if (num < curScore) {
                desc = "颜值：" + curScore + " 高于标准值" + (curScore - num) + " 您的标准颜值为：" + num;

            } else if (num > curScore) {
                desc = "颜值：" + curScore + " 低于标准值" + (num - curScore) + " 您的标准颜值为：" + num;

            } else {
                desc = "颜值：" + curScore + " 和标准颜值相等 您的标准颜值为：" + num;

            }

            tvSkinScoreDesc.setText(desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the metric chosen by clickTemp. Elasticity (2) is printed without a percent sign,
     * hides the standard text and fills its arc to 100. Water (0) and oil (1) show a percentage,
     * their standard and an arc animated to the truncated reading; for example 34.7 shows "34.7%"
     * and fills to 34.
     */
    private void updata() {
        if (clickTemp == 2) {

            currentNum.setText(String.format("%1.1f", currentData.get(clickTemp)));

            standard.setText("");
            standard.setVisibility(View.INVISIBLE);
            seekArc.setVisibility(View.INVISIBLE);
            seekArcOut.setVisibility(View.INVISIBLE);

            seekArc2.setVisibility(View.INVISIBLE);
            seekArcOut2.setVisibility(View.INVISIBLE);

            seekArc3.setVisibility(View.VISIBLE);

            seekArcOut3.setVisibility(View.VISIBLE);

            setCirProgress(100, seekArc3);
            currentNum.setTextColor(getResources().getColor(
                    R.color.test_flex_num));
        } else {
            currentNum.setText(String.format("%1.1f", currentData.get(clickTemp)) + "%");

            switch (clickTemp) {
                case 0:
                    seekArc.setVisibility(View.VISIBLE);
                    seekArcOut.setVisibility(View.VISIBLE);

                    seekArc2.setVisibility(View.INVISIBLE);
                    seekArcOut2.setVisibility(View.INVISIBLE);

                    seekArc3.setVisibility(View.INVISIBLE);

                    seekArcOut3.setVisibility(View.INVISIBLE);
                    currentNum.setTextColor(getResources().getColor(
                            R.color.test_water_num));
                    standard.setTextColor(getResources().getColor(
                            R.color.test_water_num_standard));
                    break;
                case 1:
                    seekArc.setVisibility(View.INVISIBLE);
                    seekArcOut.setVisibility(View.INVISIBLE);

                    seekArc2.setVisibility(View.VISIBLE);
                    seekArcOut2.setVisibility(View.VISIBLE);

                    seekArc3.setVisibility(View.INVISIBLE);

                    seekArcOut3.setVisibility(View.INVISIBLE);
                    currentNum.setTextColor(getResources().getColor(
                            R.color.test_oil_num));
                    standard.setTextColor(getResources().getColor(
                            R.color.test_oil_num_standard));
                    break;
            }
            standard.setVisibility(View.VISIBLE);

            standard.setText("标准" + String.format("%1.1f", standardData.get(clickTemp)) + "%");

            int cirNum = currentData.get(clickTemp).intValue();

            switch (clickTemp) {
                case 0:
                    setCirProgress(cirNum, seekArc);
                    break;
                case 1:
                    setCirProgress(cirNum, seekArc2);
                    break;
            }

        }
    }

    /**
     * Weighted sum of water and oil cast to int, which truncates toward zero; elasticity plays no
     * part. Example: 40 and 20 give 49.44, returned as 49.
     */
    private int getCurrentSkinScore(float waterValue, float oilValue) {
        return (int) (waterValue * 0.861 + oilValue * 0.75);
    }

    /**
     * Resets the arc, then counts from 0 to num on an executor thread, sleeping 10 ms per step for
     * the first two-thirds and 20 ms after that, and posts each value through handler so the arc
     * is changed on handler's thread. Example: num 30 runs steps 0 to 19 at 10 ms and 20 to 30 at
     * 20 ms, about 420 ms in all; num 0 posts just 0.
     */
    private void setCirProgress(final int num, final SeekArc seekArc) {
        seekArc.setProgress(0);

        HttpBuilder.executorService.execute(new Runnable() {

            @Override
            public void run() {

                // animate the arc step by step, slowing down for the last third
                for (int i = 0; i <= num; i++) {
                    final int progress = i;
                    if (i < 2 * num / 3) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            seekArc.setProgress(progress);
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces the three readings in grid order and refreshes the cells. It does not call updata,
     * so onEvent calls that separately.
     */
    private void updataCurrentData(TestOriginalEntity entity) {
        currentData.clear();
        currentData.add(entity.getWaterValue());
        currentData.add(entity.getOilValue());
        currentData.add(entity.getElasticValue());
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it.
     * setCirProgress depends on it to get back from the executor thread.
     */
    private Handler handler = new Handler();

    private void initPopuWindow() {

        // Confirming the comparison popup opens the photo list with the skin-test action; closing
        // only dismisses it.
        comparePopupWindow = new ComparePopupWindow();
        comparePopupWindow.setConfirmListener(new ComparePopupWindow.ConfirmListener() {
            @Override
            public void onConfirm(ComparePopupWindow comparePopupWindow) {

                comparePopupWindow.dismiss();

                Bundle bundle = new Bundle();
                bundle.putInt("ACTION", HomeTag.PHOTO_SKIN_TEST);
                gotoActivity(ShowAllPhotoActivity.class, bundle);

            }

            @Override
            public void onClosed() {
                comparePopupWindow.dismiss();
            }
        });

        hintPopuWindow = new HintPopuWindow();
        hintPopuWindow.setHintListener(new HintPopuWindow.HintListener() {
            @Override
            public void onGoToBuy() {
                gotoActivity(PurchaseDeviceNewActivity.class);
                hintPopuWindow.dismiss();
            }

            @Override
            public void onClose() {
                hintPopuWindow.dismiss();

            }
        });

        teachPopuWindow = new TeachPopuWindow();
        teachPopuWindow.setOnTeachListener(new TeachPopuWindow.OnTeachListener() {
            @Override
            public void onClose() {
                teachPopuWindow.dismiss();
            }
        });


        // The side buttons of this menu set partFlag and the part image. onEvent accepts a reading
        // only after partFlag has been set here or restored by initLastRecord.
        sateMenuPopuWindow = new SateMenuPopuWindow();
        sateMenuPopuWindow.setOnexpandListener(new SateMenuPopuWindow.OnexpandListener() {
            @Override
            public void onClickSide(int part) {
                partFlag = part;
                setSelectFaceImage(part);
                sateMenuPopuWindow.dismiss();


            }

            @Override
            public void onClickCenter() {
                sateMenuPopuWindow.dismiss();

            }
        });

    }

    /**
     * Shows the chosen part and returns its area code. Both hand parts return the hand code "B", as
     * the comment and report already treat parts 4 and 5 alike; a value not listed here returns "".
     */
    private String setSelectFaceImage(int part) {

        String s = "";
        switch (part) {
            case 3:
                selectFace.setImageResource(R.drawable.testing_part2);
                textViewSelectFace.setText("眼周");
                s = "E";
                break;
            case 2:
                selectFace.setImageResource(R.drawable.testing_part1);
                textViewSelectFace.setText("T区");
                s = "T";
                break;
            case 1:
                selectFace.setImageResource(R.drawable.testing_part3);
                textViewSelectFace.setText("U区");
                s = "U";
                break;
            case 4:
                selectFace.setImageResource(R.drawable.testing_part4);
                textViewSelectFace.setText("手心");
                s = "B";
                break;
            case 5:
                selectFace.setImageResource(R.drawable.testing_part5);
                textViewSelectFace.setText("手背");
                s = "B";
                break;
        }
        return s;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position becomes the selected metric. Refreshing the adapter recolours the
        // cells, and updata switches the visible arc.
        clickTemp = position;
        myAdapter.notifyDataSetChanged();
        updata();
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden score views take no space until a record or
     * reading shows them.
     */
    private void setVisible(boolean isShow) {
        if (isShow) {
            skinScore.setVisibility(View.VISIBLE);
            showStandardSkinScore.setVisibility(View.VISIBLE);
            StandardSkinScoreText.setVisibility(View.VISIBLE);
            ivTestResultIcon.setVisibility(View.VISIBLE);
        } else {
            skinScore.setVisibility(View.GONE);
            showStandardSkinScore.setVisibility(View.GONE);
            StandardSkinScoreText.setVisibility(View.GONE);
            ivTestResultIcon.setVisibility(View.GONE);
        }
    }

    class MyHolder {
        ImageView iv;
        TextView tv;
    }

    class MyAdapter extends BaseAdapter {

        public void setSeclection(int position) {
            clickTemp = position;
        }

        @Override
        public int getCount() {
            // The count follows currentData, which holds three entries after init and after each
            // refill.
            return currentData == null ? 0 : currentData.size();
        }

        @Override
        public Object getItem(int position) {
            return currentData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder = null;

            // Cells are recycled: a new view gets a holder stored in its tag, and a reused view
            // reads its holder back.
            if (convertView == null) {

                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.testing_gridview_item, null);

                holder = new MyHolder();
                holder.tv = (TextView) convertView
                        .findViewById(R.id.textViewTestingItem);
                holder.iv = (ImageView) convertView
                        .findViewById(R.id.imageViewTestingItem);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }

            // Elasticity has no percent sign, matching updata.
            if (position == 2) {
                holder.tv.setText(String.format("%1.1f", currentData.get(position)));
            } else {
                holder.tv.setText(String.format("%1.1f", currentData.get(position)) + "%");
            }


            // Besides tinting its own cell, the selected position also sets the shared header icon
            // and name, so the header follows whichever cell is drawn as selected.
            switch (position) {
                case 0:
                    if (clickTemp == 0) {

                        holder.iv.setImageResource(R.drawable.water_select);
                        holder.tv.setTextColor(getResources().getColor(R.color.test_water_num));
                        currentIconName.setText("水份");
                        currentIconName.setTextColor(getResources().getColor(R.color.test_water_text));
                        currentIcon.setImageResource(R.drawable.water_small_icon);
                    } else {
                        holder.tv.setTextColor(getResources().getColor(R.color.test_gray));
                        holder.iv.setImageResource(R.drawable.water_noselect);
                    }
                    break;
                case 1:
                    if (1 == clickTemp) {
                        holder.tv.setTextColor(getResources()
                                .getColor(R.color.test_oil_num));
                        currentIconName.setText("油份");
                        currentIconName.setTextColor(getResources()
                                .getColor(R.color.test_oil_text));
                        currentIcon
                                .setImageResource(R.drawable.oil_small_icon);
                        holder.iv.setImageResource(R.drawable.oil_select);
                    } else {
                        holder.tv.setTextColor(getResources().getColor(R.color.test_gray));
                        holder.iv.setImageResource(R.drawable.oil_noselect);
                    }
                    break;
                case 2:
                    if (2 == clickTemp) {
                        currentIconName.setText("弹性");
                        holder.tv.setTextColor(getResources().getColor(
                                R.color.test_flex_num));
                        currentIcon
                                .setImageResource(R.drawable.flexible_small_icon);
                        currentIconName.setTextColor(getResources().getColor(
                                R.color.test_flex_text));
                        holder.iv.setImageResource(R.drawable.flexible_select);
                    } else {
                        holder.tv.setTextColor(getResources().getColor(R.color.test_gray));
                        holder.iv.setImageResource(R.drawable.flexible_noselect);
                    }
                    break;
            }



            return convertView;
        }
    }

    private HeadsetPlugReceiver headsetPlugReceiver = null;

    /**
     * Switches the prompt between a start-the-test instruction when connected and a request to
     * connect the device.
     */
    private void headsetPlugStateChanged() {
        if (mbLinked) {
            tvcategory.setText("启动开机按钮，将测试头紧贴皮肤开始测试");
        } else {
            tvcategory.setText("请连接肌肤管家");
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The state extra is 0 when unplugged and 1 when plugged. Intents without it, or with
            // other values, change nothing.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    mbLinked = false;
                    headsetPlugStateChanged();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    mbLinked = true;
                    headsetPlugStateChanged();

                }
            }
        }
    }

    /**
     * Registers on the activity, so it must be unregistered there; onDestroyView does that. This
     * action is a sticky broadcast, so the current state is delivered right after registering.
     */
    private void registerHeadsetPlugReceiver() {

        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        getActivity().registerReceiver(headsetPlugReceiver, intentFilter);

    }

    /**
     * Recycles bitmaps held in static fields of the photo activities and clears ImageLoader's
     * memory cache; onResume calls it every time the screen returns.
     */
    public void releaseBitmap() {
        PhotoUtils.recycle(TailorPhotoActivity.mBitmap);
        PhotoUtils.recycle(DealPhotoActivity.mBitmap_);
        PhotoUtils.recycle(DealPhotoActivity.original);
        PhotoUtils.recycle(DealPhotoActivity.movie);
        PhotoUtils.recycle(DealPhotoActivity.saturday);
        PhotoUtils.recycle(DealPhotoActivity.lomo);
        PhotoUtils.recycle(DealPhotoActivity.bright);
        PhotoUtils.recycle(DealPhotoActivity.filterBitmap);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearMemoryCache(); // 清空内存中图片
    }
}
