/*
 * Carries an image path and a URL read from JSON through Gson; after parsing, only the URL can be
 * replaced, through setUrl.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class BannerEntity extends BaseEntity {

	@SerializedName("img_path")
	private String img_path;
	
	@SerializedName("url")
	private String url;

	public String getImg_path() {
		return img_path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String _url) {
		url = _url;
	}

	
}
