/*
 * Single-method callback interface that receives a field map and its Umeng SHARE_MEDIA platform.
 */
package com.app.http.service.iview;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface IUMDataListenerView {
	public void dataBackUM(Map<String, Object> info, SHARE_MEDIA platform);
}
