/*
 * Shows a skin test or environment test result as a full-screen popup over an Activity. The
 * constructor subscribes to the "SKIN_TEST_RESULT" KVO event, and onEvent stores the two result
 * entities it carries. show inflates the layout once, looks up the views by id and fills them if
 * data has already arrived; otherwise onEvent fills them once the popup exists. initView branches
 * on the result type: the skin branch posts a message to an internal Handler that animates a score
 * bar and text, and the environment branch lists recommended products that open detail activities.
 * dismiss calls the IDestory callback, so setDestory must be called before a shown popup is
 * dismissed.
 */
package com.veldarel.hjy.view.popuwindow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.app.base.utils.DensityUtil;
import com.app.base.utils.KVO;
import com.app.base.utils.StandardProvider;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.ProductsShowAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.entitiy.ProductDetailEntity;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.tt.AllTestProductionDetailsActivity;
import com.veldarel.hjy.tt.ProductDetailActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.HorizontalListView;
import com.jerome.weibo.KickBackAnimator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Acts as the click listener for the close button and as a KVO observer that receives the result
 * data.
 */
public class SkinTestResultPopWindow implements View.OnClickListener,
        KVO.Observer {

    /**
     * Message code posted by progress_score_vs and matched in the handler's dispatchMessage to
     * start the score animation.
     */
    private static final int SCORE_VS_PROGRESS = 17;
    String Tag = "SkinTestResultActivity";

    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.tv_3)
    TextView tv_3;
    @Bind(R.id.iv_1)
    ImageView iv_1;
    @Bind(R.id.iv_2)
    ImageView iv_2;
    @Bind(R.id.iv_3)
    ImageView iv_3;
    @Bind(R.id.tv_score_no)
    TextView tv_score_no;
    @Bind(R.id.tv_skinage_no)
    TextView tv_skinage_no;
    @Bind(R.id.tv_realage_no)
    TextView tv_realage_no;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.tv_water)
    TextView tv_water;
    @Bind(R.id.tv_oil)
    TextView tv_oil;
    @Bind(R.id.tv_soft)
    TextView tv_soft;
    @Bind(R.id.tv_uv_advice)
    TextView tv_uv_advice;
    @Bind(R.id.tv_standWarter)
    TextView tv_standWarter;
    @Bind(R.id.tv_standOil)
    TextView tv_standOil;
    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;

    @Bind(R.id.envir_device_view)
    View envir_device_view;
    @Bind(R.id.envir_pros_view)
    View envir_pros_view;
    @Bind(R.id.skin_value)
    View skin_value;
    @Bind(R.id.score_total)
    View score_total;
    @Bind(R.id.score_bg_prograss)
    View score_bg_prograss;
    @Bind(R.id.head_title)
    TextView head_title;

    /**
     * Created lazily on the first skin result, using the current context.
     */
    private StandardProvider standardProvider;
    /**
     * Standard values for the chosen skin type; index 0 is read as water and index 1 as oil.
     */
    private ArrayList<Double> standData;
    /**
     * Both entities are written only by onEvent and stay null until the first event, so initView
     * must not run before one arrives.
     */
    private TestOriginalEntity testOriginalEntity;
    private GetResultEntity getResultEntity;
    /**
     * Null until show builds it and reset to null by dismiss, so the next show inflates a fresh
     * layout.
     */
    private PopupWindow popupWindow;
    private Activity context;

    public SkinTestResultPopWindow() {
        // The KVO hub delivers "SKIN_TEST_RESULT" events to this instance from construction
        // onward, even before show is called.
        TrunkApplication.getInstance().getKvo().registerObserver("SKIN_TEST_RESULT", this);
    }

    /**
     * Navigation hiding is applied on every call, but inflation, view lookup and sizing happen
     * only when no popup is held.
     */
    public void show(Activity context) {
        this.context = context;
        View decorView = context.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        if (popupWindow == null) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.activity_skin_test_result, null);
            DisplayMetrics out = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(out);
            // Views are looked up and filled before the PopupWindow is created, so data that
            // arrived earlier is shown at once.
            initView(view);
            // The popup is sized to the display's full pixel width and height taken from the
            // default display metrics.
            popupWindow = new PopupWindow(view, out.widthPixels, out.heightPixels);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
        }
        // The Activity's content view only serves as the anchor for the token; Gravity.BOTTOM with
        // zero offsets plus AnimBottom makes the window enter from the bottom.
        View rootView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void initView(View view) {
        // Each inflation reassigns every view field from the new layout, replacing views left from
        // an earlier popup.
        head_title = ButterKnife.findById(view, R.id.head_title);
        iv_1 = ButterKnife.findById(view, R.id.iv_1);
        tv_1 = ButterKnife.findById(view, R.id.tv_1);
        iv_2 = ButterKnife.findById(view, R.id.iv_2);
        tv_2 = ButterKnife.findById(view, R.id.tv_2);
        iv_3 = ButterKnife.findById(view, R.id.iv_3);
        tv_3 = ButterKnife.findById(view, R.id.tv_3);
        envir_device_view = ButterKnife.findById(view, R.id.envir_device_view);
        envir_pros_view = ButterKnife.findById(view, R.id.envir_pros_view);
        skin_value = ButterKnife.findById(view, R.id.skin_value);
        tv_water = (TextView) ButterKnife.findById(view, R.id.tv_water);
        tv_oil =  ButterKnife.findById(view, R.id.tv_oil);
        tv_soft = ButterKnife.findById(view, R.id.tv_soft);
        tv_standWarter = ButterKnife.findById(view, R.id.tv_standWarter);
        tv_standOil = ButterKnife.findById(view, R.id.tv_standOil);
        tv_score_no = ButterKnife.findById(view, R.id.tv_score_no);
        tv_skinage_no = ButterKnife.findById(view, R.id.tv_skinage_no);
        tv_realage_no = ButterKnife.findById(view, R.id.tv_realage_no);
        tv_score = ButterKnife.findById(view, R.id.tv_score);
        score_total = ButterKnife.findById(view, R.id.score_total);
        score_bg_prograss = ButterKnife.findById(view, R.id.score_bg_prograss);
        horizontalListView = ButterKnife.findById(view, R.id.horizontalListView);
        tv_uv_advice = ButterKnife.findById(view, R.id.tv_uv_advice);
        ButterKnife.findById(view, R.id.first_button).setOnClickListener(this);

        // If no event has arrived yet, a toast is shown and the views stay empty until onEvent
        // sees a non-null context and tv_score_no.
        if (testOriginalEntity != null) {
            initView();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "testOriginalEntitynull").show();
        }
    }

    /**
     * Each child starts after i * 50 ms, so the third child (i = 2) waits 100 ms. It then slides
     * from translationY 600 to 0 over 500 ms using the KickBackAnimator evaluator. Each child is
     * also given this class as its click listener, but only first_button's id acts in onClick.
     */
    private void showAnimation(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            layout.clearAnimation();
            child.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    fadeAnim.setDuration(500);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, i * 50);
        }
    }

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * object.
     */
    private Handler mHandler = new Handler();

    public void dismiss() {
        if(popupWindow!=null&&popupWindow.isShowing())
        {
            // The callback runs before the window closes; iDestory must already be set here.
            iDestory.resultDestory();
            popupWindow.dismiss();
            // Clearing context makes later onEvent calls skip refreshing views that belong to the
            // closed popup.
            context = null;
            popupWindow = null;
        }
    }

    public void destory()
    {
        dismiss();
    }

    /**
     * Type 1 fills the skin layout and type 2 the environment layout. Any other type leaves the
     * views as inflated or last filled.
     */
    private void initView() {
        if (testOriginalEntity.getTestResultType() == 1) {

            initSkinView();

            // Step1-测试结果
            float warter = testOriginalEntity.getWaterValue();
            float oil = testOriginalEntity.getOilValue();
            float ela = testOriginalEntity.getElasticValue();
            // Non-zero values get one decimal and a percent sign, for example 45.67 becomes
            // "45.7%", and zero becomes "0%". Elasticity gets no percent sign.
            tv_water.setText((warter != 0 ? String.format("%1.1f",warter)+"%" : "0%"));
            tv_oil.setText((oil != 0 ? String.format("%1.1f",oil)+"%" : "0%"));
            tv_soft.setText((ela != 0 ? (String.format("%1.1f",ela)+"") : "0"));

            // 获取对应类型的标准值
            if (standardProvider == null)
                standardProvider = new StandardProvider(context);
            // The list returned for the chosen type must hold at least two entries, because
            // indexes 0 and 1 are read unboxed. A zero standard shows as "0" without a percent
            // sign.
            standData = standardProvider
                    .getNewStandardValue(testOriginalEntity.getChooseType());
            Double standWater = standData.get(0);
            Double standOil = standData.get(1);
            tv_standWarter
                    .setText((standWater != 0 ? (String.format("%1.1f",standWater)+"%")
                            : "0"));
            tv_standOil
                    .setText((standOil != 0 ? (String.format("%1.1f",standOil)+"%") : "0"));

            //Step2-测试结果
            float skin_value = getResultEntity.skin_value;
            // Math.round on a float rounds half up, so a skin value of 82.5 shows as "83".
            tv_score_no.setText("" + Math.round(skin_value));
            tv_skinage_no.setText("" + getResultEntity.skin_age);
            tv_realage_no.setText("" + SessionBuilder.getInstance(context).getUserAge());

            // The animation is not run inline; the runnable sends a message that the handler
            // processes on a later pass of its looper, which is where score_total's width is read.
            progress_score_vs =  new Runnable() {// 显示进度条
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = SCORE_VS_PROGRESS;
                    handler.sendMessage(msg);

                }
            };
            handler.post(progress_score_vs);

        } else if (testOriginalEntity.getTestResultType() == 2) {
            initEnvirView();
            tv_score_no.setText("" + testOriginalEntity.getUv());
            tv_skinage_no.setText("" + Math.round(testOriginalEntity.getTemperature()));
            tv_realage_no.setText("" + Math.round(testOriginalEntity.getHumidity()));
            // content is concatenated to "", so a null shows as the text "null".
            tv_uv_advice.setText("" + getResultEntity.content);
            // The product list must be non-null, since the loop and size check below dereference
            // it.
            ArrayList<ProductDetailEntity> products = getResultEntity.product;
            for (ProductDetailEntity item : products) {
                Log.e(Tag, "-----------" + item.getThumbs());
            }

            // initEnvirView has just made the product row visible; an empty list hides it again.
            if (products.size() > 0) {
                envir_pros_view.setVisibility(View.VISIBLE);
                ProductsShowAdapter pictureAdapter = new ProductsShowAdapter(context, products);
                horizontalListView.setAdapter(pictureAdapter);
            } else {
                envir_pros_view.setVisibility(View.GONE);
            }

            horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // 判断商品类型，跳转到对应的页面
                    ProductDetailEntity productDetailEntity = products.get(position);
                    // is_merchant 0 opens the goods page with only the gid. Any other value passes
                    // the whole entity, and the cast needs ProductDetailEntity to be Serializable
                    // or it throws ClassCastException.
                    if(productDetailEntity.getIs_merchant() == 0){
                        //商品
                        Bundle b = new Bundle();
                        b.putLong("gid", productDetailEntity.getGid());
                        Intent intent = new Intent(context, AllTestProductionDetailsActivity.class);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }else{
                        //是商家
                        Bundle b = new Bundle();
                        b.putSerializable("proDetail", (Serializable) products.get(position));
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    private void initEnvirView() {
        //设置标题
        head_title.setText("环境测试结果");
        // A single LayoutParams object is shared by all three icons: 20 dp wide and height
        // wrap_content.
        LayoutParams lp = iv_1.getLayoutParams();
        lp.width = DensityUtil.dip2px(context, 20);
        lp.height = LayoutParams.WRAP_CONTENT;

        iv_1.setImageResource(R.drawable.envirtest_uv);
        iv_2.setImageResource(R.drawable.envirtest_temp);
        iv_3.setImageResource(R.drawable.envirtest_hum);
        iv_1.setLayoutParams(lp);
        iv_2.setLayoutParams(lp);
        iv_3.setLayoutParams(lp);

        tv_1.setText("紫外线");
        tv_2.setText("温度");
        tv_3.setText("湿度");

        // The environment layout hides the score bar and skin value block and shows the device and
        // product sections. initSkinView sets the opposite visibilities.
        score_total.setVisibility(View.GONE);
        envir_device_view.setVisibility(View.VISIBLE);
        envir_pros_view.setVisibility(View.VISIBLE);
        skin_value.setVisibility(View.GONE);
    }


    private void initSkinView() {
        //设置标题
        head_title.setText("肌肤测试结果");
        // The skin icons get the same shared params set to a 20 dp square, overwriting the
        // environment sizing on the first icon's params.
        LayoutParams lp = iv_1.getLayoutParams();
        lp.width = DensityUtil.dip2px(context, 20);
        lp.height = DensityUtil.dip2px(context, 20);

        iv_1.setImageResource(R.drawable.skintest_fen);
        iv_2.setImageResource(R.drawable.skintest_lan);
        iv_3.setImageResource(R.drawable.skintest_zi);
        iv_1.setLayoutParams(lp);
        iv_2.setLayoutParams(lp);
        iv_3.setLayoutParams(lp);

        tv_1.setText("颜值");
        tv_2.setText("肌肤年龄");
        tv_3.setText("实际年龄");

        score_total.setVisibility(View.VISIBLE);
        envir_device_view.setVisibility(View.GONE);
        envir_pros_view.setVisibility(View.GONE);
        skin_value.setVisibility(View.VISIBLE);
    }




    @Override
    public void onClick(View v) {
        // Only the close button dismisses; other views wired to this listener fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.first_button:
                destory();
                break;
            default:
                break;
        }
    }


    int score_vs_width;
    /**
     * Holds the runnable built in the skin branch; a new one replaces it each time initView runs
     * for a skin result.
     */
    Runnable progress_score_vs;
    /**
     * dispatchMessage is overridden, so the switch runs before normal dispatch, and super still
     * passes the message on to handleMessage.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case SCORE_VS_PROGRESS:
                    int width_total = score_total.getWidth();
                    // The bar's end width is the container width scaled by the percentage; with a
                    // 600 px container and skin_value_vs 75 it is round(450.0) = 450 px. A width
                    // of 0 before layout gives an end width of 0.
                    final int max_width = Math.round(width_total * getResultEntity.skin_value_vs / 100.0F);

                    ObjectAnimator anim = ObjectAnimator.ofInt(score_bg_prograss, "zyr", 0, max_width);
                    // The visible growth comes from this listener writing each animated int into
                    // the bar's layout width.
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams lp = score_bg_prograss.getLayoutParams();
                            lp.width = value;
                            score_bg_prograss.setLayoutParams(lp);
                        }
                    });

                    // The text counts from 0 up to the rounded percentage, so a value of 75.6 ends
                    // at 76.
                    ObjectAnimator anim_ = ObjectAnimator.ofInt(tv_score, "zyr", 0, Math.round(getResultEntity.skin_value_vs));
                    anim_.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (Integer) animation.getAnimatedValue();
                            tv_score.setText("您的颜值击败了" + value + "％的同龄人");
                        }
                    });

                    // Both animators share the set's 1000 ms duration and start together, so the
                    // bar and the number finish at the same moment.
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(1000);
                    set.playTogether(anim, anim_);
                    set.start();

                    break;
                default:
                    break;
            }
            super.dispatchMessage(msg);
        }
    };


    @Override
    public void onEvent(String event, Object... args) {
        if (event.equals("SKIN_TEST_RESULT")) {
            testOriginalEntity = (TestOriginalEntity) args[0];
            getResultEntity = (GetResultEntity) args[1];
            // Views are refreshed only while a popup is built and context is set; otherwise the
            // data waits for the next show.
            if(context!=null&&tv_score_no!=null)
            {
                initView();
            }

        }
    }

    /**
     * Set through setDestory and called unconditionally by dismiss when the popup is showing.
     */
    IDestory iDestory;

    public void setDestory(IDestory iDestory)
    {
        this.iDestory = iDestory;
    }

    /**
     * Callback that lets the owner react when the result popup is closed; it fires before the
     * window is dismissed.
     */
    public interface IDestory
    {
        void resultDestory();
    }
}
