/*
 * Binds a list of AttentionEntity rows to a recommended-user list and lets the user follow or
 * unfollow each one. getView fills a recycled row holder from the entity and wires the follow
 * button to a confirmation dialog. Confirming builds a request entity carrying the action, target
 * fid and row position, and sends it through a new AddFanPresenter with this adapter as its view.
 * addFan receives the result: on success it passes it to the handler, which flips the row's
 * isfollow flag in dataList and refreshes the list; on failure it shows a toast.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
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
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeRecommendUserAdapter extends
		AppBaseAdapter<AttentionEntity> implements AddFanPresenter.IAddFanView {

	public static String type = "";

	public HomeRecommendUserAdapter(ArrayList<AttentionEntity> list,
			Activity activity) {
		super(activity, list);
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		final AttentionEntity entity = dataList.get(positon);
		// Rows are recycled. A fresh view has its child views looked up once and the holder kept
		// in the view's tag, so later binds of that view skip the lookups.
		if (convertView == null) {
			convertView = createView();
			holder = new ViewHolder();
			holder.attention_time = (TextView) convertView
					.findViewById(R.id.attention_time);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.regions = (TextView) convertView.findViewById(R.id.regions);
			holder.skin_type = (TextView) convertView
					.findViewById(R.id.skin_type);
			holder.index = (TextView) convertView.findViewById(R.id.index);
			holder.level = (ImageView) convertView.findViewById(R.id.level);
			holder.xgtj_iv_usertype = (ImageView) convertView
					.findViewById(R.id.xgtj_iv_usertype);
			holder.user_pic = ButterKnife.findById(convertView, R.id.user_pic);
			holder.attention_status = (TextView) convertView
					.findViewById(R.id.attention_status);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The raw attention time is made human-readable by humanmizeTime, then passed through
		// formatString like the other text fields.
		holder.attention_time.setText(""
				+ StringUtils.formatString(
				StringUtils.humanmizeTime(entity.getAttention_time())));
		holder.nickname.setText(""
				+ StringUtils.formatString(entity.getNickname()));
		// The stored skin value is a key, mapped to its display text through SessionBuilder before
		// formatting.
		holder.skin_type
				.setText(StringUtils.formatString(SessionBuilder
						.getSkinTypeByKey(entity.getSkin())));
		holder.regions.setText(StringUtils.formatString(entity
				.getRegions()) + " ");

		// 用户类型图标
		int res = BaseFragment.getUserTypeId(entity.getGroupid());
		holder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance()
				.loadImageSync("drawable://" + res));

		// The index label ends up hidden on every branch. Its text is set only on the first row or
		// when the index differs from the row above: indexes A, A, B set text on rows 0 and 2
		// only.
		if (positon == 0) {
			holder.index.setVisibility(View.GONE);
			holder.index.setText("" + entity.getIndex());
		} else {
			String lastCatalog = dataList.get(positon - 1).getIndex();
			if (entity.getIndex().equals(lastCatalog)) {
				holder.index.setVisibility(View.GONE);
			} else {
				holder.index.setVisibility(View.GONE);
				holder.index.setText("" + entity.getIndex());
			}
		}
		// Every bind replaces the button's listener, so a recycled view always acts on the entity
		// at its current position. An isfollow of 1 shows the selected "followed" state and offers
		// unfollow.
		if (entity.getIsfollow() == 1) { 
			holder.attention_status.setText("已关注");
			holder.attention_status.setSelected(true);
			holder.attention_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The confirmation dialog opens only when isGoLogin returns false. Button 1
					// confirms the request and button 2 just closes the dialog.
					if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
						final NiftyDialogBuilder dialogBuilder = DialogBuilder
								.twoBtnDialogBuilder(activity, "确定取消关注吗?");
						dialogBuilder.show();
						dialogBuilder.setButton1Click(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
								// The request entity carries the row position so that the result
								// handler can find which dataList item to update.
								AttentionEntity model = new AttentionEntity();
								model.setAction(HttpAction.CANCEL_FOLLOW);
								model.setFid(entity.getFid());
								model.setPosition(positon);
								// A new presenter is made for each confirmation, with this adapter
								// as its view, so the outcome comes back through addFan.
								AddFanPresenter addFanPresenter = new AddFanPresenter(
										HomeRecommendUserAdapter.this);
								addFanPresenter.addFan(activity, model);
							};
						});
						dialogBuilder.setButton2Click(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
							}
						});
					}

				}
			});
		} else {
			// Any isfollow value other than 1 shows the unselected "follow" state and offers to
			// follow.
			holder.attention_status.setText("关注");
			holder.attention_status.setSelected(false);
			holder.attention_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!SessionBuilder.getInstance(activity).isGoLogin(activity)){
						final NiftyDialogBuilder dialogBuilder = DialogBuilder
								.twoBtnDialogBuilder(activity, "确定关注吗?");
						dialogBuilder.show();
						dialogBuilder.setButton1Click(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
								AttentionEntity model = new AttentionEntity();
								model.setAction(HttpAction.FOLLOW);
								model.setFid(entity.getFid());
								model.setPosition(positon);
								AddFanPresenter addFanPresenter = new AddFanPresenter(
										HomeRecommendUserAdapter.this);
								addFanPresenter.addFan(activity, model);
							};
						});
						dialogBuilder.setButton2Click(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
							}
						});
					}

				}
			});
		}

		// Fresco loads the avatar from the head image string parsed as a URI.
		holder.user_pic.setImageURI(Uri.parse(StringUtils
				.formatString(entity.getHeadimg())));

		ImageLoader.getInstance().displayImage(
				"drawable://" + StringUtils.getLevel(entity.getCredit()),
				holder.level);

		return convertView;
	}

	public View createView() {
		View baseView = layoutInflater.inflate(R.layout.listview_my_attention_item, null);
		return baseView;
	}

	@Override
	public void addFan(BaseEntity model) {
		// Codes 200 and 201 both count as success. The result goes to the handler as a message
		// instead of changing dataList here.
		if (model != null && (model.getCode() == 200 || model.getCode() == 201)) {
			Message msg = new Message();
			msg.what = AddFanPresenter.HANDLER_CODE;
			msg.obj = model;
			handler.sendMessage(msg);
		} else {
			// A failed follow shows the server's message. Any other failure, including a null
			// result, shows a fixed unfollow-failure toast.
			if (model != null && HttpAction.FOLLOW.equals(model.getAction())) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "" + model.getMessage()).show();
			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "取消关注失败!").show();
			}
		}
	}

	/**
	 * Because dispatchMessage is overridden, every message sent to this handler runs this body
	 * whatever its what value. The no-argument Handler is bound to the Looper of the thread that
	 * builds the adapter.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			try {
				BaseEntity model = (BaseEntity) msg.obj;
				// Position and action are read from the returned entity, so the update lands on
				// the right row only if they match the values set on the request.
				AttentionEntity entity = dataList.get(model.getPosition());
				if (HttpAction.FOLLOW.equals(model.getAction())) {
					entity.setIsfollow(1);
					AppToast.toastMsgCenter(TrunkApplication.ctx, "关注成功!").show();
				} else {
					entity.setIsfollow(0);
					AppToast.toastMsgCenter(TrunkApplication.ctx, "已取消关注!").show();
				}
				// Removing and re-adding at the same index keeps the entity in place.
				// notifyDataSetChanged then rebinds the rows so the button shows the new state.
				dataList.remove(model.getPosition());
				dataList.add(model.getPosition(), entity);
				notifyDataSetChanged();
			} catch (Exception e) {
			}

		}
	};
	/**
	 * Holds the child views of one row, kept in the row view's tag.
	 */
	class ViewHolder {
		public TextView attention_time, index, regions;
		public ImageView xgtj_iv_usertype, level;
		public TextView skin_type, nickname, attention_status;
		public SimpleDraweeView user_pic;
	};

}
