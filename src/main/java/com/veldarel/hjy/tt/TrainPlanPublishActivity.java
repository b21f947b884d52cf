/*
 * Screen for posting a training result: the user picks or takes a photo, writes text (optionally
 * with emoticons), and publishes both. A tap on train_publish_show opens a bottom dialog offering
 * camera (request 101) or gallery (request 103). onActivityResult turns the result into a file
 * path and hands it to selectPicture, which records it in DBService and opens TailorPhotoActivity.
 * That activity's result, under HomeTag.RESULT_IMG_CODE, sets publishPath and shows the preview.
 * publish validates its inputs, fills showEntity, and after a one-second delay runs the
 * presenter's request on HttpBuilder.executorService. skinTrainPublishShowCallBack then closes the
 * loading dialog and, on success, shares the post and finishes.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.facedemo.KeyboardFrameLayout;
import com.app.base.inits.BaseActivity;
import com.ns.mutiphotochoser.utils.Common;
import com.app.base.utils.DBService;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.SkinTrainPublishShowPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.PublishShowEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.veldarel.hjy.entitiy.SkinDaysDetailsEntity;
import com.veldarel.hjy.entitiy.TrainShareEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.io.File;

/**
 * As ISkinTrainPublishShowData it receives the publish result from the presenter built in
 * onCreate. As a View.OnClickListener it handles only train_publish_show, whose listener is set in
 * init.
 */
