/*
 * Shows one product: titles from the intent appear first, then getDetail asks for the full details
 * by gid and sellerProDetailEntityCallBack fills in the texts, the HTML description, the buy
 * button state and an image flipper with dot indicators. Every touch also goes to a gesture
 * detector, and a horizontal fling longer than MINX flips the images and moves the red dot. A
 * pull-down repeats the request with isRefresh set, so the texts update but the images and dots
 * are not added again. entity and href are shared between the callback, the gesture code and the
 * buy click.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.SellerProDetailPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshScrollView;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ProductDetailEntity;
import com.veldarel.hjy.entitiy.SellerProDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

/**
 * The activity acts both as the pull-to-refresh listener for the scroll view and as the callback
 * target for the detail presenter.
 */
public class ProductDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        SellerProDetailPresenter.ISellerProDetailData {

    @Bind(R.id.tv_web)
    WebView tv_web;
    @Bind(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;

    Activity context;
    @Bind(R.id.vf_prodetail)
    ViewFlipper viewFlipper;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    // 手势检测
    GestureDetector gesture;
    /**
     * Minimum horizontal travel, in pixels, between fling start and end before the images flip.
     */
    final int MINX = 280;

    @Bind(R.id.head_title)
    TextView head_title;//主标题
    @Bind(R.id.tv_description)
    TextView tv_description;//副标题
    @Bind(R.id.tv_brandname)
    TextView tv_brandname;//品牌名
    @Bind(R.id.tv_price)
    TextView tv_price;//价格
    @Bind(R.id.tv_buy)
    TextView tv_buy;
    SellerProDetailPresenter sellerProDetailPresenter;

    long gId;
    /**
     * false until the first pull-down. After that the callback skips adding images and dots, so
     * they are not added twice.
     */
    boolean isRefresh = false;
    /**
     * Dot indicators, one for each image when there is more than one image. Index i belongs to
     * flipper child i.
     */
    ArrayList<TextView> tvs = new ArrayList<>();
    SellerProDetailEntity entity;
    /**
     * Buy link. It stays null unless an event URL that is not blank comes from the intent or the
     * reply, and null greys out the buy button.
     */
    String href = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(context);
        sellerProDetailPresenter = new SellerProDetailPresenter(this);
        pullToRefreshScrollView.setOnRefreshListener(this);
        gesture = new GestureDetector(new SimpleGesture());
        Bundle bundle = getIntent().getExtras();
        // Without extras, gId stays 0 and the request goes out with gid 0.
        if (bundle != null) {
            ProductDetailEntity en = (ProductDetailEntity) bundle.getSerializable("proDetail");
            if (en != null) {
                gId = en.getGid();
                head_title.setText(bundle.getString("brandName"));
                tv_brandname.setText(en.getMerchant_name());
                tv_description.setText(en.getName());
                if (!StringUtils.isBlank(en.getEvent_url())) {
                    href = en.getEvent_url();
                }
            }
        }
        getDetail();
    }

