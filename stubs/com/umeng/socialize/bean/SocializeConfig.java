// Stand-in for Umeng social's SocializeConfig (not the real library): sign-in is not rebuilt, so
// no activity result belongs to a sign-in handler and none is found for a request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	private static final SocializeConfig CONFIG = new SocializeConfig();

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
