/*
 * Shows one test's details and its paged list of apply records, and lets the user open the
 * purchase page, the product page, the participant list or the apply flow. onCreate builds a
 * pull-to-refresh list with a header view, then starts two background requests through the
 * presenters; their callbacks fill the header and append records to the data and joinUserList
 * lists that the two adapters are built on. Paging works only by pulling up from the end, which
 * raises page and requests the next batch. When the details report time left, a Timer ticks each
 * second through WelfareDataHandler to count the remaining time down in status_txt until it
 * reaches zero or onDestroy cancels it.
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
 * Each presenter is built with this activity as its argument, and the callback interfaces listed
 * here receive the replies to the requests started below.
 */
public class AllTestDetailsAppliedEndedActivity extends BaseFragmentActivity implements AllTestDetailsModelPresenter.IAllTestDetailsModelData, AllTestApplyRecordJoinUsersPresenter.IJoinUsersData, PullToRefreshBase.OnRefreshListener2<ListView>, AllTestIsAllowedToApplyPresenter.IAllTestIsAllowedToApplyData {
    @Bind(R.id.all_test_applied_listview)
    PullToRefreshListView all_test_applied_listview;
    LayoutInflater layoutInflater;
    TextView age_arrange;
    TextView area_arrange;
    TextView skin_type;
    TextView all_test_status;
    TextView min_value;
    TextView max_value;
    TextView all_account;
    TextView pro_name_txt;
    TextView test_command;
    SimpleDraweeView img;
    SimpleDraweeView img_demo;
    RelativeLayout pro_details_layout_enter;
    TextView join_count;
    GridView join_user_pic;
    private ListView realListView;
    private AllTestApplyRecordsListAdapter mAdapter;
    JoinUsersPicsDataListAdapter joinUsersPicsDataListAdapter;
    @Bind(R.id.purchase_layout)
    RelativeLayout purchase_layout;
    ArrayList<Praiseuser> joinUserList = new ArrayList<>();
    /**
     * Test id from the launching intent; onCreate stores -1 when the extra is missing.
     */
    long id = 0;
    AllTestApplyRecordJoinUsersPresenter allTestApplyRecordJoinUsersPresenter = new AllTestApplyRecordJoinUsersPresenter(this);
    AllTestDetailsModelPresenter allTestDetailsModelPresenter = new AllTestDetailsModelPresenter(this);
    AllTestIsAllowedToApplyPresenter allTestIsAllowedToApplyPresenter = new AllTestIsAllowedToApplyPresenter(this);
    /**
     * Page of apply records to request next; starts at 1, is raised by a pull-up and is stepped
     * back when that page comes back empty.
     */
    private int page = 1;
    @Bind(R.id.status_txt)
    TextView status_txt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_test_details_applying_end);
        layoutInflater = LayoutInflater.from(this);
        id = getIntent().getLongExtra("id", -1L);
        ButterKnife.bind(this);
        all_test_applied_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        all_test_applied_listview.setOnRefreshListener(this);
        // realListView must be set before addHead, which adds the header to it.
        realListView = all_test_applied_listview.getRefreshableView();
        mAdapter = new AllTestApplyRecordsListAdapter(data, this);
        // The header is added before setAdapter, since older Android versions throw when
        // addHeaderView comes after setAdapter.
        addHead();
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Both joinUsersEntity and allTestDetailsModelEntity dismiss this dialog, so it closes on
        // the first of the two replies.
        loadingDialog(getResources().getString(R.string.hardLoading));
        loadUseComment();
        getAllTestDetails();
    }
    /**
     * Asks the server whether the user may apply, but only when isGoLogin returns false; the
     * answer arrives in allTestIsAllowedToApplyEntity.
     */
    public void go_apply_layout(){
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
            loadingDialog(getString(R.string.if_had_quality));
            AllTestIsAllowedToApply allTestIsAllowedToApply = new AllTestIsAllowedToApply();
            allTestIsAllowedToApply.id = id;
            HttpBuilder.executorService.execute(allTestIsAllowedToApplyPresenter.getHttpRunnable(TrunkApplication.ctx, allTestIsAllowedToApply));
        }
    }
    @Override
    public void allTestIsAllowedToApplyEntity(AllTestIsAllowedToApply model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Dropping the reference means later callbacks, which check for null, do not dismiss
            // this dialog again.
            loadingDialog = null;
        }
        // On success the apply screen gets the id and the details entity, which is still null if
        // the details reply has not arrived, and this activity is finished; otherwise a popup is
        // shown with the model.
        if (isSuccess(model.getCode())) {
            Bundle params = new Bundle();
            params.putLong("id", id);
            params.putSerializable("details", entity);
            gotoActivityAndFinishActivity(AllTestGoApplyActivity.class, params);
        } else {
            PopupAllTestApplyRefusedWindow popupAllTestApplyRefusedWindow = new PopupAllTestApplyRefusedWindow();
            popupAllTestApplyRefusedWindow.show(this, model);
        }
    }
    public void getAllTestDetails(){
        // Compares with the -1 default from onCreate; a real id starts the detail request, whose
        // result arrives in allTestDetailsModelEntity.
        if (id == -1) {
            finish();
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
        } else {
            EasyLog.e("详情id = " + id);
            AllTestDetailsModel allTestDetailsModel = new AllTestDetailsModel();
            allTestDetailsModel.setAction(HttpAction.ACTION_DETAIL);
            allTestDetailsModel.id = id;
            HttpBuilder.executorService.execute(allTestDetailsModelPresenter.getHttpRunnable(TrunkApplication.ctx, allTestDetailsModel));
        }
    }
    private void addHead() {
        View headView = layoutInflater
                .inflate(R.layout.all_test_details_unapplied_header, null);
        age_arrange = ButterKnife.findById(headView, R.id.age_arrange);
        area_arrange = ButterKnife.findById(headView, R.id.area_arrange);
        skin_type = ButterKnife.findById(headView, R.id.skin_type);
        all_test_status = ButterKnife.findById(headView, R.id.all_test_status);
        min_value = ButterKnife.findById(headView, R.id.min_value);
        max_value = ButterKnife.findById(headView, R.id.max_value);
        all_account = ButterKnife.findById(headView, R.id.all_account);
        pro_name_txt = ButterKnife.findById(headView, R.id.pro_name_txt);
        test_command = ButterKnife.findById(headView, R.id.test_command);
        img = ButterKnife.findById(headView, R.id.img);
        img_demo = ButterKnife.findById(headView, R.id.img_demo);
        pro_details_layout_enter = ButterKnife.findById(headView, R.id.pro_details_layout_enter);
        join_user_pic = ButterKnife.findById(headView, R.id.join_user_pic);
        // The grid adapter is built on joinUserList, which joinUsersEntity later appends to before
        // calling notifyDataSetChanged on this adapter.
        joinUsersPicsDataListAdapter = new JoinUsersPicsDataListAdapter(joinUserList, this);
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();
        // A ColorDrawable of color 0 is fully transparent, so the grid shows no press highlight.
        join_user_pic.setSelector(new ColorDrawable(0));
        join_count = ButterKnife.findById(headView, R.id.join_count);
        join_count_layout = ButterKnife.findById(headView, R.id.join_count_layout);
        join_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                gotoActivity(AllTestApplyJoinUserListActivity.class, bundle);
            }
        });
        pro_details_layout_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gid stays 0 until allTestDetailsModelEntity copies it from the model, so taps
                // before the details arrive do nothing.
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
    public void loadUseComment() {
        JoinUsers joinUsers = new JoinUsers();
        joinUsers.setAction(HttpAction.ACTION_APPLYRECORD);
        joinUsers.id = id;
        // Sends the current page; onPullUpToRefresh raises page before calling here, and the reply
        // lands in joinUsersEntity.
        joinUsers.setPage(page);
        HttpBuilder.executorService.execute(allTestApplyRecordJoinUsersPresenter.getHttpRunnable(this, joinUsers));
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with page 1 shown, a pull-up asks for page 2; if that reply is empty,
        // joinUsersEntity steps page back to 1, so the next pull asks for page 2 again.
        page ++;
        loadUseComment();
    }
    @Override
    public void joinUsersEntity(AllTestApplyCallBackJoinUsers model) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        if (all_test_applied_listview != null) {
            // Ends the pull-up spinner for every reply, empty or not.
            all_test_applied_listview.onRefreshComplete();
        }
        // Non-empty pages are appended to data for the list and copied field by field into
        // Praiseuser entries for the avatar grid.
        if (model.joinUsers != null && (model.joinUsers == null || model.joinUsers.size() != 0)) {
            data.addAll(model.joinUsers);
            for (JoinUsers joinUsers : model.joinUsers) {
                Praiseuser praiseuser = new Praiseuser();
                praiseuser.setHeadimg(joinUsers.head_img);
                praiseuser.setDateline(joinUsers.getDateline());
                praiseuser.setFrom_uid(joinUsers.getUid());
                praiseuser.setNickname(joinUsers.getNickname());
                joinUserList.add(praiseuser);
            }
            joinUsersPicsDataListAdapter.notifyDataSetChanged();
        } else { // 空白的情况
            // Adds a JoinUsers with id -1 only while data is empty, so repeated empty replies
            // never add a second one.
            if (data.isEmpty()) {
                JoinUsers joinUsers = new JoinUsers();
                joinUsers.id = -1L;
                data.add(joinUsers);
            }
            // Undoes the increment from onPullUpToRefresh but never goes below page 1.
            if (page > 1) {
                page--;
            }
        }
        // Refreshed from every reply, so the count follows the server even when the page is empty.
        join_count.setText("" + StringUtils.formatString("" + model.join_count));
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Last details model; null until allTestDetailsModelEntity runs, and read by purchase_layout
     * and the apply flow.
     */
    AllTestDetailsModel entity;
    long gid;
    /**
     * Remaining time from the details, counted down by WelfareDataHandler; -1 until the details
     * arrive.
     */
    long time = -1L;
    Timer timer = new Timer();
    @Override
    public void allTestDetailsModelEntity(final AllTestDetailsModel model) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        // Only the exact empty string greys the button; purchase_layout also ignores blank URLs,
        // so a tap then does nothing.
        if ("".equals(model.buy_url)) {
            purchase_layout.setBackgroundColor(0xFFA5A5A5); //灰色
        }
        entity = model;
        EasyLog.e("model = " + model);
        // Example: min and max both "0" show the no-age text, while "18" and "35" show 18-35 with
        // the year suffix; min_age must not be null here.
        if (model.min_age.equals(model.max_age) && model.min_age.equals("0")) {
            age_arrange.setText(getResources().getString(R.string.no_age));
        } else {
            age_arrange.setText(StringUtils.formatString(model.min_age + "-" + model.max_age + "岁"));
        }
        area_arrange.setText(StringUtils.getAreaLimited(model.region_code));
        skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey(model.skin + "")));
        // With time left and status "0" the remaining time is shown; with time left and another
        // status, the status text gets one color for "1" or "2" and another otherwise; with no
        // time left the status text is shown in a third color.
        if (model.time > 0) {
            if ("0".equals(model.status)) {
                all_test_status.setText(StringUtils.getLeftTime(model.time));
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
        min_value.setText(model.min_money + "");
        max_value.setText(model.max_money + "");
        all_account.setText(model.test_count + "份");
        pro_name_txt.setText(model.name + "");
        test_command.setText(model.content + "");
        join_count.setText("" + model.join_count);
        ImageUtils.frescoImageDisplay(img, model.banner_img);
        ImageUtils.frescoImageDisplay(img_demo, model.test_img);
        // The listener captures this model, so a tap opens the large image from the latest details
        // reply, passed as both path and url.
        img_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(AllTestDetailsAppliedEndedActivity.this, ImageBrower_2_Activity.class);
                in.putExtra("path", model.test_big_img);
                in.putExtra("url", model.test_big_img);
                startActivity(in);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        gid = model.gid;
        time = model.time;
        EasyLog.e("left+++++time = " + time);
        // Example: time 3 shows 2 after one second, 1 after two, and at three seconds reaches 0,
        // which leaves the text unchanged and cancels the timer; the handler binds to the looper
        // of the thread running this callback.
        if (time > 0) {
            WelfareDataHandler handler = new WelfareDataHandler();
            timer.schedule(new WelfareTimerTask(handler), 1000, 1000);
        }
    }
    @OnClick(R.id.purchase_layout)
    public void purchase_layout() {
        // Opens the web page only once the details have arrived and buy_url holds non-blank text.
        if (entity != null && !StringUtils.isBlank(entity.buy_url)) {
            Bundle params = new Bundle();
            params.putString("action", "gm");
            params.putString("href", entity.buy_url);
            gotoActivity(YhlWebActivity.class, params);
        }
    }
    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }
    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks; a message already queued can still reach
        // WelfareDataHandler, whose try block catches exceptions.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    ArrayList<JoinUsers> data = new ArrayList<>();
    View join_count_layout;
    class WelfareDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                time--;
                if (time > 0) {
                    status_txt.setText(StringUtils.getLeftTime(time));
                }
                // After time reaches 0 the timer is cancelled and the last shown text stays, since
                // the text only changes while time is positive.
                if (time <= 0 && timer != null) {
                    timer.cancel();
                }
            } catch (Exception exception) {
            }
        }
    }
    class WelfareTimerTask extends TimerTask {
        AllTestDetailsAppliedEndedActivity.WelfareDataHandler handler;
        public WelfareTimerTask(AllTestDetailsAppliedEndedActivity.WelfareDataHandler handler) {
            this.handler = handler;
        }
        @Override
        public void run() {
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    }
}
