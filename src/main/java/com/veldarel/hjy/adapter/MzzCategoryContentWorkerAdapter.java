/*
 * Lists users from MzzCategoryContent items with an avatar, nickname, district, skin type and a
 * follow toggle, and changes follow state through AddFanPresenter. Each click creates an
 * AttentionEntity carrying the FOLLOW or CANCEL_FOLLOW action, the target uid and the row
 * position, and passes it to a fresh presenter whose view is this adapter. addFan receives the
 * outcome. Successful results are forwarded to handler, which sets is_follow on the dataList item
 * at the returned position and calls notifyDataSetChanged. Failed results only produce a toast.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.AddFanPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.MzzCategoryContent;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MzzCategoryContentWorkerAdapter extends AppBaseAdapter<MzzCategoryContent> implements AddFanPresenter.IAddFanView {

	public MzzCategoryContentWorkerAdapter(Activity context, ArrayList<MzzCategoryContent> data) {
		super(context, data);
	}

	/**
	 * Processes every message, whatever its what code, on the Looper thread that was current when
	 * the adapter was constructed. It relies on msg.obj being a BaseEntity whose position is a
	 * valid dataList index.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			BaseEntity model = (BaseEntity) msg.obj;
			MzzCategoryContent en = dataList.get(model.getPosition());
			// Only FOLLOW marks the item followed (1); any other action marks it not followed (0).
			if (HttpAction.FOLLOW.equals(model.getAction())) {
				en.is_follow = 1;
				AppToast.toastMsgCenter(TrunkApplication.ctx, "关注成功!").show();
			} else {
				en.is_follow = 0;
				AppToast.toastMsgCenter(TrunkApplication.ctx, "已取消关注!").show();
			}
			// Redraws the rows, so getView swaps the follow and unfollow buttons to match the
			// updated flag.
			notifyDataSetChanged();
			;

		};
	};

	public View getView(final int position, View convertView, ViewGroup parent) {
		final MzzCategoryContent entity = dataList.get(position);
		Holder viewHolder;
		if (convertView == null)// 如果view缓存没有数据则新建并保存到convertView中以供下次使用
		{
			convertView = layoutInflater.inflate(R.layout.mzzcategorycontent_worker_adapter_item, null);
			viewHolder = new Holder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}

		// line_15 is shown only for position 0 and explicitly hidden otherwise, because a recycled
		// view may have been row 0 before.
		if (position == 0) {
			viewHolder.line_15.setVisibility(View.VISIBLE);
		} else {
			viewHolder.line_15.setVisibility(View.GONE);
		}
		viewHolder.nickname.setText("" + StringUtils.formatString(entity.nickname));// 显示昵称

		// The region label hides for a blank district and the skin label hides for skin 0. regions
		// shows only when both labels are visible, so skin 2 with a blank district leaves just
		// skin_type showing.
		viewHolder.user_type.setVisibility(StringUtils.isBlank(entity.full_district) ? View.GONE : View.VISIBLE);
		viewHolder.user_type.setText("" + StringUtils.formatString(entity.full_district)); // 显示地区
		
		viewHolder.skin_type.setVisibility(entity.skin == 0 ? View.GONE : View.VISIBLE);
		viewHolder.skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey("" + entity.skin)));// 显示肤质

		viewHolder.regions.setVisibility((entity.skin != 0) && !StringUtils.isBlank(entity.full_district) ? View.VISIBLE : View.GONE);

		EasyLog.e("is_follow : " + entity.is_follow);
		// An is_follow of 0 shows the follow button; any other value shows the followed button.
		// Exactly one of the two is visible after this block.
		if ("0".equals("" + entity.is_follow)) {
			viewHolder.attention_no.setVisibility(View.VISIBLE);
			viewHolder.attention_yes.setVisibility(View.GONE);
		} else {
			viewHolder.attention_yes.setVisibility(View.VISIBLE);
			viewHolder.attention_no.setVisibility(View.GONE);
		}
		// Rebinding listeners on each getView keeps a recycled row from acting on the entity and
		// position it was bound to before.
		viewHolder.attention_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true result from isGoLogin stops the click before any dialog or request.
				if (SessionBuilder.getInstance(activity).isGoLogin(activity)) {// 没有登录就去登录
					return;
				}
				// button1 confirms and sends CANCEL_FOLLOW; button2 only dismisses the dialog.
				final NiftyDialogBuilder dialogBuilder = DialogBuilder.twoBtnDialogBuilder(activity, "确定取消关注吗?");
				dialogBuilder.show();

				dialogBuilder.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();

						// uid 0 has no user to act on, so a toast is shown and no request is sent.
						if (entity.uid == 0) {
							AppToast.toastMsgCenter(TrunkApplication.ctx, activity.getString(R.string.attention_no_cancel)).show();
						} else {
							AttentionEntity model = new AttentionEntity();
							model.setAction(HttpAction.CANCEL_FOLLOW);
							model.setFid(entity.uid);
							model.setPosition(position);
							AddFanPresenter addFanPresenter = new AddFanPresenter(MzzCategoryContentWorkerAdapter.this);
							addFanPresenter.addFan(activity, model);
						}
					}
				});

				dialogBuilder.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}

				});
			}
		});

		// The follow path repeats the login and uid checks but sends FOLLOW immediately, without a
		// dialog.
		viewHolder.attention_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SessionBuilder.getInstance(activity).isGoLogin(activity)) {// 没有登录就去登录
					return;
				}
				if (entity.uid == 0) {
					AppToast.toastMsgCenter(TrunkApplication.ctx, activity.getString(R.string.attention_no_cancel)).show();
				} else {
					AttentionEntity model = new AttentionEntity();
					model.setAction(HttpAction.FOLLOW);
					model.setFid(entity.uid);
					model.setPosition(position);
					AddFanPresenter addFanPresenter = new AddFanPresenter(MzzCategoryContentWorkerAdapter.this);
					addFanPresenter.addFan(activity, model);
				}
			}
		});

		ImageUtils.frescoImageDisplay(viewHolder.user_pic, entity.headimg);

		return convertView;
	}

	class Holder {
		public View line_15;
		public ImageView level;
		public TextView attention_yes;
		public TextView attention_no;
		public TextView attention_time;
		public TextView nickname;
		public TextView skin_type;
		public TextView user_type;
		public TextView regions;
		public SimpleDraweeView user_pic;

		public Holder(View convertView) {
			line_15=(View)ButterKnife.findById(convertView, R.id.line_15);
			attention_yes = (TextView) ButterKnife.findById(convertView, R.id.attention_yes);
			attention_no = (TextView) ButterKnife.findById(convertView, R.id.attention_no);
			nickname = (TextView) ButterKnife.findById(convertView, R.id.nickname);
			skin_type = (TextView) ButterKnife.findById(convertView, R.id.skin_type);
			user_type = (TextView) ButterKnife.findById(convertView, R.id.user_type);
			user_pic = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.user_pic);
			regions = (TextView) ButterKnife.findById(convertView, R.id.regions);
		}

	}

	/**
	 * Presenter callback: a non-null result with code 200 or 201 is posted to handler, which
	 * applies the state change and shows the success toast. Any other non-null result shows its
	 * message with a failure suffix chosen by whether the action was FOLLOW. A null result
	 * produces no feedback.
	 */
	@Override
	public void addFan(BaseEntity model) {
		if (model != null && (model.getCode() == 200 || model.getCode() == 201)) {
			Message msg = new Message();
			msg.what = AddFanPresenter.HANDLER_CODE;
			msg.obj = model;
			handler.sendMessage(msg);
		} else if (model != null) {
			if (HttpAction.FOLLOW.equals(model.getAction())) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + ",关注失败!").show();
			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + ",取消关注失败!").show();
			}

		}
	}
}
