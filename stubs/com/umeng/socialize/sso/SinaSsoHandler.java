// Stand-in for Umeng social's SinaSsoHandler (not the real library): Weibo sign-in handler; it is
// made without a context, so it reports no client installed.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	public SinaSsoHandler() {
		super(null, "com.sina.weibo");
	}
}
