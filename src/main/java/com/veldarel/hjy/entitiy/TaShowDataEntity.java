/*
 * Carries one shown item from JSON: image, date, brand, product name, content and function,
 * counters, the flags isfavorite and ispraise, object and info-center types, a price, and three
 * water_after readings. Gson fills the fields through their @SerializedName keys. view_count and
 * praise_count are public Strings, while comment_count and collect_count are ints. Setters let
 * callers change the flags and counts after parsing.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaShowDataEntity extends BaseEntity implements Serializable {

	@SerializedName("id")
	private int id;
	@SerializedName("img")
	private String img;
	@SerializedName("dateline")
	private String dateline;
	@SerializedName("brand_name")
	private String brand_name;
	@SerializedName("good_name")
	private String good_name;
	@SerializedName("content")
	private String content;
	@SerializedName("function")
	private String function;
	@SerializedName("comment_count")
	private int comment_count;
	@SerializedName("collect_count")
	private int collect_count;
	@SerializedName("isfavorite")
	private int isfavorite;
	@SerializedName("ispraise")
	private int ispraise;
	@SerializedName("hasimg")
	private int hasimg;
	@SerializedName("objtype")
	private int objtype;
	@SerializedName("info_center_type")
	private int info_center_type;
	/**
	 * These three float readings have getters only, so they come solely from parsing, and an
	 * absent key leaves 0.0f.
	 */
	@SerializedName("water_after1")
	private float water_after1;
	@SerializedName("water_after2")
	private float water_after2;
	@SerializedName("water_after3")
	private float water_after3;
	/**
	 * Kept as Strings, so a JSON number such as 12 arrives as "12"; compare these as text or parse
	 * them first.
	 */
	public @SerializedName("view_count") String view_count;
	public @SerializedName("praise_count") String praise_count;

	/**
	 * test uid
	 */
	@Expose
	private int uid;

	/**
	 * The price arrives as text, so any formatting the server includes is kept exactly as sent.
	 */
	@SerializedName("price")
	private String price;

	public int getHasimg() {
		return hasimg;
	}

	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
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

	public int getObjtype() {
		return objtype;
	}

	public void setObjtype(int objtype) {
		this.objtype = objtype;
	}

	public int getInfo_center_type() {
		return info_center_type;
	}

	public void setInfo_center_type(int info_center_type) {
		this.info_center_type = info_center_type;
	}

	public int getIsfavorite() {
		return isfavorite;
	}

	public void setIsfavorite(int isfavorite) {
		this.isfavorite = isfavorite;
	}

	public int getComment_count() {

		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public int getIspraise() {
		return ispraise;
	}

	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}
}
