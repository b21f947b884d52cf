/*
 * Shows the result of a skin test, lets the user write a note with emoticons, and publishes that
 * note. If a share platform is selected, it also opens ScreenShotSkinActivity and later shares the
 * screenshot that comes back as an event. onCreate binds the views, registers for the
 * "SKIN_SHOT_SCREEN" KVO event and fills the labels from the stored record; onDestroy undoes the
 * binding and the registration. Tapping ivStartShare uploads the note on the shared executor.
 * sharePlam, set by the two share buttons, decides three things: whether the screenshot screen
 * opens, which share call onEvent makes, and whether a successful upload finishes the activity.
 * The callbacks post their UI work through mHandler.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.facedemo.KeyboardFrameLayout;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.DBService;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.SkinResultDealer;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.AddCreditPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.UpLoadSkinMoodPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.BaseImageEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;
import com.veldarel.hjy.view.IntegralToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.sso.UMSsoHandler;

public class SkinResultActivity extends BaseActivity implements View.OnClickListener, KVO.Observer,
        UpLoadSkinMoodPresenter.IPublisSkintMood, AddCreditPresenter.IAddCredit, Pm9AddCreditPresenter.IPm9AddCreditView {

    @Bind(R.id.textViewTestPart)
    TextView textViewTestPart;
    @Bind(R.id.scrollView1)
    ScrollView scrollView1;
    @Bind(R.id.tvWaterValue)
    TextView tvWaterValue;
    @Bind(R.id.tvOilValue)
    TextView tvOilValue;
    // 水分 油分 弹性
    private float waterValues = 0;
    private float oilValues = 0;
    private float flexibleValues = 0;
    @Bind(R.id.tvFlexibleValue)
    TextView tvFlexibleValue;
    // 部位
    private String area;
    // 检测ID
    private String TestId;
    // 检查原图Path
    private String path;
    @Bind(R.id.imageViewBig)
    ImageView imageViewBig;
    @Bind(R.id.ivStartShare)
    ImageView ivStartShare;
    @Bind(R.id.editTextWord)
    EditText editTextWord;
    @Bind(R.id.ivIsToMain)
    ImageView ivIsToMain;
    @Bind(R.id.wxShare)
    View wxShare;
    @Bind(R.id.sinaShare)
    View sinaShare;
    /**
     * Platform codes kept in sharePlam and only compared for equality; NO_SHARE equals sharePlam's
     * starting value, so nothing is shared until a share button is selected.
     */
    private final int WXShare = 290;
    private final int SinaShare = 308;
    private final int NO_SHARE = 0;
    // 分享 平台
    private int sharePlam = 0;

    // 编辑框 选择
    @Bind(R.id.et_sendmessage)
    EditText et_sendmessage;
    /**
     * Static, so it is shared across instances; both toolbar buttons set it, and the size listener
     * clears it after it shows FaceRelativeLayout.
     */
    static boolean isFaceShow = false;
    @Bind(R.id.FaceRelativeLayout)
    View FaceRelativeLayout;
    @Bind(R.id.show_publish_layout)
    KeyboardFrameLayout show_publish_layout;
    InputMethodManager imm;
    @Bind(R.id.btn_face)
    ImageView btn_face;
    @Bind(R.id.btn_set_mode_keyboard)
    ImageView btn_set_mode_keyboard;
    @Bind(R.id.btn_camera)
    ImageView btn_camera;
    @Bind(R.id.btn_send)
    View btn_send;
    @Bind(R.id.ll_facechoose)
    View ll_facechoose;
    @Bind(R.id.vp_contains)
    ViewPager vp_contains;
    private String content = "";
    private Bitmap mBitmap;

    private boolean toMainSwitch = true;

    private String TAG = "SkinResultShareActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any toolbar handler runs, because btn_face and btn_set_mode_keyboard
        // both call imm.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With adjust-resize the window shrinks when the keyboard opens, which lets
        // show_publish_layout change size; the keyboard starts hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        TrunkApplication.ctx.getKvo().registerObserver("SKIN_SHOT_SCREEN", this);
        setContentView(R.layout.skin_share_activity);
        ButterKnife.bind(this);
        // The starting intent must carry extras with a "PATH" string, the local photo path that is
        // displayed and uploaded later; an intent without extras throws here.
        path = getIntent().getExtras().getString("PATH");
        // Runs after bind and after path is read, because setValue uses both the views and path.
        initView();

        // The panel starts hidden, and the static append state is reset, since statics keep their
        // values from an earlier instance.
        FaceRelativeLayout.setVisibility(View.GONE);
        isAppend = false;
        cString = "";
        // 输入内容追加到编辑框并转换表情
        et_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rebuilds editTextWord as cString plus the whole current
                // et_sendmessage text, with emoticon codes turned into images by SmileUtils.
                // cString is captured once, when appending starts. Example: editTextWord holds
                // "Hi"; typing "a" then "b" gives "Hia" and then "Hiab", not "Hiaab".
                if (!TextUtils.isEmpty(s)) {
                    if (!isAppend) {
                        cString = editTextWord.getText().toString();
                        isAppend = true;
                    }
                    Spannable spannableString = SmileUtils.getSmiledText(TrunkApplication.ctx,
                            StringUtils.formatString(cString) + StringUtils.formatString("" + s));
                    editTextWord.setText(spannableString, TextView.BufferType.SPANNABLE);
                    // setText resets the cursor, so it is moved back to the end of the rebuilt
                    // text.
                    editTextWord.setSelection(editTextWord.getText().toString().length());
                } else {
                    // Emptying et_sendmessage also clears editTextWord, including the text it held
                    // before appending began, and restarts the capture.
                    editTextWord.setText("");
                    cString = "";
                    isAppend = false;
                    contentBuffer = new StringBuffer("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 软键盘 监听
        show_publish_layout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key to normal handling.
                return false;
            }
        });
        // 虚拟键盘 监听
        show_publish_layout.setOnSizeChangedListener(new KeyboardFrameLayout.OnSizeChangedListener() {

            //软键盘弹起和关闭事件
            @Override
            public void onSizeChanged(boolean isChanged) {
                // Traced on the flags: a reported change while isFaceShow is set, as after a
                // toolbar tap, shows the panel once and clears the flag; no change while the flag
                // is clear hides the panel.
                if (isChanged && isFaceShow) {
                    isFaceShow = false;
                    FaceRelativeLayout.setVisibility(View.VISIBLE);
                }
                if (!isChanged && !isFaceShow) {
                    FaceRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
        // Click and gaining focus both go to editTextWord_. The tap that first focuses the field
        // and later taps on the already-focused field both open the input panel.
        editTextWord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editTextWord_();
            }
        });
        editTextWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextWord_();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销
        ButterKnife.unbind(this);
        // Removes this activity from the app-wide KVO, so events are no longer delivered to a
        // destroyed instance.
        TrunkApplication.ctx.getKvo().removeObserver("SKIN_SHOT_SCREEN", this);
    }

    private void initView() {
        // Starts selected to match toMainSwitch's initial true value.
        ivIsToMain.setSelected(true);
        ivIsToMain.setOnClickListener(this);
        setValue();
        addListener();
    }

    // 脸 按钮 显示
    @OnClick(R.id.btn_face)
    public void btn_face() {
        // Setting isFaceShow makes the next reported size change show FaceRelativeLayout. The
        // method then swaps the toolbar to the keyboard button and toggles ll_facechoose: a
        // visible grid is hidden and the keyboard requested, otherwise the grid shows and the
        // keyboard hides.
        isFaceShow = true;
        imm.showSoftInput(editTextWord, InputMethodManager.SHOW_FORCED);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_face.setVisibility(View.INVISIBLE);
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(editTextWord, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(editTextWord.getWindowToken(), 0);
        }
    }

    // 键盘 按钮显示
    @OnClick(R.id.btn_set_mode_keyboard)
    public void btn_set_mode_keyboard() {
        // Same toggle of ll_facechoose as btn_face, with the toolbar buttons swapped back the
        // other way, and without btn_face's first keyboard request.
        isFaceShow = true;
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(editTextWord, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(editTextWord.getWindowToken(), 0);
        }
    }

    public void editTextWord_() {
        EasyLog.e("editTextWord_.........");
        // Scrolls to screen height plus 300 px to bring the bottom input area into view;
        // smoothScrollTo clamps this to the real scroll range.
        scrollView1.smoothScrollTo(0, TrunkApplication.screenSize.y + 300);
        ll_facechoose.setVisibility(View.GONE);
        FaceRelativeLayout.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    public void showKeyboard() {
        // Replaces the whole soft-input mode set in onCreate, keeping the resize flag.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // 赋值
    private void setValue() {
        // getRecord may return null; then the values stay 0 and area and TestId stay null, so the
        // labels read 0.0%, 0.0% and 0.
        UpLoadSkinResultEntity entity = new SkinResultDealer().getRecord();
        if (entity != null) {
            waterValues = entity.getWater();
            oilValues = entity.getOil();
            flexibleValues = entity.getElasticity();
            area = entity.getArea();
            TestId = entity.getTest_id();
        }

        Log.e(TAG, "=========测试Id:" + TestId);
        // One decimal place, e.g. 45.26 shows as "45.3%"; the int cast below truncates elasticity,
        // so 62.9 shows as "62".
        tvWaterValue.setText(String.format("%1.1f", waterValues)+"%");
        tvOilValue.setText(String.format("%1.1f", oilValues)+"%");
        // 弹性不带小数
        tvFlexibleValue.setText("" + (int) flexibleValues);

        textViewTestPart.setText("完成 " + StringUtils.getShowPart(area) + " 测试");
        ImageLoader.getInstance().displayImage("file://" + path, imageViewBig);
    }

    // 微信 选中 点击事件
    @OnClick(R.id.wxShare)
    public void wxShareSelect() {
        // Selecting one platform deselects the other, so sharePlam names at most one; tapping the
        // selected one again sets NO_SHARE. Example: wx selected, then tap sina, gives sharePlam
        // == SinaShare with wx cleared.
        if (wxShare.isSelected()) {
            wxShare.setSelected(false);
            sharePlam = NO_SHARE;
        } else {
            wxShare.setSelected(true);
            sharePlam = WXShare;
            sinaShare.setSelected(false);
        }
    }

    // 新浪 选中 点击事件
    @OnClick(R.id.sinaShare)
    public void sinaShareSelect() {
        if (sinaShare.isSelected()) {
            sinaShare.setSelected(false);
            sharePlam = NO_SHARE;
        } else {
            sinaShare.setSelected(true);
            sharePlam = SinaShare;
            wxShare.setSelected(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 按钮事件 监听
    private void addListener() {
        findViewById(R.id.skinShareBack).setOnClickListener(this);
        ivStartShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivStartShare:
                // The note is always uploaded. The screenshot screen opens only when a platform is
                // selected, and this activity stays open to receive the resulting SKIN_SHOT_SCREEN
                // event.
                content = "" + editTextWord.getText().toString();
                publishMood(content);
                if (sharePlam != NO_SHARE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH", path);
                    bundle.putString("CONTENT", content);
                    gotoActivity(ScreenShotSkinActivity.class, bundle);
                }
                break;
            case R.id.skinShareBack:
                // Releases DealPhotoActivity's static bitmaps before leaving through the back
                // button.
                releaseBitmap();
                finish();
                break;
            case R.id.ivIsToMain:
                // Flips toMainSwitch and keeps ivIsToMain's selected state equal to it.
                if (toMainSwitch) {
                    toMainSwitch = false;
                    ivIsToMain.setSelected(false);
                } else {
                    toMainSwitch = true;
                    ivIsToMain.setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    private void publishMood(final String content) {
        // The upload runs on HttpBuilder's shared executor with this activity as the presenter's
        // callback; the result comes back through publishCallBack.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                UpLoadSkinMoodPresenter upLoadPresenter = new UpLoadSkinMoodPresenter(SkinResultActivity.this);
                upLoadPresenter.doGet(SkinResultActivity.this, TestId, content, path);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // 设置 页面 切换 动画
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
    }

    @Override
    protected String getActivityName() {
        return "SkinResultActivity";
    }

    // 回收scale 处理后图片
    public void releaseBitmap() {
        // Recycles each static bitmap held by DealPhotoActivity through PhotoUtils, then empties
        // ImageLoader's memory cache.
        PhotoUtils.recycle(DealPhotoActivity.mBitmap_);
        PhotoUtils.recycle(DealPhotoActivity.original);
        PhotoUtils.recycle(DealPhotoActivity.movie);
        PhotoUtils.recycle(DealPhotoActivity.saturday);
        PhotoUtils.recycle(DealPhotoActivity.lomo);
        PhotoUtils.recycle(DealPhotoActivity.bright);
        PhotoUtils.recycle(DealPhotoActivity.filterBitmap);
        PhotoUtils.recycle(DealPhotoActivity.mBitmap);
        PhotoUtils.recycle(DealPhotoActivity.nativeBitmap);
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Static, so it survives this activity and is shared with the TextWatcher. It is reset in
     * onCreate and when et_sendmessage becomes empty.
     */
    static boolean isAppend = false;
    /**
     * The text editTextWord held when appending began; it is prefixed to every rebuild.
     */
    static String cString = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = UMShareUtil.getInstance().getUmsocialService().getConfig().getSsoHandler(requestCode);
        // Only a request code that yields an SSO handler is forwarded; other results pass through
        // untouched.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 增加分享积分
     */
    private void addCredit() {
        // Asks for share credit tied to TestId. A null or non-numeric TestId makes parseLong
        // throw; the exception is printed and the request is still sent without post_id.
        Pm9AddCreditPresenter addCreditPresenter = new Pm9AddCreditPresenter(this);
        ShareEntityModel shareEntityModel = new ShareEntityModel();
        shareEntityModel.setAction(HttpAction.PM9_ADD_CREDIT);
        try {
            shareEntityModel.setPost_id(Long.parseLong(TestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareEntityModel.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(addCreditPresenter.getHttpRunnable(TrunkApplication.ctx, shareEntityModel));
    }

    StringBuffer contentBuffer = new StringBuffer("");

    @Override
    public void onEvent(String event, Object... args) {
        // Only the screenshot event is handled; args[0] must be a Bitmap, so a missing or
        // different argument throws.
        if (event.equals("SKIN_SHOT_SCREEN")) {
            // 获取分享 过来的Bitmap
            final Bitmap bitmap = (Bitmap) args[0];
            if (bitmap != null) {
                // The platform selected when the event arrives picks the share call, and any other
                // value does nothing. On success the bitmap is recycled and credit is requested;
                // on failure nothing happens and the bitmap is kept.
                switch (sharePlam) {
                    case WXShare:
                        UMShareUtil.getInstance().WXCShareImage(this, " ", bitmap, new UMShareUtil.ShareAction() {

                            @Override
                            public void onSuccess() {
                                postShareResult();
                                bitmap.recycle();
                                addCredit();
                            }

                            @Override
                            public void onFaile() {

                            }

                        });
                        break;
                    case SinaShare:
                        UMShareUtil.getInstance().sinaShareImage(this, " ", bitmap, new UMShareUtil.ShareAction() {

                            @Override
                            public void onSuccess() {
                                postShareResult();
                                bitmap.recycle();
                                addCredit();
                            }

                            @Override
                            public void onFaile() {

                            }
                        });
                        break;

                    default:
                        break;
                }

            }
        }
    }

    // 上传 分享结果
    private void postShareResult() {

    }

    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void publishCallBack(final BaseImageEntity model) {
        // On success the processed bitmaps and stored show entities are cleared. The activity
        // finishes only when no platform is selected, because otherwise the share flow through
        // onEvent still needs it. A null model throws inside the try and is only printed.
        mHandler.post(new Runnable() { //使用Handler投递任务到主线程执行
            public void run() {
                try {
                    if (isSuccess(model.getCode())) {
                        releaseBitmap();
                        DBService.deleteAllShowEntity();
                        ImageLoader.getInstance().clearMemoryCache();
                        if (sharePlam == NO_SHARE) {
                            finish();
                        }
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "服务异常,请稍后重试...").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void addCredit(final BaseEntity model) {
        mHandler.post(new Runnable() { // 使用Handler投递任务到主线程执行
            public void run() {
                try {
                    // A credit toast appears only for a positive amount; the activity finishes in
                    // every case, including a null model.
                    if (model != null && model.getCredit_() > 0) {
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void shareAddCredit(final BaseEntity model) {
        mHandler.post(new Runnable() { // 使用Handler投递任务到主线程执行
            public void run() {
                try {
                    // Same as addCredit: the toast shows only for positive credit, and the
                    // activity always finishes.
                    if (model != null && model.getCredit_() > 0) {
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
