/*
 * Shows an order confirmation screen for items passed in from the cart or from an existing order,
 * works out the amount to pay after red packet, spare change and coin-paid shipping discounts, and
 * submits the payment. onCreate reads the intent extras, queues loadData and builds the list with
 * an address header and a discount footer. The server reply arrives in
 * getCarListEntityDataCallBack, which seeds the discount values and calls resetPrice. The money
 * figures live in static fields of OrderComfirmedRMBInfo, and the handlers that change the red
 * packet, the change flag or the shipping box call resetPrice afterwards. Paying goes from the
 * go_pay_layout dialog to gotoPayWithCart or gotoPayWithOrder, then to commitPayEntity, then to
 * the payment screen, and back through onActivityResult.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.CartDelPresenter;
import com.app.http.service.presenter.CommitPayPresenter;
import com.app.http.service.presenter.CommitRePayPresenter;
import com.app.http.service.presenter.GetCarListEntityPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.CarListEntity;
import com.veldarel.hjy.entitiy.CartAddressInfo;
import com.veldarel.hjy.entitiy.CartDataInfo;
import com.veldarel.hjy.entitiy.CartDel;
import com.veldarel.hjy.entitiy.CartListInfo;
import com.veldarel.hjy.entitiy.CartOrderListInfo;
import com.veldarel.hjy.entitiy.CommitPayEntity;
import com.veldarel.hjy.entitiy.OrderComfirmedRMBInfo;
import com.veldarel.hjy.entitiy.RedPacketsEntity;
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.entitiy.UserDefaultAddressInfo;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.view.popuwindow.PopupPayFailedSuccessWindow;
import com.veldarel.hjy.view.popuwindow.PopupPaySuccessWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

public class BuyCarComfirmedActivity extends BaseActivity implements View.OnClickListener, CommitPayPresenter.ICommitPayData, GetCarListEntityPresenter.IGetCarListEntityData, CartDelPresenter.ICartDelData, CommitRePayPresenter.ICommitPayData {

	static boolean isAddedFooed = false;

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

	/**
	 * The red packet currently applied. It starts as the server's firstData, is replaced by a pick
	 * from MyRedPacketsActivity_, and supplies hb_id when paying.
	 */
	RedPacketsEntity redPacketsEntity;

	@Bind(R.id.order_info_layout)
	View order_info_layout;

	@Bind(R.id.car_comfirmed_list)
	PullToRefreshListView carDataList;

	@Bind(R.id.no_goods)
	View no_goods;

	/**
	 * Adapter over cartListInfos; addHeadView replaces the one made in initView, so this field
	 * holds the second instance.
	 */
	CartListInfoAdapter mAdapter;

	GetCarListEntityPresenter getCarListEntityPresenter = new GetCarListEntityPresenter(this);

	OrderComfirmedRMBInfo orderComfirmedRMBInfo = new OrderComfirmedRMBInfo();

	/**
	 * The inner ListView of carDataList, needed because header and footer views are added to it
	 * rather than to the pull-to-refresh wrapper.
	 */
	ListView realListView;

	/**
	 * The items shown and paid for, filled once from the "goods" extra; the adapter, price sums
	 * and payment lists all read this same list.
	 */
	ArrayList<CartListInfo> cartListInfos = new ArrayList<CartListInfo>();

	int pageIndex = 1;

	/**
	 * Fully transparent background set on both bottom dialogs so only their inflated content is
	 * visible.
	 */
	ColorDrawable dw = new ColorDrawable(0x00000000);

	/**
	 * 购物车微信支付方式键值
	 */
	private static final String CHANNEL_WECHAT = "wx";

	/**
	 * 购物车支付宝支付方式键值
	 */
	private static final String CHANNEL_ALIPAY = "alipay";

	/**
	 * Cart summary from the "current_info" extra; it carries the shipping address and the credit
	 * values used for coin-paid shipping and the gold-style total. It may be null, which
	 * go_pay_layout and the shipping click guard against.
	 */
	CartDataInfo current_info;

	/**
	 * 购物车银联支付方式键值
	 */
	private static final String CHANNEL_UPACP = "upacp";

	/**
	 * Request code for the payment screen started in commitPayEntity; matched in onActivityResult.
	 */
	private static final int REQUEST_CODE_PAYMENT = 17;

	/**
	 * Request code for ShippingAddressActivity; matched in onActivityResult to show the picked
	 * address.
	 */
	private static final int REQUEST_CODE_ADDRESS = 0x00000b4;

	View weixin_pay_layout;
	View card_pay_layout;
	View zfb_pay_layout;
	View close_pay_layout;
	View pay_comfirmed;

	/**
	 * These point first at the footer's radio buttons and are reassigned to the pay dialog's
	 * buttons each time go_pay_layout opens it; the gotoPay methods read whichever set was
	 * assigned last.
	 */
	RadioButton pay_weixin_rtn;
	RadioButton pay_zfb_rtn;
	RadioButton pay_yhk_rtn;

	/**
	 * Submits cart payments; its reply comes back through commitPayEntity.
	 */
	CommitPayPresenter commitPayPresenter = new CommitPayPresenter(this);;

	/**
	 * The pay method dialog built in go_pay_layout; payDialogDismiss closes it once a channel is
	 * chosen.
	 */
	Dialog payWayDialog;

	/**
	 * Builds the request by source: order mode asks for ORDER_LIST by order_id, cart mode asks for
	 * GET_CAR_LIST with the id of each passed item. The presenter's runnable runs on the shared
	 * executor and hands its result to getCarListEntityDataCallBack.
	 */
	private void loadData() {
		CarListEntity model = new CarListEntity();
		if ("order".equals(from)) {
			model.setAction(HttpAction.ORDER_LIST);
			model.type = 2;
			model.order_id = order_id;
			HttpBuilder.executorService.execute(getCarListEntityPresenter.getHttpRunnable(TrunkApplication.ctx, model));
		} else {
			model.setAction(HttpAction.GET_CAR_LIST);
			model.type = 2;
			for (CartListInfo cartListInfo : cartListInfos) {
				model.ids.add(cartListInfo.getId());
			}
			HttpBuilder.executorService.execute(getCarListEntityPresenter.getHttpRunnable(this, model));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_car_comfirmed_activity);
		ButterKnife.bind(this);
		view_money.setVisibility(View.VISIBLE);
		view_gold.setVisibility(View.GONE);
		cartListInfos.clear();
		// The "goods" extra is required: getSerializable returning null would make addAll throw.
		// The list is cleared first so it holds only the passed items.
		cartListInfos.addAll((ArrayList<CartListInfo>) getIntent().getExtras().getSerializable("goods"));
		current_info = (CartDataInfo) getIntent().getExtras().getSerializable("current_info");
		// from defaults to "" and order_id to 0, which puts the screen in cart mode unless the
		// caller passes "order".
		from = getIntent().getExtras().getString("from", "");
		order_id = getIntent().getExtras().getLong("order_id", 0);
		// The request is only queued here; its callback writes into footer views that initView
		// creates.
		loadData();
		initView();
	}

	private void initView() {
		head_title.setText(getString(R.string.buy_car_comfirmed));
		// Pull to refresh is off because this screen shows a fixed set of items.
		carDataList.setMode(PullToRefreshBase.Mode.DISABLED);
		no_goods.setVisibility(View.GONE);
		carDataList.setVisibility(View.VISIBLE);
		realListView = carDataList.getRefreshableView();
		mAdapter = new CartListInfoAdapter(this, cartListInfos);
		carDataList.setAdapter(mAdapter);
		addHeadView();
		addFootView();
		EasyLog.e("size = " + cartListInfos.size());
		mAdapter.notifyDataSetChanged();
		// goods_price is the sum of price times goods_count over items whose select_status is 1.
		// Example: items at 10 x 2 and 5 x 1, both selected, give 25.
		OrderComfirmedRMBInfo.goods_price = 0;
		for (CartListInfo cartListInfo : cartListInfos) {
			if (cartListInfo.getSelect_status() == 1) {
				OrderComfirmedRMBInfo.goods_price += cartListInfo.getPrice() * cartListInfo.goods_count;
			}
		}
	}

	@OnClick(R.id.first_button)
	public void backBtn() {
		// resetValue has no body, so this only closes the screen.
		resetValue();
		finish();
	}

	@Override
	public void onBackPressed() {
		resetValue();
		finish();
		super.onBackPressed();
	}

	public void resetValue() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the user's default address from the local ActiveAndroid table on every resume.
		// This also runs after returning from ShippingAddressActivity, so a stored default
		// replaces the texts set from the pick result.
		resetValue();
		EasyLog.e("onResume...........................");
		super.onResume();
		try {
			// executeSingle yields the first row matching a non-zero is_default for the session
			// uid, or null when there is none.
			UserDefaultAddressInfo slippingAddressEntity = new Select().from(UserDefaultAddressInfo.class).where(" is_default != 0 and uid = " + SessionBuilder.getUid()).executeSingle();
			EasyLog.e("slippingAddressEntity is null ? " + (slippingAddressEntity == null));
			if (slippingAddressEntity != null) {
				EasyLog.e("province\t" + StringUtils.formatString(slippingAddressEntity.province) + ",city\t" + StringUtils.formatString(slippingAddressEntity.city) + ",area\t" + StringUtils.formatString(slippingAddressEntity.area) + ",street\t"
						+ StringUtils.formatString(slippingAddressEntity.street) + ",username\t" + StringUtils.formatString(slippingAddressEntity.username) + ",mobile\t" + StringUtils.formatString(slippingAddressEntity.mobile));
				no_address_default_layout.setVisibility(View.GONE);
				address_default_layout.setVisibility(View.VISIBLE);

				// Copies the stored address into a CartAddressInfo so current_info carries the
				// address; go_pay_layout and gotoPayWithCart read its id.
				CartAddressInfo cartAddressInfo = new CartAddressInfo();
				cartAddressInfo.setId(slippingAddressEntity.add_id);
				cartAddressInfo.setArea(slippingAddressEntity.area);
				cartAddressInfo.setCity(slippingAddressEntity.city);
				cartAddressInfo.setStreet(slippingAddressEntity.street);
				cartAddressInfo.setProvince(slippingAddressEntity.province);
				cartAddressInfo.setUsername(slippingAddressEntity.username);
				cartAddressInfo.setMobile(slippingAddressEntity.mobile);
				if (current_info != null) {
					current_info.setCartAddressInfo(cartAddressInfo);
				}
				tv_desc.setText(StringUtils.formatString(slippingAddressEntity.province) + StringUtils.formatString(slippingAddressEntity.city) + StringUtils.formatString(slippingAddressEntity.area) + StringUtils.formatString(slippingAddressEntity.street));
				tv_shippingName.setText(StringUtils.formatString(slippingAddressEntity.username));
				tv_shippingNo.setText(StringUtils.formatString(slippingAddressEntity.mobile));
			} else {
				// With no default address the prompt layout shows instead, and the address on
				// current_info is cleared so go_pay_layout blocks payment until one is set.
				no_address_default_layout.setVisibility(View.VISIBLE);
				address_default_layout.setVisibility(View.GONE);
				current_info.setCartAddressInfo(null);
			}

		} catch (Exception e) {
			EasyLog.e(e.toString());
			e.printStackTrace();
		}
	}

	View no_address_default_layout;
	View address_default_layout;
	View pro_info_layout;

	TextView tv_shippingName, tv_shippingNo, tv_desc;

	/**
	 * Inflates the list header holding the address block and stores its views in fields, which
	 * onResume and onActivityResult fill later. Both the filled and the empty address blocks open
	 * ShippingAddressActivity for a result.
	 */
	private void addHeadView() {
		View view = LayoutInflater.from(this).inflate(R.layout.buy_car_head, null);
		no_address_default_layout = ButterKnife.findById(view, R.id.no_address_default_layout);
		address_default_layout = ButterKnife.findById(view, R.id.address_default_layout);
		pro_info_layout = ButterKnife.findById(view, R.id.pro_info_layout);
		tv_shippingName = ButterKnife.findById(view, R.id.tv_shippingName);
		tv_shippingNo = ButterKnife.findById(view, R.id.tv_shippingNo);
		tv_desc = ButterKnife.findById(view, R.id.tv_desc);
		mAdapter = new CartListInfoAdapter(this, cartListInfos);
		carDataList.setAdapter(mAdapter);

		mAdapter.notifyDataSetChanged();
		isShow = true;

		// Shows the address already attached to current_info when the screen opens; onResume may
		// replace it with the stored default.
		if (current_info != null) {
			CartAddressInfo slippingAddressEntity = current_info.getCartAddressInfo();
			if (slippingAddressEntity != null) {
				tv_desc.setText(StringUtils.formatString(slippingAddressEntity.getProvince()) + StringUtils.formatString(slippingAddressEntity.getCity()) + StringUtils.formatString(slippingAddressEntity.getArea()) + StringUtils.formatString(slippingAddressEntity.getStreet()));
				tv_shippingName.setText(StringUtils.formatString(slippingAddressEntity.getUsername()));
				tv_shippingNo.setText(StringUtils.formatString(slippingAddressEntity.getMobile()));
			}
		}

		address_default_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyLog.e("收获地址.....");
				Bundle bundle = new Bundle();
				bundle.putString("getAddress", "address_default");
				gotoActivityForResult(ShippingAddressActivity.class, bundle, REQUEST_CODE_ADDRESS);
			}
		});

		no_address_default_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EasyLog.e("收获地址.....");
				Bundle bundle = new Bundle();
				bundle.putString("getAddress", "address_default");
				gotoActivityForResult(ShippingAddressActivity.class, bundle, REQUEST_CODE_ADDRESS);
			}
		});
		realListView.addHeaderView(view);
	}

	/**
	 * Read-only list adapter for the confirmation rows, reusing row views through a Holder stored
	 * as each view's tag.
	 */
	class CartListInfoAdapter extends AppBaseAdapter<CartListInfo> {
		class Holder {
			SimpleDraweeView iv_good_thums;
			RadioButton select_status;
			TextView tv_goods_title;
			TextView tv_price1;
			TextView tv_price2;
			TextView tv_pro_gold;
			TextView real_price;
			TextView tv_pro_count;
			TextView list_status;
			TextView list_status_;
			View view_money;
			View view_gold;
			View select_status_layout;

			public Holder(View view) {
				iv_good_thums = ButterKnife.findById(view, R.id.iv_good_thums);
				select_status = ButterKnife.findById(view, R.id.select_status);
				tv_goods_title = ButterKnife.findById(view, R.id.tv_goods_title);
				tv_price1 = ButterKnife.findById(view, R.id.tv_price1);
				tv_price2 = ButterKnife.findById(view, R.id.tv_price2);
				real_price = ButterKnife.findById(view, R.id.real_price);
				tv_pro_gold = ButterKnife.findById(view, R.id.tv_pro_gold);
				tv_pro_count = ButterKnife.findById(view, R.id.tv_pro_count);
				list_status = ButterKnife.findById(view, R.id.list_status);
				list_status_ = ButterKnife.findById(view, R.id.list_status_);
				view_money = ButterKnife.findById(view, R.id.view_money);
				view_gold = ButterKnife.findById(view, R.id.view_gold);
				select_status_layout = ButterKnife.findById(view, R.id.select_status_layout);
			}
		};

		private ArrayList<CartListInfo> cartListInfos;

		public CartListInfoAdapter(Activity context, ArrayList<CartListInfo> cartListInfos) {
			super(context, cartListInfos);
			this.cartListInfos = cartListInfos;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CartListInfo entity = cartListInfos.get(position);
			Holder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.card_order_comfirmed_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ImageUtils.frescoImageDisplay(holder.iv_good_thums, entity.getImg());
			holder.tv_goods_title.setText(StringUtils.formatString(entity.getTitle()));
			// The market price goes in tv_price1 with a ￥ prefix, next to the selling price.
			holder.tv_price1.setText("￥" + entity.getMarketprice());
			if (entity.credit > 0) {
				holder.view_gold.setVisibility(View.VISIBLE);
				holder.view_money.setVisibility(View.GONE);
				holder.tv_pro_gold.setText("" + entity.credit);
				holder.real_price.setText("+" + entity.getPrice() + "元");
			} else {
				holder.view_gold.setVisibility(View.GONE);
				holder.view_money.setVisibility(View.VISIBLE);
				holder.tv_price2.setText(entity.getPrice() + "");
			}
			holder.tv_pro_count.setText("x" + entity.goods_count);
			holder.select_status_layout.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * Inflates the list footer holding the discount rows, the order sum and the footer pay radio
	 * buttons. The three discount rows route their taps to this activity's onClick. Their texts
	 * start at zero values until resetPrice fills them.
	 */
	private void addFootView() {
		View view = LayoutInflater.from(this).inflate(R.layout.buy_car_footer, null);
		free_deliver = ButterKnife.findById(view, R.id.free_deliver);
		is_contain_yf = ButterKnife.findById(view, R.id.is_contain_yf);
		free_charge = ButterKnife.findById(view, R.id.free_charge);
		free_deliver_layout = ButterKnife.findById(view, R.id.free_deliver_layout);
		use_hb_layout = ButterKnife.findById(view, R.id.use_hb_layout);
		use_charge_layout = ButterKnife.findById(view, R.id.use_charge_layout);
		coin_account_value = ButterKnife.findById(view, R.id.coin_account_value);
		order_sum_value = ButterKnife.findById(view, R.id.order_sum_value);
		hb_account_value = ButterKnife.findById(view, R.id.hb_account_value);
		charge_consume_value = ButterKnife.findById(view, R.id.charge_consume_value);
		charge_value = ButterKnife.findById(view, R.id.charge_value);

		hb_value_textview = ButterKnife.findById(view, R.id.hb_value);

		use_hb_layout.setOnClickListener(this);

		free_deliver_layout.setOnClickListener(this);

		use_charge_layout.setOnClickListener(this);

		pay_weixin_rtn = ButterKnife.findById(view, R.id.pay_weixin_rtn);
		pay_zfb_rtn = ButterKnife.findById(view, R.id.pay_zfb_rtn);
		pay_yhk_rtn = ButterKnife.findById(view, R.id.pay_yhk_rtn);
		hb_value_textview.setText("" + String.format(getString(R.string.hb_value_txt), 0));
		// Shows whatever charge_v the static holder has now; the server reply overwrites it.
		charge_value.setText(OrderComfirmedRMBInfo.charge_v + getResources().getString(R.string.value_unit_txt));
		free_deliver.setText("" + String.format(getString(R.string.free_deliver_for_coins), 0));
		hb_account_value.setText(getResources().getString(R.string.value_unit_txt_china) + "0");
		charge_consume_value.setText(getResources().getString(R.string.value_unit_txt_china) + "0");
		coin_account_value.setText(getResources().getString(R.string.value_unit_txt_china) + "0");
		realListView.addFooterView(view);

	}

	CarListEntity carListEntity;

	@Override
	public void getCarListEntityDataCallBack(CarListEntity model) {
		if (model != null) {
			carListEntity = model;
			OrderComfirmedRMBInfo.charge_v = model.small_money;
			if (OrderComfirmedRMBInfo.charge_v > 0) {
				charge_value.setText(OrderComfirmedRMBInfo.charge_v + getResources().getString(R.string.value_unit_txt));
				charge_value.setTextColor(getResources().getColor(R.color.hb_value_color));
			} else {
				charge_value.setText("无");
				charge_value.setTextColor(Color.parseColor("#b2b2b2"));
			}
			if (model.firstData != null) {
				// StringUtils.getPrice converts the packet's money into the float used by the
				// price arithmetic.
				OrderComfirmedRMBInfo.hb_value = StringUtils.getPrice(model.firstData.money);
				redPacketsEntity = model.firstData;
			} else {
				OrderComfirmedRMBInfo.hb_value = 0;
			}
			// Zeroes the change figures when none is available, so resetPrice and the pay request
			// see no change to spend.
			if (model.small_money <= 0) {
				OrderComfirmedRMBInfo.charge_v = 0;
				OrderComfirmedRMBInfo.save_value_charge = 0;
			}

		}

		OrderComfirmedRMBInfo.goods_price = 0;
		for (CartListInfo cartListInfo : cartListInfos) {
			if (cartListInfo.getSelect_status() == 1) {
				OrderComfirmedRMBInfo.goods_price += cartListInfo.getPrice() * cartListInfo.goods_count;
			}
		}

		// Turns spare change on when the red packet does not cover the goods. Example: hb_value 20
		// and goods_price 50 give isUseCharge true.
		if (OrderComfirmedRMBInfo.hb_value < OrderComfirmedRMBInfo.goods_price) {
			isUseCharge = true;
		}

		resetPrice();
	}

	RadioButton free_charge;
	View free_deliver_layout;
	View use_hb_layout;
	View use_charge_layout;
	Dialog dialog;
	TextView free_deliver;
	TextView hb_account_value;
	TextView coin_account_value;
	TextView order_sum_value;
	TextView charge_consume_value;
	TextView is_contain_yf;
	TextView hb_value_textview;

	TextView charge_value;

	Button charge_btn;
	Button cancel_btn;

	/**
	 * Last payment reply, kept so onActivityResult can pass it to the success popup.
	 */
	CommitPayEntity model;
	/**
	 * Set to true in addHeadView.
	 */
	boolean isShow = true;
	/**
	 * Request code for the red packet picker; matched in onActivityResult.
	 */
	final int USE_HB = 999;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.use_hb_layout:
			if (carListEntity == null) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "没有红包,快马加鞭的去领吧~").show();
				return;
			}

			Bundle bundle = new Bundle();
			// The picker opens only when at least one packet in returns has a non-zero status;
			// with returns null, the tap does nothing.
			if (carListEntity != null && carListEntity.returns != null) {
				boolean isHasSelected = false;
				for (RedPacketsEntity item : carListEntity.returns) {
					if (item.status != 0) {
						isHasSelected = true;
						break;
					} else {
						isHasSelected = false;
					}
				}
				if (!isHasSelected) {
					AppToast.toastMsgCenter(TrunkApplication.ctx, "没有红包,快马加鞭的去领吧~").show();
					return;
				}

				Intent intent = new Intent(this, MyRedPacketsActivity_.class);
				if (redPacketsEntity != null) {
					// Passes the current packet's id so the picker knows which one is applied.
					bundle.putLong("packet_id", redPacketsEntity.id);
				}
				bundle.putSerializable("carListEntity", carListEntity);
				intent.putExtras(bundle);
				startActivityForResult(intent, USE_HB);
			}

			break;
		case R.id.use_charge_layout:

			// The change dialog opens only when there is change to spend; otherwise only a toast
			// shows.
			if (OrderComfirmedRMBInfo.charge_v > 0) {
				select();
			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "没有零钱,赶快去赚取吧~").show();
			}
			break;
		case R.id.free_deliver_layout:

			if (current_info == null) {
				free_charge.setChecked(false);
				return;
			}
			// Free shipping needs the remaining coins to cover creditAccount. Example:
			// current_credit 100, choose_credit 30 and creditAccount 80 leave 70, which is below
			// 80, so the box is unchecked and a toast shows.
			if (current_info.getCurrent_credit() - current_info.choose_credit < current_info.getCreditAccount()) {
				free_charge.setChecked(false);
				AppToast.toastMsgCenter(TrunkApplication.ctx, "金币数量不足").show();
				return;
			}

			// Toggles the box, then resetPrice applies or removes the 5 shipping saving.
			if (free_charge.isChecked()) {
				free_charge.setChecked(false);
			} else {
				free_charge.setChecked(true);
			}

			resetPrice();

			break;
		}

	}

	/**
	 * Whether spare change is applied. It starts true and is flipped by the change dialog, reset
	 * by getCarListEntityDataCallBack and onActivityResult, and cleared by resetPrice when the red
	 * packet exceeds the goods price.
	 */
	boolean isUseCharge = true;

	/**
	 * Shows a bottom dialog whose single action toggles isUseCharge; the button label reflects the
	 * current state. Any exception while building it is swallowed and no dialog appears.
	 */
	private void select() {
		try {

			View view = View.inflate(this, R.layout.use_charge_dialog, null);
			charge_btn = ButterKnife.findById(view, R.id.charge_btn);
			cancel_btn = ButterKnife.findById(view, R.id.cancel_btn);
			if (isUseCharge) {
				charge_btn.setText(getString(R.string.cancel_charge_txt));
			} else {
				charge_btn.setText(getString(R.string.use_charge_txt));
			}
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(view);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			dialogWindow.setWindowAnimations(R.style.view_animation);
			dialogWindow.setBackgroundDrawable(dw);
			dialog.setCanceledOnTouchOutside(false);

			charge_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Flipping the flag, graying or coloring the change text, and then calling
					// resetPrice keeps the totals in step with the choice.
					if (isUseCharge) {
						isUseCharge = false;
						charge_value.setTextColor(Color.parseColor("#b2b2b2"));
					} else {
						isUseCharge = true;
						charge_value.setTextColor(getResources().getColor(R.color.hb_value_color));
					}

					resetPrice();
					dialog.dismiss();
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
	 * Recomputes every money figure from the static state and writes it to the footer and total
	 * views. It calls current_info.getCreditAccount(), so current_info must be set before this
	 * runs. The order is red packet, then change, then shipping, because the change amount depends
	 * on save_value_hb.
	 */
	private void resetPrice() {
		OrderComfirmedRMBInfo.goods_price = 0;
		for (CartListInfo cartListInfo : cartListInfos) {
			if (cartListInfo.getSelect_status() == 1) {
				OrderComfirmedRMBInfo.goods_price += cartListInfo.getPrice() * cartListInfo.goods_count;
			}
		}

		EasyLog.e("goods_price = " + OrderComfirmedRMBInfo.goods_price);
		EasyLog.e("charge_v = " + OrderComfirmedRMBInfo.charge_v);

		order_sum_value.setText("" + StringUtils.getPrice(OrderComfirmedRMBInfo.goods_price));
		free_deliver.setText("" + String.format(getString(R.string.free_deliver_for_coins), StringUtils.getPrice(current_info.getCreditAccount())));

		/**
		 * 处理红包
		 */
		if (OrderComfirmedRMBInfo.hb_value > 0) {
			Log.e("REDRED", "------使用红包------>" + OrderComfirmedRMBInfo.hb_value);
			OrderComfirmedRMBInfo.save_value_hb = OrderComfirmedRMBInfo.hb_value;
			hb_value_textview.setText("" + String.format(getString(R.string.hb_value_txt), StringUtils.getPrice(OrderComfirmedRMBInfo.hb_value)));
			hb_account_value.setText("- " + getResources().getString(R.string.value_unit_txt_china) + StringUtils.getPrice(OrderComfirmedRMBInfo.hb_value));
			if (OrderComfirmedRMBInfo.hb_value > OrderComfirmedRMBInfo.goods_price) {
				isUseCharge = false;
			}
		} else {
			OrderComfirmedRMBInfo.hb_value = 0;
			OrderComfirmedRMBInfo.save_value_hb = 0;

			// With no packet applied, the hint says whether any packet in returns has a non-zero
			// status, the same test onClick uses before opening the picker.
			if (carListEntity == null) {
				hb_value_textview.setText("" + getString(R.string.no_hb_txt));
				hb_value_textview.setTextColor(Color.parseColor("#b2b2b2"));
			} else {
				hb_value_textview.setTextColor(getResources().getColor(R.color.hb_value_color));
				boolean isHasSelected = false;
				if (carListEntity != null && carListEntity.returns != null) {
					for (RedPacketsEntity item : carListEntity.returns) {
						if (item.status != 0) {
							isHasSelected = true;
							break;
						} else {
							isHasSelected = false;
						}
					}
				}

				if (!isHasSelected) {
					hb_value_textview.setText("" + getString(R.string.no_hb_txt));
					hb_value_textview.setTextColor(Color.parseColor("#b2b2b2"));
				} else {
					hb_value_textview.setText("" + getString(R.string.has_hb_txt));
					hb_value_textview.setTextColor(getResources().getColor(R.color.hb_value_color));
				}

			}

			hb_account_value.setText(getResources().getString(R.string.value_unit_txt_china) + "0");
		}
		/**
		 * 处理零钱
		 */
		if (isUseCharge) {
			if (OrderComfirmedRMBInfo.charge_v > 0) {
				charge_value.setTextColor(getResources().getColor(R.color.hb_value_color));
			}
			Log.e("zyr", "charge_v 000= " + StringUtils.getPrice(OrderComfirmedRMBInfo.charge_v));
			// When the goods cost more than the change, change covers only what the red packet
			// leaves, capped at charge_v. Example: goods 100, packet 30, change 80 gives 100 - 30
			// = 70 from change. Example: goods 100, packet 10, change 50 uses all 50.
			if (OrderComfirmedRMBInfo.goods_price > OrderComfirmedRMBInfo.charge_v && OrderComfirmedRMBInfo.charge_v > 0) {
				if (OrderComfirmedRMBInfo.hb_value + OrderComfirmedRMBInfo.charge_v >= OrderComfirmedRMBInfo.goods_price) {
					OrderComfirmedRMBInfo.save_value_charge = OrderComfirmedRMBInfo.goods_price - OrderComfirmedRMBInfo.save_value_hb;
				} else {
					OrderComfirmedRMBInfo.save_value_charge = OrderComfirmedRMBInfo.charge_v;
				}
				if (OrderComfirmedRMBInfo.save_value_charge >= OrderComfirmedRMBInfo.charge_v) {
					OrderComfirmedRMBInfo.save_value_charge = OrderComfirmedRMBInfo.charge_v;
				}
				charge_consume_value.setText("- " + getResources().getString(R.string.value_unit_txt_china) + StringUtils.getPrice(OrderComfirmedRMBInfo.save_value_charge));
			} else if (OrderComfirmedRMBInfo.goods_price <= OrderComfirmedRMBInfo.charge_v && OrderComfirmedRMBInfo.charge_v > 0) {
				OrderComfirmedRMBInfo.save_value_charge = OrderComfirmedRMBInfo.goods_price - OrderComfirmedRMBInfo.save_value_hb;
				charge_consume_value.setText("- " + getResources().getString(R.string.value_unit_txt_china) + StringUtils.getPrice(OrderComfirmedRMBInfo.save_value_charge));
			}

			if (OrderComfirmedRMBInfo.charge_v == 0) {
				charge_consume_value.setText(getResources().getString(R.string.value_unit_txt_china) + "0");
			}
		} else {
			charge_consume_value.setText(getResources().getString(R.string.value_unit_txt_china) + "0");
			OrderComfirmedRMBInfo.save_value_charge = 0;
		}

		/**
		 * 处理运费
		 */
		if (free_charge.isChecked()) {
			OrderComfirmedRMBInfo.yunfei = 0;
			coin_account_value.setText("- " + getResources().getString(R.string.value_unit_txt_china) + "5");
			OrderComfirmedRMBInfo.save_value_yunfei = 5;
		} else {
			OrderComfirmedRMBInfo.yunfei = 5;
			OrderComfirmedRMBInfo.save_value_yunfei = 0;
			coin_account_value.setText(getResources().getString(R.string.value_unit_txt_china) + "0");
		}

		// save_value_price includes the shipping saving, while discount_value counts only the
		// packet and change. Only discount_value is subtracted from the goods.
		float save_value_price = OrderComfirmedRMBInfo.save_value_hb + OrderComfirmedRMBInfo.save_value_charge + OrderComfirmedRMBInfo.save_value_yunfei;
		float discount_value = OrderComfirmedRMBInfo.save_value_hb + OrderComfirmedRMBInfo.save_value_charge;
		// When the packet and change cover the goods, the saving shown is capped at the goods
		// price. Example: goods 100, packet 30, change 70 and free shipping show 100, not 105.
		if (discount_value >= OrderComfirmedRMBInfo.goods_price) {
			save_value.setText(String.format(getString(R.string.save_value), StringUtils.getPrice(OrderComfirmedRMBInfo.goods_price)));
		} else {
			save_value.setText(String.format(getString(R.string.save_value), StringUtils.getPrice(save_value_price)));
		}

		EasyLog.e("save_value_hb = " + OrderComfirmedRMBInfo.save_value_hb);
		EasyLog.e("save_value_charge = " + OrderComfirmedRMBInfo.save_value_charge);
		EasyLog.e("save_value_yunfei = " + OrderComfirmedRMBInfo.save_value_yunfei);
		EasyLog.e("save_value_price = " + save_value_price);
		EasyLog.e("discount_value = " + discount_value);

		// Example: goods 100, packet 30, change 50 and no free shipping give 100 - 80 + 5 = 25.
		float order_price = OrderComfirmedRMBInfo.goods_price - discount_value + OrderComfirmedRMBInfo.yunfei;

		EasyLog.e("order_price = " + order_price);

		if (order_price > 0) {
			setTotalRmb(order_price);
		} else {
			if (discount_value >= OrderComfirmedRMBInfo.goods_price) {
				setTotalRmb(OrderComfirmedRMBInfo.yunfei);
			} else {
				setTotalRmb(OrderComfirmedRMBInfo.goods_price + OrderComfirmedRMBInfo.yunfei);
			}
		}
		
		// Shows only the shipping fee when the discounts cover the goods, and order_price
		// otherwise.
		if (discount_value >= OrderComfirmedRMBInfo.goods_price) {
			setTotalRmb(OrderComfirmedRMBInfo.yunfei);
		} else {
			setTotalRmb(order_price);
		}
	}

	/**
	 * Shows the total in gold style, with the chosen credit plus "+money元", when choose_credit is
	 * above 0, and as plain money otherwise.
	 */
	public void setTotalRmb(float monney) {
		if (current_info.choose_credit > 0) {
			view_money.setVisibility(View.GONE);
			view_gold.setVisibility(View.VISIBLE);
			tv_pro_gold.setText("" + current_info.choose_credit);
			real_price.setText("+" + StringUtils.getPrice(monney) + "元");
		} else {
			view_money.setVisibility(View.VISIBLE);
			view_gold.setVisibility(View.GONE);
			total_rmb.setText("" + StringUtils.getPrice(monney));
		}
	}

	/**
	 * The three pay buttons are kept mutually exclusive by hand: checking one unchecks the other
	 * two, and tapping a checked one unchecks it.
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
	 * Builds and sends a GET_PAYED request for a cart order. It reads current_info's address id,
	 * which go_pay_layout has checked is set. Only selected items with an endtime above 0 are
	 * sent, each with goods_count fixed at 1. The reply arrives in commitPayEntity.
	 */
	public void gotoPayWithCart() {
		CommitPayEntity model = new CommitPayEntity();
		model.setAction(HttpAction.GET_PAYED);
		model.setAddress_id(current_info.getCartAddressInfo().getId());

		ArrayList<CartOrderListInfo> cartOrderListInfos = new ArrayList<CartOrderListInfo>();

		for (CartListInfo cartListInfo : cartListInfos) {
			if (cartListInfo.getEndtime() > 0 && cartListInfo.getSelect_status() == 1) {
				CartOrderListInfo info = new CartOrderListInfo();
				info.setCart_id(cartListInfo.getId());
				info.setGoods_count(1);
				cartOrderListInfos.add(info);
			}
		}

		// The loading dialog is closed in commitPayEntity, in onActivityResult, or below when no
		// channel is chosen.
		loadingDialog("正在支付中....");
		model.setCart(cartOrderListInfos);
		if (free_charge.isChecked()) {
			model.setIs_credit(1);
		} else {
			model.setIs_credit(0);
		}

		if (redPacketsEntity != null && OrderComfirmedRMBInfo.hb_value > 0) {
			model.hb_id = redPacketsEntity.id;
		}

		// Sends the change amount resetPrice worked out, and only when change is in use.
		if (isUseCharge) {
			model.small_money = OrderComfirmedRMBInfo.save_value_charge;
		}
		if (pay_weixin_rtn.isChecked()) {
			payDialogDismiss();
			model.setChannel(CHANNEL_WECHAT);
			HttpBuilder.executorService.execute(commitPayPresenter.getHttpRunnable(TrunkApplication.ctx, model));

		} else if (pay_zfb_rtn.isChecked()) {
			payDialogDismiss();
			model.setChannel(CHANNEL_ALIPAY);
			// The button is checked here, so this call unchecks it after the channel is recorded;
			// the card branch does the same.
			zfbPayBusiness();
			HttpBuilder.executorService.execute(commitPayPresenter.getHttpRunnable(TrunkApplication.ctx, model));
		} else if (pay_yhk_rtn.isChecked()) {
			payDialogDismiss();
			model.setChannel(CHANNEL_UPACP);
			cardPayBusiness();
			HttpBuilder.executorService.execute(commitPayPresenter.getHttpRunnable(TrunkApplication.ctx, model));
		} else {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_pay_selected).show();
		}
	}

	String from = "";

	long order_id = 0;

	/**
	 * Same request as gotoPayWithCart but as GET_REPAY for an existing order. It sends order_id
	 * instead of an address id and uses a new CommitRePayPresenter for each submit.
	 */
	public void gotoPayWithOrder() {
		loadingDialog("正在支付中....");
		CommitPayEntity model = new CommitPayEntity();
		model.setAction(HttpAction.GET_REPAY);
		ArrayList<CartOrderListInfo> cartOrderListInfos = new ArrayList<CartOrderListInfo>();

		for (CartListInfo cartListInfo : cartListInfos) {
			if (cartListInfo.getEndtime() > 0 && cartListInfo.getSelect_status() == 1) {
				CartOrderListInfo info = new CartOrderListInfo();
				info.setCart_id(cartListInfo.getId());
				info.setGoods_count(1);
				cartOrderListInfos.add(info);
			}
		}
		model.setCart(cartOrderListInfos);
		if (free_charge.isChecked()) {
			model.setIs_credit(1);
		} else {
			model.setIs_credit(0);
		}

		if (redPacketsEntity != null && OrderComfirmedRMBInfo.hb_value > 0) {
			model.hb_id = redPacketsEntity.id;
		}

		if (isUseCharge) {
			model.small_money = OrderComfirmedRMBInfo.save_value_charge;
		}

		model.setOrder_id(order_id);
		if (free_charge.isChecked()) {
			model.setIs_credit(1);
		} else {
			model.setIs_credit(0);
		}
		if (pay_weixin_rtn.isChecked()) {
			payDialogDismiss();
			model.setChannel(CHANNEL_WECHAT);
			CommitRePayPresenter presenter = new CommitRePayPresenter(this);
			HttpBuilder.executorService.execute(presenter.getHttpRunnable(TrunkApplication.ctx, model));
		} else if (pay_zfb_rtn.isChecked()) {
			payDialogDismiss();
			model.setChannel(CHANNEL_ALIPAY);
			zfbPayBusiness();
			CommitRePayPresenter presenter = new CommitRePayPresenter(this);
			HttpBuilder.executorService.execute(presenter.getHttpRunnable(TrunkApplication.ctx, model));
		} else if (pay_yhk_rtn.isChecked()) {
			payDialogDismiss();
			model.setChannel(CHANNEL_UPACP);
			cardPayBusiness();
			CommitRePayPresenter presenter = new CommitRePayPresenter(this);
			HttpBuilder.executorService.execute(presenter.getHttpRunnable(TrunkApplication.ctx, model));
		} else {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_pay_selected).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		if (resultCode == Activity.RESULT_OK) {
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == REQUEST_CODE_PAYMENT) {
					// Reads pay_result from the payment screen. "success" shows the success popup
					// with the last reply; any other value shows the failure popup.
					String result = data.getExtras().getString("pay_result");
					if ("success".equals(result)) {
						new PopupPaySuccessWindow().show(this, model);

						// After a successful payment with coin-paid shipping, creditAccount is
						// taken off the session user's credit1 and the session is saved.
						if (free_charge.isChecked()) {
							UserInfoEntity userInfoEntity = SessionBuilder.getInstance(TrunkApplication.ctx).getSession();
							userInfoEntity.setCredit1(userInfoEntity.getCredit1() - current_info.getCreditAccount());
							SessionBuilder.getInstance(TrunkApplication.ctx).updateSession(userInfoEntity.toString());
						}
					} else {
						new PopupPayFailedSuccessWindow().show(this, "支付失败");
					}
				}

				if (requestCode == USE_HB) {
					if (data != null) {
						// A returned packet replaces the current one and its money becomes
						// hb_value. A null packet clears the red packet discount and turns change
						// back on. resetPrice then redraws the totals.
						RedPacketsEntity redPacketsEntity = (RedPacketsEntity) data.getExtras().getSerializable("RedPacketsEntity");
						if (redPacketsEntity != null) {
							this.redPacketsEntity = redPacketsEntity;
							EasyLog.e("money = " + redPacketsEntity.money);
							OrderComfirmedRMBInfo.hb_value = redPacketsEntity.money;
							if (OrderComfirmedRMBInfo.hb_value < OrderComfirmedRMBInfo.goods_price) {
								isUseCharge = true;
							}

						} else {
							OrderComfirmedRMBInfo.hb_value = 0;
							isUseCharge = true;
						}
						resetPrice();
					}
				} else if (requestCode == REQUEST_CODE_ADDRESS) {
					// Shows the picked address in the header; current_info's address is not
					// changed here.
					SlippingAddressEntity entity = (SlippingAddressEntity) data.getExtras().getSerializable("address_info");
					tv_desc.setText(StringUtils.formatString(entity.getProvince()) + StringUtils.formatString(entity.getCity()) + StringUtils.formatString(entity.getArea()) + StringUtils.formatString(entity.getStreet()));
					tv_shippingName.setText(StringUtils.formatString(entity.getUsername()));
					tv_shippingNo.setText(StringUtils.formatString(entity.getMobile()));
				}

			}
		}
	}

	/**
	 * 弹出框
	 */
	public void showMsg(String title, String msg1, String msg2) {
		// Joins the title with each non-empty message on its own line. Example: ("A", "", "B")
		// gives "A\nB".
		String str = title;
		if ((msg1 != null) && (msg1.length() != 0)) {
			str += "\n" + msg1;
		}
		if ((msg2 != null) && (msg2.length() != 0)) {
			str += "\n" + msg2;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	public void payDialogDismiss() {
		if (payWayDialog != null && payWayDialog.isShowing()) {
			payWayDialog.dismiss();
		}
	}

	@Override
	public void cartDelEntity(CartDel model) {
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
	 * Switches between the list and the empty-goods view; go_pay_layout is hidden in both cases.
	 */
	public void goods_view_reset(boolean isShow) {
		if (!isShow) {
			carDataList.setVisibility(View.GONE);
			no_goods.setVisibility(View.VISIBLE);
			go_pay_layout.setVisibility(View.GONE);
			order_info_layout.setVisibility(View.GONE);
		} else {
			carDataList.setVisibility(View.VISIBLE);
			no_goods.setVisibility(View.GONE);
			go_pay_layout.setVisibility(View.GONE);
			order_info_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The callback removes by this stored position, so the list must keep its order until the
	 * reply arrives.
	 */
	private void deleteCart(int position) {
		CartDel model = new CartDel();
		model.setAction(HttpAction.CART_DEL);
		model.setId(cartListInfos.get(position).getId());
		model.setPosition(position);
		HttpBuilder.executorService.execute(new CartDelPresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
	}

	@Override
	protected void onDestroy() {
		// Unbinding before super.onDestroy clears the fields the generated binder set.
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	@OnClick(R.id.go_pay_layout)
	public void go_pay_layout() {
		try {
			if (!SystemTool.checkNet(TrunkApplication.ctx)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.no_network)).show();
			} else {

				if (current_info == null) {
					AppToast.toastMsgCenter(TrunkApplication.ctx, "数据未加载完成加载").show();
					return;
				}
				if (current_info.getCartAddressInfo() == null) {
					AppToast.toastMsgCenter(TrunkApplication.ctx, "亲爱的小主噢,您还没有填写收货地址哦~").show();
					return;
				}

				View view = View.inflate(this, R.layout.activity_select_pay_way, null);

				weixin_pay_layout = ButterKnife.findById(view, R.id.weixin_pay_layout);
				card_pay_layout = ButterKnife.findById(view, R.id.card_pay_layout);
				zfb_pay_layout = ButterKnife.findById(view, R.id.zfb_pay_layout);
				close_pay_layout = ButterKnife.findById(view, R.id.close_pay_layout);
				pay_weixin_rtn = ButterKnife.findById(view, R.id.pay_weixin_rtn);
				pay_zfb_rtn = ButterKnife.findById(view, R.id.pay_zfb_rtn);
				pay_yhk_rtn = ButterKnife.findById(view, R.id.pay_yhk_rtn);
				pay_comfirmed = ButterKnife.findById(view, R.id.pay_comfirmed);

				payWayDialog = new Dialog(this);
				payWayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				payWayDialog.setContentView(view);
				Window dialogWindow = payWayDialog.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM);
				dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				dialogWindow.setWindowAnimations(R.style.view_animation);
				dialogWindow.setBackgroundDrawable(dw);
				payWayDialog.setCanceledOnTouchOutside(false);

				close_pay_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						payWayDialog.dismiss();
					}
				});

				pay_comfirmed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("order".equals(from)) {
							gotoPayWithOrder();
						} else {
							gotoPayWithCart();
						}
					}
				});
				weixin_pay_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						wxPayBusiness();
					}
				});
				zfb_pay_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						zfbPayBusiness();
					}
				});
				card_pay_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cardPayBusiness();
					}
				});
				payWayDialog.show();
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected String getActivityName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void commitPayEntity(CommitPayEntity model) {
		this.model = model;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (isSuccess(model.getCode())) {
			if (model.code_no == 1111) {
				new PopupPaySuccessWindow().show(this, model);
			} else {
				Intent intent = new Intent();
				String packageName = getPackageName();
				ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", model.getCharge());
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);
			}
		} else {
			new PopupPayFailedSuccessWindow().show(this, model.getMessage());
		}
	}
}
