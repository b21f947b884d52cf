/*
 * Shows one welfare item and drives its purchase, share and vote actions. onCreate reads the item
 * id and list index from the intent, sets the bottom bars by index, builds the list with a header
 * view, and sends a detail request through HttpBuilder.executorService. welfareDetails fills the
 * header from the reply and schedules two tasks on one Timer, a one-second countdown and a
 * periodic buyer popup, both posting to WelfareDataHandler objects that decrement and read the
 * shared detailsEntity. The other presenter callbacks mostly post Messages to the field handler,
 * which shows toasts on the main thread. The timer is cancelled on the back button, on back press
 * and on destroy.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.TimeUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.AddCardInfoPresenter;
import com.app.http.service.presenter.BindStatusPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.WelfareDetailsPresenter;
import com.app.http.service.presenter.WelfareHistoryVotePresenter;
import com.app.http.service.presenter.WelfareOfMinePresenter;
import com.app.http.service.presenter.WelfareTimerTaskPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.Pm9DataListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AddCardInfo;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.BindStatusEntity;
import com.veldarel.hjy.entitiy.Pm9HistoryDataEntity;
import com.veldarel.hjy.entitiy.WelfareCodeEntity;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.entitiy.WelfareFcList;
import com.veldarel.hjy.entitiy.WelfareFreeList;
import com.veldarel.hjy.view.CircleImageView;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.TipViewManager;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the view interfaces of seven presenters; each callback either updates views directly
 * or posts a Message for handler to show.
 */
