/*
 * Holds the full detail of one tip-off item as parsed from JSON. It covers product data such as
 * name, price, image, ingredient and buy link, the poster's nickname and avatar, counters, status
 * and reason texts, and a comments list. All fields are public and there are no accessors, so
 * callers read and write them directly. Each annotation uses the fully qualified Gson name, which
 * works the same as an imported @SerializedName.
 */
package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

public class TipOffDetailEntity extends BaseEntity{

	@com.google.gson.annotations.SerializedName("ingredient")
	public String ingredient;
	@com.google.gson.annotations.SerializedName("view_count")
	public int view_count;
	@com.google.gson.annotations.SerializedName("uid")
	public long uid;
	@com.google.gson.annotations.SerializedName("neednumber")
	public int neednumber;
	@com.google.gson.annotations.SerializedName("comment_count")
	public int comment_count;
	/**
	 * A float, so a plain or quoted price such as 9.9 or "9.9" parses, but text with a currency
	 * sign makes the parse fail.
	 */
	@com.google.gson.annotations.SerializedName("price")
	public float price;
	@com.google.gson.annotations.SerializedName("nickname")
	public String nickname;
	@com.google.gson.annotations.SerializedName("headimg")
	public String headimg;
	@com.google.gson.annotations.SerializedName("orderpic")
	public String orderpic;
	@com.google.gson.annotations.SerializedName("detail")
	public String detail;
	@com.google.gson.annotations.SerializedName("content")
	public String content;
	@com.google.gson.annotations.SerializedName("id")
	public long id;
	@com.google.gson.annotations.SerializedName("buyurl")
	public String buyurl;
	@com.google.gson.annotations.SerializedName("product_id")
	public long product_id;
	@com.google.gson.annotations.SerializedName("source")
	public String source;
	@com.google.gson.annotations.SerializedName("join_count")
	public int join_count;
	@com.google.gson.annotations.SerializedName("name")
	public String name;
	@com.google.gson.annotations.SerializedName("imgurl")
	public String imgurl;
	@com.google.gson.annotations.SerializedName("praise_count")
	public int praise_count;
	@com.google.gson.annotations.SerializedName("status")
	public int status;
	@com.google.gson.annotations.SerializedName("isjoin")
	public int isjoin;
	@com.google.gson.annotations.SerializedName("dateline")
	public String dateline;
	@com.google.gson.annotations.SerializedName("ispraise")
	public int ispraise;
	@com.google.gson.annotations.SerializedName("refuse_reason")
	public String refuse_reason;
	@com.google.gson.annotations.SerializedName("reason")
	public String reason;
	/**
	 * Filled from the JSON key reply rather than comments, and left null when that key is missing.
	 */
	@com.google.gson.annotations.SerializedName("reply")
	public ArrayList<ActionCommentEntity> comments;
}
