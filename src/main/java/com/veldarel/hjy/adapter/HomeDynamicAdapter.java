/*
 * Binds home-feed activity entries to list rows and sends taps on those rows to matching detail
 * screens. getItemViewType turns each entry's objtype into one of six row layouts. getView
 * inflates a row or reuses a recycled one, keeping its view lookups in a holder stored as the view
 * tag, and then fills in the avatar, level and user-type icons, nickname, time and content. Each
 * tappable child gets a ClickHandle tied to the row position. ClickHandle opens FanCenterActivity
 * for user taps and otherwise calls judgeJumpWhere, which picks a detail activity from objtype and
 * content type; gotoActivity then starts it with a slide animation.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.avoscloud.chat.base.SmileUtils;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.HomeDynamicEntity;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.entitiy.WelfareContentEntity;
import com.veldarel.hjy.tt.ActionDiscussActivity;
import com.veldarel.hjy.tt.ArticleSpecialActivity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.MzzSubjectArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectBagArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectGoodsArticleActivity;
import com.veldarel.hjy.tt.MzzVotesActivity;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.OfficialDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.SkinDiscussActivity;
import com.veldarel.hjy.tt.TrainCourseVideoActivity;
import com.veldarel.hjy.tt.WelfareDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**首页动态 adapter
 * 功效测试 美丽日记  皮肤测试
 *
 */
public class HomeDynamicAdapter extends AppBaseAdapter<HomeDynamicEntity> {
	/**
	 * Screen metrics passed to ImageHolder and TrainHolder, which size the content image as a
	 * square whose side is the screen width in pixels.
	 */
	private DisplayMetrics metrics;

	/**
	 * The inherited fields activity, dataList and layoutInflater are used throughout; this
	 * constructor only adds the metrics needed for image rows.
	 */
	public HomeDynamicAdapter(Activity context, ArrayList<HomeDynamicEntity> dataList,DisplayMetrics metrics) {
		super(context, dataList);
		this.metrics = metrics;
	}

	// maps objtype to view type
	@Override
	public int getItemViewType(int position) {
		// Maps objtype to a view-type index: 2→0 skin, 1→1 activity text, 3/10/11→2 effect image,
		// 4→3 show, 5→4 welfare text, 9→5 train. Any other objtype yields -1, which getView's
		// default case shows as an empty view.
		return dataList.get(position).getObjtype() == 2 ? 0 : (dataList.get(position).getObjtype() == 1 ? 1 : (dataList.get(position)
				.getObjtype() == 3 || dataList.get(position).getObjtype() == 10||dataList.get(position).getObjtype()==11? 2 :
				(dataList.get(position).getObjtype() == 4 ? 3
						:(dataList.get(position).getObjtype() == 5 ? 4 : (dataList.get(position).getObjtype() == 9 ? 5 : -1)))));
	}

