/*
 * Shows a list of Praiseuser entries as avatars, each with a user-type badge. getView inflates
 * join_user_pic_item only when no recycled view is given, and keeps both child views in a
 * ViewHolder stored in the view's tag. Each bind then loads the head image through Fresco and a
 * groupid-based drawable through ImageLoader.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class JoinUsersListAdapter extends AppBaseAdapter<Praiseuser> {

	public JoinUsersListAdapter(
			ArrayList<Praiseuser> arrayList, Activity context) {
		super(context, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.join_user_pic_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Praiseuser p = dataList.get(position);
		EasyLog.e("headImg = " + p.getHeadimg());
		ImageUtils.frescoImageDisplay(holder.join_user_pic, p.getHeadimg());

		int id = BaseFragment.getUserTypeId(p.getGroupid());
		holder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance()
				.loadImageSync("drawable://" + id));
		return convertView;
	}

	/**
	 * Child views are found once in the constructor and reused for every later bind of the same
	 * row view.
	 */
	class ViewHolder {
		
		ImageView xgtj_iv_usertype;

		public ViewHolder(View view) {
			this.join_user_pic = ButterKnife.findById(view, R.id.join_user_pic);
			this.xgtj_iv_usertype = ButterKnife.findById(view, R.id.xgtj_iv_usertype);
		}

		SimpleDraweeView join_user_pic;
	}
}
