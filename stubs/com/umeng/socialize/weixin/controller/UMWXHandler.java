// Stand-in for Umeng social's UMWXHandler (not the real library): WeChat sign-in and share handler;
// whether a share goes to a chat or to Moments is the platform the service is given.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	public UMWXHandler(Context context, String appId, String appSecret) {
		super(context, "com.tencent.mm");
	}

	public void setToCircle(boolean toCircle) {
	}
}
