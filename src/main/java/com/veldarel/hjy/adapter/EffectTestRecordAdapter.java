/*
 * Binds EffectTestRecordEntity rows into a list of saved test records, showing the water reading,
 * test time, skin state, a before-use or after-use badge and a check mark for selected records.
 * Views are looked up once per inflated row and kept in a Holder on the view's tag.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.EffectTestRecordEntity;
import com.veldarel.hjy.tt.R;

import java.util.List;

public class EffectTestRecordAdapter extends AppBaseAdapter<EffectTestRecordEntity> {

	public EffectTestRecordAdapter(Activity context,
			List<EffectTestRecordEntity> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EffectTestRecordEntity etRecordEntity = dataList.get(position);
		Holder holder = null;
		if (convertView == null) {// 判断缓存
			convertView = layoutInflater.inflate(R.layout.effect_test_record_item, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {// 使用
			holder = (Holder) convertView.getTag();
		}

		// Water value with one decimal place and a percent sign; for example, 55.06 shows as
		// 55.1%.
		holder.effect_test_value.setText(String.format("%1.1f", etRecordEntity.water)+"%");// 当前测量值
		// 测试时间
		holder.effect_test_time.setText(StringUtils.formatString(etRecordEntity.test_time));

		// 判断使用状态，water_type 1:使用前，其他：使用后
		if ("1".equals(etRecordEntity.water_type)) {
			// Reached only when water_type is exactly "1"; a null or any other value, such as "2",
			// takes the after-use branch, since equals is called on the literal.
			holder.user_status_layout.setBackgroundColor(0xFF34B8E9);
			holder.use_status_txt.setText("使用前");
		} else {
			holder.user_status_layout.setBackgroundColor(0xFF27D998);
			holder.use_status_txt.setText("使用后");
		}

		// 皮肤状态
		holder.effect_test_value_status.setText(StringUtils.formatString(etRecordEntity.teststate));
		// Both branches set visibility because a recycled row may still show the previous record's
		// check mark.
		if (etRecordEntity.isChecked) {
			holder.selected_status.setVisibility(View.VISIBLE);
		}else {
			holder.selected_status.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Holds the row's child views, found once at inflate time; getView reads them back through the
	 * tag.
	 */
	class Holder {
		View none_layout;
		TextView effect_test_time;//测试时间
		TextView effect_test_value;//当前测量值
		ImageView selected_status;//是否选定
		TextView effect_test_value_status;//测量状态
		View user_status_layout;
		TextView use_status_txt;
		
		public Holder(View convertView) {
			none_layout = ButterKnife.findById(convertView, R.id.none_layout);
			effect_test_time = ButterKnife.findById(convertView, R.id.effect_test_time);
			effect_test_value = ButterKnife.findById(convertView, R.id.effect_test_value);
			selected_status = ButterKnife.findById(convertView, R.id.selected_status);
			effect_test_value_status = ButterKnife.findById(convertView, R.id.effect_test_value_status);
			user_status_layout = ButterKnife.findById(convertView, R.id.user_status_layout);
			use_status_txt = ButterKnife.findById(convertView, R.id.use_status_txt);
		}
	}
}
