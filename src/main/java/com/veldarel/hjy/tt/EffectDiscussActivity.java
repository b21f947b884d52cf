/*
 * Shows one effect-test post: a header with the post's image, author, three percentage results,
 * brand and product tags and the users who took part, then a paged list of comments with nested
 * replies, and an input bar for comments, replies and images. Network work runs on
 * HttpBuilder.executorService through presenters. Their callbacks either wrap results in Messages
 * for dataHandler or post Runnables, so views are changed on the thread that built the handlers.
 * Loading is chained: loadDetail fetches the post, the GET_DETAIL branch fills the header and then
 * calls getCommentList, and the comment-list callback appends the page and rebuilds the adapter.
 * The reply target travels through the static fields current_comment_id and current_position,
 * which resetInit sets back to a comment on the post itself.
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
import com.app.http.service.presenter.EffectTestCommentPraisePresenter;
import com.app.http.service.presenter.GetDetailPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.ReportCommentPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.avoscloud.chat.util.PathUtils;
import com.avoscloud.chat.util.Utils;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.JoinUsersListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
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
import com.veldarel.hjy.entitiy.ReportCommentEntity;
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
 * 功效测试-详情页（讨论）
 */
public class EffectDiscussActivity extends BaseActivity implements ActivityDetailsPresenter.IActivityDetailsData, ActivityPostCommentPresenter.ICommentData, ActivityCommentListPresenter.ICommentListData, ActivityPostPraisePresenter.IPraiseData, EffectTestCommentPraisePresenter.ICommentPraise, ReportCommentPresenter.IReport, Pm9AddCreditPresenter.IPm9AddCreditView, GetDetailPresenter.IDetail, DoPraisePresenter.IPraise, AddFanPresenter.IAddFanView, AddCreditPresenter.IAddCredit {
    @Bind(R.id.action_list_view)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Inner list of pullToRefreshListView, assigned in setupView. The header view and every
     * ActionListAdapter are attached to it.
     */
    ListView realListView;
    @Bind(R.id.title_name)
    TextView title_name;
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
    RadioButton vote_introduct;  // 投票介绍
    private SimpleDraweeView civUserImage;
    private ImageView imageView1;//地区图标
    private TextView tvNickName; //用户昵称
    private TextView tvUserState;//用户类型与肤质
    private TextView tvAttention;//关注
    private TextView tvJiShiNum;
    private TextView tvChiXuNum;
    private TextView tvChangXiaoNum;
    private TextView tvPublishContent;//发表的内容
    private TextView tvPublishTime;//发表时间
    private TextView tv_joiner_num;//点赞数量
    private SimpleDraweeView ivBig;//发表的图片
    private ImageView ivJiShiRaise;
    private ImageView ivChiXuRaise;
    private ImageView ivChangXiaoRaise;
    private View tag_container;
    private View tagBrandContainer;
    private View tagProductContainer;
    private TextView tvBrandName;
    private TextView tvProductName;//产品名称
    private View gotoHome;
    private WebView webDeatil;
    private TextView tvCommentCount;
    private TextView tv_canyu;
    private ImageView iv_is_praise;//是否点赞
    private View praise_container;
    private GridView join_user_pic;  //参与用户头像展示
    ImageView xgtj_iv_usertype;  //用户类型图标
    private JoinUsersListAdapter joinUsersPicsDataListAdapter;//用户头像图片适配的布局

    /**
     * Played on tag_container when ivBig is tapped, sliding the brand and product tags out and
     * back in.
     */
    private Animation tag_in;
    private Animation tag_out;

    /**
     * Backing list for ActionListAdapter. Later pages are appended to it, and a fresh list
     * replaces it when page 1 is loaded or the list is pulled down.
     */
    ArrayList<ActionCommentEntity> action_comment_list = new ArrayList<ActionCommentEntity>();
    /**
     * Reply list last changed by comment(). It is kept while further replies go to the same
     * comment_id, so a second local reply is placed in front of the first.
     */
    private ArrayList<ActionReplayEntity> replay_lists = new ArrayList<ActionReplayEntity>();
    /**
     * Message code sent by getDetailCallBack and matched in dataHandler.
     */
    private final int GET_DETAIL = 281;

    ActivityCommentListPresenter activityCommentListPresenter;  // 评论列表
    ActivityPostCommentPresenter activityCommentPresenter; // 发评论
    DetailEntity model;   //功效测试主题详情
    /**
     * Users shown in the join_user_pic grid. It is filled from the post's praiseuser list and
     * extended with the current user after a successful comment.
     */
    ArrayList<Praiseuser> list = new ArrayList<Praiseuser>();
    /**
     * Used only for the "last updated" label on pull-down, in month-day hour:minute form.
     */
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    // adapter
    private ActionListAdapter adapter;
    IntegralToast integralToast;
    /**
     * Post id and user id read from the launching Intent's extras. Both go with the detail
     * request, and id also goes with comment, praise and share-credit requests.
     */
    long id;
    long uid;
    /**
     * Comment page last requested. Pull-up increments it, and an empty later page steps it back.
     */
    int pageIndex = 1;
    InputMethodManager imm;
    ActivityPostPraisePresenter activityPostPraisePresenter;
    /**
     * Static, so shared by all instances of this activity. Holds the id of the comment being
     * replied to, or 0 when the next message is a comment on the post itself.
     */
    private static long current_comment_id;
    /**
     * List row of the comment being replied to, stored as adapter position plus 2. comment()
     * subtracts 2 to find the entity again.
     */
    static int current_position = 0;
    /**
     * Set when the detail load leads into a page request. While it is true, the 21872 branch does
     * not jump to later rows, and that branch clears it once page 1 arrives.
     */
    static boolean refresh = false;    // 是否刷新
    /**
     * Set after a comment on the post itself, so the reloaded page 1 is shown from row 2.
     */
    static boolean isPost = false;    // 是否提交了评论
    /**
     * Id of the comment that replay_lists currently belongs to.
     */
    private long comment_id = 0; //当前评论的ID
    /**
     * File path of the last picked or captured image.
     */
    static String upload_path = "";
    /**
     * Used by praiseCallBack to move its view update onto the thread that created this activity.
     */
    Handler handler = new Handler();
    /**
     * Object type sent with the praise requests built in doParise and doCommentParise.
     */
    int objtype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft input mode is set on the window before super.onCreate and setContentView, so
        // the keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_main_list);
        ButterKnife.bind(this);
        integralToast = new IntegralToast(TrunkApplication.ctx);

