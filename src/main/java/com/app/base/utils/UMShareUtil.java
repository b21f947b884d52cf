package com.app.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.veldarel.hjy.tt.R;

/**
 * Shares through the Umeng social service (a stand-in here): the share board asks for a platform,
 * then posts the content there and reports to a ShareAction.
 */
public class UMShareUtil {

	public interface ShareAction {
		void onSuccess();

		void onFaile();
	}

	/** The one social service of the app. */
	public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	public static UMShareUtil shareUtil;

	private static final String[] PLATFORM_NAMES = {"微信好友", "微信朋友圈", "QQ", "新浪微博"};
	private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};

	public static UMShareUtil getInstance() {
		if (shareUtil == null) {
			shareUtil = new UMShareUtil();
		}
		return shareUtil;
	}

	public UMSocialService getUmsocialService() {
		return mController;
	}

	/**
	 * A share result: code 200 is a success, anything else a failure.
	 */
	public class ShareListener implements SocializeListeners.SnsPostListener {
		private final ShareAction action;

		public ShareListener(ShareAction action) {
			this.action = action;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			if (action == null) {
				return;
			}
			if (eCode == 200) {
				action.onSuccess();
			} else {
				action.onFaile();
			}
		}
	}

	/**
	 * Sets the page (title, text, link, picture by URL or else the logo) for every platform and shows
	 * the share board; the chosen platform gets it.
	 */
	public void share(final Activity activity, String title, String content, String url, Bitmap logo,
			String imgUrl, final ShareAction action) {
		addPlatforms(activity);
		UMImage image = StringUtils.isBlank(imgUrl) ? new UMImage(activity, logo) : new UMImage(activity, imgUrl);
		BaseShareContent[] contents = {new WeiXinShareContent(), new CircleShareContent(),
				new QQShareContent(), new SinaShareContent()};
		for (BaseShareContent c : contents) {
			c.setTitle(title);
			c.setShareContent(c instanceof SinaShareContent ? getSinaContent(title, content, url) : content);
			c.setTargetUrl(url);
			c.setShareImage(image);
			mController.setShareMedia(c);
		}
		new AlertDialog.Builder(activity).setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mController.postShare(activity, PLATFORMS[which], new ShareListener(action));
			}
		}).show();
	}

	/**
	 * Shares a picture to WeChat Moments.
	 */
	public void WXCShareImage(Activity activity, String content, Bitmap bitmap, ShareAction action) {
		addPlatforms(activity);
		CircleShareContent circle = new CircleShareContent();
		circle.setShareContent(content);
		circle.setShareImage(new UMImage(activity, bitmap));
		mController.setShareMedia(circle);
		mController.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareListener(action));
	}

	/**
	 * Shares a page to WeChat Moments, its picture by URL or else the given bitmap.
	 */
	public void WXCShareImage(Activity activity, String title, String content, String url, Bitmap bitmap,
			String imgUrl, ShareAction action) {
		addPlatforms(activity);
		CircleShareContent circle = new CircleShareContent();
		circle.setTitle(title);
		circle.setShareContent(content);
		circle.setTargetUrl(url);
		circle.setShareImage(StringUtils.isBlank(imgUrl) ? new UMImage(activity, bitmap) : new UMImage(activity, imgUrl));
		mController.setShareMedia(circle);
		mController.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareListener(action));
	}

	/**
	 * Shares a picture to Weibo.
	 */
	public void sinaShareImage(Activity activity, String content, Bitmap bitmap, ShareAction action) {
		SinaShareContent sina = new SinaShareContent();
		sina.setShareContent(content);
		sina.setShareImage(new UMImage(activity, bitmap));
		mController.setShareMedia(sina);
		mController.postShare(activity, SHARE_MEDIA.SINA, new ShareListener(action));
	}

	/**
	 * Weibo takes text alone, so title, text and link go into one line.
	 */
	public String getSinaContent(String title, String content, String url) {
		return StringUtils.formatString(title) + "：" + StringUtils.formatString(content) + " " + StringUtils.formatString(url);
	}

	private void addPlatforms(Activity activity) {
		String wxId = activity.getString(R.string.tencent_weixin_app_key);
		String wxSecret = activity.getString(R.string.tencent_weixin_app_secret);
		new UMWXHandler(activity, wxId, wxSecret).addToSocialSDK();
		UMWXHandler circle = new UMWXHandler(activity, wxId, wxSecret);
		circle.setToCircle(true);
		circle.addToSocialSDK();
		String qqId = activity.getString(R.string.tencent_qq_app_key);
		String qqKey = activity.getString(R.string.tencent_qq_app_secret);
		new UMQQSsoHandler(activity, qqId, qqKey).addToSocialSDK();
		new QZoneSsoHandler(activity, qqId, qqKey).addToSocialSDK();
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}
}
