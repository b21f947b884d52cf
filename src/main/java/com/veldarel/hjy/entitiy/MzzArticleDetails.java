/*
 * Holds a record with url, title, short_desc, content, counters and user fields, plus lists of
 * Product entries and MzzArticleDetailsTags, all as public fields bound to JSON keys. toString
 * prints the whole tree as JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MzzArticleDetails extends BaseEntity implements Serializable {
	
	/**
	 * id, uid and groupid are boxed types, so they stay null when their keys are absent, and
	 * unboxing them into a long or int then throws NullPointerException.
	 */
	@SerializedName("id")
    public Long id;    
    @SerializedName("uid")
    public Long uid;    
    @SerializedName("groupid")
    public Integer groupid;
	@SerializedName("url")
    public String url;  
    @SerializedName("title")
    public String title;  
    @SerializedName("praise_count")
    public String praise_count;
    @SerializedName("comment_count")
    public String comment_count;  
    @SerializedName("short_desc")
    public String short_desc;  
    @SerializedName("img_path")
    public String img_path; 
    @SerializedName("headimg")
    public String headimg;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("ispraise")
    public String ispraise;
	@SerializedName("product")
    public ArrayList<Product> products;
    /**
     * Product reads the same gid, name and thumbs keys as MerchantInfo.
     */
    public class Product implements Serializable {
		@SerializedName("gid")
	    public long gid;
	    @SerializedName("name")
	    public  String name;
	    @SerializedName("thumbs")
	    public String thumbs;  
    }
    
    @SerializedName("tags")
    public ArrayList<MzzArticleDetailsTags> tags;
    @SerializedName("content")
    public String content;
    
    
    
    @Override
    public String toString() {
    	Gson gson = new Gson();
    	return gson.toJson(this);     	
    }

}