	/**
	 * Must stay equal to the number of distinct non-negative indices getItemViewType returns (0 to
	 * 5); adding a row type means changing both methods.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The whole bind runs in one try, so any exception (for example an entry whose content is
		// null) is printed and convertView is returned as it stands at that point, partly filled
		// or, if the failure came before inflation, still null.
		try {
			HomeDynamicEntity homeDynamicEntity = dataList.get(position);
			// Casting a recycled convertView's tag to a holder class relies on the list giving
			// back only views of the same view type, which the two methods above provide.
			final int viewType = getItemViewType(position);
			switch (viewType) {

			case 1: 	// text-- 活动动态类型
				final TextHolder textHolder;
				// Holder pattern: findViewById runs once per inflated row, and later binds reuse
				// the lookups stored in the tag.
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.dynamic_text_item, null);
					textHolder = new TextHolder(convertView);
					convertView.setTag(textHolder);
				} else
					textHolder = (TextHolder) convertView.getTag();

				// Text rows load the avatar through ImageUtils.frescoImageDisplay, while the other
				// row types set the URI on the drawee directly.
				ImageUtils.frescoImageDisplay(textHolder.civUserImage, StringUtils.formatString(homeDynamicEntity.getHeadimg()));

				// update user type
				int typeId = BaseFragment.getUserTypeId(homeDynamicEntity.getGroupid());
				textHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + typeId));
				textHolder.tvNick.setText("" + homeDynamicEntity.getNickname());
				textHolder.tvTime.setText(StringUtils.humanmizeTime(homeDynamicEntity.getDateline()));
				textHolder.tvContent.setText("" + homeDynamicEntity.getContent().getContent());
				// htmlEncode escapes the user text before it is put inside the font tags, so
				// Html.fromHtml shows it literally; for example "A<b>" becomes "A&lt;b&gt;" and is
				// displayed as typed.
				textHolder.tvAction.setText(Html.fromHtml("<font color='#b2b2b2'>参加了</font>"
						+ "<font color='#34b8e9'>" + TextUtils.htmlEncode(String.valueOf(homeDynamicEntity.getContent().getContent()))
						+ "</font><font color='#b2b2b2'>活动</font>"));

				// The level badge comes from credit2 through BaseFragment.getLevel, and its result
				// is loaded as a drawable resource id in the same way as the type icon.
				int userlevel = BaseFragment.getLevel(homeDynamicEntity.getCredit2());
				textHolder.level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + userlevel));

				// SmileUtils turns the content into a Spannable with smiley spans, so the text
				// view receives the parsed form.
				Spannable spannableString = SmileUtils.getSmiledText(activity,
						"" + homeDynamicEntity.getContent().getContent());
				textHolder.tvContent.setText(spannableString);
				// A new ClickHandle is created on every bind, so a recycled row always reports the
				// position it currently shows rather than the one it was first inflated for.
				textHolder.goToHome.setOnClickListener(new ClickHandle(position));
				textHolder.tvAction.setOnClickListener(new ClickHandle(position));
				textHolder.civUserImage.setOnClickListener(new ClickHandle(position));
				textHolder.tvNick.setOnClickListener(new ClickHandle(position));
				textHolder.level_img.setOnClickListener(new ClickHandle(position));
				textHolder.tvContent.setOnClickListener(new ClickHandle(position));

				break;

			case 2: 	// image--功效测试类型
				final ImageHolder effectHolder;
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.dynamic_image_text_item, null);
					// Types 2 and 3 share dynamic_image_text_item and ImageHolder, which squares
					// the content image once when the holder is built.
					effectHolder = new ImageHolder(convertView,metrics);
					convertView.setTag(effectHolder);
				} else
					effectHolder = (ImageHolder) convertView.getTag();

				int userLevels = BaseFragment.getLevel(homeDynamicEntity.getCredit2());
				effectHolder.level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + userLevels));
				effectHolder.civUserImage.setImageURI(Uri.parse(StringUtils.formatString(homeDynamicEntity.getHeadimg())));

				effectHolder.tvNick.setText("" + homeDynamicEntity.getNickname());
				effectHolder.tvTime.setText(StringUtils.humanmizeTime(homeDynamicEntity.getDateline()));
				effectHolder.tvAction.setText("发布了功效测试");

				// objtype 3 keeps the default action text set just above; 10 and 11 replace it, so
				// this text must be set on each bind or a recycled row would keep the previous
				// entry's label.
				if (homeDynamicEntity.getObjtype() == 10) {
					effectHolder.tvAction.setText("参与评测");
				}else if (homeDynamicEntity.getObjtype() == 11) {
					effectHolder.tvAction.setText("提交了众测报告");
				}
				Spannable spannableImage = SmileUtils.getSmiledText(activity,
						"" + homeDynamicEntity.getContent().getContent());
				effectHolder.tvContent.setText(spannableImage);
				effectHolder.ivContent.setImageURI(Uri.parse(StringUtils.formatString(homeDynamicEntity.getContent().getImg())));

				// The cast requires goToHome's parent to be a LinearLayout. The 34dp top margin is
				// set again on every bind, because train rows change this margin on their own
				// layout.
				LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)effectHolder.goToHome.getLayoutParams();
				lp2.topMargin = DensityUtil.dip2px(activity, 34) ;
				effectHolder.goToHome.setLayoutParams(lp2);

				// update user type
				int typeId2 = BaseFragment.getUserTypeId(homeDynamicEntity.getGroupid());
				// A type id of 0 skips loading and clears the user-type icon on this bind.
				if (typeId2 != 0){
					effectHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + typeId2));
				} else {
					effectHolder.xgtj_iv_usertype.setImageDrawable(null);
				}
				effectHolder.goToHome.setOnClickListener(new ClickHandle(position));
				effectHolder.tvAction.setOnClickListener(new ClickHandle(position));
				effectHolder.civUserImage.setOnClickListener(new ClickHandle(position));
				effectHolder.tvNick.setOnClickListener(new ClickHandle(position));
				effectHolder.level_img.setOnClickListener(new ClickHandle(position));
				effectHolder.tvContent.setOnClickListener(new ClickHandle(position));
				effectHolder.webContent.setOnClickListener(new ClickHandle(position));
				effectHolder.ivContent.setOnClickListener(new ClickHandle(position));
				break;

				// Show rows fill the same ImageHolder as effect rows, then choose below between
				// the plain-text view and the web view.
				case 3: 	// image -- Show动态类型
					final ImageHolder showHolder;
					if (convertView == null) {
						convertView = layoutInflater.inflate(R.layout.dynamic_image_text_item, null);
						showHolder = new ImageHolder(convertView,metrics);
						convertView.setTag(showHolder);
					} else
						showHolder = (ImageHolder) convertView.getTag();

					// update user level
					int userLevels1 = BaseFragment.getLevel(homeDynamicEntity.getCredit2());
					showHolder.level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + userLevels1));
					showHolder.civUserImage.setImageURI(Uri.parse(StringUtils.formatString(homeDynamicEntity.getHeadimg())));

					// update user type
					int typeId1 = BaseFragment.getUserTypeId(homeDynamicEntity.getGroupid());
					showHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + typeId1));

					showHolder.tvNick.setText("" + homeDynamicEntity.getNickname());
					showHolder.tvTime.setText(StringUtils.humanmizeTime(homeDynamicEntity.getDateline()));
					showHolder.tvAction.setText("发布了show");



				Spannable spannableShow = SmileUtils.getSmiledText(activity,
						"" + homeDynamicEntity.getContent().getContent());
				showHolder.tvContent.setText(spannableShow);
				showHolder.ivContent.setImageURI(Uri.parse(StringUtils.formatString(homeDynamicEntity.getContent().getImg())));

				LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams)showHolder.goToHome.getLayoutParams();
				lp3.topMargin = DensityUtil.dip2px(activity, 34) ;
				showHolder.goToHome.setLayoutParams(lp3);

				showHolder.goToHome.setOnClickListener(new ClickHandle(position));
				showHolder.tvAction.setOnClickListener(new ClickHandle(position));
				showHolder.civUserImage.setOnClickListener(new ClickHandle(position));
				showHolder.tvNick.setOnClickListener(new ClickHandle(position));
				showHolder.level_img.setOnClickListener(new ClickHandle(position));
				showHolder.tvContent.setOnClickListener(new ClickHandle(position));
				showHolder.webContent.setOnClickListener(new ClickHandle(position));
				showHolder.ivContent.setOnClickListener(new ClickHandle(position));

				long groupidx = homeDynamicEntity.getGroupid();
				// Merchant posts hold HTML, so they are shown in the WebView and the text view is
				// hidden; the else branch restores both visibilities, because this holder may have
				// been used for a merchant row before.
				if (groupidx == UserInfoEntity.USER_TYPEID.MERCHANT.getValue()) { // 品牌
					showHolder.tvContent.setVisibility(View.GONE);
					showHolder.webContent.setVisibility(View.VISIBLE);
					// Carriage returns and line feeds are removed before loading.
					// getBytes("UTF-8") declares a checked exception, which the surrounding catch
					// covers, and the page is loaded with no base or history URL.
					showHolder.webContent.loadDataWithBaseURL(null,
							new String(StringUtils.formatString(homeDynamicEntity.getContent().getContent())
							.replaceAll("\r", "").replaceAll("\n", "").getBytes("UTF-8")), "text/html",
							"utf-8", null);
				} else {
					showHolder.tvContent.setVisibility(View.VISIBLE);
					showHolder.webContent.setVisibility(View.GONE);
				}
					break;
			case 4: 	//text -- 我的礼品类型
				final TextHolder welfareHolder;
				// Welfare rows reuse the text layout and TextHolder, with ll_action holding one
				// line per purchased item.
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.dynamic_text_item, null);
					welfareHolder = new TextHolder(convertView);
					convertView.setTag(welfareHolder);
				} else
					welfareHolder = (TextHolder) convertView.getTag();

				int userLevels11 = BaseFragment.getLevel(homeDynamicEntity.getCredit2());
				welfareHolder.level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + userLevels11));

				welfareHolder.civUserImage.setImageURI(Uri.parse(StringUtils.formatString(homeDynamicEntity.getHeadimg())));

				welfareHolder.tvNick.setText("" + homeDynamicEntity.getNickname());
				welfareHolder.tvTime.setText(StringUtils.humanmizeTime(homeDynamicEntity.getDateline()));
				// ll_action is emptied and tvAction shown on every bind, so a row recycled from an
				// entry with welfare items keeps neither the old children nor the hidden action
				// text.
				welfareHolder.ll_action.removeAllViews();
				welfareHolder.tvAction.setVisibility(View.VISIBLE);
				// With a welfare list present, tvAction is hidden and one TextView per item is
				// built in its place; with no list, the row keeps the default tvAction visible and
				// ll_action stays empty.
				if(homeDynamicEntity.getContent().getWelfare() != null){
					homeDynamicEntity.isRefrash = true;
					welfareHolder.tvAction.setVisibility(View.GONE);
					LinearLayout view = welfareHolder.ll_action;
					//如果曾经子空间不为空则全部清除
					view.removeAllViews();
					// Example: two items give two lines, the first starting with "购买了" and the
					// second with a run of spaces so its title lines up under the first.
					for (int i = 0; i < homeDynamicEntity.getContent().getWelfare().size(); i++) {
						TextView tv=new TextView(activity);
						LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						// The 5dp gap is converted with the application context; setTextSize(10)
						// is in scaled pixels, and each line is cut to one line with an ellipsis
						// at the end.
						lp.topMargin=DensityUtil.dip2px(TrunkApplication.ctx,5);
						tv.setLayoutParams(lp);
						tv.setTextSize(10);
						tv.setMaxLines(1);
						tv.setEllipsize(TextUtils.TruncateAt.END);
						// Declared final so that the click listener below can capture this item's
						// entity.
						final WelfareContentEntity welfareContentEntity = homeDynamicEntity.getContent().getWelfare().get(i);
                        if (i == 0){
							tv.setText(Html.fromHtml("<font color='#b2b2b2'>购买了</font>"
                                    + "<font color='#34b8e9'>" + TextUtils.htmlEncode(String.valueOf(welfareContentEntity.getTitle()))));
                        }else {
							tv.setText(Html.fromHtml("<font color='#b2b2b2'>     </font>"
									+ "<font color='#34b8e9'>" + TextUtils.htmlEncode(String.valueOf(welfareContentEntity.getTitle()))));
                        }
						view.addView(tv);
						// Each item line has its own listener, separate from ClickHandle, that
						// opens WelfareDetailActivity with that item's id and welfare_index.
						tv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Bundle bundle = new Bundle();
								long fid = welfareContentEntity.getId();
								bundle.putLong("welfare_id", (int)fid);
								bundle.putLong("welfare_index", welfareContentEntity.getWelfare_index());
								gotoActivity(WelfareDetailActivity.class, bundle);
							}
						});
					}
				}


				Spannable spannableWel = SmileUtils.getSmiledText(activity,
						"" + homeDynamicEntity.getContent().getContent());
				welfareHolder.tvContent.setText(spannableWel);
				welfareHolder.goToHome.setOnClickListener(new ClickHandle(position));
				welfareHolder.tvAction.setOnClickListener(new ClickHandle(position));
				welfareHolder.civUserImage.setOnClickListener(new ClickHandle(position));
				welfareHolder.tvNick.setOnClickListener(new ClickHandle(position));
				welfareHolder.level_img.setOnClickListener(new ClickHandle(position));
				welfareHolder.tvContent.setOnClickListener(new ClickHandle(position));

				// The user-type icon for welfare rows is set after the click listeners, using the
				// same groupid lookup as the other row types.
				int typeId11 = BaseFragment.getUserTypeId(homeDynamicEntity.getGroupid());
				welfareHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + typeId11));

				break;
			case 0: // skin 我的皮肤测试
				final SkinHolder skinHolder;
				if (convertView == null) {
					// Skin rows use skin_test_item and SkinHolder, which shows the tested area,
					// water, oil and elasticity values and a mood text.
					convertView = layoutInflater.inflate(R.layout.skin_test_item, null);
					skinHolder = new SkinHolder(convertView);
					convertView.setTag(skinHolder);
				} else
					skinHolder = (SkinHolder) convertView.getTag();

				skinHolder.civUserImage.setImageURI(Uri.parse(StringUtils.formatString(homeDynamicEntity.getHeadimg())));

				int userLevel = BaseFragment.getLevel(homeDynamicEntity.getCredit2());
				skinHolder.level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + userLevel));

				//update user type
				int typeId0 = BaseFragment.getUserTypeId(homeDynamicEntity.getGroupid());
				skinHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + typeId0));

				skinHolder.tvNick.setText("" + homeDynamicEntity.getNickname());
				skinHolder.tvTime.setText(StringUtils.humanmizeTime(homeDynamicEntity.getDateline()));
				// getShowPart turns the content's area value into the part name shown between
				// "完成了" and "测试", escaped in the same way as the action text.
				skinHolder.tvTestPart.setText(Html.fromHtml("<font color='#b2b2b2'>完成了</font>"
						+ "<font color='#34b8e9'>" + TextUtils.htmlEncode(String.valueOf(StringUtils.getShowPart(homeDynamicEntity.getContent().getArea())))
						+ "</font><font color='#b2b2b2'>测试</font>"));
				// Water and oil get a percent sign while elasticity is shown as a bare number; for
				// example water 45, oil 20 and elasticity 7 show "45%", "20%" and "7".
				skinHolder.tvWaterValue.setText(homeDynamicEntity.getContent().getWater() + "%");
				skinHolder.tvOilValue.setText( homeDynamicEntity.getContent().getOil() + "%");
				skinHolder.tvFlexibleValue.setText("" + homeDynamicEntity.getContent().getElasticity());
			
				Spannable spannableMood = SmileUtils.getSmiledText(activity,
						"" + homeDynamicEntity.getContent().getContent());
				skinHolder.tVMood.setText(spannableMood);
				skinHolder.goToHome.setOnClickListener(new ClickHandle(position));
				skinHolder.tvTestPart.setOnClickListener(new ClickHandle(position));
				skinHolder.civUserImage.setOnClickListener(new ClickHandle(position));
				skinHolder.tvNick.setOnClickListener(new ClickHandle(position));
				skinHolder.level_img.setOnClickListener(new ClickHandle(position));
				// ivPublish is in ClickHandle's detail-jump id set, so tapping it opens the
				// skin-test detail through judgeJumpWhere.
				skinHolder.ivPublish.setOnClickListener(new ClickHandle(position));
			
				int typeIdSkin = BaseFragment.getUserTypeId(homeDynamicEntity.getGroupid());
				skinHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + typeIdSkin));
				break;
			case 5:		//  train：皮肤训练
				final TrainHolder trainHolder;
				if (convertView == null){
					// Train rows inflate with LayoutInflater.from(activity) instead of the
					// inherited inflater, into dynamic_train_img_item.
					convertView = LayoutInflater.from(activity).inflate(R.layout.dynamic_train_img_item, null);
					trainHolder = new TrainHolder(convertView,metrics);
					convertView.setTag(trainHolder);
				}else {
					trainHolder = (TrainHolder) convertView.getTag();
				}
				int userLevel5 = BaseFragment.getLevel(homeDynamicEntity.getCredit2());
				trainHolder.level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + userLevel5));

				// The layout params are read before the hasimg branch, each branch sets only the
				// top margin, and the params are applied once after the branch.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)trainHolder.goToHome.getLayoutParams();
				final SkinTrainEntity skinTrainEntity = homeDynamicEntity.getTrain();
				// Any hasimg value other than 1 is treated as text-only: content and tvAction are
				// hidden, the margin is 12dp, and tvUserType carries the "完成了…训练" line; without a
				// train entity it falls back to the plain phrase.
				if (dataList.get(position).getHasimg() != 1){ // 若hasimg不为1,代表为文字消息
					trainHolder.contentContainer.setVisibility(View.GONE);
					trainHolder.tvAction.setVisibility(View.GONE);
					lp.topMargin = DensityUtil.dip2px(activity, 12) ;
					// 对于文字消息的处理
					if (skinTrainEntity != null){
						trainHolder.tvUserType.setText(Html.fromHtml("<font color='#b2b2b2'>完成了</font>"
								+ "<font color='#34b8e9'>" + TextUtils.htmlEncode(String.valueOf(skinTrainEntity.getTrain_name()))
								+ "</font><font color='#b2b2b2'>训练</font>"));
					}else {
						trainHolder.tvUserType.setText("完成了训练");
					}
				}else { // 若hasimg = 1,代表为图片消息
					// For hasimg 1 the content block and action are shown, the margin becomes
					// 34dp, the training line moves to tvAction, and tvUserType shows user type
					// and skin type joined by " | ".
					trainHolder.contentContainer.setVisibility(View.VISIBLE);
					trainHolder.tvAction.setVisibility(View.VISIBLE);
					trainHolder.tvContent.setText(homeDynamicEntity.getContent().getContent());
					trainHolder.ivContent.setImageURI(Uri.parse(StringUtils.formatString(homeDynamicEntity.getContent().getImg())));
					lp.topMargin = DensityUtil.dip2px(activity, 34) ;
					// groupid is narrowed to int for userType, and skin is turned into its string
					// key by concatenation; for example skin 3 looks up "3".
					trainHolder.tvUserType.setText(BaseFragment.userType((int) homeDynamicEntity.getGroupid()) + " | " + SessionBuilder.getSkinTypeByKey(homeDynamicEntity.getSkin() + ""));
					if (skinTrainEntity != null){
						trainHolder.tvAction.setText(Html.fromHtml("<font color='#b2b2b2'>完成了</font>"
								+ "<font color='#34b8e9'>" + TextUtils.htmlEncode(String.valueOf(skinTrainEntity.getTrain_name()))
								+ "</font><font color='#b2b2b2'>训练</font>"));
					}else {
						trainHolder.tvAction.setText("完成了训练");
					}
				}

				trainHolder.goToHome.setLayoutParams(lp);

				trainHolder.civUserImage.setImageURI(Uri.parse(StringUtils.formatString(homeDynamicEntity.getHeadimg())));

				trainHolder.tvNick.setText("" + homeDynamicEntity.getNickname());
				trainHolder.tvTime.setText(StringUtils.humanmizeTime(homeDynamicEntity.getDateline()));

				//update user type
				int typeId5 = BaseFragment.getUserTypeId(homeDynamicEntity.getGroupid());
				trainHolder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + typeId5));

				// Train rows add tvUserType to the tappable views, and its id is in ClickHandle's
				// detail-jump set.
				trainHolder.tvAction.setOnClickListener(new ClickHandle(position));
				trainHolder.civUserImage.setOnClickListener(new ClickHandle(position));
				trainHolder.tvNick.setOnClickListener(new ClickHandle(position));
				trainHolder.level_img.setOnClickListener(new ClickHandle(position));
				trainHolder.tvContent.setOnClickListener(new ClickHandle(position));
				trainHolder.ivContent.setOnClickListener(new ClickHandle(position));
				trainHolder.tvUserType.setOnClickListener(new ClickHandle(position));
				break;
			default:
				// For any other view type a blank View is created only when nothing was recycled;
				// a recycled view is returned unchanged.
				if (convertView == null) {
					convertView = new View(activity);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Holder for dynamic_text_item, shared by activity rows (type 1) and welfare rows (type 4);
	 * ll_action is filled only by welfare rows.
	 */
	static class TextHolder {
		SimpleDraweeView civUserImage;
		TextView tvNick;
		TextView tvTime;
		TextView tvAction;
		TextView tvContent;
		View goToHome;
		ImageView xgtj_iv_usertype;
		ImageView level_img;
		LinearLayout ll_action;

