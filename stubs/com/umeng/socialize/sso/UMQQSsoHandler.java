// Stand-in for Umeng social's UMQQSsoHandler (not the real library): QQ sign-in and share handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(activity, "com.tencent.mobileqq");
	}
}
