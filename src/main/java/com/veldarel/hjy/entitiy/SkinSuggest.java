/*
 * Holds sports, skincare and diet suggestions that Gson parses; skincare and diet are nested
 * objects with content and an expiry window.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkinSuggest extends BaseEntity implements Serializable{
	
	@SerializedName("sports")
	public String sports;
	
	@SerializedName("skincare")
	public Skincare skincare;
	
	@SerializedName("diet")
	public Diet diet;
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	/**
	 * These are non-static inner classes, so each instance keeps a hidden reference to a
	 * SkinSuggest.
	 */
	public class Skincare implements Serializable{
		public Expire expire;
		public String content;
	}
	public class Diet implements Serializable{
		public Expire expire;
		public String content;
		public String img;
	}
	
	public class Expire implements Serializable{
		public String starttime;
		public String endtime;
	}

}
