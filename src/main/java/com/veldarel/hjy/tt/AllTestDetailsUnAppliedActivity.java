/*
 * Shows one trial item the user has not yet applied for, with a header of item facts above a paged
 * list of applicants. onCreate reads the item id, builds the list and its header, then starts two
 * background requests through presenters, one for applicant records and one for details, whose
 * callbacks fill the list and header. The details callback also starts a one-second Timer that
 * counts remaining seconds into status_txt, and onDestroy stops it. The apply button checks login,
 * then asks the server whether applying is allowed, and either opens the application screen or
 * shows a refusal popup.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.AllTestApplyRecordJoinUsersPresenter;
import com.app.http.service.presenter.AllTestDetailsModelPresenter;
import com.app.http.service.presenter.AllTestIsAllowedToApplyPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.AllTestApplyRecordsListAdapter;
import com.veldarel.hjy.adapter.JoinUsersPicsDataListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestApplyCallBackJoinUsers;
import com.veldarel.hjy.entitiy.AllTestDetailsModel;
import com.veldarel.hjy.entitiy.AllTestIsAllowedToApply;
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.veldarel.hjy.view.popuwindow.PopupAllTestApplyRefusedWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闲赚派：申领流程 未领取
 */
public class AllTestDetailsUnAppliedActivity extends BaseFragmentActivity implements AllTestDetailsModelPresenter.IAllTestDetailsModelData, AllTestApplyRecordJoinUsersPresenter.IJoinUsersData, PullToRefreshBase.OnRefreshListener2<ListView>, AllTestIsAllowedToApplyPresenter.IAllTestIsAllowedToApplyData {
    @Bind(R.id.purchase_layout)
    RelativeLayout purchase_layout;
    @Bind(R.id.status_txt)
    TextView status_txt;//测试的状态
    @Bind(R.id.all_test_applied_listview)
    PullToRefreshListView all_test_applied_listview;
    /**
     * Last details response; it is null until allTestDetailsModelEntity runs, and it is put into
     * the apply bundle as it stands.
     */
    AllTestDetailsModel entity;
    TextView age_arrange, area_arrange, skin_type, all_test_status;
    TextView all_account, min_value, max_value;
    TextView pro_name_txt, test_command;
    View join_count_layout;
    TextView join_count;//申领人数
    LayoutInflater layoutInflater;
    RelativeLayout pro_details_layout_enter;
    SimpleDraweeView img;
    SimpleDraweeView img_demo;
    /**
     * Goods id from the details response; it stays 0 until then, which keeps the product-details
     * row inactive.
     */
    long gid;

    private AllTestApplyRecordsListAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_test_details_unapplying);
        layoutInflater = LayoutInflater.from(this);
        // The id is read before the requests below because both send it; a missing extra gives -1.
        id = getIntent().getLongExtra("id", -1);
        ButterKnife.bind(this);
        // PULL_FROM_END enables only the pull-up gesture, which onPullUpToRefresh turns into
        // loading the next page.
        all_test_applied_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        all_test_applied_listview.setOnRefreshListener(this);
        realListView = all_test_applied_listview.getRefreshableView();
        mAdapter = new AllTestApplyRecordsListAdapter(data, this);
        // addHead needs realListView from the line above and adds the header before setAdapter,
        // the order older ListView versions require.
        addHead();
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Each response callback dismisses loadingDialog if it exists, so the first response
        // to arrive closes the loading dialog.
        loadingDialog(getResources().getString(R.string.hardLoading));
        loadUseComment();
        getAllTestDetails();
    }

    @OnClick(R.id.go_apply_layout)
    public void go_apply_layout() {
        //判断是否登录过
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
            //获取网络数据
            loadingDialog(getString(R.string.if_had_quality));
            // The check runs only when isGoLogin returns false; its answer arrives in
            // allTestIsAllowedToApplyEntity, which closes this dialog.
            AllTestIsAllowedToApply model = new AllTestIsAllowedToApply();
            model.id = id;
            HttpBuilder.executorService.execute(allTestIsAllowedToApplyPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    /**
     * 闲赚派：是否可以申领
     */
    @Override
    public void allTestIsAllowedToApplyEntity(AllTestIsAllowedToApply model) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // On success the id and details go to AllTestGoApplyActivity and this screen finishes; any
        // other code shows the refusal popup with the response.
        if (isSuccess(model.getCode())) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            bundle.putSerializable("details", entity);
            gotoActivityAndFinishActivity(AllTestGoApplyActivity.class, bundle);
        } else {
            //弹出申领Win
            new PopupAllTestApplyRefusedWindow().show(this, model);
        }
    }

    /**
     * 获取详细信息
     */
    public void getAllTestDetails() {
        // -1 means the intent carried no "id", so the screen closes with a failure toast instead
        // of sending a request.
        if (id == -1) {
            finish();
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
        } else {
            EasyLog.e("详情id = " + id);
            AllTestDetailsModel model = new AllTestDetailsModel();
            model.setAction(HttpAction.ACTION_DETAIL);
            model.id = id;
            HttpBuilder.executorService.execute(allTestDetailsModelPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }

    }

    /**
     * 添加头部信息
     */
    private void addHead() {
        // The header's views are found by id here because ButterKnife.bind only covered the
        // activity layout.
        View headView = layoutInflater.inflate(R.layout.all_test_details_unapplied_header, null);
        age_arrange = (TextView) ButterKnife.findById(headView, R.id.age_arrange);
        area_arrange = (TextView) ButterKnife.findById(headView, R.id.area_arrange);
        skin_type = (TextView) ButterKnife.findById(headView, R.id.skin_type);
        all_test_status = (TextView) ButterKnife.findById(headView, R.id.all_test_status);
        min_value = (TextView) ButterKnife.findById(headView, R.id.min_value);
        max_value = (TextView) ButterKnife.findById(headView, R.id.max_value);
        all_account = (TextView) ButterKnife.findById(headView, R.id.all_account);
        pro_name_txt = (TextView) ButterKnife.findById(headView, R.id.pro_name_txt);
        test_command = (TextView) ButterKnife.findById(headView, R.id.test_command);
        img = (SimpleDraweeView) ButterKnife.findById(headView, R.id.img);
        img_demo = (SimpleDraweeView) ButterKnife.findById(headView, R.id.img_demo);
        pro_details_layout_enter = (RelativeLayout) ButterKnife.findById(headView, R.id.pro_details_layout_enter);
        join_user_pic = (GridView) ButterKnife.findById(headView, R.id.join_user_pic);
        // The grid adapter shares joinUserList, which joinUsersEntity fills, so notifying it there
        // refreshes the avatar grid.
        joinUsersPicsDataListAdapter = new JoinUsersPicsDataListAdapter(joinUserList, this);
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();
        // A transparent drawable replaces the default selector, so pressed grid cells show no
        // highlight.
        join_user_pic.setSelector(new ColorDrawable(0));

        join_count = (TextView) ButterKnife.findById(headView, R.id.join_count);
        join_count_layout = ButterKnife.findById(headView, R.id.join_count_layout);
        // Opens the full applicant list for the same item id.
        join_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                gotoActivity(AllTestApplyJoinUserListActivity.class, bundle);
            }
        });
        //跳转到产品详情
        pro_details_layout_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids must be non-zero, so taps before the details response sets gid are
                // ignored.
                if (gid != 0 && id != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", id);
                    bundle.putLong("gid", gid);
                    gotoActivity(AllTestProductionDetailsActivity.class, bundle);
                }
            }
        });
        realListView.addHeaderView(headView);
    }

    /**
     * Item id from the intent, or -1 when absent; it is sent with every request and passed to each
     * screen opened from here.
     */
    long id = 0;
    /**
     * Avatar entries built from every applicant record received, shown in the header grid.
     */
    ArrayList<Praiseuser> joinUserList = new ArrayList<Praiseuser>();

    /**
     * 加载申领记录
     */
    public void loadUseComment() {
        // The request carries the current page; joinUsersEntity reports the result.
        JoinUsers model = new JoinUsers();
        model.setAction(HttpAction.ACTION_APPLYRECORD);
        model.id = id;
        model.setPage(page);
        HttpBuilder.executorService.execute(allTestApplyRecordJoinUsersPresenter.getHttpRunnable(this, model));
    }

    //申领纪录
    AllTestApplyRecordJoinUsersPresenter allTestApplyRecordJoinUsersPresenter = new AllTestApplyRecordJoinUsersPresenter(this);
    //详情
    AllTestDetailsModelPresenter allTestDetailsModelPresenter = new AllTestDetailsModelPresenter(this);
    //是否可以申领
    AllTestIsAllowedToApplyPresenter allTestIsAllowedToApplyPresenter = new AllTestIsAllowedToApplyPresenter(this);
    /**
     * One-based page of applicant records, raised before each pull-up load and lowered again when
     * a page comes back empty.
     */
    private int page = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The increment happens before the request, so the first pull-up asks for page 2.
        page++;
        loadUseComment();
    }

    GridView join_user_pic;
    private ListView realListView;
    /**
     * Applicant rows from all pages in arrival order; pages are appended, never replaced, and the
     * list may hold one placeholder with id -1.
     */
    private ArrayList<JoinUsers> data = new ArrayList<JoinUsers>();
    JoinUsersPicsDataListAdapter joinUsersPicsDataListAdapter;

    /**
     * 申领课程列表信息
     */
    @Override
    public void joinUsersEntity(AllTestApplyCallBackJoinUsers model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The pull-up indicator is stopped after every response, empty ones included.
        if (all_test_applied_listview != null) {
            all_test_applied_listview.onRefreshComplete();
        }
        // An empty or null joinUsers appends a placeholder entry with id -1 instead of real rows.
        // It is added only while data is still empty.
        if (model.joinUsers != null && (model.joinUsers == null || model.joinUsers.size() != 0)) {
            // Each record is added as a list row and, converted to a Praiseuser with avatar, date,
            // uid and nickname, to the grid's list.
            data.addAll(model.joinUsers);
            for (JoinUsers jUsers : model.joinUsers) {
                Praiseuser user1 = new Praiseuser();
                user1.setHeadimg(jUsers.head_img);
                user1.setDateline(jUsers.getDateline());
                user1.setFrom_uid(jUsers.getUid());
                user1.setNickname(jUsers.getNickname());
                joinUserList.add(user1);
            }
            joinUsersPicsDataListAdapter.notifyDataSetChanged();

        } else {
            if (data.isEmpty()) {
                JoinUsers emptyUser = new JoinUsers();
                emptyUser.id = -1;
                data.add(emptyUser);
            }
            // Example: page 2 comes back empty, page drops to 1, and the next pull-up asks for
            // page 2 again.
            if (page > 1) {
                page--;
            }
        }
        // This count overwrites the one the details response writes, so whichever response arrives
        // last is shown.
        join_count.setText("" + StringUtils.formatString("" + model.join_count));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Seconds left, -1 until details arrive; it is copied from the response and lowered by one on
     * each tick.
     */
    long time = -1;
    /**
     * Single timer for the screen; onDestroy cancels it and nulls it, so a later details callback
     * schedules nothing.
     */
    Timer timer = new Timer();

    /**
     * 申领课程详情
     */
    @Override
    public void allTestDetailsModelEntity(final AllTestDetailsModel model) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Only an exactly empty buy_url greys the button; purchase_layout separately ignores taps
        // when StringUtils.isBlank reports it blank.
        if ("".equals(model.buy_url)) { //没有购买链接时置灰
            purchase_layout.setBackgroundColor(0xFFA5A5A5);
        }
        entity = model;
        EasyLog.e("model = " + model);
        //年龄限制
        if (model.min_age.equals(model.max_age) && model.min_age.equals("0")) {
            age_arrange.setText(getResources().getString(R.string.no_age));
        } else {
            age_arrange.setText(StringUtils.formatString(model.min_age + "-" + model.max_age + "岁"));
        }
        // With time left, status "0" shows a countdown, while "1" or "2" and other codes show
        // status text in two different colours; with no time left, the status text gets a third
        // colour.
        if (model.time > 0) {
            if ("0".equals(model.status)) {
                all_test_status.setText("剩余" + StringUtils.getLeftTime(model.time));
                all_test_status.setTextColor(0xFF703E31);
            } else {
                all_test_status.setText(StringUtils.getAllTestStatus(model.status));
                if ("1".equals(model.status) || "2".equals(model.status)) {
                    all_test_status.setTextColor(0xFF00A388);
                } else {
                    all_test_status.setTextColor(0xFFF02F66);
                }

            }
        } else if (model.time <= 0) {
            all_test_status.setText(StringUtils.getAllTestStatus(model.status));
            all_test_status.setTextColor(0xFF139475);
        }

        //地区限制
        area_arrange.setText(StringUtils.getAreaLimited(model.region_code));
        //适合肤质
        skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey("" + model.skin)));
        min_value.setText("" + model.min_money);
        max_value.setText("" + model.max_money);
        all_account.setText(model.test_count + "份");
        pro_name_txt.setText("" + model.name);
        test_command.setText("" + model.content);
        join_count.setText("" + model.join_count);
        ImageUtils.frescoImageDisplay(img, model.banner_img);
        ImageUtils.frescoImageDisplay(img_demo, model.test_img);
        // The full-size image URL is sent as both "path" and "url".
        img_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllTestDetailsUnAppliedActivity.this, ImageBrower_2_Activity.class);
                intent.putExtra("path", model.test_big_img);
                intent.putExtra("url", model.test_big_img);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // Setting gid here is what lets the product-details row open its screen.
        gid = model.gid;

        //时间
        time = model.time;
        EasyLog.e("left+++++time = " + time);
        // The first tick comes after one second, then one each second. The handler uses the looper
        // of the thread running this callback, so handleMessage runs there rather than on the
        // Timer thread.
        if (time > 0 && timer != null) {
            WelfareDataHandler dataHandler = new WelfareDataHandler();
            timer.schedule(new WelfareTimerTask(dataHandler), 1000, 1000);
        }
    }

    /**
     * 闲赚派：购满
     */
    @OnClick(R.id.purchase_layout)
    public void purchase_layout() {
        //闲赚派购满
        if (entity != null && !StringUtils.isBlank(entity.buy_url)) {
            Bundle bundle = new Bundle();
            // The web screen gets the action "gm" and the item's buy_url.
            bundle.putString("action", "gm");
            bundle.putString("href", entity.buy_url);
            gotoActivity(YhlWebActivity.class, bundle);
        }
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        // The back button just closes this screen.
        finish();
    }


    /**
     * Runs on the Timer's thread and only sends an empty message, leaving the view update to the
     * handler.
     */
    class WelfareTimerTask extends TimerTask {

        WelfareDataHandler handler = null;

        public WelfareTimerTask(WelfareDataHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    }

    class WelfareDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Example: time 3 becomes 2 and then 1, both shown; at 0 nothing is written and
                // the timer is cancelled.
                time = time - 1;
                if (time > 0) {
                    status_txt.setText(StringUtils.getLeftTime(time));
                }
                // Cancelling ends all later ticks; any exception in this block is swallowed.
                if (time <= 0 && timer != null) {
                    timer.cancel();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected String getActivityName() {
        // Returns the simple class name, "AllTestDetailsUnAppliedActivity".
        return this.getClass().getSimpleName();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would touch views after destruction, and the null check
        // keeps a second cancel from running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
