/*
 * Shows one test item, identified by the "id" intent extra, as a list whose header holds the
 * item's attributes and applicant avatars and whose rows are applicants loaded page by page.
 * onCreate builds the header and adapters, then posts two presenter requests on
 * HttpBuilder.executorService: one for the current applicant page and one for the details. Results
 * return through joinUsersEntity and allTestDetailsModelEntity, which fill the shared data,
 * joinUserList and model fields and refresh the views. submit_report needs the details to have
 * loaded and the user to be logged in. It then requests a bag entry, and
 * allTestAddToiletryBagEntity turns the reply into a MyToiletryBagEntity for the next screen.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.AllTestAddToiletryBagPresenter;
import com.app.http.service.presenter.AllTestApplyRecordJoinUsersPresenter;
import com.app.http.service.presenter.AllTestDetailsModelPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.AllTestApplyRecordsListAdapter;
import com.veldarel.hjy.adapter.JoinUsersPicsDataListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestAddToiletryBag;
import com.veldarel.hjy.entitiy.AllTestApplyCallBackJoinUsers;
import com.veldarel.hjy.entitiy.AllTestDetailsModel;
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Each presenter is constructed with this as its callback target, so the interfaces implemented
 * here are how request results come back.
 */
public class AllTestDetailsAppledSuccessActivity extends BaseFragmentActivity implements AllTestDetailsModelPresenter.IAllTestDetailsModelData,AllTestApplyRecordJoinUsersPresenter.IJoinUsersData,  PullToRefreshBase.OnRefreshListener2<ListView>, AllTestAddToiletryBagPresenter.IAllTestAddToiletryBagData {
    @Bind(R.id.all_test_applied_listview)
    PullToRefreshListView all_test_applied_listview;
    private ListView realListView;
    private AllTestApplyRecordsListAdapter mAdapter;
    TextView age_arrange, area_arrange, skin_type, all_test_status, min_value, max_value, all_account,test_command;
    TextView pro_name_txt;
    GridView join_user_pic;
    TextView join_count;
    /**
     * Page number sent by loadUseComment; it starts at 1, goes up on each pull-up, and goes back
     * down when a page comes back empty.
     */
    private int page=1;
    LayoutInflater layoutInflater;
    /**
     * Rows backing mAdapter; pages are appended and nothing in this class removes them.
     */
    private ArrayList<JoinUsers> data = new ArrayList<JoinUsers>();
    /**
     * Item id; -1 marks that no usable id was found in the intent.
     */
    long id;
    SimpleDraweeView img, img_demo;

