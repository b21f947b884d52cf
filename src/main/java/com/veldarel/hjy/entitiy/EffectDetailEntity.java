/*
 * Holds the full detail record parsed by Gson: the item itself, its product and brand, author and
 * user, water readings, counters, share text, and nested lists of test records, experiences and
 * praising users. Every field is public and read directly, with no accessors. toString turns the
 * record back into JSON with a fresh Gson, so values come out as they were read, with null fields
 * left out.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EffectDetailEntity {
	@SerializedName("id")
	public long id;
	@SerializedName("title")
	public String title;
	@SerializedName("dateline")
	public String dateline;
	@SerializedName("content")
	public String content;
	@SerializedName("img")
	public String img;
	/**
	 * The avg_water values and max_water are floats that default to 0 when their keys are missing,
	 * so an absent reading and a reading of 0 look the same.
	 */
	@SerializedName("avg_water1")
	public float avg_water1;
	@SerializedName("max_water")
	public float max_water;
	@SerializedName("begin_time")
	public long begin_time;
	/**
	 * comment_count and praise_count arrive as strings while test_count and view_count are ints,
	 * so the string counts must be parsed before any arithmetic.
	 */
	@SerializedName("comment_count")
	public String comment_count;
	@SerializedName("function")
	public ArrayList<UploadEffectTestRecordEntity> function;
	/**
	 * The JSON key experience maps to the plural field experiences; the annotation fixes the key,
	 * so renaming the field leaves parsing intact.
	 */
	@SerializedName("experience")
	public ArrayList<WriteExperienceRecord_> experiences;

	@SerializedName("product_id")
	public long product_id;
	@SerializedName("product_name")
	public String product_name;
	@SerializedName("product_status")
	public int product_status;
	
	@SerializedName("brand_id")
	public long brand_id;
	@SerializedName("brand_name")
	public String brand_name;
	@SerializedName("brand_status")
	public int brand_status;

    @SerializedName("author_nick")  
    public String author_nick;
    @SerializedName("author_img")
    public String author_img;
    @SerializedName("uid")
    public long uid;
    @SerializedName("status")
    public int status;
    
    @SerializedName("user")
    public DetailUserEntity user;    
    @SerializedName("skinrun_base")
    public float skinrun_base;
    @SerializedName("praiseuser")
    public ArrayList<Praiseuser> praiseuser;    
    @SerializedName("post_id")
    public long post_id;
    @SerializedName("bag_id")
    public long bag_id;
    @SerializedName("short_desc")
    public String short_desc;    
    
    @SerializedName("isfollow")
    public int isfollow;// 0:no follow, 1:followed
    
    @SerializedName("avg_water2")
    public float avg_water2;
    
    @SerializedName("avg_water3")
    public float avg_water3;
    
    @SerializedName("text1")
    public String text1;
    
    @SerializedName("text2")
    public String text2;
    
    @SerializedName("text3")
    public String text3;
    
    @SerializedName("praise_count")
    public String praise_count;
    
    @SerializedName("share_title")
    public String share_title;
    
    @SerializedName("share_content")
    public String share_content;
    
    @SerializedName("test_count")
    public int test_count;
    
    @SerializedName("praise_status")
    public int praise_status;
    
    @SerializedName("view_count")
    public int view_count;
    
    /**
     * Has no SerializedName, so Gson matches the key isShow; a plain new Gson() ignores Expose, so
     * toString writes it like any other field, and it stays false unless set.
     */
    @Expose
    public boolean isShow;
    
    @Override
	public String toString() {
	    Gson gson=new Gson();
	    return gson.toJson(this);
	}

}