		public TextHolder(View view) {
			this.civUserImage = ((SimpleDraweeView) view.findViewById(R.id.civUserImage));
			this.tvNick = ((TextView) view.findViewById(R.id.tvNick));
			this.tvTime = ((TextView) view.findViewById(R.id.tvTime));
			this.tvAction = ((TextView) view.findViewById(R.id.tvAction));
			this.tvContent = ((TextView) view.findViewById(R.id.tvContent));
			this.goToHome = view.findViewById(R.id.goToHome);
			this.xgtj_iv_usertype = (ImageView) view.findViewById(R.id.xgtj_iv_usertype);
			this.level_img = (ImageView) view.findViewById(R.id.level_img);
			this.ll_action = (LinearLayout)view.findViewById(R.id.ll_action);
		}
	}

	/**
	 * Holder for dynamic_image_text_item, shared by effect and show rows, including both the text
	 * view and the WebView for content.
	 */
	static class ImageHolder {
		SimpleDraweeView civUserImage;
		TextView tvNick;
		TextView tvTime;
		TextView tvAction;
		TextView tvContent;
		SimpleDraweeView ivContent;
		ImageView xgtj_iv_usertype;
		ImageView level_img;
		private final DisplayMetrics metrics;
		WebView webContent;
		View goToHome;

