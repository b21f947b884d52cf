/*
 * Shows one category's page. The id from the "category_id" extra drives a detail request, and its
 * result fills an inflated header and builds three tabbed fragments in a MagicHeaderViewPager.
 * Requests run on HttpBuilder.executorService as runnables from presenters built with this
 * activity, which implements both presenter interfaces to take the results. The loaded model is
 * kept so the subscribe button can flip its issubscribe flag after each successful subscribe
 * request.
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

import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.http.service.presenter.MzzCategoryDetailsPresenter;
import com.app.http.service.presenter.MzzCategorySubscribePresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.ViewPagerWithHeaderAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.MzzCategory;
import com.veldarel.hjy.entitiy.MzzCategorySubscribe;
import com.veldarel.hjy.fragment.FragmentMzzArticle;
import com.veldarel.hjy.fragment.FragmentMzzOrder;
import com.veldarel.hjy.fragment.FragmentMzzWorker;
import com.calravo.mhvp.core.MagicHeaderUtils;
import com.calravo.mhvp.core.MagicHeaderViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目
 */
public class CategoryDetailsActivity extends BaseFragmentActivity implements MzzCategoryDetailsPresenter.IMzzCategoryDetailsData,
        MzzCategorySubscribePresenter.IMzzCategorySubscribeData{

    @Bind(R.id.headerViewPager)
    MagicHeaderViewPager mMagicHeaderViewPager;   //以及头部滑动&&图片缩小
    MzzCategoryDetailsPresenter mzzCategoryDetailsPresenter = new MzzCategoryDetailsPresenter(this);
    LayoutInflater layoutInflater;
    MzzCategorySubscribePresenter mzzCategorySubscribePresenter = new MzzCategorySubscribePresenter(this);
    long category_id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mzz_category_details);
        layoutInflater = LayoutInflater.from(this);

        // -1 marks a missing extra, which getMzzDetails checks before sending any request.
        category_id = getIntent().getLongExtra("category_id", -1L);
        ButterKnife.bind(this);
        // This dialog is dismissed in mzzCategoryEntity once details arrive.
        loadingDialog(getResources().getString(R.string.hardLoading));
        // The header must be inflated before the request is sent, because mzzCategoryEntity writes
        // into its views.
        addHead();
        getMzzDetails();
    }

    public void getMzzDetails(){
        // With no id, the screen closes and shows a failure toast instead of requesting.
        if(category_id==-1){
            finish();
            AppToast.toastMsgCenter(TrunkApplication.ctx,"获取栏目失败").show();
        }else{
            EasyLog.e("栏目id = "+category_id);
            MzzCategory model = new MzzCategory();
            model.id = category_id;
            model.setAction(HttpAction.CATEGORY_DETAIL);
            HttpBuilder.executorService.execute(mzzCategoryDetailsPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }

    }

    /**
     * Sends the same request whether subscribing or cancelling; mzzCategorySubscribeEntity decides
     * the new state from the stored model.
     */
    public void subscribeCategory(){
        MzzCategorySubscribe model = new MzzCategorySubscribe();
        model.id = category_id;
        model.setAction(HttpAction.SUBSCRIBE);
        HttpBuilder.executorService.execute(mzzCategorySubscribePresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }



    private void addHead() {
        // Inflated without a parent and then handed to the pager as its header.
        View headView = layoutInflater.inflate(R.layout.mzz_category_details_header, null);

        logo           = ButterKnife.findById(headView, R.id.logo);
        big_img           = ButterKnife.findById(headView, R.id.big_img);
        category_name           = ButterKnife.findById(headView, R.id.category_name);
        title           = ButterKnife.findById(headView, R.id.title);
        is_subscribe           = ButterKnife.findById(headView, R.id.is_subscribe);
        is_subscribe = ButterKnife.findById(headView, R.id.is_subscribe);
        is_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribeCategory();
            }
        });

        mMagicHeaderViewPager.addHeaderView(headView);
    }


    SimpleDraweeView logo;
    SimpleDraweeView big_img;
    TextView        category_name;
    TextView        title;
    TextView        is_subscribe;
    /**
     * Null until the detail result arrives; subscribe results received before then change nothing.
     */
    MzzCategory model;

    /*栏目信息加载后执行*/
    @Override
    public void mzzCategoryEntity(MzzCategory model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        this.model =model;
        ImageUtils.frescoImageDisplay(logo, model.logo);
        ImageUtils.frescoImageDisplay(big_img, model.img);
        category_name.setVisibility(View.GONE);
        title.setText("" + model.content);
        // "1" means subscribed; any other value, including null, shows the subscribe label.
        if ("1".equals(model.issubscribe)) {
            is_subscribe.setText("取消订阅");
        } else {
            is_subscribe.setText("+订阅");
        }

        // Tab labels carry counts, for example an article_count of 12 gives "文章 (12)". Their order
        // must match the fragment list below.
        String[] tabs = new String[]{"文章 (" + model.article_count + ")", "颜匠 (" + model.color_count + ")", "订阅  (" + model.subscribe_count + ")"};
        List<Fragment> list = new ArrayList<>(3);
        FragmentMzzArticle fragmentMzzArticle =  FragmentMzzArticle.getFragmentInstance("FragmentMzzArticle", category_id);
        FragmentMzzWorker  fragmentMzzWorker =  FragmentMzzWorker.getFragmentInstance("FragmentMzzWorker", category_id);
        FragmentMzzOrder   fragmentMzzOrder =  FragmentMzzOrder.getFragmentInstance("FragmentMzzOrder", category_id);
        list.add(fragmentMzzArticle);
        list.add(fragmentMzzWorker);
        list.add(fragmentMzzOrder);
        ViewPagerWithHeaderAdapter viewPagerWithHeaderAdapter = new ViewPagerWithHeaderAdapter(getSupportFragmentManager(), list, tabs);
        mMagicHeaderViewPager.setPagerAdapter(viewPagerWithHeaderAdapter);
        mMagicHeaderViewPager.getPagerSlidingTabStrip().setShouldExpand(true);
        mMagicHeaderViewPager.getPagerSlidingTabStrip().setPsts_is_normol(false);
        // The indicator is 2 dp tall, converted to pixels for the current screen density.
        mMagicHeaderViewPager.getPagerSlidingTabStrip().setIndicatorHeight(MagicHeaderUtils.dp2px(TrunkApplication.ctx,2.0f));
        // An ARGB value with alpha FF, so the indicator is fully opaque.
        mMagicHeaderViewPager.getPagerSlidingTabStrip().setIndicatorColor(0xFF703E31);

        viewPagerWithHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @OnClick(R.id.first_button)
    public void first_button(){
        finish();
    }

    @Override
    public void mzzCategorySubscribeEntity(MzzCategorySubscribe model) {
        // A failed request leaves both the label and the stored flag as they were.
        if(isSuccess(model.getCode())){
            if(this.model!=null){
                // Only "0" switches to subscribed; any other value switches to "0". For example,
                // "1" becomes "0" with the "+订阅" label.
                if("0".equals(this.model.issubscribe)){
                    is_subscribe.setText("取消订阅");
                    this.model.issubscribe="1";
                }else{
                    is_subscribe.setText("+订阅");
                    this.model.issubscribe="0";
                }
            }
        }

    }

}
