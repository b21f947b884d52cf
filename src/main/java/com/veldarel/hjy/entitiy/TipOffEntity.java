/*
 * Holds the summary of one tip-off item. It is filled either by Gson through the no-argument
 * constructor or by hand through the seven-value constructor.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class TipOffEntity extends BaseEntity{

	public @SerializedName("rule") String rule;
	public @SerializedName("neednumber") int neednumber;
	public @SerializedName("price") float price;
	public @SerializedName("comment_count") int comment_count;
	public @SerializedName("praise_count") int alltest_count;//评测人数（测试总数）
	/**
	 * Renamed mappings: name fills title and imgurl fills thumb, so code must use these field
	 * names, not the JSON keys.
	 */
	public @SerializedName("name") String title;
	public @SerializedName("imgurl") String thumb;
	public @SerializedName("id") long id;
	public @SerializedName("source") String source;
	public @SerializedName("join_count") int join_count;
	public @SerializedName("status") int status;
	public @SerializedName("dateline") String dateline;
	public @SerializedName("refuse_reason") String refuse_reason;

	/**
	 * Sets only id, thumb, title, alltest_count, comment_count, price and rule. neednumber,
	 * join_count and status stay 0, and source, dateline and refuse_reason stay null.
	 */
	public TipOffEntity(long id, String thumb, String title, int alltest_count, int comment_count, float price
						, String rule){
		this.id = id;
		this.thumb = thumb;
		this.title = title;
		this.alltest_count = alltest_count;
		this.comment_count = comment_count;
		this.price = price;
		this.rule = rule;
	}

	public TipOffEntity() {
	}

}
