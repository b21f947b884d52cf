/*
 * Shows one effect-test post: author header, brand and product tags, skin and water readings, a
 * list of experience entries, liker avatars and a paged comment list, with actions to like, share,
 * comment and attach a photo. onCreate reads the post from the intent extras, creates the
 * presenters and calls loadEffectDetail. getGetNewEffectDetailDataCallBack then fills the views,
 * rebuilds ll_function_contanier and calls loadComment, whose pages arrive in commentList.
 * Requests run on HttpBuilder.executorService. Some callbacks post a coded Message to dataHandler,
 * which picks a branch by msg.what. pageIndex, refresh and isPost are shared by the pull
 * callbacks, loadComment and the handler, and refresh and isPost are static, so every instance
 * sees the same values.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.ActivityCommentListPresenter;
import com.app.http.service.presenter.ActivityDetailsPresenter;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.ActivityPostPraisePresenter;
import com.app.http.service.presenter.AddCreditPresenter;
import com.app.http.service.presenter.EffectTestCommentPraisePresenter;
import com.app.http.service.presenter.GetDetailPresenter;
import com.app.http.service.presenter.GetNewEffectDetailPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.ReportCommentPresenter;
import com.app.test.utils.LTestUtil;
import com.avoscloud.chat.base.SmileUtils;
import com.avoscloud.chat.util.PathUtils;
import com.avoscloud.chat.util.Utils;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshScrollView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.CommentListAdapter;
import com.veldarel.hjy.adapter.JoinUsersListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActionDiscussEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.DetailEntity;
import com.veldarel.hjy.entitiy.DetailUserEntity;
import com.veldarel.hjy.entitiy.EffectDetailEntity;
import com.veldarel.hjy.entitiy.HomeDynamicEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.veldarel.hjy.entitiy.ReportCommentEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.entitiy.WriteExperienceRecord_;
import com.veldarel.hjy.view.IntegralToast;
import com.bzh.mysimplefresco.lib.SimpleDraweeViewDownloadListener;
import com.facebook.drawee.backends.pipeline.Fresco;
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

/**
 * The presenter callback interfaces let each presenter report back to this activity.
 * OnRefreshListener2 supplies separate handlers for pull-down and pull-up.
 */