public class WelfareDetailsActivity extends BaseActivity implements
        BindStatusPresenter.IBindStatusView,
        WelfareOfMinePresenter.IWelfareOfMineView,
        Pm9AddCreditPresenter.IPm9AddCreditView,
        WelfareDetailsPresenter.IWelfareDetailsView,
        WelfareHistoryVotePresenter.IWelfareVote,
        WelfareTimerTaskPresenter.IWelfarenTimeTaskView,
        AddCardInfoPresenter.IAddCardInfoData {

    /**
     * Filled by WelfareDetailsActivity$$ViewBinder from the activity layout during
     * ButterKnife.bind, and nulled by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.popupShareBtn)
    ImageView popupShareBtn;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.welfareDataList)
    PullToRefreshListView welfareDataList;
    @Bind(R.id.add_buy_car)
    View add_buy_car;
    @Bind(R.id.buy_immediately)
    View buy_immediately;
    @Bind(R.id.card_count_txt)
    TextView card_count_txt;
    @Bind(R.id.card_count_txt_layout)
    View card_count_txt_layout;
    @Bind(R.id.buy_guide_layout)
    View buy_guide_layout;
    @Bind(R.id.buy_car_layout)
    View buy_car_layout;
    @Bind(R.id.once_more_again)
    View once_more_again;
    /**
     * Share link; popupShare rebuilds it as this prefix plus the detail id before each share.
     */
    String logoUrl = HttpBuilder.WELFARE_SHARE;

    WelfareOfMinePresenter welfareOfMinePresenter;
    WelfareDetailsPresenter welfareDetailsPresenter;
    WelfareTimerTaskPresenter welfareTimerTaskPresenter;
    AddCardInfoPresenter addCardInfoPresenter;
    ArrayList<WelfareFcList> welfareFcLists;
    Pm9DataListAdapter mAdapter;
    ListView realListView;
    /**
     * welfare_id names the item for every request; welfare_index picks the button set in onCreate
     * and gates the countdown display and the buyer popup.
     */
    int welfare_id;
    int welfare_index;

    /**
     * Hides both purchase bars; the null checks let it run after ButterKnife.unbind has cleared
     * these fields.
     */
    public void soldAllOut() {
        if (null != buy_guide_layout)
            buy_guide_layout.setVisibility(View.GONE);
        if (null != buy_car_layout)
            buy_car_layout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, since the binder finds every required id in
        // the content view.
        setContentView(TipViewManager.getTipRootView(this,
                R.layout.welfare_details));
        ButterKnife.bind(this);
        // getLong yields -1 when the extra is missing or not a long; the fallback then parses it
        // as a String, so a String extra of "42" ends with welfare_id 42. If parsing fails, the id
        // stays -1.
        welfare_id = (int) getIntent().getExtras().getLong("welfare_id", -1);
        welfare_index = (int) getIntent().getExtras().getLong("welfare_index", -1);
        if (welfare_id == -1) {
            Bundle bun = getIntent().getExtras();
            EasyLog.e("BaseActivity", "========BUNDLE:" + bun.toString());
            try {
                welfare_id = (int) Long.parseLong(bun
                        .getString("welfare_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EasyLog.e("welfare_index = " + welfare_index);
        // Index 0 shows the buy guide, 1 hides all three bars, and any other value, including -1
        // when the extra is missing, keeps only the once-more button. For 0 the buy car bar keeps
        // its layout visibility.
        if (welfare_index == 0) {
            buy_guide_layout.setVisibility(View.VISIBLE);
            once_more_again.setVisibility(View.GONE);
        } else if (welfare_index == 1) {
            buy_guide_layout.setVisibility(View.GONE);
            buy_car_layout.setVisibility(View.GONE);
            once_more_again.setVisibility(View.GONE);
        } else {
            buy_guide_layout.setVisibility(View.GONE);
            buy_car_layout.setVisibility(View.GONE);
            once_more_again.setVisibility(View.VISIBLE);
        }
        EasyLog.e("welfare_id ------- " + welfare_id);
        welfareOfMinePresenter = new WelfareOfMinePresenter(this);
        welfareDetailsPresenter = new WelfareDetailsPresenter(this);
        welfareTimerTaskPresenter = new WelfareTimerTaskPresenter(this);
        addCardInfoPresenter = new AddCardInfoPresenter(this);
        // realListView must be set before addHeadView, which adds the header to it;
        // pull-to-refresh is turned off, so the list only scrolls.
        realListView = welfareDataList.getRefreshableView();
        welfareDataList.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new Pm9DataListAdapter(pm9DataEntity, TrunkApplication.ctx);
        realListView.setAdapter(mAdapter);
        addHeadView();
        mAdapter.notifyDataSetChanged();
        // The timer exists from here but gets tasks only in welfareDetails; every exit path
        // cancels it.
        timer = new Timer("welfare_details_timer");//定义一个定时器对象
        WelfareEntity model = new WelfareEntity();
        model.setAction(HttpAction.WELFARE_DETAIL);
        model.setId(welfare_id);
        // The reply comes back through welfareDetails.
        HttpBuilder.executorService.execute(welfareDetailsPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    /**
     * Cancelling the timer before finish stops further countdown and popup ticks; Timer.cancel may
     * be repeated, so the second call in onDestroy has no effect.
     */
    @OnClick(R.id.welfare_arrow_left)
    public void backBtn() {
        timer.cancel();
        finish();
    }

    /**
     * The vote uses detailsEntity.getId() as read on the new thread, so before the details reply
     * arrives it sends the id of the empty initial entity.
     */
    @OnClick(R.id.once_more_again)
    public void once_more_again() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The presenter is called on a thread that has a looper. loop() does not return
                // until that looper quits, which welfareVote does.
                Looper.prepare();
                WelfareEntity model = new WelfareEntity();
                model.setAction(HttpAction.WELFARE_AGAIN);
                model.setObjType(HttpAction.OBJ_TYPE.VOTE_WELFARE.getValue());
                model.setId(detailsEntity.getId());
                WelfareHistoryVotePresenter welfareVotePresenter = new WelfareHistoryVotePresenter(WelfareDetailsActivity.this);
                welfareVotePresenter.voteWelfare(TrunkApplication.ctx, model);
                Looper.loop();
            }
        }).start();
    }

    /**
     * Cancels the timer after the default back handling so no further tick touches the views of a
     * closing screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        timer.cancel();
        finish();
    }

    /**
     * Opens BuyCarActivity only when isGoLogin returns false; with any other result nothing more
     * happens here.
     */
    @OnClick(R.id.buy_car_layout)
    public void buy_car_layout() {
        if (!SessionBuilder.getInstance(TrunkApplication.ctx)
                .isGoLogin(this)) {
            gotoActivity(BuyCarActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SessionBuilder.getToken() != null) {
        }
    }

    @OnClick(R.id.welfareHelp)
    public void welfareHelp() {
        gotoActivity(WelfareHelpActivity.class);
    }

    /**
     * Both purchase buttons share addToBuyCar and differ only in obj_action, which
     * addCardInfoEntity uses to choose the follow-up.
     */
    @OnClick(R.id.add_buy_car)
    public void add_buy_car() {
        addToBuyCar(HttpAction.OBJ_ACTION.ADD_BUY_CAR.getValue());
    }

    /**
     * Sends an ADD_CARD request for welfare_id on the executor when isGoLogin returns false.
     * Example: tapping buy now sets obj_action to BUY_IMMEDIATELY, and a successful reply opens
     * BuyCarActivity instead of updating the cart badge.
     */
    private void addToBuyCar(int obj_action) {
        if (!SessionBuilder.getInstance(TrunkApplication.ctx)
                .isGoLogin(this)) {
            AddCardInfo model = new AddCardInfo();
            model.setAction(HttpAction.ADD_CARD);
            model.setObj_type(HttpAction.OBJ_TYPE.BUY_CARD.getValue());
            model.setObj_id(welfare_id);
            model.setObj_action(obj_action);
            HttpBuilder.executorService.execute(addCardInfoPresenter.getHttpRunnable(
                    TrunkApplication.ctx, model));
            return;
        }
    }

    @OnClick(R.id.buy_immediately)
    public void buy_immediately() {
        addToBuyCar(HttpAction.OBJ_ACTION.BUY_IMMEDIATELY.getValue());
    }


    View freeList_layout;
    ImageView user_img;
    TextView user_name;
    RelativeLayout notification_layout;
    LinearLayout gallery_zero_layout;
    SimpleDraweeView welfare_img;
    TextView welfare_title;
    TextView welfare_title_sub;
    TextView current_price;
    TextView real_price;
    TextView left_time;
    TextView buy_count;
    TextView welfare_txt_status;
    WebView welfare_content;
    TextView card_count;


    /**
     * Inflates the header with no parent, finds its views, sets up the WebView for scripted,
     * page-width content, and adds the header to realListView, so it must run after realListView
     * is set.
     */
    private void addHeadView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.welfare_details_head, null);
        freeList_layout = ButterKnife.findById(view,R.id.freeList_layout);
        user_img = (ImageView) ButterKnife.findById(view,R.id.user_img);
        user_name = (TextView) ButterKnife.findById(view,R.id.user_name);
        notification_layout = (RelativeLayout) ButterKnife.findById(view,R.id.notification_layout);
        gallery_zero_layout = (LinearLayout) ButterKnife.findById(view,R.id.gallery_zero_layout);
        welfare_img = (SimpleDraweeView) ButterKnife.findById(view,R.id.welfare_img);
        welfare_title = (TextView) ButterKnife.findById(view,R.id.welfare_title);
        welfare_title_sub = (TextView) ButterKnife.findById(view,R.id.welfare_title_sub);
        current_price = (TextView) ButterKnife.findById(view,R.id.current_price);
        real_price = (TextView) ButterKnife.findById(view,R.id.real_price);
        left_time = (TextView) ButterKnife.findById(view,R.id.left_time);
        buy_count = (TextView) ButterKnife.findById(view,R.id.buy_count);
        welfare_txt_status = (TextView) ButterKnife.findById(view,R.id.welfare_txt_status);
        welfare_content = (WebView) ButterKnife.findById(view,R.id.welfare_content);
        WebSettings settings = welfare_content.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        current_price.getPaint().setAntiAlias(true);
        // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is repeated here to keep the
        // anti-aliasing set on the line before, while STRIKE_THRU_TEXT_FLAG crosses out the market
        // price.
        current_price.getPaint()
                .setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        realListView.addHeaderView(view);
    }

    /**
     * 设置 WebView Scale 值
     *
     * @param view  WebView
     * @param value Scale 值（百分比）
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setScaleVsalue(View view, double value) {
        // Finds a WebView method by name through reflection; if several match, the last one in the
        // declared list wins, and if none does, nothing happens. value is a percentage, so 150
        // becomes a scale of 1.5f. Any reflection error is printed and ignored.
        Method me = null;
        try {
            Class<WebView> cx = WebView.class;
            Method[] methods = cx.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals("setNewZoomScale")) {
                    me = method;
                }
            }
            if (me != null) {
                me.setAccessible(true);
                me.invoke(view, (float) (value / 100), true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SHOW_BUY_USER both tags the buyer-popup WelfareDataHandler and fills what in every timer
     * message; showPerid is that handler's period in milliseconds, six times the countdown's 1000.
     */
    private int SHOW_BUY_USER = 37155;
    int showPerid = 6000;//附加定时器的间隔时间
    private void handlerBusinesses() {

    }

    @OnClick(R.id.welfare_share)
    public void popupShareBtn() {
        popupShare();
    }

    /**
     * Rebuilds logoUrl from the current detail id and shares only when isGoLogin returns false. On
     * success a separate executor task sends a WELFARE_SHAE request through
     * welfareOfMinePresenter. Any exception here, such as one from the share call, is swallowed.
     */
    private void popupShare() {
        try {
            logoUrl = HttpBuilder.WELFARE_SHARE + detailsEntity.getId();
            if (!SessionBuilder.getInstance(this).isGoLogin(this)) {

                Bitmap fbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil.getInstance().share(this, "" + detailsEntity.getTitle(), "" + detailsEntity.getTitle2(), logoUrl, fbitmap, detailsEntity.getImg(), new UMShareUtil.ShareAction() {
                    @Override
                    public void onSuccess() {
                        try {
                            HttpBuilder.executorService.execute(new Runnable() {

                                @Override
                                public void run() {
                                    WelfareEntity model = new WelfareEntity();
                                    model.setAction(HttpAction.WELFARE_SHAE);
                                    model.setId(detailsEntity.getId());//分享后的增加积分
                                    welfareOfMinePresenter.welfareOfMine(TrunkApplication.ctx, model);
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFaile() {

                    }
                });
                PhotoUtils.recycle(fbitmap);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected String getActivityName() {
        return "WelfareDetailsActivity";
    }

    /**
     * Successful replies go to handler as SHOW_SMS, which its dispatchMessage filters out before
     * the switch.
     */
    @Override
    public void bindStatus(BindStatusEntity model) {
        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.what = SHOW_SMS;
            msg.obj = model;
            handler.sendMessage(msg);
        }
    }

    /**
     * Cancels the timer first so no new tick arrives, then clears TipViewManager and the
     * ButterKnife fields before the base teardown.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        TipViewManager.clear(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Posts the result to handler, created on the main thread with the activity, so the toasts run
     * there whatever thread calls this; what 6 shows a credit toast when credit is positive, then
     * a success toast.
     */
    @Override
    public void welfareOfMine(WelfareCodeEntity model) {
        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 6;
            handler.sendMessage(msg);
        }
    }

    /**
     * what 36 shows only the credit toast, and only when credit is above zero.
     */
    @Override
    public void shareAddCredit(BaseEntity model) {

        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 36;
            handler.sendMessage(msg);
        }
    }

    int pageIndex = 1;
    /**
     * Backing list for mAdapter, initialised here so it exists when onCreate builds the adapter.
     */
    ArrayList<Pm9HistoryDataEntity> pm9DataEntity = new ArrayList<Pm9HistoryDataEntity>();

    /**
     * Starts as an empty entity so share and vote can read it before the reply; welfareDetails
     * replaces it with the reply even when the code is not a success, and the countdown handler
     * then decrements its times in place.
     */
    WelfareDetailsEntity detailsEntity = new WelfareDetailsEntity();//福利详情数据

    @Override
    public void welfareDetails(WelfareDetailsEntity model) {
        // The screen is closing and its timer is cancelled, so nothing is filled or scheduled.
        if (isFinishing())
            return;
        detailsEntity = model;
        if (isSuccess(model.getCode())) {
            //设置详情数据
            ImageUtils.frescoImageDisplay(welfare_img, "" + detailsEntity.getImg());
            welfare_title.setText(StringUtils.formatString(detailsEntity.getTitle()));
            // A title2 that formats to an empty string hides the subtitle row.
            if ("".equals(StringUtils.formatString(detailsEntity.getTitle2()))) {
                welfare_title_sub.setVisibility(View.GONE);
            } else {
                welfare_title_sub.setVisibility(View.VISIBLE);
                welfare_title_sub.setText(StringUtils.formatString(detailsEntity.getTitle2()));
            }
            try {
                // The content is wrapped in a 40px font tag with carriage returns and line feeds
                // removed, then round-tripped through UTF-8 bytes, which Android's default charset
                // decodes back unchanged. An exception anywhere in this block skips the title bar
                // and cart text lines but not the rest.
                welfare_content
                        .loadDataWithBaseURL(
                                null,
                                new String(
                                        (StringUtils.formatString("<font style=\"font-size:40px;\">" + detailsEntity.getContent() + "</font>"))
                                                .replaceAll("\r", "")
                                                .replaceAll("\n", "").getBytes("UTF-8")),
                                "text/html", "utf-8", null);
                title_name.setText(StringUtils.formatString(detailsEntity.getTitle()));
                card_count.setText("" + model.getCart_count());//购物车数量
            } catch (Exception e) {
            }
            // The market price goes into the struck-through field with a currency sign in front.
            current_price.setText("\uffe5" + detailsEntity.getMarketprice());

            // A blank cart count counts as 0; otherwise it is parsed, so "3" shows the badge with
            // 3, while a non-numeric value throws here and leaves the timers below unscheduled.
            int cart_count;
            if (StringUtils.isBlank(model.getCart_count())) {
                cart_count = 0;//购物车数量
            } else {
                cart_count = Integer.parseInt(model.getCart_count());
            }
            if (cart_count > 0) {
                card_count_txt_layout.setVisibility(View.VISIBLE);
                card_count_txt.setText("" + model.getCart_count());
            } else {
                card_count_txt_layout.setVisibility(View.GONE);
            }
            // Indexes 0 and 1 show the remaining stock; any other index hides it and both purchase
            // bars.
            if (welfare_index == 1 || welfare_index == 0) {
                buy_count.setVisibility(View.VISIBLE);
                buy_count.setText(Html.fromHtml("仅剩<font color='#000000'> " + detailsEntity.getBuy_count() + " </font>件"));
            } else {
                buy_count.setVisibility(View.GONE);
                soldAllOut();
            }

            //开始处理业务逻辑
            handlerBusinesses();
            // welfareFcLists is read by the buyer-popup handler, so it is set before the timers
            // start.
            welfareFcLists = model.getFcLists();
            // Both tasks run on the single Timer thread and post to new WelfareDataHandler
            // objects, which bind to the looper of the thread calling welfareDetails. The
            // countdown fires every 1000 ms after a 1000 ms delay, the popup every showPerid ms
            // after a showPerid delay. Timer.schedule throws on a cancelled timer.
            timer.schedule(new WelfareTimerTask(new WelfareDataHandler()), 1000, 1000);
            timer.schedule(new WelfareTimerTask(new WelfareDataHandler(SHOW_BUY_USER)), showPerid, showPerid);

            // Old rows are removed first, so each reply shows only its own entries. A null free
            // list changes nothing, an empty one hides the section, and otherwise one row is added
            // per entry, so three entries give three rows.
            gallery_zero_layout.removeAllViews();
            if (model.getFreeLists() != null && model.getFreeLists().size() <= 0) {
                freeList_layout.setVisibility(View.GONE);
            } else if (model.getFreeLists() != null && model.getFreeLists().size() > 0) {
                freeList_layout.setVisibility(View.VISIBLE);
                for (WelfareFreeList welfareFreeList : model.getFreeLists()) {
                    View users_info = LayoutInflater.from(this)
                            .inflate(R.layout.welfare_zero_user, null);
                    CircleImageView xgtj_user_img = (CircleImageView) ButterKnife.findById(users_info, R.id.xgtj_user_img);
                    ImageView xgtj_iv_usertype = (ImageView) ButterKnife.findById(users_info, R.id.xgtj_iv_usertype);
                    int userTypeID = BaseFragment.getUserTypeId(welfareFreeList.getGroupid());
                    ImageLoader.getInstance().displayImage("drawable://" + userTypeID, xgtj_iv_usertype);

                    TextView tvNickName = (TextView) ButterKnife.findById(users_info, R.id.tvNickName);
                    TextView tvUserState = (TextView) ButterKnife.findById(users_info, R.id.tvUserState);

                    ImageLoader.getInstance().displayImage(StringUtils.formatString(welfareFreeList.getHeadimg()), xgtj_user_img, PhotoUtils.myPicImageOptions);
                    tvNickName.setText(StringUtils.formatString(welfareFreeList.getNickname()));
                    tvUserState.setText(StringUtils.formatString(welfareFreeList.getDateline()));
                    gallery_zero_layout.addView(users_info);
                }
            }
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败!").show();
        }
    }

    /**
     * Fades alpha from 1 to 0 over one second; the view stays VISIBLE afterward at alpha 0, so it
     * still takes up layout space.
     */
    public void fadeOut(View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator fade_out = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fade_out.setDuration(1000);
        fade_out.setInterpolator(new AccelerateInterpolator());
        fade_out.start();
    }

    /**
     * Fades the view in over one second, then nine seconds after this call fades
     * notification_layout out, whichever view was passed; the new Handler binds to the calling
     * thread's looper, so this must run on a looper thread.
     */
    public void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator fade_out = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fade_out.setDuration(1000);
        fade_out.setInterpolator(new AccelerateInterpolator());
        fade_out.start();
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeOut(notification_layout);
                    }
                }, 9000);

    }


    /**
     * Codes 200 and 201 count as a successful vote here. The main looper is never quit, so a call
     * on the main thread only posts the message.
     */
    @Override
    public void welfareVote(BaseEntity model) {
        if (model.getCode() == 200 || model.getCode() == 201) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = VOTE_SUCCESS;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = model;
            msg.what = VOTE_FAIL;
            handler.sendMessage(msg);
        }
        Looper looper = Looper.myLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            looper.quit();
        }
    }

    /**
     * Runs on the Timer thread and only posts to its handler, so the view work happens on that
     * handler's looper. Every message carries what SHOW_BUY_USER; WelfareDataHandler chooses its
     * branch from its own identified field, not from what.
     */
    class WelfareTimerTask extends TimerTask {

        WelfareDataHandler handler;

        public WelfareTimerTask(WelfareDataHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = SHOW_BUY_USER;
            handler.sendMessage(msg);
        }
    }

    /**
     * Routes the reply to handler as success or error so the toast shows on the main thread; the
     * error toast shows the server message.
     */
    @Override
    public void timerTask(BaseEntity model) {

        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = WELFARE_TIMERTASK_SUCCESS;
            handler.sendMessage(msg);
        } else {

            Message msg = new Message();
            msg.obj = model;
            msg.what = WELFARE_TIMERTASK_ERRO;
            handler.sendMessage(msg);
        }
    }

    /**
     * Branches on the obj_action carried by the reply: add-to-cart updates the badge from its cart
     * count, buy-now opens BuyCarActivity, and any other action is ignored. Both failure paths
     * toast the server message. This touches views directly, so it must be called on the main
     * thread.
     */
    @Override
    public void addCardInfoEntity(AddCardInfo model) {
        if (HttpAction.OBJ_ACTION.ADD_BUY_CAR.getValue() == model.getObj_action()) {
            if (isSuccess(model.getCode())) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "加入购物车成功!").show();
                int cart_count = model.getCart_count();
                if (cart_count > 0) {
                    card_count_txt_layout.setVisibility(View.VISIBLE);
                    card_count_txt.setText("" + model.getCart_count());
                } else if (cart_count <= 0) {
                    card_count_txt_layout.setVisibility(View.GONE);
                }
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "" + model.getMessage()).show();
            }
        } else if (HttpAction.OBJ_ACTION.BUY_IMMEDIATELY.getValue() == model.getObj_action()) {
            if (isSuccess(model.getCode())) {
                gotoActivity(BuyCarActivity.class);
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "" + model.getMessage()).show();
            }
        }


    }

    /**
     * The no-argument constructor leaves identified at 0, which selects the countdown branch;
     * passing SHOW_BUY_USER selects the popup branch.
     */
    class WelfareDataHandler extends Handler {
        int identified;//0.表示刷新时间  SHOW_BUY_USER.表示获取购买用户的循环
        public WelfareDataHandler() {
        }
        public WelfareDataHandler(int identified) {
            this.identified = identified;
        }
        @Override
        public void handleMessage(Message msg) {
            try {

                // Runs for both handlers. startTime, free_time and dz_time drop by one per tick.
                // Only the countdown handler writes them back, so buyer-popup messages do not
                // advance the clock.
                int status = 0;
                long startTime = detailsEntity.getStarttime();//正式开始时间
                long free_time = detailsEntity.getFreeTime();//免费开始时间
                long dz_time = detailsEntity.getDzTime();//购买结束时间
                startTime -= 1;
                free_time -= 1;
                dz_time -= 1;
                // Later lines override earlier ones. Example: start 1, free 5, dz 10 become 0 / 4
                // / 9, giving 2. A mix that matches no line, such as start > 0 with free <= 0,
                // keeps 0.
                status = startTime > 0 && free_time > 0 && dz_time > 0 ? 0 : status;//0.待开始  1.已结束  2.竞拍中   3.竞拍成功待支付
                status = startTime <= 0 && free_time > 0 && dz_time > 0 ? 2 : status;
                status = startTime <= 0 && free_time <= 0 && dz_time > 0 ? 3 : status;
                status = startTime <= 0 && free_time <= 0 && dz_time <= 0 ? 1 : status;

                // Shows at most one popup per tick: the first entry with isLooked 0 is displayed
                // and marked 1. Example: three unseen buyers appear at the first, second and third
                // popup ticks, after which ticks show nothing. No popup appears when the list is
                // null, welfare_index is 2, or the status is 0.
                if (identified == SHOW_BUY_USER) {//购物车的最新购物用户
                    if (welfareFcLists == null || welfare_index == 2 || status == 0) {
                    } else {
                        for (int i = 0; i < welfareFcLists.size(); i++) {
                            WelfareFcList welfareFcList = welfareFcLists.get(i);
                            if (welfareFcList.getIsLooked() == 0) {
                                RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(WelfareDetailsActivity.this).inflate(R.layout.welfare_buy_user, null);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                                contentView.setPadding(16,0,16,0);
                                contentView.setLayoutParams(params);
                                ((TextView) contentView.findViewById(R.id.user_name)).setText("最新订单来自" + welfareFcList.getProvince() + "的" + StringUtils.formatString(welfareFcList.getNickname()) + "同学," + StringUtils.getStringTime(welfareFcList.getDateline()));

                                ImageLoader.getInstance().displayImage(
                                        StringUtils.formatString(welfareFcList
                                                .getHeadimg()),
                                        (CircleImageView) contentView
                                                .findViewById(R.id.user_img),
                                        PhotoUtils.myPicImageOptions);
                                welfareFcList.setIsLooked(1);
                                TipViewManager.show(WelfareDetailsActivity.this, contentView, 90, Effects.flip, 1000, 5000);
                                break;
                            }
                        }
                    }
                } else {//Welfare Timer Task
                    // The decremented times are written back first, so the left_time text below
                    // reads the new values.
                    detailsEntity.setStatus(status);
                    detailsEntity.setStarttime(startTime);
                    detailsEntity.setFreeTime(free_time);
                    detailsEntity.setDzTime(dz_time);
                    // Status 0 shows the free price and the time to start; 1 shows sold out with
                    // the sale price and hides both bars; 2 and 3 count down to dz_time, with the
                    // free price and the sale price respectively.
                    if (status == 0) {
                        if (null != buy_guide_layout)
                            buy_guide_layout.setVisibility(View.GONE);
                        real_price.setText("" + detailsEntity.getFree_price());
                        String currentTime = TimeUtils.getLeftTime(detailsEntity.getStarttime());
                        left_time.setText(Html.fromHtml("<font color='#b2b2b2'>距离开始时间\t</font><font color='#4c4c4c'>" + currentTime + "</font>"));
                    } else if (status == 1) {
                        if (null != buy_guide_layout)
                            buy_guide_layout.setVisibility(View.GONE);
                        left_time.setText(Html.fromHtml("<font color='#b2b2b2'>卖光啦\t</font>"));
                        real_price.setText("" + detailsEntity.getSale_price());
                        soldAllOut();
                    } else if (status == 2) {
                        String currentTime = TimeUtils.getLeftTime(detailsEntity.getDzTime());
                        left_time.setText(Html.fromHtml("<font color='#b2b2b2'>倒计时\t</font><font color='#4c4c4c'>" + currentTime + "</font>"));
                        real_price.setText("" + detailsEntity.getFree_price());
                    } else if (status == 3) {
                        String currentTime = TimeUtils.getLeftTime(detailsEntity.getDzTime());
                        left_time.setText(Html.fromHtml("<font color='#b2b2b2'>倒计时\t</font><font color='#4c4c4c'>" + currentTime + "</font>"));
                        real_price.setText("" + detailsEntity.getSale_price());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    }
    /**
     * Message codes for handler; each must differ from the others and from 6 and 36, which the
     * switch uses as literals.
     */
    private static final int SHOW_SMS = 8729;
    private static final int VOTE_SUCCESS = 128;
    private static final int VOTE_FAIL = 547;
    private static final int WELFARE_TIMERTASK_SUCCESS = 2120;
    private static final int WELFARE_TIMERTASK_ERRO = 579;
    Timer timer;
    /**
     * Created during field initialisation on the main thread, so every case runs there. It
     * overrides dispatchMessage rather than handleMessage, which bypasses Runnable callbacks:
     * anything posted with post() would not run. SHOW_SMS and unknown codes do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what != SHOW_SMS)
                switch (msg.what) {
                    case 6:
                        WelfareCodeEntity model6 = (WelfareCodeEntity) msg.obj;
                        if (model6.getCredit_() > 0) {
                            new IntegralToast(TrunkApplication.ctx).show(model6
                                    .getCredit_());
                        }
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "福利号领取成功!")
                                .show();
                        break;
                    case 36:
                        BaseEntity model_s = (BaseEntity) msg.obj;
                        if (model_s.getCredit_() > 0) {
                            new IntegralToast(TrunkApplication.ctx).show(model_s
                                    .getCredit_());
                        }
                        break;
                    case VOTE_SUCCESS:
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "恭喜小主,投票成功!")
                                .show();
                        break;
                    case VOTE_FAIL:
                        BaseEntity vote_fail = (BaseEntity) msg.obj;
                        AppToast.toastMsgCenter(TrunkApplication.ctx, ""+vote_fail.getMessage())
                                .show();
                        break;
                    case WELFARE_TIMERTASK_SUCCESS:
                        BaseEntity timerTask_sucess = (BaseEntity) msg.obj;
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "提醒成功~_~")
                                .show();
                        break;
                    case WELFARE_TIMERTASK_ERRO:
                        BaseEntity timerTask_fail = (BaseEntity) msg.obj;
                        AppToast.toastMsgCenter(TrunkApplication.ctx, ""+timerTask_fail.getMessage())
                                .show();
                        break;
                    default:
                        break;
                }
        }
    };

}
