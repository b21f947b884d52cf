/*
 * Holds an id, a join flag, and a share image, id and content, all parsed by Gson from the
 * annotated keys. Each field has a getter and setter pair, and toString renders the object back as
 * JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkinEndDaysEntity extends BaseEntity implements Serializable{
	
	@SerializedName("id")
	private long id;
	/**
	 * An int, so a missing key reads as 0.
	 */
	@SerializedName("is_join")
	private int is_join;
	@SerializedName("share_img")
	private String share_img;
	@SerializedName("share_id")
	private String share_id;
	@SerializedName("share_content")
	private String share_content;

	public void setId(long _id) {
		this.id = _id;
	}

	public long getId() {
		return this.id;
	}

	public void setIs_join(int _is_join) {
		this.is_join = _is_join;
	}

	public int getIs_join() {
		return this.is_join;
	}

	public void setShare_img(String _share_img) {
		this.share_img = _share_img;
	}

	public String getShare_img() {
		return this.share_img;
	}

	public void setShare_id(String _share_id) {
		this.share_id = _share_id;
	}

	public String getShare_id() {
		return this.share_id;
	}

	public void setShare_content(String _share_content) {
		this.share_content = _share_content;
	}

	public String getShare_content() {
		return this.share_content;
	}

	/**
	 * Null fields are left out, so an object with no share data gives JSON without those keys.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