    @Override
    protected String getActivityName() {
        return "ProductDetailActivity";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手势
        gesture.onTouchEvent(ev);
        // The gesture detector and the flipper see every touch before normal dispatch, so swipes
        // are caught even over the web view or scroll view.
        viewFlipper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    class SimpleGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Touching a flipper with several images stops its auto-flipping.
            if (entity != null && entity.getThumb() != null) {
                if (entity.getThumb().size() > 1) {
                    viewFlipper.stopFlipping();
                }
            }
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Any error while flipping, such as a null start event, is swallowed so the fling
            // still reaches the base listener.
            try {
                //如果不止一张图片
                if (entity != null && entity.getThumb() != null && entity.getThumb().size() > 1) {
                    // Example: a fling from x=600 to x=250 travels 350 > 280 and shows the next
                    // image with the left animations; the reverse direction shows the previous
                    // one.
                    if (e1.getX() - e2.getX() > MINX) {
                        Animation rInAnim = AnimationUtils.loadAnimation(context, R.anim.left_out);
                        viewFlipper.setOutAnimation(rInAnim);

                        // 关联动画
                        Animation rOutAnim = AnimationUtils.loadAnimation(context, R.anim.left_in);
                        viewFlipper.setInAnimation(rOutAnim);
                        viewFlipper.showNext();
                    } else if (e2.getX() - e1.getX() > MINX) {
                        Animation rInAnim = AnimationUtils.loadAnimation(context, R.anim.right_out);
                        viewFlipper.setOutAnimation(rInAnim);
                        // 关联动画
                        Animation rOutAnim = AnimationUtils.loadAnimation(context, R.anim.right_in);
                        viewFlipper.setInAnimation(rOutAnim);
                        viewFlipper.showPrevious();
                    }
                    // After a flip the displayed child's dot turns red and every other dot turns
                    // white.
                    int index = viewFlipper.getDisplayedChild();
                    for (int i = 0; i < tvs.size(); i++) {
                        if (i == index) {
                            tvs.get(i).setBackgroundResource(R.drawable.radio_stroke_red);
                        } else {
                            tvs.get(i).setBackgroundResource(R.drawable.radio_stroke_white);
                        }
                    }
                }
            } catch (Exception e) {
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public void sellerProDetailEntityCallBack(SellerProDetailEntity model) {
        if (model != null) {
            try {
                entity = model;
                // The screen is filled only when the reply has a name that is not empty; otherwise
                // only the spinner stops.
                if (model.getName() != null && !model.getName().equals("")) {
                    head_title.setText(model.getBrand_name());//头部
                    String bname = model.getBrand_name();
                    String name = model.getName();
                    tv_brandname.setText(bname);
                    tv_description.setText(name + " " + model.getCapacity());
                    tv_price.setText(model.getPrice() + "");
                    tv_web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                    // Carriage returns and line feeds are removed before the formatted content is
                    // loaded as UTF-8 HTML with no base URL.
                    tv_web.loadDataWithBaseURL(null, new String(StringUtils.formatString(model.getContent()).replaceAll("\r", "").replaceAll("\n", "").getBytes("UTF-8")), "text/html",
                            "utf-8", null);
                    // A non-blank event URL in the reply replaces the one from the intent;
                    // otherwise the intent's value is kept.
                    if (!StringUtils.isBlank(entity.getEvent_url())) {
                        href = entity.getEvent_url();
                    }
                    if (href == null) {
                        tv_buy.setClickable(false);
                        tv_buy.setBackgroundColor(Color.parseColor("#b2b2b2"));
                    } else {
                        tv_buy.setClickable(true);
                        tv_buy.setBackgroundColor(Color.parseColor("#ff5975"));
                    }
                    // Images and dots are built only on the load before any pull-down, because
                    // refreshed replies would otherwise add a second set of children.
                    if (!isRefresh) {
                        for (int i = 0; i < model.getThumb().size(); i++) {
                            ImageView iv = new ImageView(context);
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.FILL_PARENT,
                                    ViewGroup.LayoutParams.FILL_PARENT);
                            iv.setLayoutParams(lp);
                            ImageLoader.getInstance().displayImage(model.getThumb().get(i), iv);
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            viewFlipper.addView(iv);
                            // With 3 thumbs this adds 3 dots, each 8dp square with a 5dp right
                            // margin, converted to pixels.
                            if (model.getThumb().size() > 1) {
                                TextView tv = new TextView(context);
                                int dp8=DensityUtil.dip2px(TrunkApplication.ctx,8);
                                android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(dp8, dp8);
                                int dp5 = DensityUtil.dip2px(TrunkApplication.ctx, 5);
                                lp2.rightMargin=dp5;
                                tv.setLayoutParams(lp2);
                                tv.setBackgroundResource(R.drawable.radio_stroke_white);
                                ll_root.addView(tv);
                                tvs.add(tv);
                            }
                        }
                        // The first dot starts red to match the flipper's first child, which is
                        // shown first.
                        if (tvs.size() > 0) {
                            tvs.get(0).setBackgroundResource(R.drawable.radio_stroke_red);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("productDetail", "--------异常了----------" + e.toString());
            } finally {
                if (pullToRefreshScrollView != null) {
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }
        } else if (pullToRefreshScrollView != null) {
            pullToRefreshScrollView.onRefreshComplete();
        }
    }

    /**
     * Builds a PRODUCT_DETAIL request for gId and runs the presenter's runnable on the shared
     * executor, off the UI thread.
     */
    public void getDetail() {
        SellerProDetailEntity entity = new SellerProDetailEntity();
        entity.setAction(HttpAction.PRODUCT_DETAIL);
        entity.setGid(gId);
        HttpBuilder.executorService.execute(sellerProDetailPresenter.getHttpRunnable(TrunkApplication.ctx, entity));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        // The label shows the current time as the last update of this pull.
        String label = format.format(new Date());
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel("最后更新时间:" + label);
        getDetail();
    }

    /**
     * Pull-up does nothing on this screen.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @OnClick(R.id.first_button)
    public void backBtn() {
        finish();
    }

    @OnClick(R.id.tv_buy)
    public void buy_atonece() {
        Bundle bundle = new Bundle();
        // With loaded details the web screen gets action ljgm, href (which may be null) and the
        // brand name as its title; before any reply it opens with no extras.
        if (entity != null) {
            bundle.putString("action", "ljgm");
            bundle.putString("href", href);
            bundle.putString("title", entity.getBrand_name());
            gotoActivity(YhlWebActivity.class, bundle);
        } else {
            gotoActivity(YhlWebActivity.class);
        }

    }
}
