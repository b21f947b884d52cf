/*
 * Binds one row per EffectTestNewEntity in a timeline of test readings, where the first row is the
 * baseline and later rows show elapsed time or a retest time. Each getView call reuses the row's
 * Holder from the view tag and fills the value, time and state texts. It then shows or hides the
 * image, description and dividers according to what the entity carries. Tapping a row's image
 * opens the shared preview popup with that row's image.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.TimeUtils;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.popuwindow.ImagePreviewPopuWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EffectTestPreviewAdapter_ extends AppBaseAdapter<EffectTestNewEntity>{

	/**
	 * Created on the first image tap and then reused by every row, so one preview popup instance
	 * serves the whole adapter.
	 */
	private ImagePreviewPopuWindow imagePreviewPopuWindow;
	public EffectTestPreviewAdapter_(Activity context,List<EffectTestNewEntity> datas) {
		super(context, datas);
	}

	/**
	 * Caches the row's child views once per inflated layout, so recycled rows skip the id lookups.
	 */
	class Holder {
		
		TextView tv_time,tv_value,tv_state,tv_description;
		SimpleDraweeView imgView;
		View divider_view,divider_view_,divider_view_small;
		
		Holder(View v){
			tv_time = ButterKnife.findById(v, R.id.effect_test_time);
            tv_state = ButterKnife.findById(v,R.id.effect_test_value_status);
            tv_value = ButterKnife.findById(v,R.id.effect_test_value);
            tv_description = ButterKnife.findById(v, R.id.item_description);
            imgView = ButterKnife.findById(v, R.id.item_img);
            divider_view = ButterKnife.findById(v, R.id.divider_view);
            divider_view_ = ButterKnife.findById(v, R.id.divider_view_);
            divider_view_small = ButterKnife.findById(v, R.id.divider_view_small);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		if (convertView == null) {// 判断缓存
			convertView = LayoutInflater.from(activity).inflate(R.layout.effect_test_preview_item_, null);
			h = new Holder(convertView);
			convertView.setTag(h);
		} else {// 使用
			h = (Holder) convertView.getTag();
		}
		
		final EffectTestNewEntity etRecordEntity = dataList.get(position);
		
        // One decimal place plus a percent sign; for example, a test value of 42.37 shows as
        // 42.4%.
        h.tv_value.setText(String.format("%1.1f", etRecordEntity.getTest_value())+"%");
        // The first entry is the baseline: its time is fixed at zero and its state is the
        // base-value label rather than the entity's teststate.
        if(position == 0){
        	h.tv_time.setText("00:00:00");
        	h.tv_state.setText(ResourceUtils.getResourceString(activity,R.string.base_value));
        }else if(position > 0){
        	long todayTime = etRecordEntity.getBegin_time() - dataList.get(0).getBegin_time();
        	if(!StringUtils.isBlank(etRecordEntity.reTestTime)){
        		TimeUtils.getRightTime(etRecordEntity.reTestTime);
        	}
			h.tv_state.setText(StringUtils.formatString(etRecordEntity.teststate));
        	// Without a retest time the row shows the time elapsed since the first entry's
        	// begin_time; with one it shows that retest text as is.
        	if(StringUtils.isBlank(etRecordEntity.reTestTime)){
        		h.tv_time.setText(""+TimeUtils.getLeftTime(dataList.get(0).getBegin_time(), etRecordEntity.getBegin_time()));
        	}else{
        		h.tv_time.setText(""+etRecordEntity.reTestTime);
        	}
        		
        }
        // divider_view_small is hidden in both branches, while divider_view follows the image, so
        // it shows only when there is an image to separate.
        if(StringUtils.isBlank(etRecordEntity.getChange_img())){
        	h.imgView.setVisibility(View.GONE);
        	h.divider_view.setVisibility(View.GONE);
        	h.divider_view_small.setVisibility(View.GONE);
        }else{
			h.imgView.setVisibility(View.VISIBLE);
			 h.divider_view.setVisibility(View.VISIBLE);
			h.divider_view_small.setVisibility(View.GONE);
			ImageUtils.frescoImageDisplay(h.imgView, etRecordEntity.getChange_img());
        }
        if(StringUtils.isBlank(etRecordEntity.getImg_description())){
        	h.tv_description.setVisibility(View.GONE);
        }else{
        	h.tv_description.setVisibility(View.VISIBLE);
        	h.tv_description.setText(etRecordEntity.getImg_description());
        }
        // Runs after the image block so the last row hides every divider, overriding the
        // divider_view made visible above; recycled rows need the else branch to restore
        // divider_view_.
        if(position == dataList.size()-1){
        	h.divider_view_.setVisibility(View.GONE);
        	h.divider_view.setVisibility(View.GONE);
        	h.divider_view_small.setVisibility(View.GONE);
        }else{
        	h.divider_view_.setVisibility(View.VISIBLE);
        }
        h.tv_description.setText(etRecordEntity.getImg_description());
        // The listener is set on every bind because the view may be recycled from another
        // position; it captures this row's entity.
        h.imgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (imagePreviewPopuWindow == null) {
					imagePreviewPopuWindow = new ImagePreviewPopuWindow();
				}
				imagePreviewPopuWindow.show(activity, etRecordEntity.getChange_img());
			}
		});
		ImageUtils.frescoImageDisplay(h.imgView, etRecordEntity.getChange_img());
		h.tv_description.setText(etRecordEntity.getImg_description());
		return convertView;
	}

}
