/*
 * Holds one record with user fields, counters, a nested HomeDynamicContentEntity and a
 * SkinTrainEntity, bound to JSON keys by @SerializedName and exposed through plain accessors.
 * Unlike its sibling classes it does not extend BaseEntity. As a Serializable class, its instances
 * can be written with Java serialization only if the content and train objects, when set, are
 * serializable too. toString renders the whole object as JSON, nested parts included.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeDynamicEntity implements Serializable
{
	@SerializedName("id")
    private long id;    
    @SerializedName("uid")
    private long uid;    
    @SerializedName("objtype")
    private int objtype;   
    @SerializedName("dateline")
    private String dateline; 
    @SerializedName("post_id")
    private long post_id;   
    @SerializedName("content")
    private HomeDynamicContentEntity content;  
    @SerializedName("nickname")
    private String nickname; 
    @SerializedName("headimg")
    private String headimg;
    
    @SerializedName("skin")
    private int skin;
    /**
     * praise_count is a public String, while comment_count is an int.
     */
    @SerializedName("praise_count")
    public String praise_count;
    @SerializedName("comment_count")
    private int comment_count; 
    @SerializedName("product_name")
    private String product_name; 
    /**
     * The key is credit while the field is credit2, as in HomeAttentionEntity, and there is a
     * getter but no setter.
     */
    @SerializedName("credit")
    private int credit2; 
    @SerializedName("train")
    private SkinTrainEntity train;
    
    @SerializedName("hasimg")
    private int hasimg;
    @SerializedName("groupid")
    private long groupid;
    
    /**
     * publisher has no accessors, so within this class only parsing and toString touch it.
     */
    @SerializedName("publisher")
    private String publisher;    
    
    
    
    
	public int getCredit2() {
		return credit2;
	}
	 public int getHasimg() {
			return hasimg;
		}
		public void setHasimg(int hasimg) {
			this.hasimg = hasimg;
		}
	public long getGroupid() {
			return groupid;
		}
		public void setGroupid(long groupid) {
			this.groupid = groupid;
		}
	public SkinTrainEntity getTrain() {
		return train;
	}

	public void setTrain(SkinTrainEntity train) {
		this.train = train;
	}
	
    
  public boolean isRefrash = false;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getObjtype() {
		return objtype;
	}

	public void setObjtype(int objtype) {
		this.objtype = objtype;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public long getPost_id() {
		return post_id;
	}

	public void setPost_id(long post_id) {
		this.post_id = post_id;
	}

	public HomeDynamicContentEntity getContent() {
		return content;
	}

	public void setContent(HomeDynamicContentEntity content) {
		this.content = content;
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

	public int getSkin() {
		return skin;
	}

	public void setSkin(int skin) {
		this.skin = skin;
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

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
    
    
    


}
