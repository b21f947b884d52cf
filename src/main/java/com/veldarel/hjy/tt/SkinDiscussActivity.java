/*
 * Shows one skin-test post with its comment thread and lets the user praise it, follow its author,
 * post comments and reply to them. onCreate binds the views, adds a header that holds the post,
 * and calls loadDetail. Presenters run on HttpBuilder.executorService and report through the
 * callback methods, which mostly pack results into Message codes for dataHandler to apply to the
 * views. A loaded detail fills the header and then requests comment pages into
 * action_comment_list, which ActionListAdapter draws. The static current_comment_id and
 * current_position hold the reply target: list taps set them, btn_send and comment() read them,
 * and resetInit clears them.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.ImageLoadingHandler;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.ActivityCommentListPresenter;
import com.app.http.service.presenter.ActivityDetailsPresenter;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.ActivityPostPraisePresenter;
import com.app.http.service.presenter.AddFanPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.app.http.service.presenter.GetDetailPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.avoscloud.chat.util.PathUtils;
import com.avoscloud.chat.util.Utils;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshBase.OnRefreshListener2;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.JoinUsersListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActionDiscussEntity;
import com.veldarel.hjy.entitiy.ActionReplayEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.DetailEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.imagechooser.ui.SelectorImageMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements each presenter's callback interface so every presenter reports back to this one
 * activity; most callbacks forward to dataHandler, while praiseCallBack and addFan(BaseEntity)
 * post Runnables to their own Handlers.
 */
