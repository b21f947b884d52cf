/*
 * Shows one post's detail as the header of a pull-to-refresh list of its comments and their
 * replies, and lets the user praise, follow, share, attach a photo and reply. Requests run on
 * HttpBuilder.executorService. Presenter callbacks turn their results into Messages for
 * dataHandler, or post Runnables to a Handler, so view updates run on the thread that created
 * those handlers. Loading is chained: onCreate and a pull-down call loadDetail, the detail message
 * calls getCommentList, and each page is appended to action_comment_list before a new
 * ActionListAdapter is set. The reply target lives in the static current_comment_id and
 * current_position: taps in the adapter set them, btn_send sends with them, and resetInit clears
 * them.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.app.http.service.presenter.ActivityCommentListPresenter;
import com.app.http.service.presenter.ActivityDetailsPresenter;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.ActivityPostPraisePresenter;
import com.app.http.service.presenter.AddCreditPresenter;
import com.app.http.service.presenter.AddFanPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.app.http.service.presenter.GetDetailPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.avoscloud.chat.util.PathUtils;
import com.avoscloud.chat.util.Utils;
import com.base.pulltorefresh.view.PullToRefreshBase;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ShowDiscussActivity
        extends
        BaseActivity
        implements
        ActivityDetailsPresenter.IActivityDetailsData, ActivityPostCommentPresenter.ICommentData,
        ActivityCommentListPresenter.ICommentListData, ActivityPostPraisePresenter.IPraiseData,
        Pm9AddCreditPresenter.IPm9AddCreditView, GetDetailPresenter.IDetail, DoPraisePresenter.IPraise,
        AddFanPresenter.IAddFanView, AddCreditPresenter.IAddCredit {

    /**
     * The outer pull-to-refresh wrapper; realListView is its inner ListView, which holds the
     * header view and the comment adapter.
     */
    @Bind(R.id.action_list_view)
    PullToRefreshListView pullToRefreshListView;// 全部列表
    @Bind(R.id.title_name)
    TextView title_name; // 标题
    @Bind(R.id.popupShareBtn)
    ImageView popupShareBtn;
    @Bind(R.id.backBtn)
    View backBtn;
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
     * Backing list for ActionListAdapter. Loads of page one replace it with a new list, so the
     * list can only show new data after dataHandler builds a new adapter around it.
     */
    ArrayList<ActionCommentEntity> action_comment_list = new ArrayList<ActionCommentEntity>();
    private ActionListAdapter adapter;
    // 初始回复
    private static long current_comment_id = 0;
    /**
     * Replies of the comment last edited locally by comment(); it is kept while the user keeps
     * replying to the same comment (tracked by comment_id), so several replies stack on it.
     */
    private ArrayList<ActionReplayEntity> replay_lists = new ArrayList<ActionReplayEntity>();

    // 标签
    private View tagBrandContainer;
    private View tagProductContainer;

    RadioButton vote_introduct;
    private DetailEntity entity;
    /**
     * Message code dataHandler uses for a loaded detail; getDetailCallBack sends it.
     */
    private final int GET_DETAIL = 0x119;

    private View gotoHome;// 个人页面

    private JoinUsersListAdapter joinUsersPicsDataListAdapter;

    private View tag_container;
    private TextView tvBrandName;
    private TextView tvProductName;

    private TextView tvNickName;
    private ImageView imageView1;
    private TextView tvUserState;
    private TextView tvAttention;
    private TextView tvPublishContent;
    private TextView tvPublishTime;
    private TextView tvCommentCount;
    private TextView tv_joiner_num;
    private ImageView iv_is_praise;
    ImageView xgtj_iv_usertype;
    private SimpleDraweeView civUserImage;
    private SimpleDraweeView ivBig;
    private GridView join_user_pic;

    private Animation tag_out;
    private Animation tag_in;

    /**
     * Object type of the last praise request, set in actionSupport. The 0x277 branch of
     * dataHandler reads it to decide whether to update the header counter or the comment list.
     */
    static int support_action;// 点赞对象类型
    /**
     * The camera writes its full-size photo to this path. Rotation correction later overwrites the
     * same file.
     */
    private String localCameraPath = PathUtils.getTmpPath();// 拍照路径
    /**
     * List position of the reply target: the adapter index plus 2. comment() subtracts the 2 to
     * index action_comment_list; for example, tapping adapter row 3 stores 5 and comment() edits
     * element 3.
     */
    static int current_position = 0;// 当前评论listview的位置
    /**
     * Static flags read by the 21872 branch of dataHandler to choose the scroll position after a
     * page arrives.
     */
    static boolean refresh = false;
    static boolean isPost = false;
    /**
     * Id of the comment whose reply list is held in replay_lists.
     */
    private static long comment_id = 0;
    InputMethodManager imm;
    private View praise_container;

    WebView webDetail;
    private TextView tv_canyu;

    static String upload_path = "";
    Dialog selectPhotoDialog;

    /**
     * handler and mHandler are both created as the activity is constructed; callbacks post
     * Runnables to them so view changes happen on that thread.
     */
    Handler handler = new Handler();

    ListView realListView;

    private Handler mHandler = new Handler();
    ColorDrawable dw = new ColorDrawable(0);
    private WebView webDeatil;
    IntegralToast integralToast;

    /**
     * The order matters: setContentView precedes ButterKnife.bind, and setupView runs before
     * actionListViewAddHeader because it sets realListView, which the header method adds its view
     * to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The input manager is cached because the panel toggles, resetInit and the adapter's reply
        // handlers all show or hide the keyboard through it.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 启动时隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activityPostPraisePresenter = new ActivityPostPraisePresenter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_main_list);
        ButterKnife.bind(this); // tools init
        integralToast = new IntegralToast(TrunkApplication.ctx);
        // Both extras are read from the launching intent; id is the post whose detail and comments
        // load, and uid is sent with the detail, reply and praise requests.
        id = getIntent().getExtras().getLong("id");
        uid = getIntent().getExtras().getLong("uid");

        activityCommentPresenter = new ActivityPostCommentPresenter(this);
        activityCommentListPresenter = new ActivityCommentListPresenter(this);
        setupView(); // 设置控件基本参数
        actionListViewAddHeader(); // 列表添加头部
        pageIndex = 1;
        // The static flag is cleared here because its value would otherwise carry over from an
        // earlier instance of this screen.
        refresh = refresh = false;
        loadDetail(); // 加载数据
    }

    @Override
    public void addFan(BaseEntity model) {
        // The follow result is posted to mHandler so the label change runs on that handler's
        // thread; only a success code changes it to the followed text.
        final BaseEntity baseEntity = model;
        ShowDiscussActivity.this.mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (baseEntity != null) {
                        if (isSuccess(baseEntity.getCode())) {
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
     * 加载详情数据
     */
    private void loadDetail() {
        // doGet runs on the shared executor with the post id, the user id and objtype; its result
        // comes back through getDetailCallBack.
        HttpBuilder.executorService.execute(
                new Runnable() {

                    @Override
                    public void run() {
                        new GetDetailPresenter(ShowDiscussActivity.this)
                                .doGet(ShowDiscussActivity.this, id, uid, objtype);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        isPost = false;
    }

    /**
     * Page 1 empties and replaces action_comment_list before asking; other pages leave it intact
     * so commentList appends to it. The request asks for the post's comments with the LIST action
     * and the user-action object type, and the reply arrives at commentList.
     */
    public void getCommentList(int page) {
        if (page == 1) {
            pageIndex = page;
            // clear() empties the list the current adapter still holds, and the new list takes its
            // place for the coming page.
            action_comment_list.clear();
            action_comment_list = new ArrayList<ActionCommentEntity>();
        }
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.LIST);
        model.setPost_id(id);
        model.setObjtype(HttpAction.OBJ_TYPE.USER_ACTION.getValue());
        model.setPage(page);
        HttpBuilder.executorService.execute(
                activityCommentListPresenter.getHttpRunnable(
                        TrunkApplication.ctx, model));
    }

    int pageIndex = 1;
    /**
     * Pull-down reloads the detail, and that in turn reloads the comments from page 1; pull-up
     * asks for the next comment page only.
     */
    public void setupView() {
        tag_out = AnimationUtils.loadAnimation(this, R.anim.tag_out);
        tag_in = AnimationUtils.loadAnimation(this, R.anim.tag_in);
        btn_camera.setVisibility(View.GONE);
        realListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The pull-to-refresh label shows the current time formatted by the field
                        // format, month-day hour:minute.
                        String label = format.format(new Date());
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                "最后更新时间:" + label);
                        // The page index and the list are reset here; the detail message that
                        // follows loadDetail then requests page 1 again.
                        pageIndex = 1;
                        if (action_comment_list != null) {
                            action_comment_list.clear();
                        }
                        action_comment_list = new ArrayList<ActionCommentEntity>();
                        refresh = true;
                        isPost = false;
                        loadDetail();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Steps to the next page; if that page comes back empty the 26000 branch
                        // steps back, so from page 2 a pull-up asks for 3 and an empty reply
                        // returns the index to 2.
                        pageIndex = ++pageIndex;
                        isPost = false;
                        getCommentList(pageIndex);
                    }
                });

        // Tapping any comment row cancels a pending reply target and closes the panels and
        // keyboard.
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetInit();
            }
        });
    }

    /**
     * Makes the big image square at screen width, for example 1080 wide gives 1080 by 1080. The
     * cast requires the image's parent to be a FrameLayout.
     */
    private void setParam() {
        FrameLayout.LayoutParams param = (android.widget.FrameLayout.LayoutParams) ivBig
                .getLayoutParams();
        param.width = TrunkApplication.screenSize.x;
        param.height = param.width;
        ivBig.setLayoutParams(param);
    }

    /**
     * Users who praised the post, shown in the join_user_pic grid. The detail fills it, and a
     * successful post praise appends the current user.
     */
    ArrayList<Praiseuser> list = new ArrayList<Praiseuser>();

    /**
     * 列表头部
     */
    private void actionListViewAddHeader() {
        // The header is inflated once and its child views are cached in fields, which dataHandler
        // later fills when the detail arrives.
        View headView = LayoutInflater.from(this).inflate(R.layout.effect_discuss_official_header, null);
        headView.findViewById(R.id.num_container).setVisibility(View.GONE);
        vote_introduct = (RadioButton) ButterKnife.findById(headView,
                R.id.vote_introduct);
        civUserImage = (SimpleDraweeView) ButterKnife.findById(headView, R.id.civUserImage);

        tag_container = ButterKnife.findById(headView, R.id.tag_container);
        tvBrandName = (TextView) ButterKnife.findById(headView, R.id.tvBrandName);
        tvProductName = (TextView) ButterKnife.findById(headView, R.id.tvProductName);

        tvNickName = (TextView) ButterKnife.findById(headView, R.id.tvNickName);
        imageView1 = (ImageView) ButterKnife.findById(headView, R.id.imageView1);
        tvUserState = (TextView) ButterKnife.findById(headView, R.id.tvUserState);

        tvAttention = (TextView) ButterKnife.findById(headView, R.id.tvAttention);
        tvPublishContent = (TextView) ButterKnife.findById(headView, R.id.tvPublishContent);
        tvPublishTime = (TextView) ButterKnife.findById(headView, R.id.tvPublishTime);
        tv_joiner_num = (TextView) ButterKnife.findById(headView, R.id.tv_joiner_num);

        ivBig = (SimpleDraweeView) ButterKnife.findById(headView, R.id.ivBig);
        iv_is_praise = (ImageView) ButterKnife.findById(headView,
                R.id.iv_is_praise);

        xgtj_iv_usertype = (ImageView) ButterKnife.findById(headView, R.id.xgtj_iv_usertype);
        praise_container = headView.findViewById(R.id.praise_container);

        tvCommentCount = (TextView) ButterKnife.findById(headView, R.id.tvCommentCount);

        tagBrandContainer = headView.findViewById(R.id.tagBrandContainer);
        tagProductContainer = headView.findViewById(R.id.tagProductContainer);

        gotoHome = headView.findViewById(R.id.gotoHome);

        // The web view starts visible while the plain text content and the joiner label start
        // hidden; the detail branch shows tvPublishContent again when the content is non-empty.
        webDeatil = (WebView) ButterKnife.findById(headView, R.id.webDeatil);
        tv_canyu = (TextView) ButterKnife.findById(headView, R.id.tv_canyu);
        webDeatil.setVisibility(View.VISIBLE);
        tvPublishContent.setVisibility(View.GONE);
        tv_canyu.setVisibility(View.GONE);

        // The brand page opens only when the loaded detail has a non-zero brand_status; otherwise
        // a centered toast explains that the detail can't be shown.
        tagBrandContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entity.getBrand_status() != 0) {
                    tagBrandContainer();
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.detail_no_show_txt).show();
                }

            }
        });

        // Opening the product page needs a non-zero brand_status and a non-zero product_status.
        // With brand_status 0 a toast appears, and with only product_status 0 the tap does
        // nothing.
        tagProductContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entity.getBrand_status() != 0) {
                    // productstatus=0不能点击进详情
                    if (entity.getProduct_status() != 0) {
                        tagProductContainer();
                    }
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.detail_no_show_txt).show();
                }

            }
        });

        // Returning false lets the touch continue, so the image's click listener still toggles the
        // tags after the reply state is reset.
        ivBig.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetInit();
                return false;
            }
        });
        join_user_pic = (GridView) headView.findViewById(R.id.join_user_pic);
        join_user_pic.setSelector(new ColorDrawable(0));
        // The adapter wraps list itself, so later edits to list followed by notifyDataSetChanged
        // refresh the grid.
        joinUsersPicsDataListAdapter = new JoinUsersListAdapter(list, this);
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();
        praise_container = headView.findViewById(R.id.praise_container);
        praise_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doParise();
            }
        });

        // The header is added while no adapter is set yet; the adapter is assigned later in
        // dataHandler, each time a page arrives.
        realListView.addHeaderView(headView);
        headView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetInit();
            }
        });

        join_user_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long _id) {
                // The grid has no header, so the tapped position indexes list directly.
                Praiseuser praiseuser = list.get(position);
                if (praiseuser == null)
                    return;
                Bundle bundle = new Bundle();
                long fid = praiseuser.getFrom_uid();
                EasyLog.e("fid = " + fid);
                bundle.putInt("uid", praiseuser.getFrom_uid());
                gotoActivity(FanCenterActivity.class, bundle);
            }
        });
    }

    /**
     * Runs only when isGoLogin returns false. The request carries the post id, objtype and uid at
     * position 0. doPraise is called on one presenter, and the HTTP runnable of a second presenter
     * is queued on the executor; praiseCallBack receives the result.
     */
    private void doParise() {
        if (!(SessionBuilder.getInstance(this).isGoLogin(this))) {
            PraiseEntity model = new PraiseEntity();
            model.setObjtype(objtype);
            model.setPost_id(id);
            model.setPosition(0);
            model.uid = uid;
            new DoPraisePresenter(ShowDiscussActivity.this).doPraise(this, model);
            HttpBuilder.executorService.execute(
                    new DoPraisePresenter(ShowDiscussActivity.this)
                            .getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    /**
     * ViewBinder calls this method and back for the same click, and each of them calls finish.
     */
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
        // Emptying the buffer drops the attached picture, so replay_action's blank check no longer
        // counts it.
        base_code_64_img = new StringBuffer("");
        ll_image_display.setVisibility(View.GONE);
    }

    /**
     * Swaps the face button for the keyboard button and toggles the emoji panel: when the panel
     * was open it closes and the keyboard is forced up, otherwise the panel opens and the keyboard
     * is hidden.
     */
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
            imm.hideSoftInputFromWindow(
                    et_sendmessage.getWindowToken(),
                    0);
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
            imm.hideSoftInputFromWindow(
                    et_sendmessage.getWindowToken(),
                    0);
        }
    }

    /**
     * Tapping the input closes the emoji and image panels and forces the keyboard up with focus on
     * the field.
     */
    @OnClick(R.id.et_sendmessage)
    public void sendmessage() {
        ll_image_display.setVisibility(View.GONE);
        ll_facechoose.setVisibility(View.GONE);
        ll_image_display.setVisibility(View.GONE);
        this.showKeyboard();
    }

    @OnClick(R.id.btn_send)
    public void btn_send() {
        if ((SessionBuilder.getInstance(TrunkApplication.ctx)
                .isGoLogin(ShowDiscussActivity.this)))
            return;
        replay_action(current_comment_id, id);
    }

    /**
     * Opens the brand library page for the post's brand id.
     */
    public void tagBrandContainer() {
        Bundle bundle = new Bundle();
        EasyLog.e("chuanzhi1", "bid:" + entity.getBrandid());
        bundle.putLong("bid", entity.getBrandid());
        gotoActivity(ProductionBrandLibraryActivity.class, bundle);
    }

    /**
     * Opens the product detail page, passing both the product id and the brand id.
     */
    public void tagProductContainer() {
        Bundle bundle = new Bundle();
        EasyLog.e("chuanzhi2", "id:" + entity.getId() + "|bid:" + entity.getBrandid());
        bundle.putLong("gid", entity.getProductid());
        bundle.putLong("bid", entity.getBrandid());
        gotoActivity(AllTestProductionDetailsActivity.class, bundle);
    }

    // 回复动作
    private void replay_action(long parent_id, long post_id) {
        String comment = et_sendmessage.getText().toString();
        if (StringUtils.isBlank(comment) && StringUtils.isBlank(base_code_64_img.toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
            return;
        } else {
            loadingDialog("发布中...");
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.REPLY);
            model.setObjtype(HttpAction.OBJ_TYPE.USER_ACTION.getValue());
            model.setPost_id(post_id); // 当前活动ID
            model.setParent_id(parent_id); // 默认父id
            model.setContent(comment);
            model.setActivity_img("");
            model.uid = uid;
            HttpBuilder.executorService.execute(
                    activityCommentPresenter.getHttpRunnable(
                            TrunkApplication.ctx, model));
        }
    }

    /*
     * 显示输入法
     */
    public void showKeyboard() {
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        et_sendmessage.requestFocus();
    }

    @Override
    protected String getActivityName() {
        return "ActionƒDiscussActivity";
    }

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
     * id and uid start at -1 until onCreate reads the extras; objtype 4 is sent with the detail
     * and praise requests and matches the objtype in the share link.
     */
    long id = -1, uid = -1;
    int objtype = 4;

    // 关注
    private void addFan() {// 关注操作
        if (!(SessionBuilder.getInstance(this).isGoLogin(this))) {
            AttentionEntity model = new AttentionEntity();
            model.setAction(HttpAction.FOLLOW);
            model.setFid((int) entity.getUid());
            model.setPosition(0);
            AddFanPresenter addFanPresenter = new AddFanPresenter(this);
            HttpBuilder.executorService.execute(
                    addFanPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    @Override
    public void comment(BaseEntity model) {// 评论回调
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
            // A reply to a comment is shown locally without refetching: a reply entity is built
            // from the target comment and the current user and put first in that comment's
            // replies.
            if (current_comment_id != 0) {
                isPost = false;
                // The target is read at current_position minus 2, floored at 0 for the read; for
                // example a stored position of 5 reads element 3.
                ActionCommentEntity entity = action_comment_list
                        .get(current_position - 2 < 0 ? 0 : current_position - 2);
                if (entity != null) {
                    ActionReplayEntity replayEntity = new ActionReplayEntity();
                    replayEntity.setId(1);
                    replayEntity.setPost_id(entity.getPost_id());
                    replayEntity.setParent_id(entity.getId());
                    replayEntity.setTo_uid(entity.getFrom_uid());
                    replayEntity.setTo_nick(entity.getFrom_nick());
                    replayEntity.setFrom_uid(SessionBuilder.getUid());
                    replayEntity
                            .setFrom_nick(SessionBuilder.getUserInfo().getNickname());
                    // The reply text is read here, before resetInit below clears the input field.
                    replayEntity.setContent(et_sendmessage.getText().toString());
                    // A new target starts from the server's replies; the same target keeps
                    // extending replay_lists, so a second quick reply stacks above the first.
                    if (entity.getId() != comment_id) {
                        replay_lists = new ArrayList<ActionReplayEntity>();
                        if (entity.getReplys() != null) {
                            replay_lists.addAll(entity.getReplys());
                        }
                    }
                    replay_lists.add(0, replayEntity);
                    comment_id = entity.getId();
                    entity.setReplys(replay_lists);
                    // The entity is removed and put back at the same index, so the list keeps its
                    // order while the edited object stays in place.
                    action_comment_list.remove(current_position - 2);
                    action_comment_list.add((current_position - 2), entity);
                    // A new adapter is set and the list scrolls back to the stored position so the
                    // edited comment stays in view.
                    adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                    realListView.setAdapter(adapter);
                    current_position = current_position > 0 ? current_position : 0;
                    realListView.setSelection(current_position);
                    adapter.notifyDataSetChanged();
                }
            }
            // A top-level post reloads page 1 with isPost set, so the 21872 branch scrolls to the
            // first comment, which lets the user see the new one.
            if (current_comment_id == 0) {// 发布
                pageIndex = 1;
                refresh = true;
                isPost = true;
                getCommentList(pageIndex);
            }
            resetInit();
            Praiseuser userPraiseuser = new Praiseuser();
            userPraiseuser.setHeadimg("" + SessionBuilder.getUserInfo().getHeadimg());

            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Praiseuser p = list.get(i);
                    if (p.getFrom_uid() == SessionBuilder.getUid()) {
                        return;
                    }
                }
                return;
            }
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "发布失败!").show();
        }
    }

    /**
     * 恢复后添加初始化
     */
    public void resetInit() {
        current_comment_id = 0;
        current_position = 0;
        et_sendmessage.setText("");
        et_sendmessage.setHint("");
        imm.hideSoftInputFromWindow(
                et_sendmessage.getWindowToken(),
                0);
        ll_image_display.setVisibility(View.GONE);
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.GONE);
        ll_facechoose.setVisibility(View.GONE);
    }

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

    @Override
    public void praise(BaseEntity model) {
        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 0x277;
            dataHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 0x279;
            dataHandler.sendMessage(msg);
        }
    }

    /**
     * dispatchMessage is overridden, so every message sent here goes through this chain instead of
     * handleMessage. Any exception is caught, its stack trace is written to a string and logged,
     * and the handler keeps running.
     */
    Handler dataHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            try {
                // Fills the header from the loaded detail, then always sets refresh and requests
                // comment page pageIndex, which is 1 after onCreate or a pull-down.
                if (msg.what == GET_DETAIL) {
                    entity = (DetailEntity) msg.obj;
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if (entity != null) {
                        entity.setShow(true);
                        ImageUtils.frescoImageDisplay(civUserImage,entity.getUser().getHeadimg());
                        int id = BaseFragment.getUserTypeId(entity.getUser().getGroupid());
                        xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + id));
                        ImageUtils.frescoImageDisplay(ivBig, entity.getImg());
                        // An empty regions string hides imageView1; other values leave its
                        // visibility unchanged.
                        if("".equals(entity.getUser().getRegions())) {
                            imageView1.setVisibility(View.GONE);
                        }
                        EasyLog.e("regions = " + entity.getUser().getRegions());
                        tvNickName.setText("" + entity.getUser().getNickname());
                        tvUserState.setText(BaseFragment.userType((int) entity.getUser().getGroupid()) + " | " + SessionBuilder.getSkinTypeByKey("" + entity.getUser().getSkin()));

                        tv_joiner_num.setText("" + entity.getPraise_count());
                        // praise_status 0 shows the header praise icon unselected, and any other
                        // value shows it selected.
                        if (entity.getPraise_status() == 0) {
                            iv_is_praise.setSelected(false);
                        } else {
                            iv_is_praise.setSelected(true);
                        }
                        // 品牌不为空的时候才显示tag标签
                        String brandStr = entity.getBrand_name();
                        if (brandStr == null || "".equals(brandStr)) {
                            tagBrandContainer.setVisibility(View.GONE);
                        } else {
                            tagBrandContainer.setVisibility(View.VISIBLE);
                            tvBrandName.setText(brandStr);
                        }
                        // 跳转到个人中心页面
                        gotoHome.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("uid", (int) entity.getUid());
                                gotoActivity(FanCenterActivity.class, bundle);
                            }
                        });
                        // 产品名不为空或产品价格大于0时才显示tag标签
                        String proStr = entity.getProduct_name();
                        // The product tag is hidden only when the formatted name is empty and the
                        // price is at most 0. A price of 0 or more shows the name followed by the
                        // price, and a negative price shows the name alone.
                        if ("".equals(StringUtils.formatString(proStr)) && entity.getPrice() <= 0) {
                            tagProductContainer.setVisibility(View.GONE);
                        } else {
                            tagProductContainer.setVisibility(View.VISIBLE);
                            if (entity.getPrice() >= 0) {
                                tagProductContainer.setVisibility(View.VISIBLE);
                                tvProductName.setVisibility(View.VISIBLE);
                                tvProductName.setText(proStr + " ￥:" + entity.getPrice());
                            } else {
                                tvProductName.setVisibility(View.VISIBLE);
                                tvProductName.setText(proStr);
                            }
                        }
                        title_name.setText(StringUtils.formatString(proStr));
                        // entity.show starts true on each load; every click flips it and plays the
                        // out or in animation on the tag container.
                        ivBig.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (entity.isShow()) {
                                    entity.setShow(false);
                                    tag_container.startAnimation(tag_out);
                                } else {
                                    entity.setShow(true);
                                    tag_container.startAnimation(tag_in);
                                }
                            }
                        });
                        EasyLog.e("comment string = " + entity.getContent());
                        // The content is run through SmileUtils so emoji codes appear as images,
                        // and the text view is set with the spannable buffer type to keep them.
                        Spannable spannableString = SmileUtils.getSmiledText(ShowDiscussActivity.this,
                                StringUtils.formatString(entity.getContent()));
                        if (!"".equals(entity.getContent()) && entity.getContent() != null) {
                            tvPublishContent.setVisibility(View.VISIBLE);
                            tvPublishContent.setText(spannableString, TextView.BufferType.SPANNABLE);
                        } else {
                            tvPublishContent.setVisibility(View.GONE);
                        }
                        tvPublishTime.setText("发布于 " + entity.getDateline());
                        tvCommentCount.setText("最新评论(共有" + entity.getComment_count() + "条评论)");
                        vote_introduct.setText("" + entity.getView_count());
                        // The praise grid is replaced only when the server sends users; an empty
                        // or null list leaves the previous entries showing.
                        if (entity.getPraiseuser() != null && entity.getPraiseuser().size() > 0) {
                            list.clear();
                            list.addAll(entity.getPraiseuser());
                            joinUsersPicsDataListAdapter.notifyDataSetChanged();
                        }
                        // The author sees no follow button; other users see a clickable follow
                        // label, or the followed text when isfollow is non-zero.
                        if (SessionBuilder.getUid() == entity.getUid()) {// 是否关注
                            tvAttention.setVisibility(View.GONE);
                        } else {
                            tvAttention.setVisibility(View.VISIBLE);
                            if (entity.getIsfollow() == 0) {
                                tvAttention.setText("关注");
                                tvAttention.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addFan();
                                    }
                                });
                            } else {
                                tvAttention.setText("已关注");
                            }
                        }
                    }
                    tvAttention.setVisibility(View.GONE);
                    refresh = true;
                    getCommentList(pageIndex);
                } else if (msg.what == 313) {
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if(pageIndex <= 1){
                        ActionCommentEntity entity = new ActionCommentEntity();
                        entity.setId(-1);
                        action_comment_list.add(entity);
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else{
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                    }
                }  else if (msg.what == 21872) {// 评论
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if (action_comment_list != null && action_comment_list.size() > 0) {
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        if (pageIndex > 1 && !refresh) {
                            realListView.setSelection((pageIndex - 1) * 10 + 2);
                        }
                        // refresh is cleared once page 1 has shown, so the next pages use the jump
                        // above.
                        if (pageIndex == 1 && refresh) {
                            refresh = false;
                        }
                        // After a top-level post the list selects position 2, the first comment
                        // after the two header positions.
                        if (isPost) {
                            realListView.setSelection(2);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (msg.what == 26000) {// 评论
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // As in the 313 branch, on page 1 the empty view is added and on later pages
                    // a toast is shown; here a later page is also stepped back.
                    if(pageIndex <= 1){
                        ActionCommentEntity entity = new ActionCommentEntity();
                        entity.setId(-1);
                        action_comment_list.add(entity);
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else{
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                        pageIndex--;
                    }
                } else if (msg.what == 0x277) {
                    BaseEntity model = (BaseEntity) msg.obj;
                    if (support_action == HttpAction.OBJ_TYPE.PRODUCT.getValue()) {
                        iv_is_praise.setSelected(true);
                        tv_joiner_num.setText("" + model.praise_count_);
                        if (model.getCredit_() > 0) {
                            integralToast.show(model.getCredit_());
                        }

                        Praiseuser userPraiseuser = new Praiseuser();
                        userPraiseuser.setHeadimg("" + SessionBuilder.getUserInfo().getHeadimg());

                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                Praiseuser p = list.get(i);
                                if (p.getFrom_uid() == SessionBuilder.getUid()) {
                                    // This returns from dispatchMessage, which skips the append
                                    // and the grid refresh below.
                                    return;
                                }
                            }
                        }
                        list.add(userPraiseuser);
                        joinUsersPicsDataListAdapter.notifyDataSetChanged();


                    } else if (support_action == HttpAction.OBJ_TYPE.COMMENT.getValue()) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (msg.what == 0x279) {
                    BaseEntity model = (BaseEntity) msg.obj;
                    AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "!").show();
                } else if (msg.what == 0x24) {
                    BaseEntity model = (BaseEntity) msg.obj;
                    if (model.getCredit_() > 0) {
                        new IntegralToast(TrunkApplication.ctx).show(model
                                .getCredit_());
                    }
                }
            } catch (Exception e) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                PrintStream pout = new PrintStream(out);
                e.printStackTrace(pout);
                String ret = new String(out.toByteArray());
                EasyLog.e("showDiscuss", "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
                e.printStackTrace();
            }
        }

        ;
    };

    /**
     * Base64 text of the attached picture; empty means no picture. Each pick replaces it instead
     * of appending.
     */
    StringBuffer base_code_64_img = new StringBuffer("");

    ActivityPostPraisePresenter activityPostPraisePresenter;
    ActivityPostCommentPresenter activityCommentPresenter;
    ActivityCommentListPresenter activityCommentListPresenter;
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    /**
     * Renders action_comment_list rows and uses the activity's fields and methods directly.
     * getView inflates a new row on every call and ignores convertView, so each row's click
     * handlers are bound to its own position.
     */
    class ActionListAdapter extends BaseAdapter {
        private ArrayList<ActionCommentEntity> arrayList;
        private Context context;

        private LayoutInflater layoutInflater;

        public ActionListAdapter(ArrayList<ActionCommentEntity> list, Context c) {
            this.arrayList = list;
            this.context = c;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows instead of an exception.
            if (arrayList == null || (arrayList != null && arrayList.size() <= 0)) {
                return 0;
            } else {
                return (arrayList.size());
            }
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
         * One handler per clickable view; it looks up the entity at click time from the position
         * stored when the row was built.
         */
        class OnClickHandler implements View.OnClickListener {

            public ActionCommentEntity entity;
            public TextView textView;
            ImageView support_pic;
            ImageView no_support_pic;
            public int position;

            public OnClickHandler(TextView textView, int position, ImageView no_support_pic, ImageView support_pic) {
                this.textView = textView;
                if (no_support_pic != null) {
                    this.no_support_pic = no_support_pic;
                }
                this.support_pic = support_pic;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                entity = arrayList.get(position);
                switch (v.getId()) {

                    // Tapping a comment's text makes that comment the reply target unless it is
                    // the user's own comment. The hint names its author, and the stored position
                    // is the index plus 2, as comment() expects.
                    case R.id.comment:// 评论处理
                        if (checkAuthor(entity.getFrom_uid())) {
                            btn_face.setVisibility(View.VISIBLE);
                            btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
                            if (ll_facechoose.getVisibility() == View.VISIBLE) {
                                ll_facechoose.setVisibility(View.GONE);
                                imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
                            } else {
                                ll_facechoose.setVisibility(View.VISIBLE);
                                imm.hideSoftInputFromWindow(
                                        et_sendmessage.getWindowToken(),
                                        0);
                            }
                            et_sendmessage.setHint("回复：" + entity.getFrom_nick());
                            current_comment_id = entity.getId();
                            current_position = position + 2;
                        }
                        break;

                    // A praise request is sent only while the row's icon is unselected, so a
                    // praised comment can't be praised again from the list.
                    case R.id.support_layout:
                        if (!support_pic.isSelected()) {
                            actionSupport(entity.getId(), position);
                        }
                        break;
                }
            }
        }

        /**
         * Returns false with a toast when the uid is the logged-in user's, true otherwise; if the
         * session lookup throws, the result is false.
         */
        public boolean checkAuthor(long from_uid) {
            try {
                if(from_uid == SessionBuilder.getUid()) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
                    return false;
                }
                return true;
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View convertView_header;
            final ActionCommentEntity entity = arrayList.get(position);
            convertView_header = this.layoutInflater.inflate(R.layout.action_listview_item, null);
            // Entities with id -1 are the empty-page placeholder added by dataHandler and show the
            // empty view instead of a comment.
            if(entity.getId() == -1){
                convertView_header = this.layoutInflater.inflate(R.layout.empty_view, null);
            }else {
                View support_layout = convertView_header.findViewById(R.id.support_layout);
                View comment_layout = convertView_header.findViewById(R.id.comment_layout);

                TextView author = (TextView) convertView_header.findViewById(R.id.author);
                // A missing or empty nickname falls back to a fixed display name.
                author.setText((entity.getFrom_nick() != null && !"".equals(entity.getFrom_nick())) ? entity.getFrom_nick() : "格格");
                ImageView level = (ImageView) convertView_header.findViewById(R.id.level);
                ImageLoader.getInstance().loadImage("drawable://" +
                        getLevel(entity.getIntegral()), new ImageLoadingHandler(level));
                TextView time = (TextView) convertView_header.findViewById(R.id.time);
                time.setText("" + StringUtils.humanmizeTime(entity.getCreate_time()));
                TextView comment = (TextView) convertView_header.findViewById(R.id.comment);
                Spannable spannableString = SmileUtils.getSmiledText(context,
                        StringUtils.formatString(entity.getContent()));
                if (!"".equals(entity.getContent()) && entity.getContent() != null) {
                    comment.setVisibility(View.VISIBLE);
                } else {
                    comment.setVisibility(View.GONE);
                }
                comment.setText(spannableString, TextView.BufferType.SPANNABLE);
                SimpleDraweeView img = (SimpleDraweeView) convertView_header.findViewById(R.id.img);
                // The image view opens the image browser with the comment's image URL and an empty
                // path; the view is hidden when the URL is empty.
                setImageOnClickListener("", entity.getImg(), img);
                if (!"".equals(entity.getImg()) && entity.getImg() != null) {
                    img.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage("" + entity.getImg(), PhotoUtils.myPicImageOptions, new ImageLoadingHandler(img));
                } else {
                    img.setVisibility(View.GONE);
                }
                TextView support = (TextView) convertView_header.findViewById(R.id.support);
                support.setText("" + entity.praise_count);
                TextView comment_count = (TextView) convertView_header.findViewById(R.id.comment_count);
                comment_count.setText("" + entity.getComment_count());
                ImageView support_pic = (ImageView) convertView_header.findViewById(R.id.support_pic);
                // The row icon is selected only when praise_status is exactly 1.
                if (1 == entity.getPraise_status()) {
                    support_pic.setSelected(true);
                } else {
                    support_pic.setSelected(false);
                }

                support_layout.setOnClickListener(new OnClickHandler(support, position, null, support_pic));
                comment.setOnClickListener(new OnClickHandler(comment_count, position, null, support_pic));
                final SimpleDraweeView master_pic = (SimpleDraweeView) convertView_header.findViewById(R.id.master_pic);
                //传入ImageView图片
                ImageUtils.frescoImageDisplay(master_pic, "" + entity.getFrom_headimg());
                ImageView xgtj_iv_usertype = (ImageView) convertView_header.findViewById(R.id.xgtj_iv_usertype);
                int id = BaseFragment.getUserTypeId(entity.getGroupid());
                xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + id));
                master_pic.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", (int) entity.getFrom_uid());
                        gotoActivity(FanCenterActivity.class, bundle);
                    }
                });
                LinearLayout comment_list_layout = (LinearLayout) convertView_header.findViewById(R.id.comment_list_layout);
                // The replies are read into a local list named like the adapter's field, and
                // inside this block the name refers to the replies.
                ArrayList<ActionReplayEntity> arrayList = entity.getReplys();
                EasyLog.e("" + (arrayList != null ? arrayList.size() : 0));
                if (arrayList != null && arrayList.size() > 0) {
                    convertView_header.findViewById(R.id.up_arrow).setVisibility(View.VISIBLE);

                    comment_list_layout.removeAllViews();
                    ArrayList<View> v = new ArrayList<View>();
                    for (int j = 0; j < arrayList.size(); j++) {
                        View convertView_ = LayoutInflater.from(context).inflate(R.layout.article_replay_list_view_item, null);
                        final ActionReplayEntity articleReplayEntity = arrayList.get(j);
                        if (articleReplayEntity != null) {
                            TextView from = (TextView) convertView_.findViewById(R.id.from);
                            from.setText("" + articleReplayEntity.getFrom_nick());
                            TextView to = (TextView) convertView_.findViewById(R.id.to);
                            from.setTextColor(Color.parseColor("#34b8e9"));
                            to.setTextColor(Color.parseColor("#34b8e9"));
                            to.setText(articleReplayEntity.getTo_nick() + ":");
                            TextView comment_ = (TextView) convertView_.findViewById(R.id.replay_comment);
                            Spannable span_replay = SmileUtils.getSmiledText(context,
                                    StringUtils.formatString(articleReplayEntity.getContent()));
                            comment_.setText(span_replay, TextView.BufferType.SPANNABLE);
                            v.add(convertView_);


                            // Tapping either nickname in a reply targets the parent comment, with
                            // entity.getId() as the parent, while the hint names the tapped user;
                            // checkAuthor blocks replying to oneself.
                            from.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    if (checkAuthor(articleReplayEntity.getFrom_uid())) {
                                        findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
                                        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
                                        if (ll_facechoose.getVisibility() == View.VISIBLE) {
                                            ll_facechoose.setVisibility(View.GONE);
                                            imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
                                        } else {
                                            ll_facechoose.setVisibility(View.VISIBLE);
                                            imm.hideSoftInputFromWindow(
                                                    et_sendmessage.getWindowToken(),
                                                    0);
                                        }
                                        et_sendmessage.setHint("回复：" + articleReplayEntity.getFrom_nick());
                                        current_position = position + 2;
                                        current_comment_id = entity.getId();
                                    }

                                }
                            });
                            to.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (checkAuthor(articleReplayEntity.getTo_uid())) {
                                        findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
                                        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
                                        if (ll_facechoose.getVisibility() == View.VISIBLE) {
                                            ll_facechoose.setVisibility(View.GONE);
                                            imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
                                        } else {
                                            ll_facechoose.setVisibility(View.VISIBLE);
                                            imm.hideSoftInputFromWindow(
                                                    et_sendmessage.getWindowToken(),
                                                    0);
                                        }
                                        et_sendmessage.setHint("回复：" + articleReplayEntity.getTo_nick());
                                        current_position = position + 2;
                                        current_comment_id = entity.getId();
                                    }
                                }
                            });

                        }
                    }
                    // Reply rows are added in order, so the newest reply, which comment() inserts
                    // at index 0, appears first.
                    for (int i = 0; i < v.size(); i++) {
                        comment_list_layout.addView(v.get(i), i);
                    }

                } else {
                    // With no replies the reply container is hidden; the up arrow keeps its layout
                    // default.
                    comment_list_layout.setVisibility(View.GONE);
                }
            }
            return convertView_header;
        }

        private void setImageOnClickListener(final String path, final String url, ImageView imageView) {//点击图片调转
            imageView.setOnClickListener(new View.OnClickListener() {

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
         * Position -1 means the post itself: the header counter and icon toggle locally, for
         * example "7" while selected becomes "6" and unselected. Any other position marks that
         * comment praised locally before the request. The object type sent, product or comment, is
         * stored in support_action for the reply.
         */
        private void actionSupport(long post_id, int position) {
            if (!(SessionBuilder.getInstance(TrunkApplication.ctx)
                    .isGoLogin(ShowDiscussActivity.this))) {
                String value;
                int count;
                if (position == -1) {
                    value = "" + tv_joiner_num.getText();
                    if(value == null || "".equals(value)){
                        value = "0";
                    }
                    // Integer.valueOf throws NumberFormatException if the counter text is not an
                    // integer.
                    count = Integer.valueOf(value);
                    if(iv_is_praise.isSelected()){
                        iv_is_praise.setSelected(false);
                        if(count >= 0){
                            tv_joiner_num.setText("" + (count-1));
                        }else{
                            tv_joiner_num.setText("0");
                        }
                    }else{
                        iv_is_praise.setSelected(true);
                        if(count >= 0){
                            tv_joiner_num.setText("" + (count+1));
                        }else{
                            tv_joiner_num.setText("0");
                        }
                    }
                } else {
                    ActionCommentEntity eActionCommentEntity = action_comment_list
                            .get(position);
                    eActionCommentEntity.setIsRefresh(0);
                    eActionCommentEntity.setPraise_status(1); // 本地支持成功
                    eActionCommentEntity.setIsRefresh(1);
                    adapter.notifyDataSetChanged();
                }
                ActivityDataEntity model = new ActivityDataEntity();
                model.setAction(HttpAction.PRAISE);
                model.setPost_id(post_id); // 当前评论ID
                model.setPosition(position);
                if (position == -1) {
                    model.setObjtype(HttpAction.OBJ_TYPE.PRODUCT.getValue());// 支持主贴
                } else {
                    model.setObjtype(HttpAction.OBJ_TYPE.COMMENT.getValue());// 支持评论
                }
                support_action = model.getObjtype();
                HttpBuilder.executorService.execute(
                        activityPostPraisePresenter.getHttpRunnable(
                                TrunkApplication.ctx, model));
            }
        }
    }

    /**
     * Recycles the photo field's bitmap and clears it so it is not recycled twice.
     */
    private void destoryBimap() {
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    /********************************************
     * 以下拍照方法
     **********************************/

    public void btn_register_photo1() {// 拍照
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        destoryBimap();
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            selectPicFromCamera();// 用户点击了从照相机获取
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx,
                    "没有SDK卡", 2000).show();
        }
    }

    /**
     * Opens the image selector; its result returns to onActivityResult with SELECT_FROM_LOCAL.
     */
    public void btn_register_photo2() {// 多选模式
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        Intent intent = new Intent(this, SelectorImageMainActivity.class);
        startActivityForResult(intent, SELECT_FROM_LOCAL);
        overridePendingTransition(R.anim.activity_enter_from_right,
                R.anim.activity_exit_to_left);
    }

    public void btn_register_photo3() {// 取消
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }
    }

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int TAKE_CAMERA_REQUEST = 2;
    public static final int SELECT_FROM_LOCAL = 20;

    /*
     * 从照相机获取
     */
    public void selectPicFromCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 根据文件地址创建文件
        File file = new File(localCameraPath);
        // 把文件地址转换成Uri格式
        Uri imageUri = Uri.fromFile(file);
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    File file;
    Bitmap photo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_FROM_LOCAL && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Log.e("BaseActivity", "uri = " + uri);
            if (data != null) {
                try {
                    String path = "";
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        Cursor cursor = getContentResolver()
                                .query(selectedImage, null, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA);
                            String picturePath = cursor.getString(columnIndex);
                            cursor.close();
                            // Some providers give the text "null" instead of a real path, so that
                            // text is treated as missing too.
                            if (picturePath == null || picturePath.equals("null")) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片")
                                        .show();
                                return;
                            }
                            path = picturePath;
                            Log.e("BaseActivity", "picturePath = " + picturePath);
                        } else {
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片")
                                        .show();
                                return;
                            }
                            Log.e("BaseActivity", "file.getAbsolutePath() = "
                                    + file.getAbsolutePath());
                            path = file.getAbsolutePath();
                        }
                    }
                    if (!"".equals(path)) {
                        upload_path = path;
                        Log.e("photo---------path:", path);
                        ImageLoader.getInstance().displayImage(
                                "file://" + path,
                                post_img, PhotoUtils
                                        .myPicImageOptions);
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
        } else if (TAKE_CAMERA_REQUEST == requestCode && resultCode == RESULT_OK) { // 从相机获取图片
            try {
                String path = localCameraPath;
                upload_path = localCameraPath;
                Log.e("BaseActivity", "localCameraPath = "
                        + localCameraPath);
                // Camera branch: the photo is decoded with a sample size that keeps each side near
                // 3000. For 4000 by 3000, ceil(4000/3000)=2 and ceil(3000/3000)=1, so inSampleSize
                // is 2 and the bitmap decodes at 2000 by 1500.
                final int request_size = 3000;
                String objectId = Utils.uuid();
                String newPath = PathUtils.getChatFilePath(objectId);
                // 压缩图片
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the width and height and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                EasyLog.d("outWidth=" + options.outWidth + " outHeight=" + options.outHeight);
                int inSampleSize = 1;
                if (options.outWidth > request_size
                        || options.outHeight > request_size) {
                    int widthScale =
                            (int) Math.ceil(options.outWidth * 1.0 / request_size);
                    int heightScale =
                            (int) Math.ceil(options.outHeight * 1.0 / request_size);
                    inSampleSize = Math.max(widthScale, heightScale);
                }
                EasyLog.d("inSampleSize=" + inSampleSize);
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                post_img.setImageBitmap(bitmap);

                /**
                 * 图片角度旋转后 重新设置图片角度 最大为小于3000*3000
                 */
                Matrix matrix = new Matrix();
                // A non-zero EXIF rotation is applied to the bitmap, and the rotated image is
                // written back over localCameraPath at JPEG quality 100.
                int digree = PhotoUtils.readPictureDegree(localCameraPath);
                if (digree != 0) {
                    Bitmap bitmap_1 = bitmap;
                    matrix.postRotate(digree);
                    bitmap = Bitmap.createBitmap(bitmap_1, 0, 0,
                            bitmap_1.getWidth(),
                            bitmap_1.getHeight(),
                            matrix, true);
                    FileOutputStream out = new FileOutputStream(
                            new File(localCameraPath));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                }
                /**
                 * 判断图片是否大于3000*3000 重新计算宽高
                 * */

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                int newW = w;
                int newH = h;
                // Only a side over 3000 rescales, keeping the aspect: 4000 by 2000 becomes 3000 by
                // 1500.
                if (!(w > request_size || h > request_size)) {

                } else {
                    if (w > h) {
                        newW = request_size;
                        newH = (int) (h * request_size * 1.0 / w);
                    } else {
                        newH = request_size;
                        newW = (int) (w * request_size * 1.0 / h);
                    }
                }


                // The scaled copy is saved as JPEG quality 80 under a new uuid-named chat file
                // path, which is the file that gets encoded and shown.
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, false);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(newPath);
                    newBitmap.compress(Bitmap.CompressFormat.JPEG,
                            80,
                            outputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The drawable is cleared before the bitmaps are recycled, so the ImageView never
                // draws a recycled bitmap.
                post_img.setImageDrawable(null);
                recycle(newBitmap);
                recycle(bitmap);

                String img = FileUtils.getBitmapBase64(newPath);

                ImageLoader.getInstance().displayImage("file://" + newPath,
                        post_img, PhotoUtils.myPicImageOptions);
                Log.e("BaseActivity", "base_code_64_img >>>>" + img);
                base_code_64_img = new StringBuffer("");
                base_code_64_img.append(img);
                ll_image_display.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("BaseActivity",
                        "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
            } catch (OutOfMemoryError e) {
                Log.e("BaseActivity",
                        "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
                AppToast.toastMsgCenter(TrunkApplication.ctx, "图片处理失败").show();
            }
        }
    }

    /**
     * Null-safe and skips a bitmap that is already recycled; it then asks the VM to collect
     * garbage.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }

    /**
     * Logged-in users share the post with the brand name as title, the product name as content,
     * and a link built from the post id and objtype 4. A successful share queues addCredit on the
     * executor; failures and exceptions are ignored.
     */
    private void popupShare() {
        try {
            if (!(SessionBuilder.getInstance(this).isGoLogin(this))) {

                Bitmap logo = BitmapFactory.decodeResource(ShowDiscussActivity.this.getResources(),
                        R.drawable.app_icon);
                UMShareUtil.getInstance().share(
                        ShowDiscussActivity.this,
                        StringUtils.formatString(entity.getBrand_name()) // title
                        , StringUtils.formatString(entity.getProduct_name()) // content
                        , HttpBuilder.SHOW_AND_EFFECT_SHARE + entity.getId() + "&objtype=4"
                        // url
                        , logo, // logo
                        entity.getImg() // 图片路径
                        , new UMShareUtil.ShareAction() {

                            @Override
                            public void onSuccess() {
                                try {
                                    HttpBuilder.executorService.execute(new Runnable() {

                                        @Override
                                        public void run() {
                                            addCredit();
                                        }
                                    });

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

    @Override
    public void shareAddCredit(BaseEntity model) {
        final BaseEntity bEntity = model;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (bEntity != null) {
                        if (bEntity.getCredit_() > 0) {
                            new IntegralToast(TrunkApplication.ctx)
                                    .show(bEntity.getCredit_());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void getDetailCallBack(final DetailEntity entity) { // 获取效果秀详情callback
        if (entity != null) {
            final Message msg = new Message();
            msg.what = GET_DETAIL;
            this.entity = entity;
            msg.obj = entity;
            dataHandler.sendMessage(msg);
        }
    }

    @Override
    public void praiseCallBack(final BaseEntity entity) { // 点赞callback
        try {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (isSuccess(entity.getCode())) {
                        if (entity.getCredit_() < 0) { // 取消点赞的情况
                            tv_joiner_num.setText(""+entity.praise_count_);
                            iv_is_praise.setSelected(false);
                        } else {
                            tv_joiner_num.setText(""+entity.praise_count_);
                            iv_is_praise.setSelected(true);
                        }
                        if (entity.getCredit_() > 0) { // 点赞成功，增加积分成功的情况
                            new IntegralToast(ShowDiscussActivity.this).show(entity
                                    .getCredit_());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the sharing reward on this post, using the dynamic-and-show object type.
     */
    private void addCredit() {
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(
                this);
        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        model.setPost_id(id);
        model.setObjtype(HttpBuilder.OBJTYPE_DYNAMIC_AND_SHOW);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(
                TrunkApplication.ctx, model));
    }

    @Override
    public void addCredit(BaseEntity model) {
        final BaseEntity bEntity = model;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (bEntity != null) {
                        if (bEntity.getCredit_() > 0) {
                            new IntegralToast(TrunkApplication.ctx)
                                    .show(bEntity.getCredit_());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.backBtn)
    public void back() {
        finish();
    }
}
