/*
 * Binds each MzzCategoryContent in the inherited dataList to a list row showing a content image,
 * an avatar, a user-type badge, and the title, nickname, short description and date text. Rows are
 * recycled: a Holder caches a row's child views when it is first inflated, so later binds only set
 * values.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.ImageUtils;
import com.veldarel.hjy.entitiy.MzzCategoryContent;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MzzCategoryContentAdapter extends AppBaseAdapter<MzzCategoryContent> {

	public MzzCategoryContentAdapter(Activity context, ArrayList<MzzCategoryContent> data) {
		super(context, data);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MzzCategoryContent entity = dataList.get(position);
		final Holder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and a
		// Holder is stored as its tag; a reused view must already carry a Holder tag set here, or
		// the cast below fails.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.mzzcategorycontent_adapter_item, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ImageUtils.frescoImageDisplay(holder.img, entity.img_path);
		ImageUtils.frescoImageDisplay(holder.user_pic, entity.headimg);

		int userType = BaseFragment.getUserTypeId(entity.groupid);
		if (userType != 0) {
			holder.xgtj_iv_usertype.setVisibility(View.VISIBLE);
			holder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + userType));
		} else {
			holder.xgtj_iv_usertype.setVisibility(View.GONE);
		}
		holder.content.setText(entity.short_desc);// 美容简介
		holder.nickname.setText(entity.nickname);// 美容师名称
		holder.title.setText(entity.title);// 美容tt名称
		holder.dateline.setText(entity.dateline + " 发布");// 发布时间

		return convertView;
	}

	/**
	 * Looks up each child view once per inflated row, so getView does not search the view
	 * hierarchy on every bind.
	 */
	class Holder {
		SimpleDraweeView user_pic;
		SimpleDraweeView img;
		ImageView xgtj_iv_usertype;
		TextView nickname;
		TextView content;
		TextView dateline;
		TextView title;

		public Holder(View convertView) {
			img = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.img);
			user_pic = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.user_pic);
			xgtj_iv_usertype = (ImageView) ButterKnife.findById(convertView,R.id.xgtj_iv_usertype);
			nickname = (TextView) ButterKnife.findById(convertView, R.id.nickname);
			dateline = (TextView) ButterKnife.findById(convertView, R.id.dateline);
			title = (TextView) ButterKnife.findById(convertView, R.id.title);
			content = (TextView) ButterKnife.findById(convertView, R.id.content);
		}
	}
}
