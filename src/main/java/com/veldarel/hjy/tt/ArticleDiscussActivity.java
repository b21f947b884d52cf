/*
 * Shows one article with its header (author, title, HTML body, praise count and the avatars of
 * users who praised it) above a paged, pull-to-refresh list of comments, and lets the user praise
 * the article or a comment, post a top-level comment or a reply, and attach a gallery or camera
 * picture. onCreate calls loadDetail, whose presenter result reaches getDetailCallBack; that
 * method posts a GET_DETAIL message to dataHandler, which fills the header and only then requests
 * comment page pageIndex. Every presenter callback (details, commentList, comment, praise,
 * shareAddCredit) is turned into a Message, so the views are only touched inside dataHandler,
 * which rebuilds ActionListAdapter over the accumulated action_comment_list. Row clicks in the
 * adapter write the reply target into the static current_comment_id and current_position, btn_send
 * reads them, and resetInit clears them; base_code_64_img carries the chosen picture as Base64
 * from onActivityResult until replay_action sends it.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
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
import android.webkit.WebView;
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
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.ImageLoadingHandler;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.base.utils.UMShareUtil.ShareAction;
import com.app.http.service.presenter.ActivityCommentListPresenter;
import com.app.http.service.presenter.ActivityDetailsPresenter;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.ActivityPostPraisePresenter;
import com.app.http.service.presenter.GetDetailPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.UpLoadEffectTestImgPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.avoscloud.chat.util.PathUtils;
import com.avoscloud.chat.util.Utils;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshBase.Mode;
import com.base.pulltorefresh.view.PullToRefreshBase.OnRefreshListener2;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.JoinUsersListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.constant.HttpAction.OBJ_TYPE;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActionDiscussEntity;
import com.veldarel.hjy.entitiy.ActionReplayEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.BaseImageEntity;
import com.veldarel.hjy.entitiy.DetailEntity;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.view.CircleImageView;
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
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 文章详情与评论
 */
