/*
 * Lists past welfare items with a vote button, and sends a vote for one item from a background
 * thread. getView binds each row. On a click it starts a thread that prepares a Looper, asks
 * WelfareHistoryVotePresenter to vote, then loops. The presenter reports back through welfareVote.
 * That method wraps the result in a Message for the handler field and quits a non-main Looper. The
 * handler changes the shared dataList and refreshes the list, so row state is only updated on the
 * handler's thread.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.WelfareHistoryVotePresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Serves as the IWelfareVote callback, and the same adapter instance is passed to every presenter
 * it creates.
 */
public class WelfareHistoryAdapterNew extends
		AppBaseAdapter<WelfareDetailsEntity> implements
		WelfareHistoryVotePresenter.IWelfareVote {

	public WelfareHistoryAdapterNew(ArrayList<WelfareDetailsEntity> arrayList,
			Activity context) {
		super(context, arrayList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.welfare_history_item,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WelfareDetailsEntity entity = dataList.get(position);
		holder.welfare_title.setText(StringUtils.formatString(entity.getTitle()));
		holder.current_price.setText("￥" + entity.getMarketprice());
		holder.real_price.setText(entity.getSale_price() + "");
		// left_time always shows the same fixed black text here, whatever the entity's state is.
		holder.left_time.setText(Html
				.fromHtml("<font color='#000000'>卖光啦	</font>"));

		ImageUtils.frescoImageDisplay(holder.welfare_img, entity.getImg());
		// The button is checked only when again_status is exactly 1. Any other value clears it, so
		// a recycled row never keeps the previous row's checked state.
		if (entity.getAgain_status() == 1) {
			holder.vote_btn.setChecked(true);
		} else {
			holder.vote_btn.setChecked(false);
		}
		holder.vote_btn.setText("" + entity.getAgain_count());
		holder.vote_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The vote path runs only when isGoLogin returns false. Otherwise the click does
				// nothing more here.
				if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(activity)) {

					// A value of 1 blocks a second vote and shows a toast instead. The handler
					// sets this flag to 1 on every row after any successful vote.
					if (entity.getAgain_week_status() == 1) {
						AppToast.toastMsgCenter(TrunkApplication.ctx, "小主,您最近一个星期已经投过票了哦~").show();
					} else {
						// Each click starts its own thread. That thread stays inside Looper.loop()
						// until a non-main Looper is quit in welfareVote.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Gives this thread a Looper for the presenter call. loop()
								// does not return until that Looper is quit.
								Looper.prepare();
								WelfareEntity model = new WelfareEntity();
								model.setAction(HttpAction.WELFARE_AGAIN);
								model.setObjType(HttpAction.OBJ_TYPE.VOTE_WELFARE
										.getValue());
								// The id is narrowed to int. The row position travels with the
								// request so the success branch can find the row again.
								model.setId((int) entity.getId());
								model.setPosition(position);
								WelfareHistoryVotePresenter presenter = new WelfareHistoryVotePresenter(
										WelfareHistoryAdapterNew.this);
								presenter.voteWelfare(TrunkApplication.ctx, model);
								Looper.loop();
							}
						}).start();
					}
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {

		RadioButton vote_btn;

		View vote_layout;

		SimpleDraweeView welfare_img;

		TextView welfare_txt_status;

		View pre_start;

		View begining;

		View my_order_layout;

		TextView left_time;

		TextView welfare_title;

		TextView current_price;

		TextView real_price;

		TextView buy_count;

		TextView merchant_name;

		public ViewHolder(View view) {

			vote_btn = (RadioButton) ButterKnife.findById(view, R.id.vote_btn);
			vote_layout = ButterKnife.findById(view, R.id.vote_layout);
			welfare_img = (SimpleDraweeView) ButterKnife.findById(view, R.id.welfare_img);
			welfare_txt_status = (TextView) ButterKnife.findById(view, R.id.welfare_txt_status);
			pre_start = ButterKnife.findById(view, R.id.pre_start);
			begining = ButterKnife.findById(view, R.id.begining);
			my_order_layout = ButterKnife.findById(view, R.id.my_order_layout);
			left_time = (TextView) ButterKnife.findById(view, R.id.left_time);
			welfare_title = (TextView) ButterKnife.findById(view, R.id.welfare_title);
			current_price = (TextView) ButterKnife.findById(view, R.id.current_price);
			real_price = (TextView) ButterKnife.findById(view, R.id.real_price);
			buy_count = (TextView) ButterKnife.findById(view, R.id.buy_count);
			merchant_name = (TextView) ButterKnife.findById(view, R.id.merchant_name);
			current_price.getPaint().setAntiAlias(true);
			current_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
	};

	/**
	 * This is a field initialiser using the no-argument Handler, so it binds to the Looper of the
	 * thread that constructs the adapter, and that thread must already have a Looper.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// Example: three rows with counts 4, 7 and 2, and a model position of 1. Every row
			// gets again_week_status 1, and row 1 becomes checked with a count of 8.
			if (msg.what == WelfareHistoryVotePresenter.HANDLER_CODE) {
				BaseEntity model = (BaseEntity) msg.obj;
				for (int i = 0; i < dataList.size(); i++) {
					final WelfareDetailsEntity entity = dataList.get(i);
					entity.setAgain_week_status(1);
					if (i == model.getPosition()) {
						EasyLog.e("i == " + i + ",	 position = "
								+ model.getPosition());
						entity.setAgain_status(1);
						int count = entity.getAgain_count();
						entity.setAgain_count(count + 1);
						entity.setAgain_status(1);
					}
				}
				notifyDataSetChanged();
			}
			if (msg.what == WelfareHistoryVotePresenter.HANDLER_CODE_FAILED) {
				BaseEntity model = (BaseEntity) msg.obj;
				// A null message shows as the text null because of the string concatenation.
				AppToast.toastMsgCenter(TrunkApplication.ctx,
						model.getMessage() + "").show();
			}
			// The super call runs after both branches, so Handler's own dispatch still reaches
			// handleMessage for every message.
			super.dispatchMessage(msg);
		}

	};

	@Override
	public void welfareVote(BaseEntity model) {
		// Only codes 200 and 201 count as success. Every other code, including 0, goes to the
		// failure message.
		if (model.getCode() == 200 || model.getCode() == 201) {
			Message msg = new Message();
			msg.obj = model;
			msg.what = WelfareHistoryVotePresenter.HANDLER_CODE;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.obj = model;
			msg.what = WelfareHistoryVotePresenter.HANDLER_CODE_FAILED;
			handler.sendMessage(msg);
		}
		// Ends the loop started on the worker thread so the thread can finish.
		Looper looper = Looper.myLooper();
		// The main Looper is never quit. When this callback runs on the worker thread, quitting
		// lets that thread's loop() return so the thread can end.
		if (looper != null && looper != Looper.getMainLooper()) {
			looper.quit();
		}
	}

}
