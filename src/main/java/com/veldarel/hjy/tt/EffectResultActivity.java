/*
 * Shows a saved test record for the selected product and lets the user add text with smiley
 * images, upload it and optionally share a screenshot. onCreate reads the record and product,
 * draws up to four water readings on FacialChartView with the time gaps between them, and asks for
 * advice on the record's batch id on HttpBuilder's executor. Presenters answer on other threads,
 * so every callback posts to mHandler before touching views. Tapping share uploads the text. With
 * a share target chosen, it also opens ScreenShotEffectActivity. An EFFECT_SHOT_SCREEN event then
 * brings an image path that is shared, followed by a credit request and finish().
 */
package com.veldarel.hjy.tt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.SaveEffectResultUtil;
import com.app.base.utils.SaveSelectedProductUtil;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.AddCreditPresenter;
import com.app.http.service.presenter.GetEffectAdvicePresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.UpLoadEffectMoodPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.EffectAdviceEntity;
import com.veldarel.hjy.entitiy.EffectTestEntity;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.view.FacialChartView;
import com.veldarel.hjy.view.IntegralToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements KVO.Observer to receive the EFFECT_SHOT_SCREEN event. The presenter interfaces supply
 * the advice, upload and credit callbacks, which are all handled on the main thread through
 * mHandler.
 */
