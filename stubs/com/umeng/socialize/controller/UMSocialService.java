// Stand-in for Umeng social's UMSocialService (not the real library). Share and third-party sign-in
// are services that are not rebuilt: a share goes nowhere and reports to its listener (200 when
// content was set for that platform), and sign-in answers with the one account this stand-in holds,
// under the keys each platform's user data has. Results arrive on the main thread, after the call.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	private static final int OK = 200;
	private static final int FAILED = 40000;

	/** The account that sign-in hands back on every platform. */
	private static final String accountId = "10001";
	private static final String accountName = "Stand-in user";
	private static final String accountAvatar = "";

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private final EnumSet<SHARE_MEDIA> signedIn = EnumSet.noneOf(SHARE_MEDIA.class);
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareMedia(BaseShareContent content) {
		contents.put(content.getTargetPlatform(), content);
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		final int code = contents.containsKey(platform) ? OK : FAILED;
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, code, entity);
			}
		});
	}

	public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		postShare(context, platform, listener);
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		signedIn.add(platform);
		final Bundle value = new Bundle();
		value.putString("uid", uid(platform));
		value.putString("access_token", token(platform));
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(value, platform);
			}
		});
	}

	/** The signed-in user's data, or a failure with no data before doOauthVerify. */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		final Map<String, Object> info;
		if (signedIn.contains(platform)) {
			info = new HashMap<String, Object>();
			info.put("uid", uid(platform));
			info.put("openid", uid(platform));
			info.put("unionid", uid(platform));
			info.put("access_token", token(platform));
			info.put("screen_name", accountName);
			info.put("nickname", accountName);
			info.put("profile_image_url", accountAvatar);
			info.put("headimgurl", accountAvatar);
			info.put("sex", 1);
			info.put("gender", platform == SHARE_MEDIA.QQ ? "男" : "1");
		} else {
			info = null;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(info == null ? FAILED : OK, info);
			}
		});
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		final int code = signedIn.remove(platform) ? OK : FAILED;
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(code, entity);
			}
		});
	}

	private static String uid(SHARE_MEDIA platform) {
		return platform.name().toLowerCase() + "_" + accountId;
	}

	private static String token(SHARE_MEDIA platform) {
		return "token_" + uid(platform);
	}
}
