/*
 * Shows one post's detail (fetched with objtype 4) in a list header, with a paged comment list
 * below it. From here the user can post comments and replies, praise the post or a comment, follow
 * the author and share the post. Each network call runs a presenter's runnable on
 * `HttpBuilder.executorService`, and the presenter's callback reports back to this class. Most
 * callbacks send a `Message` to `dataHandler`, whose branches update the views. On start, onCreate
 * calls loadDetail, which leads to getDetailCallBack and the GET_DETAIL branch, which calls
 * getCommentList, which leads to commentList and a rebuilt adapter. The static
 * `current_comment_id`/`current_position` pair chooses the reply target, and the
 * `refresh`/`isPost` flags decide where the list scrolls after a load.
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
import java.util.Date;
import java.util.Locale;

public class OfficialDiscussActivity extends BaseActivity implements
        ActivityDetailsPresenter.IActivityDetailsData, ActivityPostCommentPresenter.ICommentData, ActivityCommentListPresenter.ICommentListData, ActivityPostPraisePresenter.IPraiseData, Pm9AddCreditPresenter.IPm9AddCreditView, GetDetailPresenter.IDetail,
        DoPraisePresenter.IPraise, AddFanPresenter.IAddFanView, AddCreditPresenter.IAddCredit {

    @Bind(R.id.action_list_view)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Inner ListView of the pull-to-refresh widget. It is set in setupView, which must run before
     * actionListViewAddHeader adds the header to it.
     */
    ListView realListView;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.popupShareBtn)
    ImageView popupShareBtn;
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
    ActivityCommentListPresenter activityCommentListPresenter;
    ActivityPostCommentPresenter activityCommentPresenter;
    ActivityPostPraisePresenter activityPostPraisePresenter;
    /**
     * Backing list for every ActionListAdapter built here. commentList appends each page to it,
     * and page 1 replaces it with a fresh list object.
     */
    ArrayList<ActionCommentEntity> action_comment_list = new ArrayList<ActionCommentEntity>();
    private ArrayList<ActionReplayEntity> replay_lists = new ArrayList<ActionReplayEntity>();
    private ActionListAdapter adapter;
    long id;
    File file;
    /**
     * Parent id sent with a new comment: 0 means a top-level comment on the post, and any other
     * value is the id of the comment being replied to. It is static, so the value is shared by
     * every instance of this activity.
     */
    private static long current_comment_id = 0l;
    /**
     * Adapter position of the reply target plus 2. comment() subtracts 2 to get back the index in
     * action_comment_list.
     */
    static int current_position = 0;
    /**
     * Id of the comment whose replies replay_lists currently holds. comment() compares it with the
     * reply target's id.
     */
    private static long comment_id;
    /**
     * Path of the most recently picked or captured image.
     */
    static String upload_path = "";
    public static final int SELECT_FROM_LOCAL = 20;
    private static final int TAKE_CAMERA_REQUEST = 2; // 拍照
    /**
     * Same value as the first branch tested in dataHandler (0x119).
     */
    private final int GET_DETAIL = 0x119;
    RadioButton vote_introduct;
    private CircleImageView civUserImage;
    private TextView tvNickName;
    private TextView tvUserState;
    private TextView tvCommentCount;
    private TextView tvProductName;
    private TextView tvPublishContent;
    private ImageView imageView1;
    WebView webDetail;

    private TextView tvAttention;// 是否关注
    private TextView tvPublishTime;// 时间

    private View praise_container;
    private ImageView ivBig;
    private TextView tvJiShiNum;
    private TextView tvChiXuNum;
    private TextView tvChangXiaoNum;
    private ImageView ivJiShiRaise;
    private ImageView ivChiXuRaise;
    private ImageView ivChangXiaoRaise;
    private View tag_container;

    private TextView tv_joiner_num;
    private ImageView iv_is_praise;
    ImageView xgtj_iv_usertype;
    private TextView tvBrandName;

    private View tagBrandContainer;
    private View tagProductContainer;
    IntegralToast integralToast;
    ArrayList<Praiseuser> list = new ArrayList<Praiseuser>();
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * One-based page number of the comment list. Pull-up increases it, and an empty later page
     * moves it back by one.
     */
    int pageIndex = 1;
    Handler handler = new Handler();
    /**
     * Object type used both for fetching the detail and for praising the post.
     */
    int objtype = 4;
    InputMethodManager imm;
    /**
     * Base64 text of the attached image. An empty buffer means no image is attached, and
     * replay_action checks for that.
     */
    StringBuffer base_code_64_img = new StringBuffer("");
    private View gotoHome;
    private Animation tag_out;
    private Animation tag_in;
    private JoinUsersListAdapter joinUsersPicsDataListAdapter;
    /**
     * Object type of the most recent praise request. The 0x277 branch reads it to decide whether
     * to update the header or the comment list.
     */
    static int support_action;
    private GridView join_user_pic;

    private DetailEntity entity;
    /**
     * Marks a load that started from page 1. The 0x5570 branch skips the page-jump scroll while it
     * is set and clears it once page 1 is shown.
     */
    static boolean refresh = false;
    /**
     * Set after a top-level comment is posted so the reloaded list scrolls to the first comment.
     * Every other load path clears it.
     */
    static boolean isPost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft keyboard starts hidden. The emoji and keyboard buttons toggle it explicitly
        // later.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        activityPostPraisePresenter = new ActivityPostPraisePresenter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_main_list);
        ButterKnife.bind(this);
        title_name.setText("品牌商家");
        integralToast = new IntegralToast(TrunkApplication.ctx);
        // The launching intent must carry extras with a long "id". Without extras, getExtras()
        // returns null and this line throws.
        id = getIntent().getExtras().getLong("id");
        activityCommentPresenter = new ActivityPostCommentPresenter(this);
        activityCommentListPresenter = new ActivityCommentListPresenter(this);
        // The order matters: setupView sets realListView, and actionListViewAddHeader then adds
        // the header to it. The comment adapter is only set later, from dataHandler.
        setupView();
        actionListViewAddHeader();
        pageIndex = 1;
        refresh = false;
        // Comments are not requested here. They are loaded once the detail arrives, by the
        // GET_DETAIL branch.
        loadDetail();
    }

    /**
     * Runs the detail request off the main thread. The result arrives through getDetailCallBack.
     */
    private void loadDetail() {
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                GetDetailPresenter getDetailPresenter = new GetDetailPresenter(OfficialDiscussActivity.this);
                getDetailPresenter.doGet(OfficialDiscussActivity.this, id, objtype, 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isPost = false;
    }

    /**
     * Page 1 resets pageIndex and starts a new list. Any other page appends to the existing one.
     * For example, getCommentList(3) keeps the items from pages 1 and 2, and commentList adds page
     * 3 to them.
     */
    public void getCommentList(int page) {
        if (page == 1) {
            pageIndex = page;
            action_comment_list.clear();
            // An adapter built earlier still points at the old, now empty list until the next
            // 0x5570 or 0x6590 message builds a new adapter.
            action_comment_list = new ArrayList<ActionCommentEntity>();
        }
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.LIST);
        model.setPost_id(id);
        // Comments are requested under the USER_ACTION object type, not the post's objtype 4.
        model.setObjtype(HttpAction.OBJ_TYPE.USER_ACTION.getValue());
        model.setPage(page);
        HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    /**
     * Sets up the tag fade animations, hides the camera button and lets the list refresh from both
     * ends.
     */
    public void setupView() {
        tag_out = AnimationUtils.loadAnimation(this, R.anim.tag_out);
        tag_in = AnimationUtils.loadAnimation(this, R.anim.tag_in);
        btn_camera.setVisibility(View.GONE);
        realListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties the list and reloads the detail, and the GET_DETAIL branch
                // then reloads page 1 of the comments.
                String label = format.format(new Date());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                pageIndex = 1;
                if (action_comment_list != null) {
                    action_comment_list.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                action_comment_list = new ArrayList<ActionCommentEntity>();
                refresh = true;
                isPost = false;
                loadDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page. If that page comes back empty, the 0x6590 branch
                // moves pageIndex back.
                pageIndex++;
                isPost = false;
                getCommentList(pageIndex);
            }
        });
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any row drops the current reply target and closes the input panels.
                resetInit();
            }
        });
    }

    /**
     * Makes the big image square at screen width. For example, a 1080-pixel-wide screen gives 1080
     * by 1080. The cast requires ivBig's parent to be a FrameLayout.
     */
    private void setParam() {
        // 大图宽高都设为屏幕宽度
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ivBig.getLayoutParams();
        param.width = TrunkApplication.screenSize.x;
        param.height = param.width;
        ivBig.setLayoutParams(param);
    }

    /**
     * Inflates the post header, keeps references to its views, wires its click handlers and adds
     * it to the list. Handlers that read `entity` depend on the detail having arrived through
     * getDetailCallBack.
     */
    private void actionListViewAddHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.effect_discuss_official_header, null);
        headView.findViewById(R.id.num_container).setVisibility(View.GONE);
        vote_introduct = ButterKnife.findById(headView, R.id.vote_introduct);
        civUserImage = (CircleImageView) headView.findViewById(R.id.civUserImage);
        tag_container = headView.findViewById(R.id.tag_container);
        tvBrandName = (TextView) headView.findViewById(R.id.tvBrandName);
        tvProductName = (TextView) headView.findViewById(R.id.tvProductName);
        tvNickName = (TextView) headView.findViewById(R.id.tvNickName);
        imageView1 = (ImageView) headView.findViewById(R.id.imageView1);
        tvUserState = (TextView) headView.findViewById(R.id.tvUserState);
        tvAttention = (TextView) headView.findViewById(R.id.tvAttention);
        tvJiShiNum = (TextView) headView.findViewById(R.id.tvJiShiNum);
        tvChiXuNum = (TextView) headView.findViewById(R.id.tvChiXuNum);
        tvChangXiaoNum = (TextView) headView.findViewById(R.id.tvChangXiaoNum);
        tvPublishContent = (TextView) headView.findViewById(R.id.tvPublishContent);
        webDetail = (WebView) headView.findViewById(R.id.webDeatil);
        tvPublishTime = (TextView) headView.findViewById(R.id.tvPublishTime);
        tv_joiner_num = (TextView) headView.findViewById(R.id.tv_joiner_num);
        ivBig = (ImageView) headView.findViewById(R.id.ivBig);
        setParam();
        ivJiShiRaise = (ImageView) headView.findViewById(R.id.ivJiShiRaise);
        ivChiXuRaise = (ImageView) headView.findViewById(R.id.ivChiXuRaise);
        ivChangXiaoRaise = (ImageView) headView.findViewById(R.id.ivChangXiaoRaise);
        iv_is_praise = (ImageView) headView.findViewById(R.id.iv_is_praise);
        xgtj_iv_usertype = (ImageView) headView.findViewById(R.id.xgtj_iv_usertype);
        praise_container = headView.findViewById(R.id.praise_container);
        tvCommentCount = (TextView) headView.findViewById(R.id.tvCommentCount);
        tagBrandContainer = headView.findViewById(R.id.tagBrandContainer);
        tagProductContainer = headView.findViewById(R.id.tagProductContainer);
        gotoHome = headView.findViewById(R.id.gotoHome);
        tv_canyu = headView.findViewById(R.id.tv_canyu);
        tagBrandContainer.setOnClickListener(new View.OnClickListener() {// 品牌按钮
            @Override
            public void onClick(View v) {
                // A brand status of 0 shows a toast instead of opening the brand page.
                if (entity.getBrand_status() != 0)
                    tagBrandContainer();
                else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.detail_no_show_txt).show();
                }
            }
        });
        tagProductContainer.setOnClickListener(new View.OnClickListener() {// 产品按钮
            @Override
            public void onClick(View v) {
                if (entity.getBrand_status() != 0) {
                    // The product page opens only when both the brand status and the product
                    // status are non-zero.
                    if (entity.getProduct_status() != 0.0)
                        tagProductContainer();
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.detail_no_show_txt).show();
                }
            }
        });

        // Returning false leaves the touch unconsumed, so the click listener set on ivBig in the
        // GET_DETAIL branch still fires.
        ivBig.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetInit();
                return false;
            }
        });
        join_user_pic = (GridView) headView.findViewById(R.id.join_user_pic);
        // A transparent selector, so tapped avatars get no highlight.
        join_user_pic.setSelector(new ColorDrawable(0));
        // The grid adapter shares `list`, so changing `list` and then calling notifyDataSetChanged
        // updates the avatars.
        joinUsersPicsDataListAdapter = new JoinUsersListAdapter(list, OfficialDiscussActivity.this);
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();

        praise_container = headView.findViewById(R.id.praise_container);

        praise_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doParise();
            }
        });
        // The header is added while the list has no adapter yet. Older Android versions require
        // header views to be added before setAdapter.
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
                // 跳转到个人主页
                Praiseuser praiseuser = list.get(position);
                if (praiseuser != null) {
                    Bundle bundle = new Bundle();
                    long fid = praiseuser.getFrom_uid();
                    EasyLog.e("fid = " + fid);
                    // FanCenterActivity reads "uid" as an int.
                    bundle.putInt("uid", praiseuser.getFrom_uid());
                    gotoActivity(FanCenterActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Praises the post itself. The request is sent only when isGoLogin returns false. Its result
     * comes back through praiseCallBack.
     */
    private void doParise() {
        if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
            PraiseEntity model = new PraiseEntity();
            model.setObjtype(objtype);// 4 晒单
            model.setPost_id(id);
            model.setPosition(0);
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

    /**
     * Dropping the buffer detaches the image, so replay_action then needs non-blank text to send.
     */
    @OnClick(R.id.delete_img)
    public void delete_img() {
        base_code_64_img = new StringBuffer("");
        ll_image_display.setVisibility(View.GONE);
    }

    /**
     * Swaps the emoji button for the keyboard button and toggles the emoji panel against the soft
     * keyboard: the keyboard shows when the panel closes and hides when it opens.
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
        ll_image_display.setVisibility(View.GONE);
        ll_facechoose.setVisibility(View.GONE);
        ll_image_display.setVisibility(View.GONE);
        showKeyboard();
    }

    @OnClick(R.id.btn_send)
    public void btn_send() {
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this))
            replay_action(current_comment_id, id);
    }

    /**
     * Opens the brand page with the post's brand id under "bid".
     */
    public void tagBrandContainer() {
        Bundle bundle = new Bundle();
        EasyLog.e("chuanzhi1", "bid:" + entity.getBrandid());
        bundle.putLong("bid", entity.getBrandid());
        gotoActivity(ProductionBrandLibraryActivity.class, bundle);
    }

    /**
     * Opens the product page with the product id under "gid" and the brand id under "bid".
     */
    public void tagProductContainer() {
        Bundle bundle = new Bundle();
        EasyLog.e("chuanzhi2", "id:" + entity.getId() + "|bid:" + entity.getBrandid());
        bundle.putLong("gid", entity.getProductid());
        bundle.putLong("bid", entity.getBrandid());
        gotoActivity(AllTestProductionDetailsActivity.class, bundle);
    }

    /**
     * A request is rejected only when both the text and the image buffer are blank. For example,
     * text "hi" with no image is sent. The loading dialog shown here is dismissed in comment().
     */
    private void replay_action(long parent_id, long post_id) {
        String comment = et_sendmessage.getText().toString();
        if (StringUtils.isBlank(comment) && StringUtils.isBlank(base_code_64_img.toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
        } else {
            loadingDialog("发布中...");
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.REPLY);
            model.setObjtype(HttpAction.OBJ_TYPE.USER_ACTION.getValue());
            model.setPost_id(post_id);
            model.setParent_id(parent_id);
            model.setContent(comment);
            model.setActivity_img("");
            HttpBuilder.executorService.execute(activityCommentPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    public void showKeyboard() {
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        et_sendmessage.requestFocus();
    }

    @Override
    protected String getActivityName() {
        return "Action\u0192DiscussActivity";
    }

    @Override
    public void details(ActionDiscussEntity model) {
        Message msg = new Message();
        if (isSuccess(model.getCode())) {
            msg.what = 0x137;
            msg.obj = model;
            dataHandler.sendMessage(msg);
        } else {
            msg.what = 0x139;
            dataHandler.sendMessage(msg);
        }
    }

    private View tv_canyu;

    /**
     * Follows the post's author. The uid is narrowed to int for the request, and the result comes
     * back through addFan(BaseEntity).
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

    @Override
    public void comment(BaseEntity model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isSuccess(model.getCode())) {
            if (model.getCredit_() > 0)
                integralToast.show(model.getCredit_());
            else
                AppToast.toastMsgCenter(TrunkApplication.ctx, "发布成功!").show();
            if (current_comment_id != 0) {
                isPost = false;
                // Maps the reply target back to a list index, clamped at 0. For example, a tap on
                // adapter position 3 stored current_position 5, which gives index 3.
                ActionCommentEntity entity = action_comment_list.get(current_position - 2 < 0 ? 0 : current_position - 2);
                if (entity != null) {
                    ActionReplayEntity replayEntity = new ActionReplayEntity();
                    replayEntity.setId(1L);
                    replayEntity.setPost_id(entity.getPost_id());
                    replayEntity.setParent_id(entity.getId());
                    replayEntity.setTo_uid(entity.getFrom_uid());
                    replayEntity.setTo_nick(entity.getFrom_nick());
                    replayEntity.setFrom_uid(SessionBuilder.getUid());
                    replayEntity.setFrom_nick(SessionBuilder.getUserInfo().getNickname());
                    replayEntity.setContent(et_sendmessage.getText().toString());
                    // replay_lists holds the target comment's replies. When the target comment
                    // changes, a new list is filled from that comment's replies. For the same
                    // comment it is reused, since it is already that comment's reply list.
                    if (entity.getId() != comment_id) {
                        replay_lists = new ArrayList<ActionReplayEntity>();
                        if (entity.getReplys() != null)
                            replay_lists.addAll(entity.getReplys());
                    }
                    // The new reply goes first, so it appears at the top of that comment's reply
                    // block.
                    replay_lists.add(0, replayEntity);
                    comment_id = entity.getId();
                    entity.setReplys(replay_lists);

                    // Replaces the comment at the same index so its new reply list is shown. The
                    // adapter is then rebuilt and the list scrolled back to the target.
                    action_comment_list.remove(current_position - 2);
                    action_comment_list.add(current_position - 2, entity);
                    adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                    realListView.setAdapter(adapter);
                    current_position = current_position > 0 ? current_position : 0;
                    realListView.setSelection(current_position);
                    adapter.notifyDataSetChanged();
                }
            }
            // A top-level comment reloads page 1. isPost makes the 0x5570 branch scroll to the
            // first comment.
            if (current_comment_id == 0L) {
                pageIndex = 1;
                refresh = true;
                isPost = true;
                getCommentList(pageIndex);
            }
            resetInit();

            Praiseuser userPraiseuser = new Praiseuser();
            userPraiseuser.setHeadimg("" + SessionBuilder.getUserInfo().getHeadimg());
            userPraiseuser.setFrom_uid(SessionBuilder.getUid());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Praiseuser p = list.get(i);
                    if (p.getFrom_uid() == SessionBuilder.getUid()) {
                        // This return leaves comment() entirely, so the loop only stops the same
                        // user's avatar from being added twice.
                        return;
                    }
                }
            }
            list.add(userPraiseuser);
            joinUsersPicsDataListAdapter.notifyDataSetChanged();

        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "发布失败!").show();
        }
    }

    /**
     * Clears the reply target (parent 0), the text and hint, hides the keyboard, and shows the
     * emoji button with both panels closed.
     */
    public void resetInit() {
        current_comment_id = 0l;
        current_position = 0;
        et_sendmessage.setText("");
        et_sendmessage.setHint("");
        imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
        ll_image_display.setVisibility(View.GONE);
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.GONE);
        ll_facechoose.setVisibility(View.GONE);
    }

    @Override
    public void commentList(ArrayList<ActionCommentEntity> model) {
        Message msg = new Message();
        if (model != null && model.size() > 0) {
            msg.what = 0x5570;
            action_comment_list.addAll(model);
            dataHandler.sendMessage(msg);
        } else {
            msg.what = 0x6590;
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
     * Renders comments and their nested replies. Every getView call inflates a new row rather than
     * reusing convertView. A row whose comment id is -1 is drawn as the empty-list layout.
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

        @Override
        public int getCount() {
            // Gives the list size, or 0 when the list is null.
            return ((arrayList != null && (arrayList == null || arrayList.size() > 0)) ? arrayList.size() : 0);
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ActionCommentEntity entity = arrayList.get(position);
            convertView = layoutInflater.inflate(R.layout.action_listview_item, null);
            // id 为 -1 的条目是空列表占位
            if (entity.getId() == -1) {
                convertView = layoutInflater.inflate(R.layout.empty_view, null);
            } else {
                View support_layout = convertView.findViewById(R.id.support_layout);
                View comment_layout = convertView.findViewById(R.id.comment_layout);
                TextView author = (TextView) convertView.findViewById(R.id.author);
                // Falls back to a fixed nickname when the commenter's nick is null or empty.
                author.setText(!(entity.getFrom_nick() == null || "".equals(entity.getFrom_nick())) ? entity.getFrom_nick() : "格格");

                ImageView level = (ImageView) convertView.findViewById(R.id.level);
                ImageLoader.getInstance().loadImage("drawable://" + getLevel(entity.getIntegral()), new ImageLoadingHandler(level));

                TextView time = (TextView) convertView.findViewById(R.id.time);
                time.setText("" + StringUtils.humanmizeTime(entity.getCreate_time()));
                TextView comment = (TextView) convertView.findViewById(R.id.comment);

                Spannable spannableString = SmileUtils.getSmiledText(context, StringUtils.formatString(entity.getContent()));
                // Empty content hides the text view. The text is still set after that.
                if ("".equals(entity.getContent()) || entity.getContent() == null)
                    comment.setVisibility(View.GONE);
                comment.setText(spannableString, TextView.BufferType.SPANNABLE);

                SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.img);
                // Tapping the picture opens the image browser with the image URL.
                setImageOnClickListener("", entity.getImg(), img);
                if (!"".equals(entity.getImg()) && entity.getImg() != null) {
                    img.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage("" + entity.getImg(), PhotoUtils.myPicImageOptions, new ImageLoadingHandler(img));
                } else {
                    img.setVisibility(View.GONE);
                }
                TextView support = (TextView) convertView.findViewById(R.id.support);
                support.setText("" + entity.praise_count);
                TextView comment_count = (TextView) convertView.findViewById(R.id.comment_count);
                comment_count.setText("" + entity.getComment_count());
                ImageView support_pic = (ImageView) convertView.findViewById(R.id.support_pic);
                if (1 == entity.getPraise_status()) {
                    support_pic.setSelected(true);
                } else {
                    support_pic.setSelected(false);
                }
                // Both click areas share one handler class, which branches on the clicked view's
                // id.
                support_layout.setOnClickListener(new OnClickHandler(support, position, null, support_pic));
                comment_layout.setOnClickListener(new OnClickHandler(comment_count, position, null, support_pic));
                SimpleDraweeView master_pic = (SimpleDraweeView) convertView.findViewById(R.id.master_pic);
                ImageUtils.frescoImageDisplay(master_pic, "" + entity.getFrom_headimg());
                ImageView xgtj_iv_usertype = (ImageView) convertView.findViewById(R.id.xgtj_iv_usertype);
                // This local `id` shadows the activity's post id field within this block.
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
                // 添加回复
                LinearLayout comment_list_layout = (LinearLayout) convertView.findViewById(R.id.comment_list_layout);
                // This local list of replies shadows the adapter's own `arrayList` field inside
                // the block.
                ArrayList<ActionReplayEntity> arrayList = entity.getReplys();
                EasyLog.e("" + (arrayList != null ? arrayList.size() : 0));
                if (arrayList != null && arrayList.size() > 0) {
                    convertView.findViewById(R.id.up_arrow).setVisibility(View.VISIBLE);
                    comment_list_layout.removeAllViews();
                    ArrayList<View> v = new ArrayList<View>();
                    for (int j = 0; j < arrayList.size(); j++) {
                        View convertView_ = LayoutInflater.from(context).inflate(R.layout.article_replay_list_view_item, null);
                        final ActionReplayEntity articleReplayEntity = arrayList.get(j);
                        if (articleReplayEntity != null) {
                            TextView from = (TextView) convertView_.findViewById(R.id.from);
                            from.setText("" + articleReplayEntity.getFrom_nick());
                            TextView to = (TextView) convertView_.findViewById(R.id.to);
                            to.setText(articleReplayEntity.getTo_nick() + ":");
                            TextView comment_ = (TextView) convertView_.findViewById(R.id.replay_comment);
                            Spannable span_replay = SmileUtils.getSmiledText(context, StringUtils.formatString(articleReplayEntity.getContent()));
                            comment_.setText(span_replay, TextView.BufferType.SPANNABLE);
                            v.add(convertView_);
                            from.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Replying to oneself is refused by checkAuthor. Otherwise,
                                    // the emoji panel and keyboard toggle and the reply target
                                    // becomes the whole comment, with the hint naming the reply's
                                    // author.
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
                                        // The stored position is the adapter position plus 2, the
                                        // form comment() expects.
                                        current_position = position + 2;
                                        current_comment_id = entity.getId();
                                    }
                                }
                            });
                            to.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same as the sender-name handler, but the hint names the
                                    // reply's recipient.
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
                    for (int i = 0; i < v.size(); i++) {
                        comment_list_layout.addView(v.get(i), i);
                    }
                } else {
                    // With no replies the reply block is hidden. Rows are freshly inflated, so no
                    // earlier state carries over.
                    comment_list_layout.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Tapping the image starts the image browser with the given path and URL and a fade
         * transition.
         */
        private void setImageOnClickListener(final String path, final String url, ImageView imageView) {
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
         * Returns false, after a toast, when the uid is the signed-in user's. Any exception also
         * yields false.
         */
        public boolean checkAuthor(long from_uid) {
            boolean bl = false;
            try {
                if (from_uid == SessionBuilder.getUid()) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
                } else
                    bl = true;
            } catch (Exception e) {
            }
            return bl;
        }

        /**
         * Position -1 stands for the post itself: the header's praise icon and count toggle at
         * once. Any other position marks that comment as praised. The request's object type,
         * PRODUCT or COMMENT, is saved in support_action for the 0x277 branch.
         */
        private void actionSupport(long post_id, int position) {
            if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(OfficialDiscussActivity.this)) {
                if (position == -1) {
                    String value = "" + tv_joiner_num.getText();
                    if (value == null || "".equals(value)) {
                        value = "0";
                    }
                    // The header count must be numeric text. An empty label is treated as 0.
                    int count = Integer.valueOf(value);

                    if (iv_is_praise.isSelected()) { // 取消赞
                        iv_is_praise.setSelected(false);
                        // For example, a selected icon with count 5 becomes unselected with count
                        // 4, and an unselected one with 5 becomes selected with 6.
                        if (count >= 0)
                            tv_joiner_num.setText("" + (count - 1));
                        else {
                            tv_joiner_num.setText("0");
                        }
                    } else {
                        iv_is_praise.setSelected(true);
                        if (count >= 0)
                            tv_joiner_num.setText("" + (count + 1));
                        else {
                            tv_joiner_num.setText("0");
                        }
                    }
                } else {
                    // Marks the comment as praised locally before the request, so the row redraws
                    // with a selected icon.
                    ActionCommentEntity eActionCommentEntity = action_comment_list.get(position);
                    eActionCommentEntity.setIsRefresh(0);
                    eActionCommentEntity.setPraise_status(1);
                    eActionCommentEntity.setIsRefresh(1);
                    adapter.notifyDataSetChanged();
                }
                ActivityDataEntity model = new ActivityDataEntity();
                model.setAction(HttpAction.PRAISE);
                model.setPost_id(post_id);
                model.setPosition(position);
                if (position == -1)
                    model.setObjtype(HttpAction.OBJ_TYPE.PRODUCT.getValue());
                else
                    model.setObjtype(HttpAction.OBJ_TYPE.COMMENT.getValue());
                support_action = model.getObjtype();
                HttpBuilder.executorService.execute(activityPostPraisePresenter.getHttpRunnable(TrunkApplication.ctx, model));
            }

        }

        /**
         * Holds one row's position and reads the comment from the adapter's list when clicked, so
         * it sees the current entry at that position.
         */
        class OnClickHandler implements View.OnClickListener {

            public TextView textView;

            ImageView no_support_pic;

            ImageView support_pic;

            public ActionCommentEntity entity;

            public int position;

            public OnClickHandler(TextView textView, int position, ImageView no_support_pic, ImageView support_pic) {
                this.textView = textView;
                if (no_support_pic != null)
                    this.no_support_pic = no_support_pic;
                this.support_pic = support_pic;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                entity = arrayList.get(position);
                switch (v.getId()) {
                    case R.id.support_layout:
                        // An already-praised comment sends nothing, so this handler never removes
                        // a comment praise.
                        if (!support_pic.isSelected()) {
                            actionSupport(entity.getId(), position);
                        }
                        break;
                    case R.id.comment_layout:
                        // Makes the tapped comment the reply target, unless it belongs to the
                        // signed-in user.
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
                }
            }
        }
    }

    /**
     * Shares the brand and product names, a link built from the post id with objtype=4, the app
     * icon and the post image. A successful share requests share credit on the executor.
     * Exceptions, including a detail that has not loaded yet, are swallowed.
     */
    private void popupShare() {
        try {
            if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil.getInstance().share(OfficialDiscussActivity.this, StringUtils.formatString(entity.getBrand_name()), StringUtils.formatString(entity.getProduct_name()),
                        HttpBuilder.SHOW_AND_EFFECT_SHARE + entity.getId() + "&objtype=4", logo, entity.getImg(), new UMShareUtil.ShareAction() {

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

    Bitmap photo;

    /**
     * Recycles the held photo bitmap once and drops the reference.
     */
    private void destoryBimap() {
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    Dialog selectPhotoDialog;

    /**
     * Closes the chooser dialog and opens the camera, but only when external storage is mounted.
     */
    public void btn_register_photo1() {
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
     * Closes the chooser dialog and opens the in-app image picker. The result returns under
     * SELECT_FROM_LOCAL.
     */
    public void btn_register_photo2() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        Intent intent = new Intent(this, SelectorImageMainActivity.class);
        startActivityForResult(intent, SELECT_FROM_LOCAL);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    public void btn_register_photo3() {
        if (selectPhotoDialog != null)
            selectPhotoDialog.dismiss();
    }

    /**
     * Fixed temporary file that the camera writes the full-size image to through EXTRA_OUTPUT.
     * onActivityResult reads the photo back from this path.
     */
    private String localCameraPath = PathUtils.getTmpPath();

    /*** 拍照 */
    public void selectPicFromCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    private Handler mHandler = new Handler();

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
                        // Resolves a content URI to a file path through the MediaStore DATA
                        // column. The cursor is closed in finally even if the read throws.
                        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                        if (cursor != null) {
                            String picturePath;
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }

                            // A null path, or the literal text "null", counts as a missing image.
                            if (picturePath == null || picturePath.equals("null")) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            path = picturePath;
                            Log.e("BaseActivity", "picturePath = " + picturePath);
                        } else {
                            // With no cursor, the URI's own path is treated as a file path.
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            Log.e("BaseActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
                            path = file.getAbsolutePath();
                        }
                    }
                    if (!"".equals(path)) {
                        upload_path = path;
                        Log.e("photo---------path:", path);
                        ImageLoader.getInstance().displayImage("file://" + path, post_img, PhotoUtils.myPicImageOptions);
                        // The new Base64 text replaces any earlier attachment.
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
            try {
                upload_path = localCameraPath;
                Log.e("BaseActivity", "localCameraPath = " + localCameraPath);
                String objectId = Utils.uuid();
                String newPath = PathUtils.getChatFilePath(objectId);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the dimensions, so the full image is not decoded yet.
                options.inJustDecodeBounds = true; // 不加载到内存
                BitmapFactory.decodeFile(localCameraPath, options);
                int inSampleSize = 1;
                int maxSize = 3000;
                EasyLog.d("outWidth=" + options.outWidth + " outHeight=" + options.outHeight);
                // Works out a sample size that brings the longer side near 3000. For example, 4000
                // by 3000 gives ceil(1.33)=2 and ceil(1.0)=1, so the sample size is 2 and the
                // image decodes at 2000 by 1500.
                if (options.outWidth > maxSize || options.outHeight > maxSize) {
                    int widthScale = (int) Math.ceil((options.outWidth * 1.0) / maxSize);
                    int heightScale = (int) Math.ceil((options.outHeight * 1.0) / maxSize);
                    inSampleSize = Math.max(widthScale, heightScale);
                }
                EasyLog.d("inSampleSize=" + inSampleSize);
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                Bitmap bitmap1 = BitmapFactory.decodeFile(localCameraPath, options);
                post_img.setImageBitmap(bitmap1);
                Matrix matrix = new Matrix();
                // Rotates the image by its recorded orientation and rewrites the rotated JPEG at
                // quality 100 over the camera file.
                int angle = PhotoUtils.readPictureDegree(localCameraPath);
                if (angle != 0) {
                    Matrix mat = new Matrix();
                    mat.postRotate(angle);
                    bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), mat, true);
                    FileOutputStream out = new FileOutputStream(new File(localCameraPath));
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                }
                int w = bitmap1.getWidth();
                int h = bitmap1.getHeight();
                int newW = w;
                int newH = h;
                // A second size cap, needed because BitmapFactory rounds the sample size down to a
                // power of two. For example, 9000 by 6000 asks for 3, decodes at 2 as 4500 by
                // 3000, and is scaled here to 3000 by 2000.
                if (w > maxSize || h > maxSize) {
                    if (w > h) {
                        newW = maxSize;
                        newH = (int) (h * maxSize * 1.0 / w);
                    } else {
                        newH = maxSize;
                        newW = (int) (w * maxSize * 1.0 / h);
                    }
                }
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap1, newW, newH, false);
                FileOutputStream outputStream = null;
                try {
                    // Saves the scaled copy as a JPEG at quality 80 under a new chat-file path.
                    // The stream is closed in finally.
                    outputStream = new FileOutputStream(newPath);
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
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
                // The preview is cleared before the bitmaps are recycled, so it never draws a
                // recycled bitmap. It is reloaded from the saved file below.
                post_img.setImageBitmap(null);
                recycle(newBitmap);
                recycle(bitmap1);

                String img = FileUtils.getBitmapBase64(newPath);
                ImageLoader.getInstance().displayImage("file://" + newPath, post_img, PhotoUtils.myPicImageOptions);
                Log.e("BaseActivity", "base_code_64_img >>>>" + img);
                base_code_64_img = new StringBuffer("");
                base_code_64_img.append(img);
                ll_image_display.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("BaseActivity", "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
            } catch (OutOfMemoryError e) {

            }
        }
    }

    /**
     * Recycles the bitmap if it is still live, then asks the VM to collect garbage.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }

    @Override
    public void shareAddCredit(final BaseEntity model) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (model != null) {
                        if (model.getCredit_() > 0)
                            new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getDetailCallBack(DetailEntity entity) {
        if (entity != null) {
            Message msg = new Message();
            msg.what = GET_DETAIL;
            this.entity = entity;
            msg.obj = entity;
            dataHandler.sendMessage(msg);
        }
    }

    @Override
    public void praiseCallBack(final BaseEntity entity) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess(entity.getCode())) {
                        if (entity.getCredit_() < 0) {
                            tv_joiner_num.setText("" + entity.praise_count_);
                            iv_is_praise.setSelected(false);
                        } else {
                            tv_joiner_num.setText("" + entity.praise_count_);
                            iv_is_praise.setSelected(true);
                        }
                        if (entity.getCredit_() > 0)
                            new IntegralToast(OfficialDiscussActivity.this).show(entity.getCredit_());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests credit for sharing this post. The result comes back through shareAddCredit.
     */
    private void addCredit() {
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this);
        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        model.setPost_id(id);
        model.setObjtype(HttpBuilder.OBJTYPE_DYNAMIC_AND_SHOW);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    ColorDrawable dw = new ColorDrawable(0);

    /**
     * Created on the main thread with the activity, so every branch runs there. It overrides
     * dispatchMessage, and each exception in a branch is caught and printed.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                if (msg.what == 0x119) {
                    // Fills the header from the detail, then loads comment page pageIndex.
                    entity = (DetailEntity) msg.obj;
                    if (pullToRefreshListView != null)
                        pullToRefreshListView.onRefreshComplete();
                    if (entity != null) {
                        entity.setShow(true);
                        ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.getUser().getHeadimg()), civUserImage, PhotoUtils.myPicImageOptions);
                        int id = BaseFragment.getUserTypeId(entity.getUser().getGroupid());
                        xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + id));

                        ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.getImg()), ivBig);
                        boolean isAppend = true;
                        // An empty region hides the location icon and leaves out the separating
                        // space. For example, region "A" and a skin label give "A <skin>", while
                        // an empty region gives "<skin>".
                        if ("".equals(entity.getUser().getRegions())) {
                            isAppend = false;
                            imageView1.setVisibility(View.GONE);
                        }
                        EasyLog.e("regions = " + entity.getUser().getRegions());

                        tvNickName.setText("" + entity.getUser().getNickname());
                        tvUserState.setText("" + entity.getUser().getRegions() + (isAppend ? " " : "") + SessionBuilder.getSkinTypeByKey("" + entity.getUser().getSkin()));
                        tv_joiner_num.setText("" + entity.getPraise_count());

                        if (entity.getPraise_status() == 0)
                            iv_is_praise.setSelected(false);
                        else
                            iv_is_praise.setSelected(true);
                        String brandStr = entity.getBrand_name();
                        if (brandStr == null || "".equals(brandStr)) {
                            tagBrandContainer.setVisibility(View.GONE);
                        } else {
                            tagBrandContainer.setVisibility(View.VISIBLE);
                            tvBrandName.setText(brandStr);
                        }

                        gotoHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 发布者的个人主页
                                Bundle bundle = new Bundle();
                                bundle.putInt("uid", (int) entity.getUid());
                                gotoActivity(FanCenterActivity.class, bundle);
                            }
                        });

                        String proStr = entity.getProduct_name();
                        if (proStr == null || "".equals(proStr)) {
                            tagProductContainer.setVisibility(View.GONE);
                        } else {
                            tagProductContainer.setVisibility(View.VISIBLE);
                            tvProductName.setText(proStr + " ￥:" + entity.getPrice());
                        }
                        if (proStr == null || proStr.equals("")) {
                            title_name.setText("品牌商家");
                        } else {
                            title_name.setText(StringUtils.formatString(proStr));
                        }
                        ivBig.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the tag overlay. isShow starts true at this branch, so
                                // the first tap plays the hide animation.
                                if (entity.isShow()) {
                                    entity.setShow(false);
                                    tag_container.startAnimation(tag_out);
                                } else {
                                    entity.setShow(true);
                                    tag_container.startAnimation(tag_in);

                                }
                            }
                        });

                        tv_canyu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "我要参与").show();
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "wycy");
                                bundle.putString("href", entity.getEvent_url());
                                gotoActivity(YhlWebActivity.class, bundle);
                            }
                        });
                        Spannable spannableString = SmileUtils.getSmiledText(OfficialDiscussActivity.this, StringUtils.formatString(entity.getContent()));
                        tvPublishContent.setText(spannableString);
                        // Renders the content as HTML with carriage returns and line feeds
                        // removed.
                        webDetail.loadDataWithBaseURL(null, new String(StringUtils.formatString(entity.getContent()).replaceAll("\r", "").replaceAll("\n", "").getBytes("UTF-8")), "text/html",
                                "utf-8", null);
                        tvPublishTime.setText("发布于 " + entity.getDateline());
                        tvCommentCount.setText("最新评论(共有" + entity.getComment_count() + "条评论)");
                        vote_introduct.setText("" + entity.getView_count());

                        if (entity.getPraiseuser() != null && entity.getPraiseuser().size() > 0) {
                            // The avatar grid is replaced only when the detail lists praising
                            // users. Otherwise the previous avatars stay.
                            list.clear();
                            list.addAll(entity.getPraiseuser());
                            joinUsersPicsDataListAdapter.notifyDataSetChanged();
                        }

                        if (SessionBuilder.getUid() == entity.getUid()) {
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
                        // 关注按钮始终隐藏
                        tvAttention.setVisibility(View.GONE);
                    }
                    // After the detail arrives, the comments load from pageIndex, which is 1 on
                    // start and after a pull-down.
                    refresh = true;
                    getCommentList(pageIndex); // 加载评论列表
                } else if (msg.what == 0x139) {
                    if (pullToRefreshListView != null)
                        pullToRefreshListView.onRefreshComplete();
                    // On the first page, a single entry with id -1 makes the adapter draw the
                    // empty-list layout. Later pages only show a toast.
                    if (pageIndex <= 1) {
                        ActionCommentEntity entity = new ActionCommentEntity();
                        entity.setId(-1l);
                        action_comment_list.add(entity);
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                    }
                } else if (msg.what == 0x5570) {
                    if (pullToRefreshListView != null)
                        pullToRefreshListView.onRefreshComplete();
                    if (action_comment_list != null && action_comment_list.size() > 0) {
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        if (pageIndex > 1 && !refresh)
                            realListView.setSelection((pageIndex - 1) * 10 + 2);
                        if (pageIndex == 1 && refresh)
                            refresh = false;
                        // After a top-level post, scrolls to position 2, where the comment
                        // adapter's first row sits.
                        if (isPost)
                            realListView.setSelection(2);
                        adapter.notifyDataSetChanged();
                    }
                } else if (msg.what == 0x6590) {
                    if (pullToRefreshListView != null)
                        pullToRefreshListView.onRefreshComplete();

                    // On the first page, adds the id -1 entry for the empty-list layout. On later
                    // pages, moves pageIndex back so the next pull-up asks for the same page
                    // again. For example, an empty page 3 sets it to 2, and the next pull-up asks
                    // for 3.
                    if (pageIndex <= 1) {
                        ActionCommentEntity entity = new ActionCommentEntity();
                        entity.setId(-1l);
                        action_comment_list.add(entity);
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                        pageIndex--;
                    }
                } else if (msg.what == 0x277) {// 操作点赞成功
                    BaseEntity model = (BaseEntity) msg.obj;
                    // PRODUCT praises update the header icon, count and avatar grid. COMMENT
                    // praises only redraw the list, because actionSupport already marked the
                    // comment.
                    if (support_action == HttpAction.OBJ_TYPE.PRODUCT.getValue()) {
                        iv_is_praise.setSelected(true);
                        tv_joiner_num.setText("" + model.praise_count_);
                        if (model.getCredit_() > 0)
                            integralToast.show(model.getCredit_());
                        Praiseuser userPraiseuser = new Praiseuser();
                        userPraiseuser.setHeadimg("" + SessionBuilder.getUserInfo().getHeadimg());
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                Praiseuser p = list.get(i);
                                if (p.getFrom_uid() == SessionBuilder.getUid()) {
                                    // This return ends the whole message handling, so it only
                                    // skips adding a duplicate avatar.
                                    return;
                                }
                            }
                        }
                        list.add(userPraiseuser);
                        joinUsersPicsDataListAdapter.notifyDataSetChanged();
                    } else if (support_action == HttpAction.OBJ_TYPE.COMMENT.getValue()) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (msg.what == 0x279) {// 点赞失败
                    BaseEntity model = (BaseEntity) msg.obj;
                    AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "!").show();
                } else if (msg.what == 0x24) {// 显示获得的积分
                    BaseEntity model = (BaseEntity) msg.obj;
                    if (model.getCredit_() > 0)
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(OfficialDiscussActivity.this);
    }

    @Override
    public void addFan(final BaseEntity model) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (model != null && isSuccess(model.getCode()))
                        tvAttention.setText("已关注");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void addCredit(final BaseEntity model) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (model != null) {
                        if (model.getCredit_() > 0)
                            new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