		public ImageHolder(View view,DisplayMetrics metrics) {
			this.metrics = metrics;
			this.civUserImage = ((SimpleDraweeView) view.findViewById(R.id.civUserImage));
			this.xgtj_iv_usertype = (ImageView) view.findViewById(R.id.xgtj_iv_usertype);
			this.level_img = (ImageView) view.findViewById(R.id.level_img);
			this.tvNick = ((TextView) view.findViewById(R.id.tvNick));
			this.tvTime = ((TextView) view.findViewById(R.id.tvTime));
			this.tvAction = ((TextView) view.findViewById(R.id.tvAction));
			this.tvContent = ((TextView) view.findViewById(R.id.tvContent));
			this.ivContent = ((SimpleDraweeView) view.findViewById(R.id.ivContent));
			this.webContent = (WebView) view.findViewById(R.id.webContent);

			// The content image is made square at screen width; for example, with widthPixels 1080
			// the image becomes 1080 by 1080 pixels.
			ViewGroup.LayoutParams lp = ivContent.getLayoutParams();
			lp.width = metrics.widthPixels;
			lp.height = metrics.widthPixels;
			ivContent.setLayoutParams(lp);
			goToHome=view.findViewById(R.id.goToHome);
		}
	}

	/**
	 * Holder for skin_test_item. ButterKnife.findById is generic, so level_img needs no explicit
	 * cast.
	 */
	static class SkinHolder {
		SimpleDraweeView civUserImage;
		ImageView ivPublish;
		ImageView xgtj_iv_usertype;
		ImageView level_img;
		TextView tvNick;
		TextView tvTime;
		TextView tvTestPart;
		TextView tvWaterValue;
		TextView tvOilValue;
		TextView tvFlexibleValue;
		TextView tVMood;
		View goToHome;