public class SkinDiscussActivity extends BaseActivity implements ActivityDetailsPresenter.IActivityDetailsData,
        ActivityPostCommentPresenter.ICommentData, ActivityCommentListPresenter.ICommentListData, ActivityPostPraisePresenter.IPraiseData, Pm9AddCreditPresenter.IPm9AddCreditView, GetDetailPresenter.IDetail, DoPraisePresenter.IPraise, AddFanPresenter.IAddFanView {
    @Bind(R.id.action_list_view)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.popupShareBtn)
    ImageView popupShareBtn;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.btn_face)
    ImageView btn_face;
    @Bind(R.id.btn_set_mode_keyboard)
    ImageView btn_set_mode_keyboard;
    @Bind(R.id.btn_camera)
    ImageView btn_camera;
    @Bind(R.id.post_img)
    ImageView post_img;
    @Bind(R.id.delete_img)
    ImageView delete_img;
    @Bind(R.id.btn_send)
    View btn_send;
    @Bind(R.id.ll_facechoose)
    View ll_facechoose;
    @Bind(R.id.ll_image_display)
    View ll_image_display;
    @Bind(R.id.et_sendmessage)
    EditText et_sendmessage;
    @Bind(R.id.vp_contains)
    ViewPager vp_contains;

    /**
     * Created once in onCreate and reused for every comment post and every list page.
     */
    ActivityPostCommentPresenter activityCommentPresenter;
    ActivityCommentListPresenter activityCommentListPresenter;


    private ActionListAdapter adapter;


    /**
     * Backing list of loaded comments. getCommentList(1) and pull-down swap in a new instance, so
     * each adapter built in dataHandler or comment() wraps whichever list is current at that
     * moment.
     */
    ArrayList<ActionCommentEntity> action_comment_list = new ArrayList<ActionCommentEntity>();


    /**
     * Replies of the comment last replied to; comment() reuses it while comment_id still matches
     * that comment and rebuilds it from the entity's replies otherwise.
     */
    private ArrayList<ActionReplayEntity> replay_lists = new ArrayList<ActionReplayEntity>();

    ListView realListView;
    /**
     * Id of the comment a reply targets; 0 means the next send is a top-level comment. Static, so
     * every instance of this activity shares it.
     */
    private static long current_comment_id = 0;
    /**
     * Row of the targeted comment, stored as adapter position plus 2; comment() subtracts the 2
     * again to index action_comment_list.
     */
    static int current_position = 0;

    /**
     * refresh marks a reload that started from page 1; isPost asks the next comment page to scroll
     * to row 2 after a top-level post.
     */
    static boolean refresh = false;
    static boolean isPost = false;
    /**
     * Id of the comment whose replies replay_lists currently holds.
     */
    private static long comment_id = 0;
    /**
     * File path of the last picked or captured image.
     */
    static String upload_path = "";

    //图片选择取照片部分
    private static final int TAKE_CAMERA_REQUEST = 2;
    /**
     * Request codes matched in onActivityResult to tell a gallery pick from a camera shot.
     */
    public static final int SELECT_FROM_LOCAL = 20;
    Dialog selectPhotoDialog;
    /**
     * Message code sent by getDetailCallBack and checked first in dataHandler.
     */
    private final int GET_DETAIL = 281;
    IntegralToast integralToast;
    InputMethodManager imm;

    /**
     * Detail last delivered to getDetailCallBack; popupShare reads its title, id and image, so
     * sharing needs the detail loaded first.
     */
    DetailEntity model;

    private GridView join_user_pic;
    private JoinUsersListAdapter joinUsersPicsDataListAdapter;
    /**
     * Object type sent with the detail request and with praises; comment list and reply requests
     * use HttpAction.OBJ_TYPE.SKIN_TEST instead.
     */
    int objtype = 2;

    /**
     * Users shown in the header's avatar grid; refilled from each detail and extended with the
     * current user after a praise or a post.
     */
    ArrayList<Praiseuser> list = new ArrayList<Praiseuser>();
    /**
     * Formats the month-day hour:minute label shown after a pull-down.
     */
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    /**
     * Post id and author uid, read from the intent extras in onCreate and sent with every request
     * for this post.
     */
    long id;
    long uid;
    /**
     * 1-based comment page; pull-up increments it, pull-down and getCommentList(1) reset it, and
     * an empty later page steps it back.
     */
    int pageIndex = 1;
    /**
     * Main-thread handler that praiseCallBack posts its view updates to.
     */
    Handler handler = new Handler();

    private View gotoHome;
    private SimpleDraweeView civUserImage;
    private ImageView ivPublish;
    private View ivSupport;
    private View supportContainer;
    private TextView tvNick;
    private TextView tvAttention;
    private TextView tvTestPart;
    private TextView tvWaterValue;
    private TextView tvOilValue;
    private TextView tvFlexibleValue;
    private TextView tVMood;
    private TextView tvTime;
    private TextView support_count;
    private TextView tvCommentCount;

    @Override
    protected String getActivityName() {
        return "ActionDiscussActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate and setContentView so the keyboard
        // starts hidden.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_main_list);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);

        integralToast = new IntegralToast(TrunkApplication.ctx);
        // The launching intent must carry extras; getLong returns 0 for a missing key, so a
        // missing id requests post 0.
        id = getIntent().getExtras().getLong("id");
        uid = getIntent().getExtras().getLong("uid");
        activityCommentPresenter = new ActivityPostCommentPresenter(this);
        activityCommentListPresenter = new ActivityCommentListPresenter(this);
        // setupView must run before actionListViewAddHeader, since it assigns realListView, which
        // the header is added to.
        setupView();
        actionListViewAddHeader();
        pageIndex = 1;
        refresh = false;
        // Starts the load chain: the detail arrives first, and its GET_DETAIL branch then requests
        // the comments.
        loadDetail();
        popupShareBtn.setVisibility(View.GONE);

    }

    /**
     * Runs doGet on the shared executor; the answer comes back through getDetailCallBack.
     */
    private void loadDetail() {
        HttpBuilder.executorService.execute(new Runnable() {
            public void run() {
                new GetDetailPresenter(SkinDiscussActivity.this).doGet(SkinDiscussActivity.this, id, uid, objtype);
            }
        });
    }

    /**
     * Clears isPost so returning to the screen does not repeat the jump to row 2 meant for a fresh
     * post.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPost = false;
    }

    /**
     * Requests one page of comments for the post. Page 1 resets pageIndex and replaces
     * action_comment_list, so results append to a fresh list; later pages append to the existing
     * one. The answer comes back through commentList.
     */
    public void getCommentList(int page) {
        if (page == 1) {
            pageIndex = page;
            action_comment_list.clear();
            action_comment_list = new ArrayList<ActionCommentEntity>();
        }
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.LIST);
        model.setPost_id(id);
        model.setObjtype(HttpAction.OBJ_TYPE.SKIN_TEST.getValue());
        model.setPage(page);
        // The presenter's runnable does the network call on the executor thread, off the main
        // thread.
        HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    public void setupView() {
        // The camera button is hidden; pictures reach this screen only through onActivityResult.
        btn_camera.setVisibility(View.GONE);

        realListView = pullToRefreshListView.getRefreshableView();
        // BOTH enables pull-down to reload everything and pull-up to load the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1, empties the list and reloads the detail; the
                // GET_DETAIL branch then fetches page 1 of comments, so the header is refreshed
                // before the comments.
                String label = format.format(new Date());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                pageIndex = 1;
                if (action_comment_list != null)
                    action_comment_list.clear();
                // The old adapter still wraps the cleared list, so notifying it shows an empty
                // list until dataHandler builds a new adapter.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                action_comment_list = new ArrayList<ActionCommentEntity>();
                refresh = true;
                isPost = false;
                loadDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; if it comes back empty the 26000 branch steps
                // pageIndex back.
                pageIndex++;
                isPost = false;
                getCommentList(pageIndex);
            }

        });

        realListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any row drops the reply target and closes the input panels.
                resetInit();
            }

        });
    }

    /**
     * Inflates the post header, adds it above the comments and keeps its views for the GET_DETAIL
     * branch to fill. realListView must already be set.
     */
    private void actionListViewAddHeader() {
        View detailHeader = LayoutInflater.from(this).inflate(R.layout.skin_discuss_header, null);
        realListView.addHeaderView(detailHeader);
        gotoHome = ButterKnife.findById(detailHeader, R.id.gotoHome);
        civUserImage = (SimpleDraweeView) ButterKnife.findById(detailHeader, R.id.civUserImage);
        ivPublish = (ImageView) ButterKnife.findById(detailHeader, R.id.ivPublish);
        ivSupport = detailHeader.findViewById(R.id.ivSupport);
        supportContainer = detailHeader.findViewById(R.id.supportContainer);
        tvNick = (TextView) ButterKnife.findById(detailHeader, R.id.tvNick);
        tvAttention = (TextView) ButterKnife.findById(detailHeader, R.id.tvAttention);
        tvTestPart = (TextView) ButterKnife.findById(detailHeader, R.id.tvTestPart);
        tvWaterValue = (TextView) ButterKnife.findById(detailHeader, R.id.tvWaterValue);
        tvOilValue = (TextView) ButterKnife.findById(detailHeader, R.id.tvOilValue);
        tvFlexibleValue = (TextView) ButterKnife.findById(detailHeader, R.id.tvFlexibleValue);
        tVMood = (TextView) ButterKnife.findById(detailHeader, R.id.tVMood);
        tvTime = (TextView) ButterKnife.findById(detailHeader, R.id.tvTime);
        support_count = (TextView) ButterKnife.findById(detailHeader, R.id.support_count);
        tvFlexibleValue = (TextView) ButterKnife.findById(detailHeader, R.id.tvFlexibleValue);
        tvCommentCount = (TextView) ButterKnife.findById(detailHeader, R.id.tvCommentCount);
        // Any touch on the header clears the reply state; returning false lets the touch go on to
        // normal click handling.
        detailHeader.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetInit();
                return false;
            }

        });
        ivSupport = detailHeader.findViewById(R.id.ivSupport);
        join_user_pic = (GridView) detailHeader.findViewById(R.id.join_user_pic);
        //以下代码防止item点击闪现黄色背景
        join_user_pic.setSelector(new ColorDrawable(0));
        // The adapter wraps list itself, so later changes to list show after notifyDataSetChanged.
        joinUsersPicsDataListAdapter = new JoinUsersListAdapter(list, this);
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();
        // Tapping the praise area sends a praise for the post.
        supportContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doParise();
            }
        });
        detailHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetInit();
            }
        });

        join_user_pic.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long _id) {
                // position indexes list directly, because the grid has no header rows.
                Praiseuser praiseuser = list.get(position);
                if (praiseuser != null) {
                    Bundle bundle = new Bundle();
                    long fid = praiseuser.getFrom_uid();
                    EasyLog.e("fid = " + fid);
                    bundle.putInt("uid", praiseuser.getFrom_uid());
                    //向用户中心跳转
                    gotoActivity(FanCenterActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Sends a praise for this post on the executor, only when isGoLogin returns false. The model
     * carries objtype, the post id, position 0 and the author uid.
     */
    private void doParise() {
        if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
            PraiseEntity model = new PraiseEntity();
            model.setObjtype(objtype);
            model.setPost_id(id);
            model.setPosition(0);
            //实际点赞目标用户id
            model.uid = uid;
            HttpBuilder.executorService.execute(new DoPraisePresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    @OnClick(R.id.popupShareBtn)
    public void popupShareBtn() {
        popupShare();
    }

    @OnClick(R.id.delete_img)
    public void delete_img() {
        // Emptying base_code_64_img makes replay_action treat the draft as having no image.
        base_code_64_img = new StringBuffer("");
        //清除已经选择的图片
        ll_image_display.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_face)
    public void btn_face() {
        ll_image_display.setVisibility(View.GONE);
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_face.setVisibility(View.INVISIBLE);

        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.btn_set_mode_keyboard)
    public void btn_set_mode_keyboard() {
        ll_image_display.setVisibility(View.GONE);
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.et_sendmessage)
    public void sendmessage() {
        // Tapping the text field closes the image and emoji panels before the keyboard is shown.
        ll_image_display.setVisibility(View.GONE);
        ll_facechoose.setVisibility(View.GONE);
        ll_image_display.setVisibility(View.GONE);
        showKeyboard();
    }

    @OnClick(R.id.btn_send)
    public void btn_send() {
        // Sends with the current reply target: current_comment_id 0 posts a top-level comment, any
        // other value replies under that comment.
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
            replay_action(current_comment_id, id);
        }
    }


    /**
     * 回复评论
     *
     * @param parent_id
     * @param post_id
     */
    private void replay_action(long parent_id, long post_id) {
        // Rejects the draft only when both the text and base_code_64_img are blank, so a picked
        // image alone passes the check. Otherwise it shows a loading dialog, which comment()
        // dismisses when the presenter answers.
        String comment = et_sendmessage.getText().toString();
        if (StringUtils.isBlank(comment) && StringUtils.isBlank(base_code_64_img.toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
        } else {
            loadingDialog("发布中...");
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.REPLY);
            model.setObjtype(HttpAction.OBJ_TYPE.SKIN_TEST.getValue());
            model.setPost_id(post_id);
            // parent_id is the targeted comment's id, or 0 for a top-level comment.
            model.setParent_id(parent_id);
            model.setContent(comment);
            model.setActivity_img("");
            //实际评论目标用户id
            model.uid = uid;
            HttpBuilder.executorService.execute(activityCommentPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    public void showKeyboard() {
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        et_sendmessage.requestFocus();
    }

    /**
     * Forwards a success as code 311 with the entity and a failure as 313; the 313 branch shows
     * the empty placeholder on page 1 or a toast on later pages.
     */
    @Override
    public void details(ActionDiscussEntity model) {
        Message msg = new Message();
        if (isSuccess(model.getCode())) {
            msg.what = 311;
            msg.obj = model;
            dataHandler.sendMessage(msg);
        } else {
            msg.what = 313;
            dataHandler.sendMessage(msg);
        }
    }

    /**
     * Follows the author of the loaded detail. entity is set by getDetailCallBack, and the follow
     * label's listener that calls this is attached only in the GET_DETAIL branch, so the detail is
     * always present here. The answer arrives at addFan(BaseEntity).
     */
    private void addFan() {
        if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
            AttentionEntity model = new AttentionEntity();
            model.setAction(HttpAction.FOLLOW);
            model.setFid((int) entity.getUid());
            model.setPosition(0);
            AddFanPresenter addFanPresenter = new AddFanPresenter(this);
            HttpBuilder.executorService.execute(addFanPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    /**
     * Handles the answer to a post or a reply. It always dismisses the loading dialog first. On
     * success it shows credits or a toast, updates the list one of two ways, clears the reply
     * state and adds the current user to the avatar grid; on failure it only toasts.
     */
    @Override
    public void comment(BaseEntity model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isSuccess(model.getCode())) {
            if (model.getCredit_() > 0) {
                integralToast.show(model.getCredit_());
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "发布成功!").show();
            }

            //当回复为回复评论的时候
            if (current_comment_id != 0) {
                // A reply is inserted locally instead of reloading. The index is current_position
                // minus 2: a tap on adapter position 3 stored 5, so entry 3 is updated.
                isPost = false;
                ActionCommentEntity entity = action_comment_list.get(current_position - 2 < 0 ? 0 : current_position - 2);
                if (entity != null) {
                    ActionReplayEntity replayEntity = new ActionReplayEntity();
                    replayEntity.setId(1);
                    replayEntity.setPost_id(entity.getPost_id());
                    //这里是主评论id。  非常重要
                    replayEntity.setParent_id(entity.getId());

                    replayEntity.setTo_uid(entity.getFrom_uid());
                    replayEntity.setTo_nick(entity.getFrom_nick());
                    replayEntity.setFrom_uid(SessionBuilder.getUid());
                    replayEntity.setFrom_nick(SessionBuilder.getUserInfo().getNickname());

                    // The text is read here, before resetInit below clears the field.
                    replayEntity.setContent(et_sendmessage.getText().toString().toString());

                    // A second reply to the same comment reuses replay_lists, which already holds
                    // that comment's replies plus earlier local ones; a different comment gets a
                    // fresh list copied from its replies.
                    if (entity.getId() != comment_id) {
                        replay_lists = new ArrayList<ActionReplayEntity>();
                        if (entity.getReplys() != null) {
                            replay_lists.addAll(entity.getReplys());
                        }
                    }
                    //将最新的回复
                    replay_lists.add(0, replayEntity);
                    comment_id = entity.getId();
                    entity.setReplys(replay_lists);
                    //重新添加到主评论
                    action_comment_list.remove(current_position - 2);
                    action_comment_list.add(current_position - 2, entity);

                    // A new adapter over the updated list, followed by setSelection, keeps the
                    // replied comment in view.
                    adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                    realListView.setAdapter(adapter);
                    current_position = current_position > 0 ? current_position : 0;
                    realListView.setSelection(current_position);
                    adapter.notifyDataSetChanged();
                }
            }

            // A top-level comment reloads page 1 with isPost set, so the 21872 branch scrolls to
            // row 2, where the newest comment appears.
            if (current_comment_id == 0) {
                pageIndex = 1;
                refresh = true;
                isPost = true;
                getCommentList(pageIndex);
            }
            resetInit();

            Praiseuser userPraiseuser = new Praiseuser();
            userPraiseuser.setHeadimg("" + SessionBuilder.getUserInfo().getHeadimg());
            // If the user is already in the grid, the return leaves comment() at once, so nothing
            // placed after this loop would run in that case.
            if (list != null && list.size() > 0)
                for (int i = 0; i < list.size(); i++) {
                    Praiseuser p = list.get(i);
                    if (p.getFrom_uid() == SessionBuilder.getUid()) {
                        return;
                    }
                }
            list.add(userPraiseuser);
            joinUsersPicsDataListAdapter.notifyDataSetChanged();


        } else {
            // The failure toast starts with the server's message.
            AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "发布失败!").show();
        }
    }

    //重置设置
    public void resetInit() {
        // Puts the input bar back to its default: no reply target, empty text and hint, keyboard
        // and panels hidden, face button showing.
        current_comment_id = 0;
        current_position = 0;
        et_sendmessage.setText("");
        et_sendmessage.setHint("");
        imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
        ll_image_display.setVisibility(View.GONE);
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.GONE);
        ll_facechoose.setVisibility(View.GONE);
    }

    /**
     * Appends the page to action_comment_list here, before the handler runs, then posts 21872; a
     * null or empty page posts 26000.
     */
    @Override
    public void commentList(ArrayList<ActionCommentEntity> model) {
        Message msg = new Message();

        if (model != null && model.size() > 0) {
            msg.what = 21872;
            action_comment_list.addAll(model);
            dataHandler.sendMessage(msg);
        } else {
            msg.what = 26000;
            dataHandler.sendMessage(msg);
        }
    }

    /**
     * Overrides dispatchMessage, so every message goes straight into this chain of codes. Created
     * as a field, it runs on the main thread that built the activity, and an exception in any
     * branch is caught and printed so the app does not crash.
     */
    Handler dataHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            try {
                if (msg.what == GET_DETAIL) {
                    // Fills the header from the detail, then requests comments for the current
                    // pageIndex with refresh set.
                    final DetailEntity entity = (DetailEntity) msg.obj;
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if (entity != null) {
                        tvNick.setText("" + entity.getUser().getNickname());
                        ImageUtils.frescoImageDisplay(civUserImage, entity.getUser().getHeadimg());
                        // The post image is shown only when its URL is present and non-empty;
                        // otherwise the view is removed from the layout.
                        if (entity.getImg() != null && !entity.getImg().equals("")) {
                            ivPublish.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.getImg()), ivPublish);
                        } else {
                            ivPublish.setVisibility(View.GONE);
                        }
                        // No follow option is offered on the user's own post; otherwise isfollow 0
                        // gives a follow label with a listener and any other value a followed
                        // label.
                        if (SessionBuilder.getUid() == entity.getUid()) {
                            tvAttention.setVisibility(View.GONE);
                        } else {
                            if (entity.getIsfollow() == 0) {
                                tvAttention.setText("关注");
                                tvAttention.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addFan();
                                    }
                                });
                            } else {
                                tvAttention.setText("已关注");
                            }

                        }
                        tvAttention.setVisibility(View.GONE);
                        gotoHome.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("uid", (int) entity.getUid());
                                //向用户中心跳转
                                gotoActivity(FanCenterActivity.class, bundle);
                            }
                        });

                        tvTestPart.setText("完成了" + StringUtils.getShowPart(entity.getArea()) + "测试");
                        tvWaterValue.setText(entity.getU_water() + "%");
                        tvOilValue.setText(entity.getU_oil() + "%");
                        tvFlexibleValue.setText("" + entity.getU_elasticity());
                        if (entity.getContent() != null && !"".equals(entity.getContent())) {
                            tVMood.setVisibility(View.VISIBLE);
                            Spannable span = SmileUtils
                                    .getSmiledText(SkinDiscussActivity.this, StringUtils.formatString(entity.getContent()));
                            tVMood.setText(span);
                        } else {
                            tVMood.setVisibility(View.GONE);
                        }
                        tvTime.setText("发布于 " + entity.getDateline());
                        // Praise users are replaced only when the detail lists some, so an empty
                        // list keeps the avatars already shown.
                        if (entity.getPraiseuser() != null && entity.getPraiseuser().size() > 0) {
                            list.clear();
                            list.addAll(entity.getPraiseuser());
                            joinUsersPicsDataListAdapter.notifyDataSetChanged();
                        }
                        if (entity.getPraise_status() == 0) {
                            ivSupport.setSelected(false);
                        } else {
                            ivSupport.setSelected(true);
                        }
                        support_count.setText("" + entity.getPraise_count());
                        tvCommentCount.setText("最新评论(共有" + entity.getComment_count() + "条评论)");
                    }
                    refresh = true;
                    // Comments are requested only after the header is filled, which keeps the
                    // header and the list in step on every pull-down.
                    getCommentList(pageIndex);
                } else if (msg.what == 313) {
                    // Failure loading the detail: page 1 gets a single entry with id -1, which
                    // getView draws as empty_view; later pages only show a toast.
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if (pageIndex <= 1) {
                        ActionCommentEntity entity = new ActionCommentEntity();
                        entity.setId(-1);
                        action_comment_list.add(entity);
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                    }

                } else if (msg.what == 21872) {
                    // Builds a fresh adapter over the now longer list. A load-more (pageIndex > 1,
                    // refresh false) jumps to (pageIndex - 1) * 10 + 2, e.g. page 3 goes to row
                    // 22, the first row of the new page when pages hold 10 comments. A page-1
                    // refresh just clears refresh, and isPost jumps to row 2.
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if (action_comment_list != null && action_comment_list.size() > 0) {
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        if (pageIndex > 1 && refresh == false) {
                            realListView.setSelection(((pageIndex - 1) * 10) + 2);
                        }
                        if (pageIndex == 1 && refresh == true) {
                            refresh = false;
                        }
                        if (isPost)
                            realListView.setSelection(2);
                        adapter.notifyDataSetChanged();
                    }
                } else if (msg.what == 26000) {
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // As in the 313 branch: a placeholder row on page 1, a toast otherwise; here a
                    // later page is also stepped back.
                    if (pageIndex <= 1) {
                        ActionCommentEntity entity = new ActionCommentEntity();
                        entity.setId(-1);
                        action_comment_list.add(entity);
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                        // If a pull-up from page 2 to 3 finds nothing, pageIndex returns to 2, so
                        // the next pull-up asks for page 3 again.
                        pageIndex--;
                    }
                } else if (msg.what == 631) {
                    // Praise succeeded: the icon is selected, credits shown, and the current
                    // user's avatar added unless already present, in which case the return leaves
                    // dispatchMessage early.
                    BaseEntity model = (BaseEntity) msg.obj;
                    ivSupport.setSelected(true);
                    if (model.getCredit_() > 0) {
                        integralToast.show(model.getCredit_());
                    }
                    Praiseuser userPraiseuser = new Praiseuser();
                    userPraiseuser.setHeadimg("" + SessionBuilder.getUserInfo().getHeadimg());
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Praiseuser p = list.get(i);
                            if (p.getFrom_uid() == SessionBuilder.getUid()) {
                                return;
                            }
                        }
                    }
                    list.add(userPraiseuser);
                    joinUsersPicsDataListAdapter.notifyDataSetChanged();
                } else if (msg.what == 633) {
                    // Praise failed: the server message is shown as a toast.
                    BaseEntity model = (BaseEntity) msg.obj;
                    AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "!").show();
                } else if (msg.what == 36) {
                    // Share credit granted: a positive credit amount is shown in a new
                    // IntegralToast.
                    BaseEntity model = (BaseEntity) msg.obj;
                    if (model.getCredit_() > 0) {
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 点赞
     */
    @Override
    public void praise(BaseEntity model) {
        // Forwards a successful praise as code 631 and a failed one as 633, both carrying the
        // entity.
        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 631;
            dataHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 633;
            dataHandler.sendMessage(msg);
        }
    }

    /**
     * Draws comments from the list it was given at construction; because action_comment_list gets
     * swapped for new instances, dataHandler and comment() build a new adapter instead of only
     * notifying.
     */
    class ActionListAdapter extends BaseAdapter {
        private ArrayList<ActionCommentEntity> arrayList;
        private Context context;
        private LayoutInflater layoutInflater;

        public ActionListAdapter(ArrayList<ActionCommentEntity> list, Context c) {
            arrayList = list;
            context = c;
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Yields the size for a non-null list and 0 for null.
         */
        @Override
        public int getCount() {
            return arrayList != null && (arrayList == null || arrayList.size() > 0) ? arrayList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        /**
         * Row ids are just positions, so they change as rows shift.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call without reusing convertView, so each row's listeners
         * capture that row's own position and entity. An entity with id -1 becomes the empty
         * placeholder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ActionCommentEntity entity = arrayList.get(position);
            View itemView = layoutInflater.inflate(R.layout.action_listview_item, null);
            if (entity.getId() == -1) {
                itemView = layoutInflater.inflate(R.layout.empty_view, null);
            } else {
                View support_layout = itemView.findViewById(R.id.support_layout);
                View comment_layout = itemView.findViewById(R.id.comment_layout);
                TextView author = (TextView) itemView.findViewById(R.id.author);

                // A comment without a nickname shows a fixed default name instead.
                author.setText(
                        entity.getFrom_nick() == null || "".equals(entity.getFrom_nick()) ? "格格" : entity.getFrom_nick());
                ImageView level = (ImageView) itemView.findViewById(R.id.level);
                ImageLoader.getInstance().displayImage("drawable://" + getLevel(entity.getIntegral()), level);

                TextView time = (TextView) itemView.findViewById(R.id.time);
                time.setText("" + StringUtils.humanmizeTime(entity.getCreate_time()));
                TextView comment = (TextView) itemView.findViewById(R.id.comment);

                Spannable span = SmileUtils.getSmiledText(context, StringUtils.formatString(entity.getContent()));
                // Empty or null content hides the comment text; the span is still set on the
                // hidden view.
                if ("".equals(entity.getContent()) || entity.getContent() == null) {
                    comment.setVisibility(View.GONE);
                }
                comment.setText(span, BufferType.SPANNABLE);

                final SimpleDraweeView img = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.img);
                // Tapping the picture opens the image browser with an empty path and the comment's
                // URL.
                setImageOnClickListener("", entity.getImg(), img);

                if (!"".equals(entity.getImg()) && entity.getImg() != null) {
                    img.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage("" + entity.getImg(),
                            PhotoUtils.myPicImageOptions, new ImageLoadingHandler(img));
                } else {
                    img.setVisibility(View.GONE);
                }

                TextView support = (TextView) itemView.findViewById(R.id.support);
                support.setText(entity.getSupport_count() + "");

                TextView comment_count = (TextView) itemView.findViewById(R.id.comment_count);
                comment_count.setText(entity.getComment_count() + "");

                ImageView support_pic = (ImageView) itemView.findViewById(R.id.support_pic);
                if (1 == entity.getPraise_status()) {
                    support_pic.setVisibility(View.VISIBLE);
                } else {
                    support_pic.setVisibility(View.GONE);
                }

                // Both layouts share OnClickHandler, which decides what to do by the id of the
                // clicked view.
                support_layout.setOnClickListener(new OnClickHandler(support, position, null, support_pic));
                comment_layout
                        .setOnClickListener(new OnClickHandler(comment_count, position, null, support_pic));

                SimpleDraweeView master_pic = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.master_pic);
                ImageUtils.frescoImageDisplay(master_pic, "" + entity.getFrom_headimg());
                master_pic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", (int) entity.getFrom_uid());
                        //向用户中心跳转
                        gotoActivity(FanCenterActivity.class, bundle);
                    }
                });

                LinearLayout comment_list_layout = ((LinearLayout) itemView.findViewById(R.id.comment_list_layout));
                // This local arrayList shadows the adapter's field for the rest of the block;
                // OnClickHandler still reads the field.
                ArrayList<ActionReplayEntity> arrayList = entity.getReplys();
                EasyLog.e("" + (arrayList != null ? arrayList.size() : 0));
                if (arrayList != null && arrayList.size() > 0) {
                    itemView.findViewById(R.id.up_arrow).setVisibility(View.VISIBLE);
                    comment_list_layout.removeAllViews();
                    ArrayList<View> v = new ArrayList<View>();
                    for (int j = 0; j < arrayList.size(); j++) {
                        View replayView = LayoutInflater.from(context)
                                .inflate(R.layout.article_replay_list_view_item, null);
                        final ActionReplayEntity articleReplayEntity = arrayList.get(j);

                        if (articleReplayEntity != null) {
                            TextView from = (TextView) replayView.findViewById(R.id.from);
                            from.setText("" + articleReplayEntity.getFrom_nick());

                            TextView to = (TextView) replayView.findViewById(R.id.to);
                            to.setText(articleReplayEntity.getTo_nick() + ":");
                            TextView comment_ = (TextView) replayView.findViewById(R.id.replay_comment);

                            Spannable span_replay = SmileUtils.getSmiledText(context, StringUtils.formatString(articleReplayEntity.getContent()));
                            comment_.setText(span_replay, BufferType.SPANNABLE);

                            v.add(replayView);
                            // Tapping a reply's author arms a reply to the top-level comment
                            // entity, not to that reply: current_comment_id is the parent's id and
                            // current_position is position + 2. Only the hint names the reply's
                            // author.
                            from.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (checkAuthor(articleReplayEntity.getFrom_uid())) {
                                        findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
                                        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
                                        if (ll_facechoose.getVisibility() == View.VISIBLE) {
                                            ll_facechoose.setVisibility(View.GONE);
                                            imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
                                        } else {
                                            ll_facechoose.setVisibility(View.VISIBLE);
                                            imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
                                        }
                                        et_sendmessage.setHint("回复：" + articleReplayEntity.getFrom_nick());
                                        current_position = position + 2;
                                        current_comment_id = entity.getId();
                                    }
                                }
                            });
                            // Same as the author tap, but the check and the hint use the reply's
                            // recipient.
                            to.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (checkAuthor(articleReplayEntity.getTo_uid())) {
                                        findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
                                        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
                                        if (ll_facechoose.getVisibility() == View.VISIBLE) {
                                            ll_facechoose.setVisibility(View.GONE);
                                            imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
                                        } else {
                                            ll_facechoose.setVisibility(View.VISIBLE);
                                            imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
                                        }
                                        et_sendmessage.setHint("回复：" + articleReplayEntity.getTo_nick());
                                        current_position = position + 2;
                                        current_comment_id = entity.getId();
                                    }

                                }
                            });
                        }
                    }
                    // Reply rows are added in list order, so index 0, the newest local reply,
                    // shows first.
                    for (int i = 0; i < v.size(); i++) {
                        comment_list_layout.addView(v.get(i), i);
                    }
                } else {
                    // With no replies the reply container is removed from the row's layout.
                    comment_list_layout.setVisibility(View.GONE);
                }

            }
            return itemView;
        }

        /**
         * Opens ImageBrower_2_Activity with the given path and url as extras, with a fade
         * transition.
         */
        private void setImageOnClickListener(final String path, final String url, final ImageView imageView) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageBrower_2_Activity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }

        /**
         * 检测目标用户是否是自己
         */
        public boolean checkAuthor(long from_uid) {
            // Returns false and shows a toast when the target is the current user, which blocks
            // replying to oneself; it also returns false if reading the session uid throws.
            try {
                if (from_uid == SessionBuilder.getUid()) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
                    return false;
                }
                return true;
            } catch (Exception e) {
            }
            return false;
        }

        /**
         * Reads the entity from the adapter's list at click time, not when the handler is built.
         */
        class OnClickHandler implements OnClickListener {
            public TextView textView;
            public int position;
            public ActionCommentEntity entity;
            ImageView support_pic;

            public OnClickHandler(TextView textView, int position, ImageView no_support_pic, ImageView support_pic) {
                this.textView = textView;
                this.support_pic = support_pic;
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                entity = arrayList.get(position);
                switch (v.getId()) {
                    // Only clicks from comment_layout act; a click from support_layout reaches
                    // default and does nothing.
                    case R.id.comment_layout:
                        if (checkAuthor(entity.getFrom_uid())) {
                            btn_face.setVisibility(View.VISIBLE);
                            btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
                            if (ll_facechoose.getVisibility() == View.VISIBLE) {
                                ll_facechoose.setVisibility(View.GONE);
                                imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
                            } else {
                                ll_facechoose.setVisibility(View.VISIBLE);
                                imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
                            }
                            et_sendmessage.setHint("回复：" + entity.getFrom_nick());
                            current_comment_id = entity.getId();
                            current_position = position + 2;
                        }
                        break;
                    default:
                }
            }
        }

    }

    /**
     * Base64 text of the picked or captured image; empty means no image. onActivityResult replaces
     * it and delete_img clears it.
     */
    StringBuffer base_code_64_img = new StringBuffer("");

    /**
     * 拍照选取图片
     */
    public void btn_register_photo1() {
        // Closes the chooser dialog and frees photo, then opens the camera only when external
        // storage is mounted, since the shot is written to localCameraPath; otherwise it shows a
        // toast.
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }

        destoryBimap();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            selectPicFromCamera();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
        }
    }

    /**
     * 释放bitmap资源
     */
    private void destoryBimap() {
        if (photo != null && !photo.isRecycled()) {
            // 回收并且置为null
            photo.recycle();
            photo = null;
        }
    }

    /**
     * Bitmap freed by destoryBimap before each new camera capture.
     */
    Bitmap photo;

    public void btn_register_photo2() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        // Opens the local picker; its answer comes back to onActivityResult as SELECT_FROM_LOCAL.
        Intent intent = new Intent(this, SelectorImageMainActivity.class);
        startActivityForResult(intent, SELECT_FROM_LOCAL);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    public void btn_register_photo3() {
        // Dismisses the dialog but keeps the reference, unlike the other two handlers.
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }
    }

    File file;

    public void selectPicFromCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //将拍照结果保存至localCameraPath
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        // With EXTRA_OUTPUT the camera writes the full image to localCameraPath, and
        // onActivityResult reads it from that path rather than from the returned intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, so no later code in this activity may use them.
        ButterKnife.unbind(this);
    }

    ColorDrawable dw = new ColorDrawable(0);

    /**
     * One temporary path fixed when the activity is built and overwritten by every capture.
     */
    private String localCameraPath = PathUtils.getTmpPath();

    /**
     * Handles the two image sources. Both end by storing the Base64 text in base_code_64_img,
     * showing a preview in post_img and revealing ll_image_display; a cancelled result changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_FROM_LOCAL && resultCode == RESULT_OK) {
            // 选取图片的返回值
            Uri uri = data.getData();
            Log.e("BaseActivity", "uri = " + uri);
            if (data != null) {
                try {
                    String path = "";
                    Uri selectedImage = data.getData();
                    if (null != selectedImage) {
                        // Resolves a content URI to a file path through the MediaStore DATA
                        // column; the finally closes the cursor even when reading fails.
                        Cursor cursor = getContentResolver().query(selectedImage, null, null, null,
                                null);
                        if (null != cursor) {
                            String picturePath = null;
                            try {
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                    if (columnIndex >= 0) {
                                        picturePath = cursor.getString(columnIndex);
                                    }
                                }
                            } finally {
                                cursor.close();
                            }
                            // A missing column value and the literal text null are both treated as
                            // no image found.
                            if (picturePath == null || picturePath.equals("null")) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }

                            path = picturePath;
                            Log.e("BaseActivity", "picturePath = " + picturePath);
                        } else {
                            // Without a cursor, the URI's own path is taken as a file path and
                            // must exist.
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();

                                return;
                            }
                            Log.e("BaseActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
                            path = file.getAbsolutePath();
                        }
                    }
                    // An empty path, as when the intent has no URI, leaves the current preview and
                    // Base64 unchanged.
                    if (!"".equals(path)) {
                        upload_path = path;
                        Log.e("photo---------path:", path);
                        ImageLoader.getInstance().displayImage("file://" + path, post_img, PhotoUtils.myPicImageOptions);
                        String img = FileUtils.getBitmapBase64(path);
                        Log.e("BaseActivity", "base_code_64_img >>>>" + img);
                        base_code_64_img = new StringBuffer("");
                        base_code_64_img.append(img);

                        ll_image_display.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("BaseActivity", e.toString());
                }
            }
        } else if (TAKE_CAMERA_REQUEST == requestCode && resultCode == RESULT_OK) {// 拍照
            // Camera result: downsample, fix rotation, cap the longer side at 3000, save as JPEG
            // under a new uuid-named chat file, then Base64 that file. An Exception is logged; an
            // OutOfMemoryError is caught silently and leaves the previous image state.
            try {
                // 拍照成功
                upload_path = localCameraPath;
                Log.e("BaseActivity", "localCameraPath = " + localCameraPath);
                String objectId = Utils.uuid();
                String newPath = PathUtils.getChatFilePath(objectId);
                Bitmap resizeBmp = null;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A bounds-only decode reads the width and height without allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localCameraPath, opts);
                int minSideLength = 3000;
                int inSampleSize = 1;
                EasyLog.d("outWidth=" + opts.outWidth + " outHeight=" + opts.outHeight);
                // E.g. 6500x4000: max(6500/3000, 4000/3000) rounds up to 3, and ceil(4000/3000) =
                // 2, so inSampleSize is 3; the decoder may round that down to a power of two, 2,
                // giving 3250x2000.
                if (opts.outWidth > 3000 || opts.outHeight > 3000) {
                    int sampleSize = (int) Math.ceil(Math.max((double) opts.outWidth / 3000, (double) opts.outHeight / 3000));
                    inSampleSize = Math.max(sampleSize, (int) Math.ceil((double) opts.outHeight / 3000));
                }
                EasyLog.d("inSampleSize=" + inSampleSize);
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = inSampleSize;
                resizeBmp = BitmapFactory.decodeFile(localCameraPath, opts);
                this.post_img.setImageBitmap(resizeBmp);
                Matrix matrix = new Matrix();
                int dgree = PhotoUtils.readPictureDegree(localCameraPath);
                // A non-zero EXIF angle rotates the bitmap and overwrites localCameraPath at
                // quality 100, so the saved file is upright.
                if (dgree != 0) {
                    matrix.postRotate((float) dgree);
                    Bitmap bm = Bitmap.createBitmap(resizeBmp, 0, 0, resizeBmp.getWidth(), resizeBmp.getHeight(), matrix, true);
                    FileOutputStream out = new FileOutputStream(new File(localCameraPath));
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    resizeBmp = bm;
                }

                {
                    int originalWidth = resizeBmp.getWidth();
                    int originalHeight = resizeBmp.getHeight();
                    int width = originalWidth;
                    int height = originalHeight;

                    // Scales so the longer side is 3000 and keeps the ratio: 3250x2000 becomes
                    // 3000 by 2000*3000/3250 = 1846; images within 3000 on both sides keep their
                    // size.
                    if (originalWidth > minSideLength || originalHeight > minSideLength) {
                        if (originalWidth > originalHeight) {
                            width = 3000;
                            height = (int) ((double) originalHeight * 3000 * 1.0 / originalWidth);
                        } else {
                            height = 3000;
                            width = (int) ((double) originalWidth * 3000 * 1.0 / originalHeight);
                        }
                    }
                    Bitmap newBmp = Bitmap.createScaledBitmap(resizeBmp, width, height, false);
                    FileOutputStream fileStream = null;
                    try {
                        fileStream = new FileOutputStream(newPath);
                        // Saved at quality 80 into newPath, which is the file the Base64 text is
                        // read from below.
                        newBmp.compress(Bitmap.CompressFormat.JPEG, 80, fileStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fileStream != null) {
                            try {
                                fileStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    recycle(newBmp);
                }

                // resizeBmp is recycled even though post_img was showing it, which is why the
                // preview is reloaded from newPath right after.
                recycle(resizeBmp);
                String img = FileUtils.getBitmapBase64(newPath);
                ImageLoader.getInstance().displayImage("file://" + newPath, post_img, PhotoUtils.myPicImageOptions);
                Log.e("BaseActivity", "base_code_64_img >>>>" + img);
                base_code_64_img = new StringBuffer("");
                base_code_64_img.append(img);

                ll_image_display.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("BaseActivity", "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
            } catch (OutOfMemoryError oom) {

            }

        }

    }


    /**
     * Recycles a live bitmap, skips null or already recycled ones, and requests garbage collection
     * on every call.
     */
    public static void recycle(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
        System.gc();
    }

    /**
     * 弹出分享dialog
     */
    private void popupShare() {
        // Shares the loaded detail's title, a link built from ACTIVITY_SHARE plus its id, the app
        // icon and its image. It needs model from getDetailCallBack, and any exception, including
        // a null model, is swallowed.
        try {
            if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
                Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);

                UMShareUtil.getInstance().share(this, model.getTitle(), model.getTitle(),
                        HttpBuilder.ACTIVITY_SHARE + model.getId(), logo, model.getImg(), new UMShareUtil.ShareAction() {

                            @Override
                            public void onSuccess() {
                                // A successful share asks for share credit; the answer comes back
                                // through shareAddCredit.
                                try {
                                    //分享成功后
                                    Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(SkinDiscussActivity.this);
                                    ShareEntityModel formbean = new ShareEntityModel();
                                    formbean.setAction(HttpAction.PM9_ADD_CREDIT);
                                    formbean.setPost_id(model.getId());
                                    formbean.setObjtype(HttpBuilder.OBJTYPE_TEST_SKIN);
                                    HttpBuilder.executorService.execute(pm9AddCreditPresenter
                                            .getHttpRunnable(TrunkApplication.ctx, formbean));
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFaile() {
                            }
                        });
            }
        } catch (Exception e) {
        }


    }

    /**
     * Forwards only successful answers, as code 36; failures are dropped without a message.
     */
    @Override
    public void shareAddCredit(BaseEntity model) {
        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 36;
            dataHandler.sendMessage(msg);
        }
    }


    /**
     * Keeps the detail in both entity, for addFan, and model, for popupShare, before posting
     * GET_DETAIL; a null detail posts nothing.
     */
    @Override
    public void getDetailCallBack(final DetailEntity entity) {
        if (entity != null) {
            this.entity = entity;
            Message msg = new Message();
            msg.what = GET_DETAIL;
            model = entity;
            msg.obj = model;
            dataHandler.sendMessage(msg);

        }
    }

    /**
     * Posts to handler so the views change on the main thread. A negative credit is read as a
     * withdrawn praise and deselects the icon, otherwise it is selected; both set the new count,
     * and a positive credit also shows a toast.
     */
    @Override
    public void praiseCallBack(final BaseEntity entity) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (entity != null) {
                        if (isSuccess(entity.getCode())) {
                            if (entity.getCredit_() < 0) {
                                support_count.setText(entity.praise_count_ + "");
                                ivSupport.setSelected(false);
                            } else {
                                support_count.setText(entity.praise_count_ + "");
                                ivSupport.setSelected(true);
                            }
                            if (entity.getCredit_() > 0) {
                                new IntegralToast(SkinDiscussActivity.this).show(entity.getCredit_());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Last loaded detail; addFan reads its uid.
     */
    private DetailEntity entity;

    /**
     * Updates the follow label on success, on the main thread through mHandler.
     */
    @Override
    public void addFan(final BaseEntity model) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (model != null) {
                        if (isSuccess(model.getCode())) {
                            tvAttention.setText("已关注");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Main-thread handler used by the addFan callback.
     */
    private Handler mHandler = new Handler();

}
