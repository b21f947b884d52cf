/*
 * Renders a result card from a set of readings, captures it as a PNG and then closes itself.
 * onCreate reads four readings W1 to W4 and a text from the intent, derives the changes of W2, W3
 * and W4 relative to W1, sizes the chart from the screen width, and fills the card with those
 * numbers, the selected product and the logged-in user. onResume schedules finish after the first
 * layout; the resulting onPause draws the scroll view into a bitmap, saves it, and fires the file
 * path on the KVO key "EFFECT_SHOT_SCREEN". The activity itself is registered on that key from
 * onCreate until onDestroy.
 */
package com.veldarel.hjy.tt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.utils.DensityUtil;
import com.app.base.utils.FileUtils;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.SaveSelectedProductUtil;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.view.CircleImageView;
import com.veldarel.hjy.view.FacialChartView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ScreenShotEffectActivity extends  Activity implements KVO.Observer{

    @Bind(R.id.circleUserImage) CircleImageView circleUserImage;
    @Bind(R.id.tvUserNick) TextView tvUserNick;
    @Bind(R.id.tvLocation) TextView tvLocation;
    @Bind(R.id.tvUserAge) TextView tvUserAge;
    @Bind(R.id.tvSkinType) TextView tvSkinType;
    @Bind(R.id.userLevel) ImageView userLevel;

    @Bind(R.id.tvProductName) TextView tvProductName;
    @Bind(R.id.water1) TextView water1;
    @Bind(R.id.water2) TextView water2;
    @Bind(R.id.water3) TextView water3;
    @Bind(R.id.tvPublishContent) TextView tvPublishContent;
    @Bind(R.id.screenShotChartView) FacialChartView chart;
    @Bind(R.id.ivProduct) ImageView ivProduct;

    @Bind(R.id.raise1) ImageView raise1;
    @Bind(R.id.raise2) ImageView raise2;
    @Bind(R.id.raise3) ImageView raise3;

    /**
     * Readings from the intent extras "W1" to "W4"; 0 means absent, whether the extra was missing
     * or really zero, and every calculation skips such a reading.
     */
    private float w1;
    private float w2;
    private float w3;
    private float w4;

    /**
     * Differences from the first reading: c1 for W2, c2 for W3 and c3 for W4, each left at 0 when
     * W1 or its own reading is 0.
     */
    private float c1;
    private float c2;
    private float c3;

    private String content = "";

    Point p = TrunkApplication.screenSize;

    /**
     * Pixel sizes set by getChartParam, which must run before getPoint; otherwise all three are 0
     * and every point lands at (0, 0).
     */
    private int chartWidth ;
    private int chartHeight ;
    private int border ;

    /**
     * The product image, either taken from the application bitmap cache or loaded and put there
     * under the product's local image path.
     */
    private Bitmap mBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is undone in onDestroy, so this instance
        // observes the key for its whole life.
        TrunkApplication.ctx.getKvo().registerObserver("EFFECT_SHOT_SCREEN",this);
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screenshot_effect_layout);
        ButterKnife.bind(this);
        w1 = getIntent().getFloatExtra("W1",0);
        w2 = getIntent().getFloatExtra("W2", 0);
        w3 = getIntent().getFloatExtra("W3",0 );
        w4 = getIntent().getFloatExtra("W4",0);

        content =  getIntent().getStringExtra("CONTENT");
        try {
            // Example: W1 40, W2 35.5, W3 0 and W4 48 give c1 -4.5, c2 0 and c3 8.
            if (w1 != 0) {
                if (w2 != 0)
                    c1 = w2 - w1;
                if (w3 != 0)
                    c2 = w3 - w1;
                if (w4 != 0)
                    c3 = w4 - w1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // getChartParam has to come before setValue, because setValue builds the chart points
        // through getPoint from those sizes.
        getChartParam();
        setValue();
    }

    /**
     * Zero counts as a rise, so a missing comparison still shows the rise icon next to its 0%.
     */
    private void setRaiseOrDownIcon(ImageView iv,float num){
        try {
            if (num >= 0)
                iv.setImageDrawable(getResources().getDrawable(R.drawable.facialraise));
            else
                iv.setImageDrawable(getResources().getDrawable(R.drawable.facial_result_down));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Gives the absolute value for the percentage labels; the sign is shown by the icon instead.
     */
    private int abValue(int num){
        return num < 0?-num:num;
    }

    private void setValue(){
        // The cast truncates toward zero before the sign is dropped, so a c1 of -4.5 becomes -4
        // and is shown as "4%" beside the down icon.
        water1.setText(abValue((int)c1) +"%");
        water2.setText(abValue((int)c2) +"%");
        water3.setText(abValue((int)c3) +"%");
        setRaiseOrDownIcon(raise1, c1);
        setRaiseOrDownIcon(raise2,c2);
        setRaiseOrDownIcon(raise3,c3);
        tvPublishContent.setText(content);
        setCharData();

        // The product comes from the selection saved for the current session token; with none
        // saved, the product name and image stay as the layout defines them.
        final ProductEntity productEntity = SaveSelectedProductUtil.getSelectProduct(SessionBuilder.getToken());

        try {
            if (productEntity != null) {
                if (productEntity != null) {
                    // Brand and product name are joined with no separator, and a product with both
                    // parts null prints as an empty string.
                    StringBuffer productName = new StringBuffer();
                    if (productEntity.getBrandName() != null) {
                        productName.append(productEntity.getBrandName());
                    }
                    if (productEntity.getProductName() != null) {
                        productName.append(productEntity.getProductName());
                    }
                    tvProductName.setText( "" + productName);
                }
                String key = productEntity.getLocalImage();
                // On a cache miss the bitmap is read from the file path and stored under that same
                // path, so later uses of the same product reuse it.
                if (TrunkApplication.ctx.getBitmapByKey(key) == null) {
                    mBitmap = FileUtils.getBitmapByPath(productEntity.getLocalImage());
                    TrunkApplication.ctx.putBitmapWithKey(key, mBitmap);
                } else {
                    mBitmap = TrunkApplication.ctx.getSoftBitmapByKey(key);
                }
                ivProduct.setImageBitmap(mBitmap);
            }
            // The product block and the user fields share one try, so the first exception, such as
            // a null user, leaves the remaining fields unfilled.
            UserInfoEntity user = SessionBuilder.getUserInfo();
            ImageLoader.getInstance().displayImage(StringUtils.formatString(user.getHeadimg()), circleUserImage, PhotoUtils.myPicImageOptions);
            tvUserNick.setText(StringUtils.formatString(user.getNickname()));
            tvLocation.setText(StringUtils.formatString(user.getFull_district()));
            tvUserAge.setText(SessionBuilder.getInstance(this).getUserAge());
            tvSkinType.setText(SessionBuilder.getSkinTypeByKey(user.getSkin()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing after the first layout makes onPause run, and that is where the picture is taken.
        chart.post(new Runnable() {
            @Override
            public void run() {
                finish();;
            }
        });

    }

    @Override
    protected void onPause() {
        // The capture runs on every pause, so it also happens if another screen covers this one
        // before the posted finish runs.
        super.onPause();
        this.getImage();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        TrunkApplication.ctx.getKvo().removeObserver("EFFECT_SHOT_SCREEN",this);
        // The product bitmap is held by the application cache and is reused later, so it is not recycled here.
        mBitmap = null;

    }

    @SuppressLint("SimpleDateFormat")
    private void getImage(){
        ScrollView f=(ScrollView)findViewById(R.id.scrollViewShot);//画图的控件
        //这里是获取自定义控件的图像
        Bitmap bitmap = NewEffectTestPreviewActivity.getBitmapByView(f);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The file is named by the current second, so two captures within the same second get the
        // same name.
        String filename=sdf.format(new Date())+".png";
        try {
            String path = FileUtils.savaBitmap(filename,bitmap,90);
            // Observers registered under "EFFECT_SHOT_SCREEN" receive the saved path; this
            // activity's own onEvent does nothing with it.
            TrunkApplication.ctx.getKvo().fire("EFFECT_SHOT_SCREEN",path);
            PhotoUtils.recycle(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getChartParam(){
        Point p = TrunkApplication.screenSize;
        // A 20 dp side margin is taken off the screen width, the chart is 60 dp tall, and each
        // step between point slots adds a 10 dp gap.
        chartWidth = p.x - DensityUtil.dip2px(this,20);
        chartHeight = DensityUtil.dip2px(this,60);
        border = DensityUtil.dip2px(this,10);
    }
    //测试内容折线图上的点;
    private com.veldarel.hjy.entitiy.Point getPoint(int index,float num){
        com.veldarel.hjy.entitiy.Point p = new com.veldarel.hjy.entitiy.Point();
        // Slot centres: with chartWidth 700 and border 20 the usable width is 640, giving x 80,
        // 260, 440 and 620 for indexes 0 to 3; the index 0 branch yields the same 80 as the
        // general formula.
        if (index == 0)
        {
            int x = (chartWidth - border*3)/8;
            p.setX(x);
        }
        else
        {
            int x  =border * index + (chartWidth-border*3)*index/4 + (chartWidth-border*3)/8;
            p.setX(x);
        }
        // Maps 0..80 onto the chart height: chartHeight 120 and num 50 plot at y=45.
        int y = (int)(chartHeight - chartHeight*num/80f);
        // A num above 80 gives a negative y above the chart's top edge, and num 0 sits on the
        // bottom edge at chartHeight.
        p.setY(y);
        return p;
    }
    private void setCharData(){

        ArrayList<String> texts = new ArrayList<>();

        ArrayList<com.veldarel.hjy.entitiy.Point> points = new ArrayList<>();
        // Each nonzero reading adds one label and one point at its own fixed slot, so both lists
        // stay the same length, and a skipped W2 leaves points at slots 0, 2 and 3.
        if (w1 != 0) {
            texts.add(roundToOneDecimal(w1)+"%");
            points.add(getPoint(0, w1));
        }

        if (w2 != 0) {
            texts.add(roundToOneDecimal(w2)+"%");
            points.add(getPoint(1, w2));
        }

        if (w3 != 0) {
            texts.add(roundToOneDecimal(w3)+"%");
            points.add(getPoint(2, w3));
        }

        if (w4 != 0) {
            texts.add(roundToOneDecimal(w4)+"%");
            points.add(getPoint(3, w4));
        }
        // invalidate after both lists are set makes the chart redraw with the new data.
        chart.setPoints(points);
        chart.setTexts(texts);
        chart.invalidate();
    }

    /**
     * Formatting with US symbols keeps the decimal point a dot, so Float.parseFloat accepts it;
     * 45.67 becomes "45.7" and then 45.7, shown as "45.7%", and any failure yields 0.0.
     */
    private float roundToOneDecimal(float f){
        float result = 0.0f;
        try {
            DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
            String s = df.format(f);
             result = Float.parseFloat(s);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onEvent(String action, Object... args){
    }
}