        // getExtras() is used directly, so the starting Intent must carry extras. A missing id or
        // uid key reads as 0.
        id = getIntent().getExtras().getLong("id");
        uid = getIntent().getExtras().getLong("uid");
        EasyLog.e("功效测试id = " + id);
        activityCommentPresenter = new ActivityPostCommentPresenter(this);
        activityCommentListPresenter = new ActivityCommentListPresenter(this);
        activityPostPraisePresenter = new ActivityPostPraisePresenter(this);
        // setupView must run before actionListViewAddHeader, because it assigns realListView,
        // which the header is added to.
        setupView();
        actionListViewAddHeader();
        pageIndex = 1;
        refresh = false;
        // Starts the load chain: the detail result fills the header and then requests comment page
        // pageIndex, which is 1 here.
        loadDetail();
    }

    /**
     * Runs the detail request on the shared executor with id, uid and objtype. The presenter
     * reports back through getDetailCallBack.
     */
    private void loadDetail() {
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                GetDetailPresenter getDetailPresenter = new GetDetailPresenter(EffectDiscussActivity.this);
                getDetailPresenter.doGet(EffectDiscussActivity.this, id, uid, objtype);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isPost = false;
    }

    /**
     * Page 1 starts a fresh list. Other pages append, because each result is added to
     * action_comment_list.
     */
    public void getCommentList(int page) {
        if (page == 1) {
            pageIndex = page;
            // The old list is emptied and then replaced. Any adapter built earlier keeps the
            // emptied list until the next load builds a new adapter.
            action_comment_list.clear();
            action_comment_list = new ArrayList<ActionCommentEntity>();
        }

        // Request model for the comment list: post id, the function-test object type and the page
        // number. The result comes back through commentList.
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.LIST);
        model.setPost_id(id);
        model.setObjtype(HttpAction.OBJ_TYPE.FUNCTION_TEST.getValue());

        model.setPage(page);
        HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    public void setupView() {
        tag_out = AnimationUtils.loadAnimation(this, R.anim.tag_out);
        tag_in = AnimationUtils.loadAnimation(this, R.anim.tag_in);
        btn_camera.setVisibility(View.GONE);
        realListView = pullToRefreshListView.getRefreshableView();
        // BOTH enables pull-down, which reloads everything, and pull-up, which loads the next
        // page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = format.format(new Date());
                // 更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                // Pull-down starts over from page 1. The list is emptied, and loadDetail reloads
                // the header, whose handler then requests page 1 again.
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
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page. The 26000 branch steps pageIndex back when that page
                // turns out empty.
                pageIndex++;
                isPost = false;
                getCommentList(pageIndex);
            }
        });
        // Tapping any row drops a pending reply target and hides the input panels.
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetInit();
            }
        });
    }


    /**
     * 设置图片的参数值
     */
    private void setParam() {
        // Makes ivBig a square as wide as the screen: a 1080-pixel-wide screen gives 1080 x 1080.
        // The cast requires ivBig's parent to be a FrameLayout.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ivBig.getLayoutParams();
        param.width = TrunkApplication.screenSize.x;
        param.height = param.width;
        ivBig.setLayoutParams(param);
    }

    /**
     * 添加列表头部
     */
    private void actionListViewAddHeader() {

        // Inflated without a parent. realListView.addHeaderView attaches it further down.
        View headView = LayoutInflater.from(this).inflate(R.layout.effect_discuss_official_header, null);
        vote_introduct = (RadioButton) ButterKnife.findById(headView, R.id.vote_introduct);
        civUserImage = (SimpleDraweeView) ButterKnife.findById(headView, R.id.civUserImage); //用户头像

        tag_container = ButterKnife.findById(headView, R.id.tag_container);
        tvBrandName = (TextView) ButterKnife.findById(headView, R.id.tvBrandName);
        tvProductName = (TextView) ButterKnife.findById(headView, R.id.tvProductName);
        tvNickName = (TextView) ButterKnife.findById(headView, R.id.tvNickName);
        imageView1 = (ImageView) ButterKnife.findById(headView, R.id.imageView1);
        tvUserState = (TextView) ButterKnife.findById(headView, R.id.tvUserState);
        tvAttention = (TextView) ButterKnife.findById(headView, R.id.tvAttention);
        tvJiShiNum = (TextView) ButterKnife.findById(headView, R.id.tvJiShiNum);
        tvChiXuNum = (TextView) ButterKnife.findById(headView, R.id.tvChiXuNum);
        tvChangXiaoNum = (TextView) ButterKnife.findById(headView, R.id.tvChangXiaoNum);
        tvPublishContent = (TextView) ButterKnife.findById(headView, R.id.tvPublishContent);
        tvPublishTime = (TextView) ButterKnife.findById(headView, R.id.tvPublishTime);
        tv_joiner_num = (TextView) ButterKnife.findById(headView, R.id.tv_joiner_num);

        ivBig = (SimpleDraweeView) ButterKnife.findById(headView, R.id.ivBig);
        // setParam reads ivBig, so it runs only after ivBig has been found.
        setParam();
        ivJiShiRaise = (ImageView) ButterKnife.findById(headView, R.id.ivJiShiRaise);
        ivChiXuRaise = (ImageView) ButterKnife.findById(headView, R.id.ivChiXuRaise);
        ivChangXiaoRaise = (ImageView) ButterKnife.findById(headView, R.id.ivChangXiaoRaise);
        iv_is_praise = (ImageView) ButterKnife.findById(headView, R.id.iv_is_praise);
        praise_container = headView.findViewById(R.id.praise_container);

        tvCommentCount = (TextView) ButterKnife.findById(headView, R.id.tvCommentCount);
        tagBrandContainer = headView.findViewById(R.id.tagBrandContainer);
        tagProductContainer = headView.findViewById(R.id.tagProductContainer);
        gotoHome = headView.findViewById(R.id.gotoHome);

        xgtj_iv_usertype = (ImageView) ButterKnife.findById(headView, R.id.xgtj_iv_usertype);
        webDeatil = (WebView) ButterKnife.findById(headView, R.id.webDeatil);
        tv_canyu = (TextView) ButterKnife.findById(headView, R.id.tv_canyu);
        // The web detail and the participation label are hidden on this screen.
        webDeatil.setVisibility(View.GONE);
        tv_canyu.setVisibility(View.GONE);
        // These taps read model, which GET_DETAIL sets. A brand_status of 0 shows a toast instead
        // of opening the brand page.
        tagBrandContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getBrand_status() != 0) {
                    tagBrandContainer();
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.detail_no_show_txt).show();
                }
            }
        });
        tagProductContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product page needs both a non-zero brand_status and a non-zero
                // product_status. When only product_status is 0, the tap does nothing.
                if (model.getBrand_status() != 0) {
                    if (model.getProduct_status() != 0) {
                        tagProductContainer();
                    }
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.detail_no_show_txt).show();
                }
            }
        });

        // Returns false so the touch still reaches ivBig's click listener, which GET_DETAIL sets
        // to toggle the tag overlay.
        ivBig.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                resetInit();
                return false;
            }
        });
        join_user_pic = (GridView) headView.findViewById(R.id.join_user_pic);
        join_user_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter wraps list itself, so GET_DETAIL and comment() change list in place and then
        // call notifyDataSetChanged.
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

        // The header is added before dataHandler sets any adapter, which older Android versions
        // required for addHeaderView.
        realListView.addHeaderView(headView);
        // 点击头部
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetInit();
            }
        });
        join_user_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long _id) {
                // position indexes list directly, since the grid has no header rows of its own.
                Praiseuser praiseuser = list.get(position);
                if (praiseuser != null) {
                    Bundle bundle = new Bundle();
                    long fid = praiseuser.getFrom_uid();
                    EasyLog.e("fid = " + fid);
                    // from_uid goes in as an int extra under "uid", the same key every
                    // FanCenterActivity launch in this class uses.
                    bundle.putInt("uid", praiseuser.getFrom_uid());
                    gotoActivity(FanCenterActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 执行点赞
     */
    private void doParise() {
        // The praise is sent only when isGoLogin returns false. Position 0 and the post id mark
        // the praise as being for the post itself.
        if (!SessionBuilder.getInstance(EffectDiscussActivity.this).isGoLogin(EffectDiscussActivity.this)) {
            PraiseEntity model = new PraiseEntity();
            model.setObjtype(objtype);
            model.setPost_id(id);
            model.setPosition(0);
            HttpBuilder.executorService.execute(new DoPraisePresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    /**
     * 评论点赞
     */
    private void doCommentParise(int id, int position) {
        // The int parameter id hides the field id, so post_id here is the comment's id. The
        // session uid and the row position go along to EffectTestCommentPraisePresenter.
        if (!SessionBuilder.getInstance(EffectDiscussActivity.this).isGoLogin(EffectDiscussActivity.this)) {
            PraiseEntity model = new PraiseEntity();
            model.setObjtype(objtype);
            model.setPost_id(id);
            model.uid = uid;
            model.setPosition(position);
            HttpBuilder.executorService.execute(new EffectTestCommentPraisePresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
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
     * Opens the brand library page for the post's brand id. It is reached only after the
     * brand_status check in the header listener.
     */
    public void tagBrandContainer() {
        Bundle bundle = new Bundle();
        EasyLog.e("chuanzhi1", "bid:" + model.getBrandid());
        bundle.putLong("bid", model.getBrandid());
        gotoActivity(ProductionBrandLibraryActivity.class, bundle);
    }

    /**
     * Opens the product detail page with both the product id and the brand id of the post.
     */
    public void tagProductContainer() {
        Bundle bundle = new Bundle();
        EasyLog.e("chuanzhi2", "id:" + model.getId() + "|bid:" + model.getBrandid());
        bundle.putLong("gid", model.getProductid());
        bundle.putLong("bid", model.getBrandid());
        gotoActivity(AllTestProductionDetailsActivity.class, bundle);
    }


    @OnClick(R.id.delete_img)
    public void delete_img() {
        // Emptying base_code_64_img makes replay_action treat the message as text only again.
        // upload_path is left as it was.
        base_code_64_img = new StringBuffer("");
        ll_image_display.setVisibility(View.GONE);
    }

    /**
     * Swaps the face button for the keyboard button and toggles the face panel. An open panel is
     * closed and the keyboard shown; a closed panel is opened and the keyboard hidden.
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

    /**
     * Same as btn_face with the two buttons swapped back. The panel and keyboard toggle the same
     * way.
     */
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

    /**
     * Tapping the edit box closes the image and face panels, then shows the keyboard with focus on
     * the box.
     */
    @OnClick(R.id.et_sendmessage)
    public void sendmessage() {
        ll_image_display.setVisibility(View.GONE);
        ll_facechoose.setVisibility(View.GONE);
        ll_image_display.setVisibility(View.GONE);
        showKeyboard();
    }

    /**
     * The reply target is current_comment_id: 0 for a comment on the post, or a comment's id after
     * that comment or a name in its replies was tapped.
     */
    @OnClick(R.id.btn_send)
    public void btn_send() {
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(EffectDiscussActivity.this)) {
            replay_action(current_comment_id, id);
        }
    }

    private void replay_action(long parent_id, long post_id) {
        String comment = et_sendmessage.getText().toString();
        // Sending needs text or an attached image. If both are blank, only a toast is shown.
        if (StringUtils.isBlank(comment) && StringUtils.isBlank(base_code_64_img.toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
        } else {
            // This dialog is closed in comment(), which the presenter calls with the result.
            loadingDialog("发布中...");
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.REPLY);
            model.setObjtype(HttpAction.OBJ_TYPE.FUNCTION_TEST.getValue());
            model.setPost_id(post_id);
            // parent_id is current_comment_id, so 0 means the comment is posted on the post
            // itself.
            model.setParent_id(parent_id);
            model.setContent(comment);
            model.setActivity_img("");
            model.uid = uid;
            activityCommentPresenter.comment(TrunkApplication.ctx, model);
        }
    }

    public void showKeyboard() {
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        et_sendmessage.requestFocus();
    }

    /**
     * Renders action_comment_list. An entity with id -1 becomes a placeholder row. Any other
     * entity becomes a comment row with author, level, time, smiley text, optional image, praise
     * and reply counts, and its nested replies. Taps on a row's parts either set the reply-target
     * fields or start a praise.
     */
    class ActionListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        private ArrayList<ActionCommentEntity> arrayList;

        public ActionListAdapter(ArrayList<ActionCommentEntity> list, Context c) {
            arrayList = list;
            context = c;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns the list size, and 0 when the list is null. An empty list also gives 0.
            if (arrayList != null && (arrayList == null || arrayList.size() > 0)) {
                return arrayList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions themselves.
            return position;
        }

        /**
         * 每条评论及其回复列表
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ActionCommentEntity entity = arrayList.get(position);

            View itemView = layoutInflater.inflate(R.layout.effect_test_details_listview_item, null);
            // 如果是伪造的数据,显示一下EmptyView
            if (entity.getId() == -1) {
                // The -1 placeholder is added by dataHandler when page 1 comes back empty or the
                // detail request fails.
                itemView = layoutInflater.inflate(R.layout.empty_view, null);
            } else {
                View support_layout = itemView.findViewById(R.id.support_layout);
                View comment_layout = itemView.findViewById(R.id.comment_layout);
                View illegal_layout = itemView.findViewById(R.id.illegal_layout);
                // Each row's report link opens the same confirmation dialog.
                illegal_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportCommentComfirmed();
                    }
                });
                // 名字
                TextView author = (TextView) itemView.findViewById(R.id.author);
                // A null or empty nickname is replaced by a fixed default name.
                author.setText((entity.getFrom_nick() == null || "".equals(entity.getFrom_nick())) ? "格格" : entity.getFrom_nick());
                ImageView level = (ImageView) itemView.findViewById(R.id.level);
                ImageView xgtj_iv_usertype = (ImageView) itemView.findViewById(R.id.xgtj_iv_usertype); // 用户标签
                FrameLayout layout = (FrameLayout) itemView.findViewById(R.id.fl_master_pic);
                int id = BaseFragment.getUserTypeId(entity.getGroupid());
                xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + id));
                level.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + getLevel(entity.getIntegral())));
                // 发表的时间
                TextView time = (TextView) itemView.findViewById(R.id.time);
                time.setText("" + StringUtils.humanmizeTime(entity.getCreate_time()));

                // 最上面的评论
                TextView comment = (TextView) itemView.findViewById(R.id.comment);
                // The content is passed through formatString and SmileUtils. A null or empty
                // content hides the text view, but the span is still set.
                Spannable spannableString = SmileUtils.getSmiledText(context, StringUtils.formatString(entity.getContent()));
                // 设置内容
                if ("".equals(entity.getContent()) || entity.getContent() == null) {
                    comment.setVisibility(View.GONE);
                }
                comment.setText(spannableString, TextView.BufferType.SPANNABLE);

                // 显示图片
                SimpleDraweeView img = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.img);
                // The click listener is attached even when the image is then hidden for a missing
                // url. It opens ImageBrower_2_Activity with an empty path and the url.
                setImageOnClickListener("", entity.getImg(), img);
                if (!"".equals(entity.getImg()) && entity.getImg() != null) {
                    img.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(entity.getImg() + "", PhotoUtils.myPicImageOptions, new ImageLoadingHandler(img));
                } else {
                    img.setVisibility(View.GONE);
                }
                // 点赞数量
                TextView support = (TextView) itemView.findViewById(R.id.support);
                support.setText(entity.praise_count + "");

                // 评论数量
                TextView comment_count = (TextView) itemView.findViewById(R.id.comment_count);
                comment_count.setText(entity.getComment_count() + "");
                // 没有点赞的小图标
                ImageView no_support_pic = (ImageView) itemView.findViewById(R.id.no_support_pic);
                // 点赞了的小图标
                ImageView support_pic = (ImageView) itemView.findViewById(R.id.support_pic);
                // A praise_status of 1 selects the praise icon, and any other value leaves it
                // unselected. OnClickHandler reads this selection to block a second praise.
                if (1 == entity.getPraise_status()) {
                    support_pic.setSelected(true);
                } else {
                    support_pic.setSelected(false);
                }

                // support_pic is passed for both icon parameters. OnClickHandler tells the two
                // layouts apart by view id.
                support_layout.setOnClickListener(new OnClickHandler(support, position, support_pic, support_pic));
                comment_layout.setOnClickListener(new OnClickHandler(comment_count, position, no_support_pic, support_pic));

                SimpleDraweeView master_pic = (SimpleDraweeView) itemView.findViewById(R.id.master_pic);
                ImageUtils.frescoImageDisplay(master_pic, "" + entity.getFrom_headimg());

                master_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The uid is narrowed to int for the extra.
                        bundle.putInt("uid", (int) entity.getFrom_uid());
                        gotoActivity(FanCenterActivity.class, bundle);
                    }
                });

                LinearLayout comment_list_layout = (LinearLayout) itemView.findViewById(R.id.comment_list_layout);
                // This local arrayList holds the comment's replies. It hides the adapter's own
                // arrayList until the end of this block.
                ArrayList<ActionReplayEntity> arrayList = entity.getReplys();
                EasyLog.e("" + (arrayList != null ? arrayList.size() : 0));
                // 显示评论中的评论
                if (arrayList != null && arrayList.size() > 0) {
                    itemView.findViewById(R.id.up_arrow).setVisibility(View.VISIBLE);
                    comment_list_layout.removeAllViews();
                    // Reply rows are collected first and added in order afterwards, so a null
                    // reply is skipped without leaving a gap.
                    final ArrayList<View> v = new ArrayList<View>();
                    for (int j = 0; j < arrayList.size(); j++) {
                        View replyView = LayoutInflater.from(context).inflate(R.layout.article_replay_list_view_item, null);
                        final ActionReplayEntity articleReplayEntity = arrayList.get(j);
                        if (articleReplayEntity != null) {
                            // 评论昵称
                            TextView from = (TextView) replyView.findViewById(R.id.from);
                            from.setText(articleReplayEntity.getFrom_nick() + "");
                            // 被评论昵称
                            TextView to = (TextView) replyView.findViewById(R.id.to);
                            to.setText(articleReplayEntity.getTo_nick() + ":");
                            // 内容
                            TextView comment_ = (TextView) replyView.findViewById(R.id.replay_comment);
                            Spannable span_replay = SmileUtils.getSmiledText(context, StringUtils.formatString(articleReplayEntity.getContent()));
                            comment_.setText(span_replay, TextView.BufferType.SPANNABLE);
                            v.add(replyView);
                            // Tapping the replier's name, unless it is the signed-in user, toggles
                            // the face panel against the keyboard, sets the hint, and makes the
                            // parent comment the reply target.
                            from.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (ActionListAdapter.this.checkAuthor(articleReplayEntity.getFrom_uid())) {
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
                                        // Stores the adapter position plus 2, which comment()
                                        // reverses to find the comment. Position 3 stores 5.
                                        current_position = position + 2;
                                        current_comment_id = entity.getId();
                                    }

                                }
                            });
                            to.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same as tapping the replier's name, but it checks and names
                                    // the user being replied to. The target is still the parent
                                    // comment.
                                    if (ActionListAdapter.this.checkAuthor(articleReplayEntity.getTo_uid())) {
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
                    // Without replies, the reply box is hidden. up_arrow keeps whatever visibility
                    // the layout gives it.
                    comment_list_layout.setVisibility(View.GONE);
                }
            }
            return itemView;
        }

        /**
         * getView always passes an empty path. The image browser receives both extras and opens
         * with a fade.
         */
        private void setImageOnClickListener(final String path, final String url, final ImageView imageView) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageBrower_2_Activity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("url", url);
                    EffectDiscussActivity.this.startActivity(intent);
                    EffectDiscussActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }

        /**
         * 用来判断是否是登录用户自己和做出对评论的评论或回复的操作
         */
        public boolean checkAuthor(long from_uid) {
            // Returns false with a toast when the uid is the signed-in user's, and returns false
            // when reading the session throws. true means a reply may be started.
            try {
                if (from_uid == SessionBuilder.getUid()) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * One instance per row part. It keeps the row position and reads the entity from the
         * adapter's list at click time, so it sees the list as it is then.
         */
        class OnClickHandler implements View.OnClickListener {
            public TextView textView;
            public ActionCommentEntity entity;
            public int position;
            ImageView no_support_pic;
            ImageView support_pic;

            /**
             * 点赞与评论的按钮事件
             *
             * @param textView        点赞数或者评论数的控件
             * @param position        当前更新的位置
             * @param no_support_pic  还未点赞的图标控件
             * @param support_pic     已经点赞过的图标控件
             */
            public OnClickHandler(TextView textView, int position, ImageView no_support_pic, ImageView support_pic) {
                this.textView = textView;
                this.no_support_pic = no_support_pic;
                this.support_pic = support_pic;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                entity = arrayList.get(position);
                switch (v.getId()) {

                    case R.id.comment_layout:
                        // Reply path: the same panel toggling as the name taps, with this comment
                        // as the target and its author in the hint.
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
                    case R.id.support_layout:
                        // A tap on an icon that is already selected sends nothing. The icon is
                        // selected at once, without waiting for the server.
                        if (!support_pic.isSelected()) {
                            actionSupport(entity.getId(), position);
                            support_pic.setSelected(true);
                        }
                        break;
                }
            }
        }

    }


    //回复评论中的点赞与取消点赞
    private void actionSupport(long post_id, int position) {
        // With position -1, the post's praise count in the header is toggled; any other position
        // marks that comment as praised. A praise request with the matching object type follows.
        // The request is sent only when isGoLogin returns false.
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(EffectDiscussActivity.this)) {
            //主题点赞或者取消
            if (position == -1) {
                // The count is parsed from the label text, and an empty label counts as 0. With
                // the icon selected, "5" becomes "4" and the icon unselected; otherwise "5"
                // becomes "6" and the icon selected.
                String value = tv_joiner_num.getText() + "";
                if (value == null || "".equals(value)) {
                    value = "0";
                }
                int count = Integer.valueOf(value);
                if (iv_is_praise.isSelected()) {
                    iv_is_praise.setSelected(false);
                    if (count >= 0) {
                        tv_joiner_num.setText((count - 1) + "");
                    } else {
                        tv_joiner_num.setText("0");
                    }
                } else {
                    iv_is_praise.setSelected(true);
                    if (count >= 0) {
                        tv_joiner_num.setText((count + 1) + "");
                    } else {
                        tv_joiner_num.setText("0");
                    }
                }
            } else {
                //评论的点赞或者取消点赞
                ActionCommentEntity eActionCommentEntity = action_comment_list.get(position);
                // position is an adapter index here, so it indexes action_comment_list directly.
                // The entity is marked praised and the adapter refreshed before any reply.
                eActionCommentEntity.setIsRefresh(0);
                eActionCommentEntity.setPraise_status(1);
                eActionCommentEntity.setIsRefresh(1);
                adapter.notifyDataSetChanged();
            }
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.PRAISE);
            model.setPost_id(post_id);
            model.setPosition(position);
            // The object type follows the same split: the product type for the post, the comment
            // type for a comment.
            if (position == -1) {
                model.setObjtype(HttpAction.OBJ_TYPE.PRODUCT.getValue());
            } else {
                model.setObjtype(HttpAction.OBJ_TYPE.COMMENT.getValue());
            }
            HttpBuilder.executorService.execute(activityPostPraisePresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    /**
     * 举报
     */
    private void reportCommentComfirmed() {
        // Two-button dialog. The first button dismisses it and sends a report; the second only
        // dismisses it. The report result arrives in reportComment, which toasts the server
        // message on failure.
        final NiftyDialogBuilder reportDialog = DialogBuilder
                .twoBtnDialogBuilder(EffectDiscussActivity.this,
                        getResources().getString(R.string.report_comfirmed));
        reportDialog.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                ReportCommentEntity model = new ReportCommentEntity();
                new ReportCommentPresenter(EffectDiscussActivity.this).report_comfirmed(TrunkApplication.ctx, model);
            }
        }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
            }
        });
        reportDialog.show();
    }

    @Override
    protected String getActivityName() {
        return "ActionDiscussActivity";
    }

    @Override
    public void reportComment(ReportCommentEntity model) {
        if (!isSuccess(model.getCode())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "" + model.getMessage()).show();
        }
    }

    /**
     * Receives the Messages built by the presenter callbacks and updates views on this handler's
     * thread. All branches run inside one try, so an exception prints its trace and skips the rest
     * of that branch.
     */
    Handler dataHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Sent by details() when the request is not a success. On page 1 it shows the
                // placeholder row; on later pages it shows a toast.
                if (msg.what == 313) {
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The id -1 entity makes getView show the empty view instead of a comment.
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
                } else if (msg.what == GET_DETAIL) {
                    // Sets model again from the message. getDetailCallBack has already stored the
                    // same entity.
                    model = (DetailEntity) msg.obj;
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if (model != null) {
                        // show records whether the tag overlay is in. ivBig's click below flips it
                        // and plays tag_out or tag_in to match.
                        model.setShow(true);
                        String brandStr = model.getBrand_name();
                        if (brandStr != null && !"".equals(brandStr)) {
                            tagBrandContainer.setVisibility(View.VISIBLE);
                            tvBrandName.setText(brandStr);
                        } else {
                            tagBrandContainer.setVisibility(View.GONE);
                        }
                        String proStr = model.getProduct_name();
                        if (proStr != null && !"".equals(proStr)) {
                            tagProductContainer.setVisibility(View.VISIBLE);
                            // The product tag shows the name followed by " ￥:" and the price.
                            tvProductName.setText(proStr + " ￥:" + model.getPrice());
                        } else {
                            tagProductContainer.setVisibility(View.GONE);
                        }
                        // The title shows the product name after formatString.
                        title_name.setText(StringUtils.formatString(proStr));
                        ivBig.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (model.isShow()) {
                                    model.setShow(false);
                                    tag_container.startAnimation(tag_out);
                                } else {
                                    model.setShow(true);
                                    tag_container.startAnimation(tag_in);
                                }
                            }
                        });

                        ImageUtils.frescoImageDisplay(civUserImage, model.getUser().getHeadimg());
                        ImageUtils.frescoImageDisplay(ivBig, model.getImg());
                        //一些用户类型的图标
                        int id = BaseFragment.getUserTypeId(model.getUser().getGroupid());
                        xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + id));

                        // 区域图标
                        if ("".equals(model.getUser().getRegions()) || model.getUser().getRegions() == null) {
                            // An empty or null region hides the region icon.
                            imageView1.setVisibility(View.GONE);
                        }
                        EasyLog.e("regions = " + model.getUser().getRegions());
                        tvNickName.setText("" + model.getUser().getNickname());
                        String userType;
                        // The server's group name is used when present. Without one, a name is
                        // derived from the group id.
                        if (model.getUser().getGroupname() == null) {
                            userType = BaseFragment.userType((int) model.getUser().getGroupid());
                        } else {
                            userType = model.getUser().getGroupname();
                        }
                        tvUserState.setText(userType + " | " + SessionBuilder.getSkinTypeByKey(model.getUser().getSkin() + ""));

                        // Results are shown as absolute percentages, and the arrow icon carries
                        // the sign. A value of -12 shows "12%" with the icon unselected; 0 or more
                        // selects the icon.
                        tvJiShiNum.setText(Math.abs(model.getWater_after1()) + "%");
                        tvChiXuNum.setText(Math.abs(model.getWater_after2()) + "%");
                        tvChangXiaoNum.setText(Math.abs(model.getWater_after3()) + "%");
                        tvCommentCount.setText("最新评论(共有" + model.getComment_count() + "条评论)");
                        tv_joiner_num.setText(model.getPraise_count() + "");
                        if (model.getWater_after1() >= 0) {
                            ivJiShiRaise.setSelected(true);
                        } else {
                            ivJiShiRaise.setSelected(false);
                        }
                        if (model.getWater_after2() >= 0) {
                            ivChiXuRaise.setSelected(true);
                        } else {
                            ivChiXuRaise.setSelected(false);
                        }
                        if (model.getWater_after3() >= 0) {
                            ivChangXiaoRaise.setSelected(true);
                        } else {
                            ivChangXiaoRaise.setSelected(false);
                        }
                        // vote_introduct shows the post's view count.
                        vote_introduct.setText("" + model.getView_count());
                        gotoHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("uid", (int) model.getUid());
                                gotoActivity(FanCenterActivity.class, bundle);
                            }
                        });
                        Spannable spannableString = SmileUtils.getSmiledText(EffectDiscussActivity.this, StringUtils.formatString(model.getContent()));
                        tvPublishContent.setText(spannableString);
                        tvPublishTime.setText("发布于 " + model.getDateline());

                        // Only a praise_status of 0 leaves the header praise icon unselected.
                        if (model.getPraise_status() == 0) {
                            iv_is_praise.setSelected(false);
                        } else {
                            iv_is_praise.setSelected(true);
                        }
                        // The grid list is replaced only when the server sends praise users. An
                        // empty or null list keeps the current avatars.
                        if (model.getPraiseuser() != null && model.getPraiseuser().size() > 0) {
                            list.clear();
                            list.addAll(model.getPraiseuser());
                            joinUsersPicsDataListAdapter.notifyDataSetChanged();
                        }
                        // The follow label applies only to another user's post: 关注 with a click
                        // that calls addFan, or 已关注 when the user is already followed.
                        if (SessionBuilder.getUid() == model.getUid()) {
                            tvAttention.setVisibility(View.GONE);
                        } else {
                            tvAttention.setVisibility(View.VISIBLE);
                            if (model.getIsfollow() == 0) {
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
                        tvAttention.setVisibility(View.GONE);
                    }
                    // refresh is set before the page request, so the 21872 branch will not jump to
                    // later rows for this load. pageIndex is whatever page was last requested: 1
                    // after onCreate or pull-down.
                    refresh = true;
                    getCommentList(pageIndex);
                } else if (msg.what == 21872) {
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    action_comment_list.addAll((ArrayList<ActionCommentEntity>) msg.obj);
                    // 如果有数据则更新适配器
                    if (action_comment_list != null && action_comment_list.size() > 0) {
                        // A new adapter is built over the same action_comment_list on every load.
                        // The new page from commentList() has been appended to it just above.
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        // After a pull-up, the list jumps to the start of the new rows. pageIndex
                        // 3 selects row (3-1)*10+2 = 22.
                        if (pageIndex > 1 && !refresh) {
                            realListView.setSelection((pageIndex - 1) * 10 + 2);
                        }
                        if (pageIndex == 1 && refresh) {
                            refresh = false;
                        }
                        // After a comment on the post itself, the list is shown from row 2.
                        if (isPost) {
                            realListView.setSelection(2);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (msg.what == 26000) {
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // As in the 313 branch, page 1 gets the id -1 placeholder row and later pages
                    // get the "no more comments" toast; here a later page is also stepped back.
                    if (pageIndex <= 1) {
                        ActionCommentEntity entity = new ActionCommentEntity();
                        entity.setId(-1);
                        action_comment_list.add(entity);
                        adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                        realListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                        pageIndex--;
                    }
                } else if (msg.what == 631) {
                    BaseEntity model = (BaseEntity) msg.obj;
                    iv_is_praise.setSelected(true);
                    tv_joiner_num.setText(model.praise_count_ + "");
                    if (model.getCredit_() > 0) {
                        integralToast.show(model.getCredit_());
                    }
                } else if (msg.what == 633) {
                    BaseEntity model = (BaseEntity) msg.obj;
                    AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "!").show();
                } else if (msg.what == 36) {
                    BaseEntity model = (BaseEntity) msg.obj;
                    if (model.getCredit_() > 0) {
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                } else if (msg.what == 144) {
                    BaseEntity model = (BaseEntity) msg.obj;
                    if (model.getCredit_() > 0) {
                        integralToast.show(model.getCredit_());
                    }
                } else if (msg.what == 147) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "点赞失败!").show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void details(ActionDiscussEntity model) {
        Message msg = new Message();
        // A success is sent with the entity attached. A failure is sent as 313, which shows the
        // placeholder row or a toast.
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
     * 关注
     */
    private void addFan() {
        // Follows the post's author, with the uid narrowed to int. The result is handled by
        // addFan(BaseEntity) further down.
        if (!SessionBuilder.getInstance(EffectDiscussActivity.this).isGoLogin(EffectDiscussActivity.this)) {
            AttentionEntity model = new AttentionEntity();
            model.setAction(HttpAction.FOLLOW);
            model.setFid((int) this.model.getUid());
            model.setPosition(0);
            AddFanPresenter addFanPresenter = new AddFanPresenter(this);
            HttpBuilder.executorService.execute(addFanPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    @Override
    public void comment(BaseEntity model) {
        // The posting dialog is closed on success and on failure alike.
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

            // Reply to a comment: the reply is added locally to that comment's replies, without
            // reloading the list.
            if (current_comment_id != 0) {
                isPost = false;
                // current_position holds the row plus 2, so a stored 5 gives list index 3. A value
                // below 2 reads index 0.
                ActionCommentEntity entity = action_comment_list.get(current_position - 2 < 0 ? 0 : current_position - 2);
                if (entity != null) {
                    ActionReplayEntity replayEntity = new ActionReplayEntity();
                    // The reply entity is built on the device from the session user and the
                    // comment being answered.
                    replayEntity.setId(1);
                    replayEntity.setPost_id(entity.getPost_id());
                    replayEntity.setParent_id(entity.getId());
                    replayEntity.setTo_uid(entity.getFrom_uid());
                    replayEntity.setTo_nick(entity.getFrom_nick());
                    replayEntity.setFrom_uid(SessionBuilder.getUid());
                    replayEntity.setFrom_nick(SessionBuilder.getUserInfo().getNickname());
                    // The text is read here, before resetInit further down clears the edit box.
                    replayEntity.setContent(et_sendmessage.getText().toString());
                    // A reply to a different comment starts from a copy of that comment's replies.
                    // Another reply to the same comment keeps adding to replay_lists.
                    if (entity.getId() != comment_id) {
                        replay_lists = new ArrayList<ActionReplayEntity>();
                        if (entity.getReplys() != null) {
                            replay_lists.addAll(entity.getReplys());
                        }
                    }
                    // The newest reply goes first.
                    replay_lists.add(0, replayEntity);
                    comment_id = entity.getId();
                    entity.setReplys(replay_lists);
                    // The entity is removed and put back at the same index. Then a new adapter is
                    // set and the list scrolls to the stored row.
                    action_comment_list.remove(current_position - 2);
                    action_comment_list.add(current_position - 2, entity);
                    adapter = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
                    realListView.setAdapter(adapter);
                    current_position = current_position > 0 ? current_position : 0;
                    realListView.setSelection(current_position);
                    adapter.notifyDataSetChanged();
                }
            }
            //是评论话题
            if (current_comment_id == 0) {
                //回到第一页
                pageIndex = 1;
                refresh = true;
                isPost = true;
                getCommentList(pageIndex);
            }
            // Clears the reply target and the input for the next message.
            resetInit();

            // The poster is added to the participants grid unless their uid is already there. If
            // it is, the early return ends the method.
            Praiseuser userPraiseuser = new Praiseuser();
            userPraiseuser.setHeadimg("" + SessionBuilder.getUserInfo().getHeadimg());
            userPraiseuser.setFrom_uid(SessionBuilder.getUid());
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
        } else {
            // The server message is shown followed by a failure text.
            AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "发布失败!").show();
        }

    }

    /**
     * 重置评论外的事件状态
     */
    public void resetInit() {
        // Returns to the default state: a comment on the post itself, empty text and hint,
        // keyboard and panels hidden, face button shown.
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

    @Override
    public void commentList(ArrayList<ActionCommentEntity> model) {
        Message msg = new Message();
        if (model != null && model.size() > 0) {
            // 21872 is sent for a non-empty page and 26000 for an empty one. The page travels in
            // msg.obj, and the handler appends it to action_comment_list.
            msg.what = 21872;
            msg.obj = model;
            dataHandler.sendMessage(msg);
        } else {
            msg.what = 26000;
            dataHandler.sendMessage(msg);
        }
    }

    /**
     * A successful praise goes to the 631 branch and a failed one to 633, both carrying the
     * entity.
     */
    @Override
    public void praise(BaseEntity model) {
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
     * 评论的点赞或者取消点赞回调
     */
    @Override
    public void commentPraiseCallBack(BaseEntity model) {
        // Mirrors praise(), but with codes 144 for success and 147 for failure.
        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 144;
            dataHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 147;
            dataHandler.sendMessage(msg);
        }
    }

    // 添加照片
    Dialog selectPhotoDialog;

    /**
     * Recycled by destoryBimap before the camera is opened.
     */
    Bitmap photo;
    /**
     * Request code for SelectorImageMainActivity, matched in onActivityResult.
     */
    public static final int SELECT_FROM_LOCAL = 20;

    /**
     * Recycles photo when it is still live and drops the reference.
     */
    private void destoryBimap() {
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    /**
     * Closes the photo dialog and releases photo. The camera opens when external storage is
     * mounted; otherwise a toast is shown.
     */
    public void btn_register_photo1() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        destoryBimap();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果有sd卡
            selectPicFromCamera();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
        }
    }

    /**
     * 选择多图系统相册
     */
    public void btn_register_photo2() {
        // Opens the multi-image picker. Its result comes back under SELECT_FROM_LOCAL.
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }

        Intent intent = new Intent(this, SelectorImageMainActivity.class);
        startActivityForResult(intent, SELECT_FROM_LOCAL);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    /**
     * Only dismisses the dialog and keeps the reference.
     */
    public void btn_register_photo3() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }
    }

    /**
     * Request code for the camera capture.
     */
    private static final int TAKE_CAMERA_REQUEST = 2;

    // 照相机
    public void selectPicFromCamera() {
        // The camera writes its full image to localCameraPath through EXTRA_OUTPUT. That is why
        // onActivityResult reads that file instead of the returned Intent.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    /**
     * Temporary file for the camera capture. It is rewritten when the capture has to be rotated.
     */
    private String localCameraPath = PathUtils.getTmpPath();

    /**
     * Base64 of the attached image, where empty means no image. delete_img and each new pick
     * replace it.
     */
    StringBuffer base_code_64_img = new StringBuffer("");

    private Handler mHandler = new Handler();
    ColorDrawable dw = new ColorDrawable(0);
    File file;

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Gallery result: the file path is read from the content resolver's DATA column, or taken
        // from the Uri's path when the query returns no cursor.
        if (requestCode == SELECT_FROM_LOCAL && resultCode == RESULT_OK) {
            Uri uri = data != null ? data.getData() : null;

            Log.e("BaseActivity", "uri = " + uri);

            if (data != null) {
                try {
                    String path = "";
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        Cursor cursor = getContentResolver().query(selectedImage,
                                null, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA);
                            String picturePath = cursor.getString(columnIndex);
                            cursor.close();
                            // A missing column value, or the literal text "null", stops here with
                            // a toast.
                            if (picturePath == null || picturePath.equals("null")) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            path = picturePath;
                            Log.e("BaseActivity",
                                    "picturePath = " + picturePath);
                        } else {
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            Log.e("BaseActivity",
                                    "file.getAbsolutePath() = "
                                            + file.getAbsolutePath());
                            path = file.getAbsolutePath();
                        }
                    }
                    // An empty path leaves the current attachment unchanged.
                    if (!"".equals(path)) {
                        upload_path = path;
                        Log.e("photo---------path:", path);
                        ImageLoader.getInstance().displayImage("file://" + path,
                                post_img, PhotoUtils.myPicImageOptions);
                        String img = FileUtils.getBitmapBase64(path);
                        Log.e("BaseActivity", "base_code_64_img >>>>"
                                + img);
                        base_code_64_img = new StringBuffer("");
                        base_code_64_img.append(img);
                        ll_image_display.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("BaseActivity", e.toString());
                }
            }
        } else if (TAKE_CAMERA_REQUEST == requestCode && resultCode == RESULT_OK) {
            try {
                upload_path = localCameraPath;
                Log.e("BaseActivity", "localCameraPath = "
                        + localCameraPath);
                String objectId = Utils.uuid();
                String newPath = PathUtils.getChatFilePath(objectId);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first decode only reads the image size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localCameraPath, options);
                int inSampleSize = 1;
                int maxSize = 3000;
                EasyLog.d("outWidth=" + options.outWidth + " outHeight=" + options.outHeight);
                // The sample size is the larger of the two rounded-up ratios to 3000. A 7000 x
                // 3000 capture gives ceil(2.33)=3 and ceil(1.0)=1, so 3 is requested.
                if (options.outWidth > maxSize || options.outHeight > maxSize) {
                    int widthScale = (int) Math.ceil(options.outWidth * 1.0 / maxSize);
                    int heightScale = (int) Math.ceil(options.outHeight * 1.0 / maxSize);
                    inSampleSize = Math.max(widthScale, heightScale);
                }
                EasyLog.d("inSampleSize=" + inSampleSize);
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(localCameraPath, options);
                post_img.setImageBitmap(bitmap);

                Matrix matrix = new Matrix();
                // A non-zero angle rotates the bitmap and overwrites localCameraPath with the
                // upright version at JPEG quality 100.
                int angle = PhotoUtils.readPictureDegree(localCameraPath);
                if (angle != 0) {
                    matrix = new Matrix();
                    matrix.postRotate(angle);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    FileOutputStream out = new FileOutputStream(new File(localCameraPath));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                }

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int newW = w;
                int newH = h;
                // Keeps the aspect ratio with the long side at 3000: a 4000 x 2000 bitmap becomes
                // 3000 x 1500. Bitmaps already within 3000 on both sides keep their size.
                if (w > maxSize || h > maxSize) {
                    if (w > h) {
                        newW = maxSize;
                        newH = (int) (h * 3000 * 1.0 / w);
                    } else {
                        newH = maxSize;
                        newW = (int) (w * 3000 * 1.0 / h);
                    }
                }
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, false);
                FileOutputStream outputStream = null;
                try {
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
                // The preview is cleared before the bitmaps are recycled, then reloaded from the
                // saved file by the image loader.
                post_img.setImageDrawable(null);
                recycle(newBitmap);
                recycle(bitmap);
                // The base64 is read from the saved file, so recycling the bitmaps first does not
                // affect it.
                String img = FileUtils.getBitmapBase64(newPath);
                ImageLoader.getInstance().displayImage("file://" + newPath,
                        post_img, PhotoUtils.myPicImageOptions);
                Log.e("BaseActivity", "base_code_64_img >>>>"
                        + img);
                base_code_64_img = new StringBuffer("");
                base_code_64_img.append(img);
                ll_image_display.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("BaseActivity",
                        "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
            } catch (OutOfMemoryError e) {

            }

        }
    }

    /**
     * 回收图片垃圾
     */
    public static void recycle(Bitmap bitmap) {
        // Recycles the bitmap if it is still live, and requests a garbage collection in every
        // case.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }

    // 友盟
    private void popupShare() {
        // shareUrl joins the share prefix, the post id, "&objtype=" and the function-test object
        // type. Any exception in building or sharing is swallowed.
        try {
            String shareUrl = HttpBuilder.SHOW_AND_EFFECT_SHARE + model.getId() + "&objtype=" + HttpAction.OBJ_TYPE.FUNCTION_TEST.getValue();
            if (!SessionBuilder.getInstance(EffectDiscussActivity.this).isGoLogin(EffectDiscussActivity.this)) {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil.getInstance().share(EffectDiscussActivity.this, model.getBrand_name() + " ", model.getProduct_name() + " ", shareUrl, logo, model.getImg() + "",
                        new UMShareUtil.ShareAction() {
                            @Override
                            public void onSuccess() {
                                // After a successful share, the credit request runs on the
                                // executor.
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
    public void shareAddCredit(final BaseEntity model) {
        // Posted to mHandler so the toast is shown on the thread that built this activity.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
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
    public void getDetailCallBack(DetailEntity entity) {
        // A null entity is ignored, so neither the header update nor the comment load follows.
        if (entity != null) {
            Message msg = new Message();
            msg.what = GET_DETAIL;
            model = entity;
            msg.obj = model;
            dataHandler.sendMessage(msg);
        }
    }

    @Override
    public void praiseCallBack(final BaseEntity entity) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A negative credit is treated as an undo: the count is updated and the icon
                    // unselected. Otherwise the icon is selected. Only a positive credit shows the
                    // toast.
                    if (entity != null && isSuccess(entity.getCode())) {
                        if (entity.getCredit_() < 0) {
                            tv_joiner_num.setText(entity.praise_count_ + "");
                            iv_is_praise.setSelected(false);
                        } else {
                            tv_joiner_num.setText(entity.praise_count_ + "");
                            iv_is_praise.setSelected(true);
                        }
                        if (entity.getCredit_() > 0) {
                            new IntegralToast(EffectDiscussActivity.this).show(entity.getCredit_());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享后奖励积分
     */
    private void addCredit() {
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this); // 分享加积分
        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        model.setPost_id(id);
        // The object type sent here is HttpBuilder.OBJTYPE_FACE_MASK, not the function-test type
        // used by the other requests in this class.
        model.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound view fields after the base class has run its own teardown.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void addFan(final BaseEntity model) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a successful follow changes the label to 已关注; a failure changes
                    // nothing.
                    if (model != null && isSuccess(model.getCode())) {
                        tvAttention.setText("已关注");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void addCredit(final BaseEntity model) {
        // Posted to mHandler, and shows the points toast only for a positive credit.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (model != null && model.getCredit_() > 0) {
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
