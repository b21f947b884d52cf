/*
 * Lists training plans under section headers, with each row showing an image, a name and an area
 * and participant-count line. Whether a row shows its header is decided by comparing it with the
 * row before it, so dataList order matters. The grouping only comes out right when joined plans
 * come first and the rest are grouped by train type.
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
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SkinTrainEntityAdapter extends AppBaseAdapter<SkinTrainEntity>{
	public SkinTrainEntityAdapter(ArrayList<SkinTrainEntity> list,Activity context) {
		super(context, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		SkinTrainEntity entity = dataList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.skintrainentity_adapter_item,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		// Any nonzero is_join counts as joined. Among joined rows only position 0 shows the "my
		// training plan" header, so a joined plan further down the list gets no header at all.
		if(entity.getIs_join()!=0){
			if(position!=0){
				holder.action_type.setVisibility(View.GONE);
			}else{
				holder.action_type.setVisibility(View.VISIBLE);
				holder.train_type.setText("＃我的训练计划＃");
			}
		}else {
			// A non-joined row hides its header only when the previous row is also non-joined and
			// has the same train type. For example, the sequence joined, joined, type A, type A,
			// type B shows headers at rows 0, 2 and 4.
			if(position!=0&&dataList.get(position-1).getIs_join()==0&&entity.getTrain_type()==dataList.get(position-1).getTrain_type()){
				holder.action_type.setVisibility(View.GONE);
			}else{
				holder.action_type.setVisibility(View.VISIBLE);
				holder.train_type.setText(StringUtils.formatString("#"+entity.getTrain_type_name())+"#");
			}
		}
		ImageUtils.frescoImageDisplay(holder.img,""+entity.getImg());
		holder.train_name.setText(StringUtils.formatString(entity.getTrain_name()));
		// The numeric area is mapped to a name by getAreaByNum, and the line then reads "#area /
		// N人已经参加".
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