public class TrainPlanPublishActivity extends BaseActivity implements View.OnClickListener,
        SkinTrainPublishShowPresenter.ISkinTrainPublishShowData {
    @Bind(R.id.ivPhoto)
    ImageView ivPhoto;
    @Bind(R.id.head_title)
    TextView head_title;
    @Bind(R.id.first_button)
    ImageView first_button;
    @Bind(R.id.second_button)
    TextView second_button;
    @Bind(R.id.inputContent)
    EditText inputContent;
    @Bind(R.id.et_sendmessage)
    EditText et_sendmessage;
    @Bind(R.id.FaceRelativeLayout)
    View FaceRelativeLayout;//表情

    @Bind(R.id.show_publish_layout)
    KeyboardFrameLayout show_publish_layout;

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
    @Bind(R.id.train_publish_show)
    ImageView train_publish_show;
    @Bind(R.id.train_publish_show_img)
    ImageView train_publish_show_img;

    /**
     * A single entity is reused for every publish attempt; each attempt overwrites its content,
     * image, action and id before sending.
     */
    private PublishShowEntity showEntity = new PublishShowEntity();

    Button btnPhoto, btnImage, btnDismis;
    /**
     * Alpha 0, so fully transparent. It is used as the photo dialog's window background so only
     * the inflated layout shows.
     */
    ColorDrawable dw = new ColorDrawable(0x00);

    /**
     * Empty means no image is chosen yet, and publish refuses to send. onActivityResult clears it
     * at the start of every result and sets it once a path is resolved.
     */
    String publishPath = "";
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard stays hidden when the screen opens; showKeyboard later switches the window
        // to always-visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pick_capture);
        // Must run before init and the listener setup below, because they all dereference bound
        // fields.
        ButterKnife.bind(this);
        skinTrainPublishShowPresenter = new SkinTrainPublishShowPresenter(this);

        init();
        // The statics outlive earlier instances of this screen, so the mirroring state is reset
        // for the new one.
        cString = "";
        isAppend = false;
        FaceRelativeLayout.setVisibility(View.GONE);
        et_sendmessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Mirrors et_sendmessage into inputContent. On the first non-empty change, the
                // current inputContent text is snapshotted into cString. Each later change
                // rebuilds inputContent from that snapshot plus the whole of s, so text is
                // replaced rather than stacked. Example: inputContent "Hi", typing "a" then "ab"
                // gives smiled("Hi"+"a"), then smiled("Hi"+"ab"), each passed through
                // formatString.
                if (!TextUtils.isEmpty(s)) {
                    if(!isAppend){
                        cString = inputContent.getText().toString();
                        isAppend = true;
                    }
                    Spannable spannableString = SmileUtils.getSmiledText(
                            TrunkApplication.ctx, StringUtils.formatString(cString) + StringUtils.formatString(s + ""));
                    inputContent.setText(spannableString, TextView.BufferType.SPANNABLE);
                    // Moves the cursor to the end, because setText would otherwise leave it at the
                    // start of the rebuilt text.
                    inputContent.setSelection(inputContent.getText().toString().length());
                } else {
                    // Emptying et_sendmessage clears inputContent completely, snapshot text
                    // included, and re-arms the snapshot for the next non-empty change.
                    inputContent.setText("");
                    cString = "";
                    isAppend = false;
                    contentBuffer = new StringBuffer("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        show_publish_layout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false so every key event passes on to normal handling.
                return false;
            }
        });
        show_publish_layout
                .setOnSizeChangedListener(new KeyboardFrameLayout.OnSizeChangedListener() {
                    @Override
                    public void onSizeChanged(boolean isChanged) {
                        // isFaceShow acts as a one-shot flag armed by btn_face or
                        // btn_set_mode_keyboard. The first size change reported with isChanged
                        // true consumes it and shows FaceRelativeLayout. A change with isChanged
                        // false hides the bar only while the flag is clear; in every other case
                        // visibility stays as it is.
                        if (isChanged && isFaceShow) {
                            isFaceShow = false;
                            FaceRelativeLayout.setVisibility(View.VISIBLE);
                        }
                        if (!isChanged && !isFaceShow) {
                            FaceRelativeLayout.setVisibility(View.GONE);
                        }
                    }
                });

        try{
            // Any failure here, such as missing extras, is swallowed. course_details then stays
            // null and tid stays 0, so publish sends id 0 and umsShare shares nothing.
            course_details = (SkinDaysDetailsEntity) getIntent().getExtras().getSerializable("course_details");
            tid = course_details.getTid();
        }catch (Exception e){
        }
    }

    SkinDaysDetailsEntity course_details;
    long tid;
    private void init() {
        head_title.setText("");
        first_button.setVisibility(View.VISIBLE);
        second_button.setText("发布");
        second_button.setTextColor(getResources().getColor(R.color.text_red));
        // The binder attaches no listener to this view, so taps are routed through onClick, which
        // opens the photo-source dialog.
        train_publish_show.setOnClickListener(this);
    }

    /**
     * These fields are static, so they are shared by every instance of this screen. cString and
     * isAppend are reset in onCreate and by the empty-text branch of the watcher.
     */
    static boolean isFaceShow = false;

    static String cString = "";
    static boolean isAppend = false;

    // 表情点击
    @OnClick(R.id.btn_face)
    public void btn_face() {
        isFaceShow = true;
        // Arms isFaceShow so the next keyboard-driven size change reveals FaceRelativeLayout, and
        // swaps the face icon for the keyboard icon. The keyboard is requested first; the toggle
        // below then either keeps it, or hides it when the emoticon grid opens.
        imm.showSoftInput(inputContent, InputMethodManager.SHOW_FORCED);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_face.setVisibility(View.INVISIBLE);
        // The grid and the keyboard alternate: if the grid is showing it closes and the keyboard
        // returns; otherwise the grid opens and the keyboard is hidden.
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(inputContent, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);
        }
    }

    // 键盘点击
    @OnClick(R.id.btn_set_mode_keyboard)
    public void btn_set_mode_keyboard() {
        // Mirror of btn_face with the icons swapped back. It toggles the same ll_facechoose
        // visibility, so the two buttons share one grid state.
        isFaceShow = true;
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);

        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(inputContent, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);
        }
    }

    // 点击编辑框
    @OnClick(R.id.inputContent)
    public void inputContent() {
        // Tapping the text box always closes the emoticon grid and shows the bar holding the face
        // and keyboard buttons.
        ll_facechoose.setVisibility(View.GONE);
        FaceRelativeLayout.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    // 显示软键盘
    public void showKeyboard() {
        // Changes only the window's soft-input mode, overriding the always-hidden mode set in
        // onCreate; it does not call imm directly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }

    @OnClick(R.id.second_button)
    public void publish() {
        // Checks run in order, and only the first failure is reported: network, then a chosen
        // picture, then non-empty text.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "网络异常").show();
        } else {
            // The "" prefix always yields a String, so content is never null; only the
            // empty-string check can trigger.
            String content = "" + inputContent.getText().toString();
            if ("".equals(publishPath) || publishPath == null) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "请选择图片").show();
            } else if ("".equals(content) || content == null) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "请填写内容").show();
            } else {
                showEntity.setContent(content);
                // Encodes the file at publishPath as Base64 on the UI thread before the request is
                // scheduled.
                String img = FileUtils.getBitmapBase64(publishPath);
                showEntity.setImg(img);
                showEntity.setAction(HttpAction.TRAIN_SHOW);
                showEntity.setId(tid);
                EasyLog.e(img);
                // This dialog stays open until skinTrainPublishShowCallBack dismisses it.
                loadingDialog("正在发布...");
                // The Handler is created on the UI thread. After 1000 ms it hands the presenter's
                // network runnable to the shared executor, so the request itself runs off the UI
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (showEntity != null) {
                            HttpBuilder.executorService.execute(skinTrainPublishShowPresenter.getHttpRunnable(TrainPlanPublishActivity.this, showEntity));
                        }
                    }
                }, 1000);
            }
        }

    }

    SkinTrainPublishShowPresenter skinTrainPublishShowPresenter;

    StringBuffer contentBuffer = new StringBuffer("");

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_publish_show:
                select();
                break;
        }
    }

    Dialog selectPhotoDialog;

    /**
     * Builds a bottom-anchored, full-width dialog from activity_select_photo whose three buttons
     * mean camera, gallery and cancel. Taps outside it do not close it. Any exception while
     * building it is swallowed, and the screen stays as it was.
     */
    private void select() {
        try {
            View lView = View.inflate(this, R.layout.activity_select_photo, null);
            btnPhoto = ButterKnife.findById(lView, R.id.btn_register_photo1);
            btnImage = ButterKnife.findById(lView, R.id.btn_register_photo2);
            btnDismis = ButterKnife.findById(lView, R.id.btn_register_photo3);
            selectPhotoDialog = new Dialog(this);
            selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectPhotoDialog.setContentView(lView);
            Window regionWindow = selectPhotoDialog.getWindow();
            regionWindow.setGravity(Gravity.BOTTOM);
            regionWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            regionWindow.setWindowAnimations(R.style.view_animation);
            regionWindow.setBackgroundDrawable(dw);
            selectPhotoDialog.setCanceledOnTouchOutside(false);
            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_register_photo1();
                }
            });
            btnImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_register_photo2();
                }
            });
            btnDismis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_register_photo3();
                }
            });
            selectPhotoDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Closes and forgets the dialog, then starts the camera with request 101 only when external
     * storage is mounted; otherwise it shows a toast and starts nothing.
     */
    public void btn_register_photo1() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Common.captureImage(this, 101, "Back");
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
        }
    }

    /**
     * Closes and forgets the dialog, then opens the picker under request 103.
     */
    public void btn_register_photo2() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        Common.pickImage(this, 103);
    }

    /**
     * Only dismisses; the field keeps the old dialog until select() replaces it on the next open.
     */
    public void btn_register_photo3() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedImage;
        EasyLog.e("RESULT_IMG_CODE============118,requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Cleared before every result. So a cancelled camera or gallery pick leaves no image, and
        // publish refuses until a new one arrives.
        publishPath = "";
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // For the camera, the image location comes from Common rather than from data;
                    // the path goes straight to cropping, and publishPath stays empty until the
                    // crop result returns.
                    Uri imgUri = Common.getPickImagePathUri();
                    if (imgUri != null) {
                        EasyLog.e("common picture path=" + imgUri.getPath());
                        selectPicture(imgUri.getPath());
                    }
                    break;
                case 103:
                    selectedImage = data.getData();
                    if (selectedImage != null) {
                        File file;
                        String picturePath = null;
                        // Gallery URIs are resolved first through the content resolver's DATA
                        // column. A missing column, an empty cursor, or the literal text "null"
                        // all count as not found and end the method.
                        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                if (columnIndex >= 0) {
                                    picturePath = cursor.getString(columnIndex);
                                }
                            }
                            cursor.close();
                            if (picturePath == null || picturePath.equals("null")) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            this.publishPath = picturePath;
                            Log.e("BaseActivity", "picturePath = " + picturePath);
                        } else {
                            // Without a cursor, the URI's own path is treated as a file path and
                            // must exist on disk.
                            file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            Log.e("BaseActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
                            this.publishPath = file.getAbsolutePath();
                        }
                    }
                    if (!"".equals(publishPath)) {
                        ImageLoader.getInstance().displayImage("file://" + publishPath, train_publish_show_img);
                    }
                    EasyLog.e("publishPath= " + publishPath);
                    selectPicture(publishPath);
                    break;
            }
        }
        // The crop result from TailorPhotoActivity is checked outside the resultCode switch, so
        // any non-null data under this request code sets publishPath from its URI path and updates
        // the preview.
        if (requestCode == HomeTag.RESULT_IMG_CODE && data != null) {
            EasyLog.e("Train============" + data.getData().getPath());
            this.publishPath = data.getData().getPath();
            ImageLoader.getInstance().displayImage("file://" + publishPath, train_publish_show_img);

        }
    }

    public void selectPicture(String path) {
        // The record is keyed by the MD5 of the path, and the code relies on DBService returning
        // an object, since toString and the setters are called on it directly. Name and original
        // path are refreshed, then saved. The cropping screen's answer returns to onActivityResult
        // under HomeTag.RESULT_IMG_CODE.
        ShowPublishEntity showPublishEntity = DBService.getShowPublishEntityByName(HttpBuilder.md5(path));
        EasyLog.e("showPublishEntity = " + showPublishEntity.toString());
        showPublishEntity.setMd5_file_name(HttpBuilder.md5(path));
        showPublishEntity.setOriginal_img_path(path);
        DBService.saveShowPublishEntity(showPublishEntity);
        Bundle b = new Bundle();
        b.putString("PHOTO_PATH", path);
        b.putInt("ACTION", HomeTag.RESULT_IMG_CODE);
        b.putSerializable("show_model", showPublishEntity);
        Intent intent = new Intent();
        intent.setClass(this, TailorPhotoActivity.class);
        intent.putExtras(b);
        startActivityForResult(intent, HomeTag.RESULT_IMG_CODE);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getActivityName() {
        return "PickCaptureActivity";
    }

    @Override
    public void skinTrainPublishShowCallBack(final TrainShareEntity model) {
        // loadingDialog was opened by publish; it is dismissed and nulled before the result is
        // judged.
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // On success the share is only scheduled, not run: finish() is called right away, so the
        // delayed share runs after the screen has started closing.
        if(isSuccess(model.getCode())){
            AppToast.toastMsgCenter(TrunkApplication.ctx, "发布成功!").show();
            umsShare(model);
            finish();
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx, "发布失败!").show();
        }
    }

    private void umsShare(final TrainShareEntity model) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Needs both the server reply and course_details; without either, nothing is
                // shared. The image URL and post id come from the reply's data.
                if (model != null && course_details != null) {
                    UMImage mImage = new UMImage(TrainPlanPublishActivity.this, "" + model.getTrainShareEntityData().getImg());
                    // The handler is registered in circle mode with the app key and secret read
                    // from string resources before any share content is set.
                    UMWXHandler wxCircleHandler = new UMWXHandler(TrainPlanPublishActivity.this, getString(R.string.tencent_weixin_app_key), getString(R.string.tencent_weixin_app_secret));
                    wxCircleHandler.setToCircle(true);
                    wxCircleHandler.addToSocialSDK();
                    //设置朋友圈分享的内容
                    CircleShareContent circleMedia = new CircleShareContent();
                    circleMedia.setTitle(course_details.getCourse_name() + "-肌肤管家");
                    circleMedia.setShareContent("我在肌肤管家完成了 [" + course_details.getCourse_name() + "] 训练");
                    circleMedia.setShareImage(mImage);
                    // The target link fills HttpBuilder.TRAIN_SHOW_SHARE with the post id and the
                    // train share object type, both converted to strings.
                    circleMedia.setTargetUrl(String.format(HttpBuilder.TRAIN_SHOW_SHARE, "" + model.getTrainShareEntityData().getPost_id(), "" + HttpBuilder.OBJTYPE_SHARE_TRAIN));
                    UMShareUtil.getInstance().getUmsocialService().setShareMedia(circleMedia);

                    // Posts to SHARE_MEDIA.WEIXIN_CIRCLE; both listener callbacks are empty, so
                    // the share outcome is ignored.
                    UMShareUtil.getInstance().getUmsocialService().postShare(TrainPlanPublishActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {

                        @Override
                        public void onStart() {

                        }


                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int eCode,
                                               SocializeEntity socializeEntity) {

                        }
                    });
                }
            }
        }, 1000);
    }
}
