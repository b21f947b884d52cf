/*
 * Binds a feed of HomeAttentionEntity items to list rows, choosing one of four row kinds from each
 * item's objtype and filling either an article layout or one of two layouts read through
 * FaceMaskHolder. Each getView call reuses the holder stored in a recycled view's tag, then writes
 * text, images, selection states and fresh per-row ClickHandler listeners. On a praise, favourite
 * or follow tap, ClickHandler reads the item back from dataList by its captured position and
 * updates the row and the entity at once. It then hands a request model to a presenter whose
 * runnable runs on HttpBuilder.executorService. Presenter results return through the implemented
 * callback interfaces, and the praise, collect and follow results are posted to the adapter's own
 * Handler.
 */
package com.veldarel.hjy.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.AddFanPresenter;
import com.app.http.service.presenter.DeleteCollectPresenter;
import com.app.http.service.presenter.DoCollectPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.entitiy.HomeAttentionEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.HomeRecommentUserActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Acts both as the list adapter and as the listener for the praise, collect, delete-collect and
 * add-fan presenters, so each presenter is built with this instance as its callback target.
 */
public class HomeAttentionAdapter extends AppBaseAdapter<HomeAttentionEntity>
		implements DoPraisePresenter.IPraise, DoCollectPresenter.ICollect, DeleteCollectPresenter.IDeleteCollect,
		AddFanPresenter.IAddFanView {

	/**
	 * Must equal the number of distinct values getItemViewType returns, 0 through 3, so the list
	 * keeps a separate recycle pool per row kind and a recycled view always carries the holder
	 * type its case casts the tag to.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	static class RecommendHolder{
		SimpleDraweeView civPic;
		TextView tvNick;
		TextView tvInfo;
		ImageView ivPublishShow;
		ImageView xgtj_iv_usertype;
		public RecommendHolder(View convertView) {
			civPic = ButterKnife.findById(convertView, R.id.civPic);
			tvNick = ButterKnife.findById(convertView, R.id.tvNick);
			tvInfo = ButterKnife.findById(convertView, R.id.tvInfo);
			ivPublishShow = ButterKnife.findById(convertView, R.id.ivPublishShow);
			xgtj_iv_usertype = ButterKnife.findById(convertView, R.id.xgtj_iv_usertype);
		}
	}
	/**
	 * Caches the views of an article_list_item row so case 0 of getView finds them once per
	 * inflated view instead of on every bind.
	 */
	static class ArticleHolder {

		TextView username;
		View ll_title ;
		TextView release_time;
		TextView support;
		TextView comment_count;
		TextView title;
		TextView details;
		SimpleDraweeView article_picture;
		SimpleDraweeView author_pic;
		RadioButton vote_introduct;

		/**
		 * Finds every row view first and only then sizes the picture, because setLayoutParams
		 * reads article_picture and needs it already looked up.
		 */
		public ArticleHolder(View convertView)
		{
			username = ButterKnife.findById(convertView, R.id.username);
			ll_title = ButterKnife.findById(convertView, R.id.ll_title);
			release_time = ButterKnife.findById(convertView, R.id.release_time);
			support = ButterKnife.findById(convertView, R.id.support);
			comment_count = ButterKnife.findById(convertView, R.id.comment_count);
			title = ButterKnife.findById(convertView, com.daasuu.bl.R.id.title);
			details = ButterKnife.findById(convertView, R.id.details);
			article_picture = ButterKnife.findById(convertView, R.id.article_picture);
			author_pic = ButterKnife.findById(convertView, R.id.author_pic);
			vote_introduct = ButterKnife.findById(convertView, R.id.vote_introduct);
			setLayoutParams();
		}

		/**
		 * Sizes the article picture to the full screen width with a height of width divided by
		 * 1.66; on a 1080-pixel-wide screen that is 1080 / 1.66 ≈ 650.6, truncated to 650. The
		 * cast requires the picture's parent to be a LinearLayout.
		 */
		private void setLayoutParams() {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) article_picture.getLayoutParams();
			param.width = (TrunkApplication.screenSize).x;
			param.height = (int) (param.width / 1.66) ;
			article_picture.setLayoutParams(param);
		}
	}

	/**
	 * Holds the views used by both effect_test_list_item and train_show_list_item, so row kinds 1,
	 * 2 and 3 all bind through this one class; which fields a row actually touches depends on its
	 * case.
	 */
	static class FaceMaskHolder {
		SimpleDraweeView civUserImage;
		TextView tvNickName;
		TextView tvUserState;
		SimpleDraweeView ivBig;
		ImageView imageView1;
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
		TextView tvAttention;
		TextView tvProductName;
		TextView tvBrandName;
		View tag_container;
		View goToHome;
		View tagProductContainer;
		View tagBrandContainer;

		RadioButton vote_introduct;
		ImageView xgtj_iv_usertype;
		WebView webDetail ;
		ImageView level_img;
		View content_contanier ;
		/**
		 * Pending fade-out task for tag_container, kept on the holder so that rebinding a recycled
		 * view can cancel the task queued for its previous item before queuing a new one.
		 */
		Runnable tagOutRunnable;
		/**
		 * All lookups run before setParam because sizing reads ivBig.
		 */
		public FaceMaskHolder(View convertView) {
			civUserImage = ButterKnife.findById(convertView, R.id.civUserImage);
			tvNickName = ButterKnife.findById(convertView, R.id.tvNickName);
			tvUserState = ButterKnife.findById(convertView, R.id.tvUserState);
			ivBig = ButterKnife.findById(convertView, R.id.ivBig);
			imageView1 = ButterKnife.findById(convertView, R.id.imageView1);
			ivJiShiRaise = ButterKnife.findById(convertView, R.id.ivJiShiRaise);
			ivChiXuRaise = ButterKnife.findById(convertView, R.id.ivChiXuRaise);
			ivChangXiaoRaise = ButterKnife.findById(convertView, R.id.ivChangXiaoRaise);
			tvJiShiNum = ButterKnife.findById(convertView, R.id.tvJiShiNum);
			tvChiXuNum = ButterKnife.findById(convertView, R.id.tvChiXuNum);
			tvChangXiaoNum = ButterKnife.findById(convertView, R.id.tvChangXiaoNum);
			tvPublishContent = ButterKnife.findById(convertView, R.id.tvPublishContent);
			ivComment = ButterKnife.findById(convertView, R.id.ivComment);
			ivSupport = ButterKnife.findById(convertView, R.id.ivSupport);
			ivCollect = ButterKnife.findById(convertView, R.id.ivCollect);
			tvComment = ButterKnife.findById(convertView, R.id.tvComment);
			tvSupport = ButterKnife.findById(convertView, R.id.tvSupport);
			tvCollect = ButterKnife.findById(convertView, R.id.tvCollect);
			commentContain = ButterKnife.findById(convertView, R.id.commentContain);
			praiseContain = ButterKnife.findById(convertView, R.id.praiseContain);
			collectContain = ButterKnife.findById(convertView, R.id.collectContain);
			num_container = ButterKnife.findById(convertView, R.id.num_container);
			tvAttention = ButterKnife.findById(convertView, R.id.tvAttention);
			tvProductName = ButterKnife.findById(convertView, R.id.tvProductName);
			tvBrandName = ButterKnife.findById(convertView, R.id.tvBrandName);
			tag_container = ButterKnife.findById(convertView, R.id.tag_container);
			goToHome = ButterKnife.findById(convertView, R.id.goToHome);
			tagProductContainer = ButterKnife.findById(convertView, R.id.tagProductContainer);
			tagBrandContainer = ButterKnife.findById(convertView, R.id.tagBrandContainer);
			vote_introduct = ButterKnife.findById(convertView, R.id.vote_introduct);
			xgtj_iv_usertype = ButterKnife.findById(convertView, R.id.xgtj_iv_usertype);
			webDetail = ButterKnife.findById(convertView, R.id.webDeatil);
			level_img = ButterKnife.findById(convertView, R.id.level_img);
			content_contanier = ButterKnife.findById(convertView, R.id.content_contanier);
			setParam();
		}

		/**
		 * Makes the big image a square as wide as the screen, for example 720 by 720 on a
		 * 720-pixel-wide screen; the cast requires ivBig's parent to be a FrameLayout.
		 */
		private void setParam() {
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ivBig.getLayoutParams();
			param.width = (TrunkApplication.screenSize).x;
			param.height = param.width;
			ivBig.setLayoutParams(param);
		}

	}
	/**
	 * Bound to the looper of the thread that constructs the adapter; the presenter callbacks post
	 * through it so their work runs on that thread rather than on the executor thread.
	 */
	private Handler handler = new Handler();
	private Animation tag_out;
	/**
	 * AppBaseAdapter supplies the activity, dataList and layoutInflater fields used throughout
	 * this class.
	 */
	public HomeAttentionAdapter(BaseFragmentActivity context,
                                ArrayList<HomeAttentionEntity> dataList) {
		super(context, dataList);
		tag_out = AnimationUtils.loadAnimation(context, R.anim.tag_out);
	}

	/**
	 * Maps objtype to a row kind by comparing its string form: 1 gives 0 (article), 3 gives 1, 4
	 * gives 2, and any other value gives 3, the training layout. For example objtype 4 becomes
	 * "4", misses the first two tests and returns 2.
	 */
	public int getItemViewType(int position) {
		HomeAttentionEntity e = dataList.get(position);
		int returnType=0;
		if("1".equals(e.getObjtype() + "")) {
			returnType = 0;
		}else
		if("3".equals(e.getObjtype()+"")){
			returnType = 1;
		} else
		if("4".equals(e.getObjtype()+"")){
			returnType = 2;
		}else{
			returnType =3;
		}
		return returnType;
	};

	/**
	 * Binds one row. The whole body runs inside a try, so an exception while binding, such as a
	 * null content object or a non-numeric uid, is printed and the method still returns whatever
	 * convertView holds at that point.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ArticleHolder articleHolder = null;
		FaceMaskHolder faceMaskHolder = null;

		try {

			// Read once here; every case binds from this entity.
			HomeAttentionEntity entity = dataList.get(position);

			switch (getItemViewType(position)) {
				case 0: {
					// Inflated with a null parent, so layout params from the XML root are not
					// applied; the holder goes into the tag so later binds of this recycled view
					// can fetch it instead of searching again.
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate(
								R.layout.article_list_item, null);
						articleHolder = new ArticleHolder(convertView);
						convertView.setTag(articleHolder);
					} else {
						articleHolder = (ArticleHolder) convertView.getTag();
					}
					// The title bar is always hidden for article rows in this feed.
					articleHolder.ll_title.setVisibility(View.GONE);
					articleHolder.username.setText(StringUtils
							.formatString(entity.getNickname()));
					articleHolder.release_time.setText(StringUtils
							.humanmizeTime(entity.getContent().getDateline()));
					// Article rows take praise and comment counts from the content object, while
					// the other row kinds read them from the entity itself.
					articleHolder.support.setText(entity.getContent()
							.getPraise_count()
							+ "");
					articleHolder.comment_count.setText(entity.getContent()
							.getComment_count() + "");
					if(entity.getContent().getTitle()!=null) {
						articleHolder.title.setText(entity.getContent()
										.getTitle() + "");
					}
					articleHolder.vote_introduct.setText(entity.getView_count()
							+ "");
					articleHolder.author_pic.setImageURI(Uri
							.parse(StringUtils.formatString(entity.getHeadimg())));
					articleHolder.article_picture.setImageURI(Uri
									.parse(StringUtils.formatString(entity.getContent()
											.getImg())));

				}
				break;
				// Row kind 1, for objtype 3.
				case 1: {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate(
								R.layout.effect_test_list_item, null);
						faceMaskHolder = new FaceMaskHolder(convertView);
						convertView.setTag(faceMaskHolder);
					} else {
						faceMaskHolder =(FaceMaskHolder)convertView.getTag();
					}
					// Hides the caption block when the post text, after formatString, is empty;
					// otherwise the text is converted by SmileUtils.getSmiledText into a Spannable
					// and shown.
					if("".equals(StringUtils.formatString(entity.getContent().getContent()))){
						faceMaskHolder.content_contanier.setVisibility(View.GONE);
					}else{
						faceMaskHolder.content_contanier.setVisibility(View.VISIBLE);
						Spannable spannableString = SmileUtils.getSmiledText(activity, entity.getContent().getContent()) ;
						faceMaskHolder.tvPublishContent.setText(spannableString);
					}
					int levelId= BaseFragment.getLevel(entity.getCredit2());
					faceMaskHolder.level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + levelId));
					faceMaskHolder.civUserImage.setImageURI(Uri
							.parse(StringUtils.formatString(entity
									.getHeadimg())));
					// Only a nonzero id from getUserTypeId loads a user-type badge.
					int type = BaseFragment.getUserTypeId(entity.getGroupid());
					if (type != 0) {
						faceMaskHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + type));
					}
					faceMaskHolder.ivBig.setImageURI(Uri
							.parse(StringUtils.formatString(entity.getContent()
									.getImg())));


					if("".equals(entity.getRegions())){
						faceMaskHolder.imageView1.setVisibility(View.GONE);
					}else{
						faceMaskHolder.imageView1.setVisibility(View.VISIBLE);
					}

					faceMaskHolder.imageView1.setVisibility(View.GONE);
					faceMaskHolder.tvNickName.setText(StringUtils.formatString(entity.getNickname()));
					int userType = (int) entity.getGroupid();
					// Status line joins the group label and the skin label looked up by the skin
					// key, in the form "<group> | <skin>".
					faceMaskHolder.tvUserState.setText(BaseFragment.userType(userType)+" | "+StringUtils.formatString(SessionBuilder.getSkinTypeByKey(entity.getSkin()+"")));
					faceMaskHolder.num_container.setVisibility(View.VISIBLE);
					// Null views are enough here because the goToHome branch of ClickHandler uses
					// only the position, to open FanCenterActivity for that item's uid.
					faceMaskHolder.goToHome.setOnClickListener(new ClickHandler(null, null, position));

					// Each water_after value drives one arrow: a negative value clears the
					// selected state, zero or more sets it, and the percentage shown is the
					// absolute value, so -12 shows "12%" with the arrow unselected.
					if(entity.getContent().getWater_after1()<0){
						faceMaskHolder.ivJiShiRaise.setSelected(false);
					}else{
						faceMaskHolder.ivJiShiRaise.setSelected(true);
					}
					if(entity.getContent().getWater_after2()<0){
						faceMaskHolder.ivChiXuRaise.setSelected(false);
					}else{
						faceMaskHolder.ivChiXuRaise.setSelected(true);
					}
					if(entity.getContent().getWater_after3()<0){
						faceMaskHolder.ivChangXiaoRaise.setSelected(false);
					}else{
						faceMaskHolder.ivChangXiaoRaise.setSelected(true);
					}
					faceMaskHolder.tvJiShiNum.setText(Math.abs(entity.getContent().getWater_after1()) + "%");
					faceMaskHolder.tvChiXuNum.setText(Math.abs(entity.getContent().getWater_after2()) + "%");
					faceMaskHolder.tvChangXiaoNum.setText(Math.abs(entity.getContent().getWater_after3()) + "%");
					if(entity.getContent() != null && !"".equals(entity.getContent())){
						faceMaskHolder.tvPublishContent.setVisibility(View.VISIBLE);
						Spannable spannableString = SmileUtils.getSmiledText(activity, entity.getContent().getContent()) ;
						faceMaskHolder.tvPublishContent.setText(spannableString);
					}else {
						faceMaskHolder.tvPublishContent.setVisibility(View.GONE);
					}

					// These counts come from the entity's top-level fields, unlike article rows,
					// which read them from the content object.
					faceMaskHolder.tvComment.setText("评论 "+entity.getComment_count());
					faceMaskHolder.tvSupport.setText("赞 "+entity.getPraise_count());
					faceMaskHolder.tvCollect.setText("浏览"+entity.getView_count()+"次");
					faceMaskHolder.vote_introduct.setText(entity.getView_count()+"");
					// Any nonzero ispraise shows the support icon selected.
					if(entity.getIspraise()==0) {
						faceMaskHolder.ivSupport.setSelected(false);
					}else{
						faceMaskHolder.ivSupport.setSelected(true);
					}
					// Integer.parseInt throws on a non-numeric uid, which ends this bind through
					// the outer catch; the follow button is hidden on the signed-in user's own
					// posts.
					if(Integer.parseInt(entity.getUid()) == SessionBuilder.getUid()){//是自己
						faceMaskHolder.tvAttention.setVisibility(View.GONE);
					} else {
						faceMaskHolder.tvAttention.setVisibility(View.VISIBLE);
						if (entity.getIsfollow() == 0) {//未关注
							faceMaskHolder.tvAttention.setText("关注");
						} else {//已关注
							faceMaskHolder.tvAttention.setText("已关注");
						}
					}
					// New listeners are created on every bind so each captures the current
					// position and this row's views; keeping an old listener would act on the item
					// the view showed before it was recycled.
					faceMaskHolder.praiseContain.setOnClickListener(new ClickHandler(faceMaskHolder.tvSupport, faceMaskHolder.ivSupport, position));
					faceMaskHolder.collectContain.setOnClickListener(new ClickHandler(faceMaskHolder.tvCollect, faceMaskHolder.ivCollect,position));
					// Only unfollowed items get a follow listener; followed ones have it cleared
					// so a recycled view cannot fire a follow left over from its previous item.
					if (entity.getIsfollow() == 0)
						faceMaskHolder.tvAttention.setOnClickListener(new ClickHandler(faceMaskHolder.tvAttention, null, position));
					else
						faceMaskHolder.tvAttention.setOnClickListener(null);

					faceMaskHolder.tag_container.setVisibility(View.VISIBLE);
					String brandName=entity.getBrand_name();
					// Brand and product tags appear only for non-null, non-empty names; the
					// product tag appends the price after "￥:".
					if(brandName!=null&&!"".equals(brandName)){
						faceMaskHolder.tagBrandContainer.setVisibility(View.VISIBLE);
						faceMaskHolder.tvBrandName.setText(brandName);
					}else{
						faceMaskHolder.tagBrandContainer.setVisibility(View.GONE);
					}
					if(entity.getProduct_name()!=null&&!"".equals(entity.getProduct_name())){
						faceMaskHolder.tagProductContainer.setVisibility(View.VISIBLE);
						faceMaskHolder.tvProductName.setText(entity.getProduct_name()+"￥:"+ entity.getPrice());
					}else{
						faceMaskHolder.tagProductContainer.setVisibility(View.GONE);
					}
					// Cancels the fade-out queued for the item this recycled view last showed,
					// then queues a new one that plays the tag_out animation on tag_container 3000
					// ms later; without the removal, fast scrolling would stack several pending
					// animations on one view.
					final View view = faceMaskHolder.tag_container;
					Handler handler = new Handler();
					view.removeCallbacks(faceMaskHolder.tagOutRunnable);
					faceMaskHolder.tagOutRunnable = new Runnable() {
						@Override
						public void run() {
							view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.tag_out));
						}
					};
					view.postDelayed(faceMaskHolder.tagOutRunnable, 3000);

				}
				break;
				// Row kind 2, for objtype 4, shares the effect_test_list_item layout and holder
				// class with kind 1.
				case 2: {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate(
								R.layout.effect_test_list_item, null);
						faceMaskHolder = new FaceMaskHolder(convertView);
						convertView.setTag(faceMaskHolder);
					} else {
						faceMaskHolder = (FaceMaskHolder)convertView.getTag();
					}
					int levelId= BaseFragment.getLevel(entity.getCredit2());
					faceMaskHolder.level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://"+levelId));
					faceMaskHolder.civUserImage.setImageURI(Uri
							.parse(StringUtils.formatString(entity
									.getHeadimg())));

					int type= BaseFragment.getUserTypeId(entity.getGroupid());
					if(type!=0){
						faceMaskHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://"+type));
					}
					faceMaskHolder.ivBig.setImageURI(Uri
							.parse(StringUtils.formatString(entity.getContent()
									.getImg())));

					if("".equals(entity.getRegions())){
						faceMaskHolder.imageView1.setVisibility(View.GONE);
					}else{
						faceMaskHolder.imageView1.setVisibility(View.VISIBLE);
					}
					faceMaskHolder.imageView1.setVisibility(View.GONE);
					faceMaskHolder.tvNickName.setText(StringUtils.formatString(entity.getNickname()));
					int userType = (int) entity.getGroupid();
					faceMaskHolder.tvUserState.setText(BaseFragment.userType(userType)+" | "+StringUtils.formatString(SessionBuilder.getSkinTypeByKey(entity.getSkin()+"")));
					// This kind hides the three-number container that kind 1 shows.
					faceMaskHolder.num_container.setVisibility(View.GONE);
					faceMaskHolder.goToHome.setOnClickListener(new ClickHandler(null, null, position));
					long type2=entity.getGroupid();
					if(entity.getContent() != null &&"".equals(StringUtils.formatString(entity.getContent().getContent()))){
						faceMaskHolder.content_contanier.setVisibility(View.GONE);
					}else{
						faceMaskHolder.content_contanier.setVisibility(View.VISIBLE);

						// Merchant and brand-merchant groups get their content rendered as HTML in
						// the WebView, and every other group gets plain text in tvPublishContent;
						// each branch hides the other view so a recycled row never shows both.
						if(type2 !=UserInfoEntity.USER_TYPEID.MERCHANT.getValue() && type2!=UserInfoEntity.USER_TYPEID.BRAND_MERCHANT.getValue()){
							faceMaskHolder.tvPublishContent.setVisibility(View.VISIBLE);
							faceMaskHolder.webDetail.setVisibility(View.GONE);
							faceMaskHolder.tvPublishContent.setText(entity.getContent().getContent()+"");

						}//商家或者是合作商家
						else{
							faceMaskHolder.tvPublishContent.setVisibility(View.GONE);
							faceMaskHolder.webDetail.setVisibility(View.VISIBLE);
							String baseURL=null;
							String pageType="text/html";
							String history = null;
							// Carriage returns and newlines are stripped before the HTML goes to
							// loadDataWithBaseURL with a null base URL, text/html type, UTF-8
							// encoding and no history URL.
							String detail=new String(StringUtils.formatString(entity.getContent().getContent())
									.replaceAll("\r", "")
									.replaceAll("\n", "")
									.getBytes("UTF-8"));
							faceMaskHolder.webDetail.loadDataWithBaseURL(baseURL, detail, pageType, "utf-8", history);
							faceMaskHolder.webDetail.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
						}
					}
					// Kinds 2 and 3 show the comment label with no count.
					faceMaskHolder.tvComment.setText("评论 ");
					faceMaskHolder.tvSupport.setText("赞 "+entity.getPraise_count());
					faceMaskHolder.tvCollect.setText("浏览"+entity.getView_count()+"次");

					faceMaskHolder.vote_introduct.setText(entity.getView_count()+"");
					faceMaskHolder.praiseContain.setOnClickListener(new ClickHandler(faceMaskHolder.tvSupport, faceMaskHolder.ivSupport, position));
					faceMaskHolder.collectContain.setOnClickListener(new ClickHandler(faceMaskHolder.tvCollect, faceMaskHolder.ivCollect,position));
					if(entity.getIsfollow() == 0)
						faceMaskHolder.tvAttention.setOnClickListener(new ClickHandler(faceMaskHolder.tvAttention, null, position));
					else
						faceMaskHolder.tvAttention.setOnClickListener(null);
					if(Integer.parseInt(entity.getUid()) == SessionBuilder.getUid()){//是自己
						faceMaskHolder.tvAttention.setVisibility(View.GONE);
					} else {
						faceMaskHolder.tvAttention.setVisibility(View.VISIBLE);
						if (entity.getIsfollow() == 0) {//未关注
							faceMaskHolder.tvAttention.setText("关注");
						} else {//已关注
							faceMaskHolder.tvAttention.setText("已关注");
						}
					}
					if(entity.getIspraise()==0) {
						faceMaskHolder.ivSupport.setSelected(false);
					}else{
						faceMaskHolder.ivSupport.setSelected(true);
					}
					faceMaskHolder.tag_container.setVisibility(View.VISIBLE);
					String brandName=entity.getBrand_name();
					if(brandName!=null&&!"".equals(brandName)){
						faceMaskHolder.tagBrandContainer.setVisibility(View.VISIBLE);
						faceMaskHolder.tvBrandName.setText(brandName);
					}else{
						faceMaskHolder.tagBrandContainer.setVisibility(View.GONE);
					}
					if(entity.getProduct_name()!=null&&!"".equals(entity.getProduct_name())){
						faceMaskHolder.tagProductContainer.setVisibility(View.VISIBLE);
						faceMaskHolder.tvProductName.setText(entity.getProduct_name()+" ￥:"+entity.getPrice());
					}else{
						faceMaskHolder.tagProductContainer.setVisibility(View.GONE);
					}
					// Same cancel-then-requeue fade-out as kind 1, so only the latest bind's task
					// runs on this view.
					final View view2 = faceMaskHolder.tag_container;
					Handler handler2 = new Handler();
					view2.removeCallbacks(faceMaskHolder.tagOutRunnable);
					faceMaskHolder.tagOutRunnable = new Runnable() {
						@Override
						public void run() {
							view2.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.tag_out));
						}
					};
					view2.postDelayed(faceMaskHolder.tagOutRunnable, 3000);

				}
				break;
				// Row kind 3 covers every objtype not matched above and uses train_show_list_item
				// with the same holder class.
				case 3: {
					if(convertView == null){
						convertView = layoutInflater.inflate(R.layout.train_show_list_item,null);
						faceMaskHolder = new FaceMaskHolder(convertView);
						convertView.setTag(faceMaskHolder);
					} else {
						faceMaskHolder = (FaceMaskHolder)convertView.getTag();
					}
					int levelId= BaseFragment.getLevel(entity.getCredit2());
					faceMaskHolder.level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://"+levelId));
					// This kind loads the avatar and big image through
					// ImageUtils.frescoImageDisplay instead of setImageURI.
					ImageUtils.frescoImageDisplay(faceMaskHolder.civUserImage, entity.getHeadimg());
					int type = BaseFragment.getUserTypeId(entity.getGroupid());
					if (type != 0) {
						faceMaskHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + type));
					}
					ImageUtils.frescoImageDisplay(faceMaskHolder.ivBig, entity.getContent().getImg());
					boolean isAppend = true ;
					if("".equals(entity.getRegions())){
						faceMaskHolder.imageView1.setVisibility(View.GONE);
						isAppend = false ;
					}else{
						faceMaskHolder.imageView1.setVisibility(View.GONE);
					}
					faceMaskHolder.tvNickName.setText(StringUtils
							.formatString(entity.getNickname()));
					faceMaskHolder.tvUserState
							.setText(""
									+ entity.getRegions()+(isAppend?" ":"")
									+ StringUtils.formatString(SessionBuilder
									.getSkinTypeByKey(entity.getSkin()+"")));

					faceMaskHolder.tvUserState.setText(BaseFragment.userType((int) entity.getGroupid())+" | "+StringUtils.formatString(SessionBuilder.getSkinTypeByKey(entity.getSkin()+"")));
					faceMaskHolder.num_container.setVisibility(View.GONE);
					faceMaskHolder.goToHome.setOnClickListener(new ClickHandler(null, null, position));
					if("".equals(entity.getContent().getContent())){
						faceMaskHolder.content_contanier.setVisibility(View.GONE);
					}else{
						faceMaskHolder.content_contanier.setVisibility(View.VISIBLE);
						Spannable spannableString = SmileUtils.getSmiledText(activity, entity.getContent().getContent()) ;
						faceMaskHolder.tvPublishContent.setText(spannableString);
						// When the item carries a training with a non-blank name, the caption is
						// replaced by a colored HTML sentence built around that name.
						if(entity != null && entity.getTrain()!=null && !StringUtils.isBlank(entity.getTrain().getTrain_name())){
							faceMaskHolder.tvPublishContent.setText(Html.fromHtml("<font color='#b2b2b2'>完成了</font><font color='#34b8e9'>" + StringUtils.formatString(entity.getTrain().getTrain_name()) + "</font><font color='#b2b2b2'>训练</font>"));
						}
					}
					faceMaskHolder.tvComment.setText("评论 ");
					faceMaskHolder.tvSupport.setText("赞 "+entity.getPraise_count());
					faceMaskHolder.tvCollect.setText("浏览"+entity.getView_count()+"次");

					faceMaskHolder.vote_introduct.setText(entity.getView_count()+"");
					faceMaskHolder.praiseContain.setOnClickListener(new ClickHandler(faceMaskHolder.tvSupport, faceMaskHolder.ivSupport, position));
					faceMaskHolder.collectContain.setOnClickListener(new ClickHandler(faceMaskHolder.tvCollect, faceMaskHolder.ivCollect,position));
					if(entity.getIsfollow() == 0)
						faceMaskHolder.tvAttention.setOnClickListener(new ClickHandler(faceMaskHolder.tvAttention, null, position));
					else
						faceMaskHolder.tvAttention.setOnClickListener(null);
					if(Integer.parseInt(dataList.get(position).getUid()) == SessionBuilder.getUid()){//是自己
						faceMaskHolder.tvAttention.setVisibility(View.GONE);
					} else {
						faceMaskHolder.tvAttention.setVisibility(View.VISIBLE);
						if (entity.getIsfollow() == 0) {//未关注
							faceMaskHolder.tvAttention.setText("关注");
						} else {//已关注
							faceMaskHolder.tvAttention.setText("已关注");
						}
					}
					if(entity.getIspraise()==0) {
						faceMaskHolder.ivSupport.setSelected(false);
					}else{
						faceMaskHolder.ivSupport.setSelected(true);
					}
					// Marks the entity as shown; tag_container stays hidden for this kind, so no
					// fade-out is queued.
					entity.setShow(true);
					faceMaskHolder.tag_container.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Click listener created per bind: tv and iv are the row views to update at once, and position
	 * indexes dataList when the click happens.
	 */
	class ClickHandler implements View.OnClickListener {
		private TextView tv;
		private ImageView iv;
		private int position;

		public ClickHandler(TextView tv, ImageView iv, int position) {
			this.tv = tv;
			this.iv = iv;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			HomeAttentionEntity entity = dataList.get(position);
			// Dispatches on the clicked view's id, so one class serves every row button.
			switch (v.getId()) {
				case R.id.tvAttention:
					// Each network action first checks connectivity and shows a no-network toast
					// if there is none, then asks SessionBuilder whether login is needed; when
					// isGoLogin returns true this branch does nothing more.
					if (!SystemTool.checkNet(activity)) {
						AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
					} else {
						if (SessionBuilder.getInstance(activity).isGoLogin(activity)) {//未登录

						} else {//已登录
							// The label switches to followed before the request is sent, so the
							// row does not wait for the server reply.
							tv.setText("已关注");
							try {
								AttentionEntity model = new AttentionEntity();
								model.setAction(HttpAction.FOLLOW);
								// The followed user's id is parsed from the item's uid string, and
								// the row position is stored on the model with it.
								model.setFid(Integer.parseInt(entity.getUid()));
								model.setPosition(position);
								AddFanPresenter addFanPresenter = new AddFanPresenter(HomeAttentionAdapter.this);
								addFanPresenter.addFan(activity, model);
								HttpBuilder.executorService.execute(addFanPresenter.getHttpRunnable(activity, model));
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
					break;
				case R.id.goToHome:
					try {
						Bundle bundle = new Bundle();
						// FanCenterActivity receives the item's uid as an int under the key "uid".
						bundle.putInt("uid", Integer.parseInt(entity.getUid()));
						Intent intent = new Intent(activity,
								FanCenterActivity.class);
						intent.putExtras(bundle);
						activity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case R.id.praiseContain:
					if (!SystemTool.checkNet(activity)) {
						AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
					} else {
						if (SessionBuilder.getInstance(activity).isGoLogin(activity)) {//未登录

						} else {//已登录
							// Local toggle: the count is parsed from its string form, moved by one
							// and stored back as a string, so praise_count 7 with ispraise 1
							// becomes 6 with ispraise 0. Both branches send the same praise
							// request, with no flag for the direction.
							if (entity.getIspraise() == 1) {//支持
								iv.setSelected(false);
								entity.setPraise_count((Integer.parseInt(entity.getPraise_count() + "") - 1) + "");
								entity.setIspraise(0);
								tv.setText("赞 " + entity.getPraise_count());
								praise(entity.getObjtype(), entity.getPost_id(), position);
							} else {
								iv.setSelected(true);
								entity.setPraise_count((Integer.parseInt(entity.getPraise_count() + "") + 1) + "");
								entity.setIspraise(1);
								tv.setText("赞 " + entity.getPraise_count());
								praise(entity.getObjtype(), entity.getPost_id(), position);
							}
						}
					}
					break;
				case R.id.collectContain:
					if (!SystemTool.checkNet(activity)) {
						AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
					} else {
						if (SessionBuilder.getInstance(activity).isGoLogin(activity)) {//未登录

						} else {//已登录
							// Favourite state flips locally first, and collect then picks the add
							// or delete request from the new state.
							if (entity.getIsfavorite() == 1) {//收藏
								iv.setSelected(false);
								entity.setIsfavorite(0);
								collect(entity.getObjtype(), entity.getPost_id(), position, false);
							} else {
								iv.setSelected(true);
								entity.setIsfavorite(1);
								collect(entity.getObjtype(), entity.getPost_id(), position, true);
							}
						}
					}
					break;
				case R.id.commentContain:
					break;
				case R.id.ivPublishShow:
					activity.startActivity(new Intent(activity,HomeRecommentUserActivity.class));
					break;
			}
		}
	}

	/**
	 * Builds a praise request for the item's objtype and post id and runs the presenter's runnable
	 * on the shared executor; the result arrives in praiseCallBack.
	 */
	private void praise(int objType, long id, int position) {
		PraiseEntity model = new PraiseEntity();
		model.setObjtype(objType);
		model.setPost_id(id);
		model.setPosition(position);
		HttpBuilder.executorService.execute(new DoPraisePresenter(this)
				.getHttpRunnable(activity, model));
	}

	/**
	 * Chooses both the action and the presenter from add: MY_COLLECT_ADD with DoCollectPresenter,
	 * or MY_COLLECT_DEL with DeleteCollectPresenter. The post id is cast from long to int for the
	 * collection model.
	 */
	private void collect(int objType, long id, int position, boolean add) {
		CollectionEntity model = new CollectionEntity();
		model.setAction(add ? HttpAction.MY_COLLECT_ADD : HttpAction.MY_COLLECT_DEL);
		model.setObjtype(objType);
		model.setPost_id((int)id);
		model.setPosition(position);
		HttpBuilder.executorService.execute(add ? new DoCollectPresenter(this).getHttpRunnable(activity, model)
				: new DeleteCollectPresenter(this).getHttpRunnable(activity, model));
	}

	/**
	 * Reports whether SessionBuilder holds an open session for this activity.
	 */
	public boolean isLogin() {
		return SessionBuilder.getInstance(activity).isSessionOpen();
	}

	/**
	 * Posts to the adapter's handler so the toast is built on that thread; a positive credit_
	 * value shows an IntegralToast with the points earned, while a null result or a value of zero
	 * or less shows nothing.
	 */
	@Override
	public void praiseCallBack(final BaseEntity entity) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (entity != null && entity.getCredit_() > 0) {
						new IntegralToast(TrunkApplication.ctx).show(entity.getCredit_());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void collectCallBack(BaseEntity entity) {
		handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});

	}

	@Override
	public void delete(BaseEntity entity) {
	}

	@Override
	public void addFan(BaseEntity model) {
		handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
		if (model != null && model.getCode() != 200) {
			if (model.getCode() == 201) {//已关注

	        } else {//都不是的情况
	        }
		}
	}
}
