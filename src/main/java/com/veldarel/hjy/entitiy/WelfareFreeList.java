/*
 * Gson model of one user in a list: record id, uid, avatar, nickname, a string dateline and a
 * group id, each with a setter and a getter.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WelfareFreeList extends BaseEntity implements Serializable {

	@SerializedName("id")
	private long id;
	
	@SerializedName("uid")
	private long uid;
	
	@SerializedName("headimg")
	private String headimg;
	
	@SerializedName("nickname")
	private String nickname;
	
	/**
	 * Held as a String, so any date text passes through as given.
	 */
	@SerializedName("dateline")
	private String dateline;
	
	@SerializedName("groupid")
	private int groupid;
	
	public void setId(long _id){
		this.id = _id;
	}
	public long getId(){
		return id;
	}
	public void setUid(long _uid){
		this.uid = _uid;
	}
	public long getUid(){
		return uid;
	}
	public void setHeadimg(String _headimg){
		this.headimg = _headimg;
	}
	public String getHeadimg(){
		return headimg;
	}
	public void setNickname(String _nickname){
		this.nickname = _nickname;
	}
	public String getNickname(){
		return nickname;
	}
	public void setDateline(String _dateline){
		this.dateline = _dateline;
	}
	public String getDateline(){
		return dateline;
	}
	public void setGroupid(int _groupid){
		this.groupid = _groupid;
	}
	public int getGroupid(){
		return groupid;
	}
	
	/**
	 * Serializes with a fresh default Gson, giving keys such as uid, headimg and groupid.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
