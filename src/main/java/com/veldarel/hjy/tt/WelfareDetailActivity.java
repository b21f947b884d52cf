/*
 * Shows one welfare item's details and lets the user share it, add it to the cart, buy it at once
 * or open the cart. onCreate reads the item id from the intent, sets up the WebView and calls
 * getDetail, which runs the detail request on HttpBuilder's executor. The presenter calls back
 * welfareDetails, which fills the views and stores detailsEntity for later sharing. Cart and buy
 * taps both go through addToBuyCar to one presenter, and addCardInfoEntity tells the two replies
 * apart by obj_action.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.SystemUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.AddCardInfoPresenter;
import com.app.http.service.presenter.WelfareDetailsPresenter;
import com.app.http.service.presenter.WelfareOfMinePresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AddCardInfo;
import com.veldarel.hjy.entitiy.WelfareCodeEntity;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;

public class WelfareDetailActivity extends BaseActivity implements
		WelfareDetailsPresenter.IWelfareDetailsView,
		WelfareOfMinePresenter.IWelfareOfMineView,
		AddCardInfoPresenter.IAddCardInfoData {

	@Bind(R.id.img_view)
	SimpleDraweeView img_view;

	@Bind(R.id.tv_title)
	TextView tv_title;

	@Bind(R.id.tv_old_price)
	TextView tv_old_price;

	@Bind(R.id.tv_sale_price)
	TextView tv_sale_price;

	@Bind(R.id.tv_pro_count)
	TextView tv_pro_count;

	@Bind(R.id.buy_car_layout)
	View buy_car_layout;

	@Bind(R.id.card_count_txt_layout)
	View card_count_txt_layout;

	@Bind(R.id.card_count_txt)
	TextView card_count_txt;

	@Bind(R.id.tv_pro_gold)
	TextView tv_pro_gold;
	@Bind(R.id.tv_pro_price)
	TextView tv_pro_price;
	@Bind(R.id.view_gold)
	View view_gold;

	@Bind(R.id.view_money)
	View view_money;

	@Bind(R.id.welfare_content)
	WebView welfare_content;

	/**
	 * Item id from the intent's welfare_id extra; it stays -1 when the extra is absent, and is
	 * sent both with the detail request and as obj_id for cart requests.
	 */
	long id = -1;
	WelfareDetailsPresenter welfareDetailsPresenter;
	private WelfareDetailsEntity detailsEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_detail);
		ButterKnife.bind(this);

		// getExtras returns null when the intent carries no extras, so the activity expects to be
		// started with a bundle.
		id = this.getIntent().getExtras().getLong("welfare_id", -1L);
		welfareOfMinePresenter = new WelfareOfMinePresenter(this);
		addCardInfoPresenter = new AddCardInfoPresenter(this);

		// JavaScript is enabled for the item's HTML content, and wide viewport with overview mode
		// fits the page to the screen width while zooming is turned off.
		WebSettings settings = welfare_content.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		getDetail();

		// Drag the cart button once the finger has moved far enough from where it went down
		buy_car_layout.setOnTouchListener(new View.OnTouchListener() {
			float lastX = 0, lastY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener returns false for every event, so the view's own touch handling
				// still runs and the bound click on buy_car_layout can still fire.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The down point is taken in the view's own coordinates, while the drag itself
					// uses raw screen coordinates.
					lastX = event.getX();
					lastY = event.getY();
					EasyLog.e("-----------------lastX------" + lastX
							+ "-----lastY---" + lastY);
					break;
				case MotionEvent.ACTION_MOVE:
					float chaX = Math.abs(event.getX() - lastX);
					float chaY = Math.abs(event.getY() - lastY);
					EasyLog.e("-----------------chaX------" + chaX
							+ "-----chaY---" + chaY);
					// Moves under MIN_MOVE pixels on both axes are ignored: a 6 px by 8 px jitter
					// leaves the button in place, while 12 px on either axis starts dragging.
					if (chaX >= MIN_MOVE || chaY >= MIN_MOVE) {
						moveViewWithFinger(v, event.getRawX(), event.getRawY());
					}
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Centres the view under the finger by turning the finger position into right and bottom
	 * margins; the cast requires RelativeLayout.LayoutParams. With a 1080 px wide screen, a 200 px
	 * wide view and rawX 540, rX is 440 and mX is 1080 - 440 - 200 = 440, inside the 0 to 880
	 * clamp.
	 */
	private void moveViewWithFinger(View view, float rawX, float rawY) {
		int intWidth = view.getWidth();
		int intHeight = view.getHeight();
		int intScreenX = TrunkApplication.screenSize.x;
		// The status bar height is taken off so that rawY, measured from the top of the screen,
		// lines up with the content area.
		int intScreenY = TrunkApplication.screenSize.y
				- SystemUtils.getStatusHeight(TrunkApplication.ctx);
		int rX = (int) (rawX - intWidth / 2);
		int rY = (int) (rawY - SystemUtils.getStatusHeight(TrunkApplication.ctx) - intHeight / 2);
		mX = intScreenX - rX - intWidth;
		mY = intScreenY - rY - intHeight;
        // Clamping keeps the whole view on screen: a margin below 0 becomes 0, and one above
        // screen size minus view size is cut to that limit.
        mX = mX < 0 ? 0 : mX > (intScreenX - intWidth) ? (intScreenX - intWidth) : mX;
        mY = mY < 0 ? 0 : mY > (intScreenY - intHeight) ? (intScreenY - intHeight) :  mY;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		lp.rightMargin = mX;
		lp.bottomMargin = mY;
		view.setLayoutParams(lp);
	}

	@Override
	protected String getActivityName() {
		return "WelfareDetailActivity";
	}

	/**
	 * Without a network it only shows a toast and sends nothing. Otherwise the presenter is
	 * created once and reused, and the request runs off the main thread on HttpBuilder's shared
	 * executor.
	 */
	public void getDetail() {
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network)
					.show();
			return;
		}
		if (welfareDetailsPresenter == null) {
			welfareDetailsPresenter = new WelfareDetailsPresenter(this);
		}
		WelfareEntity model = new WelfareEntity();
		model.setAction(HttpAction.WELFARE_DETAIL);
		model.setId(id);
		HttpBuilder.executorService.execute(welfareDetailsPresenter.getHttpRunnable(this,
				model));

	}

	@Override
	public void welfareDetails(WelfareDetailsEntity model) {
		// On failure only a toast with the server message followed by its code is shown, and
		// detailsEntity keeps its previous value.
		if (isSuccess(model.getCode())) {
			this.detailsEntity = model;
			ImageUtils.frescoImageDisplay(img_view, model.getImg());
			tv_title.setText(StringUtils.formatString(model.getTitle()));
			// The market price must parse as a float; it is shown with two decimals after the
			// currency unit, so 99.5 becomes 99.50.
			tv_old_price.setText(getResources().getString(
					R.string.value_unit_txt_china)
					+ String.format("%.2f", Float.valueOf(model.getMarketprice())));
			// A credit that is non-blank and not the exact string 0 selects the gold layout with
			// credit plus a cash price. Anything else, including 0.0, selects the money layout
			// with only the cash price.
			if (!StringUtils.isBlank(model.getCredit())
					&& !model.getCredit().equals("0")) {
				view_money.setVisibility(View.GONE);
				view_gold.setVisibility(View.VISIBLE);
				tv_pro_price.setText("+" + model.getPrice() + "元");
				tv_pro_gold
						.setText(StringUtils.isBlank(model.getCredit()) ? "0"
								: model.getCredit());
			} else {
				view_money.setVisibility(View.VISIBLE);
				view_gold.setVisibility(View.GONE);
				tv_sale_price.setText(String.format("%.2f", Float.valueOf(model.getPrice())));
			}
			tv_pro_count.setText("共" + model.getBuy_count() + "件");

			EasyLog.e("cart_count = " + model.getCart_count());
			// The cart badge is only made visible here, never hidden, so an empty cart_count
			// leaves it as the layout set it.
			if (!TextUtils.isEmpty(model.getCart_count())) {
				card_count_txt_layout.setVisibility(View.VISIBLE);
				card_count_txt.setText(model.getCart_count());
			}

			try {
				// The HTML is wrapped in a 40px font tag and CR and LF characters are removed
				// before it is loaded with no base URL.
				String content = StringUtils
						.formatString("<font style=\"font-size:40px;\">"
								+ detailsEntity.getContent() + "</font>");
				content = content.replaceAll("\r", "").replaceAll("\n", "");
				content = new String(content.getBytes("UTF-8"));
				welfare_content.loadDataWithBaseURL(null, content, "text/html",
						"utf-8", null);
			} catch (Exception e) {
			}

		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx,
					model.getMessage() + model.getCode()).show();
		}
	}

	@OnClick(R.id.welfare_share)
	public void popupShareBtn() {
		popupShare();
	}

	/**
	 * Until welfareDetails has stored detailsEntity, getId throws and the outer catch ends the
	 * method, so a tap before the details arrive shares nothing. When isGoLogin returns true,
	 * nothing is shared either.
	 */
	private void popupShare() {
		try {
			final String logoUrl = HttpBuilder.WELFARE_SHARE + detailsEntity.getId();

			if (SessionBuilder.getInstance(this).isGoLogin(this)) {
				return;
			}
			Bitmap logo = BitmapFactory.decodeResource(getResources(),
					R.drawable.app_icon);
			UMShareUtil.getInstance().share(
					WelfareDetailActivity.this, "" + detailsEntity.getTitle(),
					"" + detailsEntity.getTitle2(),
					logoUrl,
					logo, detailsEntity.getImg(), new UMShareUtil.ShareAction() {
						@Override
						public void onSuccess() {
							// A completed share is reported to the server on the executor, and the
							// reply comes back through welfareOfMine.
							try {
								HttpBuilder.executorService.execute(new Runnable() {

									@Override
									public void run() {
										WelfareEntity model = new WelfareEntity();
										model.setAction(HttpAction.WELFARE_SHAE);
										model.setId(detailsEntity.getId());
										welfareOfMinePresenter.welfareOfMine(
												TrunkApplication.ctx, model);
									}
								});

							} catch (Exception e) {
							}
						}

						@Override
						public void onFaile() {
						}
					});
			PhotoUtils.recycle(logo);
		} catch (Exception e) {
		}
	}

	private WelfareOfMinePresenter welfareOfMinePresenter;

	AddCardInfoPresenter addCardInfoPresenter;
	/**
	 * Created with the activity on the main thread, so the toasts run there whatever thread
	 * welfareOfMine was called on. Message 6 carries the WelfareCodeEntity, and a credit above 0
	 * also shows an IntegralToast with that amount.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 8729) {

			} else if (msg.what == 6) {
				WelfareCodeEntity model = (WelfareCodeEntity) msg.obj;
				if (model.getCredit_() > 0) {
					IntegralToast view = new IntegralToast(
							TrunkApplication.ctx);
					view.show(model.getCredit_());
				}
				AppToast.toastMsgCenter(TrunkApplication.ctx,
						"福利号领取成功!").show();
			}
		}
	};

	/**
	 * Only successful replies are forwarded to handler; failures are dropped without any message.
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
	 * Cart and buy-now requests share this callback, so obj_action in the reply picks the branch,
	 * and a reply with any other obj_action is ignored.
	 */
	@Override
	public void addCardInfoEntity(AddCardInfo model) {
		if (HttpAction.OBJ_ACTION.ADD_BUY_CAR.getValue() == model.getObj_action()) {
			if (isSuccess(model.getCode())) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "加入购物车成功!")
						.show();
				// A positive count is shown on the badge, so 3 shows 3; zero or a negative count
				// hides the badge.
				int mCount = model.getCart_count();
				if (mCount > 0) {
					card_count_txt_layout.setVisibility(View.VISIBLE);
					card_count_txt.setText(model.getCart_count() + "");
				} else if (mCount <= 0) {
					card_count_txt_layout.setVisibility(View.GONE);
				}
			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx,
						"" + model.getMessage()).show();
			}
		} else if (HttpAction.OBJ_ACTION.BUY_IMMEDIATELY.getValue() == model.getObj_action()) {
			if (isSuccess(model.getCode())) {
				gotoActivity(BuyCarActivity.class);
			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx,
						"" + model.getMessage()).show();
			}
		}
	}

	@OnClick(R.id.add_buy_car)
	public void add_buy_car() {
		addToBuyCar(HttpAction.OBJ_ACTION.ADD_BUY_CAR.getValue());
	}

	/**
	 * When isGoLogin returns true no request is sent. Otherwise an ADD_CARD request for this
	 * item's id runs on the executor, with obj_action marking which button started it.
	 */
	private void addToBuyCar(int obj_action) {
		if (SessionBuilder.getInstance(TrunkApplication.ctx)
				.isGoLogin(WelfareDetailActivity.this)) {

		} else {
			AddCardInfo model = new AddCardInfo();
			model.setAction(HttpAction.ADD_CARD);
			model.setObj_type(HttpAction.OBJ_TYPE.BUY_CARD.getValue());
			model.setObj_id(id);
			model.setObj_action(obj_action);
			HttpBuilder.executorService.execute(addCardInfoPresenter.getHttpRunnable(
					TrunkApplication.ctx, model));
		}
	}


	@OnClick(R.id.buy_immediately)
	public void buy_immediately() {
		addToBuyCar(HttpAction.OBJ_ACTION.BUY_IMMEDIATELY.getValue());
	}

	/**
	 * Opens the cart only when isGoLogin returns false.
	 */
	@OnClick(R.id.buy_car_layout)
	public void buy_car_layout() {
		if (SessionBuilder.getInstance(TrunkApplication.ctx)
				.isGoLogin(WelfareDetailActivity.this)) {

		} else {
			gotoActivity(BuyCarActivity.class);
		}

	}

	@OnClick(R.id.first_button)
	public void back() {
		finish();
	}

	/**
	 * Distance in pixels a touch must move from its down point on either axis before the cart
	 * button follows the finger.
	 */
	private static final float MIN_MOVE = 10F;
	/**
	 * Right and bottom margins last applied by moveViewWithFinger.
	 */
	int mX, mY;
}
