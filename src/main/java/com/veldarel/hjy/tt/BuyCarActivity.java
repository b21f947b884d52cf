/*
 * Shows the shopping cart and lets the user pick rows within a credit budget before checkout.
 * onCreate asks the server for the cart through CartListInfoPresenter on a shared executor;
 * cartListInfoEntity stores the reply in current_info and appends its rows to cartListInfos, the
 * list the adapter draws. The adapter gives each position a Timer whose Handler lowers the row's
 * endtime by one every second and redraws the list, so rows expire on screen. Selection clicks
 * adjust current_info.choose_credit and call resetPrice to refresh the bottom bar. onResume puts
 * the locally stored default address in the list header, and onDestroy cancels every row timer.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.TimeUtils;
import com.app.http.service.presenter.CartDelPresenter;
import com.app.http.service.presenter.CartListInfoPresenter;
import com.app.http.service.presenter.CommitPayPresenter;
import com.app.http.service.presenter.UserAddressSelector;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.CartAddressInfo;
import com.veldarel.hjy.entitiy.CartDataInfo;
import com.veldarel.hjy.entitiy.CartDel;
import com.veldarel.hjy.entitiy.CartListInfo;
import com.veldarel.hjy.entitiy.CartOrderListInfo;
import com.veldarel.hjy.entitiy.CommitPayEntity;
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.entitiy.UserDefaultAddressInfo;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.view.popuwindow.PopupPayFailedSuccessWindow;
import com.veldarel.hjy.view.popuwindow.PopupPaySuccessWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The implemented interfaces are callbacks: cartListInfoEntity, commitPayEntity and cartDelEntity
 * receive presenter replies, onPullDownToRefresh reloads the list, and onClick dispatches the
 * footer's use_charge_layout and free_deliver_layout ids.
 */
public class BuyCarActivity extends BaseActivity implements CartListInfoPresenter.ICartListInfoData, View.OnClickListener, CommitPayPresenter.ICommitPayData, CartDelPresenter.ICartDelData, PullToRefreshBase.OnRefreshListener2<ListView>, UserAddressSelector {
    // dialog
    Button charge_btn;
    Button cancel_btn;
    /**
     * A colour of 0 is fully transparent; select() uses it as the dialog window background so only
     * the inflated layout shows.
     */
    ColorDrawable dw = new ColorDrawable(0);
    /**
     * Replaced by a new Dialog on every select() call; the cancel button dismisses whichever one
     * is current.
     */
    Dialog dialog;
    CartListInfoPresenter cartListInfoPresenter;
    CommitPayPresenter commitPayPresenter;
    CartListInfoAdapter mAdapter;
    Dialog payWayDialog;
    @Bind(R.id.head_title)
    TextView head_title;
    @Bind(R.id.go_pay_layout)
    View go_pay_layout;
    @Bind(R.id.save_value)
    TextView save_value;
    @Bind(R.id.total_value)
    TextView total_rmb;
    @Bind(R.id.view_money)
    View view_money;
    @Bind(R.id.view_gold)
    View view_gold;
    @Bind(R.id.tv_pro_gold)
    TextView tv_pro_gold;
    @Bind(R.id.real_price)
    TextView real_price;
    @Bind(R.id.go_pay_layout_disable)
    View go_pay_layout_disable;
    @Bind(R.id.order_info_layout)
    View order_info_layout;
    //buycar
    @Bind(R.id.carDataList)
    PullToRefreshListView carDataList;
    //buy car head
    View address_default_layout, no_address_default_layout;
    /**
     * Backing list shared by the adapter, the row timers' handlers, the selection listener,
     * resetPrice and the payment code. An adapter position equals an index here, and the list is
     * emptied before each reload because the load callback appends.
     */
    ArrayList<CartListInfo> cartListInfos = new ArrayList<CartListInfo>();
    int pageIndex = 1;
    /**
     * Latest server reply. It holds the credit budget (getCurrent_credit), the running sum of
     * selected credit (choose_credit) and the shipping address. It stays null until the first cart
     * reply arrives; go_pay_layout and the free-delivery click test for that.
     */
    CartDataInfo current_info;
    boolean getDefault = true;
    //footer
    TextView free_deliver;
    TextView is_contain_yf;
    RadioButton free_charge;
    /**
     * Shipping fee switched between 5 and 0 by the free-delivery toggle in onClick.
     */
    private int yunfei = 5;

    //pay channel
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_UPACP = "upacp";//银联
    /**
     * Static, so it outlives a single activity instance; backBtn and onBackPressed set it back to
     * 0 before finishing.
     */
    static float price = 0;
    //支付Activity返回码
    private static final int REQUEST_CODE_PAYMENT = 17;
    //收货人信息界面返回code
    private static final int REQUEST_CODE_ADDRESS = 180;
    ListView realListView;
    /**
     * Static flag set by addFootView and cleared on both exit paths, so the next instance starts
     * with it false.
     */
    static boolean isAddedFooed = false;
    @Bind(R.id.no_goods)
    View no_goods;