public class ArticleDiscussActivity extends BaseActivity
    implements ActivityDetailsPresenter.IActivityDetailsData, ActivityPostCommentPresenter.ICommentData,

        ActivityCommentListPresenter.ICommentListData,
    // 发表评论
        ActivityPostPraisePresenter.IPraiseData

        ,Pm9AddCreditPresenter.IPm9AddCreditView,GetDetailPresenter.IDetail
{

    /**
     * Requests one page of article comments; its answer comes back through commentList, which
     * forwards it to dataHandler.
     */
    ActivityCommentListPresenter activityCommentListPresenter;

    /**
     * Sends both top-level comments and replies; the outcome arrives in comment(BaseEntity), which
     * also dismisses the loading dialog.
     */
    ActivityPostCommentPresenter activityCommentPresenter;

    // 评论标题
    @Bind(R.id.title_name)
    TextView title_name;

    /**
     * Shared by article praise (position -1) and comment praise (row index); the result comes back
     * through praise().
     */
    ActivityPostPraisePresenter activityPostPraisePresenter;

    /**
     * Header text holding the article's praise count; set from the detail result and again from
     * each successful article praise.
     */
    private TextView article_support_count;

    private TextView title;

    @Bind(R.id.delete_img)
    ImageView delete_img;

    // 文章内容
    private WebView article_content;

    /**
     * Header praise icon whose selected state mirrors whether the current user has praised the
     * article, set from the detail's praise_status and from praise results.
     */
    private View ivSupport;
    // 用户名
    private TextView guan_jia_name;
    // 用户等级
    private TextView guan_jia_level;
    private TextView article_public_time;
    private View article_support;
    private GridView join_user_pic;

    /**
     * Adapter over the same list object that dataHandler and comment() change in place, so
     * notifyDataSetChanged is enough to redraw the avatar grid.
     */
    private JoinUsersListAdapter joinUsersPicsDataListAdapter;

    /** 进入表情框 */
    @Bind(R.id.btn_face)
    ImageView btn_face;
    /** 切换键盘显示 */
    @Bind(R.id.btn_set_mode_keyboard)
    ImageView btn_set_mode_keyboard;

    /** 输入框 */
    @Bind(R.id.et_sendmessage)
    EditText et_sendmessage;

    @Bind(R.id.btn_send)
    View btn_send;

    @Bind(R.id.post_img)
    ImageView post_img;

    @Bind(R.id.ll_image_display)
    View ll_image_display;

    @Bind(R.id.ll_facechoose)
    View ll_facechoose;

    static final int REQUEST_CODE = 2;
    /**
     * Request code for the camera capture started in selectPicFromCamera and matched in
     * onActivityResult.
     */
    private static final int TAKE_CAMERA_REQUEST = 2;
    @Bind(R.id.btn_camera)
    ImageView btn_camera;
    // 拍照相关
    Uri aUri;
    InputMethodManager imm;
    /**
     * Object type sent to GetDetailPresenter.doGet together with activityId.
     */
    int objtype = 1;

    @Bind(R.id.action_list_view)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Recreated rather than reused: dataHandler and comment() build a fresh ActionListAdapter and
     * set it on realListView every time the comment list changes.
     */
    private ActionListAdapter adapter;

    /**
     * Comments accumulated across all loaded pages; page 1 starts a new list, and an entity with
     * id -1 is added as a placeholder row when there are no comments.
     */
    ArrayList<ActionCommentEntity> action_comment_list = new ArrayList<ActionCommentEntity>();
    @Bind(R.id.backBtn)
    ImageView backBtn;

    /**
     * Article id from the launching intent; it is the post_id of the detail, comment list, praise
     * and comment requests alike.
     */
    long activityId;

    // 文章详情，分享时使用
    DetailEntity model;

    /**
     * Shows the credit a successful comment or article praise earned, when the server reports a
     * positive credit.
     */
    IntegralToast integralToast;


    @Bind(R.id.vp_contains)
    ViewPager vp_contains;
    /**
     * The ListView inside pullToRefreshListView; the header is added to it and it receives each
     * new adapter and every setSelection call.
     */
    ListView realListView;
    // 作者头像
    private ImageView xgtj_iv_usertype;
    //评论
    private ArrayList<ActionReplayEntity> replay_lists = new ArrayList<ActionReplayEntity>();
    @Bind(R.id.popupShareBtn)
    ImageView popupShareBtn;


    /**
     * Message code for a loaded article detail, handled first in dataHandler.
     */
    private final int GET_DETAIL = 281;

    // 当前回复的评论id
    private static long current_comment_id = 0;
    /**
     * Reply target shared between row clicks and sending: current_comment_id is the comment being
     * answered (0 means a top-level comment), and current_position is that row's adapter index
     * plus 2. Both are static, so they outlive this instance, and resetInit sets both back to 0.
     */
    static int current_position = 0;

    // 是否刷新数据
    static boolean refresh = false;
    /**
     * Works with replay_lists in comment(): as long as replies go to the same comment, new local
     * replies keep piling onto the same buffer.
     */
    private static long comment_id = 0;
    // 是否是重新发布一个评论
    static boolean isPost = false;

    /**
     * Users shown in the header avatar grid; replaced from the detail's praise users, and the
     * current user is appended once after a successful comment.
     */
    ArrayList<Praiseuser> list = new ArrayList<Praiseuser>();

    /**
     * Formats the pull-down label time as month-day hour:minute, for example 03-15 14:05.
     */
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    // 评论页码
    int pageIndex = 1;

    Handler handler = new Handler();
    /**
     * Picture-source dialog; each btn_register_photo method dismisses it first.
     */
    Dialog selectPhotoDialog;
    /**
     * Bitmap released by destoryBimap before the camera is opened.
     */
    Bitmap photo;

    String pictureDir = "";
    String saveDir = "";
    // 上传图片地址
    static String upload_path = "";
    /**
     * Not read by any method here.
     */
    File file;

    /**
     * Base64 of the attached picture; an empty buffer means no picture, which replay_action checks
     * to choose between posting directly and uploading first. Each new pick replaces it rather
     * than appending.
     */
    StringBuffer base_code_64_img = new StringBuffer("");

    /**
     * Request code for SelectorImageMainActivity, matched in onActivityResult.
     */
    public static final int SELECT_FROM_LOCAL = 20;

    /**
     * Fully transparent drawable, set as the grid selector so tapped avatars get no visible
     * highlight.
     */
    ColorDrawable dw = new ColorDrawable(0x00000000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched before the layout exists, because every keyboard toggle below goes through this
        // manager.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains
        // the input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_main_list);
        ButterKnife.bind(this);

        integralToast=new IntegralToast(TrunkApplication.ctx);
        // The article id comes from the "id" long extra; getLong gives 0 when that key is absent.
        activityId = getIntent().getExtras().getLong("id");

        activityCommentPresenter = new ActivityPostCommentPresenter(this);
        activityCommentListPresenter = new ActivityCommentListPresenter(this);
        activityPostPraisePresenter = new ActivityPostPraisePresenter(this);
        // Must run before actionListViewAddHeader, because setupView assigns realListView, which
        // the header is then added to.
        setupView();
        // 添加文章头部
        actionListViewAddHeader();
        // The comment list is not requested here: the GET_DETAIL branch of dataHandler asks for
        // page pageIndex only after the detail has arrived.
        pageIndex = 1;
        refresh = false;
        loadDetail();

    }

    /**
     * Runs the detail request on the shared executor so the network call stays off the main
     * thread; the presenter reports back through getDetailCallBack.
     */
    private void loadDetail(){
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                GetDetailPresenter presenter=new GetDetailPresenter(ArticleDiscussActivity.this);
                presenter.doGet(ArticleDiscussActivity.this,activityId,objtype,0);
            }
        });
    }

    /**
     * Clears isPost, so coming back to the screen does not make the next page load jump to the
     * first comment.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPost = false;
    }

    /**
     * 获取评论列表
     * 
     */
    public void getCommentList(int page) {
        // 刷新
        if (page == 1) {
            // A page-1 request resets paging and swaps in a fresh list; the current adapter keeps
            // pointing at the old list until dataHandler builds a new one.
            pageIndex = page;
            action_comment_list.clear();
            action_comment_list = new ArrayList<ActionCommentEntity>();
        }
        // Request model: LIST action, this article's id as post_id, the article object type and
        // the page number.
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.LIST);
        // 文章id
        model.setPost_id(activityId);
        // 获取文章评论
        model.setObjtype(OBJ_TYPE.ARTICLE_ACTION.getValue());
        model.setPage(page);
        // The request runs on the executor with the application context; its result reaches
        // commentList.
        HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    /**
     * 初始化控件
     */
    public void setupView() {
        // 文章评论不带图片
        btn_camera.setVisibility(View.GONE);
        // All list work uses this inner ListView, not the pull-to-refresh wrapper.
        realListView = pullToRefreshListView.getRefreshableView();
        // 设置上下拉刷新
        pullToRefreshListView.setMode(Mode.BOTH);
        // 下拉刷新

        pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            // Pull-down starts over: it clears the comments and reloads the detail, whose handler
            // then requests page 1 again with refresh set.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // 更新时间
                String label = format.format(new Date());
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                // pageIndex goes back to 1 here so that the GET_DETAIL branch loads the first
                // page.
                pageIndex = 1;
                if (action_comment_list != null) {
                    action_comment_list.clear();
                }
                action_comment_list = new ArrayList<ActionCommentEntity>();
                refresh = true;
                isPost = false;
                loadDetail();
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; if it turns out empty, the 26000 branch of
                // dataHandler steps pageIndex back so the same page is asked for again next time.
                pageIndex++;
                isPost = false;
                getCommentList(pageIndex);
            }
        });

        // Tapping any row, header included, drops a pending reply target and closes the input
        // panels.
        realListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetInit();
            }
        });

    }

    /**
     * 文章头部
     */
    private void actionListViewAddHeader() {
        // Inflated without a parent and added as a list header before any adapter is set on
        // realListView; adapters are only set later, in dataHandler.
        View headView = LayoutInflater.from(this).inflate(R.layout.article_main_list_view_head, null);
        guan_jia_name = (TextView) headView.findViewById(R.id.guan_jia_name);
        guan_jia_level = (TextView) headView.findViewById(R.id.guan_jia_level);
        title = (TextView) headView.findViewById(R.id.title);
        article_public_time = (TextView) headView.findViewById(R.id.article_public_time);
        article_support_count = (TextView) headView.findViewById(R.id.article_support_count);
        article_content = (WebView) headView.findViewById(R.id.article_content);
        xgtj_iv_usertype = (ImageView) headView.findViewById(R.id.guan_jiao_pic);
        // Touching the article body clears the input state, but returning false lets the WebView
        // still handle scrolling and taps.
        article_content.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // 重置
                resetInit();
                return false;
            }
        });

        ivSupport = headView.findViewById(R.id.ivSupport);

        join_user_pic = (GridView) headView.findViewById(R.id.join_user_pic);
        join_user_pic.setSelector(dw);

        // 点赞用户头像
        joinUsersPicsDataListAdapter = new JoinUsersListAdapter(list, this);

        // The grid draws from list, so changing that list and calling notifyDataSetChanged is how
        // avatars get added.
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();
        // 文章点赞
        article_support = headView.findViewById(R.id.article_support);
        article_support.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The praise request is only built when isGoLogin returns false for this activity.
                if (!SessionBuilder.getInstance(ArticleDiscussActivity.this).isGoLogin(ArticleDiscussActivity.this)) {

                    ActivityDataEntity model = new ActivityDataEntity();
                    model.setAction(HttpAction.PRAISE);
                    model.setPost_id(activityId);
                    // 获取文章点赞
                    model.setObjtype(OBJ_TYPE.ARTICLE_ACTION.getValue());
                    // Position -1 marks the article itself, which is the only case the 631 branch
                    // of dataHandler uses to update the header.
                    model.setPosition(-1);
                    HttpBuilder.executorService.execute(activityPostPraisePresenter.getHttpRunnable(TrunkApplication.ctx, model));
                }
            }
        });
        // 添加headView
        realListView.addHeaderView(headView);
        // The header is a list row too, so the row click listener does not fire for it; this
        // listener gives it the same reset.
        headView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 重置数据
                resetInit();
            }
        });
        // 点击头像进入用户中心
        join_user_pic.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long _id) {
                // The grid position indexes list directly, since the grid's adapter was built over
                // that same list.
                Praiseuser praiseuser = list.get(position);
                if(praiseuser!=null)
                {
                    Bundle bundle=new Bundle();
                    long fid = praiseuser.getFrom_uid();
                    EasyLog.e("fid = " + fid);
                    // Opens the tapped user's fan center with the uid passed as an int extra.
                    bundle.putInt("uid", praiseuser.getFrom_uid());
                    gotoActivity(FanCenterActivity.class,bundle);
                }
            }
        });
    }

    /**
     * 返回
     */
    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }
    /**
     * 分享
     */
    @OnClick(R.id.popupShareBtn)
    public void popupShareBtn() {
        // Sharing needs the detail stored in model by getDetailCallBack.
        popupShare();
    }

    /**
     * 功能: 删除图片键盘
     */
    @OnClick(R.id.delete_img)
    public void delete_img() {
        // Dropping the Base64 text is what removes the picture from the next send; only the
        // preview row is hidden, the image view keeps its content.
        base_code_64_img = new StringBuffer("");
        ll_image_display.setVisibility(View.GONE);
    }
    /**
     * 功能：表情输入
     *
     */
    @OnClick(R.id.btn_face)
    public void btn_face() {
        // Switches between the emoji panel and the soft keyboard: if the panel was open it closes
        // and the keyboard shows, otherwise the panel opens and the keyboard hides. The face and
        // keyboard buttons swap visibility either way.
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

    /**
     * 功能 切换键盘显示
     */
    @OnClick(R.id.btn_set_mode_keyboard)
    public void btn_set_mode_keyboard() {
        // Same panel and keyboard toggle as btn_face, with the button visibility swapped the other
        // way.
        ll_image_display.setVisibility(View.GONE);
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            // 显示软键盘
            imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            // 隐藏字符软键盘
            imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
        }
    }

    /**
     * 功能:输入评论内容
     *
     */
    @OnClick(R.id.et_sendmessage)
    public void sendmessage() {
        // Typing takes over: both the picture preview and the emoji panel are hidden before the
        // keyboard is requested.
        ll_image_display.setVisibility(View.GONE);
        ll_facechoose.setVisibility(View.GONE);
        ll_image_display.setVisibility(View.GONE);
        showKeyboard();
    }

    // ==============发布评论=============

    @OnClick(R.id.btn_send)
    public void btn_send() {
        // Sends only when isGoLogin returns false; a current_comment_id of 0 makes the post a
        // top-level comment, anything else makes it a reply under that comment.
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
            replay_action(current_comment_id, activityId);

        }
    }

    /**
     * 发表评论
     * 
     * @param parent_id
     * @param post_id
     */
    private void replay_action(long parent_id, long post_id) {
        // 评论内容
        String comment = et_sendmessage.getText().toString();
        // 判断内容和图片是不是同时为空！
        if (StringUtils.isBlank(comment) && StringUtils.isBlank(base_code_64_img.toString())) {
            // Only a post with neither text nor picture is refused; a picture without text, or
            // text without a picture, is accepted.
            AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
            return;
        }
        // The loading dialog stays up until comment() handles the result, including the
        // upload-failure path.
        loadingDialog("发布中...");
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.REPLY);
        model.setObjtype(OBJ_TYPE.ARTICLE_ACTION.getValue());
        model.setPost_id(post_id);
        model.setParent_id(parent_id);
        model.setContent(comment);
        // The image is not carried in this field; after an upload its URL is sent through
        // commentImgs instead.
        model.setActivity_img("");

        if (StringUtils.isBlank(base_code_64_img.toString())) {
            // Without a picture the comment goes out at once and the result comes back in
            // comment().
            activityCommentPresenter.comment(TrunkApplication.ctx, model);
        } else {
            // The picture is uploaded first; upLoadEffectTestImgCallBack sends the comment with its URL.
            BaseImageEntity img = new BaseImageEntity();
            img.setAction(HttpAction.UPLOAD_EFFECTTEST_IMG);
            img.setImg(base_code_64_img.toString());
            // Holds the prepared comment until upLoadEffectTestImgCallBack can add the uploaded
            // picture's URL to it.
            imgComment = model;
            HttpBuilder.executorService.execute(new UpLoadEffectTestImgPresenter(this).getHttpRunnable(TrunkApplication.ctx, img));
        }

    }

    ActivityDataEntity imgComment;
    /**
     * Completes the second step of a picture comment.
     */
    @Override
    public void upLoadEffectTestImgCallBack(BaseImageEntity entity) {
        if (isSuccess(entity.getCode())) {
            // The comment carries exactly one image: the single URL returned by the upload.
            imgComment.commentImgs = Arrays.asList(entity.getUrl());
            activityCommentPresenter.comment(TrunkApplication.ctx, imgComment);
        } else {
            // A failed upload is handed to comment() as if the comment itself had failed, which
            // closes the dialog and shows the failure toast with the server message.
            comment(entity);
        }
    }

    /**
     * Shows the keyboard for the comment field and gives that field focus.
     */
    public void showKeyboard() {
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        et_sendmessage.requestFocus();
    }

    @Override
    protected String getActivityName() {
        return "ActionDiscussActivity";

    }

    /**
     * 执行点赞
     *
     * @param post_id
     */
    private void actionSupport(long post_id, int position) {

        // For a comment row the praise is shown right away (praise_status 1, then a redraw)
        // without waiting for the server; this login check only guards that local update, the
        // request below is built in either case.
        if (position != -1 && !SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
            ActionCommentEntity eActionCommentEntity = action_comment_list.get(position);

            eActionCommentEntity.setIsRefresh(0);
            eActionCommentEntity.setPraise_status(1);
            eActionCommentEntity.setIsRefresh(1);
            adapter.notifyDataSetChanged();
        }

        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.PRAISE);
        model.setPost_id(post_id);
        // -1 为文章本身，否则为评论
        if (position == -1) {
            model.setObjtype(OBJ_TYPE.ARTICLE_ACTION.getValue());
        }else{
            model.setObjtype(OBJ_TYPE.COMMENT.getValue());
        }
        // The position goes back in the praise result, and dataHandler uses it to tell an article
        // praise from a comment praise.
        model.setPosition(position);
        HttpBuilder.executorService.execute(activityPostPraisePresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    /**
     * Hands the detail outcome to dataHandler as a message; on failure the 313 branch shows the
     * empty-list placeholder on the first page or a toast on later pages.
     */
    @Override
    public void details(ActionDiscussEntity model) {
        Message msg = new Message();

        if (isSuccess(model.getCode()))
        {
            msg.what = 311;
            // 返回的数据集
            msg.obj = model;

            dataHandler.sendMessage(msg);

        } else {
            msg.what = 313;

            dataHandler.sendMessage(msg);

        }
    }

    @Override
    public void comment(BaseEntity model) {

        // Closes the dialog opened in replay_action before anything else, whether the post worked
        // or not.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isSuccess(model.getCode())) {
            // A positive credit is shown with the credit toast instead of the plain success
            // message.
            if(model.getCredit_()>0)
                integralToast.show(model.getCredit_());
            else
                AppToast.toastMsgCenter(TrunkApplication.ctx, "发布成功!").show();
            // A reply is shown locally without reloading: a new reply entity is put in front of
            // the answered comment's replies and the row is replaced. The index is
            // current_position minus 2, floored at 0; for example, tapping adapter row 3 stores 5,
            // which maps back to index 3.
            if (current_comment_id != 0) {
                isPost = false;
                // 找到被回复的评论
                ActionCommentEntity entity = action_comment_list.get((current_position - 2 < 0 ? 0 : (current_position - 2)));

                // Builds the reply from the answered comment: same post, that comment as parent,
                // and its author as the addressee.
                if (entity != null) {
                    // 创建一个 ActionReplayEntity，直接插进去

                    ActionReplayEntity replayEntity = new ActionReplayEntity();

                    // The locally inserted reply uses a fixed id of 1, since no id from the server
                    // is used here.
                    replayEntity.setId(1);
                    replayEntity.setPost_id(entity.getPost_id());
                    replayEntity.setParent_id(entity.getId());
                    // 回复给
                    replayEntity.setTo_uid(entity.getFrom_uid());
                    replayEntity.setTo_nick(entity.getFrom_nick());
                    replayEntity.setFrom_uid(SessionBuilder.getUid());
                    replayEntity.setFrom_nick(SessionBuilder.getUserInfo().getNickname());
                    // The text is read from the field here, before resetInit below empties it.
                    replayEntity.setContent(et_sendmessage.getText().toString());

                    // comment_id names the comment whose replies replay_lists currently holds.
                    // When the user replies to a different comment, a fresh buffer is filled from
                    // that comment's own replies before the new reply is put in front.
                    if (entity.getId() != comment_id) {
                        replay_lists = new ArrayList<ActionReplayEntity>();
                        if (entity.getReplys() != null) {
                            replay_lists.addAll(entity.getReplys());
                        }
                    }
                    replay_lists.add(0, replayEntity);
                    comment_id = entity.getId();
                    entity.setReplys(replay_lists);
                    // 替换原来的评论
                    action_comment_list.remove((current_position - 2));
                    action_comment_list.add((current_position - 2), entity);
                    adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                    realListView.setAdapter(adapter);
                    current_position = (current_position > 0 ? current_position : 0);
                    realListView.setSelection(current_position);
                    adapter.notifyDataSetChanged();
                }

            }

            // A top-level comment is not inserted locally: page 1 is reloaded with isPost set, so
            // the 21872 branch scrolls to row 2, where the first comment sits.
            if (current_comment_id == 0) {
                // 更新列表 发送请求重新获取数据
                pageIndex = 1;
                refresh = true;
                isPost = true;
                getCommentList(pageIndex);

            }
            // 重置数据
            resetInit();
            // 评论成功，添加到头像里面来！
            Praiseuser userPraiseuser = new Praiseuser();

            // The commenting user is added to the header avatar grid, keyed by uid.
            userPraiseuser.setHeadimg("" + SessionBuilder.getUserInfo().getHeadimg());
            userPraiseuser.setFrom_uid(SessionBuilder.getUid());
            // Duplicate check by uid; an avatar already in the grid ends the method, so each user
            // shows up at most once.
            if (list != null && list.size() > 0) {
                //已经加入评论
                for (int i = 0; i < list.size(); i++) {
                    Praiseuser p = list.get(i);
                    if (p.getFrom_uid() == SessionBuilder.getUid()) {
                        return;
                    }
                }
            }

            // The grid adapter wraps this list, so the new avatar appears after the redraw.
            list.add(userPraiseuser);
            joinUsersPicsDataListAdapter.notifyDataSetChanged();

        } else {

            AppToast.toastMsgCenter(TrunkApplication.ctx, "" + model.getMessage() + "发布失败!").show();

        }
    }

    /**
     * Puts the input back to a fresh top-level comment: no picture, no reply target, empty text
     * and hint, keyboard and panels hidden, and the face button showing.
     */
    public void resetInit() {
        // Replacing the buffer drops any attached picture, so the next send is text only unless a
        // new picture is chosen.
        base_code_64_img = new StringBuffer("");
        // 重置当前评论ID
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
     * Forwards a comment page to dataHandler as a message.
     */
    @Override
    public void commentList(ArrayList<ActionCommentEntity> model) {

        Message msg = new Message();

        if (model != null && model.size() > 0) {
            // Results travel with the message and are appended to action_comment_list in the 21872
            // branch, which then builds a new adapter over the whole accumulated list.
            msg.what = 21872;
            // 返回的数据集
            msg.obj = model;
            dataHandler.sendMessage(msg);
        } else {
            // 没有更多数据啦
            msg.what = 26000;
            // A null list and an empty list both end up here and are handled in the same 26000
            // branch.
            dataHandler.sendMessage(msg);
        }
    }

    /**
     * A successful praise carries the returned entity to the 631 branch; a failure carries it to
     * 633, which shows the server message.
     */
    @Override
    public void praise(BaseEntity model) {
        if (isSuccess(model.getCode()))
        {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 631;
            dataHandler.sendMessage(msg);

        } else {
            Message msg = new Message();
            // 返回的数据集
            msg.obj = model;
            msg.what = 633;
            dataHandler.sendMessage(msg);

        }

    }

    /**
     * 释放图片
     */

    private void destoryBimap() {
        // Recycles only a bitmap that exists and has not already been recycled, then clears the
        // reference.
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    /**
     * 弹框功能
     */
    public void btn_register_photo1() {
        // Camera option: closes the dialog and frees the previous photo, then opens the camera
        // only when external storage is mounted, since the shot is written to a file path.
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        // 拍照前释放图片
        destoryBimap();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 调取系统拍照工具类 进行拍照
            selectPicFromCamera();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
        }

    }

    public void btn_register_photo2() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }

        // Gallery option: starts the image selector, whose answer comes back under
        // SELECT_FROM_LOCAL.
        Intent intent = new Intent(this, SelectorImageMainActivity.class);
        startActivityForResult(intent, SELECT_FROM_LOCAL);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);


    }

    /** 取消 */
    public void btn_register_photo3() {

        // Cancel: only dismisses the dialog, keeping the reference.
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }

    }


    /** 打开系统摄像头 */
    public void selectPicFromCamera() {
        // The camera is told to write the full photo to localCameraPath through EXTRA_OUTPUT, so
        // onActivityResult reads that file instead of the intent's data.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    /**
     * Temporary file the camera writes to; the later steps read it, may rotate it in place, and
     * then save a compressed copy elsewhere.
     */
    private String localCameraPath = PathUtils.getTmpPath();

    /**
     * Turns a picked or captured picture into a preview plus Base64 text in base_code_64_img, and
     * shows the preview row. Any exception is only logged, so a picture that cannot be read leaves
     * the previous attachment in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_FROM_LOCAL && resultCode == Activity.RESULT_OK) {
            // Only used for logging; the path is worked out from data.getData() again below.
            Uri uri = data != null ? data.getData() : null;
            Log.e("BaseActivity", "uri = " + uri);
            if (data != null) {
                try {
                    String path = "";
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // The file path is looked up in the MediaStore DATA column of the returned
                        // content Uri.
                        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                        if (cursor != null) {
                            String picturePath;
                            try {
                                // An empty cursor or a missing column makes getString throw, which
                                // ends up in the outer catch and changes nothing.
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                            // Both a null value and the literal text "null" count as no path: the
                            // user gets a toast and nothing is attached.
                            if (picturePath != null && !picturePath.equals("null")) {
                                path = picturePath;
                                Log.e("BaseActivity", "picturePath = " + picturePath);
                            } else {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                        } else {
                            // 查询不到时按文件路径处理
                            File file = new File(selectedImage.getPath());
                            // When the content query gives no cursor, the Uri's own path is used
                            // if a file exists there.
                            if (file.exists()) {
                                Log.e("BaseActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
                                path = file.getAbsolutePath();
                            } else {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                        }
                    }
                    // path stays empty when the result carried no Uri, and then nothing is
                    // attached.
                    if (!"".equals(path)) {
                        upload_path = path;
                        Log.e("photo---------path:", path);
                        ImageLoader.getInstance().displayImage("file://" + path, post_img, PhotoUtils.myPicImageOptions);
                        // The Base64 text is made from the file on disk, not from the preview
                        // image.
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
        } else if (TAKE_CAMERA_REQUEST == requestCode && resultCode == Activity.RESULT_OK) {
            // Camera branch: the picture is decoded at reduced size, turned upright by its EXIF
            // angle, capped at 3000 px per side, saved as a JPEG in a new chat file, and that file
            // is Base64-encoded.
            try {
                upload_path = localCameraPath;
                Log.e("BaseActivity", "localCameraPath = " + localCameraPath);
                // A random id gives the compressed copy its own file name under the chat file
                // directory.
                String objectId = Utils.uuid();
                String newPath = PathUtils.getChatFilePath(objectId);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 只解码出outWidth,outHeight
                options.inJustDecodeBounds = true;
                // This first decode only fills options.outWidth and outHeight; no pixel data is
                // loaded.
                Bitmap bmp = BitmapFactory.decodeFile(localCameraPath, options);
                int be = 1;
                int maxNum = 3000;
                EasyLog.d("outWidth=" + options.outWidth + " outHeight=" + options.outHeight);
                if (options.outWidth > maxNum || options.outHeight > maxNum) {
                    // The sample size is the larger of the two ceiling ratios to 3000. For
                    // example, 4000x3000 gives ceil(1.33)=2 and ceil(1.0)=1, so be=2 and the photo
                    // is decoded at about 2000x1500.
                    int wbe = (int) Math.ceil(options.outWidth * 1.0 / maxNum);
                    int hbe = (int) Math.ceil(options.outHeight * 1.0 / maxNum);
                    // 采用最大比的压缩比例，以适合高和宽都不会超标
                    be = Math.max(wbe, hbe);
                }
                EasyLog.d("inSampleSize=" + be);
                // 真正解码图片
                options.inJustDecodeBounds = false;
                // The second decode loads the pixels using the sample size worked out above.
                options.inSampleSize = be;
                bmp = BitmapFactory.decodeFile(localCameraPath, options);
                post_img.setImageBitmap(bmp);

                Matrix m = new Matrix();
                // A non-zero EXIF angle makes the bitmap rotate, and the upright image is written
                // back over the camera file at JPEG quality 100.
                int orientation = PhotoUtils.readPictureDegree(localCameraPath);
                if (orientation != 0) {
                    m.postRotate(orientation);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
                    java.io.FileOutputStream out = new FileOutputStream(new File(localCameraPath));
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                }

                int w = bmp.getWidth();
                int h = bmp.getHeight();
                int new_w = w;
                int new_h = h;
                // A second size cap on the decoded bitmap keeps the aspect ratio and limits the
                // longer side to 3000. For example, 3500x2000 becomes 3000x1714, because
                // 2000*3000/3500 = 1714.
                if (w > maxNum || h > maxNum) {
                    if (w > h) {
                        new_w = maxNum;
                        new_h = (int) (h * 3000 * 1.0 / w);
                    } else {
                        new_h = maxNum;
                        new_w = (int) (w * 3000 * 1.0 / h);
                    }
                }
                Bitmap newBmp = Bitmap.createScaledBitmap(bmp, new_w, new_h, false);

                FileOutputStream fos = null;
                try {
                    // The copy that gets uploaded is this JPEG at quality 80 in newPath; a missing
                    // file is only printed, and the Base64 step below still reads newPath.
                    fos = new FileOutputStream(newPath);
                    newBmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                            fos = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Both bitmaps can be recycled here because the Base64 text and the preview below
                // are both read from the file at newPath.
                recycle(newBmp);
                recycle(bmp);

                String img = FileUtils.getBitmapBase64(newPath);

                ImageLoader.getInstance().displayImage("file://" + newPath, post_img, PhotoUtils.myPicImageOptions);
                Log.e("BaseActivity", "base_code_64_img >>>>" + img);
                base_code_64_img = new StringBuffer("");
                base_code_64_img.append(img);

                ll_image_display.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Errors are only logged, and an OutOfMemoryError is caught and ignored; either
                // way no new picture is attached.
                Log.e("BaseActivity", "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
            } catch (OutOfMemoryError e) {
            }
        }
    }

    /**
     * Recycles the bitmap if it is still live and then asks the VM to run garbage collection.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        System.gc();
    }

    /**
     * Builds the comment rows. Each getView inflates a new row, fills author, level icon, time,
     * emoji-aware text, optional image, avatar and praise state, then adds one view per reply
     * underneath. Row clicks set the activity's reply target or send a praise.
     */
    class ActionListAdapter extends BaseAdapter {
        private ArrayList<ActionCommentEntity> arrayList;
        private Context context;
        private LayoutInflater layoutInflater;

        /**
         * One instance per clickable part of a row; the view id decides whether the tap starts a
         * reply or a praise.
         */
        class OnClickHandler implements OnClickListener {

            public ActionCommentEntity entity;
            public TextView textView;
            public int position;
            ImageView no_support_pic;
            ImageView support_pic;

            /**
             * The caller passes support_pic for both image arguments, so both fields point at the
             * same view.
             */
            public OnClickHandler(TextView textView, int position, ImageView no_support_pic, ImageView support_pic) {
                this.textView = textView;
                this.no_support_pic = no_support_pic;
                this.support_pic = support_pic;
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                // The entity is read again at tap time by position, so it is the one in the list
                // the adapter holds.
                entity = arrayList.get(position);
                switch (v.getId()) {
                    case R.id.comment_layout:
                        // checkAuthor rejects the user's own comment with a toast; otherwise the
                        // emoji panel or keyboard is toggled and the reply target is set to this
                        // comment.
                        if (checkAuthor(entity.getFrom_uid())) {
                            // 点击了评论
                            // 弹出输入框评论
                            btn_face.setVisibility(View.VISIBLE);

                            btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
                            if (ll_facechoose.getVisibility() == View.VISIBLE) {
                                ll_facechoose.setVisibility(View.GONE);
                                imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
                            } else {
                                ll_facechoose.setVisibility(View.VISIBLE);
                                imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
                            }

                            // The hint shows whom the reply is for; the reply itself is sent by
                            // btn_send through current_comment_id.
                            et_sendmessage.setHint("回复：" + entity.getFrom_nick());
                            // 回复楼主
                            current_comment_id = entity.getId();
                            // 设置点击的position
                            current_position = position + 2;

                        }

                        break;
                    case R.id.support_layout:

                        // A row that is already shown as praised ignores further taps; the icon is
                        // selected right after the request is queued.
                        if (!support_pic.isSelected()) {
                            // 发起点赞
                            actionSupport(entity.getId(), position);

                            // 修改图标

                            support_pic.setSelected(true);
                        }
                        break;
                    default:
                        break;
                }

            }

        }

        public ActionListAdapter(ArrayList<ActionCommentEntity> list, Context c) {
            this.arrayList = list;
            context = c;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Gives 0 when the list is null or empty, otherwise the list size.
            return (arrayList != null ? ((arrayList != null && arrayList.size() > 0) ? arrayList.size() : 0) : 0);
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Does not reuse convertView, so each call builds a fresh row and its reply views from
         * scratch.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {



            final ActionCommentEntity entity = arrayList.get(position);
            // A placeholder entity with id -1 is swapped for the empty_view layout; the row
            // inflated here is then not used.
            View view = layoutInflater.inflate(R.layout.action_listview_item, null);
            ViewHolder holder = new ViewHolder(view);
            // 赋值给View
            view.setTag(holder);
            // id 为 -1 表示没有评论
            if (entity.getId()==  -1) {
                // 没有更多了
                return layoutInflater.inflate(R.layout.empty_view, null);
            }



            // 点赞和评论布局
            View support_layout = view.findViewById(R.id.support_layout);
            // Both layouts get an OnClickHandler below, with the row position captured at bind
            // time.
            View comment_layout = view.findViewById(R.id.comment_layout);
            // 姓名
            holder.author.setText(((entity.getFrom_nick() != null && !"".equals(entity.getFrom_nick())) ? entity.getFrom_nick() : "格格"));

            // The level icon is loaded synchronously from a drawable resource whose id getLevel
            // derives from the commenter's integral.
            ImageView level = (ImageView) view.findViewById(R.id.level);
            // 设置等级
            level.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + getLevel(entity.getIntegral())));
            // 发布时间
            holder.time.setText("" + StringUtils.humanmizeTime(entity.getCreate_time()));
            // 内容
            Spannable spannableString = SmileUtils.getSmiledText(context, StringUtils.formatString(entity.getContent()));
            // Both this count and the comment_count text below show praise_count.
            final TextView support = (TextView) view.findViewById(R.id.support);

            support.setText("" + entity.praise_count);
            // 没有文字内容时隐藏
            if ("".equals(entity.getContent()) || entity.getContent() == null) {
                // Empty or null text hides the comment view; the emoji-aware text is still set on
                // it afterwards.
                holder.comment.setVisibility(View.GONE);
            }
            // 处理表情内容
            holder.comment.setText(spannableString, BufferType.SPANNABLE);

            // Tapping the picture opens ImageBrower_2_Activity with the URL and an empty path.
            setImageOnClickListener("",entity.getImg(),holder.img);

            // The image is shown and loaded only for a non-empty URL; otherwise it is hidden.
            if (!"".equals(entity.getImg()) && (entity.getImg() != null)) {
                holder.img.setVisibility(View.VISIBLE);

                String tag = (String) holder.img.getTag();
                // The tag records which URL was last requested for this image view, so the same
                // URL is not requested twice for it.
                if(!("imgTagOfImage" + entity.getImg()).equals(tag)){
                    ImageLoader.getInstance().loadImage("" + entity.getImg(), PhotoUtils.myPicImageOptions, new ImageLoadingHandler(holder.img));
                    holder.img.setTag("imgTagOfImage" + entity.getImg());
                }
            } else {
                holder.img.setVisibility(View.GONE);
            }

            TextView comment_count = (TextView) view.findViewById(R.id.comment_count);
            // 点赞数
            holder.comment_count.setText("" + entity.praise_count);


            final ImageView no_support_pic = (ImageView) view.findViewById(R.id.no_support_pic);
            final ImageView support_pic = (ImageView) view.findViewById(R.id.support_pic);

            // 设置头像
            SimpleDraweeView master_pic = (SimpleDraweeView) view.findViewById(R.id.master_pic);
            // The avatar is loaded through Fresco, with null turned into the text "null" by the
            // string concatenation.
            ImageUtils.frescoImageDisplay(master_pic,""+entity.getFrom_headimg());
            // 当前用户是否已点赞
            if (1 == entity.getPraise_status()) {
                // praise_status 1 selects the praise icon and 0 clears it; any other value leaves
                // the icon as inflated.
                EasyLog.e("status == 1");
                support_pic.setSelected(true);
            } else if (entity.getPraise_status() == 0) {
                EasyLog.e("status == 0");
                support_pic.setSelected(false);
            }
            // 监听事件处理
            // 点赞
            support_layout.setOnClickListener(new OnClickHandler(support, position, support_pic, support_pic));

            // 回复评论
            comment_layout.setOnClickListener(new OnClickHandler(comment_count, position, support_pic, support_pic));

            // Tapping the avatar opens that commenter's fan center, with the uid cast to int.
            holder.master_pic.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 跳转用户中心

                    Bundle bundle=new Bundle();
                    long  fid=entity.getFrom_uid();
                    EasyLog.e("fid = "+fid);
                    bundle.putInt("uid", (int)entity.getFrom_uid());
                    gotoActivity(FanCenterActivity.class,bundle);

                }
            });

            // This local list of replies hides the adapter's arrayList field for the rest of
            // getView.
            ArrayList<ActionReplayEntity> arrayList = entity.getReplys();
            EasyLog.e("" + (arrayList != null ? arrayList.size() : 0));
            if (arrayList != null && arrayList.size() > 0) {
                view.findViewById(R.id.up_arrow).setVisibility(View.VISIBLE);
                // 每次都移除所有view
                holder.comment_list_layout.removeAllViews();
                // Reply rows are gathered first and added to comment_list_layout after the loop,
                // each at its own index, so they keep the list order.
                ArrayList<View> views = new ArrayList<View>();
                for (int i = 0; i < arrayList.size(); i++) {

                    // Each reply row shows the sender, the addressee followed by a colon, and the
                    // emoji-aware text; null entries are skipped.
                    final View replayView = LayoutInflater.from(context).inflate(R.layout.article_replay_list_view_item, null);
                    // 创建一个item 循环添加到comment_list_layout
                    final ActionReplayEntity articleReplayEntity = arrayList.get(i);
                    if (articleReplayEntity != null) // 回复的
                    {

                        TextView from = (TextView) replayView.findViewById(R.id.from);
                        from.setText("" + articleReplayEntity.getFrom_nick());
                        // 回复给谁
                        TextView to = (TextView) replayView.findViewById(R.id.to);
                        to.setText(articleReplayEntity.getTo_nick() + ":");
                        // 回复内容
                        TextView replayComment = (TextView) replayView.findViewById(R.id.replay_comment);
                        // 添加表情内容
                        Spannable span_replay = SmileUtils.getSmiledText(context, StringUtils.formatString(articleReplayEntity.getContent()));
                        replayComment.setText(span_replay, BufferType.SPANNABLE);

                        views.add(replayView);
                        // 监听
                        from.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                // Tapping a reply's sender name prepares a reply to that sender,
                                // unless it is the user's own name.
                                if (checkAuthor(articleReplayEntity.getFrom_uid())) {
                                    // 弹出输入框评论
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
                                    // Both reply-name taps store the parent row and the parent
                                    // comment's id, so any answer is attached under the top-level
                                    // comment, not under the reply.
                                    current_position = position + 2;
                                    // 回复挂在楼主评论下
                                    current_comment_id = entity.getId();

                                }

                            }
                        });

                        to.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                // Tapping the addressee's name does the same for the addressee,
                                // again refused when it is the current user.
                                if (checkAuthor(articleReplayEntity.getTo_uid())) {
                                    // 弹出输入框评论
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
                                    // 回复挂在楼主评论下
                                    current_comment_id = entity.getId();

                                }

                            }
                        });
                    }


                }


                for (int i = 0; i < views.size(); i++) {
                    holder.comment_list_layout.addView(views.get(i), i);
                }


            }
            else {
                // Rows without replies hide the whole reply area.
                holder.comment_list_layout.setVisibility(View.GONE);
            }




            return view;
        }

        /**
         * Binds a tap that opens the image browser with the given path and URL and fades between
         * the screens.
         */
        private void setImageOnClickListener(final String path, final String url, ImageView imageView){
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ImageBrower_2_Activity.class);
                    intent.putExtra("path",path);
                    intent.putExtra("url",url);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }
            });
        }

        /**
         * 检查发起者不能是自己！ true代表可以回复 false 不可以回复
         * 
         * @param from_uid
         * @return
         */
        public boolean checkAuthor(long from_uid) {
            // 不能点击自己
            try {
                // Replying to oneself is refused with a toast; any exception thrown while reading
                // the uid also leads to false.
                if (from_uid == SessionBuilder.getUid()) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
                } else {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }

        /**
         * Holds the row's views, looked up once per inflated row; getView reads author, time,
         * comment, img, comment_count, master_pic and comment_list_layout from it.
         */
        class ViewHolder {

            View support_layout;

            View comment_layout;

            TextView author;

            TextView time;

            ImageView level;

            TextView comment;

            SimpleDraweeView img;


            TextView support;
            TextView comment_count;
            // 点赞状态图标
            ImageView no_support_pic;

            ImageView support_pic;
            // 头像
            CircleImageView master_pic;

            // 评论列表的集合
            LinearLayout comment_list_layout;

            /**
             * comment_count is looked up twice; the second lookup gives the same view again.
             */
            public ViewHolder(View convertView) {
                support_layout = ButterKnife.findById(convertView, R.id.support_layout);
                comment_layout = ButterKnife.findById(convertView, R.id.comment_layout);
                author = (TextView) ButterKnife.findById(convertView, R.id.author);
                time = (TextView) ButterKnife.findById(convertView, R.id.time);
                level = (ImageView) ButterKnife.findById(convertView, R.id.level);

                comment = (TextView) ButterKnife.findById(convertView, R.id.comment);
                img = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.img);


                support = (TextView) ButterKnife.findById(convertView, R.id.support);
                comment_count = (TextView) ButterKnife.findById(convertView, R.id.comment_count);
                comment_count = (TextView) ButterKnife.findById(convertView, R.id.comment_count);

                no_support_pic = (ImageView) ButterKnife.findById(convertView, R.id.no_support_pic);
                support_pic = (ImageView) ButterKnife.findById(convertView, R.id.support_pic);
                master_pic = (CircleImageView) ButterKnife.findById(convertView, R.id.master_pic);
                comment_list_layout = (LinearLayout) ButterKnife.findById(convertView, R.id.comment_list_layout);

            }

        }
    }


    /**
     * Runs on the main thread's looper, and every presenter result passes through it as a Message.
     * Nearly every branch first stops the pull-to-refresh animation, and any exception is printed
     * rather than thrown.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            try {

                if (msg.what == GET_DETAIL) {

                    // The detail stored by getDetailCallBack, also kept in model for sharing.
                    DetailEntity entity = (DetailEntity) msg.obj;

                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // Fills the header from the detail: author name, title, date, praise count and
                    // author avatar.
                    if (entity != null) {
                        //显示作者信息（用户名，等级，头像）
                        guan_jia_name.setText(StringUtils.formatString(entity.getUser().getNickname()));
                        title.setText("" + entity.getTitle());
                        article_public_time.setText(StringUtils.formatString(entity.getDateline()));
                        article_support_count.setText("" + entity.getPraise_count());
                        ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.getUser().getHeadimg()), xgtj_iv_usertype, PhotoUtils.myPicImageOptions);
                        // The avatar image view is then given the bitmap of a group icon chosen by
                        // the author's group id.
                        int id = BaseFragment.getUserTypeId(entity.getUser().getGroupid());
                        // The article HTML below is loaded with carriage returns and line feeds
                        // removed, with no base URL.
                        xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + id));
                        //文章内容
                        article_content.loadDataWithBaseURL(null, new String(StringUtils.formatString(entity.getContent()).replaceAll("\r", "").replaceAll("\n", "").getBytes("UTF-8")), "text/html", "utf-8", null);


                        // 点赞用户列表
                        if (entity.getPraiseuser() != null && entity.getPraiseuser().size() > 0) {
                            // Praise users are only replaced when the detail has some, so an empty
                            // answer keeps the avatars already shown.
                            list.clear();
                            list.addAll(entity.getPraiseuser());
                            joinUsersPicsDataListAdapter.notifyDataSetChanged();

                        }

                        // 设置是否赞
                        if (entity.getPraise_status() == 0) {
                            // praise_status 0 clears the header praise icon; any other value
                            // selects it.
                            ivSupport.setSelected(false);
                        } else {
                            ivSupport.setSelected(true);
                        }

                    }
                    // Reads the title outside the null check above; a null entity then throws here
                    // and ends up in the catch.
                    title_name.setText(StringUtils.formatString(entity.getTitle()));


                    // The comment page is only requested once the header is filled, with refresh
                    // set so the first page does not scroll.
                    refresh = true;
                    getCommentList(pageIndex);

                } else if (msg.what == 313) {
                    // 如果是数据错误的情况下
                    // 关闭下拉即可
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // On the first page a placeholder entity with id -1 is added, which the
                    // adapter draws as the empty view; on later pages only a toast appears.
                    if (pageIndex <= 1) {
                        // 加一行显示当前没有评论
                        ActionCommentEntity entity = new ActionCommentEntity();
                        entity.setId(-1);
                        action_comment_list.add(entity);

                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        return;
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();

                    }

                } else if (msg.what == 21872) {
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The new page is appended to the accumulated list, and a new adapter is built
                    // over all of it.
                    action_comment_list.addAll((ArrayList<ActionCommentEntity>) msg.obj);
                    if (action_comment_list != null && action_comment_list.size() > 0) {
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        // 滚动到新加载的位置
                        if (pageIndex > 1 && !refresh) {
                            // After a later page loads, the list jumps to where that page begins,
                            // counting 10 rows per page plus 2. For example, page 3 gives
                            // (3-1)*10+2 = 22.
                            realListView.setSelection((pageIndex - 1) * 10 + 2);

                        }
                        // 第一页 开始
                        if (pageIndex == 1 && refresh) {
                            // Once the first page after a refresh has loaded, refresh is cleared
                            // so later pages scroll as described above.
                            refresh = false;
                        }

                        // After a new top-level comment, the list shows row 2, where the first
                        // comment sits.
                        if (isPost) {
                            realListView.setSelection(2);
                        }

                        adapter.notifyDataSetChanged();
                    }

                } else if (msg.what == 26000) {
                    // 更多评论
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // An empty first page gets the placeholder row. An empty later page shows a
                    // toast and steps pageIndex back: page 2 empty sets it to 1, so the next
                    // pull-up asks for page 2 again.
                    if (pageIndex <= 1) {
                        // 加一行显示当前没有评论
                        ActionCommentEntity entity = new ActionCommentEntity();
                        entity.setId(-1);
                        action_comment_list.add(entity);

                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        return;
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                        pageIndex--;
                    }

                }
                else if (msg.what == 631) {

                    // Only article praise (position -1) changes the header; comment rows were
                    // already updated in actionSupport.
                    BaseEntity model = (BaseEntity) msg.obj;
                    //判断是否是点赞了文章

                    if (model.getPosition() == -1) {
                     // 如果是-1 代表主内容

                        if (model.getCredit_() < 0) {
                            // A negative credit clears the praise icon and a non-negative one
                            // selects it; either way the count shows praise_count_ from the
                            // result.
                            ivSupport.setSelected(false);
                            article_support_count.setText("" + model.praise_count_);
                        } else {
                            ivSupport.setSelected(true);
                            article_support_count.setText("" + model.praise_count_);
                        }

                        // A positive credit is also shown with the credit toast.
                        if(model.getCredit_()>0)
                            integralToast.show(model.getCredit_());
                    }
                } else if (msg.what == 633) {

                    // A failed praise only shows the server message followed by an exclamation
                    // mark.
                    BaseEntity model = (BaseEntity) msg.obj;
                    // 提示返回消息
                    AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "!").show();

                } else if(msg.what == 36)
                {
                    // 分享加积分
                    BaseEntity model = (BaseEntity) msg.obj;

                    // Shows the credit earned by sharing, with a new IntegralToast.
                    if(model.getCredit_()>0)
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        };
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 分享
     */
    private void popupShare() {
        // Sharing is skipped when isGoLogin returns true. Any exception is ignored, including a
        // null model before the detail has loaded.
        try {
            if (SessionBuilder.getInstance(this).isGoLogin(this)) {
                return;
            }

            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            // Shares the article title as both title and text, a link made of
            // HttpBuilder.ACTIVITY_SHARE plus the article id, the app icon bitmap and the article
            // image.
            UMShareUtil.getInstance().share(this, model.getTitle(), model.getTitle(), HttpBuilder.ACTIVITY_SHARE + model.getId(), logo, model.getImg(), new ShareAction() {
                @Override
                public void onSuccess() {
                    try {
                        // After a successful share a credit request for this article is sent; the
                        // answer arrives in shareAddCredit.
                        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(ArticleDiscussActivity.this);
                        ShareEntityModel shareModel = new ShareEntityModel();
                        shareModel.setAction(com.veldarel.hjy.constant.HttpAction.PM9_ADD_CREDIT);
                        shareModel.setPost_id(model.getId());
                        shareModel.setObjtype(HttpBuilder.OBJTYPE_ARTICLE_AND_ACTION);

                        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, shareModel));
                    } catch (Exception e) {
                    }
                }

                // A failed share does nothing.
                @Override
                public void onFaile() {

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void shareAddCredit(BaseEntity model) {

        // Only a successful credit response is passed on, as message 36; failures are dropped.
        if (isSuccess(model.getCode()))
        {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 36;
            dataHandler.sendMessage(msg);
        }
    }


    @Override
    public void getDetailCallBack(DetailEntity entity) {


        // A null detail posts nothing, so the header and the comment list are not loaded in that
        // case.
        if(entity!=null)
        {
            Message msg=new Message();
            msg.what=GET_DETAIL;
            // The detail is kept in model so that popupShare can build the share content.
            this.model=entity;
            msg.obj=model;
            dataHandler.sendMessage(msg);


        }
    }
}
