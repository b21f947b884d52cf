/*
 * Screen where the user writes a caption, with smileys, for an edited photo and publishes it.
 * onCreate reads the photo paths and entities from the intent extras and picks which image file to
 * upload. It then binds the views and wires et_sendmessage so its text is mirrored into the
 * caption field. The face and keyboard buttons switch between the smiley panel and the soft
 * keyboard, together with the static isFaceShow flag and the layout's size-change callback.
 * publish hands the caption and the encoded image to ShowPublishPresenter. publishCallBack routes
 * the result through dataHandler, which on success clears stored show data and bitmaps, fires a
 * KVO event and closes the screen.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.facedemo.KeyboardFrameLayout;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.CleanImageTaskOfShow;
import com.app.base.utils.DBService;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.ShowPublishPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.PublishShowEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.veldarel.hjy.view.IntegralToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Desc: 晒单发布页面
 */
public class ShowPublishActivity extends BaseActivity implements
        ShowPublishPresenter.IPublish, KVO.Observer {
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
    @Bind(R.id.ivPhoto)
    ImageView ivPhoto;
    @Bind(R.id.FaceRelativeLayout)
    View FaceRelativeLayout;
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
    /**
     * These three are static, so they are shared by every instance and outlive a single launch.
     * onResume resets isAppend, but isFaceShow and cString keep their last values.
     */
    static boolean isFaceShow = false;
    /**
     * isAppend records that cString already holds the caption captured before the current run of
     * typing in et_sendmessage.
     */
    static boolean isAppend = false;
    static String cString = "";

    InputMethodManager imm;

    private String fileName; //拼接过后的图片的地址
    private String original_img; //原始图片地址

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main thread.
     */
    private Handler mHandler = new Handler();

    StringBuffer contentBuffer = new StringBuffer("");

    /**
     * Can arrive null from the intent; publish then creates a fresh one.
     */
    private PublishShowEntity showEntity;
    ShowPublishEntity showPublishEntity;
    /**
     * 完成发布的图片地址
     */
    String publishPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration is paired with removeObserver in onDestroy and in dataHandler's
        // success path.
        TrunkApplication.ctx.getKvo().registerObserver("PHPTO_ACTION_COMPLETE", this);
        // A missing extra or a null show_model throws inside this block. The catch only logs it,
        // so the screen still opens, with publishPath left at its empty default if the throw came
        // before it was set.
        try {
            fileName = getIntent().getExtras().getString("PATH");
            EasyLog.e("tag image path = " + fileName);

            original_img = getIntent().getExtras().getString("original_img");
            showEntity = (PublishShowEntity) getIntent().getExtras().getSerializable("SHOW_INFO");
            showPublishEntity = (ShowPublishEntity) getIntent().getExtras().getSerializable("show_model");

            // filter_type 0 uploads the cropped original. Any other value uploads the filtered
            // file; for example, md5 name abc gives <image dir>/filter_abc.jpg.
            if (showPublishEntity.getFilter_type() == 0) {
                publishPath = showPublishEntity.getOriginal_cut_path();
            } else {
                publishPath = FileUtils.getImageStorageDirectory() + File.separator + "filter_" + showPublishEntity.getMd5_file_name() + ".jpg";
            }

            Log.d("showPublishEntity", showPublishEntity.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

        // Keeps the keyboard hidden on entry; showKeyboard later switches the window to always
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.show_publish_activity);

        // Binding must follow setContentView, since the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        // init needs both fileName from the extras and the bound views, so it runs after both are
        // ready.
        init();
        FaceRelativeLayout.setVisibility(View.GONE);
        // Text typed in the hidden field is appended, with smileys, to the visible content field
        et_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // cString captures the caption once per run of typing, and each change rewrites
                // the caption as cString plus the whole of s. For example, with caption "Hi",
                // typing "a" gives "Hia" and then "ab" gives "Hiab", not "Hiaab".
                if (!TextUtils.isEmpty(s)) {
                    if (!isAppend) {
                        cString = inputContent.getText().toString();
                        isAppend = true;

                    }
                    Spannable spannableString = SmileUtils.getSmiledText(
                            TrunkApplication.ctx,
                            StringUtils.formatString(cString) + StringUtils.formatString("" + s));

                    inputContent.setText(spannableString, TextView.BufferType.SPANNABLE);
                    inputContent.setSelection(inputContent.getText().toString().length());
                } else {
                    inputContent.setText("");
                    cString = "";
                    isAppend = false;
                    contentBuffer = new StringBuffer("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false leaves every key event to default handling.
        show_publish_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        show_publish_layout.setOnSizeChangedListener(new KeyboardFrameLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(boolean isChanged) {

                // isFaceShow is used up on the first reported change. After it is reset, a later
                // callback with no change and the flag still false hides FaceRelativeLayout again.
                if (isChanged && isFaceShow) {
                    isFaceShow = false;
                    FaceRelativeLayout.setVisibility(View.VISIBLE);

                }
                if (!isChanged && !isFaceShow) {
                    FaceRelativeLayout.setVisibility(View.GONE);

                }
            }
        });


    }


    private void init() {
        // Clears the header title, shows the back button and turns second_button into the red
        // publish action.
        head_title.setText("");
        first_button.setVisibility(View.VISIBLE);
        second_button.setText("发布");
        second_button.setTextColor(getResources().getColor(R.color.text_red));
        ImageLoader.getInstance().displayImage("file://" + fileName, ivPhoto);
    }


    /**
     * Swaps this button for the keyboard button, then toggles ll_facechoose. If the panel was
     * showing, it is hidden and the keyboard requested; otherwise it is shown and the keyboard
     * hidden.
     */
    @OnClick(R.id.btn_face)
    public void btn_face() {
        isFaceShow = true;
        // 2 is InputMethodManager.SHOW_FORCED.
        imm.showSoftInput(inputContent, 2);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_face.setVisibility(View.INVISIBLE);
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(inputContent, 2);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);
        }
    }

    /**
     * Mirror of btn_face: swaps the two buttons back and runs the same toggle of ll_facechoose and
     * the keyboard, also setting isFaceShow.
     */
    @OnClick(R.id.btn_set_mode_keyboard)
    public void btn_set_mode_keyboard() {
        isFaceShow = true;
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(inputContent, 2);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);
        }
    }

    /**
     * Tapping the caption closes the smiley panel, shows the input row holding et_sendmessage and
     * keeps the keyboard visible.
     */
    @OnClick(R.id.inputContent)
    public void inputContent() {
        ll_facechoose.setVisibility(View.GONE);
        FaceRelativeLayout.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    public void showKeyboard() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // With isAppend cleared, the first keystroke after returning recaptures the current
        // caption as the new base.
        isAppend = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills showEntity with the caption and the image read from publishPath, then shows the
     * loading dialog. One second later, on this thread, it sends the entity through a new
     * ShowPublishPresenter; the result comes back in publishCallBack.
     */
    @OnClick(R.id.second_button)
    public void publish() {
        String content = "" + inputContent.getText().toString();



        if (showEntity == null) {
            showEntity = new PublishShowEntity();
        }

        showEntity.setContent(content);
        // The image is read at tap time, so publishPath must already name the finished file.
        String img = FileUtils.getBitmapBase64(publishPath);
        showEntity.setImg(img);

        loadingDialog("正在发布...");

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (showEntity != null) {
                    new ShowPublishPresenter(ShowPublishActivity.this).publish(ShowPublishActivity.this, showEntity);
                }
            }
        }, 1000);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate: unbinds the views, drops the KVO observer and frees image memory.
        ButterKnife.unbind(this);
        TrunkApplication.ctx.getKvo().removeObserver("PHPTO_ACTION_COMPLETE", this);
        ImageLoader.getInstance().clearMemoryCache();
        clearImageMemoryCache();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The ImageLoader memory cache is cleared each time the screen leaves the foreground, so
        // ivPhoto reloads from disk if needed.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    public void publishCallBack(final BaseEntity entity) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isSuccess(entity.getCode())) {
            Message message = new Message();
            message.what = 151;
            message.obj = entity;
            dataHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 152;
            dataHandler.sendMessage(message);
        }

    }


    Handler dataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 151) {
                final BaseEntity entity = (BaseEntity) msg.obj;
                // Only a positive credit shows the points toast; for example, credit 5 shows it
                // and 0 does not.
                if (entity.getCredit_() > 0) {
                    new IntegralToast(TrunkApplication.ctx).show(entity.getCredit_());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialogDismissNoDelay();
                            if (isSuccess(entity.getCode())) {
                                // Stored show entries and images are cleared and the bitmaps
                                // recycled before the event fires, so observers run after cleanup.
                                // This activity is still registered when it fires, but its onEvent
                                // is empty.
                                DBService.deleteAllShowEntity();
                                new CleanImageTaskOfShow().execute();
                                releaseBitmap();
                                TrunkApplication.ctx.getKvo().fire("PHPTO_ACTION_COMPLETE", 0);
                                TrunkApplication.ctx.getKvo().removeObserver("PHPTO_ACTION_COMPLETE", ShowPublishActivity.this);
                                ShowPublishActivity.this.finish();
                                TrunkApplication.ctx.exitUnusedActivity();
                                ButterKnife.unbind(this);
                            } else {
                                AppToast.toastMsgCenter(getApplicationContext(), entity.getMessage()).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "发布失败,请重试!").show();
            }
            super.dispatchMessage(msg);
        }
    };


    @Override
    public void onEvent(String resId, Object... params) {

    }


    /**
     * Recycles the bitmaps held in static fields of TailorPhotoActivity and DealPhotoActivity and
     * clears ImageLoader's memory cache. A recycled bitmap must not be drawn afterwards by any
     * screen still holding it.
     */
    public void releaseBitmap() {
        PhotoUtils.recycle(TailorPhotoActivity.mBitmap);
        PhotoUtils.recycle(DealPhotoActivity.mBitmap_);
        PhotoUtils.recycle(DealPhotoActivity.original);
        PhotoUtils.recycle(DealPhotoActivity.movie);
        PhotoUtils.recycle(DealPhotoActivity.saturday);
        PhotoUtils.recycle(DealPhotoActivity.lomo);
        PhotoUtils.recycle(DealPhotoActivity.bright);
        PhotoUtils.recycle(DealPhotoActivity.filterBitmap);
        ImageLoader.getInstance().clearMemoryCache();
    }
}
