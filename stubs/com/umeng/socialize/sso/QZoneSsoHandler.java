// Stand-in for Umeng social's QZoneSsoHandler (not the real library): QZone share handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(activity, "com.tencent.mobileqq");
	}
}
