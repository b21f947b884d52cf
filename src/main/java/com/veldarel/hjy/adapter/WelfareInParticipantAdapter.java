/*
 * Binds a participant's draw record to a row: image, two prices, a time text, a title and a corner
 * label whose text depends on whether the record won. A ViewHolder stored in the view tag caches
 * the row's views. The label is created once per inflated row and reused whenever that row is
 * recycled.
 */
package com.veldarel.hjy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.WelfareInParticipantEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.LabelView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 我的中奖记录界面的adapter
 * 
 * 
 */
public class WelfareInParticipantAdapter extends BaseAdapter {
	public static String type = "";
	private LayoutInflater layoutInflater;
	SimpleDateFormat formatAll = new SimpleDateFormat("yyyy.MM.dd");
	private Context context;
	private ArrayList<WelfareInParticipantEntity> arrayList;

	public WelfareInParticipantAdapter(ArrayList<WelfareInParticipantEntity> arrayList,
			Context context) {
		this.arrayList = arrayList;
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// Null and empty lists both report 0 rows, so the list never calls getView for them.
		if (arrayList == null || arrayList.size() == 0) {
			return 0;
		}
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The entity is read before the view is prepared, so position must lie inside arrayList.
		WelfareInParticipantEntity model = arrayList.get(position);
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.welfare_in_participant_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The id argument is ignored. This returns the holder's cached label, which is null for a
		// freshly inflated row.
		LabelView labelView = holder.getView(853);
		if (labelView == null) {
			labelView = new LabelView(context);
			labelView.setId(853);
			holder.labelView = labelView;
			labelView.setBackgroundColor(0xffe91e63);
			// The label is attached to the image view once per holder. The values 7 and LEFT_TOP
			// are passed straight to LabelView.
			labelView.setTargetView(holder.next_welfare_img, 7,
					LabelView.Gravity.LEFT_TOP);  
		}
		// Only is_prize 1 shows the first text. Any other value, including 0, shows the second.
		if(model.getIs_prize() == 1)
		{
			labelView.setText("已中奖");
		}
		else
		{
			labelView.setText("未中奖");
		}
		ImageLoader.getInstance().displayImage(
				StringUtils.formatString(model.getImg()),
				holder.next_welfare_img, PhotoUtils.articleImageOptions);
		holder.next_current_price.setText("￥" + StringUtils.formatString(model.getPrice()));
		holder.next_real_price.setText("￥" + StringUtils.formatString(model.getMarketprice()));
		holder.next_pre_time.setText(StringUtils.formatString(model.getPretime()));
		holder.next_welfare_title.setText(StringUtils.formatString(model.getTitle()));
		// The strike-through flag is OR-ed into the existing flags on every bind, so repeating it
		// on a recycled row leaves the paint as it was.
		holder.next_real_price.getPaint().setAntiAlias(true);
		holder.next_real_price.getPaint().setFlags(
				holder.next_real_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}

	class ViewHolder {

		ImageView next_welfare_img;

		TextView next_current_price;

		TextView next_real_price;

		TextView next_pre_time;

		TextView next_welfare_title;
		
		/**
		 * Set by getView rather than the constructor, and kept by the holder across recycling.
		 */
		LabelView labelView;

		public ViewHolder(View convertView) {
			next_welfare_img = (ImageView) ButterKnife.findById(convertView, R.id.next_welfare_img);
			next_current_price = (TextView) ButterKnife.findById(convertView, R.id.next_current_price);
			next_real_price = (TextView) ButterKnife.findById(convertView, R.id.next_real_price);
			next_pre_time = (TextView) ButterKnife.findById(convertView, R.id.next_pre_time);
			next_welfare_title = (TextView) ButterKnife.findById(convertView, R.id.next_welfare_title);
		}
		
		public LabelView getView(int id) {
			return labelView;
		}
	}
}
