/*
 * Lists recommended training plans, with each row showing an image, a name and an area and
 * participant-count line, and reuses row views through a tagged ViewHolder. Each row is compared
 * with the previous entry by train type, so dataList is assumed to be grouped by type.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SkinTrainRecommendAdapter extends AppBaseAdapter<SkinTrainEntity>{
	public SkinTrainRecommendAdapter(ArrayList<SkinTrainEntity> list,Activity context) {
		super(context, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		SkinTrainEntity entity = dataList.get(position);
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.skintrainentity_recommend_adapter_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row 0, and any row whose train type differs from the previous row's, takes the else
		// branch, which refreshes the train_type text. Rows that continue the same type keep
		// whatever text the recycled view already held.
		if(position!=0&&entity.getTrain_type()==dataList.get(position-1).getTrain_type()){
			holder.action_type.setVisibility(View.GONE);
		}else{
			holder.action_type.setVisibility(View.GONE);
			holder.train_type.setText(StringUtils.formatString(entity.getTrain_type_name()));
		}
		ImageUtils.frescoImageDisplay(holder.img,entity.getImg());
		holder.train_name.setText(StringUtils.formatString(entity.getTrain_name()));
		// Uses the same detail format as the plan list: the area number goes through getAreaByNum,
		// giving "#area / N人已经参加".
		String area = StringUtils.getAreaByNum(StringUtils.formatString(entity.getArea()));
		holder.train_details.setText("#" + area +" / "+entity.getJoin_count()+"人已经参加");
		return convertView;
	}
	
	
	class ViewHolder {
		SimpleDraweeView img;
		TextView train_type;
		TextView train_name;
		TextView train_details;
		View action_type;
		public ViewHolder(View convertView) {
			img = ButterKnife.findById(convertView,R.id.img);
			train_type = ButterKnife.findById(convertView,R.id.train_type);
			train_name = ButterKnife.findById(convertView,R.id.train_name);
			train_details = ButterKnife.findById(convertView,R.id.train_details);
			action_type = ButterKnife.findById(convertView,R.id.action_type);
		}
	}
}
