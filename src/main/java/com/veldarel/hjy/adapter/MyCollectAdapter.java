/*
 * Binds a list of collected entries (CollectEntity) to list rows and handles the praise and follow
 * taps on those rows. getItemViewType picks a layout from objtype: 2 uses the skin-test row, and 3
 * uses the effect-test row with its water numbers. Any other value reuses the effect-test layout
 * with the number block hidden. getView reuses convertView through holder objects stored as the
 * view's tag, and gives each tappable area a ClickHandler that carries the row position and the
 * views to update. A tap changes the shared data list and the row's views at once, then submits a
 * presenter's request runnable to HttpBuilder.executorService. The presenter callbacks addFan and
 * praiseCallBack have empty bodies.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.AddFanPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Implements both presenter view interfaces so that it can pass itself as the callback target when
 * it creates AddFanPresenter and DoPraisePresenter.
 */
public class MyCollectAdapter extends BaseAdapter implements AddFanPresenter.IAddFanView, DoPraisePresenter.IPraise {

	/**
	 * The Activity used for inflating rows, loading animations, checking the network, looking up
	 * the session and building presenter runnables.
	 */
	private Activity context;
	/**
	 * Shared by getView and ClickHandler. ClickHandler reads and writes entries by the position
	 * captured when the row was bound.
	 */
	private ArrayList<CollectEntity> data;
	private Animation tag_out;

