package com.veldarel.hjy.tt.mask.model;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Shows each MaskTestEntity as an image, the product name, a fit value and a coloured badge for
 * its suitability type. getView reuses recycled rows through a Holder kept in the view's tag, so
 * every field that any branch changes must be set again on each call.
 */
public class MaskTestDataEntityAdapter extends AppBaseAdapter<MaskTestEntity> {

	public MaskTestDataEntityAdapter(Activity activity, ArrayList<MaskTestEntity> dataList) {
		super(activity, dataList);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// position indexes the shared data list directly, so that list must not shrink between
		// notifying the adapter and drawing.
		MaskTestEntity model = dataList.get(position);
		if (convertView == null) {
			// The layout is inflated without a parent, so the item's root layout parameters are
			// not applied from the list.
			convertView = layoutInflater.inflate(R.layout.masktestdataentity_adapter_item, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.title.setText(model.product_name);
		holder.skinrun_value.setText("适配度:" + model.skinrun_value);
		String type = model.type;//0：初始状态；1：不合适；2：一般；3：推荐
		// A recycled row may still have the grey text colour from the "0" branch, so the default
		// colours captured in Holder are restored first.
		holder.suitable_value_txt.setTextColor(holder.suitable_value_colors);
		if ("1".equals(type)) {
			holder.type.setBackground(activity.getResources().getDrawable(R.drawable.corners_red));
			holder.suitable_value_txt.setText("慎用");
		}else if ("2".equals(type)) {
			holder.type.setBackground(activity.getResources().getDrawable(R.drawable.corners_blue));
			holder.suitable_value_txt.setText("合适");
		}else if ("0".equals(type)) {
			holder.type.setBackgroundColor(activity.getResources().getColor(R.color.color_text_selected));
			holder.suitable_value_txt.setText("未测试");
			holder.suitable_value_txt.setTextColor(activity.getResources().getColor(R.color.color__apply_text_normal));
			// This replaces the fit text set above, because an untested item has no value to show.
			holder.skinrun_value.setText("适配度:未知");
		} else {
			holder.type.setBackground(activity.getResources().getDrawable(R.drawable.corners_green));
			holder.suitable_value_txt.setText("推荐");
		}
		ImageUtils.frescoImageDisplay( holder.img, model.img);
		return convertView;
	}


	static class Holder {
		SimpleDraweeView img;
		TextView title;
		TextView skinrun_value;
		RelativeLayout type;
		TextView suitable_value_txt;
		ColorStateList suitable_value_colors;

		public Holder(View v) {
			this.img = (SimpleDraweeView) ButterKnife.findById(v, R.id.img);
			this.title = (TextView) ButterKnife.findById(v, R.id.title);
			this.skinrun_value = (TextView) ButterKnife.findById(v, R.id.skinrun_value);
			this.type = (RelativeLayout) ButterKnife.findById(v, R.id.type);
			this.suitable_value_txt = (TextView) ButterKnife.findById(v, R.id.suitable_value_txt);
			// The layout's original text colours are saved once, when the row is created, so later
			// rows can go back to them.
			this.suitable_value_colors = this.suitable_value_txt.getTextColors();
		}


	}
}
