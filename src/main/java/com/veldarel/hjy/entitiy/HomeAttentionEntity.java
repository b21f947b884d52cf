/*
 * Holds one record parsed from JSON by Gson, with ids, user fields, counters, product data and
 * nested AttentionContentEntity and SkinTrainEntity objects; each annotated field is filled from
 * the key named in its @SerializedName. The accessors only read and write those fields, with no
 * checks or conversion, so callers get exactly the values the JSON held. isShow is the one field
 * without a key name, and it can be set after parsing through either of two setters.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeAttentionEntity extends BaseEntity {
	
    @SerializedName("id")
    private long id;    
    @SerializedName("uid")
    private String uid;  
    @SerializedName("post_id")
    private long post_id;  
    @SerializedName("nickname")
    private String nickname;  
    @SerializedName("headimg")
    private String headimg;  
    @SerializedName("skin")
    private String skin;  
    @SerializedName("regions")
    private String regions;  
    @SerializedName("dateline")
    private String dateline;  
    /**
     * praise_count is a public String, while comment_count and view_count are ints, so arithmetic
     * on it needs parsing first, and code can also write it directly without the setter.
     */
    @SerializedName("praise_count")
    public String praise_count;
    @SerializedName("comment_count")
    private int comment_count;  
    @SerializedName("view_count")
    private int view_count;  
    /**
     * ispraise, isfollow and isfavorite are ints, not booleans, so they hold the numeric values
     * from the JSON as they are.
     */
    @SerializedName("ispraise")
    private int ispraise;
    @SerializedName("isfollow")
    private int isfollow;
    @SerializedName("isfavorite")
    private int isfavorite;
    @SerializedName("objtype")
    private int objtype;
    /**
     * content is a nested object parsed into AttentionContentEntity, and it stays null when the
     * key is missing from the JSON.
     */
    @SerializedName("content")
    private AttentionContentEntity content;
    @SerializedName("product_name")
    private String product_name;  
    @SerializedName("brand_name")
    private String brand_name;  
    @SerializedName("price")
    private double price;    
    @Expose
	private boolean isShow;
    @SerializedName("train")
    private SkinTrainEntity train;
    @SerializedName("hasimg")
    private int hasimg;
    /**
     * The JSON key is credit but the field and its accessors are named credit2, so renaming the
     * field does not affect parsing, while changing the annotation does.
     */
    @SerializedName("credit")
    private int credit2;
    @SerializedName("groupid")
    private long groupid;
    
    
    
    
    
	public SkinTrainEntity getTrain() {
		return train;
	}

	public void setTrain(SkinTrainEntity train) {
		this.train = train;
	}

	public int getHasimg() {
		return hasimg;
	}

	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
	}

	public int getCredit2() {
		return credit2;
	}

	public void setCredit2(int credit2) {
		this.credit2 = credit2;
	}

	public long getGroupid() {
		return groupid;
	}

	public void setGroupid(long groupid) {
		this.groupid = groupid;
	}

	/**
	 * setIsShow and setShow both write the same isShow field, so callers may use either one, and
	 * isShow() reads it back.
	 */
	public void setIsShow( boolean isShow ) {
		this.isShow = isShow;
	}
	
	public int getObjtype() {
		return objtype;
	}
	public void setObjtype(int objtype) {
		this.objtype = objtype;
	}
	public int getView_count() {
		return view_count;
	}
	public void setView_count(int view_count) {
		this.view_count = view_count;
	}
	public String getUid() {
		return uid;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getSkin() {
		return skin;
	}
	public void setSkin(String skin) {
		this.skin = skin;
	}
	public String getRegions() {
		return regions;
	}
	public void setRegions(String regions) {
		this.regions = regions;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getPraise_count() {
		return praise_count;
	}
	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}
	public int getComment_count() {
		return comment_count;
	}
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	public int getIspraise() {
		return ispraise;
	}
	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}
	public int getIsfavorite() {
		return isfavorite;
	}
	public void setIsfavorite(int isfavorite) {
		this.isfavorite = isfavorite;
	}
	public AttentionContentEntity getContent() {
		return content;
	}
	public void setContent(AttentionContentEntity content) {
		this.content = content;
	}
	public int getIsfollow() {
		return isfollow;
	}
	public void setIsfollow(int isfollow) {
		this.isfollow = isfollow;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public long getPost_id() {
		return post_id;
	}

	public void setPost_id(long post_id) {
		this.post_id = post_id;
	} 
	
	
    


   

}