	public MyCollectAdapter(Activity context, ArrayList<CollectEntity> data) {
		this.context = context;
		this.data = data;
		// Loaded once at construction; each row's delayed tag animation loads its own instance.
		tag_out = AnimationUtils.loadAnimation(context, R.anim.tag_out);
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the list is redrawn
	 * only when the caller triggers a refresh.
	 */
	public void setData(ArrayList<CollectEntity> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give a count of 0.
		return (data != null && data.size() > 0) ? data.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		// Has no bounds check, so an index outside the list throws from ArrayList.get.
		return data.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id follows the slot in the list and not the entry.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three values getItemViewType can return (0, 1 and 2). ListView then keeps a
		// separate recycle pool per type, so a convertView passed to getView always has the layout
		// and holder class that its case expects.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		CollectEntity e = data.get(position);
		// Default 2 covers every objtype except 2 and 3. For example, objtype 5 gives type 2,
		// which is the effect-test layout with num_container hidden.
		int typePost = 2;
		if (e.getObjtype() == 2) {
			// 皮测
			typePost = 0;
		} else if (e.getObjtype() == 3) {
			// 效果测
			typePost = 1;
		}
		return typePost;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Any exception during binding is printed and swallowed. getView then returns convertView
		// in whatever state it reached, which may be partly bound.
		try {
			final CollectEntity entity = data.get(position);
			switch (getItemViewType(position)) {
			case 0:
				SkinHolder skinHolder;
				// A recycled view already carries its holder as its tag. Only a newly inflated row
				// pays for the child lookups in the holder constructor.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.skin_test_list_item, null);
					skinHolder = new SkinHolder(convertView);
					convertView.setTag(skinHolder);
				} else {
					skinHolder = (SkinHolder) convertView.getTag();
				}
				// 0 means not praised. Any other value shows the support icon as selected.
				if (entity.getIspraise() == 0) {
					skinHolder.ivSupport.setSelected(false);
				} else {
					skinHolder.ivSupport.setSelected(true);
				}

				skinHolder.tvNickName.setText(StringUtils.formatString(entity
						.getNickname()));

				// Shows the skin-type label looked up with the skin value as a string key, then
				// the age with a 岁 suffix. For example, skin 3 and age 25 give the label for key
				// "3" followed by " 25岁".
				skinHolder.tvUserState.setText(StringUtils
						.formatString(SessionBuilder.getSkinTypeByKey(""
								+ entity.getSkin()))
						+ " "
						+ StringUtils.formatString("" + entity.getAge())
						+ "岁");

				skinHolder.tvPublishTime.setText(StringUtils
						.formatString(entity.getDateline()));

				ImageUtils.frescoImageDisplay(skinHolder.civUserImage,
						entity.getHeadimg());
				ImageUtils.frescoImageDisplay(skinHolder.ivBig,
						entity.getImg());

				skinHolder.tvTestPart.setText("完成" + entity.getArea() + "区测试");
				skinHolder.tvWaterValue.setText(entity.getU_water() + "%");
				skinHolder.tvOilValue.setText(entity.getU_oil() + "%");
				skinHolder.tvFlexibleValue.setText(StringUtils
						.formatString(entity.getElasticity()));

				skinHolder.tvCommentNum.setText("评论 "
						+ entity.getComment_count());
				skinHolder.tvSupportNum
						.setText("赞" + entity.getPraise_count());
				skinHolder.tvCollect.setText("收藏");
				// Only the support area of a skin row reacts to taps. The handler holds
				// tvSupportNum and ivSupport so it can update them without rebinding the row.
				skinHolder.LinearLayoutSupport
						.setOnClickListener(new ClickHandler(position,
								skinHolder.tvSupportNum, skinHolder.ivSupport));
				break;
			case 1:
				FaceMaskHolder faceMaskHolder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.effect_test_list_item, null);
					faceMaskHolder = new FaceMaskHolder(convertView);
					convertView.setTag(faceMaskHolder);
				} else {
					faceMaskHolder = (FaceMaskHolder) convertView.getTag();
				}
				if (entity.getIspraise() == 0) {
					faceMaskHolder.ivSupport.setSelected(false);
				} else {
					faceMaskHolder.ivSupport.setSelected(true);
				}

				ImageUtils.frescoImageDisplay(faceMaskHolder.civUserImage,
						entity.getHeadimg());
				ImageUtils.frescoImageDisplay(faceMaskHolder.ivBig,
						entity.getImg());

				faceMaskHolder.tvNickName.setText(StringUtils
						.formatString(entity.getNickname()));
				faceMaskHolder.tvUserState.setText(StringUtils
						.formatString(SessionBuilder.getSkinTypeByKey(""
								+ entity.getSkin()))
						+ " "
						+ StringUtils.formatString("" + entity.getAge())
						+ "岁");
				faceMaskHolder.vote_introduct.setText(StringUtils.formatString("" + entity.getViewCount()));

				// A negative after-value deselects its raise icon, and zero or more selects it.
				// The number is always shown as an absolute value, so -12 gives an unselected icon
				// and "12%".
				if (entity.getWater_after1() < 0) {
					faceMaskHolder.ivJiShiRaise.setSelected(false);
				} else {
					faceMaskHolder.ivJiShiRaise.setSelected(true);
				}
				
				// Type 2 rows use this same layout but hide this block. Type 1 rows show it.
				faceMaskHolder.num_container.setVisibility(View.VISIBLE);

				if (entity.getWater_after2() < 0) {
					faceMaskHolder.ivChiXuRaise.setSelected(false);
				} else {
					faceMaskHolder.ivChiXuRaise.setSelected(true);
				}

				if (entity.getWater_after3() < 0) {
					faceMaskHolder.ivChangXiaoRaise.setSelected(false);
				} else {
					faceMaskHolder.ivChangXiaoRaise.setSelected(true);
				}

				faceMaskHolder.tvJiShiNum.setText(Math
						.abs(entity.getWater_after1()) + "%");
				faceMaskHolder.tvChiXuNum.setText(Math
						.abs(entity.getWater_after2()) + "%");
				faceMaskHolder.tvChangXiaoNum.setText(Math
						.abs(entity.getWater_after3()) + "%");
				// Null or empty content hides the text view. Otherwise the text goes through
				// SmileUtils.getSmiledText and is set as a Spannable.
				if (entity.getContent() == null
						|| entity.getContent().equals("")) {
					faceMaskHolder.tvPublishContent.setVisibility(View.GONE);
				} else {
					faceMaskHolder.tvPublishContent.setVisibility(View.VISIBLE);
					Spannable span = SmileUtils.getSmiledText(
							this.context, entity.getContent());
					faceMaskHolder.tvPublishContent.setText(span);
				}

				faceMaskHolder.tvComment.setText("评论 "
						+ entity.getComment_count());
				faceMaskHolder.tvSupport
						.setText("赞 " + entity.getPraise_count());
				faceMaskHolder.tvCollect.setText("收藏");

				// The handler keeps tvSupport and ivSupport so that the praise toggle in onClick
				// can redraw the count and icon in place.
				faceMaskHolder.praiseContain.setOnClickListener(new ClickHandler(position, faceMaskHolder.tvSupport, faceMaskHolder.ivSupport));
				
				// Only an entry that is not yet followed gets a follow listener. Clearing the
				// listener in the other case stops a recycled view from keeping a handler bound to
				// an earlier row.
				if(data.get(position).getIsfollow() == 0) {
					faceMaskHolder.tvAttention.setOnClickListener(new ClickHandler(position, faceMaskHolder.tvAttention, null));
				} else {
					faceMaskHolder.tvAttention.setOnClickListener(null);
				}
				
				// The follow label is hidden when the entry's fuid equals the logged-in uid.
				// Otherwise its text reflects isfollow.
				if(data.get(position).getFuid() == SessionBuilder.getUid()) {
					faceMaskHolder.tvAttention.setVisibility(View.GONE);
				}else {
					faceMaskHolder.tvAttention.setVisibility(View.VISIBLE);
					if(entity.getIsfollow() == 0) {
						faceMaskHolder.tvAttention.setText("关注");
					}else {
						faceMaskHolder.tvAttention.setText("已关注");
					}
				}
				
				// The entity is stored as the container's tag so the delayed runnable can tell
				// whether this view has since been rebound to another entry.
				faceMaskHolder.tag_container.setTag(entity);
				// The show flag lives on the entity, so the tag overlay appears only the first
				// time an entry is bound. It is set to true before the overlay is drawn, and every
				// later bind, such as scrolling back, hides the container.
				if(entity.isShow()){
					faceMaskHolder.tag_container.setVisibility(View.GONE);
				} else {
					entity.setShow(true);
					
					faceMaskHolder.tag_container.setVisibility(View.VISIBLE);
					
					String brandString = entity.getBrand_name();

					// The brand tag and the product tag are each hidden on their own when their
					// text is null or empty. Either one can show without the other.
					if (brandString == null || "".equals(brandString)) {
						faceMaskHolder.tagBrandContainer.setVisibility(View.GONE);
					} else {
						faceMaskHolder.tagBrandContainer.setVisibility(View.VISIBLE);
						faceMaskHolder.tvBrandName.setText(brandString);
					}

					if (entity.getProduct_name() == null || "".equals(entity.getProduct_name())) {
						faceMaskHolder.tagProductContainer.setVisibility(View.GONE);
					} else {
						faceMaskHolder.tagProductContainer.setVisibility(View.VISIBLE);
						// Shows the product name, then " ￥:", then the price. For example, name
						// "Toner" and price 59 give "Toner ￥:59".
						faceMaskHolder.tvProductName.setText(entity.getProduct_name() + " ￥:" + entity.getPrice());
					}
					final View v = faceMaskHolder.tag_container;
					// The Handler is created on the thread running getView, so the runnable posts
					// back to it. After 3000 ms it runs a freshly loaded tag_out animation on v,
					// only if v is still bound to the same entity.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (v.getTag() == entity) {
								v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tag_out));
							}
						}
					}, 3000);
				}
				break;
			case 2:
				// Shares FaceMaskHolder and the effect-test layout with type 1, but never binds
				// the water numbers or raise icons, because their block is hidden.
				FaceMaskHolder showHolder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.effect_test_list_item, null);
					showHolder = new FaceMaskHolder(convertView);
					convertView.setTag(showHolder);
				} else {
					showHolder = (FaceMaskHolder) convertView.getTag();
				}

				ImageUtils.frescoImageDisplay(showHolder.civUserImage,
						entity.getHeadimg());
				ImageUtils
						.frescoImageDisplay(showHolder.ivBig, entity.getImg());
				showHolder.vote_introduct.setText(StringUtils.formatString("" + entity.getViewCount()));
				showHolder.tvNickName.setText(StringUtils.formatString(entity.getNickname()));
				showHolder.tvUserState.setText(StringUtils
						.formatString(SessionBuilder.getSkinTypeByKey(""
								+ entity.getSkin()))
						+ " "
						+ StringUtils.formatString("" + entity.getAge())
						+ "岁");

				showHolder.num_container.setVisibility(View.GONE);
				
				// Set before the praise icon state below. This is the same praise wiring as the
				// effect-test row.
				showHolder.praiseContain.setOnClickListener(new ClickHandler(position, showHolder.tvSupport, showHolder.ivSupport));
				
				if (entity.getContent() == null
						|| entity.getContent().equals("")) {
					showHolder.tvPublishContent.setVisibility(View.GONE);
				} else {
					showHolder.tvPublishContent.setVisibility(View.VISIBLE);
					Spannable span = SmileUtils.getSmiledText(
							this.context, entity.getContent());
					showHolder.tvPublishContent.setText(span);
				}
				
				if (entity.getIspraise() == 0) {
					showHolder.ivSupport.setSelected(false);
				} else {
					showHolder.ivSupport.setSelected(true);
				}

				showHolder.tvComment.setText("评论 "
						+ entity.getComment_count());
				showHolder.tvSupport
						.setText("赞 " + entity.getPraise_count());
				showHolder.tvCollect.setText("收藏");
				
				// Same follow rules as the effect-test row: a listener only while not followed,
				// and hidden for the logged-in user's own entries.
				if(data.get(position).getIsfollow() == 0) {
					showHolder.tvAttention.setOnClickListener(new ClickHandler(position, showHolder.tvAttention, null));
				} else {
					showHolder.tvAttention.setOnClickListener(null);
				}
				
				if(data.get(position).getFuid() == SessionBuilder.getUid()) {
					showHolder.tvAttention.setVisibility(View.GONE);
				}else {
					showHolder.tvAttention.setVisibility(View.VISIBLE);
					if(entity.getIsfollow() == 0) {
						showHolder.tvAttention.setText("关注");
					}else {
						showHolder.tvAttention.setText("已关注");
					}
				}
				
				// Same first-bind tag overlay logic as the effect-test row, keyed on the entity's
				// show flag.
				showHolder.tag_container.setTag(entity);
				if(entity.isShow()){
					showHolder.tag_container.setVisibility(View.GONE);
				} else {
					entity.setShow(true);
					
					showHolder.tag_container.setVisibility(View.VISIBLE);
					
					String brandString = entity.getBrand_name();

					if (brandString == null || "".equals(brandString)) {
						showHolder.tagBrandContainer.setVisibility(View.GONE);
					} else {
						showHolder.tagBrandContainer.setVisibility(View.VISIBLE);
						showHolder.tvBrandName.setText(brandString);
					}

					if (entity.getProduct_name() == null || "".equals(entity.getProduct_name())) {
						showHolder.tagProductContainer.setVisibility(View.GONE);
					} else {
						showHolder.tagProductContainer.setVisibility(View.VISIBLE);
						showHolder.tvProductName.setText(entity.getProduct_name() + " ￥:" + entity.getPrice());
					}
					final View v = showHolder.tag_container;
					// Same guarded 3000 ms tag_out animation as in the effect-test row.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (v.getTag() == entity) {
								v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tag_out));
							}
						}
					}, 3000);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the child views of effect_test_list_item for reuse through convertView's tag. At
	 * construction it also sizes ivBig as a square and hides the collect area.
	 */
	static class FaceMaskHolder {
		SimpleDraweeView civUserImage;
		TextView tvNickName;
		TextView tvUserState;
		SimpleDraweeView ivBig;
		ImageView ivJiShiRaise;
		ImageView ivChiXuRaise;
		ImageView ivChangXiaoRaise;
		TextView tvJiShiNum;
		TextView tvChiXuNum;
		TextView tvChangXiaoNum;
		TextView tvPublishContent;
		ImageView ivComment;
		ImageView ivSupport;
		ImageView ivCollect;

		TextView tvComment;
		TextView tvSupport;
		TextView tvCollect;

		View commentContain;
		View praiseContain;
		View collectContain;
		View num_container;

		View tag_container;
		TextView tvBrandName;
		TextView tvProductName;
		TextView tvAttention;
		
		View tagProductContainer;
		View tagBrandContainer;
		RadioButton vote_introduct;
		
		public FaceMaskHolder(View convertView) {
			civUserImage = (SimpleDraweeView) ButterKnife
					.findById(convertView, R.id.civUserImage);
			tvNickName = (TextView) ButterKnife.findById(convertView,
					R.id.tvNickName);
			tvUserState = (TextView) ButterKnife.findById(convertView,
					R.id.tvUserState);
			ivBig = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.ivBig);
			ivJiShiRaise = (ImageView) ButterKnife.findById(convertView,
					R.id.ivJiShiRaise);
			ivChiXuRaise = (ImageView) ButterKnife.findById(convertView,
					R.id.ivChiXuRaise);
			ivChangXiaoRaise = (ImageView) ButterKnife.findById(convertView,
					R.id.ivChangXiaoRaise);
			tvJiShiNum = (TextView) ButterKnife.findById(convertView,
					R.id.tvJiShiNum);
			tvChiXuNum = (TextView) ButterKnife.findById(convertView,
					R.id.tvChiXuNum);
			tvChangXiaoNum = (TextView) ButterKnife.findById(convertView,
					R.id.tvChangXiaoNum);
			tvPublishContent = (TextView) ButterKnife.findById(convertView,
					R.id.tvPublishContent);
			ivComment = (ImageView) ButterKnife.findById(convertView,
					R.id.ivComment);
			ivSupport = (ImageView) ButterKnife.findById(convertView,
					R.id.ivSupport);
			ivCollect = (ImageView) ButterKnife.findById(convertView,
					R.id.ivCollect);
			tvComment = (TextView) ButterKnife.findById(convertView,
					R.id.tvComment);
			tvSupport = (TextView) ButterKnife.findById(convertView,
					R.id.tvSupport);
			tvCollect = (TextView) ButterKnife.findById(convertView,
					R.id.tvCollect);

			commentContain = convertView.findViewById(R.id.commentContain);
			praiseContain = convertView.findViewById(R.id.praiseContain);
			collectContain = convertView.findViewById(R.id.collectContain);
			num_container = convertView.findViewById(R.id.num_container);

			tag_container = convertView.findViewById(R.id.tag_container);
			tvBrandName = (TextView) ButterKnife.findById(convertView,
					R.id.tvBrandName);
			tvProductName = (TextView) ButterKnife.findById(convertView,
					R.id.tvProductName);
			tvAttention = (TextView) ButterKnife.findById(convertView,
					R.id.tvAttention);
			// Depends only on ivBig, so it has to run after ivBig is looked up above.
			setParam();

			tagProductContainer = convertView
					.findViewById(R.id.tagProductContainer);
			tagBrandContainer = convertView
					.findViewById(R.id.tagBrandContainer);
			vote_introduct = (RadioButton)convertView.findViewById(R.id.vote_introduct);
			// The collect area is hidden once per inflated row, and getView never shows it again.
			collectContain.setVisibility(View.GONE);
		}

		private void setParam() {
			// The cast requires ivBig's parent to be a FrameLayout. Otherwise the constructor
			// throws a ClassCastException, which getView's catch swallows.
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ivBig
					.getLayoutParams();
			// Makes the image a square the width of the screen. For example, a screenSize.x of
			// 1080 gives 1080 by 1080. TrunkApplication.screenSize has to be set before the first
			// row is built.
			param.width = TrunkApplication.screenSize.x;
			param.height = param.width;
			ivBig.setLayoutParams(param);
		}
	}

	/**
	 * Caches the child views of skin_test_list_item, whose ids differ from the effect-test layout.
	 * At construction it hides the collect area and its divider.
	 */
	static class SkinHolder {
		SimpleDraweeView civUserImage;
		TextView tvNickName;
		TextView tvUserState;
		TextView tvPublishTime;
		SimpleDraweeView ivBig;
		TextView tvTestPart;
		TextView tvWaterValue;
		TextView tvOilValue;
		TextView tvFlexibleValue;

		ImageView ivComment;
		ImageView ivSupport;
		ImageView ivCollect;

		TextView tvCommentNum;
		TextView tvSupportNum;
		TextView tvCollect;

		View LinearLayoutComment;
		View LinearLayoutSupport;
		View LinearLayoutCollect;
		View collectLine;

		public SkinHolder(View convertView) {
			civUserImage = (SimpleDraweeView) ButterKnife.findById(convertView,
					R.id.circleImageViewUserImage);
			tvNickName = (TextView) ButterKnife.findById(convertView,
					R.id.textViewNickname);
			tvUserState = (TextView) ButterKnife.findById(convertView,
					R.id.textViewUserState);
			tvPublishTime = (TextView) ButterKnife.findById(convertView,
					R.id.textViewPublishTime);
			ivBig = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.imageViewBig);
			tvTestPart = (TextView) ButterKnife.findById(convertView,
					R.id.textViewTestPart);
			tvWaterValue = (TextView) ButterKnife.findById(convertView,
					R.id.tvWaterValue);
			tvOilValue = (TextView) ButterKnife.findById(convertView,
					R.id.tvOilValue);
			tvFlexibleValue = (TextView) ButterKnife.findById(convertView,
					R.id.tvFlexibleValue);

			ivComment = (ImageView) ButterKnife.findById(convertView,
					R.id.ivComment);
			ivSupport = (ImageView) ButterKnife.findById(convertView,
					R.id.ivSupport);
			ivCollect = (ImageView) ButterKnife.findById(convertView,
					R.id.ivCollect);

			tvCommentNum = (TextView) ButterKnife.findById(convertView,
					R.id.tvCommentNum);
			tvSupportNum = (TextView) ButterKnife.findById(convertView,
					R.id.tvSupportNum);
			tvCollect = (TextView) ButterKnife.findById(convertView,
					R.id.tvCollect);

			LinearLayoutComment = convertView
					.findViewById(R.id.LinearLayoutComment);
			LinearLayoutSupport = convertView
					.findViewById(R.id.LinearLayoutSupport);
			LinearLayoutCollect = convertView
					.findViewById(R.id.LinearLayoutCollect);
			// The collect area and its divider line are hidden for every skin row, and getView
			// never shows them again.
			LinearLayoutCollect.setVisibility(View.GONE);
			collectLine = convertView.findViewById(R.id.collectLine);
			collectLine.setVisibility(View.GONE);
			LinearLayoutCollect.setVisibility(View.GONE);
		}
	}

	/**
	 * Captures the row position and that row's views at bind time. For follow taps iv is null, and
	 * only tv is touched in that branch.
	 */
	class ClickHandler implements View.OnClickListener {

		int position;
		TextView tv;
		ImageView iv;

		public ClickHandler(int position, TextView tv, ImageView iv) {
			this.position = position;
			this.tv = tv;
			this.iv = iv;
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the id of the clicked view. Only tvAttention, praiseContain and
			// LinearLayoutSupport are handled; a listener set on a view with another id does nothing.
			switch (v.getId()) {
			case R.id.tvAttention:
				// The network check comes before the session check. If either fails, a centered
				// toast is shown and the tap does nothing else.
				if (!SystemTool.checkNet(context)) {
					AppToast.toastMsgCenter(TrunkApplication.ctx,
							R.string.no_network).show();
					break;
				}
				if (!SessionBuilder.getInstance(context).isSessionOpen()) {
					AppToast.toastMsgCenter(TrunkApplication.ctx,
							R.string.please_login).show();
					break;
				}

				// The label and the row's follow flag change to followed before the request runs.
				// addFan is empty, so they stay whatever the result.
				tv.setText("已关注");
				data.get(position).setIsfollow(1);
				try {
					AttentionEntity model = new AttentionEntity();
					model.setAction(HttpAction.FOLLOW);
					// The followed id is taken from the entry's uid, and the row position is
					// carried in the request model.
					model.setFid(data.get(position).getUid());
					model.setPosition(position);
					AddFanPresenter addFanPresenter = new AddFanPresenter(
							MyCollectAdapter.this);
					// The request runs on the shared executor and not on the UI thread, so the
					// label change above is already visible while it runs.
					HttpBuilder.executorService.execute(addFanPresenter.getHttpRunnable(context, model));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.LinearLayoutSupport:
			case R.id.praiseContain:
				if (!SystemTool.checkNet(context)) {
					AppToast.toastMsgCenter(TrunkApplication.ctx,
							R.string.no_network).show();
					break;
				}
				// When isGoLogin returns true, the tap changes nothing locally and sends no
				// request.
				if (SessionBuilder.getInstance(context).isGoLogin(context)) {

				} else {
					// Toggles locally before the request is sent. With 10 praises and ispraise 1,
					// the icon is cleared, the count becomes 9 and the label reads "赞 9". With
					// ispraise 0, the count becomes 11 and the icon is selected. Both branches
					// send the same request, which does not include the current ispraise value.
					if (data.get(position).getIspraise() == 1) {
						iv.setSelected(false);
						data.get(position).setPraise_count(
								data.get(position).getPraise_count() - 1);
						data.get(position).setIspraise(0);
						tv.setText("赞 "
								+ data.get(position).getPraise_count());
						praise(data.get(position).getObjtype(), data
								.get(position).getPost_id(), position);
					} else {
						iv.setSelected(true);
						data.get(position).setPraise_count(
								data.get(position).getPraise_count() + 1);
						data.get(position).setIspraise(1);
						tv.setText("赞 "
								+ data.get(position).getPraise_count());
						praise(data.get(position).getObjtype(), data
								.get(position).getPost_id(), position);
					}
				}

				break;
			}
		}
	}

	/**
	 * Builds a PraiseEntity from the row's objtype, post id and position, then runs a new
	 * DoPraisePresenter's runnable on the shared executor with this adapter as its callback.
	 */
	private void praise(int objtype, long post_id, int position) {
		PraiseEntity model = new PraiseEntity();
		model.setObjtype(objtype);
		model.setPost_id(post_id);
		model.setPosition(position);
		HttpBuilder.executorService.execute(new DoPraisePresenter(this)
				.getHttpRunnable(context, model));
	}

	/**
	 * Applies the same session-open check that the follow tap uses.
	 */
	public boolean isLogin() {
		return SessionBuilder.getInstance(context).isSessionOpen();
	}

	@Override
	public void addFan(BaseEntity model) {

	}

	/**
	 * Empty body, so the praise count and icon changed in onClick remain whatever the praise
	 * request returns.
	 */
	@Override
	public void praiseCallBack(BaseEntity entity) {
		
	}
}