public class EffectResultActivity extends BaseActivity implements KVO.Observer, GetEffectAdvicePresenter.IGetEffectAdvice, UpLoadEffectMoodPresenter.IPublisEffectMood, AddCreditPresenter.IAddCredit,
        Pm9AddCreditPresenter.IPm9AddCreditView {


    @Bind(R.id.tvFacialResultName)
    TextView tvFacialResultName;
    @Bind(R.id.ivProductImage)
    ImageView ivProductImage;
    @Bind(R.id.step2time)
    TextView step2time;
    @Bind(R.id.step3time)
    TextView step3time;
    @Bind(R.id.step4time)
    TextView step4time;
    @Bind(R.id.facialChartView)
    FacialChartView facialChartView;
    @Bind(R.id.facial_raise1)
    ImageView facial_raise1;
    @Bind(R.id.facial_text1)
    TextView facial_text1;
    @Bind(R.id.facial_raise2)
    ImageView facial_raise2;
    @Bind(R.id.facial_text2)
    TextView facial_text2;
    @Bind(R.id.facial_raise3)
    ImageView facial_raise3;
    @Bind(R.id.facial_text3)
    TextView facial_text3;
    @Bind(R.id.tvFacial_advice)
    TextView tvFacial_advice;
    @Bind(R.id.editTextWord)
    EditText editTextWord;
    @Bind(R.id.ivStartShare)
    ImageView ivStartShare;
    @Bind(R.id.wxShare)
    View wxShare;
    @Bind(R.id.sinaShare)
    View sinaShare;
    @Bind(R.id.et_sendmessage)
    EditText et_sendmessage;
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
     * The record loaded by initData. It stays null when nothing is saved for the current token.
     */
    private EffectTestEntity entity;
    /**
     * Copies of readings 1 to 4, left at 0 for any reading that is zero or when water1 is zero.
     * They are passed as extras to ScreenShotEffectActivity.
     */
    private float w1, w2, w3, w4;
    /**
     * Changes of readings 2, 3 and 4 against reading 1. For example, water1 40 and water2 42.5
     * give c1 = 2.5. Each stays 0 when its reading is missing.
     */
    private float c1 = 0, c2 = 0, c3 = 0;
    /**
     * Timestamps parsed from the record's time strings. setCharData divides their differences by
     * 1000 before formatting them as seconds.
     */
    private long waterTime1, waterTime2, waterTime3, waterTime4;
    StringBuffer contentBuffer = new StringBuffer("");
    /**
     * Chart geometry in pixels, set by getChartParam before setCharData uses it in getPoint.
     */
    private int chartWidth, chartHeight, border;
    /**
     * Set when an upload starts and kept set after a successful upload, so a second tap on share
     * sends nothing more.
     */
    private boolean isUpload;
    private Bitmap mBitmap, screenBitmap;
    InputMethodManager imm;
    /**
     * These three are static, so they survive across instances. onCreate resets them so that no
     * state leaks from a previous screen.
     */
    static boolean isFaceShow = false;
    static boolean isAppend = false;
    static String cString = "";


    private ProductEntity selectedProduct;
    /**
     * The batch id parsed from the record. It is used by the advice request, the text upload and
     * the credit request, and stays 0 if the record is missing or fails to parse.
     */
    private long id;
    private String shareText;

    private static final int NO_SHARE = 0;
    private static final int SINA_SHARE = 1;
    private static final int WX_SHARE = 2;

    // 00 - 不分享  01 - 新浪分享  02 - 微信分享   默认为NO_SHARE
    private int ShareTag = NO_SHARE;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from
     * executor callbacks run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取InputMethodManager服务
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //软键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registered here and removed in onDestroy. Without the removal, the application-wide KVO
        // would keep calling a destroyed activity.
        TrunkApplication.ctx.getKvo().registerObserver("EFFECT_SHOT_SCREEN", this);
        setContentView(R.layout.effect_result_activity);
        // Must follow setContentView and come before initData, which writes to the bound views.
        ButterKnife.bind(this);
        getChartParam();
        // initData sets id, so it has to run before loadEffectSuggestion sends that id.
        initData();
        loadEffectSuggestion();
        FaceRelativeLayout.setVisibility(View.GONE);
        isFaceShow = false;
        isAppend = false;
        cString = "";
        //输入框监听
        //键盘触发事件
        et_sendmessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // On the first non-empty change, whatever editTextWord already holds becomes
                    // the fixed prefix. isAppend and cString are static and shared by every
                    // instance; onCreate resets them for each new screen.
                    if (!isAppend) {
                        cString = editTextWord.getText().toString();
                        isAppend = true;
                    }
                    // Both parts pass through StringUtils.formatString. SmileUtils then turns the
                    // joined text into a Spannable that can carry smiley images.
                    Spannable spannableString = SmileUtils.getSmiledText(TrunkApplication.ctx, StringUtils.formatString(cString) + StringUtils.formatString(s + ""));
                    editTextWord.setText(spannableString, EditText.BufferType.SPANNABLE);
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // new text.
                    editTextWord.setSelection(editTextWord.getText().toString().length());
                } else {
                    // Clearing the input clears editTextWord too and resets the prefix state. The
                    // next non-empty change then captures a fresh prefix, which is empty here.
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
        //实体键盘监听
        show_publish_layout.setOnKeyListener(new View.OnKeyListener() {

            // Returning false leaves every key event to normal handling.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        //键盘高度监听
        show_publish_layout.setOnSizeChangedListener(new KeyboardFrameLayout.OnSizeChangedListener() {

            @Override
            public void onSizeChanged(boolean isChanged) {
                // A size change while the face mode flag is set shows the input row and clears the
                // flag. When there is no change and the flag is clear, the row is hidden.
                if (isChanged && isFaceShow) {
                    isFaceShow = false;
                    FaceRelativeLayout.setVisibility(View.VISIBLE);
                }
                if (!isChanged && !isFaceShow) {
                    FaceRelativeLayout.setVisibility(View.GONE);
                }
            }
        });


        // A tap and a gain of focus both go to editTextWord_. Focus reaching the field by other
        // means therefore also hides the smiley panel and shows the keyboard.
        editTextWord.setOnClickListener(new View.OnClickListener() {
            @Override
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


    @OnClick(R.id.backBtnFacialResult)
    public void back() {
        finish();
    }


    @OnClick(R.id.ivStartShare)
    public void share() {
        // Captured again in upLoadMood, so both the upload and the screenshot extras use the text
        // as it is at this tap.
        shareText = "" + editTextWord.getText().toString();
        // isUpload is set when an upload starts and cleared in publishCallBack if the response is
        // not a success, so a tap before that response does not start another upload.
        if (!isUpload) {
            isUpload = true;
            upLoadMood();
        }
        // The upload and the screenshot screen are independent. The screenshot starts even when a
        // previous upload has already set isUpload.
        if (ShareTag != NO_SHARE) {
            Intent i=new Intent(this, ScreenShotEffectActivity.class);
            i.putExtra("W1",w1);
            i.putExtra("W2",w2);
            i.putExtra("W3",w3);
            i.putExtra("W4",w4);
            i.putExtra("CONTENT", shareText);
            startActivity(i);
        }

    }


    @OnClick(R.id.wxShare)
    public void wxShareSelect() {
        if (wxShare.isSelected()) {
            wxShare.setSelected(false);
            ShareTag = NO_SHARE;
        } else {
            wxShare.setSelected(true);
            ShareTag = WX_SHARE;
            sinaShare.setSelected(false);
        }
    }

    @OnClick(R.id.sinaShare)
    public void sinaShareSelect() {
        if (sinaShare.isSelected()) {
            sinaShare.setSelected(false);
            ShareTag = NO_SHARE;
        } else {
            sinaShare.setSelected(true);
            ShareTag = SINA_SHARE;
            wxShare.setSelected(false);
        }
    }

    private void getChartParam() {
        // Takes the screen size from TrunkApplication. For example, on a 720 px wide screen at
        // density 2, chartWidth is 680, chartHeight 120 and border 20.
        Point point = TrunkApplication.screenSize;
        chartWidth = point.x - DensityUtil.dip2px(this, 20);
        chartHeight = DensityUtil.dip2px(this, 60);
        border = DensityUtil.dip2px(this, 10);
    }

    private void loadEffectSuggestion() {
        // The presenter runs off the main thread. Its result comes back through adviceCallBack.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                new GetEffectAdvicePresenter(EffectResultActivity.this).doGet(EffectResultActivity.this, id);

            }
        });
    }

    private void upLoadMood() {
        // Reads the text again so that the runnable, which runs later on the executor, sends the
        // value from the moment it was scheduled. The result comes back through publishCallBack.
        shareText = "" + editTextWord.getText().toString();
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                new UpLoadEffectMoodPresenter(EffectResultActivity.this).doGet(EffectResultActivity.this, id, shareText);

            }
        });
    }


    /**
     * Everything sits in one try block. A failure, such as a batch id or time string that does not
     * parse as a long, skips the rest, including setCharData, and leaves the defaults already in
     * the views.
     */
    private void initData() {
        try {
            // Both the record and the product are looked up by the session token, so another
            // user's saved record is not shown.
            entity = SaveEffectResultUtil.getRecord(SessionBuilder.getToken());
            selectedProduct = SaveSelectedProductUtil.getSelectProduct(SessionBuilder.getToken());
            if (selectedProduct != null) {
                ImageLoader.getInstance().displayImage("file://" + selectedProduct.getLocalImage(), ivProductImage);
            }

            if (entity != null) {
                // Readings 2 to 4 are used only when reading 1 is non-zero, because each
                // difference is taken against reading 1.
                if (entity.getWater1() != 0) {
                    w1 = entity.getWater1();
                    if (entity.getWater2() != 0) {
                        w2 = entity.getWater2();
                        c1 = entity.getWater2() - entity.getWater1();
                    }
                    if (entity.getWater3() != 0) {
                        w3 = entity.getWater3();
                        c2 = entity.getWater3() - entity.getWater1();
                    }
                    if (entity.getWater4() != 0) {
                        w4 = entity.getWater4();
                        c3 = entity.getWater4() - entity.getWater1();
                    }
                }
                id = Long.parseLong(entity.getBatchid());
            }
            if (selectedProduct != null) {
                StringBuffer sb = new StringBuffer();
                if (selectedProduct.getBrandName() != null) {
                    sb.append(selectedProduct.getBrandName());
                }
                if (selectedProduct.getProductName() != null) {
                    sb.append(selectedProduct.getProductName());
                }
                tvFacialResultName.setText(sb.toString() + "");
            }
            if (entity != null) {
                if (entity.getWater1() != 0) {
                    if (entity.getWater2() != 0) {
                        // The difference is rounded to one decimal and shown without a sign, and
                        // the icon carries the direction. For example, c1 = -2.46 gives the text
                        // "2.5%" and the down icon.
                        facial_text1.setText(abValue(formatOneDecimal(c1)) + "%");
                        setRaiseOrDownIcon(facial_raise1, formatOneDecimal(c1));
                    } else {
                        facial_raise1.setVisibility(View.GONE);
                        facial_text1.setText("没有测试");
                        facial_text1.setTextColor(getResources().getColor(R.color.facial_gray));
                    }
                    if (entity.getWater3() != 0) {
                        facial_text2.setText(abValue(formatOneDecimal(c2)) + "%");
                        setRaiseOrDownIcon(facial_raise2, formatOneDecimal(c2));
                    } else {
                        facial_raise2.setVisibility(View.GONE);
                        facial_text2.setText("没有测试");
                        facial_text2.setTextColor(getResources().getColor(R.color.facial_gray));
                    }
                    if (entity.getWater4() != 0) {
                        facial_text3.setText(abValue(formatOneDecimal(c3)) + "%");
                        setRaiseOrDownIcon(facial_raise3, formatOneDecimal(c3));
                    } else {
                        facial_raise3.setVisibility(View.GONE);
                        facial_text3.setText("没有测试");
                        facial_text3.setTextColor(getResources().getColor(R.color.facial_gray));
                    }
                } else {
                    facial_raise1.setVisibility(View.GONE);
                    facial_raise2.setVisibility(View.GONE);
                    facial_raise3.setVisibility(View.GONE);
                    facial_text1.setText("没有测试");
                    facial_text2.setText("没有测试");
                    facial_text3.setText("没有测试");
                    facial_text1.setTextColor(getResources().getColor(R.color.facial_gray));
                    facial_text2.setTextColor(getResources().getColor(R.color.facial_gray));
                    facial_text3.setTextColor(getResources().getColor(R.color.facial_gray));
                }
            } else {
                facial_raise1.setVisibility(View.GONE);
                facial_raise2.setVisibility(View.GONE);
                facial_raise3.setVisibility(View.GONE);
                facial_text1.setText("没有测试");
                facial_text2.setText("没有测试");
                facial_text3.setText("没有测试");
                facial_text1.setTextColor(getResources().getColor(R.color.facial_gray));
                facial_text2.setTextColor(getResources().getColor(R.color.facial_gray));
                facial_text3.setTextColor(getResources().getColor(R.color.facial_gray));
            }
            setCharData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = UMShareUtil.getInstance().getUmsocialService().getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // releaseBitmap and the KVO removal run after the super call but before the views are
        // unbound.
        super.onDestroy();
        releaseBitmap();
        TrunkApplication.ctx.getKvo().removeObserver("EFFECT_SHOT_SCREEN", this);
        ButterKnife.unbind(this);

    }


    @Override
    protected String getActivityName() {
        return "EffectResultActivity";
    }

    @Override
    public void onEvent(String tag, Object... args) {


        try {

            String path = (String) args[0];
            screenBitmap = FileUtils.getBitmapByPath(path);
            switch (ShareTag) {
                case NO_SHARE:
                    break;
                case WX_SHARE:
                    // Clears any stored authorisation for that target before sharing, so every
                    // share authorises afresh.
                    logout(SHARE_MEDIA.WEIXIN_CIRCLE);
                    if (screenBitmap != null) {
                        UMShareUtil.getInstance().WXCShareImage(this, "", screenBitmap, new UMShareUtil.ShareAction() {
                            @Override
                            public void onSuccess() {
                                // Only a successful share frees the bitmaps and asks for credit. A
                                // failure leaves the screen open and keeps the bitmap.
                                screenBitmap.recycle();
                                releaseBitmap();
                                addCredit();
                            }

                            @Override
                            public void onFaile() {
                            }
                        });
                    }
                    break;
                case SINA_SHARE:
                    logout(SHARE_MEDIA.SINA);
                    if (screenBitmap != null) {
                        UMShareUtil.getInstance().sinaShareImage(this, "", screenBitmap, new UMShareUtil.ShareAction() {
                            @Override
                            public void onSuccess() {
                                screenBitmap.recycle();
                                releaseBitmap();
                                addCredit();
                            }

                            @Override
                            public void onFaile() {
                            }
                        });
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the PM9_ADD_CREDIT action for this batch id with the face-mask object type. The answer
     * arrives in one of the credit callbacks, which finish the screen.
     */
    private void addCredit() {
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this);
        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        model.setPost_id(id);
        model.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }


    /**
     * A point and a label are added only for non-zero readings. The index passed to getPoint is
     * fixed by reading number, so a missing reading leaves its column empty instead of shifting
     * the later ones.
     */
    private void setCharData() {
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<com.veldarel.hjy.entitiy.Point> points = new ArrayList<>();
        if (entity != null) {
            if (entity.getWater1() != 0) {
                texts.add(formatOneDecimal(entity.getWater1()) + "%");
                points.add(getPoint(0, entity.getWater1()));
                waterTime1 = Long.parseLong(entity.getTime1());
            }
            if (entity.getWater2() != 0) {
                texts.add(formatOneDecimal(entity.getWater2()) + "%");
                points.add(getPoint(1, entity.getWater2()));
                waterTime2 = Long.parseLong(entity.getTime2());
            }
            if (entity.getWater3() != 0) {
                texts.add(formatOneDecimal(entity.getWater3()) + "%");
                points.add(getPoint(2, entity.getWater3()));
                waterTime3 = Long.parseLong(entity.getTime3());
            }
            if (entity.getWater4() != 0) {
                texts.add(formatOneDecimal(entity.getWater4()) + "%");
                points.add(getPoint(3, entity.getWater4()));
                waterTime4 = Long.parseLong(entity.getTime4());
            }
        }


        facialChartView.setPoints(points);
        facialChartView.setTexts(texts);
        facialChartView.invalidate();

        // The check is on the earlier time only. If waterTime3 is 0, the difference is negative
        // and dealTime returns an empty string.
        if (waterTime2 == 0) {
            step3time.setText("");
        } else {
            long druation2 = (waterTime3 - waterTime2) / 1000;
            step3time.setText(dealTime(druation2));
        }

        if (waterTime3 == 0) {
            step4time.setText("");
        } else {
            long druation3 = (waterTime4 - waterTime3) / 1000;
            step4time.setText(dealTime(druation3));

        }
        // Computed in every case. With one or no readings the difference is at most 0, so the text
        // is empty.
        long druation1 = (waterTime2 - waterTime1) / 1000;
        step2time.setText(dealTime(druation1));
    }

    /**
     * Places each reading at the centre of one of four equal columns separated by border gaps.
     * With chartWidth 680 and border 20, the inner width is 620, so x is 77, 252, 427 and 602 for
     * indexes 0 to 3.
     */
    private com.veldarel.hjy.entitiy.Point getPoint(int index, float num) {
        com.veldarel.hjy.entitiy.Point p = new com.veldarel.hjy.entitiy.Point();
        if (index == 0) {
            int x = (((chartWidth - border * 3) / 8));
            p.setX(x);
        } else {
            int x = border * index + ((chartWidth - border * 3) * index / 4) + (chartWidth - border * 3) / 8;
            p.setX(x);
        }
        // Y is measured down from the top, so larger readings sit higher; 0..80 maps onto the chart
        // height. With chartHeight 180 a reading of 45 lands at y = 180 - 101.25, cut to 78.
        int y = (int) (chartHeight - chartHeight * num / 80f);
        p.setY(y);
        return p;
    }

    //取绝对值
    private float abValue(float num) {
        // Zero and positive values come back unchanged. Negative values are flipped, for example
        // -2.5 becomes 2.5.
        if (num >= 0) {
            return num;
        } else {
            return -num;
        }
    }

    /**
     * Rounds to one decimal by formatting to text and parsing it back, using DecimalFormat's
     * default half-even rounding. For example, 12.345 gives "12.3" and then 12.3f.
     */
    private float formatOneDecimal(float value) {
        float parseFloat = 0;
        try {
            // Locale.US fixes the decimal point. A locale with a comma separator would produce
            // "12,3", which Float.parseFloat rejects.
            DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
            String ns = df.format(value);
            parseFloat = Float.parseFloat(ns);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays 0 if formatting or parsing throws, so a failure shows as 0.0.
        return parseFloat;
    }


    private void setRaiseOrDownIcon(ImageView iv, float num) {
        try {
            // Zero counts as a rise, so an unchanged reading shows the raise icon.
            if (num >= 0) {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.facialraise));
            } else {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.facial_result_down));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes seconds and returns an empty string for zero or negative input. Under an hour it shows
     * minutes and seconds: 125 gives 2分5秒. From an hour on, seconds are dropped: 3725 gives 1时2分.
     */
    private String dealTime(long druation) {
        String s = "";
        if (druation > 0) {
            int hour = (int) Math.abs(druation / 3600);
            int minute = (int) Math.abs(druation % 3600 / 60);
            int second = (int) Math.abs(druation % 3600 % 60);
            if (hour == 0) {
                s = minute + "分" + second + "秒";
            } else {
                s = hour + "时" + minute + "分";
            }
        }

        return s;
    }

    /**
     * 登出
     */

    public void logout(final SHARE_MEDIA share_media) {
        UMShareUtil.getInstance().getUmsocialService().deleteOauth(this, share_media, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, SocializeEntity socializeEntity) {
            }
        });

    }


    @Override
    public void adviceCallBack(final EffectAdviceEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The advice text is set only on a successful code. When the response grants
                    // credit, a credit toast is also shown.
                    if (entity != null && isSuccess(entity.getCode())) {
                        tvFacial_advice.setText(entity.getSuggestion());
                        if (entity.getCredit() > 0) {
                            new IntegralToast(EffectResultActivity.this).show(entity.getCredit());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void publishCallBack(final BaseEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success with no share target, the screen confirms and closes. With a
                    // target selected, it stays open for the screenshot share. A failure clears
                    // isUpload so that share can try again.
                    if (entity != null && isSuccess(entity.getCode())) {
                        AppToast.toastMsgCenter(EffectResultActivity.this, entity.getMessage()).show();
                        isUpload = true;
                        if (ShareTag==NO_SHARE) {
                            AppToast.toastMsgCenter(EffectResultActivity.this, "提交成功").show();
                            finish();
                        }
                    } else {
                        isUpload = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 切换到表情键盘
     */
    @OnClick(R.id.btn_face)
    public void btn_face() {
        // Both mode buttons set isFaceShow. The next size change of show_publish_layout then shows
        // the input row and clears the flag.
        isFaceShow = true;
        imm.showSoftInput(editTextWord, InputMethodManager.SHOW_FORCED);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_face.setVisibility(View.INVISIBLE);
        // Toggles the smiley panel against the soft keyboard: one is hidden whenever the other is
        // shown. The two mode buttons swap visibility, so only one can be tapped at a time.
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(editTextWord, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(editTextWord.getWindowToken(), 0);

        }

    }

    /**
     * 切换到软键盘
     */
    @OnClick(R.id.btn_set_mode_keyboard)
    public void btn_set_mode_keyboard() {
        isFaceShow = true;
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
        // Same toggle as btn_face, with the button visibilities reversed.
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(editTextWord, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(editTextWord.getWindowToken(), 0);

        }
    }

    /**
     * 点击编辑框隐藏表情选择框
     */
    public void editTextWord_() {
        EasyLog.e("editTextWord_.........");
        // Editing always closes the smiley panel and makes sure the input row is visible before
        // the keyboard is requested.
        ll_facechoose.setVisibility(View.GONE);
        FaceRelativeLayout.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    public void showKeyboard() {
        // Forces the keyboard open for editTextWord and then gives the field focus.
        imm.showSoftInput(editTextWord, InputMethodManager.SHOW_FORCED);
        editTextWord.requestFocus();
    }

    public void releaseBitmap() {
        // Frees the static bitmaps held by DealPhotoActivity and clears the image loader's memory
        // cache. This runs both after a successful share and in onDestroy.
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

    @Override
    public void addCredit(final BaseEntity model) {
        // Shows the credit toast on the application context, since the screen finishes right
        // after. finish() runs whether or not credit was granted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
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
        // Same handling as addCredit: an optional credit toast, then finish().
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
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
