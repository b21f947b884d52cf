/*
 * Shows one applied trial campaign, chosen by the "id" intent extra, with a header of product
 * details above a paged list of its applicants. onCreate binds the views, builds the header with
 * its avatar grid and sends two background requests on HttpBuilder.executorService: one for the
 * details and one for applicant page 1. The results come back through allTestDetailsModelEntity
 * and joinUsersEntity. The first fills the header and starts a one-second countdown; the second
 * appends applicants to both the list and the avatar grid. Pulling up at the list end requests the
 * next page, and onDestroy cancels the countdown timer.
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
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 申请过的报告
 */
public class AllTestDetailsAppliedActivity extends BaseFragmentActivity implements
        AllTestDetailsModelPresenter.IAllTestDetailsModelData,
        AllTestApplyRecordJoinUsersPresenter.IJoinUsersData,
        PullToRefreshBase.OnRefreshListener2<ListView>{

    @Bind(R.id.purchase_layout) RelativeLayout purchase_layout;    //购买按钮下的布局

    TextView join_count;  //参加人数
    TextView all_account;   //申请数量
    TextView max_value;   //价值最高  多少钱
    TextView min_value;   //价值最低  多少钱
    TextView age_arrange; //年龄
    TextView area_arrange; //地区
    TextView skin_type; //肤质
    TextView pro_name_txt; //产品名称
    TextView test_command; //产品描述
    SimpleDraweeView img;  //产品图片
    SimpleDraweeView img_demo;  //sample图片
    View join_count_layout;    //参加人数点击layout
    View pro_details_layout_enter;  //进入产品详情

    /**
     * id comes from the intent and is -1 when the extra is missing. gid is copied from the details
     * response and stays 0 until then, which keeps the product-details entry inactive.
     */
    long id,gid;
    LayoutInflater layoutInflater;
    TextView all_test_status;    //右下角状态
    @Bind(R.id.all_test_applied_listview) PullToRefreshListView all_test_applied_listview;
    private ListView realListView;
    private AllTestApplyRecordsListAdapter mAdapter;
    JoinUsersPicsDataListAdapter joinUsersPicsDataListAdapter;
    GridView join_user_pic;
    /**
     * Avatar entries built from each applicant page and handed to the header grid's adapter.
     */
    ArrayList<Praiseuser> joinUserList = new ArrayList<Praiseuser>();

    AllTestApplyRecordJoinUsersPresenter allTestApplyRecordJoinUsersPresenter = new AllTestApplyRecordJoinUsersPresenter(this);
    AllTestDetailsModelPresenter allTestDetailsModelPresenter=new AllTestDetailsModelPresenter(this);
    /**
     * Applicant page number, starting at 1. It is raised before each pull-up load and lowered
     * again when that page comes back empty.
     */
    private int page = 1;

    /**
     * Applicant rows for the list adapter. It can hold a single placeholder with id -1 when
     * nothing was returned.
     */
    private ArrayList<JoinUsers> data = new ArrayList<JoinUsers>();
    /**
     * Latest details response. It stays null until that response arrives, and purchase_layout
     * checks for this.
     */
    AllTestDetailsModel model;
    @Bind(R.id.status_txt) TextView status_txt;
    /***报名倒计时***/
    long time=-1;
    /**
     * Drives the countdown and is cancelled when time reaches 0 or in onDestroy. A cancelled Timer
     * cannot accept new tasks.
     */
    Timer timer = new Timer();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.all_test_details_applying);
        layoutInflater=LayoutInflater.from(this);
        id =getIntent().getLongExtra("id",-1);
        // Binding must come before the lines below, because the pull-to-refresh list and the status text
        // are injected here.
        ButterKnife.bind(this);
        // Only pulling at the end of the list triggers a refresh, and that refresh loads the next
        // applicant page.
        all_test_applied_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        all_test_applied_listview.setOnRefreshListener(this);
        realListView=all_test_applied_listview.getRefreshableView();
        mAdapter=new AllTestApplyRecordsListAdapter(data,this);
        addHead();
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Both responses dismiss this dialog, so it closes on whichever one arrives first.
        loadingDialog(getResources().getString(R.string.hardLoading));
        // The applicant request is sent before the id check in getAllTestDetails, so it goes out
        // even when id is -1.
        loadUseComment();//获得参加用户列表
        getAllTestDetails();
    }



    /**
     * 获得免费申请详情
     */
    public void getAllTestDetails(){
        // -1 is the default used in onCreate when no "id" extra was passed. The screen closes
        // instead of requesting details.
        if(id==-1){
            finish();
            AppToast.toastMsgCenter(TrunkApplication.ctx,"获取详情失败").show();
            return;
        }
        EasyLog.e("详情id = "+id);
        AllTestDetailsModel model_ = new AllTestDetailsModel();
        model_.setAction(HttpAction.ACTION_DETAIL);
        model_.id = id;
        // The details come back through allTestDetailsModelEntity.
        HttpBuilder.executorService.execute(allTestDetailsModelPresenter.getHttpRunnable(TrunkApplication.ctx, model_));
    }

    private void addHead(){
        // The header is inflated with no parent and isn't covered by ButterKnife.bind, so its
        // views are found with findById on headView.
        View headView = layoutInflater.inflate(R.layout.all_test_details_common_header,null);
        pro_details_layout_enter = ButterKnife.findById(headView,R.id.pro_details_layout_enter);
        age_arrange= (TextView) ButterKnife.findById(headView,R.id.age_arrange);
        area_arrange= (TextView) ButterKnife.findById(headView,R.id.area_arrange);
        skin_type= (TextView) ButterKnife.findById(headView,R.id.skin_type);
        all_test_status = (TextView) ButterKnife.findById(headView,R.id.all_test_status);
        min_value= (TextView) ButterKnife.findById(headView,R.id.min_value);
        max_value= (TextView) ButterKnife.findById(headView,R.id.max_value);
        all_account= (TextView) ButterKnife.findById(headView,R.id.all_account);
        test_command= (TextView) ButterKnife.findById(headView,R.id.test_command);
        pro_name_txt= (TextView) ButterKnife.findById(headView,R.id.pro_name_txt);
        test_command= (TextView) ButterKnife.findById(headView,R.id.test_command);
        img=(SimpleDraweeView) ButterKnife.findById(headView,R.id.img);
        img_demo=(SimpleDraweeView) ButterKnife.findById(headView,R.id.img_demo);
        pro_details_layout_enter = ButterKnife.findById(headView,R.id.pro_details_layout_enter);
        pro_details_layout_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gid stays 0 until the details response sets it, so taps made before
                // loading finishes are ignored.
                if(gid==0||id==0) return;
                Bundle b=new Bundle();
                b.putLong("id",id);
                b.putLong("gid",gid);
                gotoActivity(AllTestProductionDetailsActivity.class, b);
            }
        });
        join_user_pic= (GridView) ButterKnife.findById(headView,R.id.join_user_pic);
        join_count_layout= ButterKnife.findById(headView, R.id.join_count_layout);
        join_count= (TextView) ButterKnife.findById(headView,R.id.join_count);
        // A transparent selector hides the grid's press highlight.
        join_user_pic.setSelector(new ColorDrawable(0));
        joinUsersPicsDataListAdapter = new JoinUsersPicsDataListAdapter(joinUserList, this);
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();

        // Opens the full applicant list for this id. Unlike the product entry, this does not wait
        // for the details to load.
        join_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                gotoActivity(AllTestApplyJoinUserListActivity.class, bundle);
            }
        });
        // The header is added before setAdapter runs in onCreate, because older ListView versions
        // reject addHeaderView once an adapter is set. This is why realListView must be assigned
        // before addHead is called.
        realListView.addHeaderView(headView);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取参加用户列表
     */
    public void loadUseComment() {
        JoinUsers model = new JoinUsers();
        model.setAction(HttpAction.ACTION_APPLYRECORD);
        model.id = id;
        model.setPage(page);
        // The page comes back through joinUsersEntity, which appends it to the earlier pages
        // rather than replacing them.
        HttpBuilder.executorService.execute(allTestApplyRecordJoinUsersPresenter.getHttpRunnable(this, model));
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is advanced before the request, and joinUsersEntity steps it back if the page is
        // empty. For example, if page 3 returns nothing, page drops back to 2 and the next pull
        // asks for 3 again.
        page++;
        loadUseComment();//加载下一页
    }

    @Override
    public void allTestDetailsModelEntity(AllTestDetailsModel model){
        this.model=model;
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // An empty buy_url greys the purchase bar. A click then does nothing, because the purchase click
        // requires a non-blank url.
        if("".equals(model.buy_url)) purchase_layout.setBackgroundColor(0xFFB2B2B2);
        // The no-age text is shown only when both bounds are "0". Otherwise, for example, min 18
        // and max 30 give "18-30岁". min_age must be non-null here because equals is called on it.
        if(model.min_age.equals(model.max_age)&&model.min_age.equals("0")){
            age_arrange.setText(getResources().getString(R.string.no_age));
        }else{
            age_arrange.setText(StringUtils.formatString(model.min_age+"-"+model.max_age+"岁"));
        }
        area_arrange.setText(StringUtils.getAreaLimited(model.region_code));

        skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey(""+model.skin)));

        // While time is left, status "0" shows the remaining time in brown, statuses "1" and "2"
        // show the status text in green, and any other status shows it in red. With no time left,
        // the status text is shown in a darker green.
        if(model.time>0){
            if("0".equals(model.status)){
                all_test_status.setText(StringUtils.getLeftTime(model.time));
                all_test_status.setTextColor(0xFF703E31);
            }else{
                all_test_status.setText(StringUtils.getAllTestStatus(model.status));
                if("1".equals(model.status)||"2".equals(model.status)){
                    all_test_status.setTextColor(0xFF00A388);
                }else{
                    all_test_status.setTextColor(0xFFF02F66);
                }
            }
        }else if(model.time<=0){
            all_test_status.setText(StringUtils.getAllTestStatus(model.status));
            all_test_status.setTextColor(0xFF139475);
        }
        min_value.setText(""+model.min_money);
        max_value.setText(""+model.max_money);
        all_account.setText(model.test_count +"份");
        pro_name_txt.setText(""+model.name);
        test_command.setText(""+model.content);
        ImageUtils.frescoImageDisplay(img, model.banner_img);
        ImageUtils.frescoImageDisplay(img_demo, model.test_img);
        img_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AllTestDetailsAppliedActivity.this,ImageBrower_2_Activity.class);
                // Both extras carry the large sample image url, and the viewer opens with a fade
                // transition.
                i.putExtra("path",model.test_big_img);
                i.putExtra("url",model.test_big_img);
                startActivity(i);
                AllTestDetailsAppliedActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // A nonzero gid lets the product-details header entry open.
        gid=model.gid;

        time=model.time;
        // Each tick subtracts one from time, so time counts seconds. For example, with time 3 the
        // ticks show 2 and then 1 in status_txt, and at 0 the timer is cancelled without updating
        // the text. A second details response with time left would add another task to the same
        // timer.
        if(time>0){
            WelfareDataHandler wdHandler= new WelfareDataHandler();
            timer.schedule(new WelfareTimerTask(wdHandler), 1000, 1000);
        }
    }

    @Override
    public void joinUsersEntity(AllTestApplyCallBackJoinUsers model){
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // Ends the pull-up spinner whether or not the page had entries.
        if(all_test_applied_listview!=null)
            all_test_applied_listview.onRefreshComplete();
        mAdapter.notifyDataSetChanged();

        // A null or empty page adds one placeholder entry with id -1 while the list is still empty
        // and leaves the avatar grid unchanged.
        if (model.joinUsers == null || (model.joinUsers != null && model.joinUsers.size() == 0)) {
            if (data.isEmpty()) {
                JoinUsers entity = new JoinUsers();
                entity.id = -1L;
                data.add(entity);
            }
            // Takes back the increment from onPullUpToRefresh so the same page is asked for next
            // time. Page 1 is never lowered.
            if (page > 1) page--;
        } else {
            // Each applicant becomes both a list row and an avatar entry with its head image,
            // date, uid and nickname.
            data.addAll(model.joinUsers);
            for (JoinUsers y : model.joinUsers) {
                Praiseuser u = new Praiseuser();
                u.setHeadimg(y.head_img);
                u.setDateline(y.getDateline());
                u.setFrom_uid(y.getUid());
                u.setNickname(y.getNickname());
                joinUserList.add(u);
            }
            joinUsersPicsDataListAdapter.notifyDataSetChanged();
        }
        // The join count is updated from every response, including empty pages.
        join_count.setText(""+ StringUtils.formatString(""+model.join_count));
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.purchase_layout)
    public void purchase_layout(){
        // Taps are ignored until the details have arrived. After that, a non-blank buy_url opens
        // in the web screen with action "gm".
        if(model==null) return;
        if(!StringUtils.isBlank(model.buy_url)) {
            Bundle b=new Bundle();
            b.putString("action", "gm");
            b.putString("href",model.buy_url);
            gotoActivity(YhlWebActivity.class, b);
        }

    }

    @OnClick(R.id.first_button)
    public void first_button(){
        // The back button only closes this screen.
        finish();
    }

    /**
     * Runs on the Timer's own thread and only sends an empty message. The countdown change itself
     * happens in WelfareDataHandler, on the thread the handler is tied to.
     */
    class WelfareTimerTask extends TimerTask {
        WelfareDataHandler handler;
        public WelfareTimerTask( WelfareDataHandler handler) {
            this.handler = handler;
        }

        public void run() {
            Message message = new Message();
            handler.sendMessage(message);
        }

    }

    class WelfareDataHandler extends Handler {
        public WelfareDataHandler() {
        }

        /**
         * Lowers time by one for each message and writes the remaining time into status_txt. Once
         * time is 0 or less, it cancels the timer so no more ticks arrive.
         */
        public void handleMessage(Message msg) {
            try {
                time = time-1;
                if(time>0) status_txt.setText(StringUtils.getLeftTime(time));
                if(time<=0){
                    if(timer!=null){
                        timer.cancel();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected String getActivityName() {
        // Returns the plain class name, "AllTestDetailsAppliedActivity".
        return getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops the timer thread from posting ticks after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