public class NewEffectTestDiscussActivity extends BaseActivity implements ActivityDetailsPresenter.IActivityDetailsData,
        ActivityPostCommentPresenter.ICommentData, ActivityCommentListPresenter.ICommentListData,
        ActivityPostPraisePresenter.IPraiseData, EffectTestCommentPraisePresenter.ICommentPraise,
        ReportCommentPresenter.IReport, Pm9AddCreditPresenter.IPm9AddCreditView, GetDetailPresenter.IDetail,
        AddCreditPresenter.IAddCredit, GetNewEffectDetailPresenter.IGetNewEffectDetailData,
        PullToRefreshBase.OnRefreshListener2 {
    /**
     * Only written by resetInit, which sets it back to 0 together with current_comment_id.
     */
    static int current_position = 0;
    /**
     * Set true when a full reload starts and again once the detail arrives. In the 21872 branch it
     * suppresses the jump to a later page, and it is cleared when page 1 arrives.
     */
    static boolean refresh = false;
    /**
     * 是否刚提交过评论
     */
    static boolean isPost = false;
    /**
     * Set back to 0 by resetInit whenever the user taps a comment row.
     */
    private static long current_comment_id = 0;
    private static long comment_id = 0;
    /**
     * Path of the most recently picked or captured image. delete_img does not clear it.
     */
    static String upload_path = "";
    @Bind(R.id.action_list_view)
    ListView actionListView;
    @Bind(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.btn_face)
    ImageView btn_face;
    @Bind(R.id.btn_send)
    View btn_send;
    @Bind(R.id.btn_set_mode_keyboard)
    ImageView btn_set_mode_keyboard;
    @Bind(R.id.btn_camera)
    ImageView btn_camera;
    @Bind(R.id.post_img)
    ImageView post_img;
    @Bind(R.id.delete_img)
    ImageView delete_img;
    @Bind(R.id.ll_facechoose)
    View ll_facechoose;
    @Bind(R.id.ll_image_display)
    View ll_image_display;
    @Bind(R.id.et_sendmessage)
    EditText et_sendmessage;
    @Bind(R.id.vp_contains)
    ViewPager vp_contains;
    @Bind(R.id.user_pic)
    SimpleDraweeView user_pic;
    @Bind(R.id.head_img)
    SimpleDraweeView head_img;
    @Bind(R.id.head_description)
    TextView head_description;
    @Bind(R.id.view_value)
    View view_value;
    @Bind(R.id.tv_skinrun_basevalue)
    TextView tv_skinrun_basevalue;
    @Bind(R.id.tv_skinstatus)
    TextView tv_skinstatus;
    @Bind(R.id.tv_sock_water)
    TextView tv_sock_water;
    @Bind(R.id.tv_keep_water)
    TextView tv_keep_water;
    @Bind(R.id.tv_long_keep_water_)
    TextView tv_long_keep_water_;
    @Bind(R.id.ll_function_contanier)
    LinearLayout ll_function_contanier;
    @Bind(R.id.iv_is_praise)
    ImageView iv_is_praise;
    @Bind(R.id.join_user_pic)
    GridView join_user_pic;
    @Bind(R.id.tv_joiner_num)
    TextView tv_joiner_num;
    /**
     * 最新评论(共有条评论)
     */
    @Bind(R.id.tvCommentCount)
    TextView tvCommentCount;

    @Bind(R.id.tagBrandContainer)
    View tagBrandContainer;
    @Bind(R.id.tvBrandName)
    TextView tvBrandName;
    @Bind(R.id.tagProductContainer)
    View tagProductContainer;
    @Bind(R.id.tvProductName)
    TextView tvProductName;

    @Bind(R.id.tv_text1)
    TextView tv_text1;
    @Bind(R.id.tv_text2)
    TextView tv_text2;
    @Bind(R.id.tv_text3)
    TextView tv_text3;

    @Bind(R.id.master_pic)
    SimpleDraweeView master_pic;
    @Bind(R.id.usertype)
    ImageView usertype;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_userstate)
    TextView tv_userstate;

    private Animation tag_out;
    private Animation tag_in;

    /**
     * msg.what value that selects the detail branch of dataHandler.
     */
    private final int GET_DETAIL = 281;
    /**
     * Backing list for joinUsersPicsDataListAdapter. A detail response with praise users replaces
     * its contents; a null or empty praise list leaves the old avatars showing.
     */
    ArrayList<Praiseuser> list = new ArrayList<Praiseuser>();
    CommentListAdapter adapter;
    /**
     * Gives month-day and hour-minute only, for the last-updated label shown on pull-down.
     */
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
            Locale.CHINA);
    SimpleDateFormat format_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.CHINA);
    private JoinUsersListAdapter joinUsersPicsDataListAdapter;

    InputMethodManager imm;
    IntegralToast integralToast;
    Handler handler = new Handler();
    long id;
    long uid;
    /**
     * Object type sent by doPraise. It stays 10 here, because the objtype extra read in onCreate
     * goes into homeDynamicEntity, not into this field.
     */
    int objtype = 10;
    private Activity activity;
    File file;
    Bitmap photo;
    Dialog selectPhotoDialog;

    /**
     * Base64 text of the attached photo. It starts empty, is replaced whole on each new pick or
     * capture, and is emptied by delete_img.
     */
    StringBuffer base_code_64_img = new StringBuffer("");
    ColorDrawable dw = new ColorDrawable(0x00000000);
    HomeDynamicEntity homeDynamicEntity = null;
    /**
     * Rows shown by adapter. commentList clears it only for page 1 and appends every later page.
     */
    ArrayList<ActionCommentEntity> data = new ArrayList<ActionCommentEntity>();
    /**
     * Comment page number, starting at 1. onPullUpToRefresh raises it before a request, and it is
     * lowered again when that request finds no network or no rows, so it never drops below 1.
     */
    int pageIndex = 1;
    ActivityCommentListPresenter activityCommentListPresenter;
    ActivityPostPraisePresenter activityPostPraisePresenter;
    GetNewEffectDetailPresenter getNewEffectDetailPresenter;
    /**
     * Overrides dispatchMessage rather than handleMessage, so every sent message is processed here
     * on the thread that created the Handler, which is the one constructing the activity. Any
     * exception inside a branch is printed and the message is dropped.
     */
    Handler dataHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            try {
                int msgA = msg.what;
                int msgB = msg.what;
                // Detail branch: stores the entity, stops the pull indicator, updates the comment
                // count, like state and liker avatars, then starts the comment load.
                if (msg.what == GET_DETAIL) {
                    model = (EffectDetailEntity) msg.obj;
                    if (pullToRefreshScrollView != null) {
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                    if (model != null) {
                        BaseFragment.getUserTypeId(model.user.getGroupid());
                        EasyLog.e("regions = " + model.user.getRegions());
                        if (model.user.getGroupname() == null) {
                            BaseFragment.userType((int) model.user.getGroupid());
                        } else {
                            model.user.getGroupname();
                        }

                        tvCommentCount.setText("最新评论(共有" + model.comment_count + "条评论)");
                        tv_joiner_num.setText("" + model.praise_count);
                        SmileUtils.getSmiledText(NewEffectTestDiscussActivity.this,
                                StringUtils.formatString(model.content));

                        if (model.praise_status == 0) {
                            iv_is_praise.setSelected(false);
                            tv_joiner_num.setSelected(false);
                        } else {
                            iv_is_praise.setSelected(true);
                            tv_joiner_num.setSelected(true);
                        }
                        // A null or empty praiseuser list leaves the previous avatars in place
                        // instead of clearing them.
                        if (model.praiseuser != null && model.praiseuser.size() > 0) {
                            list.clear();
                            list.addAll(model.praiseuser);
                            joinUsersPicsDataListAdapter.notifyDataSetChanged();
                        }

                    }
                    // refresh is set before loadComment so that the page-1 result does not scroll
                    // the list.
                    refresh = true;
                    loadComment();
                } else if (msg.what == 313) {
                    if (pullToRefreshScrollView != null) {
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                    if (pageIndex <= 1) {
                        ActionCommentEntity model = new ActionCommentEntity();
                        model.setId(-1);
                        data.add(model);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                    }

                } else if (msg.what == 21872) {
                    ArrayList<ActionCommentEntity> model = (ArrayList<ActionCommentEntity>) msg.obj;
                    data.addAll(model);
                    Log.e("testzyr", "------------" + model.toString());
                    adapter.notifyDataSetChanged();

                    if (pullToRefreshScrollView != null) {
                        pullToRefreshScrollView.onRefreshComplete();
                    }

                    if (model != null && model.size() > 0) {

                        if (pageIndex > 1 && refresh == false) {
                            actionListView.setSelection((pageIndex - 1) * 10 + 2);
                        }

                        // Receiving page 1 while refresh is set clears the flag, so a later
                        // pull-up scrolls to its page again.
                        if (pageIndex == 1 && refresh == true) {
                            refresh = false;
                        }
                        if (isPost == true) {
                            actionListView.setSelection(2);
                        }
                        adapter.notifyDataSetChanged();
                    }

                } else if (msg.what == 26000) {

                    if (pullToRefreshScrollView != null) {
                        pullToRefreshScrollView.onRefreshComplete();
                    }

                    if (pageIndex <= 1) {
                        ActionCommentEntity model = new ActionCommentEntity();
                        model.setId(-1);
                        data.add(model);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
                    }

                } else if (msg.what == 631) {
                    BaseEntity model = (BaseEntity) msg.obj;
                    iv_is_praise.setSelected(true);
                    tv_joiner_num.setSelected(true);
                    tv_joiner_num.setText("(" + model.praise_count_ + ")");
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

        ;
    };
    /**
     * Latest detail entity. It is written by getGetNewEffectDetailDataCallBack and by the
     * GET_DETAIL branch. While it is still null, tagBrandContainer, tagProductContainer and
     * goFanter do nothing.
     */
    EffectDetailEntity model;

    /**
     * File the camera app writes its full-size image to. The capture branch of onActivityResult
     * reads it, may rotate and rewrite it, and saves a scaled copy elsewhere.
     */
    private String localCameraPath = PathUtils.getTmpPath();
    private static final int TAKE_CAMERA_REQUEST = 2;
    public static final int SELECT_FROM_LOCAL = 20;

    @OnClick(R.id.tagBrandContainer)
    public void tagBrandContainer() {
        // When brand_status is 0 it shows the not-shown message instead of opening the brand page.
        // Otherwise the brand id is passed under "bid".
        if (model != null) {
            if (model.brand_status == 0) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.detail_no_show_txt).show();
            } else {
                Bundle bundle = new Bundle();
                EasyLog.e("chuanzhi1", "bid:" + model.brand_id);
                bundle.putLong("bid", model.brand_id);
                gotoActivity(ProductionBrandLibraryActivity.class, bundle);
            }
        }

    }

    @OnClick(R.id.tagProductContainer)
    public void tagProductContainer() {
        if (model != null) {
            // The product page needs a shown brand and a nonzero product_status. With
            // product_status 0 the tap does nothing, not even a toast. The product id goes under
            // "gid" and the brand id under "bid".
            if (model.brand_status == 0) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.detail_no_show_txt).show();
            } else {

                if (model.product_status == 0) {

                } else {
                    Bundle bundle = new Bundle();
                    EasyLog.e("chuanzhi2", "id:" + model.id + "|bid:" + model.brand_id);
                    bundle.putLong("gid", model.product_id);
                    bundle.putLong("bid", model.brand_id);
                    gotoActivity(AllTestProductionDetailsActivity.class, bundle);
                }
            }
        }
    }

    /**
     * The soft-input mode is set before super.onCreate, so the window starts with the keyboard
     * hidden. ButterKnife.bind has to follow setContentView, or the required view lookups fail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_main_list_);
        ButterKnife.bind(this);

        getNewEffectDetailPresenter = new GetNewEffectDetailPresenter(this);

        Bundle extras = getIntent().getExtras();

        title_name.setText("化妆包");

        // The extras either carry a whole HomeDynamicEntity under HttpAction.GET_DETAIL, or
        // separate id, uid (default -1) and objtype (default 10) values. With no extras,
        // homeDynamicEntity stays null and loadEffectDetail stops with a data-error toast.
        if (extras != null) {
            homeDynamicEntity = (HomeDynamicEntity) extras.getSerializable(HttpAction.GET_DETAIL);
            if (homeDynamicEntity == null) {
                homeDynamicEntity = new HomeDynamicEntity();
                homeDynamicEntity.setPost_id(extras.getLong("id"));
                long uid = extras.getLong("uid", -1);
                homeDynamicEntity.setUid(uid);
                homeDynamicEntity.setObjtype(extras.getInt("objtype", 10));
            }
            id = homeDynamicEntity.getPost_id();
            uid = homeDynamicEntity.getUid();
        }
        integralToast = new IntegralToast(TrunkApplication.ctx);
        EasyLog.e("功效测试id = " + id);
        activityCommentListPresenter = new ActivityCommentListPresenter(this);
        activityPostPraisePresenter = new ActivityPostPraisePresenter(this);
        // setupView needs the bound views and the data and list collections, so it runs after bind
        // and before the first load fills them.
        setupView();

        // Starts from page 1 with refresh off. refresh is set true again once the detail arrives.
        pageIndex = 1;
        refresh = false;
        loadEffectDetail();

        // Hides the navigation bar. Any failure is ignored, and the screen still loads.
        try {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isPost here means that results arriving after a return to this screen do not
        // jump to row 2 unless isPost is set again.
        isPost = false;
    }

    /**
     * The adapters wrap data and list, which later code changes in place, so those collection
     * objects must never be reassigned. Pull mode BOTH turns pull-down into a full reload and
     * pull-up into a request for the next comment page.
     */
    public void setupView() {
        tag_out = AnimationUtils.loadAnimation(this, R.anim.tag_out);
        tag_in = AnimationUtils.loadAnimation(this, R.anim.tag_in);
        btn_camera.setVisibility(View.GONE);
        adapter = new CommentListAdapter(this, data);
        actionListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(this);
        actionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any comment row only resets the input bar and its reply ids.
                resetInit();
            }
        });

        join_user_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        joinUsersPicsDataListAdapter = new JoinUsersListAdapter(list, NewEffectTestDiscussActivity.this);
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);

        // 跳转到用户详细资料
        join_user_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long _id) {
                // position indexes list, the same collection the grid adapter displays.
                Praiseuser model = list.get(position);
                if (model != null) {
                    Bundle bundle = new Bundle();
                    long fid = model.getFrom_uid();
                    EasyLog.e("fid = " + fid);
                    // FanCenterActivity receives the id as an int under "uid".
                    bundle.putInt("uid", model.getFrom_uid());
                    gotoActivity(FanCenterActivity.class, bundle);
                }
            }
        });

    }

    private void setParam() {
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    @OnClick(R.id.popupShareBtn)
    public void popupShareBtn() {
        popupShare();
    }

    @OnClick(R.id.ivComment)
    public void putComment() {
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.REPLY);
        model.setObjtype(HttpAction.OBJ_TYPE.ADD_BUY_CAR.getValue());
        model.setPost_id(id);
        model.setParent_id(0);
        model.setActivity_img("");
        writeComment(model, true);
    }

    @OnClick(R.id.delete_img)
    public void delete_img() {
        // Replacing the buffer discards the attached photo's Base64. upload_path still holds the
        // old path.
        base_code_64_img = new StringBuffer("");
        ll_image_display.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_face)
    public void btn_face() {
        ll_image_display.setVisibility(View.GONE);
        imm.showSoftInput(et_sendmessage, 2);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_face.setVisibility(View.INVISIBLE);
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(et_sendmessage, 2);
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
            imm.showSoftInput(et_sendmessage, 2);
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

    public void showKeyboard() {
        // Focus is requested after showSoftInput, so the keyboard is asked for before the EditText
        // becomes focused.
        imm.showSoftInput(et_sendmessage, 2);
        et_sendmessage.requestFocus();
    }

    /**
     * activity名称
     */
    @Override
    protected String getActivityName() {
        return "NewEffectTestDiscussActivity";
    }

    /**
     * 举报
     */
    @Override
    public void reportComment(ReportCommentEntity model) {
        // Only a failure gives feedback; a successful report is silent.
        if (!isSuccess(model.getCode())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "" + model.getMessage()).show();
        }
    }

    /**
     * 确认举报框
     */
    private void reportCommentComfirmed() {
        // Both buttons dismiss the dialog first. Button 1 then sends an empty ReportCommentEntity
        // through a new ReportCommentPresenter.
        final NiftyDialogBuilder reportDialog = DialogBuilder
                .twoBtnDialogBuilder(
                        this,
                        getResources().getString(
                                R.string.report_comfirmed));
        reportDialog.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                ReportCommentEntity model = new ReportCommentEntity();
                new ReportCommentPresenter(NewEffectTestDiscussActivity.this).report_comfirmed(
                        TrunkApplication.ctx, model);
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

    public void resetInit() {
        // Clears the reply ids and the input text and hint, hides the keyboard and both panels,
        // and shows the face button, which returns the input bar to its starting state.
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
     * 点赞
     */
    @Override
    public void praise(BaseEntity model) {
        // The entity is attached to both outcomes because both handler branches read it:
        // praise_count_ and credit on success, the message on failure.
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

    @Override
    public void commentPraiseCallBack(BaseEntity model) {
        // Uses its own codes so that a comment like does not change the post's like icon, which
        // 631 does.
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

    /**
     * 释放图片资源
     */
    private void destoryBimap() {
        // photo is set to null after recycling, so a second call does nothing.
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }


    /**
     * Camera option: dismisses and drops the chooser dialog and frees the previous bitmap. The
     * camera starts only when external storage is mounted; otherwise a toast is shown.
     */
    public void btn_register_photo1() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        destoryBimap();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            selectPicFromCamera();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
        }
    }

    /**
     * Opens the in-app image chooser under SELECT_FROM_LOCAL. The chosen image comes back through
     * onActivityResult.
     */
    public void btn_register_photo2() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        Intent intent = new Intent(NewEffectTestDiscussActivity.this, SelectorImageMainActivity.class);
        startActivityForResult(intent, SELECT_FROM_LOCAL);
        this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    public void btn_register_photo3() {
        // Cancel option: dismisses the dialog but, unlike the other two options, keeps the
        // reference.
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }
    }

    public void selectPicFromCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size image to localCameraPath instead of
        // returning a thumbnail in the result, which is why the capture branch reads that file.
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_FROM_LOCAL && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Log.e("BaseActivity", "uri = " + uri);
            if (data != null) {
                String path = "";
                // 得到图片的全路径
                try {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // A content Uri is resolved through its "_data" column. When the query
                        // returns no cursor, the Uri's own path is treated as a file path instead.
                        Cursor cursor = getContentResolver().query(
                                selectedImage, null, null, null, null);
                        if (cursor != null) {
                            String picturePath;
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex("_data");
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                            // Both a null column value and the literal text "null" count as not
                            // found.
                            if (picturePath == null
                                    || picturePath.equals("null")) {
                                AppToast.toastMsgCenter(
                                        TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            path = picturePath;
                            Log.e("BaseActivity", "picturePath = " + picturePath);
                        } else {
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx,
                                        "找不到图片").show();
                                return;
                            }
                            Log.e("BaseActivity", "file.getAbsolutePath() = "
                                    + file.getAbsolutePath());
                            path = file.getAbsolutePath();
                        }
                    }
                    // path stays empty when the result carried no Uri, and in that case nothing is
                    // displayed or encoded.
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
        } else if (TAKE_CAMERA_REQUEST == requestCode
                && resultCode == RESULT_OK) {
            try {
                upload_path = localCameraPath;
                Log.e("BaseActivity", "localCameraPath = " + localCameraPath);
                String objectId = Utils.uuid();
                final String newPath = PathUtils.getChatFilePath(objectId);
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no
                // pixel memory is allocated.
                BitmapFactory.decodeFile(localCameraPath, options);
                int maxWidth = 3000;
                int maxHeight = 3000;
                int inSampleSize = 1;
                EasyLog.d("outWidth=" + options.outWidth + " outHeight=" + options.outHeight);
                // inSampleSize is the larger of the two rounded-up ratios. For example, a
                // 7000x3000 image gives ceil(2.33) = 3 and ceil(1.0) = 1, so 3.
                if (options.outWidth > maxWidth || options.outHeight > maxHeight) {
                    double widthRatio = Math.ceil(options.outWidth * 1.0 / maxWidth);
                    double heightRatio = Math.ceil(options.outHeight * 1.0 / maxHeight);
                    inSampleSize = (int) Math.max(widthRatio, heightRatio);
                }
                EasyLog.d("inSampleSize=" + inSampleSize);
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeFile(localCameraPath, options);

                post_img.setImageBitmap(bitmap);
                Matrix matrix = new Matrix();

                // When readPictureDegree reports a nonzero angle, the pixels are rotated and
                // written back to localCameraPath at quality 100, so the file's pixels match the
                // rotation.
                int degree = PhotoUtils.readPictureDegree(localCameraPath);
                if (degree != 0) {
                    matrix.postRotate(degree);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true);
                    FileOutputStream out = new FileOutputStream(new File(
                            localCameraPath));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                }

                final int w = bitmap.getWidth();
                final int h = bitmap.getHeight();

                int newW = w;
                int newH = h;
                // Keeps the aspect ratio with the longer side at 3000. For example, a 4500x2000
                // bitmap becomes 3000x1333, because 2000*3000/4500 = 1333.3 is truncated. A square
                // image takes the else branch and becomes 3000x3000.
                if (w > maxWidth || h > maxHeight) {
                    if (w > h) {
                        newW = maxWidth;
                        newH = (int) (h * 3000 * 1.0 / w);
                    } else {
                        newH = maxHeight;
                        newW = (int) (w * 3000 * 1.0 / h);
                    }
                }

                final Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,
                        newW, newH, false);

                FileOutputStream outputStream = null;
                try {
                    // Written at JPEG quality 80 to a new path named by a fresh uuid, so
                    // localCameraPath keeps the full-quality rotated image.
                    outputStream = new FileOutputStream(newPath);
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 80,
                            outputStream);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Both bitmaps are freed once the JPEG is on disk. The Base64 and the displayed
                // image are both taken from newPath.
                recycle(newBitmap);
                recycle(bitmap);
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
     * Accepts null and skips a bitmap that is already recycled. System.gc is only a request to the
     * runtime.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }


    /**
     * 分享
     */
    private void popupShare() {
        // Any exception, including one caused by model still being null before the detail loads,
        // is caught, and the share button then does nothing. Sharing runs only when isGoLogin
        // returns false, and a successful share queues addCredit on the executor.
        try {
            // The URL is the share base followed by model.id and an objtype query parameter with
            // the ADD_BUY_CAR value.
            String shareUrl = HttpBuilder.SHOW_AND_EFFECT_SHARE
                    + model.id
                    + "&objtype="
                    + HttpAction.OBJ_TYPE.ADD_BUY_CAR.getValue();
            EasyLog.e("shareUrl = " + shareUrl);
            EasyLog.e("shareUrl =title--> " + model.share_title);
            EasyLog.e("shareUrl =content--> " + model.share_content);
            if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil.getInstance().share(this, model.share_title + " ", model.share_content + " ", shareUrl, logo, model.img + "", new UMShareUtil.ShareAction() {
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
    public void shareAddCredit(final BaseEntity model) {
        // Posting to mHandler shows the toast on the thread that created the activity, whichever
        // thread the presenter calls back on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (model != null) {
                        if (model.getCredit_() > 0) {
                            new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Field initializers all run when the activity is constructed, so mHandler exists before any
     * callback posts to it, even though it is declared below the methods that use it.
     */
    private Handler mHandler = new Handler();

    @Override
    public void getDetailCallBack(DetailEntity model) {

    }

    /**
     * 执行分享加积分
     */
    private void addCredit() {
        // Sends a credit request for this post id with objtype OBJTYPE_FACE_MASK. popupShare
        // already calls this from an executor task, so the request is queued a second time rather
        // than run inline.
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(
                this);
        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        model.setPost_id(id);
        model.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(
                TrunkApplication.ctx, model));
    }

    /**
     * 加积分回调
     */
    @Override
    public void addCredit(final BaseEntity model) {
        // Same UI-thread hand-off as shareAddCredit: a toast appears only for a non-null entity
        // with a positive credit.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (model != null) {
                        if (model.getCredit_() > 0) {
                            new IntegralToast(TrunkApplication.ctx).show(
                                    model.getCredit_());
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
        // Unbinding after super.onDestroy sets the views to null. The null checks on
        // pullToRefreshScrollView in loadEffectDetail, commentList and dataHandler keep a late
        // response from failing on it.
        ButterKnife.unbind(this);
    }

    private void loadEffectDetail() {
        // Stops with a toast when there is no entity or no network; on a network failure it also
        // ends any running pull. Otherwise it shows the loading dialog and runs the detail
        // request.
        if (homeDynamicEntity == null) {
            AppToast.toastMsgCenter(
                    TrunkApplication.ctx,
                    R.string.data_error).show();
            return;
        }
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
            if (pullToRefreshScrollView != null) {
                pullToRefreshScrollView.onRefreshComplete();
            }
            return;
        }
        loadingDialog(getResources().getString(R.string.mytoiletry_bag_loading));
        HttpBuilder.executorService.execute(getNewEffectDetailPresenter.getHttpRunnable(this, homeDynamicEntity));
    }

    @Override
    public void getGetNewEffectDetailDataCallBack(EffectDetailEntity model) {
        // The dialog is dismissed and model is stored before any view work, so the click handlers
        // see the new entity even if filling the views throws. Any exception is caught, and its
        // stack trace is only kept in a local string.
        dialogDismiss();
        this.model = model;
        try {
            if (pullToRefreshScrollView != null) {
                pullToRefreshScrollView.onRefreshComplete();
            }
            if (model != null) {
                DetailUserEntity user = model.user;
                ImageUtils.frescoImageDisplay(master_pic, user.getHeadimg());
                ImageUtils.frescoImageDisplay(user_pic, user.getHeadimg());
                try {
                    usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync(
                            "drawable://" + BaseFragment.getUserTypeId(user.getGroupid())));
                } catch (Exception e) {
                    EasyLog.e(e.toString());
                }
                tv_nickname.setText(StringUtils.formatString(user.getNickname()));
                tv_userstate.setText(BaseFragment.userType((int) user.getGroupid()) + " | " + SessionBuilder.getSkinTypeByKey("" + user.getSkin()));
                tv_text1.setText(StringUtils.formatString(model.text1));
                tv_text2.setText(StringUtils.formatString(model.text2));
                tv_text3.setText(StringUtils.formatString(model.text3));
                tv_joiner_num.setText("" + model.praise_count);
                // The brand tag shows when brand_name is not blank. The product tag needs both
                // names, so a product with a blank brand hides both tags.
                if (!StringUtils.isBlank(model.brand_name)) {
                    tagBrandContainer.setVisibility(View.VISIBLE);
                    tvBrandName.setText(StringUtils.formatString(model.brand_name));
                } else {
                    tagBrandContainer.setVisibility(View.GONE);
                    tagProductContainer.setVisibility(View.GONE);
                }
                if (!StringUtils.isBlank(model.brand_name) && !StringUtils.isBlank(model.product_name)) {
                    tagBrandContainer.setVisibility(View.VISIBLE);
                    tagProductContainer.setVisibility(View.VISIBLE);
                    tvProductName.setText(StringUtils.formatString(model.product_name));
                } else {
                    tagProductContainer.setVisibility(View.GONE);
                }
                // The title switches from the fixed initial text to the product name once the
                // detail loads.
                title_name.setText(StringUtils.formatString(model.product_name));
                ImageUtils.frescoImageDisplay(head_img, model.img);
                head_description.setText(StringUtils.formatString(model.content));
                tv_skinrun_basevalue.setText(""+model.skinrun_base);
                tv_skinstatus.setText(SessionBuilder.getSkinTypeByKey(""+user.getSkin()));
                tv_sock_water.setText(""+model.avg_water1);
                tv_keep_water.setText(""+model.avg_water2);
                tv_long_keep_water_.setText(""+model.avg_water3);

                BaseFragment.getUserTypeId(user.getGroupid());
                EasyLog.e("regions = " + user.getRegions());
                if (user.getGroupname() == null) {
                    BaseFragment.userType((int) user.getGroupid());
                } else {
                    user.getGroupname();
                }

                tvCommentCount.setText("最新评论(共有" + model.comment_count + "条评论)");
                tv_joiner_num.setText("(" + model.praise_count + ")");
                SmileUtils.getSmiledText(NewEffectTestDiscussActivity.this, StringUtils.formatString(model.content));

                if (model.praise_status == 0) {
                    iv_is_praise.setSelected(false);
                    tv_joiner_num.setSelected(false);
                } else {
                    iv_is_praise.setSelected(true);
                    tv_joiner_num.setSelected(true);
                }
                if (model.praiseuser != null && model.praiseuser.size() > 0) {
                    list.clear();
                    list.addAll(model.praiseuser);
                    joinUsersPicsDataListAdapter.notifyDataSetChanged();
                }

                // refresh is set before the comment load so that page 1 does not scroll the list.
                refresh = true;
                loadComment();

                // Removing earlier entries keeps a pull-down reload from adding a second copy of
                // the experiences.
                if (ll_function_contanier.getChildCount() > 0) {
                    ll_function_contanier.removeAllViews();
                }
                ArrayList<WriteExperienceRecord_> experiences = model.experiences;
                // A null experiences list throws here. The catch below then ends the update after
                // loadComment has already started.
                for (WriteExperienceRecord_ item : experiences) {
                    View convertView = null;
                    // Type 1 inflates a text row, type 2 an image loaded from content parsed as a
                    // Uri, and type 3 a reading row with time, state and water value.
                    switch (item.type) {
                        case 1:
                            convertView = LayoutInflater.from(this).inflate(R.layout.effect_desc_item, null);
                            TextView item_description = ButterKnife.findById(convertView, R.id.item_description);
                            item_description.setText(StringUtils.formatString(item.content));
                            break;
                        case 2:
                            convertView = LayoutInflater.from(this).inflate(R.layout.effect_img_item, null);
                            SimpleDraweeView img_view = ButterKnife.findById(convertView, R.id.img_view);
                            img_view.setController(Fresco.newDraweeControllerBuilder().setControllerListener(new SimpleDraweeViewDownloadListener(img_view)).setUri(Uri.parse("" + item.content)).build());
                            break;
                        case 3:
                            convertView = LayoutInflater.from(this).inflate(R.layout.effect_record_item, null);
                            View user_status_layout = ButterKnife.findById(convertView, R.id.user_status_layout);
                            TextView use_status_txt = ButterKnife.findById(convertView, R.id.use_status_txt);
                            TextView tv_time = ButterKnife.findById(convertView, R.id.effect_test_time);
                            TextView tv_state = ButterKnife.findById(convertView, R.id.effect_test_value_status);
                            TextView tv_value = ButterKnife.findById(convertView, R.id.effect_test_value);
                            // A water_type of "1" gets the first color and label; every other
                            // value, including null, gets the second.
                            if ("1".equals(item.water_type)) {
                                user_status_layout.setBackgroundColor(0xFF703E31);
                                use_status_txt.setText("使用前");
                            } else {
                                user_status_layout.setBackgroundColor(0xFF00A388);
                                use_status_txt.setText("使用后");
                            }
                            tv_time.setText(StringUtils.formatString(item.test_time));
                            tv_state.setText(StringUtils.formatString(item.teststate));
                            // The water value is shown with a percent sign appended, so 45 becomes
                            // 45%.
                            tv_value.setText(item.water+"%");
                            break;
                        default:
                            break;
                    }
                    ll_function_contanier.addView(convertView);
                }
            }
        } catch (Exception e) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
        }
    }

    @OnClick(R.id.user_pic)
    public void goFanter() {
        // Casting uid to int keeps only its low 32 bits, so an id above Integer.MAX_VALUE would
        // reach FanCenterActivity changed.
        if (model == null) {
            return;
        }
        Bundle bundle = new Bundle();
        long fid = model.uid;
        EasyLog.e("fid = " + fid);
        bundle.putInt("uid", (int) model.uid);
        gotoActivity(FanCenterActivity.class, bundle);
    }

    /**
     * 加载评论详情
     */
    private void loadComment() {
        // With no network it ends any running pull, undoes a pull-up increment without going below
        // page 1, and returns. Otherwise it requests page pageIndex of this post's comments and
        // recreates the presenter if needed.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(
                    TrunkApplication.ctx,
                    R.string.no_network).show();
            if (pullToRefreshScrollView != null) {
                pullToRefreshScrollView.onRefreshComplete();
            }
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        if (activityCommentListPresenter == null) {
            activityCommentListPresenter = new ActivityCommentListPresenter(this);
        }
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.GET_LIST);
        model.setObjtype(HttpAction.OBJ_TYPE.ADD_BUY_CAR.getValue());
        model.setPost_id(id);
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(
                activity, model));
    }


    @Override
    public void commentList(ArrayList<ActionCommentEntity> model) {
        // Returns at once if the views have already been unbound.
        if (pullToRefreshScrollView == null) {
            return;
        }
        pullToRefreshScrollView.onRefreshComplete();
        // Page 1 replaces data and later pages append to it. An empty or null page shows a toast
        // and undoes the increment; for example, pageIndex 3 with no rows goes back to 2, so the
        // next pull-up asks for page 3 again.
        if (model != null && model.size() > 0) {
            if (pageIndex == 1) {
                data.clear();
            }
            data.addAll(model);
            EasyLog.e("data=======" + data);
            adapter.setDatas(data);
            LTestUtil.setListViewHeightBasedOnChildren(actionListView);


        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了～").show();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }

    }


    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // Records the time of this pull in the loading layout's last-updated label.
        String label = format.format(new Date());

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
        // Full reload: page 1, refresh on, isPost off, then the detail request, which chains into
        // loadComment.
        pageIndex = 1;
        refresh = true;
        isPost = false;
        loadEffectDetail();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is raised before the request; commentList lowers it again if the page
        // is empty, loadComment if there is no network.
        pageIndex++;
        // Clearing isPost stops the 21872 branch from jumping to row 2 when the next page arrives.
        isPost = false;
        loadComment();
    }

    @Override
    public void comment(BaseEntity model) {
        super.comment(model);
        dialogDismiss();
        if (isSuccess(model.getCode())) {
            if (model.getCredit_() > 0) {
                new IntegralToast(activity).show(model.getCredit_());
            }
            pageIndex = 1;
            loadComment();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage()).show();
        }
    }

    @OnClick(R.id.praise_container)
    protected void doPraise() {
        // Likes the current post with objtype 10 and position 0 through the base class's doPraise
        // overload.
        PraiseEntity model = new PraiseEntity();
        model.setObjtype(objtype);
        model.setPost_id(id);
        model.setPosition(0);
        doPraise(model);
    }

    @Override
    public void praiseCallBack(BaseEntity entity) {
        super.praiseCallBack(entity);
        try {
            if (entity != null) {
                if (isSuccess(entity.getCode())) {
                    if (entity.objtype_ == HttpAction.OBJ_TYPE.COMMENT.getValue()) {

                    } else {
                        if (entity.getCredit_() < 0) {
                            tv_joiner_num.setText("(" + entity.praise_count_ + ")");
                            iv_is_praise.setSelected(false);
                            tv_joiner_num.setSelected(false);
                        } else {
                            tv_joiner_num.setText("(" + entity.praise_count_ + ")");
                            iv_is_praise.setSelected(true);
                            tv_joiner_num.setSelected(true);
                        }
                        if (entity.getCredit_() > 0) {
                            new IntegralToast(this).show(entity.getCredit_());
                        }
                    }
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage()).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
