/*
 * Shows one existing order's goods and delivery address, totals its cash price and gold cost, and
 * lets the user go on to confirm or pay it. onCreate binds the views, adds an address header to
 * the pull-to-refresh list and requests the order for the order_id extra. The presenter answers
 * through orderListPayEntity, which stores the reply in current_info, appends its lines to
 * cartListInfos and calls resetPrice to update the totals. Address picks and payment results both
 * come back through onActivityResult, and payment requests go out through CommitRePayPresenter and
 * return in commitPayEntity.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.CartDelPresenter;
import com.app.http.service.presenter.CommitRePayPresenter;
import com.app.http.service.presenter.OrderListPayPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.AddressBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.CartAddressInfo;
import com.veldarel.hjy.entitiy.CartDataInfo;
import com.veldarel.hjy.entitiy.CartDel;
import com.veldarel.hjy.entitiy.CartListInfo;
import com.veldarel.hjy.entitiy.CommitPayEntity;
import com.veldarel.hjy.entitiy.OrderListPay;
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.view.popuwindow.PopupPayFailedSuccessWindow;
import com.veldarel.hjy.view.popuwindow.PopupRePayFailedSuccessWindow;
import com.veldarel.hjy.view.popuwindow.PopupRePaySuccessWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Each presenter and the pull-to-refresh list calls back into this class, so network replies
 * arrive on orderListPayEntity, commitPayEntity and cartDelEntity here.
 */
public class OrderPayActivity extends BaseActivity implements OrderListPayPresenter.IOrderListPayData, View.OnClickListener, CommitRePayPresenter.ICommitPayData, CartDelPresenter.ICartDelData, PullToRefreshBase.OnRefreshListener2<ListView> {
    CommitRePayPresenter commitPayPresenter;
    /**
     * Channel values that gotoPay writes into the repay request.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_UPACP = "upacp";
    /**
     * The address picker and the payment screen share this request code; onActivityResult tells
     * them apart by result code, with RESULT_OK read as a payment result and 9 as a picked
     * address.
     */
    private static final int REQUEST_CODE_PAYMENT = 17;
    Dialog payWayDialog;
    View weixin_pay_layout;
    View zfb_pay_layout;
    View card_pay_layout;
    View close_pay_layout;
    View pay_comfirmed;

    RadioButton pay_weixin_rtn;
    RadioButton pay_zfb_rtn;
    @Bind(R.id.go_pay_layout)
    View go_pay_layout;
    @Bind(R.id.go_pay_layout_disable)
    View go_pay_layout_disable;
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
    @Bind(R.id.carDataList)
    PullToRefreshListView carDataList;

    @Bind(R.id.no_goods)
    View no_goods;

    @Bind(R.id.head_title)
    TextView head_title;
    ListView realListView;
    CartListInfoAdapter mAdapter;
    OrderListPayPresenter cartListInfoPresenter;
    CartAddressInfo cartAddressInfo;
    RadioButton free_charge;
    TextView is_contain_yf;
    /**
     * onClick sets this to 5 when free delivery is switched off and to 0 when it is switched on.
     */
    private int yunfei = 5; //运费

    TextView tv_shippingName;
    TextView tv_shippingNo;
    TextView tv_desc;
    /**
     * Backing list of the adapter; orderListPayEntity appends to it, so each reload clears it
     * first or rows would appear twice.
     */
    ArrayList<OrderListPay> cartListInfos = new ArrayList<OrderListPay>();
    View no_address_default_layout;
    View address_default_layout;
    /**
     * Last order reply from the server; null until the first reply, and both onClick and
     * go_pay_layout stop early while it is null.
     */
    CartDataInfo current_info;
    int pageIndex = 1;
    ColorDrawable dw = new ColorDrawable(0);


