/*
 * Shows the detail of one tip-off record, identified by an id from the launching Intent, as a
 * header of product and report data above a list of comments. onCreate binds the views and builds
 * the header and adapter, then loadDetail sends a request on HttpBuilder's executor. The result
 * comes back through getTipOffDetailDataCallBack, which fills the header, refills the shared
 * comments list and stores the loaded record in entity. The praise, join, comment and buy actions
 * read that entity and do nothing or show a toast while it is still null. Their results return
 * through the presenter callbacks, and pulling down reruns loadDetail.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.DoPraisePresenter;
import com.app.http.service.presenter.GetTipOffDetailPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.TipOffDetailGetAllTestPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActionReplayEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.entitiy.TipOffDetailEntity;
import com.veldarel.hjy.entitiy.TipOffEntity;
import com.veldarel.hjy.view.IntegralToast;
import com.veldarel.hjy.view.popuwindow.ImagePreviewPopuWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Description:揭露详情页
 */

public class TipOffDetailActivity extends BaseActivity implements GetTipOffDetailPresenter.IGetTipOffDetailData,DoPraisePresenter.IPraise,View.OnClickListener,TipOffDetailGetAllTestPresenter.ITipOffDetailGetAllTest,Pm9AddCreditPresenter.IPm9AddCreditView,PullToRefreshBase.OnRefreshListener2{

    /**
     * Log tag used by onCreate and by the adapter's error logging.
     */
    String  tag = "TipOffDetailActivity";
    @Bind(R.id.pull_list_view)
    PullToRefreshListView pull_list_view;
    @Bind(R.id.master_pic)
    SimpleDraweeView user_headimg;
    @Bind(R.id.xgtj_iv_usertype)
    ImageView user_type;
    /**
     * -1 means no usable id was passed. onCreate only starts a load when id has moved off -1.
     */
    long id = -1 ;
    @Bind(R.id.ivSupport)
    ImageView ivSupport;
    @Bind(R.id.tv_praise_count)
    TextView tv_praise_count;
    SimpleDraweeView bigImg;
    TextView tv_alltested_count;
    TextView tv_up_value;
    TextView tv_pro_name;  //产品名
    TextView tv_price;
    TextView tv_source;  //来源
    TextView tv_dateline;
    TextView tv_sys_content;
    TextView tv_tipoff_reason;
    View  view_pro;
    TextView tv_tipoff_man;
    View ll_root_img;
    SimpleDraweeView orderpic_imageView; //订单图片

    GetTipOffDetailPresenter getTipOffDetailPresenter;
    DoPraisePresenter doPraisePresenter;
    TipOffDetailGetAllTestPresenter tipOffDetailGetAllTestPresenter;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter always sees the same instance.
     */
    ArrayList<ActionCommentEntity> comments = new ArrayList<>();
    @Bind(R.id.tv_buy_count)
    TextView tv_buy_count;
    ListView listView;
    /**
     * Null until the first detail callback with a non-null model. Each action handler reads it,
     * and the join request sends this same object as its model.
     */
    TipOffDetailEntity entity;
    View choose_img;
    ActionListAdapter adapter;
    @Bind(R.id.view_buy)
    View view_buy;

    /**
     * Created with the activity, so runnables posted to it run on the activity's thread.
     */
    private Handler mHandler = new Handler();
    ImagePreviewPopuWindow imagePreviewPopuWindow;

    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initHeadView, which inflates the header through
        // LayoutInflater.from(activity).
        activity = this;
        setContentView(R.layout.activity_tip_off_detail);
        // Binding must come before initHeadView, which reads pull_list_view.
        ButterKnife.bind(this);
        initHeadView();

