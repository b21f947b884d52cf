/*
 * Gson model for one test diary row in the server's "data" array; toString renders the object back
 * to JSON.
 */
package com.veldarel.hjy.tt.mask.model;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaskTestDiaryEntity extends BaseEntity implements Serializable {
	@SerializedName("fid")
	public Long fid;
	@SerializedName("id")
	public long id;
	public Long catid;
	public int type;

	@SerializedName("skinrun_type")
	public String skinrun_type ;
	@SerializedName("product_name")
	public String product_name ;
	/**
	 * The Java name differs from the JSON key: skinrun_value is read from "skinrun_base", just as
	 * total_time is read from "time_long".
	 */
	@SerializedName("skinrun_base")
	public String skinrun_value;
	@SerializedName("comment_count")
	public String comment_count;
	@SerializedName("test_time")
	public String test_time ;
	@SerializedName("time_long")
	public String total_time;
	@SerializedName("brand_name")
	public String brand_name;
	@SerializedName("brand_status")
	public String brand_status;
	@SerializedName("publish_time")
	public String publish_time;

	@SerializedName("img")
	public String img;
	@SerializedName("dateline")
	public String[] dateline;
	@SerializedName("support_count")
	public String support_count;
	@SerializedName("title")
	public String title;
	/**
	 * Declared as Object, so Gson stores a JSON object here as a LinkedTreeMap, which the adapter
	 * reads for "thumb" and "title".
	 */
	@SerializedName("experience")
	public Object experience;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