		public SkinHolder(View view) {
			this.civUserImage = ((SimpleDraweeView) ButterKnife.findById(view, R.id.civUserImage));
			this.ivPublish = ((ImageView) ButterKnife.findById(view, R.id.ivPublish));
			this.xgtj_iv_usertype = (ImageView) ButterKnife.findById(view, R.id.xgtj_iv_usertype);
			this.level_img = ButterKnife.findById(view, R.id.level_img);
			this.tvNick = ((TextView) ButterKnife.findById(view, R.id.tvNick));
			this.tvTime = ((TextView) ButterKnife.findById(view, R.id.tvTime));
			this.tvTestPart = ((TextView) ButterKnife.findById(view, R.id.tvTestPart));
			this.tvWaterValue = ((TextView) ButterKnife.findById(view, R.id.tvWaterValue));
			this.tvOilValue = ((TextView) ButterKnife.findById(view, R.id.tvOilValue));
			this.tvFlexibleValue = ((TextView) ButterKnife.findById(view, R.id.tvFlexibleValue));
			this.tVMood = ((TextView) ButterKnife.findById(view, R.id.tVMood));
			this.goToHome = ((View) ButterKnife.findById(view, R.id.goToHome));
		}
	}

	/**
	 * Holder for dynamic_train_img_item; contentContainer is the block that getView shows or hides
	 * according to hasimg.
	 */
	static class TrainHolder {
		SimpleDraweeView civUserImage;
		ImageView xgtj_iv_usertype;
		TextView tvNick;
		TextView tvTime;
		TextView tvAction;
		TextView tvContent;
		SimpleDraweeView ivContent;
		ImageView level_img;
		View goToHome;
		TextView tvUserType;
		View contentContainer;