    View pro_details_layout_enter,join_count_layout;
    JoinUsersPicsDataListAdapter joinUsersPicsDataListAdapter;
    /**
     * Avatar entries for the header grid, converted from each received JoinUsers.
     */
    ArrayList<Praiseuser> joinUserList = new ArrayList<Praiseuser>();
    /**
     * Product id copied from the details reply; it stays 0 until that reply arrives.
     */
    long gid;
    AllTestApplyRecordJoinUsersPresenter allTestApplyRecordJoinUsersPresenter = new AllTestApplyRecordJoinUsersPresenter(this);
    AllTestDetailsModelPresenter allTestDetailsModelPresenter = new AllTestDetailsModelPresenter(this);
    /**
     * Null until allTestDetailsModelEntity runs; submit_report checks it because
     * addToiletryBagPresenter and allTestAddToiletryBagEntity read from it.
     */
    AllTestDetailsModel model;
    AllTestAddToiletryBagPresenter allTestAddToiletryBagPresenter=new AllTestAddToiletryBagPresenter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_test_apply_success_details);
        layoutInflater = LayoutInflater.from(this);
        // Returns -1 when the extra is absent, which triggers the string fallback below.
        id = getIntent().getLongExtra("id", -1);
        // Must run before all_test_applied_listview is used, since binding is what assigns it.
        ButterKnife.bind(this);
        // Only pulling up from the end triggers loading, which is why onPullDownToRefresh is
        // empty.
        all_test_applied_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        all_test_applied_listview.setOnRefreshListener(this);
        realListView = all_test_applied_listview.getRefreshableView();
        mAdapter = new AllTestApplyRecordsListAdapter(data, this);
        // addHead needs realListView and mAdapter already set, and adds the header before
        // setAdapter.
        addHead();
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The loading dialog is dismissed by whichever of the two response callbacks runs first.
        loadingDialog(getResources().getString(R.string.hardLoading));
        // Fallback for callers that pass the id as a string extra: "42" parses to 42. A null or
        // non-numeric value throws, the exception is logged, and id stays -1.
        if (id == -1) {            // 校验Bundle是否为空
            Bundle bun= getIntent().getExtras();
            if(bun!=null) {
                EasyLog.e("BaseFragmentActivity", "========BUNDLE:" + bun.toString());
                try {
                    id = Long.parseLong(bun.getString("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                    EasyLog.e("BaseFragmentActivity", "========Exception:" + e.toString());
                }
            }
        }
        // The applicant request is sent before the id check in getAllTestDetails, so it still goes
        // out with id -1 before the activity finishes.
        loadUseComment();
        // 请求详情接口
        getAllTestDetails();
    }
    public void getAllTestDetails(){
        if(id == -1){
            finish();
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
        }else {
            EasyLog.e("详情id = " + id);
            // Local request object that shadows the field; the field is set only when the reply
            // arrives.
            AllTestDetailsModel model = new AllTestDetailsModel();
            model.setAction(HttpAction.ACTION_DETAIL);
            model.id = id;
            HttpBuilder.executorService.execute(allTestDetailsModelPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }
    private void addHead() {
        View headView = layoutInflater.inflate(R.layout.all_test_details_common_header, null);
        pro_details_layout_enter =ButterKnife.findById(headView,R.id.pro_details_layout_enter);
        age_arrange = (TextView)ButterKnife.findById(headView, R.id.age_arrange);
        area_arrange = (TextView)ButterKnife.findById(headView, R.id.area_arrange);
        skin_type = (TextView)ButterKnife.findById(headView, R.id.skin_type);
        all_test_status = (TextView) ButterKnife.findById(headView,R.id.all_test_status);
        min_value = (TextView) ButterKnife.findById(headView,R.id.min_value);
        max_value = (TextView) ButterKnife.findById(headView,R.id.max_value);
        all_account = (TextView) ButterKnife.findById(headView, R.id.all_account);
        test_command = (TextView) ButterKnife.findById(headView, R.id.test_command);
        pro_name_txt = (TextView) ButterKnife.findById(headView, R.id.pro_name_txt);
        test_command = (TextView) ButterKnife.findById(headView, R.id.test_command);
        ButterKnife.findById(headView, R.id.all_test_article_layout).setVisibility(View.GONE);
        img = (SimpleDraweeView) ButterKnife.findById(headView, R.id.img);
        img_demo = (SimpleDraweeView) ButterKnife.findById(headView, R.id.img_demo);
        pro_details_layout_enter = ButterKnife.findById(headView, R.id.pro_details_layout_enter);
        // id and gid are read when the click happens, so a click before the details load passes
        // gid 0.
        pro_details_layout_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                bundle.putLong("gid",gid);
                gotoActivity(AllTestProductionDetailsActivity.class, bundle);
            }
        });
        join_user_pic = (GridView) ButterKnife.findById(headView, R.id.join_user_pic);
        join_count_layout = ButterKnife.findById(headView, R.id.join_count_layout);
        join_count = (TextView) ButterKnife.findById(headView,R.id.join_count);
        // A fully transparent selector, so grid cells show no press highlight.
        join_user_pic.setSelector(new ColorDrawable(0));

        joinUsersPicsDataListAdapter = new JoinUsersPicsDataListAdapter(joinUserList, this);
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();
        join_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                gotoActivity(AllTestApplyJoinUserListActivity.class, bundle);
            }

        });

        // The header takes list position 0, so realListView positions are one ahead of mAdapter
        // positions.
        realListView.addHeaderView(headView);
        mAdapter.notifyDataSetChanged();

    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
    public void loadUseComment(){
        JoinUsers model = new JoinUsers();
        model.setAction(HttpAction.ACTION_APPLYRECORD);
        model.id = id;
        model.setPage(page);
        HttpBuilder.executorService.execute(allTestApplyRecordJoinUsersPresenter.getHttpRunnable(this, model));
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the next page; joinUsersEntity rolls the counter back if that page is empty.
        ++page;
        loadUseComment();
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void joinUsersEntity(AllTestApplyCallBackJoinUsers model) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (all_test_applied_listview != null)
            this.all_test_applied_listview.onRefreshComplete();

        mAdapter.notifyDataSetChanged();
        // An empty or null page appends one placeholder with id -1 while data is still empty.
        if (model.joinUsers == null
                || (model.joinUsers != null && model.joinUsers.size() == 0)) {
            if (data.isEmpty()) {
                JoinUsers entity = new JoinUsers();
                entity.id = -1;
                data.add(entity);
            }
            // Rolls back the increment so the next pull-up asks for the same page again. For
            // example, if page 3 comes back empty, page returns to 2 and the next pull-up requests
            // 3. The counter never drops below 1.
            if (page > 1)
                page--;

        } else {
            // Each user is added both as a list row and as a Praiseuser avatar built from the head
            // image, date, uid and nickname.
            data.addAll(model.joinUsers);
            for (JoinUsers user : model.joinUsers) {
                Praiseuser d = new Praiseuser();
                d.setHeadimg(user.head_img);
                d.setDateline(user.getDateline());
                d.setFrom_uid(user.getUid());
                d.setNickname(user.getNickname());
                joinUserList.add(d);
            }
            joinUsersPicsDataListAdapter.notifyDataSetChanged();
        }

        // The join count is refreshed whether or not the page had users.
        join_count.setText(""+ StringUtils.formatString("" + model.join_count));

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void allTestDetailsModelEntity(AllTestDetailsModel model) {

        if (loadingDialog != null)
            loadingDialog.dismiss();
        gid = model.gid;
        this.model = model;
        // When both ages are "0", the no-age string is shown. Otherwise the range is shown, for
        // example min 18 and max 30 gives "18-30" followed by the suffix.
        if (model.min_age.equals(model.max_age)&&model.min_age.equals("0"))
            age_arrange.setText(getResources().getString(R.string.no_age));
        else
            age_arrange.setText(StringUtils.formatString(model.min_age + "-" + model.max_age + "岁"));
        area_arrange.setText(StringUtils.getAreaLimited(model.region_code));
        area_arrange.setText(StringUtils.getAreaLimited(model.region_code));
        skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey("" + model.skin)));

        // A positive time with status "0" shows the remaining time. A positive time with any other
        // status shows the status text, with one color for statuses "1" and "2" and another for
        // the rest. A time of zero or less shows the status text in a third color.
        if (model.time > 0) {
            if ("0".equals(model.status)) {
                all_test_status.setText(StringUtils.getLeftTime(model.time));
                all_test_status.setTextColor(0xFF703E31);
            } else {
                all_test_status.setText(StringUtils.getAllTestStatus(model.status));
                if ("1".equals(model.status)||"2".equals(model.status)){
                    all_test_status.setTextColor(0xFF00A388);
                }else{
                    all_test_status.setTextColor(0xFFF02F66);
                }

            }
        } else if (model.time <= 0) {
            all_test_status.setText(StringUtils.getAllTestStatus(model.status));
            all_test_status.setTextColor(0xFF139475);
        }

        min_value.setText("" + model.min_money);
        max_value.setText("" + model.max_money);
        all_account.setText("" + model.test_count+"份");
        pro_name_txt.setText("" + model.name);
        test_command.setText("" + model.content);
        ImageUtils.frescoImageDisplay(img, model.banner_img);

        ImageUtils.frescoImageDisplay(img_demo, model.test_img);
        // The listener reads this.model when tapped and passes test_big_img as both the "path" and
        // "url" extras.
        img_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllTestDetailsAppledSuccessActivity.this, ImageBrower_2_Activity.class);
                intent.putExtra("path", AllTestDetailsAppledSuccessActivity.this.model.test_big_img);
                intent.putExtra("url", AllTestDetailsAppledSuccessActivity.this.model.test_big_img);
                startActivity(intent);
                AllTestDetailsAppledSuccessActivity.this.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }

        });

    }

    @Override
    public void allTestAddToiletryBagEntity(AllTestAddToiletryBag model) {
        if (model.id==0){
            AppToast.toastMsgCenter(TrunkApplication.ctx,"创建化妆包失败").show();
            return;
        }
        Intent intent = new Intent(this, EffectTestResultBeforeNewActivity.class);
        MyToiletryBagEntity myToiletryBagEntity = new MyToiletryBagEntity();
        myToiletryBagEntity.img=model.img;
        // The product id comes from the details reply and crowd_id from this activity's id; the
        // rest is copied from the bag reply.
        myToiletryBagEntity.product_id=this.model.gid;
        myToiletryBagEntity.id=model.id;
        myToiletryBagEntity.crowd_id=id;
        myToiletryBagEntity.test_type = 2;
        myToiletryBagEntity.product_name = model.product_name;
        myToiletryBagEntity.brand_id = model.brand_id;
        myToiletryBagEntity.brand_name = model.brand_name;
        myToiletryBagEntity.head_description = "";
        myToiletryBagEntity.catid=model.catid;
        myToiletryBagEntity.test_type = 2;
        // Each flag is 1 only when catid equals that enum's value, so at most one of the two is
        // set.
        myToiletryBagEntity.ismask = model.catid == HttpAction.EFFECT_TEST_CATID.MASK.getValue() ? 1 : 0;
        myToiletryBagEntity.islipstick = model.catid == HttpAction.EFFECT_TEST_CATID.LIPSTICK.getValue() ? 1 : 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyToiletryBagEntity", myToiletryBagEntity);
        intent.putExtras(bundle);
        startActivity(intent);

    }
    /**
     * Reads catid from the loaded details, so it depends on the null check in submit_report.
     */
    private void addToiletryBagPresenter(){
        AllTestAddToiletryBag model = new AllTestAddToiletryBag();
        model.setAction(HttpAction.ALL_TEST_ADD_BAG);
        model.crowd_id = id;
        model.catid=this.model.catid;
        HttpBuilder.executorService.execute(allTestAddToiletryBagPresenter.getHttpRunnable(TrunkApplication.ctx,model));
    }
    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }
    @OnClick(R.id.submit_report)
    public void submit_report() {
        if (model==null) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "数据尚未加载完全").show();
            return;}
        // The bag request is sent only when isGoLogin returns false.
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this))
        addToiletryBagPresenter();
    }
}
