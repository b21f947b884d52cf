/*
 * Shows a list of Praiseuser entries as avatar images only. It inflates join_user_pic_item for
 * rows that have no recycled view and loads each head image through Fresco. The holder keeps the
 * single image view in the row view's tag, so a recycled row skips the lookup.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class JoinUsersPicsDataListAdapter extends AppBaseAdapter<Praiseuser> {

	public JoinUsersPicsDataListAdapter(ArrayList<Praiseuser> arrayList,
			Activity context) {
		super(context, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Praiseuser p = dataList.get(position);
		if(dataList.size() == 0){
			convertView = layoutInflater.inflate(R.layout.empty_view, null);
		} else {
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.join_user_pic_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The head image string is logged on every bind before it is handed to Fresco.
			EasyLog.e("head img = " + p.getHeadimg());
			ImageUtils.frescoImageDisplay(holder.join_user_pic, p.getHeadimg());
		}
		return convertView;
	}

	/**
	 * Keeps only the avatar view, while JoinUsersListAdapter also binds the badge from the same
	 * layout.
	 */
	class ViewHolder {
		public ViewHolder(View view) {
			this.join_user_pic = ButterKnife.findById(view, R.id.join_user_pic);
		}

		SimpleDraweeView join_user_pic;
	}
}