		public TrainHolder(View view, DisplayMetrics metrics) {
			this.civUserImage = ((SimpleDraweeView) ButterKnife.findById(view, R.id.civUserImage));
			this.xgtj_iv_usertype = (ImageView) ButterKnife.findById(view, R.id.xgtj_iv_usertype);
			this.tvNick = ((TextView) ButterKnife.findById(view, R.id.tvNick));
			this.tvTime = ((TextView) ButterKnife.findById(view, R.id.tvTime));
			this.tvAction = ((TextView) ButterKnife.findById(view, R.id.tvAction));
			this.tvContent = ((TextView) ButterKnife.findById(view, R.id.tvContent));
			this.tvUserType = ((TextView) ButterKnife.findById(view, R.id.tvUserType));
			this.ivContent = ((SimpleDraweeView) ButterKnife.findById(view, R.id.ivContent));
			this.level_img = (ImageView) ButterKnife.findById(view, R.id.level_img);
			this.goToHome = ((View) ButterKnife.findById(view, R.id.goToHome));
			this.contentContainer = (View) ButterKnife.findById(view, R.id.contentContainer);

			// Sizes the content image as a square of screen width, as ImageHolder does.
			ViewGroup.LayoutParams lp = ivContent.getLayoutParams();
			lp.width = metrics.widthPixels;
			lp.height = metrics.widthPixels;
			ivContent.setLayoutParams(lp);

		}
	}

