/*
 * Screen where the user reports a product. The product fields can come prefilled from a
 * GetProHrefDataEntity in the intent extras, a photo is picked from the gallery or the camera, and
 * a reason is typed in a popup. commit checks the network, the three text fields and currImg, in
 * that order. It then fills the entity, base64-encodes the image and runs the presenter's runnable
 * on a shared executor. The presenter answers through uploadIWantTipOffDataCallBack, which swaps
 * the form for a success panel or shows the server's message. currImg is the state that links
 * image selection in onActivityResult to commit.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.UploadIWantTipOffDataPresenter;
import com.avoscloud.chat.util.PathUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.GetProHrefDataEntity;
import com.veldarel.hjy.view.popuwindow.EffectTestAddDescriptionPopuWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.imagechooser.listener.OnEditDescriptionListener;
import com.imagechooser.ui.SelectorImageMainActivity;

import java.io.File;

public class IWantTipOffActivity2 extends BaseActivity implements UploadIWantTipOffDataPresenter.IUploadIWantTipOffData {


    /**
     * Request code for CameraActivity, matched in onActivityResult.
     */
    private static final int TAKE_CAMERA_REQUEST = 2;//拍摄照片
    /**
     * Request code for SelectorImageMainActivity, the gallery picker, matched in onActivityResult.
     */
    public static final int SELECT_FROM_LOCAL = 20;
    Activity activity;
    Dialog selectPhotoDialog;
    Button btnPhoto, btnImage, btnDismis;
    Bitmap photo;
    /**
     * A fully transparent color used as the photo dialog's window background, so only the inflated
     * layout is drawn.
     */
    ColorDrawable dw = new ColorDrawable(0x00000000);
    @Bind(R.id.second_button)
    View commit;
    @Bind(R.id.commit_before)
    View commit_before;
    @Bind(R.id.ll_commit_ok)
    View ll_commit_ok;
    @Bind(R.id.et_pro_name)
    EditText et_pro_name;
    @Bind(R.id.et_pro_price)
    EditText et_pro_price;
    @Bind(R.id.et_pro_from)
    EditText et_pro_from;

    @Bind(R.id.ll_root_img)
    LinearLayout ll_root_img;
    @Bind(R.id.imageView)
    SimpleDraweeView imageView;
    @Bind(R.id.tv_tipoff_reason)
    TextView tv_tipoff_reason;
    @Bind(R.id.choose_img)
    View choose_img;

    /**
     * Static, so the last gallery path is shared across instances of this screen. Only the gallery
     * branch of onActivityResult sets it.
     */
    static String upload_path = "";
    GetProHrefDataEntity getProHrefDataEntity;

    UploadIWantTipOffDataPresenter uploadIWantTipOffDataPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_iwant_tip_off2);
        // Binding has to come before initView, because initView reads the bound views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Starting state: the form and submit button are shown, the success panel is hidden, and
        // the preview stays hidden until an image is chosen.
        commit.setVisibility(View.VISIBLE);
        commit_before.setVisibility(View.VISIBLE);
        ll_commit_ok.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // With no extras, the entity stays null and the form starts empty.
            getProHrefDataEntity = (GetProHrefDataEntity) bundle.getSerializable(HttpAction.GET_HREF_DATA);
        }

        if (getProHrefDataEntity != null) {
            et_pro_name.setText(StringUtils.formatString(getProHrefDataEntity.name));
            // Concatenating with "" turns the numeric price into text, for example 12.5f becomes
            // "12.5".
            et_pro_price.setText(StringUtils.formatString("" + getProHrefDataEntity.price));
            et_pro_from.setText(StringUtils.formatString(getProHrefDataEntity.source));
        }


    }


    @Override
    protected String getActivityName() {
        return "IWantTipOffActivity2";
    }


    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }

    @OnClick(R.id.second_button)
    public void commit() {

        // Each check stops at the first failure and shows one toast. The loading dialog and the
        // upload happen only when every check passes.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
        } else if (et_pro_name.getText().toString().equals("")) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_pro).show();
        } else if (et_pro_price.getText().toString().equals("")) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_price).show();
        } else if (et_pro_from.getText().toString().equals("")) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_source).show();
        } else if (StringUtils.isBlank(currImg)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_img_).show();
        } else {
            loadingDialog(getResources().getString(R.string.effect_test_tips_uploading));

            // The presenter is created on the first valid submit and reused for later ones.
            if (uploadIWantTipOffDataPresenter == null) {
                uploadIWantTipOffDataPresenter = new UploadIWantTipOffDataPresenter(this);
            }

            // When an entity came in with the intent, it is reused, and the current text of the
            // three text fields is copied into it. Action, reason and orderpic are set on it below.
            GetProHrefDataEntity getProHrefDataEntity;

            if (this.getProHrefDataEntity != null) {
                getProHrefDataEntity = this.getProHrefDataEntity;
            } else {
                getProHrefDataEntity = new GetProHrefDataEntity();

                getProHrefDataEntity.imgurl = "";
                getProHrefDataEntity.buyurl = "";
            }

            getProHrefDataEntity.name = et_pro_name.getText().toString();
            // Text that does not parse, such as "abc" or "12,5", gives a price of 0f instead of
            // stopping the submit.
            try {
                getProHrefDataEntity.price = Float.parseFloat(et_pro_price.getText().toString());
            } catch (Exception e) {
                getProHrefDataEntity.price = 0f;
            }

            getProHrefDataEntity.source = et_pro_from.getText().toString();

            getProHrefDataEntity.setAction(HttpAction.ADD_TIPOFF);
            // The reason is sent as the view shows it, unless it still shows the default text,
            // which goes out empty.
            String reason = tv_tipoff_reason.getText().toString();
            getProHrefDataEntity.reason = reason.equals(getResources().getString(R.string.tipoff_reason)) ? "" : StringUtils.formatString(reason);
            // Reads the file at currImg and returns it as base64 text.
            String img = FileUtils.getBitmapBase64(currImg);
            base_code_64_img = new StringBuffer("");
            base_code_64_img.append(img);

            // An empty encoding sends orderpic as ""; otherwise the trimmed base64 text is sent.
            if (!"".equals(base_code_64_img.toString()) && base_code_64_img != null) {
                getProHrefDataEntity.orderpic = base_code_64_img.toString().trim();
            } else {
                getProHrefDataEntity.orderpic = "";
            }

            // Drops the buffer so the large string is not kept by the activity after the upload is
            // queued.
            base_code_64_img = null;

            // The upload runs on HttpBuilder's shared executor; its result comes back through
            // uploadIWantTipOffDataCallBack.
            HttpBuilder.executorService.execute(uploadIWantTipOffDataPresenter.getHttpRunnable(TrunkApplication.ctx, getProHrefDataEntity));
        }
    }

    @OnClick(R.id.choose_img)
    public void chooseImg() {
        select();
    }

    /**
     * Builds a new photo-source dialog on every call. Any exception is swallowed, so a failure
     * just means no dialog appears.
     */
    private void select() {
        try {
            View view = View.inflate(this, R.layout.activity_select_photo, null);
            btnPhoto = ButterKnife.findById(view, R.id.btn_register_photo1);
            btnImage = ButterKnife.findById(view, R.id.btn_register_photo2);
            btnDismis = ButterKnife.findById(view, R.id.btn_register_photo3);
            selectPhotoDialog = new Dialog(this);
            selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectPhotoDialog.setContentView(view);
            Window dialogWindow = selectPhotoDialog.getWindow();
            // Places the dialog at the bottom of the screen, full width and as tall as its
            // content.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setWindowAnimations(R.style.view_animation);
            dialogWindow.setBackgroundDrawable(dw);
            // A touch outside does not close the dialog; only its three buttons do.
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
     * Camera option: closes the dialog, recycles the previous bitmap, and opens the camera only
     * when external storage is mounted.
     */
    public void btn_register_photo1() {
        TrunkApplication.getInstance().floatViewDismiss();
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        destoryBimap();
        //调用相机
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            selectPicFromCamera();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
        }
    }

    private void destoryBimap() {
        if (photo != null && photo.isRecycled() == false) {
            photo.recycle();
            photo = null;
        }

    }


    /**
     * Gallery option: closes the dialog and opens the in-app image picker with a slide transition.
     */
    public void btn_register_photo2() {
        TrunkApplication.getInstance().floatViewDismiss();
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }

        Intent intent = new Intent(this, SelectorImageMainActivity.class);

        startActivityForResult(intent, SELECT_FROM_LOCAL);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);

    }


    /**
     * Cancel option. The next select() replaces the dialog with a new one anyway.
     */
    public void btn_register_photo3() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }
    }

    /**
     * 拍照上传图片
     */
    public void selectPicFromCamera() {
        // The captured image's path is read back from the "img_path" extra in onActivityResult.
        Intent tentToPhone = new Intent(this, CameraActivity.class);
        startActivityForResult(tentToPhone, TAKE_CAMERA_REQUEST);
    }

    private String localCameraPath = PathUtils.getTmpPath();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result. The path comes from the DATA column of a content resolver query, or from
        // the uri's own path when the query returns no cursor. If no file is found, a toast is
        // shown and the method returns, so the previous image is kept.
        if (requestCode == SELECT_FROM_LOCAL && resultCode == Activity.RESULT_OK) {
            Uri uri = data != null ? data.getData() : null;//图片的路径
            Log.e("BaseActivity", "uri = " + uri);
            if (data != null) {
                try {
                    String path = "";
                    Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
                    if (selectedImage != null) {
                        Cursor cursor = this.getContentResolver()
                                .query(selectedImage,
                                        null, null, null, null); // 从系统表中查询指定Uri对应的照片
                        if (cursor != null) {
                            String picturePath = null;
                            try {
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor
                                            .getColumnIndex(MediaStore.Images.Media.DATA); // 获取照片路径
                                    // getColumnIndex returns -1 when the provider has no DATA
                                    // column; picturePath then stays null and leads to the toast
                                    // below.
                                    if (columnIndex >= 0) {
                                        picturePath = cursor.getString(columnIndex);
                                    }
                                }
                            } finally {
                                // The cursor is closed in finally, so it is released even if
                                // reading the column throws.
                                cursor.close();
                            }
                            if (picturePath == null || picturePath.equals("null")) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            path = picturePath;
                            Log.e("BaseActivity", "picturePath = " + picturePath);
                        } else {
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            Log.e("BaseActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
                            path = file.getAbsolutePath();
                        }
                    }

                    // path stays "" when the result carries no uri, and nothing on the screen
                    // changes.
                    if (!"".equals(path)) {
                        upload_path = path;
                        EasyLog.e("path == " + path);

                        ImageUtils.frescoImageDisplay(imageView, "file://" + path);
                        imageView.setVisibility(View.VISIBLE);

                        currImg = path;
                    }


                } catch (Exception e) {

                    Log.e("BaseActivity", e.toString());
                }
            }

        } else if (TAKE_CAMERA_REQUEST == requestCode && resultCode == Activity.RESULT_OK) {//拍摄照片结果
            // Camera result. If data is null, the exception is only logged and currImg keeps its
            // previous value.
            try {
                String newPath = data.getStringExtra("img_path");
                FileUtils.getBitmapBase64(newPath);
                Log.e("camera", "---------------" + newPath);
                ImageUtils.frescoImageDisplay(imageView, "file://" + newPath);
                imageView.setVisibility(View.VISIBLE);

                currImg = newPath;
            } catch (Exception e) {
                Log.e("BaseActivity", "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
            } catch (java.lang.OutOfMemoryError error) {

            }

        }
    }


    /**
     * 回收图片
     *
     * @param bitmap
     */
    public static void recycle(Bitmap bitmap) {
        // A null or already recycled bitmap is skipped; the garbage collector is requested either
        // way.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }


    @OnClick(R.id.tv_tipoff_reason)
    public void editReason() {
        // Sends the current text; addImgDescription swaps the default reason text for null, so the
        // popup opens empty.
        String content = tv_tipoff_reason.getText().toString();
        addImgDescription(content);
    }

    private void addImgDescription(final String content) {
        // The popup is created on first use and reused afterwards.
        if (addImgDescriptionPopWindow == null) addImgDescriptionPopWindow = new EffectTestAddDescriptionPopuWindow();
        addImgDescriptionPopWindow.show(this, content.equals(getResources().getString(R.string.tipoff_reason)) ? null : content);
    }


    private EffectTestAddDescriptionPopuWindow addImgDescriptionPopWindow;

    OnEditDescriptionListener onEditListener;

    public void setOnEditReasonListener(OnEditDescriptionListener onEditListener) {
        this.onEditListener = onEditListener;
        // Reads the edited text from the listener right away and shows it in black.
        tv_tipoff_reason.setText(onEditListener.editDescription());
        tv_tipoff_reason.setTextColor(Color.parseColor("#000000"));
    }


    /**
     * Scratch buffer for the base64 image. commit replaces it on each submit and nulls it
     * afterwards.
     */
    StringBuffer base_code_64_img = new StringBuffer("");
    /**
     * Path of the chosen image, set by either branch of onActivityResult and required by commit.
     */
    private String currImg;

    @Override
    public void uploadIWantTipOffDataCallBack(GetProHrefDataEntity getProHrefDataEntity) {
        // The loading dialog closes whatever the outcome.
        dialogDismiss();

        // On success the submit button and form are hidden and ll_commit_ok is shown, so the user
        // cannot submit again from this screen. On failure the server message is toasted and the
        // form stays for a retry.
        if (isSuccess(getProHrefDataEntity.getCode())) {
            commit.setVisibility(View.GONE);
            commit_before.setVisibility(View.GONE);
            ll_commit_ok.setVisibility(View.VISIBLE);
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, getProHrefDataEntity.getMessage()).show();
        }
    }


}
