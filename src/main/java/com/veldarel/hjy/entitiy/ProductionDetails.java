/*
 * Holds product details read by Gson: id, name, price, description, thumbnail, counters, and water
 * readings before and after. Most fields have a getter and setter pair. joincount, water_before
 * and favorite_count have neither, and the three after readings have only getters. praise_count
 * alone is a public string, unlike the int counters next to it.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 产品详情 实体类
 */
public class ProductionDetails extends BaseEntity implements Serializable {

	/**
	 * gid is an int here, so a JSON value beyond the int range makes Gson fail, while classes that
	 * hold gid as a long accept it.
	 */
	@SerializedName("gid")
	private int gid;
	@SerializedName("name")
	private String name;
	@SerializedName("price")
	private float price;
	@SerializedName("description")
	private String description;
	@SerializedName("thumb")
	private String thumb;
	@SerializedName("joincount")
	private int joincount;
	@SerializedName("comment_count")
	private int comment_count;
	@SerializedName("praise_count")
	public String praise_count;
	@SerializedName("view_count")
	private int view_count;
	@SerializedName("water_before")
	private float water_before;

	@SerializedName("water_after1")
	private float water_after1;

	@SerializedName("water_after2")
	private float water_after2;

	@SerializedName("water_after3")
	private float water_after3;
	@SerializedName("favorite_count")
	private int favorite_count;
	public void setGid(int _gid) {
		this.gid=_gid;
	}
	public int getGid() {
		return gid;
	}
	public void setName(String _name) {
		this.name=_name;
	}
	public String getName() {
		return name;
	}
	
	public void setPrice(float _price) {
		this.price=_price;
	}
	public float getPrice() {
		return price;
	}
	public void setDescription(String _description) {
		this.description=_description;
	}
	public String getDescription() {
		return description;
	}
	
	public void setThumb(String _thumb) {
		this.thumb=_thumb;
	}
	public String getThumb() {
		return thumb;
	}
	public void setComment_count(int _comment_count) {
		this.comment_count=_comment_count;
	}
	public int getComment_count() {
		return comment_count;
	}
	public void setPraise_count(String _praise_count) {
		this.praise_count=_praise_count;
	}
	public String getPraise_count() {
		return praise_count;
	}
	public void setView_count(int _view_count) {
		this.view_count=_view_count;
	}
	public int getView_count() {
		return view_count;
	}

	/**
	 * Each after reading defaults to 0.0 when its key is absent, and callers cannot tell that
	 * apart from a real zero.
	 */
	public float getWater_after1() {
		return water_after1;
	}
	public float getWater_after2() {
		return water_after2;
	}
	public float getWater_after3() {
		return water_after3;
	}
}