    /**
     * Last commit-pay reply, kept so a later successful payment result can pass it to the success
     * popup.
     */
    CommitPayEntity model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buy_car_activity);
        // Runs the generated binder, which fills every @Bind field and wires the go_pay_layout and
        // first_button clicks. It must come before any line below that reads those fields.
        ButterKnife.bind(this);
        // Until a selection is made, the bottom bar shows the cash block rather than the credit
        // block, the same split resetPrice applies.
        view_money.setVisibility(View.VISIBLE);
        view_gold.setVisibility(View.GONE);

        EasyLog.e("uid---------->" + SessionBuilder.getUid());
        head_title.setText(getString(R.string.buy_car_title));
        cartListInfoPresenter = new CartListInfoPresenter(this);
        commitPayPresenter = new CommitPayPresenter(this);
        // Only pull-down refresh is enabled, which matches the empty onPullUpToRefresh.
        carDataList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The empty-cart view shows until a reply with rows arrives; cartListInfoEntity then swaps
        // it for the list.
        no_goods.setVisibility(View.VISIBLE);
        carDataList.setVisibility(View.GONE);
        carDataList.setOnRefreshListener(this);
        // The inner ListView is kept because the footer is attached to it directly in addFootView.
        realListView = carDataList.getRefreshableView();
        mAdapter = new CartListInfoAdapter(this);
        carDataList.setAdapter(mAdapter);
        // Header view fields (address layouts and text views) are assigned here, so they are set
        // before onResume first uses them.
        addHeadView();
        mAdapter.notifyDataSetChanged();
        carDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a cart row, so rows are read at position - 1; any exception,
                // such as an index past the list end, is swallowed and the click does nothing.
                if (position >= 1) {
                    try {
                        CartListInfo cartListInfo = cartListInfos.get(position - 1);
                        EasyLog.e("welfare id = " + cartListInfo.getObj_id());
                        // The detail screen opens only when isGoLogin returns false; otherwise
                        // nothing more happens here.
                        if (!SessionBuilder.getInstance(BuyCarActivity.this).isGoLogin(BuyCarActivity.this)) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("welfare_id", cartListInfo.getObj_id());
                            bundle.putLong("welfare_index", 0);
                            Intent intent = new Intent(BuyCarActivity.this, WelfareDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Cleared first because cartListInfoEntity appends with addAll; without this a recreated
        // load would double the rows.
        cartListInfos.clear();
        getCardList();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Emptying before the reload keeps the appended reply from duplicating existing rows.
        if (cartListInfos != null) {
            cartListInfos.clear();
        }
        getCardList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Draws each cart row from cartListInfos, which it shares with the activity by passing the
     * same list to its base class.
     */
    class CartListInfoAdapter extends AppBaseAdapter<CartListInfo> {
        /**
         * One Timer per list position, keyed "Order_Timer_" plus the position, so a position gets
         * at most one ticking timer; onDestroy cancels them all.
         */
        public Map<String, Timer> schedueMap = new HashMap<String, Timer>();

        public CartListInfoAdapter(Activity context) {
            super(context, cartListInfos);
        }

        /**
         * Caches a row's views so a recycled row skips the id lookups. It also keeps each text
         * view's original colours, so a recycled view that was dimmed for an expired row can be
         * restored for a live one.
         */
        class Holder {

            SimpleDraweeView iv_good_thums;
            RadioButton select_status;
            TextView tv_goods_title;
            TextView tv_price1;
            TextView tv_price2;
            TextView real_price;
            TextView tv_pro_gold, list_status, list_status_, tv_pro_count;
            View select_status_layout;
            View view_money, view_gold;
            ColorStateList title_colors, price1_colors, real_price_colors, count_colors;


            public Holder(View itemView) {
                iv_good_thums = (SimpleDraweeView) butterknife.ButterKnife.findById(itemView, R.id.iv_good_thums);
                select_status = (RadioButton) butterknife.ButterKnife.findById(itemView, R.id.select_status);
                tv_goods_title = (TextView) butterknife.ButterKnife.findById(itemView, R.id.tv_goods_title);
                tv_price1 = (TextView) butterknife.ButterKnife.findById(itemView, R.id.tv_price1);
                tv_price2 = (TextView) butterknife.ButterKnife.findById(itemView, R.id.tv_price2);
                real_price = (TextView) butterknife.ButterKnife.findById(itemView, R.id.real_price);
                tv_pro_count = (TextView) butterknife.ButterKnife.findById(itemView, R.id.tv_pro_count);
                tv_pro_gold = (TextView) butterknife.ButterKnife.findById(itemView, R.id.tv_pro_gold);
                list_status = (TextView) butterknife.ButterKnife.findById(itemView, R.id.list_status);
                list_status_ = (TextView) butterknife.ButterKnife.findById(itemView, R.id.list_status_);
                select_status_layout = butterknife.ButterKnife.findById(itemView, R.id.select_status_layout);
                view_money = butterknife.ButterKnife.findById(itemView, R.id.view_money);
                view_gold = butterknife.ButterKnife.findById(itemView, R.id.view_gold);
                title_colors = tv_goods_title.getTextColors();
                price1_colors = tv_price1.getTextColors();
                // The row layout may lack real_price, so the field and its saved colours can be
                // null; most uses below check for that.
                real_price_colors = real_price != null ? real_price.getTextColors() : null;
                count_colors = tv_pro_count.getTextColors();
            }
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            final CartListInfo entity = cartListInfos.get(position);
            Holder holder = null;
            if (convertView == null) {
                // A new row view is inflated only when there is no recycled view; the holder
                // travels with the view through its tag.
                convertView = layoutInflater.inflate(R.layout.card_order_item, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // one countdown timer per position, ticking every second
            Timer Order_Timer_ = schedueMap.get("Order_Timer_" + position);
            if (Order_Timer_ == null) {
                Order_Timer_ = new Timer("Order_Timer_" + position);
                schedueMap.put("Order_Timer_" + position, Order_Timer_);
                WelfareDataHandler welfareDataHandler = new WelfareDataHandler(position);
                Order_Timer_.schedule(
                        new WelfareTimerTask(entity, position, welfareDataHandler),
                        1000, 1000);
            }
            // The tag holds the last image URL drawn into this view, so the image is only fetched
            // again when the URL changes; appending "" turns a null URL into the string "null" for
            // the comparison.
            if (!(entity.getImg() + "").equals(holder.iv_good_thums.getTag())) {
                ImageUtils.frescoImageDisplay(holder.iv_good_thums,
                        entity.getImg());
                holder.iv_good_thums.setTag(entity.getImg() + "");
            }
            holder.tv_goods_title.setText(StringUtils.formatString(entity.getTitle()));
            holder.tv_price1.setText(activity.getResources().getString(R.string.value_unit_txt_china) + entity.getMarketprice());
            holder.tv_price2.setText(entity.getPrice() + "");
            holder.tv_pro_count.setText("x" + entity.goods_count);
            // Rows that cost credit show the gold block with the credit amount, plus "+price" when
            // they also have a cash price above 0; a 0 price hides that extra text.
            if (entity.credit > 0) {
                holder.view_gold.setVisibility(View.VISIBLE);
                holder.view_money.setVisibility(View.GONE);

                holder.tv_pro_gold.setText(entity.credit + "");
                if (entity.getPrice() > 0) {
                    if (holder.real_price != null) {
                        holder.real_price.setVisibility(View.VISIBLE);
                        holder.real_price.setText("+" + entity.getPrice());
                    }
                } else {
                    if (holder.real_price != null) {
                        holder.real_price.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.view_gold.setVisibility(View.GONE);
                holder.view_money.setVisibility(View.VISIBLE);
            }

            // An endtime above 0 means the row is live. Its saved colours are restored and the
            // check mark follows select_status, where 0 means unselected.
            if (entity.getEndtime() > 0) {
                holder.tv_goods_title.setTextColor(holder.title_colors);
                holder.tv_price1.setTextColor(holder.price1_colors);
                if (holder.real_price != null)
                    holder.real_price.setTextColor(holder.real_price_colors);
                holder.tv_pro_count.setTextColor(holder.count_colors);
                if (entity.getSelect_status() == 0) {
                    holder.select_status.setChecked(false);
                } else {
                    holder.select_status.setChecked(true);
                }
            } else {
                // Expired rows are drawn with 0x88 alpha colours, lose their selector, and show
                // one of two labels chosen by type, where type 1 means an ended activity and any
                // other type an expired order.
                holder.select_status.setVisibility(View.INVISIBLE);
                holder.tv_goods_title.setTextColor(0x884C4C4C);
                holder.tv_price1.setTextColor(0x88FF5975);
                holder.real_price.setTextColor(0x884C4C4C);
                holder.tv_pro_count.setTextColor(0x884C4C4C);
                holder.list_status_.setVisibility(View.GONE);
                holder.list_status.setVisibility(View.VISIBLE);
                if (entity.getType() == 1) {
                    holder.list_status.setText("活动已结束");
                } else {
                    holder.list_status.setText("订单已过期");
                }
                // A row that expires while selected is deselected and its credit taken off the
                // running total, then the bar is repriced. For example, choose_credit 300 and an
                // expired selected row worth 100 gives 200. The null check skips this before the
                // first reply.
                if (entity.getSelect_status() == 1 && current_info != null) {
                    entity.setSelect_status(0);
                    current_info.choose_credit = current_info.choose_credit - entity.credit;
                    resetPrice();
                }
                entity.setSelect_status(0);
            }
            // today_status 0 is set by the tick handler once endtime goes below zero, and it gets
            // the same ended styling as above; any other status shows the selector and, for types
            // other than 1, the countdown text.
            int status = entity.getToday_status();
            if ((status == 0)) {
                holder.select_status.setVisibility(View.INVISIBLE);
                holder.list_status_.setVisibility(View.GONE);
                holder.list_status.setVisibility(View.VISIBLE);
                if (entity.getType() == 1) {
                    holder.list_status.setText("活动已结束");
                } else {
                    holder.list_status.setText("订单已过期");
                }
                entity.setSelect_status(0);
                Timer Order_Timer_1 = schedueMap.get("Order_Timer_" + position);
                if (Order_Timer_1 != null) {
                }
            } else {

                holder.select_status.setVisibility(View.VISIBLE);
                // endtime drops by one per tick, so the text formatted from it changes each second
                // as the handler redraws the list.
                String currentTime = TimeUtils.getLeftTime(entity
                        .getEndtime());
                if (entity.getType() == 1) {
                    holder.list_status.setVisibility(View.GONE);
                    holder.list_status_.setVisibility(View.GONE);
                } else {
                    holder.list_status.setVisibility(View.VISIBLE);
                    holder.list_status_.setVisibility(View.VISIBLE);
                    holder.list_status.setText("倒计时:");
                    holder.list_status_.setText(currentTime);
                }


                if (entity.getSelect_status() == 0) {
                    holder.select_status.setChecked(false);
                } else {
                    holder.select_status.setChecked(true);
                }
            }

            holder.select_status_layout.setVisibility(View.VISIBLE);
            // A new listener is attached on every draw so it always carries the position this view
            // now shows.
            holder.select_status_layout
                    .setOnClickListener(new HandlOnClickListener(
                            holder.select_status, position));
            return convertView;

        }

        /**
         * Built in getView on the UI thread, so its messages are handled there and it may redraw
         * the adapter. Each tick lowers the row's endtime by one. Below zero sets today_status to
         * 0 and above zero sets it to 1, while exactly zero leaves it as it was. For example,
         * endtime 1 becomes 0 with no status change, and the next tick gives -1 and status 0. Any
         * exception, such as a position no longer in the list, is swallowed.
         */
        class WelfareDataHandler extends Handler {
            int position;
            WelfareDetailsEntity entity;

            public WelfareDataHandler(int position) {
                this.position = position;
            }

            @Override
            public void handleMessage(Message msg) {
                try {
                    CartListInfo welfareDetailsEntity = cartListInfos
                            .get(position);
                    long endtime = welfareDetailsEntity.getEndtime() - 1;
                    if (endtime < 0) {
                        welfareDetailsEntity.setToday_status(0);
                    }
                    if (endtime > 0) {
                        welfareDetailsEntity.setToday_status(1);
                    }
                    welfareDetailsEntity.setEndtime(endtime);
                    notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        }

        /**
         * Runs on the Timer's own thread, so it touches no views and only posts a message that
         * carries the position to the UI-thread handler.
         */
        class WelfareTimerTask extends TimerTask {
            int position;
            String name;
            WelfareDataHandler handler;
            CartListInfo entity;

            public WelfareTimerTask(CartListInfo entity, int position, WelfareDataHandler handler) {
                this.entity = entity;
                this.position = position;
                this.handler = handler;
            }

            public WelfareTimerTask(String name) {
                this.name = name;
            }

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = position;
                msg.obj = entity;
                handler.sendMessage(msg);
            }
        }


        /**
         * Toggles a row's selection while keeping the selected credit within the budget. Selecting
         * needs choose_credit + credit <= getCurrent_credit, and deselecting is always allowed.
         * For example, with a budget of 500, 400 chosen and a 200-credit row, 600 > 500, so an
         * unselected row stays unselected. Expired rows only show a toast. It reads current_info
         * without a null check, so the cart must have loaded first.
         */
        class HandlOnClickListener implements View.OnClickListener {
            RadioButton status;
            int position;

            public HandlOnClickListener(RadioButton select_status, int position) {
                this.status = select_status;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                CartListInfo cartListInfo = cartListInfos.get(position);
                if (cartListInfo.getEndtime() > 0) {
                    if ((current_info.choose_credit + cartListInfo.credit) <= current_info.getCurrent_credit()) {
                        if (cartListInfo.getSelect_status() == 1) {
                            cartListInfo.setSelect_status(0);
                            current_info.choose_credit = current_info.choose_credit - cartListInfo.credit;
                        } else {
                            cartListInfo.setSelect_status(1);
                            current_info.choose_credit = current_info.choose_credit + cartListInfo.credit;
                        }
                    } else {
                        if (cartListInfo.getSelect_status() == 1) {
                            cartListInfo.setSelect_status(0);
                            current_info.choose_credit = current_info.choose_credit - cartListInfo.credit;

                        }
                    }
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "订单已过期,请重新下单").show();
                }

                // The first selected row found is enough to show the active pay button; with none,
                // the disabled one shows instead.
                boolean isHadGoods = false;
                for (CartListInfo cartList : cartListInfos) {
                    EasyLog.e("Select_status = " + cartList.getSelect_status());
                    if (cartList.getSelect_status() == 1) {
                        isHadGoods = true;
                        break;
                    }
                }
                if (isHadGoods) {
                    go_pay_layout_disable.setVisibility(View.GONE);
                    go_pay_layout.setVisibility(View.VISIBLE);
                } else {
                    go_pay_layout.setVisibility(View.GONE);
                    go_pay_layout_disable.setVisibility(View.VISIBLE);
                }
                // Keeps the shared static price from going negative.
                if (price <= 0) {
                    price = 0;
                }
                resetPrice();
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Builds a CART_LIST request and runs the presenter's runnable on the shared executor; the
     * reply comes back through cartListInfoEntity.
     */
    void getCardList() {
        CartDataInfo cartDataInfo = new CartDataInfo();
        cartDataInfo.setAction(HttpAction.CART_LIST);
        HttpBuilder.executorService.execute(cartListInfoPresenter.getHttpRunnable(TrunkApplication.ctx, cartDataInfo));
    }

    /**
     * Name this screen reports to BaseActivity.
     */
    @Override
    protected String getActivityName() {
        return "购物车页面";
    }

    /**
     * The static fields are reset before finishing, because statics would otherwise carry their
     * values into the next instance of this screen.
     */
    @OnClick(R.id.first_button)
    public void backBtn() {
        price = 0;
        isAddedFooed = false;
        finish();
    }

    /**
     * Same static reset as backBtn, then finish and the normal back handling.
     */
    @Override
    public void onBackPressed() {
        price = 0;
        isAddedFooed = false;
        finish();
        super.onBackPressed();
    }


    /**
     * Runs on every return to this screen, including after the address picker. It loads the
     * current user's default address from the local table (is_default != 0) into the header and
     * into current_info when that exists, or shows the empty-address layout and clears
     * current_info's address. Any exception is logged and the method stops there.
     */
    @Override
    public void onResume() {
        EasyLog.e("onResume...........................");
        super.onResume();
        try {
            UserDefaultAddressInfo slippingAddressEntity = new Select().from(UserDefaultAddressInfo.class).where(" is_default != 0 and uid = " + SessionBuilder.getUid()).executeSingle();
            EasyLog.e("slippingAddressEntity is null ? " + (slippingAddressEntity == null) + "");
            if (slippingAddressEntity != null) {
                EasyLog.e("province\t" + StringUtils.formatString(slippingAddressEntity.province) + ",city\t" + StringUtils.formatString(slippingAddressEntity.city) + ",area\t" + StringUtils.formatString(slippingAddressEntity.area) + ",street\t" + StringUtils.formatString(slippingAddressEntity.street) + ",username\t" + StringUtils.formatString(slippingAddressEntity.username) + ",mobile\t" + StringUtils.formatString(slippingAddressEntity.mobile));
                no_address_default_layout.setVisibility(View.GONE);
                address_default_layout.setVisibility(View.VISIBLE);
                CartAddressInfo cartAddressInfo = new CartAddressInfo();
                cartAddressInfo.setId(slippingAddressEntity.add_id);
                cartAddressInfo.setArea(slippingAddressEntity.area);
                cartAddressInfo.setCity(slippingAddressEntity.city);
                cartAddressInfo.setStreet(slippingAddressEntity.street);
                cartAddressInfo.setProvince(slippingAddressEntity.province);
                cartAddressInfo.setUsername(slippingAddressEntity.username);
                cartAddressInfo.setMobile(slippingAddressEntity.mobile);
                if (current_info != null)
                    current_info.setCartAddressInfo(cartAddressInfo);
                tv_desc.setText(StringUtils.formatString(slippingAddressEntity.province) + StringUtils.formatString(slippingAddressEntity.city) + StringUtils.formatString(slippingAddressEntity.area) + StringUtils.formatString(slippingAddressEntity.street));
                tv_shippingName.setText(StringUtils.formatString(slippingAddressEntity.username));
                tv_shippingNo.setText(StringUtils.formatString(slippingAddressEntity.mobile));
            } else {
                no_address_default_layout.setVisibility(View.VISIBLE);
                address_default_layout.setVisibility(View.GONE);
                if (current_info != null)
                    current_info.setCartAddressInfo(null);
            }
            initbuyCart();
        } catch (Exception e) {
            EasyLog.e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Only redraws the list; row data is unchanged.
     */
    private void initbuyCart() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the address header and keeps references to its views for onResume and
     * onActivityResult. Both layouts open the address screen for a result under
     * REQUEST_CODE_ADDRESS, passing "getAddress" with the same value both as a bundle entry and as
     * a direct extra.
     */
    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.buy_car_head, null);
        no_address_default_layout = ButterKnife.findById(headView, R.id.no_address_default_layout);
        address_default_layout = ButterKnife.findById(headView, R.id.address_default_layout);
        tv_shippingName = (TextView) ButterKnife.findById(headView, R.id.tv_shippingName);
        tv_shippingNo = (TextView) ButterKnife.findById(headView, R.id.tv_shippingNo);
        tv_desc = (TextView) ButterKnife.findById(headView, R.id.tv_desc);
        address_default_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EasyLog.e("收获地址.....");
                Bundle bundle = new Bundle();
                bundle.putString("getAddress", "address_default");
                Intent intent = new Intent(BuyCarActivity.this, ShippingAddressActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("getAddress", "address_default");
                EasyLog.e("-------getAddress---------" + intent.getStringExtra("getAddress"));
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
            }
        });
        no_address_default_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("getAddress", "address_default");
                Intent intent = new Intent(BuyCarActivity.this, ShippingAddressActivity.class);
                intent.putExtra("getAddress", "address_default");
                intent.putExtras(bundle);
                EasyLog.e("--------getAddress--------" + intent.getStringExtra("getAddress"));
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
            }
        });
    }

    TextView tv_shippingName;
    TextView tv_shippingNo;
    TextView tv_desc;

    /**
     * Inflates the footer that holds the free-delivery toggle and the three payment radio buttons,
     * adds it below the list rows, zeroes the total text and records that it was added.
     */
    private void addFootView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.buy_car_footer, null);
        free_deliver = (TextView) ButterKnife.findById(footView, R.id.free_deliver);
        is_contain_yf = (TextView) ButterKnife.findById(footView, R.id.is_contain_yf);
        free_charge = (RadioButton) ButterKnife.findById(footView, R.id.free_charge);
        pay_weixin_rtn = (RadioButton) ButterKnife.findById(footView, R.id.pay_weixin_rtn);
        pay_zfb_rtn = (RadioButton) ButterKnife.findById(footView, R.id.pay_zfb_rtn);
        pay_yhk_rtn = (RadioButton) ButterKnife.findById(footView, R.id.pay_yhk_rtn);
        total_rmb.setText("0.0");
        realListView.addFooterView(footView);
        isAddedFooed = true;
    }

    @Override
    public void onClick(View v) {
        // use_charge_layout opens the bottom dialog. free_deliver_layout turns free delivery on
        // only when the credit budget covers getCreditAccount(). For example, a budget of 80
        // against an account of 100 leaves the box unchecked and shows a toast. Otherwise it
        // toggles the box and sets the fee to 0 or 5, then reprices.
        switch (v.getId()) {
            case R.id.use_charge_layout:
                select();
                break;
            case R.id.free_deliver_layout:
                if (current_info == null) {
                    free_charge.setChecked(false);
                } else if (current_info.getCurrent_credit() < current_info
                        .getCreditAccount()) {
                    free_charge.setChecked(false);
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "金币数量不足").show();
                } else {
                    if (free_charge.isChecked()) {
                        free_charge.setChecked(false);
                        yunfei = 5;
                    } else {
                        free_charge.setChecked(true);
                        yunfei = 0;
                    }
                    resetPrice();
                }
                break;

        }
    }

    /**
     * Shows a full-width bottom sheet with a transparent background that an outside touch does not
     * close; cancel dismisses it, and any exception while building it is swallowed.
     */
    private void select() {

        try {
            View vDialog = View.inflate(this, R.layout.use_charge_dialog, null);
            charge_btn = (Button) ButterKnife.findById(vDialog, R.id.charge_btn);
            cancel_btn = (Button) ButterKnife.findById(vDialog, R.id.cancel_btn);
            dialog = new Dialog(BuyCarActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(vDialog);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.view_animation);
            window.setBackgroundDrawable(dw);
            dialog.setCanceledOnTouchOutside(false);
            charge_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Sums price × goods_count over the selected rows, clamped at 0. For example, rows at 9.9 × 2
     * and 5 × 1 give 24.8. With credit chosen, the bar shows the credit and "+24.8元"; otherwise it
     * shows 24.8 as the cash total. It reads current_info without a check, so the cart must have
     * loaded.
     */
    private void resetPrice() {
        float current_price = 0;
        for (CartListInfo cartListInfo : cartListInfos) {
            if (cartListInfo.getSelect_status() == 1) {
                current_price = current_price + cartListInfo.getPrice()
                        * cartListInfo.goods_count;
            }
        }
        if (current_price <= 0) {
            current_price = 0;
        }

        if (current_info.choose_credit > 0) {
            view_money.setVisibility(View.GONE);
            view_gold.setVisibility(View.VISIBLE);
            tv_pro_gold.setText("" + current_info.choose_credit);
            real_price.setText("+" + StringUtils.getPrice(current_price) + "元");
        } else {
            view_money.setVisibility(View.VISIBLE);
            view_gold.setVisibility(View.GONE);
            total_rmb.setText("" + StringUtils.getPrice(current_price));
        }


    }

    RadioButton pay_weixin_rtn;
    RadioButton pay_zfb_rtn;
    RadioButton pay_yhk_rtn;
    View card_pay_layout, close_pay_layout, pay_comfirmed, weixin_pay_layout, zfb_pay_layout;

    /**
     * The three pay-method toggles behave alike: pressing a checked button unchecks it and leaves
     * none chosen, while pressing an unchecked one checks it and unchecks the other two, so at
     * most one stays checked.
     */
    public void wxPayBusiness() {
        EasyLog.e("pay_weixin_rtn is " + pay_weixin_rtn.isChecked());
        if (pay_weixin_rtn.isChecked()) {
            pay_weixin_rtn.setChecked(false);
        } else {
            pay_weixin_rtn.setChecked(true);
            pay_zfb_rtn.setChecked(false);
            pay_yhk_rtn.setChecked(false);
        }
    }

    public void cardPayBusiness() {
        EasyLog.e("pay_yhk_rtn is " + pay_yhk_rtn.isChecked());
        if (pay_yhk_rtn.isChecked()) {
            pay_yhk_rtn.setChecked(false);
        } else {
            pay_yhk_rtn.setChecked(true);
            pay_zfb_rtn.setChecked(false);
            pay_weixin_rtn.setChecked(false);
        }
    }

    public void zfbPayBusiness() {
        EasyLog.e("pay_zfb_rtn is " + pay_zfb_rtn.isChecked());
        if (pay_zfb_rtn.isChecked()) {
            pay_zfb_rtn.setChecked(false);
        } else {
            pay_zfb_rtn.setChecked(true);
            pay_weixin_rtn.setChecked(false);
            pay_yhk_rtn.setChecked(false);
        }
    }

    /**
     * Builds the commit request from current_info's address and each live selected row, sent with
     * a goods count of 1. is_credit is 1 when free delivery is ticked. The loading dialog shows
     * before the channel check and is dismissed here only when no method is chosen; otherwise it
     * is dismissed by the reply callback. Needs current_info and its address to be set.
     */
    public void gotoPay() {
        CommitPayEntity commitPayEntity = new CommitPayEntity();
        commitPayEntity.setAction(HttpAction.GET_PAYED);
        commitPayEntity.setAddress_id(current_info.getCartAddressInfo().getId());
        ArrayList<CartOrderListInfo> cartOrderListInfos = new ArrayList<CartOrderListInfo>();
        for (CartListInfo cartListInfo : cartListInfos) {
            if (cartListInfo.getEndtime() > 0 && cartListInfo.getSelect_status() == 1) {
                CartOrderListInfo cartOrderListInfo = new CartOrderListInfo();
                cartOrderListInfo.setCart_id(cartListInfo.getId());
                cartOrderListInfo.setGoods_count(1);
                cartOrderListInfos.add(cartOrderListInfo);
            }
        }
        loadingDialog("正在支付中....");
        commitPayEntity.setCart(cartOrderListInfos);
        if (free_charge.isChecked()) {
            commitPayEntity.setIs_credit(1);
        } else {
            commitPayEntity.setIs_credit(0);
        }
        if (pay_weixin_rtn.isChecked()) {
            payDialogDismiss();
            commitPayEntity.setChannel(CHANNEL_WECHAT);
            HttpBuilder.executorService.execute(new CommitPayPresenter(this).getHttpRunnable(TrunkApplication.ctx, commitPayEntity));
        } else if (pay_zfb_rtn.isChecked()) {
            payDialogDismiss();
            commitPayEntity.setChannel(CHANNEL_ALIPAY);
            // The radio is checked in this branch, so this call unchecks it before the request is
            // sent.
            zfbPayBusiness();
            HttpBuilder.executorService.execute(new CommitPayPresenter(this).getHttpRunnable(TrunkApplication.ctx, commitPayEntity));
        } else if (pay_yhk_rtn.isChecked()) {
            payDialogDismiss();
            cardPayBusiness();
        } else {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_pay_selected).show();
        }
    }

    /**
     * Needs a network connection and a loaded cart. It collects every row whose select_status is
     * not 0 and passes the list and current_info as Serializable extras, with from set to "car",
     * to the confirmation screen; any exception is swallowed.
     */
    @OnClick(R.id.go_pay_layout)
    public void go_pay_layout() {
        try {
            if (!SystemTool.checkNet(TrunkApplication.ctx)) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.no_network)).show();
                return;
            } else if (current_info != null) {
                Bundle bundle = new Bundle();
                ArrayList<CartListInfo> goods = new ArrayList<CartListInfo>();
                for (CartListInfo cartListInfo : cartListInfos) {
                    if (cartListInfo.getSelect_status() != 0)
                        goods.add(cartListInfo);
                }
                bundle.putSerializable("goods", goods);
                bundle.putSerializable("current_info", current_info);
                bundle.putString("from", "car");
                gotoActivity(BuyCarComfirmedActivity.class, bundle);
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "数据未加载完成加载").show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the reply for onActivityResult and closes the loading dialog. On a success code it
     * opens the payment entry activity, found by package name plus ".wxapi.WXPayEntryActivity",
     * with the charge extra under REQUEST_CODE_PAYMENT; otherwise it shows the failure popup with
     * the server message.
     */
    @Override
    public void commitPayEntity(CommitPayEntity model) {
        this.model = model;
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (isSuccess(model.getCode())) {

            Intent intent = new Intent();
            String packageName = getPackageName();
            ComponentName componentName = new ComponentName(packageName,
                    packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", model.getCharge());
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        } else {
            EasyLog.e("支付失败...................");
            new PopupPayFailedSuccessWindow().show(this, model.getMessage());
        }

    }

    @Override
    public void returnUserAddressSelector(SlippingAddressEntity entity) {
    }

    /**
     * Every result, OK or not, closes the loading dialog and shows a toast of the codes, but only
     * RESULT_OK is acted on. A payment result of "success" shows the success popup with the stored
     * reply. If free delivery was ticked, it also lowers the session credit by getCreditAccount(),
     * so 1000 with an account of 100 saves 900.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppToast.toastMsgCenter(TrunkApplication.ctx, requestCode + "," + resultCode).show();
        EasyLog.e(requestCode + "," + resultCode);
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PAYMENT:
                    String result = data.getExtras().getString("pay_result");
                    if ("success".equals(result)) {
                        new PopupPaySuccessWindow().show(this, model);
                        if (free_charge.isChecked()) {
                            UserInfoEntity userInfoEntity = SessionBuilder.getInstance(TrunkApplication.ctx).getSession();
                            userInfoEntity.setCredit1(userInfoEntity.getCredit1() - current_info.getCreditAccount());
                            SessionBuilder.getInstance(TrunkApplication.ctx).updateSession(userInfoEntity.toString());
                        }
                    } else {
                        EasyLog.e("支付失败...................");
                        new PopupPayFailedSuccessWindow().show(this, "支付失败");
                    }
                    break;
                // Only the header texts are set from the picked address; onResume, which runs
                // after this, loads the local default-address table into the header and
                // current_info again.
                case REQUEST_CODE_ADDRESS:
                    SlippingAddressEntity slippingAddressEntity = (SlippingAddressEntity) data.getExtras().getSerializable("address_info");
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "" + slippingAddressEntity.getUsername()).show();
                    tv_desc.setText(StringUtils.formatString(slippingAddressEntity.getProvince()) + StringUtils.formatString(slippingAddressEntity.getCity()) + StringUtils.formatString(slippingAddressEntity.getArea()) + StringUtils.formatString(slippingAddressEntity.getStreet()));
                    tv_shippingName.setText(StringUtils.formatString(slippingAddressEntity.getUsername()));
                    tv_shippingNo.setText(StringUtils.formatString(slippingAddressEntity.getMobile()));
                    initbuyCart();
                    break;
            }
        }
    }

    /**
     * Joins the title with each message that is neither null nor empty, one per line, so ("A", "",
     * "c") gives "A\nc", and shows it in a dialog with an OK button.
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && 0 != msg1.length()) {
            str += "\n" + msg1;
        }
        if (null != msg2 && 0 != msg2.length()) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Dismisses the pay-method dialog only if it exists and is showing.
     */
    public void payDialogDismiss() {
        if (payWayDialog != null && payWayDialog.isShowing()) {
            payWayDialog.dismiss();
        }
    }

    /**
     * Removes the row at the position echoed back in the reply, which was set by deleteCart, so
     * rows after it shift down by one index. It then shows the list or the empty view according to
     * what is left.
     */
    @Override
    public void cartDelEntity(CartDel model) {
        //删除
        if (isSuccess(model.getCode())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "删除成功").show();
            cartListInfos.remove(model.getPosition());
            mAdapter.notifyDataSetChanged();
            if (cartListInfos.size() == 0) {
                goods_view_reset(false);
            } else {
                goods_view_reset(true);
            }

        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "删除失败!").show();
        }
    }

    /**
     * Chooses between the list with its order-info bar and the empty-cart view; both pay buttons
     * are hidden in either case until a selection shows one.
     */
    public void goods_view_reset(boolean isShow) {
        if (isShow == false) {
            carDataList.setVisibility(View.GONE);
            no_goods.setVisibility(View.VISIBLE);
            go_pay_layout_disable.setVisibility(View.GONE);
            go_pay_layout.setVisibility(View.GONE);
            order_info_layout.setVisibility(View.GONE);
        } else {
            carDataList.setVisibility(View.VISIBLE);
            no_goods.setVisibility(View.GONE);
            go_pay_layout_disable.setVisibility(View.GONE);
            go_pay_layout.setVisibility(View.GONE);
            order_info_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cart-list callback. It replaces current_info, mirrors the server's address into the local
     * default-address table, and appends the rows. Any failure inside the try is logged and
     * reported with a toast.
     */
    @Override
    public void cartListInfoEntity(CartDataInfo cartDataInfos) {
        try {
            if (carDataList != null) {
                carDataList.onRefreshComplete();
            }
            // Replaces the budget, chosen credit and address in one step, so a reload starts from
            // the server's choose_credit.
            current_info = cartDataInfos;
            carDataList.onRefreshComplete();
            CartAddressInfo cartAddressInfo = cartDataInfos.getCartAddressInfo();
            // Mirrors the server's address into the local default-address table. It inserts a row
            // when this user has none marked default and otherwise updates that row, leaving its
            // is_default value unchanged.
            if (cartAddressInfo != null) {
                UserDefaultAddressInfo slippingAddressEntity = new Select().from(UserDefaultAddressInfo.class).where("is_default != 0 and uid = " + SessionBuilder.getUid()).executeSingle();
                if (slippingAddressEntity == null) {
                    UserDefaultAddressInfo userDefaultAddressInfo = new UserDefaultAddressInfo();
                    userDefaultAddressInfo.add_id = cartAddressInfo.getId();
                    userDefaultAddressInfo.area = cartAddressInfo.getArea();
                    userDefaultAddressInfo.city = cartAddressInfo.getCity();
                    userDefaultAddressInfo.is_default = cartAddressInfo.getIs_default();
                    userDefaultAddressInfo.mobile = cartAddressInfo.getMobile();
                    userDefaultAddressInfo.province = cartAddressInfo.getProvince();
                    userDefaultAddressInfo.region = cartAddressInfo.getRegion();
                    userDefaultAddressInfo.street = cartAddressInfo.getStreet();
                    userDefaultAddressInfo.token = SessionBuilder.getToken();
                    userDefaultAddressInfo.uid = SessionBuilder.getUid();
                    userDefaultAddressInfo.username = cartAddressInfo.getUsername();
                    userDefaultAddressInfo.save();
                } else {
                    new Update(UserDefaultAddressInfo.class).set("add_id=?,area=?,city =? ,mobile=?,province=?,region=?,street=?,token=?,uid = ? ,username=?", cartAddressInfo.getId(), cartAddressInfo.getArea(), cartAddressInfo.getCity(),
                            cartAddressInfo.getMobile(), cartAddressInfo.getProvince(), cartAddressInfo.getRegion(),
                            cartAddressInfo.getStreet(),
                            SessionBuilder.getToken(),
                            SessionBuilder.getUid(), cartAddressInfo.getUsername()).where("is_default != 0 and uid = " + SessionBuilder.getUid()).execute();
                }
            }
            // New rows are appended, which relies on callers having emptied cartListInfos before
            // the request.
            if (cartDataInfos != null && cartDataInfos.getCartListInfos().size() > 0) {
                carDataList.setVisibility(View.VISIBLE);
                no_goods.setVisibility(View.GONE);
                if (!isAddedFooed) {
                }
                cartListInfos.addAll(cartDataInfos.getCartListInfos());
                mAdapter.notifyDataSetChanged();
                free_deliver.setText("可用" + cartDataInfos.getCreditAccount() + "金币免5元运费");
            } else {
                goods_view_reset(false);
            }
        } catch (Exception e) {
            EasyLog.e(e.toString());
            e.printStackTrace();
            AppToast.toastMsgCenter(TrunkApplication.ctx, "数据加载失败").show();
        }
        EasyLog.e("" + cartDataInfos.toString());
    }

    /**
     * Sends the row's id together with its position; the position comes back in the reply so
     * cartDelEntity removes the same index.
     */
    private void deleteCart(int position) {
        CartDel cartDel = new CartDel();
        cartDel.setAction(HttpAction.CART_DEL);
        cartDel.setId(cartListInfos.get(position).getId());
        cartDel.setPosition(position);
        HttpBuilder.executorService.execute(new CartDelPresenter(this).getHttpRunnable(TrunkApplication.ctx, cartDel));
    }

    /**
     * Each timer is cancelled so no tick posts to a handler after the screen is gone. Clearing the
     * map and then unbinding, which nulls the bound view fields, comes before the base class
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            for (Timer timer : mAdapter.schedueMap.values()) {
                timer.cancel();
            }
            mAdapter.schedueMap.clear();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
