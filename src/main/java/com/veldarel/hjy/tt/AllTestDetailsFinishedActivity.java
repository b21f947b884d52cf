/*
 * Shows a finished test's details, identified by a long id passed in the launching intent.
 * onCreate binds views, builds a two-page pager whose pages receive that id, shows a loading
 * dialog and inflates the header. Only then does it send the detail request on a shared executor.
 * The presenter answers through allTestDetailsModelEntity, which fills the header text and image
 * and builds three histogram tabs. Taps on the header or purchase area start other activities, and
 * only do so once the needed values from the response are set.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.album.TrainDataViewPager;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.AllTestDetailsModelPresenter;
import com.base.supertoasts.util.AppToast;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_SkinRun;
import com.veldarel.hjy.adapter.EffectAnalysisDataFragmentAdapterWithTitle;
import com.veldarel.hjy.adapter.ViewPagerWithHeaderAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestDetailsModel;
import com.veldarel.hjy.entitiy.AllTestLatitudeBase;
import com.veldarel.hjy.fragment.FragmentAllTestApplyRecord;
import com.veldarel.hjy.fragment.FragmentAllTestUserComment;
import com.veldarel.hjy.view.HistogramView;
import com.calravo.mhvp.core.MagicHeaderViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AllTestDetailsFinishedActivity extends BaseFragmentActivity implements AllTestDetailsModelPresenter.IAllTestDetailsModelData {

    /**
     * Assigned by the generated binder during ButterKnife.bind, and nulled again by its unbind.
     */
    @Bind(R.id.headerViewPager)
    MagicHeaderViewPager mMagicHeaderViewPager;
    @Bind(R.id.purchase_layout)
    View purchase_layout;

    /**
     * These header views are looked up in addHead from the separately inflated header, not by
     * ButterKnife.bind. They stay null until addHead runs.
     */
    View pro_details_layout_enter;
    TextView age_arrange;
    TextView area_arrange;
    TextView skin_type;
    TextView all_test_status;
    TextView min_value;
    TextView max_value;
    TextView all_account;
    TextView pro_name_txt;
    SimpleDraweeView img;
    SimpleDraweeView img_demo;
    TextView test_command;
    TrainDataViewPager skinrunValueViewPager;
    PagerSlidingTabStrip_SkinRun skinrunValueTabStrip;

    LayoutInflater layoutInflater;
    /**
     * Built during field initialization with this activity as its callback target, before onCreate
     * runs.
     */
    AllTestDetailsModelPresenter allTestDetailsModelPresenter = new AllTestDetailsModelPresenter(this);
    /**
     * Holds -1 when the intent carries no "id" extra. getAllTestDetails treats that value as a
     * reason to close.
     */
    long id;
    /**
     * Null until the detail response arrives. purchase_layout checks for that.
     */
    AllTestDetailsModel model;
    /**
     * Stays 0 until the response sets it, and the header click ignores taps while it is 0.
     */
    long gid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_test_details_finished);
        layoutInflater = LayoutInflater.from(this);
        id = getIntent().getLongExtra("id", -1);

        // Must run before mMagicHeaderViewPager is used below, because the binder assigns it.
        ButterKnife.bind(this);


        List<Fragment> fragments = new ArrayList<>(2);


        // Both pages get the same detail id, so they show data for the same test as the header.
        FragmentAllTestUserComment fragmentAllTestUserComment = FragmentAllTestUserComment.getFragmentInstance("FragmentAllTestUserComment", id);
        FragmentAllTestApplyRecord fragmentAllTestApplyRecord = FragmentAllTestApplyRecord.getFragmentInstance("FragmentAllTestApplyRecord", id);

        fragments.add(fragmentAllTestUserComment);
        fragments.add(fragmentAllTestApplyRecord);

        // Tab titles come from the all_test_report_array resource and go to the adapter with the
        // two fragments.
        ViewPagerWithHeaderAdapter viewPagerWithHeaderAdapter = new ViewPagerWithHeaderAdapter(getSupportFragmentManager(), fragments,
                getResources().getStringArray(R.array.all_test_report_array));
        mMagicHeaderViewPager.setPagerAdapter(viewPagerWithHeaderAdapter);


        // The dialog stays up until allTestDetailsModelEntity dismisses it.
        loadingDialog(getResources().getString(R.string.hardLoading));
        // The header is inflated and its fields assigned before the request goes out, so the
        // response callback has views to fill.
        addHead();
        getAllTestDetails();
    }


    public void getAllTestDetails() {
        // A missing id closes the screen and shows a centered failure toast instead of sending a
        // request.
        if (id == -1) {
            finish();
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
            return;
        }
        EasyLog.e("详情id = " + id);

        // The request carries the detail action and the id. The presenter's runnable runs on
        // HttpBuilder's executor, and its result comes back through allTestDetailsModelEntity.
        AllTestDetailsModel allTestDetailsModel = new AllTestDetailsModel();
        allTestDetailsModel.setAction(HttpAction.ACTION_DETAIL);
        allTestDetailsModel.id = id;
        HttpBuilder.executorService.execute(allTestDetailsModelPresenter.getHttpRunnable(TrunkApplication.ctx, allTestDetailsModel));
    }


    private void addHead() {
        // Inflated without a parent, then handed to the header pager once all its child views have
        // been found.
        View header = layoutInflater.inflate(R.layout.all_test_details_finished_header, null);

        pro_details_layout_enter = ButterKnife.findById(header, R.id.pro_details_layout_enter);
        age_arrange = ButterKnife.findById(header, R.id.age_arrange);
        area_arrange = ButterKnife.findById(header, R.id.area_arrange);
        skin_type = ButterKnife.findById(header, R.id.skin_type);
        all_test_status = ButterKnife.findById(header, R.id.all_test_status);
        min_value = ButterKnife.findById(header, R.id.min_value);
        max_value = ButterKnife.findById(header, R.id.max_value);
        all_account = ButterKnife.findById(header, R.id.all_account);
        test_command = ButterKnife.findById(header, R.id.test_command);
        pro_name_txt = ButterKnife.findById(header, R.id.pro_name_txt);
        img = ButterKnife.findById(header, R.id.img);
        img_demo = ButterKnife.findById(header, R.id.img_demo);

        pro_details_layout_enter = ButterKnife.findById(header, R.id.pro_details_layout_enter);
        pro_details_layout_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the response arrives do nothing, because gid is still 0. An id of 0
                // is rejected too. For example, with id 12 and gid 0 the tap simply returns.
                if (gid == 0 || id == 0) {
                    return;
                }

                Bundle proBundle = new Bundle();
                proBundle.putLong("id", id);
                proBundle.putLong("gid", gid);

                gotoActivity(AllTestProductionDetailsActivity.class, proBundle);
            }
        });

        //skinrun value
        skinrunValueViewPager = ButterKnife.findById(header, R.id.skinrunValueViewPager);
        skinrunValueTabStrip = ButterKnife.findById(header, R.id.skinrunValueTabStrip);


        // Added last, after every header lookup and listener is set up.
        mMagicHeaderViewPager.addHeaderView(header);
    }


    @Override
    public void allTestDetailsModelEntity(AllTestDetailsModel model) {
        // Kept so purchase_layout can later read buy_url.
        this.model = model;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Both ages equal to "0" mean no age limit and show the no_age text. Any other pair is
        // shown as a range, for example "18" and "25" giving "18-25岁".
        if (model.min_age.equals(model.max_age) && model.min_age.equals("0")) {
            // 不限年龄
            age_arrange.setText(getResources().getString(R.string.no_age));
        } else {
            age_arrange.setText(StringUtils.formatString(model.min_age + "-" + model.max_age+"岁"));
        }
        area_arrange.setText(StringUtils.getAreaLimited(model.region_code));
        skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey("" + model.skin)));
        // The status always shows the same fixed color and text, whatever the model holds.
        all_test_status.setTextColor(0xfff02f66);
        all_test_status.setText("已结案");
        min_value.setText(model.min_money + "");
        max_value.setText(model.max_money + "");
        all_account.setText(model.test_count + "份");
        pro_name_txt.setText(model.name + "");
        ImageUtils.frescoImageDisplay(img, model.banner_img);
        // Setting gid here is what makes the header tap start the product detail screen.
        gid = model.gid;

        // Despite its name, the list holds the three chart views. Each one is inflated from the
        // same layout and cast to HistogramView, so that layout's root must be a HistogramView.
        List<View> fragments = new ArrayList<>(3);
        HistogramView skinrunValueData = (HistogramView) layoutInflater.inflate(R.layout.all_test_skinrun_value_chart, null);
        HistogramView skinrunValue = (HistogramView) layoutInflater.inflate(R.layout.all_test_skinrun_value_chart, null);
        HistogramView skinrunShow = (HistogramView) layoutInflater.inflate(R.layout.all_test_skinrun_value_chart, null);

        EasyLog.e(model.ageBase.size() + ",===" + model.regionBase.size() + ",====" + model.areaBase.size());

        // The first chart takes its values from ageBase, labelled by skin_name. Each array is
        // sized to its own list, so an empty list gives an empty chart.
        float[] skinRunValueDataPoints = new float[model.ageBase.size()];
        String[] skinRunValueDataXvalues = new String[model.ageBase.size()];
        for (int i = 0; i < model.ageBase.size(); i++) {
            AllTestLatitudeBase allTestLatitudeBase = model.ageBase.get(i);
            EasyLog.e(allTestLatitudeBase.skinrun_base + "," +
                    allTestLatitudeBase.skin_name);
            skinRunValueDataPoints[i] = allTestLatitudeBase.skinrun_base;
            skinRunValueDataXvalues[i] = allTestLatitudeBase.skin_name;
        }


        // The second chart uses areaBase, with labels built by passing each entry's skin code to
        // StringUtils.getSkinType.
        float[] ageDataPoints = new float[model.areaBase.size()];
        String[] ageDataXvalues = new String[model.areaBase.size()];
        for (int i = 0; i < model.areaBase.size(); i++) {
            AllTestLatitudeBase allTestLatitudeBase = model.areaBase.get(i);
            EasyLog.e(allTestLatitudeBase.skinrun_base + "," +
                    allTestLatitudeBase.skin_name);
            ageDataPoints[i] = allTestLatitudeBase.skinrun_base;
            ageDataXvalues[i] = StringUtils.getSkinType(allTestLatitudeBase.skin + "");
        }


        // The third chart uses regionBase, with labels built by passing each entry's area code to
        // StringUtils.getAreaLimited.
        float[] areaDataPoints = new float[model.regionBase.size()];
        String[] areaDataXvalues = new String[model.regionBase.size()];
        for (int i = 0; i < model.regionBase.size(); i++) {
            AllTestLatitudeBase allTestLatitudeBase = model.regionBase.get(i);
            EasyLog.e(allTestLatitudeBase.skinrun_base + "," +
                    allTestLatitudeBase.skin_name);
            areaDataPoints[i] = allTestLatitudeBase.skinrun_base;
            areaDataXvalues[i] = StringUtils.getAreaLimited(allTestLatitudeBase.area + "");
        }

        EasyLog.e("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        skinrunValueData.setData(skinRunValueDataPoints, skinRunValueDataXvalues);
        skinrunValue.setData(ageDataPoints, ageDataXvalues);
        skinrunShow.setData(areaDataPoints, areaDataXvalues);

        // The order added here is the page order, which the adapter pairs by position with the
        // titles in the skinrun_tab array.
        fragments.add(skinrunValueData);
        fragments.add(skinrunValue);
        fragments.add(skinrunShow);


        EffectAnalysisDataFragmentAdapterWithTitle viewpagerOfFragmentAdapter = new EffectAnalysisDataFragmentAdapterWithTitle(
                fragments, getResources().getStringArray(R.array.skinrun_tab));
        skinrunValueViewPager.setAdapter(viewpagerOfFragmentAdapter);
        // A limit equal to the page count, here 3, keeps every chart page alive while the user
        // switches tabs.
        skinrunValueViewPager.setOffscreenPageLimit(fragments.size());
        // The tab strip is attached after the adapter is set, so it can read the page titles.
        skinrunValueTabStrip.setViewPager(skinrunValueViewPager);
        viewpagerOfFragmentAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }


    @OnClick(R.id.purchase_layout)
    public void purchase_layout() {
        // A tap before the response arrives, or when buy_url is blank, is ignored.
        if (model == null || StringUtils.isBlank(model.buy_url)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Opens the web activity with action "gm" and the purchase link as href.
        bundle.putString("action", "gm");
        bundle.putString("href", model.buy_url);
        gotoActivity(YhlWebActivity.class, bundle);
    }

    @Override
    protected String getActivityName() {
        // Reports the simple class name, here "AllTestDetailsFinishedActivity".
        return this.getClass().getSimpleName();
    }
}