        // getExtras returns null when the Intent carries no extras, so both id reads are guarded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns the -1 default when the extra is absent or was stored as a String.
            id =  bundle.getLong("id", -1) ;
        }

        //id也可能以字符串形式传入
        String pushId = bundle != null ? bundle.getString("id") : null;
        // A String id overrides the long one; for example "42" sets id to 42. A value that fails
        // to parse is logged and leaves id unchanged.
        if (!"".equals(pushId) && pushId != null) {
            try {
                id = Long.parseLong(pushId);
            } catch (Exception e) {
                e.printStackTrace();
                EasyLog.e("BaseActivity", "========Exception:" + e.toString());
            }
        }
        EasyLog.e(tag + "-------->id:"+id);
        // With id still -1 no request is made, and the header and list stay empty.
        if(id != -1){
            loadDetail();
        }

    }

    private void loadDetail() {
        // When offline, the refresh is completed at once so a pull gesture does not stay in its
        // loading state.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.no_network).show();
            pull_list_view.onRefreshComplete();
        }else {
            // The dialog is dismissed in getTipOffDetailDataCallBack.
            loadingDialog(getResources().getString(R.string.data_loading_txt));
            // The presenter is created once and reused by later pull-down refreshes.
            if(getTipOffDetailPresenter == null){
                getTipOffDetailPresenter = new GetTipOffDetailPresenter(this);
            }
            TipOffEntity model = new TipOffEntity();
            model.setAction(HttpAction.TIPOFF_DETAIL);
            model.id = id;
            // The request runs on the shared executor; the result arrives through
            // getTipOffDetailDataCallBack.
            HttpBuilder.executorService.execute(getTipOffDetailPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    private void initHeadView() {
        // getRefreshableView returns the ListView inside the pull-to-refresh wrapper. The adapter
        // and the header are attached to that inner list.
        listView = pull_list_view.getRefreshableView();
        adapter = new ActionListAdapter(comments, this);
        listView.setAdapter(adapter);
        // Only pulling from the top is enabled, which is why onPullUpToRefresh does nothing.
        pull_list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_list_view.setOnRefreshListener(this);
        View headView = LayoutInflater.from(activity).inflate(R.layout.tipoffdetail_head_layout,null);

        bigImg = ButterKnife.findById(headView,R.id.bigImg);
        tv_alltested_count = ButterKnife.findById(headView,R.id.tv_alltested_count);
        tv_up_value =  ButterKnife.findById(headView,R.id.tv_up_value);
        tv_pro_name =  ButterKnife.findById(headView,R.id.tv_pro_name);
        tv_price =  ButterKnife.findById(headView,R.id.tv_price); //单价
        tv_source =  ButterKnife.findById(headView,R.id.tv_source);
        tv_dateline =  ButterKnife.findById(headView,R.id.tv_dateline);
        tv_sys_content =  ButterKnife.findById(headView,R.id.tv_sys_content);
        tv_tipoff_reason =  ButterKnife.findById(headView,R.id.tv_tipoff_reason);
        ll_root_img =  ButterKnife.findById(headView,R.id.ll_root_img);
        orderpic_imageView =  ButterKnife.findById(headView,R.id.orderpic_imageView);
        view_pro = ButterKnife.findById(headView,R.id.view_pro);
        choose_img =  ButterKnife.findById(headView,R.id.choose_img);
        tv_tipoff_man = ButterKnife.findById(headView,R.id.tv_tipoff_man);

        // Both image areas start hidden. choose_img is shown again by the detail callback when the
        // record has an order picture.
        choose_img.setVisibility(View.GONE);

        ll_root_img.setVisibility(View.GONE);
        view_pro.setClickable(false);
        // Taps on view_pro go to onClick. The detail callback then sets whether it is clickable
        // from product_id.
        view_pro.setOnClickListener(this);
        listView.addHeaderView(headView);
    }

    @Override
    protected String getActivityName() {
        return "TipOffDetailActivity";
    }

    @Override
    public void getTipOffDetailDataCallBack(TipOffDetailEntity model) {
        // The dialog and the refresh indicator are cleared before the null check, so a null model
        // still ends the loading state.
        dialogDismiss();
        pull_list_view.onRefreshComplete();
        if(model != null){
            this.entity = model;
            // A product_id of 0 or below leaves the product area not clickable.
            view_pro.setClickable(model.product_id > 0 ? true : false);
            view_buy.setVisibility(View.VISIBLE);
            // A nonzero isjoin draws the join label in its selected state.
            tv_buy_count.setSelected(model.isjoin != 0);
            // With join_count 3 and neednumber 10 the label reads "求众测(3/10)".
            tv_buy_count.setText("求众测("+model.join_count+"/"+model.neednumber+")");
            tv_buy_count.setOnClickListener(this);
            ImageUtils.frescoImageDisplay(bigImg,model.imgurl);
            tv_alltested_count.setText(model.join_count+"人已测");

            tv_pro_name.setText(StringUtils.formatString(model.name));
            tv_source.setText(StringUtils.formatString(model.source));
            tv_dateline.setText(StringUtils.formatString(model.dateline));
            tv_sys_content.setText(StringUtils.formatString(model.content));
            tv_tipoff_reason.setText(StringUtils.formatString(model.reason));
            tv_price.setText(""+model.price);
            tv_tipoff_man.setText(getResources().getString(R.string.tipoff_author_txt) + model.nickname);
            if (!StringUtils.isBlank(model.orderpic)) {
                choose_img.setVisibility(View.VISIBLE);
            } else {
               choose_img.setVisibility(View.GONE);
            }
            // The listener reads the entity field when tapped, not the model captured here. The
            // preview popup is created on the first tap and reused after that.
            choose_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isBlank(entity.orderpic)) {
                        if (imagePreviewPopuWindow == null) {
                            imagePreviewPopuWindow = new ImagePreviewPopuWindow();
                        }
                        imagePreviewPopuWindow.show(TipOffDetailActivity.this,entity.orderpic);
                    }
                }
            });
            
            // Rows are replaced only when the response carries at least one comment.
            if (model.comments != null && model.comments.size() > 0) {
                if(comments.size() > 0){
                    comments.clear();
                }
                comments.addAll(model.comments);
                adapter.notifyDataSetChanged();
            }
            // When no comments are present, one placeholder with id -1 is added. The adapter draws
            // it as an empty view. A later response with comments clears it, because the list is
            // no longer empty.
            if(comments.size() == 0){
                ActionCommentEntity emptyEntity = new ActionCommentEntity();
                emptyEntity.setId(-1);
                comments.add(emptyEntity);
                adapter.notifyDataSetChanged();
            }

            if (!StringUtils.isBlank(model.headimg)) {
                ImageUtils.frescoImageDisplay(user_headimg,model.headimg);
            }
            // ispraise 0 means not praised; any other value selects both the icon and the count.
            ivSupport.setSelected(model.ispraise != 0);
            tv_praise_count.setSelected(model.ispraise == 0 ? false:true);
            tv_praise_count.setText("("+model.praise_count+")");
           

        }
    }

    @Override
    public void praiseCallBack(BaseEntity entity) {
        // The new state is the opposite of the icon's current selection. For example, a selected
        // icon with praise_count 5 becomes unselected with "(4)", and an unselected one with 5
        // becomes selected with "(6)".
        if(entity != null && isSuccess(entity.getCode())){
            if(this.ivSupport.isSelected()){
                this.entity.praise_count = this.entity.praise_count-1;
                this.ivSupport.setSelected(false);
                tv_praise_count.setSelected(false);
            }else{
                this.entity.praise_count = this.entity.praise_count+1;
                this.ivSupport.setSelected(true);
                tv_praise_count.setSelected(true);
            }
            tv_praise_count.setText("("+this.entity.praise_count+")");

            // A positive credit from the server is shown as a points toast.
            if(entity.getCredit_() > 0){
                new IntegralToast(activity).show(entity.getCredit_());
            }
        }
        // Re-enabled whatever the outcome, which undoes the setClickable(false) in doPraise.
        ivSupport.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_buy_count:
                // The join flow continues only when isGoLogin returns false.
                if(!SessionBuilder.getInstance(this).isGoLogin(this)){
                    if (!SystemTool.checkNet(TrunkApplication.ctx)) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.no_network).show();
                    }else {
                        if(entity != null){
                            // Only a record not yet joined sends the request. The label is
                            // disabled until tipOffDetailGetAllTestCallBack turns it back on.
                            if(entity.isjoin == 0){
                                tv_buy_count.setClickable(false);
                                loadingDialog("请稍等...");
                                if(tipOffDetailGetAllTestPresenter == null){
                                    tipOffDetailGetAllTestPresenter = new TipOffDetailGetAllTestPresenter(this);
                                }
                                // The loaded record itself is sent as the request model, after its
                                // action is set to JOIN.
                                entity.setAction(HttpAction.JOIN);
                                HttpBuilder.executorService.execute(tipOffDetailGetAllTestPresenter.getHttpRunnable(this,entity));
                            }else{
                                AppToast.toastMsgCenter(TrunkApplication.ctx,"小主，您已经参与过该活动的求众测了呢，去看看别的爆料吧～").show();
                            }
                        }
                    }
                }
                break;
            case R.id.view_pro:
                if (entity == null) {
                    break;
                }
                // Opens the product detail, passing product_id under the key "gid".
                Bundle bundle = new Bundle();
                bundle.putLong("gid", entity.product_id);
                gotoActivity(AllTestProductionDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void tipOffDetailGetAllTestCallBack(BaseEntity entity) {
        dialogDismiss();
        // Runs after every join request, so the label is re-enabled whether or not the request
        // succeeded.
        tv_buy_count.setClickable(true);
        // The label shows join_count 3 and neednumber 10 as "(4/10)". entity.join_count keeps its
        // loaded value until the next reload, and isjoin is marked as joined.
        if(isSuccess(entity.getCode())){
            // Setting isjoin to 1 makes later taps show the already-joined toast instead of
            // sending another request.
            this.entity.isjoin = 1;
            tv_buy_count.setSelected(true);
            tv_buy_count.setText("求众测("+(this.entity.join_count+1)+"/"+this.entity.neednumber+")");
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx,entity.getMessage()).show();
        }
    }

    @Override
    public void shareAddCredit(final BaseEntity model) {
        // Posted through mHandler so the toast is shown on the activity's thread, whatever thread
        // delivers this callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a non-null result with a positive credit shows the toast. Any exception
                    // while showing it is printed and dropped.
                    if (model != null && model.getCredit_() > 0) {
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The last-updated label is stamped with the current time before the reload starts.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("更新时间:" + format.format(new Date()));
        loadDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @OnClick(R.id.first_button)
    public void back(){
        finish();
    }

    @OnClick(R.id.ivComment)
    public void comments(){
        // Opens the comment list for the loaded record's id. Without a loaded record a toast is
        // shown instead.
        if(entity != null){
            Bundle bundle = new Bundle();
            bundle.putLong("id",entity.id);
            gotoActivity(TipOffCommentListActivity.class,bundle);
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx,"数据异常!").show();
        }
    }

    @OnClick( R.id.ivSupport)
    public void doPraise(){
        if(!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.no_network).show();
        }else{
            // Nothing is sent until a record has loaded and isGoLogin returns false.
            if(this.entity != null && !SessionBuilder.getInstance(this).isGoLogin(this)){
                // The icon is disabled until praiseCallBack re-enables it, so only one praise
                // request is in flight at a time.
                ivSupport.setClickable(false);
                if(doPraisePresenter == null){
                    doPraisePresenter = new DoPraisePresenter(this);
                }
                // This local PraiseEntity hides the entity field. The post id and uid are copied
                // from the loaded record through this.entity.
                PraiseEntity entity = new PraiseEntity();
                entity.setObjtype(HttpAction.OBJ_TYPE.TIP_OFF.getValue());
                entity.setPost_id(this.entity.id);
                entity.uid = this.entity.uid;
                HttpBuilder.executorService.execute(doPraisePresenter.getHttpRunnable(TrunkApplication.ctx,entity));
            }
        }
    }

    @OnClick(R.id.iv_share)
    public void share(){
        try {
            // The share link is APP_BASE_URL, then TIPOFF_SHARE, then the record id.
            String shareUrl = HttpBuilder.APP_BASE_URL + HttpBuilder.TIPOFF_SHARE + entity.id;
            if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                // The title and text are the record's name and content, each with a trailing space
                // added, and the record's imgurl is passed as a string.
                UMShareUtil.getInstance().share(this, entity.name + " ", entity.content + " ", shareUrl, logo, "" + entity.imgurl, new UMShareUtil.ShareAction() {
                    @Override
                    public void onSuccess() {
                        try {
                            // A successful share schedules addCredit on the executor, and
                            // addCredit submits the credit request as a second task.
                            HttpBuilder.executorService.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        addCredit();
                                    }
                                });
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onFaile() {

                    }
                });
            }
        }catch (Exception e){
        }
    }

    private void addCredit(){
        // A new presenter is built for each share; its result returns through shareAddCredit.
        Pm9AddCreditPresenter  pm9AddCreditPresenter=  new Pm9AddCreditPresenter(this);
        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        // The post id is the id read from the Intent, not entity.id.
        model.setPost_id(id);
        model.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx,model));
    }

    @OnClick(R.id.tv_go_buy)
    public void goBuy(){
        // Opens the web page only when a buy URL is present, passing "gm" as the action and the
        // URL as "href".
        if(entity != null && !StringUtils.isBlank(entity.buyurl)){
            Bundle bundle = new Bundle();
            bundle.putString("action","gm");
            bundle.putString("href",entity.buyurl);
            gotoActivity(YhlWebActivity.class,bundle);
        }
    }

    /**
     * Adapter over the activity's comments list. Each row shows a comment with its author, time,
     * level and nested replies, or a single empty view for the id -1 placeholder.
     */
    class ActionListAdapter extends AppBaseAdapter<ActionCommentEntity> {

        public ActionListAdapter(ArrayList<ActionCommentEntity> Action, Activity c) {
            super(c, Action);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // dataList is the comments list passed in from initHeadView.
                final ActionCommentEntity entity = dataList.get(position);
                ViewHolder viewHolder;
                // A recycled row is reused only when it carries a ViewHolder tag. The untagged
                // empty view fails this test, so it is inflated afresh rather than reused.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = layoutInflater.inflate(R.layout.tipoff_comment_item, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // For the placeholder, the returned view is replaced by the empty layout and the
                // holder is left unused.
                if(entity.getId() == -1){
                    convertView = layoutInflater.inflate(R.layout.empty_view, null);
                }else{
                    View support_layout = convertView.findViewById(R.id.support_layout);
                    View comment_layout = convertView.findViewById(R.id.comment_layout);
                    // A null or empty nickname falls back to "格格".
                    viewHolder.author.setText(entity.getFrom_nick() == null || "".equals(entity.getFrom_nick()) ? "格格" : entity.getFrom_nick());
                    viewHolder.time.setText("" + StringUtils.humanmizeTime(entity.getCreate_time()));
                    Spannable spannableString = SmileUtils.getSmiledText(activity, StringUtils.formatString(entity.getContent()));
                    // The comment view is hidden when the content is empty or null. The formatted
                    // text is still set on it.
                    if ("".equals(entity.getContent())||entity.getContent() == null){
                        viewHolder.comment.setVisibility(View.GONE);
                    }else {
                        viewHolder.comment.setVisibility(View.VISIBLE);
                    }
                    viewHolder.comment.setText(spannableString, TextView.BufferType.SPANNABLE);
                    TextView commentCountView = (TextView) convertView.findViewById(R.id.comment_count);
                    final SimpleDraweeView master_pic = (SimpleDraweeView) ButterKnife.findById(convertView,R.id.master_pic);
                    ImageUtils.frescoImageDisplay(master_pic, ""+entity.getFrom_headimg());
                    // Tapping the avatar opens FanCenterActivity, passing from_uid narrowed to int
                    // under the key "uid".
                    viewHolder.master_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            long fid = entity.getFrom_uid();
                            EasyLog.e("fid = " + fid);
                            bundle.putInt("uid", (int) entity.getFrom_uid());
                            gotoActivity(FanCenterActivity.class, bundle);

                        }
                    });

                    ArrayList<ActionReplayEntity> arrayList = entity.getReplys();
                    EasyLog.e(""+(arrayList == null ? 0 : arrayList.size()));
                    // Reply rows are rebuilt on every bind. removeAllViews clears rows left over
                    // from a recycled view before the new ones are added.
                    if (arrayList != null && arrayList.size() > 0) {
                        convertView.findViewById(R.id.up_arrow).setVisibility(View.VISIBLE);
                        viewHolder.comment_list_layout.setVisibility(View.VISIBLE);
                        viewHolder.comment_list_layout.removeAllViews();
                        ArrayList<View> replyViews = new ArrayList<View>();
                        for (int j = 0; j < arrayList.size(); j++) {
                            View replyView = layoutInflater.inflate(R.layout.article_replay_list_view_item, null);
                            final ActionReplayEntity  articleReplayEntity = arrayList.get(j);
                            // Null entries in the reply list are skipped and add no row.
                            if (articleReplayEntity != null) {
                                TextView from = (TextView) replyView.findViewById(R.id.from);
                                from.setText("" + articleReplayEntity.getFrom_nick());
                                TextView to = (TextView) replyView.findViewById(R.id.to);
                                to.setText(articleReplayEntity.getTo_nick() + ":");
                                TextView comment_ = (TextView) replyView.findViewById(R.id.replay_comment);
                                Spannable span_replay = SmileUtils.getSmiledText(activity, StringUtils.formatString(articleReplayEntity.getContent()));
                                comment_.setText(span_replay, TextView.BufferType.SPANNABLE);
                                replyViews.add(replyView);
                                from.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // checkAuthor returns true for another user, and only then
                                        // is btn_face, looked up in the activity's layout, made
                                        // visible. Tapping one's own name shows the can't-reply
                                        // toast instead.
                                        if (!checkAuthor(articleReplayEntity.getFrom_uid())) {
                                        }else {
                                            findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                to.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(!checkAuthor(articleReplayEntity.getTo_uid())){
                                        }else {
                                            findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            }
                        }
                        // Reply views are inserted at their list index, so they keep the order of
                        // getReplys.
                        for (int i = 0; i < replyViews.size(); i++) {
                            viewHolder.comment_list_layout.addView(replyViews.get(i), i);
                        }
                    }else {
                        viewHolder.comment_list_layout.setVisibility(View.GONE);
                    }

                    ImageView level = (ImageView) convertView.findViewById(R.id.level);
                    // The level image is set twice: once asynchronously on the holder's view and
                    // once synchronously on the view found by the same id.
                    ImageLoader.getInstance().displayImage("drawable://" + getLevel(entity.getIntegral()), viewHolder.level);
                    level.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + getLevel(entity.getIntegral())));

                }

            }catch (Exception e) {
                // The stack trace is written into a string so it can be logged in one Log.e line,
                // together with whether the exception was an IllegalArgumentException.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                PrintStream pout = new PrintStream(out);
                e.printStackTrace(pout);
                String ret = new String(out.toByteArray());
                Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }
            // Returned even after an exception, so the row may be only partly filled.
            return convertView;

        }

        /**检查是否为自己，自己时提示不能回复*/
        public boolean checkAuthor(long from_uid) {
            // Defaults to false, so an exception while reading the session uid also counts as not
            // allowed.
            boolean flag = false;
            try {
                // A uid equal to the signed-in user shows the can't-reply toast and returns false.
                // Any other uid returns true.
                if (from_uid == SessionBuilder.getUid()) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
                } else {
                    flag = true;
                }
            }catch (Exception e){
            }
            return flag;
        }

        /**处理点击事件**/
        class OnClickHandler implements View.OnClickListener{

            /**
             * Holds a row's position and views. The comment itself is read from dataList on each
             * click, so it reflects the list at that moment.
             */
            public   ActionCommentEntity entity;
            public int position;
            public TextView textView;
            public OnClickHandler(TextView textView,int position,ImageView no_support_pic,ImageView support_pic){
                this.textView = textView;
                this.no_support_pic = no_support_pic;
                this.support_pic = support_pic;
                this.position=position;
            }
            ImageView no_support_pic;
            ImageView support_pic;
            @Override
            public void onClick(View v) {

                // Refetched on every click, so a changed list is seen here rather than the entry
                // present when the handler was built.
                entity = dataList.get(position);
                switch (v.getId()){
                    case R.id.support_layout:
                        // A support tap only ever selects the icon; nothing here clears it again.
                        if (!support_pic.isSelected()) {
                            support_pic.setSelected(true);
                        }
                        break;
                    case R.id.comment_layout:
                        if(checkAuthor(entity.getFrom_uid())){

                        }
                        break;
                }
            }
        }

        /**
         * Caches the row's subviews once per inflated row, so recycled rows skip the repeated
         * lookups.
         */
        class ViewHolder{
            SimpleDraweeView master_pic ;
            View comment_layout;
            TextView author;
            TextView time;
            ImageView level;
            TextView comment;
            LinearLayout comment_list_layout;
            public ViewHolder(View convertView){
                master_pic = (SimpleDraweeView) ButterKnife.findById(convertView,R.id.master_pic);
                comment_layout = ButterKnife.findById(convertView,R.id.comment_layout);
                author = (TextView) ButterKnife.findById(convertView,R.id.author);
                time = (TextView) ButterKnife.findById(convertView, R.id.time);
                level = (ImageView) ButterKnife.findById(convertView, R.id.level);
                comment = (TextView) ButterKnife.findById(convertView, R.id.comment);
                comment_list_layout = (LinearLayout) ButterKnife.findById(convertView, R.id.comment_list_layout);

            }

        }
    }

}
