/*
 * Maps a product JSON object onto private fields by their SerializedName keys and exposes them
 * through getters, with setters only for the name and the praise count.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class BrandProductEntity {
	
	@SerializedName("product_name")
	private String product_name;
	
	@SerializedName("img_url")
	private String img_url;
	
	@SerializedName("product_id")
	private long product_id;

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getImg_url() {
		return img_url;
	}

	@SerializedName("test_count")
	private int test_count;
	
	/**
	 * praise_count is a public String while test_count is an int, so callers may touch it directly
	 * besides the accessors and must convert it before any arithmetic.
	 */
	@SerializedName("praise_count")
	public String praise_count;
	
	public int getTest_count() {
		return test_count;
	}

	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}
	
	
}
