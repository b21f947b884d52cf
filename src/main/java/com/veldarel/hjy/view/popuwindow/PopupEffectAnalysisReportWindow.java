/*
 * Shows a full-screen popup over an activity that reports one test's results for a bag id on a
 * two-page pager, filled in by network callbacks. show() stores the activity, bag id, bag entity
 * and finish flag before building the views, because each page builder reads those fields and
 * starts its own request on HttpBuilder.executorService. The presenter callbacks then write into
 * the views and lists that the builders created. So every callback depends on its page having been
 * built first. The popup appears after HttpBuilder.POPUP_DELAY. Its two buttons either close it,
 * finishing the activity when asked, or share a result link.
 */
package com.veldarel.hjy.view.popuwindow;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.album.TrainDataViewPager;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.EffectTestNewEntityPresenter;
import com.app.http.service.presenter.EffectTestResultCurvePresenter;
import com.app.http.service.presenter.EffectTestResultDataPresenter;
import com.app.http.service.presenter.EffectTestResultShowPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.EffectAnalysisDataFragmentAdapter;
import com.veldarel.hjy.adapter.EffectTestAnalysisAdapter;
import com.veldarel.hjy.adapter.EffectTestPreviewAdapter_;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.EffectTestRecordEntity;
import com.veldarel.hjy.entitiy.EffectTestResultCurveEntity;
import com.veldarel.hjy.entitiy.EffectTestResultDataEntity;
import com.veldarel.hjy.entitiy.EffectTestResultShowEntity;
import com.veldarel.hjy.entitiy.EffectTestShowEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.entitiy.UploadEffectTestRecordEntity;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.WriteExperienceActivity;
import com.veldarel.hjy.view.AnimTextView;
import com.veldarel.hjy.view.AnimTextViewWithInteger;
import com.veldarel.hjy.view.LineGraphicView;
import com.veldarel.hjy.view.MagicProgressCircle;
import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Each presenter field below is created with this object as its callback receiver, so results come
 * back through the interface methods implemented here.
 */
