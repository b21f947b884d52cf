/*
 * Carries one product record that Gson parses from JSON, with each field bound to the key in its
 * SerializedName. It extends BaseEntity, so the inherited fields travel with it. Most values go
 * through getter and setter pairs, but the praise count and the average water fields are public
 * and can be read directly. toString turns the whole object back into JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductionRelatedEntity extends BaseEntity implements Serializable{
	@SerializedName("gid")
	private int gid;
	@SerializedName("bid")
	private int bid;
	@SerializedName("name")
	private String name;
	@SerializedName("price")
	private float price;
	@SerializedName("description")
	private String description;
	/**
	 * The JSON key is thumbs while the field and its accessors use thumb, so the annotation value,
	 * not the field name, decides what gets parsed.
	 */
	@SerializedName("thumbs")
	private String thumb;
	@SerializedName("comment_count")
	private int comment_count;
	/**
	 * Kept as a String, unlike the int counters; Gson fills it from either a JSON string or a JSON
	 * number.
	 */
	@SerializedName("praise_count")
	public String praise_count;
	@SerializedName("favorite_count")
	private int favorite_count;
	@SerializedName("view_count")
	private int view_count;
	@SerializedName("joincount")
	private int joincount;
	@SerializedName("isfavorite")
	private int isfavorite;
	/**
	 * A plain new Gson() ignores Expose, so this field is still read and written under the key
	 * collectedId.
	 */
	@Expose
	private int collectedId;//收藏的id 用来删除使用
	
	
	@SerializedName("avg_water_after1")
	public float avg_water_after1;
	@SerializedName("avg_water_after2")
	public float avg_water_after2;
	@SerializedName("avg_water_after3")
	public float avg_water_after3;
	
	@SerializedName("water_before")
	private float water_before;
	@SerializedName("water_after1")
	private float water_after1;
	@SerializedName("water_after2")
	private float water_after2;
	@SerializedName("water_after3")
	private float water_after3;
	
	
	
	
	public int getBid() {
		return bid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public int getisfavorite() {
		return isfavorite;
	}

	public void setisfavorite(int isfavorite) {
		this.isfavorite = isfavorite;
	}

	public void setGid(int _gid) {
		this.gid = _gid;
	}
	
	public int getGid() {
		return this.gid;
	}		
	public void setName(String _name) {
		this.name = _name;
	}
	
	public String getName() {
		return this.name;
	}		
	public void setPrice(float _price) {
		this.price = _price;
	}
	
	public float getPrice() {
		return this.price;
	}	

	public void setDescription(String _description) {
		this.description = _description;
	}
	
	public String getDescription() {
		return this.description;
	}		
	public void setThumb(String _thumb) {
		this.thumb = _thumb;
	}
	
	public String getThumb() {
		return this.thumb;
	}		
	public void setComment_count(int _comment_count) {
		this.comment_count = _comment_count;
	}
	
	public int getComment_count() {
		return this.comment_count;
	}		
	public void setPraise_count(String _praise_count) {
		this.praise_count = _praise_count;
	}
	
	public String getPraise_count() {
		return this.praise_count;
	}	
	public void setView_count(int _view_count) {
		this.view_count = _view_count;
	}
	public int getView_count() {
		return this.view_count;
	}
	public float getAvg_water_after3() {
		return avg_water_after3;
	}

	public float getWater_after1() {
		return water_after1;
	}

	public float getWater_after2() {
		return water_after2;
	}

	public float getWater_after3() {
		return water_after3;
	}

	/**
	 * Builds a fresh Gson on each call and writes every non-transient field, inherited ones
	 * included; null fields are left out, so an unset name or description has no key.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
}