    /**
     * Read from the intent extras, -1 when the key is absent; sent with both the order list
     * request and the repay request.
     */
    long order_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_car_activity);
        ButterKnife.bind(this);
        view_money.setVisibility(View.VISIBLE);
        view_gold.setVisibility(View.GONE);
        // getExtras() is null when the intent carries no extras, so this screen needs a bundle
        // with order_id.
        order_id = getIntent().getExtras().getLong("order_id", -1);
        head_title.setText(getString(R.string.order_pay_title));

        cartListInfoPresenter = new OrderListPayPresenter(this);
        commitPayPresenter = new CommitRePayPresenter(this);
        // Only pull-down refresh is enabled, which is why onPullUpToRefresh has no body.
        carDataList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The empty view is shown until the first reply arrives and orderListPayEntity decides
        // which view to show.
        no_goods.setVisibility(View.VISIBLE);
        carDataList.setVisibility(View.GONE);
        carDataList.setOnRefreshListener(this);
        realListView = carDataList.getRefreshableView();
        mAdapter = new CartListInfoAdapter(this);
        carDataList.setAdapter(mAdapter);
        // addHeadView adds the header through realListView, so it must run after realListView is
        // set, and before getCardList so the header views exist when the reply fills them.
        addHeadView();
        mAdapter.notifyDataSetChanged();
        cartListInfos.clear();
        getCardList();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (cartListInfos != null) {
            cartListInfos.clear();
        }
        getCardList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Builds an ORDER_LIST request for order_id and runs the presenter's runnable on the shared
     * executor; the result comes back later through orderListPayEntity.
     */
    void getCardList() {
        OrderListPay model = new OrderListPay();
        model.setAction(HttpAction.ORDER_LIST);
        model.setOrder_id(order_id);
        HttpBuilder.executorService.execute(cartListInfoPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }


    @OnClick(R.id.first_button)
    public void backBtn() {
        price = 0.0f;
        isAddedFooed = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        price = 0.0f;
        isAddedFooed = false;
        finish();
        super.onBackPressed();
    }

    /**
     * Unless an address was picked, shows the stored default address and copies it into
     * current_info. Any exception is logged, and every step after the throwing line is skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!getDefault) {
                return;
            }
            SlippingAddressEntity cartAddressEntity = AddressBuilder.getInstance(TrunkApplication.ctx).getAddressDefault();
            if (cartAddressEntity != null) {
                showAddress(cartAddressEntity);
            } else {
                // With no stored default, the header asks for an address and current_info loses
                // its address, so go_pay_layout stops at the no-address toast.
                no_address_default_layout.setVisibility(View.VISIBLE);
                address_default_layout.setVisibility(View.GONE);
                if (current_info != null) {
                    current_info.setCartAddressInfo(null);
                }
            }
            initbuyCart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the address in the header and copies it into current_info. */
    private void showAddress(SlippingAddressEntity cartAddressEntity) {
        no_address_default_layout.setVisibility(View.GONE);
        address_default_layout.setVisibility(View.VISIBLE);
        // The local name hides the cartAddressInfo field, which this method leaves unchanged; a
        // new CartAddressInfo is filled from the entity.
        CartAddressInfo cartAddressInfo = new CartAddressInfo();
        cartAddressInfo.setId(cartAddressEntity.getId());
        cartAddressInfo.setArea(cartAddressEntity.getArea());
        cartAddressInfo.setCity(cartAddressEntity.getCity());
        cartAddressInfo.setStreet(cartAddressEntity.getStreet());
        cartAddressInfo.setProvince(cartAddressEntity.getProvince());
        cartAddressInfo.setUsername(cartAddressEntity.getUsername());
        cartAddressInfo.setMobile(cartAddressEntity.getMobile());
        // Before the first order reply current_info is null, and then the address is only
        // displayed, not stored; orderListPayEntity later replaces current_info with the reply
        // object.
        if (current_info != null) {
            current_info.setCartAddressInfo(cartAddressInfo);
        }
        tv_desc
                .setText(StringUtils.formatString(cartAddressEntity.getProvince())
                        + StringUtils.formatString(cartAddressEntity.getCity())
                        + StringUtils.formatString(cartAddressEntity.getArea())
                        + StringUtils.formatString(cartAddressEntity.getStreet()));
        tv_shippingName.setText(StringUtils
                .formatString(cartAddressEntity.getUsername()));
        tv_shippingNo.setText(StringUtils
                .formatString(cartAddressEntity.getMobile()));
    }

    void initbuyCart() {
        mAdapter.notifyDataSetChanged();
    }

    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.buy_car_head, null);
        no_address_default_layout = ButterKnife.findById(headView, R.id.no_address_default_layout);
        address_default_layout = ButterKnife.findById(headView, R.id.address_default_layout);
        //default address layout
        tv_shippingName = (TextView) ButterKnife.findById(headView, R.id.tv_shippingName);

        tv_shippingNo = (TextView) ButterKnife.findById(headView, R.id.tv_shippingNo);
        tv_desc = (TextView) ButterKnife.findById(headView, R.id.tv_desc);
        // Both header layouts open ShippingAddressActivity with REQUEST_CODE_PAYMENT; a result
        // code of 9 from it is handled in onActivityResult as a picked address.
        address_default_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EasyLog.e("\u6536\u83b7\u5730\u5740.....");
                Bundle b = new Bundle();
                b.putString("getAddress", "getAddress");
                gotoActivityForResult(ShippingAddressActivity.class, b,
                        REQUEST_CODE_PAYMENT);

            }
        });
        no_address_default_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EasyLog.e("\u6536\u83b7\u5730\u5740.....");
                Bundle b = new Bundle();
                b.putString("getAddress", "getAddress");
                gotoActivityForResult(ShippingAddressActivity.class, b,
                        REQUEST_CODE_PAYMENT);

            }
        });
        realListView.addHeaderView(headView);
    }

    private void addFootView() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Free delivery needs loaded data and enough gold. For example, current credit 30
            // against a creditAccount of 50 unchecks the button, shows a toast and leaves the fee
            // unchanged.
            case R.id.free_deliver_layout:

                if (current_info == null) {
                    free_charge.setChecked(false);
                    break;
                }

                if (current_info.getCurrent_credit() < current_info.getCreditAccount()) {
                    free_charge.setChecked(false);
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "\u91d1\u5e01\u6570\u91cf\u4e0d\u8db3").show();
                    break;
                }

                // The code sets the check state itself from its previous value, so each tap
                // toggles free delivery and the fee before the totals are recomputed.
                if (free_charge.isChecked()) {
                    free_charge.setChecked(false);
                    yunfei = 5;
                    if (is_contain_yf != null) {
                    }
                } else {

                    free_charge.setChecked(true);
                    yunfei = 0;
                    if (is_contain_yf != null) {
                    }
                }

                resetPrice();

                break;
        }
    }

    /**
     * Static, so shared by every instance of this screen; backBtn and onBackPressed reset both.
     */
    static boolean isAddedFooed = false;

    static float price = 0.0f;
    /**
     * Gold total from the last resetPrice; go_pay_layout compares it with the user's current
     * credit.
     */
    private int curr_credit;


    /**
     * Sums price times count for cash and parsed credit times count for gold over the loaded
     * lines, floors a negative cash sum at 0 and hands both to setTotalRmb. Example: lines (price
     * 12.5, credit "0", count 2) and (price 3, credit "40", count 1) give 28.0 cash and 40 gold,
     * so the gold panel is shown.
     */
    private void resetPrice() {
        //重新计算数据
        float current_price = 0.0f;
        int curr_credit = 0;
        if (cartListInfos != null) {
            for (OrderListPay cartListInfo : cartListInfos) {

                current_price += cartListInfo.getPrice() * cartListInfo.goods_count;
                try {
                    int credit = Integer.parseInt(cartListInfo.credit);
                    curr_credit += credit * cartListInfo.goods_count;
                } catch (Exception e) {
                    // missing or non-numeric credit counts as no gold
                }
            }

            if (current_price <= 0.0f) {
                current_price = 0.0f;
            }

            BigDecimal big = new BigDecimal(current_price);
            big.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // The local total hides the field while summing and is copied here so go_pay_layout
            // sees the latest gold total.
            this.curr_credit = curr_credit;
            setTotalRmb(current_price, curr_credit);

        }


    }


    /**
     * Acts as a toggle: a checked button is unchecked, otherwise it is checked and the other two
     * channel buttons are cleared, so at most one of the three stays checked.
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

    /**
     * Same toggle as wxPayBusiness, for the card button.
     */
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

    /**
     * Same toggle as wxPayBusiness, for the Alipay button.
     */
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

    RadioButton pay_yhk_rtn;

    /**
     * Builds a GET_REPAY request for order_id with is_credit 1 when free delivery is checked and 0
     * otherwise. The WeChat and Alipay branches send it on the shared executor through a new
     * presenter, and the reply reaches commitPayEntity, which dismisses the loading dialog. In the
     * Alipay branch zfbPayBusiness unchecks the Alipay button, since it was checked, and the card
     * branch only toggles its own button.
     */
    public void gotoPay() {

        CommitPayEntity model = new CommitPayEntity();
        model.setAction(HttpAction.GET_REPAY);
        model.setOrder_id(order_id);
        loadingDialog("\u6b63\u5728\u652f\u4ed8\u4e2d....");


        if (free_charge.isChecked()) {
            model.setIs_credit(1);
        } else {
            model.setIs_credit(0);
        }
        if (pay_weixin_rtn.isChecked()) {
            payDialogDismiss();
            model.setChannel(CHANNEL_WECHAT);
            HttpBuilder.executorService.execute(new CommitRePayPresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
        } else if (pay_zfb_rtn.isChecked()) {
            payDialogDismiss();
            model.setChannel(CHANNEL_ALIPAY);
            zfbPayBusiness();
            HttpBuilder.executorService.execute(new CommitRePayPresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
        } else if (pay_yhk_rtn.isChecked()) {
            payDialogDismiss();
            cardPayBusiness();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_pay_selected).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // gotoPay shows the loading dialog before payment, so it is dismissed first for any
        // returning result.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the exact value "success" counts as paid; any other value, including a
                // missing one, shows the failure popup.
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    // 处理支付结果
                    new PopupRePaySuccessWindow().show(this);
                    // When free delivery was used, creditAccount is added to the session's credit1
                    // and the session is saved back in its string form.
                    if (free_charge.isChecked()) {
                        UserInfoEntity model = SessionBuilder.getInstance(TrunkApplication.ctx).getSession();
                        model.setCredit1(model.getCredit1() + current_info.getCreditAccount());
                        SessionBuilder.getInstance(TrunkApplication.ctx).updateSession(model.toString());
                    }

                } else {
                    new PopupRePayFailedSuccessWindow().show(this, "\u652f\u4ed8\u5931\u8d25");

                }
            } else if (resultCode == 9) {//选择地址
                // The header shows the picked address and current_info takes it when loaded.
                getDefault = false;
                // getDefault is set false just before this, so the onResume that follows this
                // result returns early instead of putting the stored default over the picked
                // address, which arrives as a Serializable under "getAddress".
                SlippingAddressEntity cartAddressEntity = (SlippingAddressEntity) data
                        .getExtras().getSerializable("getAddress");
                showAddress(cartAddressEntity);
                initbuyCart();
            }
        }
    }


    /**
     * Joins the title and each non-empty message with newlines, so ("A", "", "B") gives "A\nB",
     * and shows it in a dialog whose single button only closes it.
     */
    public void showMsg(String title, String msg1, String msg2) {

        String str = title;

        if ((msg1 != null && msg1.length() != 0)) {

            str += "\n" + msg1;
        }

        if ((msg2 != null && msg2.length() != 0)) {

            str += "\n" + msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("\u63d0\u793a");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Safe to call whether or not the dialog was created or is showing.
     */
    public void payDialogDismiss() {
        if (payWayDialog != null && payWayDialog.isShowing()) {
            payWayDialog.dismiss();
        }


    }


    @Override
    public void cartDelEntity(CartDel model) {
        if (isSuccess(model.getCode())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "\u5220\u9664\u6210\u529f").show();
            cartListInfos.remove(model.getPosition());
            mAdapter.notifyDataSetChanged();
            if (cartListInfos.size() == 0) {
                carDataList.setVisibility(View.GONE);
                no_goods.setVisibility(View.VISIBLE);
                go_pay_layout_disable.setVisibility(View.GONE);
            } else {
                carDataList.setVisibility(View.VISIBLE);
                no_goods.setVisibility(View.GONE);
            }

        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "\u5220\u9664\u5931\u8d25!").show();
        }
    }

    @Override
    public void orderListPayEntity(CartDataInfo model) {

        try {
            if (carDataList != null) {
                carDataList.onRefreshComplete();
            }
            current_info = model;
            CartAddressInfo cartAddressEntity = model.getCartAddressInfo();
            if (cartAddressEntity != null) {
                this.cartAddressInfo = cartAddressEntity;
                no_address_default_layout.setVisibility(View.GONE);
                address_default_layout.setVisibility(View.VISIBLE);
                tv_desc
                        .setText(StringUtils.formatString(cartAddressEntity.getProvince())
                                + StringUtils.formatString(cartAddressEntity.getCity())
                                + StringUtils.formatString(cartAddressEntity.getArea())
                                + StringUtils.formatString(cartAddressEntity.getStreet()));
                tv_shippingName.setText(StringUtils
                        .formatString(cartAddressEntity.getUsername()));
                tv_shippingNo.setText(StringUtils
                        .formatString(cartAddressEntity.getMobile()));
            } else {
                address_default_layout.setVisibility(View.GONE);
                no_address_default_layout.setVisibility(View.VISIBLE);
            }

            if (model != null && model.getOrderListPays().size() > 0) {
                carDataList.setVisibility(View.VISIBLE);
                no_goods.setVisibility(View.GONE);
                if (!isAddedFooed) {
                }
                // Appended, not replaced; onCreate and onPullDownToRefresh clear the list before
                // requesting.
                cartListInfos.addAll(model.getOrderListPays());
                mAdapter.notifyDataSetChanged();
            } else {
                carDataList.setVisibility(View.GONE);
                no_goods.setVisibility(View.VISIBLE);
            }
            // The pay button is shown whether or not the order has lines.
            go_pay_layout_disable.setVisibility(View.GONE);
            go_pay_layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            resetPrice();

        }
        EasyLog.e("" + model.toString());
    }


    @Override
    protected void onDestroy() {
        // Unbinds before super so the view fields are cleared while the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Starts true and is only set false when an address comes back from the picker.
     */
    boolean getDefault = true;


    @OnClick(R.id.go_pay_layout)
    public void go_pay_layout() {

        try {

            if (!SystemTool.checkNet(TrunkApplication.ctx)) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.no_network)).show();
            } else if (current_info == null) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, getString(R.string.data_waiting)).show();
            } else if (current_info.getCartAddressInfo() == null) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, getString(R.string.no_address)).show();
            } else {


                if (current_info.current_credit < curr_credit) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "\u5c0f\u4e3b\uff0c\u91d1\u5e01\u4e0d\u8db3\uff0c\u8bf7\u60a8\u5148\u8d5a\u53bb\u8db3\u591f\u7684\u91d1\u5e01\u518d\u6765\u7ed3\u7b97\u5427\uff5e").show();
                    gotoActivityAndFinishActivity(MyGoldActivity.class);
                    return;
                }


                Bundle bundle = new Bundle();

                ArrayList<CartListInfo> goodsList = new ArrayList<CartListInfo>();
                for (OrderListPay cart : current_info.getOrderListPays()) {
                    CartListInfo goods = new CartListInfo();
                    goods.setId(cart.obj_id);
                    goods.setSelect_status(1);
                    goods.setImg(cart.getThumbs());
                    goods.setPrice(cart.getPrice());
                    EasyLog.e("----------------------price\u524d->" + cart.getPrice());
                    goods.marketprice = cart.marketprice;
                    goods.setTitle(cart.getTitle());
                    goods.goods_count = cart.goods_count;
                    try {
                        goods.credit = Integer.parseInt(cart.credit);
                    } catch (Exception e) {
                        goods.credit = 0;
                        e.printStackTrace();
                    }
                    goodsList.add(goods);
                }

                bundle.putSerializable("goods", goodsList);
                bundle.putSerializable("current_info", current_info);
                bundle.putString("from", "order");
                bundle.putLong("order_id", order_id);

                gotoActivity(BuyCarComfirmedActivity.class, bundle);

            }
        } catch (Exception e) {

        }

    }


    /**
     * Reads rows straight from cartListInfos, so changes to that list show after
     * notifyDataSetChanged.
     */
    class CartListInfoAdapter extends AppBaseAdapter<OrderListPay> {

        public CartListInfoAdapter(Activity context) {
            super(context, cartListInfos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderListPay entity = cartListInfos.get(position);
            Holder holder;
            // Recycled rows reuse the Holder kept in the view's tag instead of looking the views
            // up again.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.card_order_item, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }


            // The order-state strip is hidden on every row of this screen.
            holder.order_state_view.setVisibility(View.GONE);
            ImageUtils.frescoImageDisplay(holder.iv_good_thums, entity.getThumbs());
            holder.tv_goods_title.setText(StringUtils
                    .formatString(entity.getTitle()));
            String marketprice;
            String price;
            try {
                // Formats both prices with two decimals, 12.5 giving "12.50"; if formatting
                // throws, as it does for a value that is not floating-point, the raw values are
                // shown through string concatenation.
                marketprice = String.format("%.2f", entity.marketprice);
                price = String.format("%.2f", entity.getPrice());
            } catch (Exception e) {
                e.printStackTrace();
                EasyLog.e(e.toString());
                marketprice = entity.marketprice + "";
                price = entity.getPrice() + "";
            }

            holder.tv_price1.setText("\uffe5" + marketprice);

            holder.old_price_view.setVisibility(StringUtils.isBlank(entity.marketprice)
                    || entity.marketprice.equals(0) ? View.GONE : View.VISIBLE);
            // A blank or "0" credit makes a cash-only row; otherwise the row shows the gold amount
            // with the cash price after a "+".
            if (StringUtils.isBlank(entity.credit)
                    || entity.credit.equals("0")) {
                holder.view_money.setVisibility(View.VISIBLE);
                holder.view_gold.setVisibility(View.GONE);
                holder.tv_price2.setText(price + "");
            } else {
                holder.view_money.setVisibility(View.GONE);
                holder.view_gold.setVisibility(View.VISIBLE);
                holder.real_price.setText("+" + price + "\u5143");
                holder.tv_pro_gold.setText(StringUtils.isBlank(entity.credit) ? "0" : entity.credit);
            }

            holder.tv_pro_count.setText("x" + entity.goods_count);


            return convertView;
        }

        /**
         * Holds one lookup of each row view, made when the row is first inflated.
         */
        class Holder {
            View select_status_layout;
            SimpleDraweeView iv_good_thums;
            RadioButton select_status;
            TextView tv_goods_title;
            TextView tv_price1;
            TextView tv_price2;
            TextView real_price;
            TextView tv_pro_count;
            TextView list_status;
            View order_state_view;
            View old_price_view;
            View view_money;
            View view_gold;
            TextView tv_pro_gold;

            public Holder(View v) {
                iv_good_thums = ButterKnife.findById(v, R.id.iv_good_thums);
                select_status = ButterKnife.findById(v, R.id.select_status);
                tv_goods_title = ButterKnife.findById(v, R.id.tv_goods_title);
                tv_price1 = ButterKnife.findById(v, R.id.tv_price1);
                tv_price2 = ButterKnife.findById(v, R.id.tv_price2);
                real_price = ButterKnife.findById(v, R.id.real_price);

                tv_pro_count = ButterKnife.findById(v, R.id.tv_pro_count);
                list_status = ButterKnife.findById(v, R.id.list_status);

                select_status_layout = ButterKnife.findById(v, R.id.select_status_layout);
                order_state_view = ButterKnife.findById(v, R.id.order_state_view);
                old_price_view = ButterKnife.findById(v, R.id.old_price_view);
                view_money = ButterKnife.findById(v, R.id.view_money);
                view_gold = ButterKnife.findById(v, R.id.view_gold);
                tv_pro_gold = ButterKnife.findById(v, R.id.tv_pro_gold);

            }

        }

    }


    @Override
    protected String getActivityName() {
        return "\u8ba2\u5355\u652f\u4ed8\u9875\u9762";
    }


    @Override
    public void commitPayEntity(CommitPayEntity model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (isSuccess(model.getCode())) {
            Intent intent = new Intent();
            String packageName = getPackageName();
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", model.getCharge());
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        } else {

            new PopupPayFailedSuccessWindow().show(this, model.getMessage());
        }
    }


    /**
     * Any gold shows the gold panel with the count and the cash as a "+" suffix; zero or less
     * shows only the cash panel. Example: (28.0, 40) shows the gold panel, and (15.0, 0) shows 15
     * through total_rmb.
     */
    public void setTotalRmb(float monney, int credit) {
        if (credit > 0) {
            view_money.setVisibility(View.GONE);
            view_gold.setVisibility(View.VISIBLE);
            tv_pro_gold.setText(credit + "");
            real_price.setText("+" + StringUtils.getPrice(monney) + "\u5143");

        } else {
            view_money.setVisibility(View.VISIBLE);
            view_gold.setVisibility(View.GONE);
            total_rmb.setText(StringUtils.getPrice(monney) + "");
        }


    }
}