public class PopupEffectAnalysisReportWindow implements View.OnClickListener, EffectTestNewEntityPresenter.IEffectTestNewEntityData, EffectTestResultDataPresenter.IEffectTestResultData, EffectTestResultCurvePresenter.IEffectTestResultCurve
        , EffectTestResultShowPresenter.IEffectTestResultShowData {

    private View activityView;
    EffectTestResultCurvePresenter effectTestResultCurvePresenter = new EffectTestResultCurvePresenter(this);
    EffectTestResultDataPresenter effectTestResultDataPresenter = new EffectTestResultDataPresenter(this);
    EffectTestResultShowPresenter effectTestResultShowPresenter = new EffectTestResultShowPresenter(this);

    private PopupWindow popupWindow;
    View first_button;
    View share_skinrun;
    TextView tv_state;
    TextView pro_name;
    TextView brand_name;
    AnimTextViewWithInteger test_time;
    AnimTextView total_time;
    AnimTextView bs_value;
    TextView tv_exstate_txt;
    View write_experience;
    /**
     * Sent as the id or fid of every request, put into the share URL and passed on to the
     * write-experience screen.
     */
    long bag_id;
    TextView tv_content;
    TrainDataViewPager viewPager;

    CirclePageIndicator indicator;
    EffectAnalysisDataFragmentAdapter viewPagerOfFragmentAdapter;

    /**
     * Backing list of the curve page's EffectTestAnalysisAdapter; the curve callback appends to it
     * and then notifies that adapter.
     */
    List<EffectTestRecordEntity> effectTestRecordEntities = new ArrayList<EffectTestRecordEntity>();

    /**
     * Converted copies of the curve records; the graph is recomputed from the whole list each time
     * the curve callback runs.
     */
    List<EffectTestNewEntity> effectTestNewEntities = new ArrayList<EffectTestNewEntity>();
    MagicProgressCircle demoMpc;
    AnimTextView demo_tv;
    LineGraphicView tu;
    MyToiletryBagEntity myToiletryBagEntity;
    EffectTestAnalysisAdapter effectTestNewEntityAdapter;


    TextView tv_skinrun_basevalue;
    TextView tv_skinstatus;
    SimpleDraweeView head_img;
    TextView head_description;
    TextView tv_sock_water;
    TextView tv_keep_water;
    TextView tv_long_keep_water_;
    TextView tv_text1;
    TextView tv_text2;
    TextView tv_text3;
    ListView listView;
    private EffectTestResultShowEntity showEntity;

    private BaseFragmentActivity activity;

    LayoutInflater layoutInflater;

    /**
     * Sent as the page of the show request; nothing here changes it from 1.
     */
    private int pageIndex = 1;

    EffectTestPreviewAdapter_ adapter;
    /**
     * Backing list of the preview adapter, filled by the show callback.
     */
    ArrayList<EffectTestNewEntity> data = new ArrayList<EffectTestNewEntity>();

    /**
     * When true, closing the popup or starting the write-experience screen also finishes the host
     * activity.
     */
    boolean isFinishActivity;


    /**
     * Fields are assigned before initViews because the page builders it calls dereference
     * myToiletryBagEntity and fire requests with bag_id. The popup takes the size of the window's
     * visible display frame, so it covers the visible content area.
     */
    public void show(BaseFragmentActivity activity, long bag_id, boolean isFinishActivity, MyToiletryBagEntity myToiletryBagEntity) {
        this.activity = activity;
        this.bag_id = bag_id;
        this.myToiletryBagEntity = myToiletryBagEntity;
        this.isFinishActivity = isFinishActivity;
        activityView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();
        layoutInflater = LayoutInflater.from(this.activity);
        View rootView = layoutInflater.inflate(R.layout.effect_test_analysis_report_main, null);

        initViews(rootView);
        popupWindow = new PopupWindow(rootView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // The popup is posted on the current thread's looper and shown only after
        // HttpBuilder.POPUP_DELAY, so it is not placed in the same pass that created it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips showing if the activity began finishing during the delay, so no popup is
                // attached to a window that is going away.
                if (activity.isFinishing()) return;
                popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }

    /**
     * The null check lets dismiss run before show or more than once.
     */
    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public void destroy() {
        dismiss();
    }

    /**
     * Page 0 is the value analysis and page 1 is the curve list. Building each page also starts
     * its request, so the analysis data is requested before the curve.
     */
    private void initViews(View rootView) {
        first_button = ButterKnife.findById(rootView, R.id.first_button);
        viewPager = (TrainDataViewPager) ButterKnife.findById(rootView, R.id.viewPager);
        indicator = (CirclePageIndicator) ButterKnife.findById(rootView, R.id.indicator);
        share_skinrun = ButterKnife.findById(rootView, R.id.share_skinrun);

        List<View> views = new ArrayList<>(2);
        View skinrunValueData = getSkinRunValueAnalysis();
        View skinrunValue = getSkinRunValue();
        views.add(skinrunValueData);
        views.add(skinrunValue);
        viewPagerOfFragmentAdapter = new EffectAnalysisDataFragmentAdapter(views);
        viewPager.setAdapter(viewPagerOfFragmentAdapter);
        // An offscreen limit equal to the page count (2) keeps both pages alive, so callbacks that
        // arrive while the other page is visible still update existing views.
        viewPager.setOffscreenPageLimit(views.size());
        viewPagerOfFragmentAdapter.notifyDataSetChanged();

        // The indicator is bound only after the pager has an adapter, which CirclePageIndicator
        // requires.
        indicator.setViewPager(viewPager);
        first_button.setOnClickListener(this);
        share_skinrun.setOnClickListener(this);
    }

    PullToRefreshListView data_listview;

    /**
     * The list gets a header holding the line graph and a footer holding the summary text. Both
     * are added before setAdapter, which older ListView versions need for headers and footers to
     * show.
     */
    View getSkinRunValue() {
        View skinrunValue = layoutInflater.inflate(R.layout.activity_effect_test_result, null);
        data_listview = (PullToRefreshListView) ButterKnife.findById(skinrunValue, R.id.data_listview);
        View headView = layoutInflater.inflate(R.layout.effect_test_analysis_head, null);
        View footView = layoutInflater.inflate(R.layout.effect_test_analysis_foot, null);
        tu = (LineGraphicView) ButterKnife.findById(headView, R.id.line_graphic);
        tv_content = (TextView) ButterKnife.findById(footView, R.id.tv_content);
        data_listview.getRefreshableView().addHeaderView(headView);
        data_listview.getRefreshableView().addFooterView(footView);
        effectTestNewEntityAdapter = new EffectTestAnalysisAdapter(activity, effectTestRecordEntities);
        data_listview.setAdapter(effectTestNewEntityAdapter);
        effectTestNewEntityAdapter.notifyDataSetChanged();
        // The curve request is started last, after tu, tv_content and the adapter exist, because
        // the curve callback writes to all three.
        loadResultCurve(bag_id);
        return skinrunValue;
    }

    /**
     * myToiletryBagEntity must be non-null here. Prefixing "" turns a null name field into the
     * text "null" instead of failing.
     */
    View getSkinRunValueAnalysis() {
        View skinrunValue = layoutInflater.inflate(R.layout.activity_effect_test_skin_value_result, null);
        demoMpc = (MagicProgressCircle) ButterKnife.findById(skinrunValue, R.id.demo_mpc);
        demo_tv = (AnimTextView) ButterKnife.findById(skinrunValue, R.id.demo_tv);
        bs_value = (AnimTextView) ButterKnife.findById(skinrunValue, R.id.bs_value);
        test_time = (AnimTextViewWithInteger) ButterKnife.findById(skinrunValue, R.id.test_time);
        total_time = (AnimTextView) ButterKnife.findById(skinrunValue, R.id.total_time);
        pro_name = (TextView) ButterKnife.findById(skinrunValue, R.id.pro_name);
        brand_name = (TextView) ButterKnife.findById(skinrunValue, R.id.brand_name);
        tv_state = (TextView) ButterKnife.findById(skinrunValue, R.id.tv_state);
        write_experience = ButterKnife.findById(skinrunValue, R.id.write_experience);
        tv_exstate_txt = (TextView) ButterKnife.findById(skinrunValue, R.id.tv_exstate_txt);
        pro_name.setText("" + myToiletryBagEntity.product_name);
        brand_name.setText("" + myToiletryBagEntity.brand_name);
        // The request starts only after every view this page's callback touches has been looked
        // up.
        loadResultData(bag_id);
        return skinrunValue;
    }

    /**
     * Builds a preview page with pull-to-refresh disabled and a header of summary fields, then
     * requests its data; the show callback writes into these fields and the data list.
     */
    View getSkinRunShow() {
        View skinrunShow = layoutInflater.inflate(R.layout.activity_effect_test_preview_, null);
        pull_listview = (PullToRefreshListView) ButterKnife.findById(skinrunShow, R.id.data_listview);
        listView = pull_listview.getRefreshableView();
        adapter = new EffectTestPreviewAdapter_(activity, data);
        pull_listview.setAdapter(adapter);
        pull_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        View view = LayoutInflater.from(activity).inflate(R.layout.effect_test_preview_head_, null);

        head_img = (SimpleDraweeView) ButterKnife.findById(view, R.id.head_img);
        head_description = (TextView) ButterKnife.findById(view, R.id.head_description);
        tv_skinrun_basevalue = (TextView) ButterKnife.findById(view, R.id.tv_skinrun_basevalue);
        tv_skinstatus = (TextView) ButterKnife.findById(view, R.id.tv_skinstatus);
        tv_sock_water = (TextView) ButterKnife.findById(view, R.id.tv_sock_water);
        tv_keep_water = (TextView) ButterKnife.findById(view, R.id.tv_keep_water);
        tv_long_keep_water_ = (TextView) ButterKnife.findById(view, R.id.tv_long_keep_water_);
        tv_text1 = (TextView) ButterKnife.findById(view, R.id.tv_text1);
        tv_text2 = (TextView) ButterKnife.findById(view, R.id.tv_text2);
        tv_text3 = (TextView) ButterKnife.findById(view, R.id.tv_text3);
        listView.addHeaderView(view);
        loadResultShow(bag_id);
        return skinrunShow;
    }

    /**
     * Packs action, fid and the current page into the request model and runs the presenter's
     * runnable on the shared executor.
     */
    private void loadResultShow(long fid) {
        EffectTestResultShowEntity model = new EffectTestResultShowEntity();
        model.setAction(HttpAction.RESULT_SHOW);
        model.setFid(fid);
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(effectTestResultShowPresenter.getHttpRunnable(
                activity, model));
    }

    PullToRefreshListView pull_listview;

    @Override
    public void effectTestNewEntityEntity(ArrayList<EffectTestNewEntity> effectTestNewEntities) {
    }

    /**
     * The share link is HttpBuilder.SKINRUN_VALUE_SHARE formatted with the app version name and
     * bag_id. The app icon bitmap is decoded as the logo, alongside the product image URL, and is
     * recycled right after share() returns. Any exception is caught and dropped, so a failed share
     * leaves the popup as it was.
     */
    private void popupShare() {
        //分享
        try {
            String logoUrl = String.format(HttpBuilder.SKINRUN_VALUE_SHARE,
                    TrunkApplication.ctx.getAppVersionName(), bag_id);
            Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon);
            UMShareUtil.getInstance().share(activity, "肌肤管家",
                    "肌肤管家", logoUrl, logo, myToiletryBagEntity.img, new UMShareUtil.ShareAction() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFaile() {
                        }
                    });
            PhotoUtils.recycle(logo);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing always dismisses the popup and finishes the host activity only when
            // isFinishActivity is set.
            case R.id.first_button:
                dismiss();
                if (isFinishActivity) {
                    activity.finish();
                }
                break;

            case R.id.share_skinrun:
                popupShare();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the application context rather than the activity to build the request.
     */
    private void loadResultCurve(long id) {
        EffectTestResultCurveEntity model = new EffectTestResultCurveEntity();
        model.action = HttpAction.RESULT_CURVE;
        model.id = id;
        EffectTestResultCurvePresenter.HttpRunnable httpRunnable = effectTestResultCurvePresenter
                .getHttpRunnable(TrunkApplication.ctx, model);
        HttpBuilder.executorService.execute(httpRunnable);
    }

    private void loadResultData(long id) {
        EffectTestResultDataEntity model = new EffectTestResultDataEntity();
        model.setAction(HttpAction.RESULT_DATA);
        model.id = id;
        EffectTestResultDataPresenter.HttpRunnable httpRunnable = effectTestResultDataPresenter
                .getHttpRunnable(TrunkApplication.ctx, model);
        HttpBuilder.executorService.execute(httpRunnable);
    }

    /**
     * Fills the analysis page. experience_status must be non-null, since equals is called on it
     * directly. The value "1" selects the view-existing label and action; any other value selects
     * the write label and action.
     */
    @Override
    public void effectTestResultDataEntityCallBack(final EffectTestResultDataEntity model) {
        tv_state.setText(StringUtils.formatString(model.text));
        tv_exstate_txt.setText(model.experience_status.equals("1") ? "查看心得" : "写心得");
        total_time.setText(model.time + "");
        // The listener captures this callback's model, so the most recent data callback decides
        // where the tap leads. Status "1" opens NewEffectTestDiscussActivity with model.id under
        // "id" and leaves the popup open. Otherwise it opens WriteExperienceActivity with bag_id
        // and, when available, the product name. It then closes the popup and finishes the
        // activity if the flag is set.
        write_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.experience_status.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", model.id);
                    activity.gotoActivity(NewEffectTestDiscussActivity.class, bundle);
                } else {
                    Intent intent = new Intent(activity, WriteExperienceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("bag_id", bag_id);
                    if (myToiletryBagEntity != null) {
                        bundle.putString("bag_name", myToiletryBagEntity.product_name);
                    }
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    dismiss();
                    if (isFinishActivity) {
                        activity.finish();
                    }
                }
            }
        });
        // The circle's percent is skinrun_base divided by 10. For example, skinrun_base 7.5
        // animates the circle from 0 to 0.75. ObjectAnimator reaches the "percent" and "score"
        // properties through setters on the target views. All four animations start together and
        // run 1500 ms with acceleration.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(demoMpc, "percent", 0.0f, model.skinrun_base / 10.0f);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();

        objectAnimator = ObjectAnimator.ofFloat(demo_tv, "score", 0.0f, model.skinrun_base);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();

        objectAnimator = ObjectAnimator.ofFloat(bs_value, "score", 0.0f, model.max_water);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();

        // ofInt is used because test_count is animated on the integer variant of the text view,
        // which needs an int setter for "score".
        objectAnimator = ObjectAnimator.ofInt(test_time, "score", 0, model.test_count);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
    }

    /**
     * records must be non-null, since it is passed straight to addAll. Each record also becomes an
     * EffectTestNewEntity holding its water value, time and type.
     */
    @Override
    public void effectTestResultCurveEntityCallBack(EffectTestResultCurveEntity model) {
        tv_content.setText(StringUtils.formatString(model.content));
        ArrayList<EffectTestRecordEntity> records = model.records;
        effectTestRecordEntities.addAll(records);
        for (EffectTestRecordEntity effectTestRecordEntity : records) {
            EffectTestNewEntity effectTestNewEntity = new EffectTestNewEntity();
            effectTestNewEntity.setTest_value(effectTestRecordEntity.water);
            effectTestNewEntity.time_str = effectTestRecordEntity.test_time;
            effectTestNewEntity.water_type = effectTestRecordEntity.water_type;
            effectTestNewEntities.add(effectTestNewEntity);
        }

        // Builds the graph from every converted entry. y holds each test value and the average is
        // sum divided by count. The y limit is max_water + 20, and maxValue is only logged. For
        // example, values 30, 50 and 40 give y [30,50,40] and average 40. With no entries the
        // double division gives NaN rather than throwing.
        ArrayList<Double> yList = new ArrayList<Double>();
        ArrayList<String> xRawDatas = new ArrayList<String>();
        double maxValue = 0;
        double sum = 0;
        for (int i = 0; i < effectTestNewEntities.size(); i++) {
            EffectTestNewEntity effect = effectTestNewEntities.get(i);
            yList.add((double) effect.getTest_value());
            if (maxValue <= effect.getTest_value()) {
                maxValue = effect.getTest_value();
            }
            sum += effect.getTest_value();
            // The first point is always labelled "00:00:00"; every later point uses its own time
            // string.
            if (i == 0) {
                xRawDatas.add("00:00:00");
            } else if (i > 0) {
                xRawDatas.add("" + effect.time_str);
            }
        }
        EasyLog.e("MaxValue = " + maxValue);
        tu.setData(yList, xRawDatas, model.max_water + 20, sum / effectTestNewEntities.size());
        effectTestNewEntityAdapter.notifyDataSetChanged();
    }

    /**
     * A null model is ignored. Otherwise header texts come from the model's functions, and the
     * skin status comes from the stored user's skin key. Each uploaded record becomes a preview
     * entry whose begin time is functions.dateline. Entries are appended to data before the
     * adapter is notified.
     */
    @Override
    public void effectTestResultShowEntityCallBack(EffectTestResultShowEntity model) {
        if (model != null) {
            showEntity = model;
            EffectTestShowEntity functions = model.getFunctions();
            ImageUtils.frescoImageDisplay(head_img, functions.thumb);
            head_description.setText(StringUtils.formatString(functions.content));
            tv_skinrun_basevalue.setText(functions.skinrun_base + "");
            tv_skinstatus.setText(SessionBuilder.getSkinTypeByKey(SessionBuilder.getUserInfo().getSkin()));
            tv_sock_water.setText(functions.avg_water1 + "");
            tv_keep_water.setText(functions.avg_water2 + "");
            tv_long_keep_water_.setText(functions.avg_water3 + "");
            tv_text1.setText(StringUtils.formatString(functions.text1));
            tv_text2.setText(StringUtils.formatString(functions.text2));
            tv_text3.setText(StringUtils.formatString(functions.text3));
            for (UploadEffectTestRecordEntity item : model.getData()) {
                EffectTestNewEntity entity = new EffectTestNewEntity();
                entity.setTest_value(item.getWater());
                entity.value_status = item.water_type;
                entity.setBegin_time(functions.dateline);
                entity.reTestTime = item.test_time;
                entity.setChange_img(item.img_path);
                entity.setImg_description(item.content);
                entity.teststate = item.teststate;
                data.add(entity);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
