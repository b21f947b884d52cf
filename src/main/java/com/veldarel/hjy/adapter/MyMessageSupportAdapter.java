/*
 * Lists message entries for a ListView over a list the caller supplies. Each row shows the item
 * image, the sender's avatar and name, content with emoji rendered, a relative time, and the users
 * who praised it. getView recycles rows through a ViewHolder stored in the view tag, loads images
 * asynchronously through the ImageLoader singleton, and builds a nested MessageSupportAdapter for
 * the praise grid. Click listeners are reattached on every bind, so a recycled row opens the
 * praise list or profile for the entity it currently shows and not for the one it was first built
 * for.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.avoscloud.chat.base.SmileUtils;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.entitiy.PraiseJoinEntity;
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.PraiseUserListActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.CircleImageView;
import com.veldarel.hjy.view.RoundedLetterView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyMessageSupportAdapter extends BaseAdapter {

	private ArrayList<MyMessageEntity> arrayList;
	private LayoutInflater layoutInflater;
	private Activity context;
	public static String type = "";

	public MyMessageSupportAdapter(ArrayList<MyMessageEntity> list,
			Activity c) {
		this.arrayList = list;
		this.context = c;
		layoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// A null or empty list is reported as zero rows, so the list view does not call getView
		// for it.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MyMessageEntity entity = arrayList.get(position);
		ViewHolder holder;

		if (convertView == null) {

			convertView = layoutInflater.inflate(
						R.layout.my_message_support_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

			// Appending an empty string turns a null URL into the text "null" before it reaches
			// ImageLoader, and the two images use different display options.
			ImageLoader.getInstance().displayImage(entity.getImg() + "",
						holder.show_img, PhotoUtils.articleImageOptions);
			ImageLoader.getInstance().displayImage(entity.getFimg() + "",
					holder.author_pic, PhotoUtils.myPicImageOptions);

			// The content is first normalised by StringUtils.formatString and then converted by
			// SmileUtils so that emoji codes appear as images. BufferType.SPANNABLE keeps those
			// spans on the TextView.
			Spannable span = SmileUtils.getSmiledText(context,
					StringUtils.formatString(entity.getTcontent()));
			holder.comment_content.setText(span, TextView.BufferType.SPANNABLE);
			holder.author_name.setText(StringUtils.formatString(entity.getFnickname()));
			holder.notice_time.setText(StringUtils.humanmizeTimeSeconds(entity.getDateline()));

			ArrayList<PraiseJoinEntity> list = entity.getPraiseusers();
			// The praise badge is capped, so 150 praises show as 99+ and 7 show as 7. When the
			// list is empty the grid is hidden instead.
			if (list.size() > 0) {
				if (list.size() >= 100) {
					holder.support_count.setTitleText("99+");
				} else if (list.size() < 100){
					holder.support_count.setTitleText(list.size() + "");
				}
				// A new grid adapter is built on every bind, so the grid always reflects this
				// entity's praise list even when the row view is reused.
				MessageSupportAdapter joinUsersPicsDataListAdapter = new MessageSupportAdapter(
						list, context);
				holder.join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
				holder.join_user_pic.setVisibility(View.VISIBLE);
				joinUsersPicsDataListAdapter.notifyDataSetChanged();
			}else {
				holder.join_user_pic.setVisibility(View.GONE);
			}

		// The whole entity is passed as a Serializable extra under the key "params" for the
		// praise-user list, with a slide-in transition.
		holder.support_user_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PraiseUserListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("params",entity);
				intent.putExtras(bundle);

				context.startActivity(intent);
				context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
			}
		});

		// Opens the sender's profile by putting getFuid under the key "uid". The fid written to
		// the log is that same value.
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

		holder.contain_linked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		return convertView;
	}

	/**
	 * The child views are looked up once when a row is inflated and reused for every later bind of
	 * that row. The author name comes from the view with id from_user.
	 */
	class ViewHolder {
		CircleImageView author_pic;
		ImageView message_reply_quickly;
		TextView author_name;
		TextView comment_content;
		TextView notice_time;
		TextView to_comment_content;
		ImageView show_img;
		View contain_linked;
		GridView join_user_pic;
		RoundedLetterView support_count;
		View support_user_list;

		public ViewHolder(View convertView) {
			author_pic = (CircleImageView) ButterKnife.findById(convertView,
					R.id.author_pic);
			message_reply_quickly = (ImageView) ButterKnife.findById(
					convertView, R.id.message_reply_quickly);
			show_img = (ImageView) ButterKnife.findById(convertView,
					R.id.show_img);
			author_name = (TextView) ButterKnife.findById(convertView,
					R.id.from_user);
			comment_content = (TextView) ButterKnife.findById(convertView,
					R.id.comment_content);
			notice_time = (TextView) ButterKnife.findById(convertView,
					R.id.notice_time);
			join_user_pic = (GridView) ButterKnife.findById(convertView,
					R.id.join_user_pic);
			support_count = (RoundedLetterView) ButterKnife.findById(convertView, R.id.support_count);
			support_user_list = (View) ButterKnife.findById(convertView, R.id.support_user_list);
			contain_linked = ButterKnife.findById(convertView,R.id.contain_linked);

		}
	}
}
