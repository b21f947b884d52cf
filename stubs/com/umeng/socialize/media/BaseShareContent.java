// Stand-in for Umeng social's share content (not the real library): the content of a share on one
// platform. The share goes nowhere, so title, text, link and image are not kept.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
	private final SHARE_MEDIA platform;

	protected BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public SHARE_MEDIA getTargetPlatform() {
		return platform;
	}

	public void setTitle(String title) {
	}

	public void setShareContent(String content) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void setShareImage(UMImage image) {
	}
}
