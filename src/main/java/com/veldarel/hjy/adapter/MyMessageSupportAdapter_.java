/*
 * Lists praise notifications. Each row shows the praising user's avatar, a badge for their user
 * group, one line that combines their nickname and the praised content in two colours, and a
 * relative time. getView recycles rows through a ViewHolder kept in the view tag and hides the
 * reply text on every bind. It also reattaches the avatar click, so a reused row opens the profile
 * of the user it currently shows.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyMessageSupportAdapter_ extends BaseAdapter {

	private ArrayList<MyMessageEntity> arrayList;
	private LayoutInflater layoutInflater;
	private Activity context;
	public static String type = "";

	public MyMessageSupportAdapter_(ArrayList<MyMessageEntity> list,
									Activity c) {
		this.arrayList = list;
		this.context = c;
		layoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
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

		final MyMessageEntity entity = arrayList.get(position);
		ViewHolder holder;

		if (convertView == null) {

			convertView = layoutInflater.inflate(
					R.layout.mymsg_support_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(entity.getFimg() + "",
				holder.author_pic, PhotoUtils.myPicImageOptions);
		long resId = BaseFragment.getUserTypeId(entity.getFgroupid());
		holder.iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + resId));
		// Html.fromHtml renders two font spans: the nickname with the fixed suffix in the first
		// colour, then the praised content in the second. A nickname Ann and content Hi give one
		// line with Ann and the suffix in one colour and Hi in the other.
		holder.comment_content.setText(Html.fromHtml("<font color='#313131'>"+entity.getFnickname()+ "赞了您</font>"+ "<font color='#34b8e9'>" + entity.getTcontent()+ "</font>"));
		// The reply text is hidden on every bind rather than once, so a recycled row keeps it
		// hidden whatever state the row arrives in.
		holder.comment_repaly.setVisibility(View.GONE);
		holder.notice_time.setText(StringUtils.humanmizeTimeSeconds(entity.getDateline()));


		// Opens the praising user's profile with getFuid under the key "uid", using the same
		// slide-in transition as the other screens opened from these rows.
		holder.author_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				int fid = entity.getFuid();
				EasyLog.e("fid = " + fid);
				data.putInt("uid", entity.getFuid());
				Intent intent = new Intent(context, FanCenterActivity.class);
				intent.putExtras(data);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
			}
		});


		return convertView;
	}

	class ViewHolder {
		CircleImageView author_pic;
		TextView comment_content,comment_repaly;
		TextView notice_time;
		ImageView iv_usertype;

		/**
		 * The holder looks up the five child views once per inflated row, including the user-type
		 * badge and the reply text that getView hides.
		 */
		public ViewHolder(View convertView) {
			author_pic = (CircleImageView) ButterKnife.findById(convertView,
					R.id.author_pic);
			iv_usertype = (ImageView) ButterKnife.findById(convertView, R.id.iv_usertype);
			comment_content = (TextView) ButterKnife.findById(convertView,
					R.id.comment_content);
			notice_time = (TextView) ButterKnife.findById(convertView,
					R.id.notice_time);
			comment_repaly = (TextView) ButterKnife.findById(convertView,R.id.comment_repaly);

		}
	}
}
