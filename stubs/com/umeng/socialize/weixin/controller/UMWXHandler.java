// Stand-in for Umeng social's UMWXHandler (not the real library): WeChat sign-in and share handler,
// to a chat or, with setToCircle(true), to Moments.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(context, "com.tencent.mm", 1004);
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	@Override
	public int getRequestCode() {
		return toCircle ? super.getRequestCode() + 1 : super.getRequestCode();
	}
}