	/**
	 * Click listener tied to a row position. It reads dataList at click time, so it acts on
	 * whatever entry sits at that position when the tap happens.
	 */
	class ClickHandle implements View.OnClickListener {

		int position;

		public ClickHandle(int p) {
			this.position = p;
		}

		@Override
		public void onClick(View v) {
			// Dispatch is by view id, so one listener class serves every holder type; ids in
			// neither set below, such as tvContent's, do nothing.
			int i = v.getId();
			if (i == R.id.tvNick || i == R.id.civUserImage || i == R.id.level_img) {
				Intent intent4;
				try {
					intent4 = new Intent(activity, FanCenterActivity.class);
					Bundle bundle4 = new Bundle();
					// User taps (nickname, avatar, level badge) open the fan center with the
					// entry's uid narrowed to int; any failure is printed and the tap is dropped.
					bundle4.putInt("uid", (int)dataList.get(position).getUid());
					intent4.putExtras(bundle4);
					activity.startActivity(intent4);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (i == R.id.tvTestPart || i == R.id.tvAction || i == R.id.ivContent
					|| i == R.id.webDeatil || i == R.id.ivPublish||i == R.id.tvUserType) {
				// Content taps defer to judgeJumpWhere, which decides the screen from the entry
				// itself and not from the tapped view.
				judgeJumpWhere(dataList.get(position));
			}
		}
	}

	/**
	 * Picks a detail screen from the entry's objtype; objtypes not listed open nothing, and any
	 * exception is swallowed.
	 */
	public void judgeJumpWhere(HomeDynamicEntity homeentity) {
		try {
			int type = homeentity.getObjtype();
			switch (type) {
				case 1://活动详细文章页 文章类型
					Bundle bundle_activity = new Bundle();
					bundle_activity.putLong("id", homeentity.getPost_id());
					// For objtype 1 the content type picks the article screen. The constant-first
					// equals calls let a null or unknown type fall through to
					// ActionDiscussActivity.
					String type_ = homeentity.getContent().type;
					if ("article".equals(type_)) {
						gotoActivity(MzzSubjectArticleActivity.class, bundle_activity);
					} else if ("subject_article".equals(type_)) {
						gotoActivity(ArticleSpecialActivity.class, bundle_activity);
					} else if ("subject_goods".equals(type_)) {
						gotoActivity(MzzSubjectGoodsArticleActivity.class,
								bundle_activity);
					} else if ("subject_bag".equals(type_)) {
						// 跳转到专题包页面
						gotoActivity(MzzSubjectBagArticleActivity.class,
								bundle_activity);
					} else if ("vote".equals(type_)) {
						gotoActivity(MzzVotesActivity.class,
								bundle_activity);
					} else {
						gotoActivity(ActionDiscussActivity.class, bundle_activity);
					}
					break;
				case 2://皮肤测试 详情  皮肤测试类型
					Bundle b2 = new Bundle();
					// Skin and effect details both receive the post id and author uid as longs
					// under "id" and "uid".
					b2.putLong("id", homeentity.getPost_id());
					b2.putLong("uid", homeentity.getUid());
					gotoActivity(SkinDiscussActivity.class, b2);
					break;
				case 3://功效测试 详情 功效测试类型
					Bundle b3 = new Bundle();
					b3.putLong("id", homeentity.getPost_id());
					b3.putLong("uid", homeentity.getUid());
					gotoActivity(EffectDiscussActivity.class, b3);
					break;
				case 4:// Show的详情页
					Bundle b4 = new Bundle();
					b4.putLong("id", homeentity.getPost_id());
					b4.putLong("uid", homeentity.getUid());
					long groupId = homeentity.getGroupid();
					// Show posts from either merchant group open the official discussion screen;
					// all other authors open the regular show screen.
					if (groupId == UserInfoEntity.USER_TYPEID.MERCHANT.getValue() || groupId == UserInfoEntity.USER_TYPEID.BRAND_MERCHANT.getValue()) {// 品牌
						gotoActivity(OfficialDiscussActivity.class, b4);
					} else {
						gotoActivity(ShowDiscussActivity.class, b4);
					} //跳转show详细页
					break;
				case 9://训练训详细页
					try {
						// A training entry opens a screen only when isGoLogin returns false and
						// the entry has a train object; otherwise the tap does nothing.
						if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
							SkinTrainEntity skinTrainEntity = homeentity.getTrain();
							if (skinTrainEntity != null) {
								Bundle bundle = new Bundle();
								bundle.putLong("id", homeentity.getPost_id());
								bundle.putLong("uid", homeentity.getUid());
								long groupidx = homeentity.getGroupid();
								// Merchant authors open the official screen. Image entries open
								// the show screen with extra flags istrain, hasimg and objtype 9.
								// Text entries open the course video screen with tid set to the
								// post id.
								if (groupidx == UserInfoEntity.USER_TYPEID.MERCHANT.getValue()) {
									gotoActivity(OfficialDiscussActivity.class, bundle);
								} else if (homeentity.getHasimg() == 1) {// 图片
									bundle.putInt("istrain", 1);
									bundle.putInt("hasimg", homeentity.getHasimg());
									bundle.putInt("objtype", 9);
									gotoActivity(ShowDiscussActivity.class, bundle);
								} else {// 文字训练
									bundle.putLong("tid",homeentity.getPost_id() );
									gotoActivity(TrainCourseVideoActivity.class, bundle);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 10://功效测试 美丽日记 发布
					try {
						// objtype 10 passes the whole entry as a Serializable under the
						// HttpAction.GET_DETAIL key instead of separate ids.
						Bundle bundle = new Bundle();
						bundle.putSerializable(HttpAction.GET_DETAIL, homeentity);
						gotoActivity(NewEffectTestDiscussActivity.class, bundle);
					} catch (Exception e) {
					}
					break;
				case 11://功效测试 众测报告
					try {
						Bundle bundle = new Bundle();
						// objtype 11 does the same as 10; after it, control continues into
						// default, which only breaks.
						bundle.putSerializable(HttpAction.GET_DETAIL, homeentity);
						gotoActivity(NewEffectTestDiscussActivity.class, bundle);
					} catch (Exception e) {
					}
				default:

					break;
			}
		} catch (Exception e) {

		}
	}


	/**
	 * Starts cls with the given extras from the adapter's activity. overridePendingTransition is
	 * called right after startActivity so the slide-in-from-right animation applies to this
	 * launch.
	 */
	public void gotoActivity(Class<? extends Activity> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}
}
