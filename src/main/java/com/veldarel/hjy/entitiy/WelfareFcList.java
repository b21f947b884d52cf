/*
 * Gson model of one user entry in a list: uid, avatar, nickname, an int dateline, province and an
 * int looked-at flag, each with a getter and a setter.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WelfareFcList extends BaseEntity implements Serializable{

	@SerializedName("uid")
	private long uid;
	
	@SerializedName("headimg")
	private String headimg;
	
	@SerializedName("nickname")
	private String nickname;
	
	/**
	 * Parsed as an int here, while WelfareFreeList keeps dateline as a String.
	 */
	@SerializedName("dateline")
	private int dateline;

    @SerializedName("province")
    private String province;

    public int getIsLooked() {
        return isLooked;
    }

    public void setIsLooked(int isLooked) {
        this.isLooked = isLooked;
    }

    private int isLooked;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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
	public int getDateline() {
		return dateline;
	}
	public void setDateline(int dateline) {
		this.dateline = dateline;
	}
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
