/*
 * Shows upcoming draws with a live countdown on each row. Each position gets a java.util.Timer,
 * kept in schedueMap, that fires once a second on its own thread and sends a Message to a
 * per-position WelfareDataHandler. That handler subtracts one from the entity's starttime,
 * freeTime and dzTime, derives a status from them and calls notifyDataSetChanged. getView then
 * reads the status and the times to draw the countdown and the stock text, so those entity fields
 * are the state shared by the tick and the binding.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.TimeUtils;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 近日抽奖adapter
 * 
 * 
 */
public class WelfarePreviewListAdapter extends
		AppBaseAdapter<WelfareDetailsEntity> {
	public static String type = "";
	/**
	 * The key is "Pre_Timer_" plus the position. Each position starts its timer when the list is
	 * notified of it, and keeps it after the view is recycled.
	 */
	public Map<String, Timer> schedueMap = new HashMap<String, Timer>();
	// 时间格式化：包含完整时间，例如yyyy-MM-dd HH:mm:ss
	SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public WelfarePreviewListAdapter(ArrayList<WelfareDetailsEntity> arrayList,
			Activity context) {
		super(context, arrayList);
	}

	/**
	 * Every tick calls this method too. The map lookup means those calls only refresh the list,
	 * because each position already has a timer.
	 */
	@Override
	public void notifyDataSetChanged() {
		// Starts the countdown of every row the list holds, not only of the rows bound so far.
		for (int i = 0; dataList != null && i < dataList.size(); i++) {
			if (schedueMap.get("Pre_Timer_" + i) == null) {
				// The first run is 1000 ms after scheduling, then every 1000 ms, so each tick
				// removes one unit from the three times.
				Timer t = new Timer("Pre_Timer_" + i);
				schedueMap.put("Pre_Timer_" + i, t);
				t.schedule(new WelfareTimerTask(dataList.get(i), i,
						new WelfareDataHandler(i)), 1000L, 1000L);
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.welfare_preview_item,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WelfareDetailsEntity entity = dataList.get(position);
		// Covers a position that is bound before notifyDataSetChanged has scheduled it, for
		// example on the first layout pass.
		Timer timer = schedueMap.get("Pre_Timer_" + position);
		if (timer == null) {
			EasyLog.e("position ==" + position);
			Timer t = new Timer("Pre_Timer_" + position);
			schedueMap.put("Pre_Timer_" + position, t);
			WelfareDataHandler handler = new WelfareDataHandler(position);
			t.schedule(new WelfareTimerTask(entity, position, handler), 1000L,
					1000L);
		}
		// The tag holds the prefix plus the image address. A recycled view already showing the
		// same image skips a new Fresco request, while a new view has a null tag and always loads.
		String tagOfCoupon = (String) holder.welfare_img.getTag();
		if (!("tagOfImage" + entity.getImg()).equals(tagOfCoupon)) {
			ImageUtils.frescoImageDisplay(holder.welfare_img, entity.getImg());
			holder.welfare_img.setTag("tagOfImage" + entity.getImg());
		}
		holder.welfare_title
				.setText(StringUtils.formatString(entity.getTitle()));
		
		holder.current_price.setText("￥" + entity.getMarketprice());
		
		// real_price shows free_price, while current_price shows marketprice with the
		// strike-through set in the ViewHolder.
		holder.real_price.setText(entity.getFree_price() + "");
		
		
		// The status written by the countdown handler picks the countdown and the stock count.
		// 0 uses starttime with buy_count, 1 is sold out with dz_count, 2 uses dzTime with
		// free_count, and 3 uses dzTime with dz_count. Any other value leaves a recycled row's
		// old text.
		int dz_status = entity.getStatus();
		if (dz_status == 0) {
			String currentTime = TimeUtils.getLeftTime(entity.getStarttime());
			holder.left_time
					.setText(Html
							.fromHtml("<font color='#b2b2b2'>距离开始时间	</font>	<font color='#4c4c4c'>"
									+ currentTime + "</font>"));
			holder.buy_count.setText(Html
					.fromHtml("仅剩<font color='#000000'> " + entity.getBuy_count()
							+ " </font>件"));

		} else if (dz_status == 1) {
			holder.left_time.setText(Html
					.fromHtml("<font color='#b2b2b2'>卖光啦	</font>"));
			holder.buy_count.setText(Html
					.fromHtml("仅剩<font color='#000000'> " + entity.getDz_count()
							+ " </font>件"));
		} else if (dz_status == 2) {
			String currentTime = TimeUtils.getLeftTime(entity.getDzTime());
			holder.left_time
					.setText(Html
							.fromHtml("<font color='#b2b2b2'>倒计时	</font>	<font color='#4c4c4c'>"
									+ currentTime + "</font>"));
			holder.buy_count.setText(Html
					.fromHtml("仅剩<font color='#000000'> " + entity.getFree_count()
							+ " </font>件"));
		} else if (dz_status == 3) {
			String currentTime = TimeUtils.getLeftTime(entity.getDzTime());
			holder.left_time
					.setText(Html
							.fromHtml("<font color='#b2b2b2'>倒计时	</font>	<font color='#4c4c4c'>"
									+ currentTime + "</font>"));
			holder.buy_count.setText(Html
					.fromHtml("仅剩<font color='#000000'> " + entity.getDz_count()
							+ " </font>件"));
		}
		return convertView;
	}

	/**
	 * 每秒向对应位置的Handler发送一次消息的定时任务
	 */
	class WelfareTimerTask extends TimerTask {
		int position;
		WelfareDataHandler handler;

		public WelfareTimerTask(WelfareDetailsEntity entity, int position,
				WelfareDataHandler handler) {
			super();
			this.position = position;
			this.handler = handler;
		}

		@Override
		public void run() {
			// The handler ignores what and works from its own position field.
			Message msg = new Message();
			msg.what = position;
			handler.sendMessage(msg);
		}
	}

	static class ViewHolder {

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
			// setFlags replaces the paint's flags with just strike-through plus anti-alias.
			current_price.getPaint().setAntiAlias(true);
			current_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
	}

	/**
	 * One handler exists per position. It is built in notifyDataSetChanged or getView, so it is
	 * bound to that thread's Looper, and the timer thread's sends are handled there.
	 */
	class WelfareDataHandler extends Handler {

		int position;

		public WelfareDataHandler(int position) {
			super();
			this.position = position;
		}

		@Override
		public void handleMessage(Message msg) {
			// The entity is looked up at handling time, so a list replaced in between is read by
			// position. A position past the end throws, and the catch drops that tick without
			// changes.
			try {
				WelfareDetailsEntity welfareDetailsEntity = dataList
						.get(position);
				long startTime = welfareDetailsEntity.getStarttime();
				long freeTime = welfareDetailsEntity.getFreeTime();
				long dzTime = welfareDetailsEntity.getDzTime();
				int status = 0;

				// Each tick lowers all three counters by one, so they can go below zero. The
				// checks below therefore test <= 0.
				--startTime;

				--dzTime;

				--freeTime;

				// Example: starttime 1, freeTime 5 and dzTime 10 become 0, 4 and 9, so only the
				// second check matches and status is 2. Mixes the four checks don't cover, such as
				// a positive starttime with freeTime at 0, keep status 0.
				if (startTime > 0 && freeTime > 0 && dzTime > 0) {
					status = 0;
				}
				if (startTime <= 0 && freeTime > 0 && dzTime > 0) {
					status = 2;
				}
				if (startTime <= 0 && freeTime <= 0 && dzTime > 0) {
					status = 3;
				}
				if (startTime <= 0 && freeTime <= 0 && dzTime <= 0) {
					status = 1;
				}
				// The new values are stored before the refresh, so the getView calls that follow
				// see them.
				welfareDetailsEntity.setStatus(status);
				welfareDetailsEntity.setStarttime(startTime);
				welfareDetailsEntity.setDzTime(dzTime);
				welfareDetailsEntity.setFreeTime(freeTime);
				
				welfareDetailsEntity.setIsImgLoad(true);
				// This goes through the overridden notifyDataSetChanged above, so every timer's
				// tick rebinds all visible rows.
				notifyDataSetChanged();
			} catch (Exception e) {

			}

		}
	};
}
