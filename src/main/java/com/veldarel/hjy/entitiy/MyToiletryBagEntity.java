/*
 * Holds one product entry in public fields mapped from JSON keys, including ids, dates, usage
 * counters, brand data, an image path and descriptions.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class MyToiletryBagEntity extends BaseEntity{

	@SerializedName("id")
	public long id;
	@SerializedName("product_id")
	public long product_id;
	/**
	 * dateline is a long here, not the String that HomeAttentionEntity and HomeDynamicEntity use,
	 * so it must arrive as a JSON number.
	 */
	@SerializedName("dateline")
	public long dateline;
	@SerializedName("use_day")
	public int use_day;
	@SerializedName("up_val")
	public float up_val;
	@SerializedName("product_name")
	public String product_name;
	@SerializedName("brand_name")
	public String brand_name;
	@SerializedName("brand_id")
	public long brand_id;
	@SerializedName("img")
	public String img;
	@SerializedName("product_status")
	public int product_status;
	@SerializedName("description")
	public String description;
	@SerializedName("use_count")
	public int use_count;
	@SerializedName("head_description")
	public String head_description;//头部描述语
	
	public long crowd_id;//人群id
	public long catid;//类目id
	public int test_type;//测试类型 0 非测试 1 脸部 2手部
	@SerializedName("islipstick")
	public int islipstick;//是否是口红 0 不是 1 是
	public int ismask;//是否是面膜 0 不是 1 是
}
