/*
 * Single-method callback interface that receives a Bundle and its Umeng SHARE_MEDIA platform.
 */
package com.app.http.service.iview;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IUMAuthListenerView {
	public void loginByUM(Bundle bundle, SHARE_MEDIA platform);
}
