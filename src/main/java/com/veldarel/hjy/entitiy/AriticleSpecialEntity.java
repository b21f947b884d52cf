/*
 * Holds one record parsed from JSON by Gson, where each public field is filled from the key named
 * in its SerializedName annotation.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AriticleSpecialEntity extends BaseEntity{

	@SerializedName("id")
	public long id;
	@SerializedName("headimg")
	public String headimg;
	@SerializedName("nickname")
	public String nickname;
	@SerializedName("title")
	public String title;
	@SerializedName("img_path")
	public String img_path;
	@SerializedName("img")
	public String img;
	@SerializedName("background")
	public String background;
	@SerializedName("short_desc")
	public String short_desc;
	@SerializedName("uid")
	public long uid;
	@SerializedName("groupid")
	public long groupid;
	/**
	 * The article key holds a list of this same type, so Gson parses nested entries the same way,
	 * and each of them may carry its own article list; an absent key leaves the field null.
	 */
	@SerializedName("article")
	public ArrayList<AriticleSpecialEntity> article;
}
