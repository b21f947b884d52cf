/*
 * Form data for an expert application, read and written by Gson. It holds a name, value and type,
 * then the applicant's username, job and mobile number, and a postal address split into province,
 * city, area, street and region. Every field is private, with a getter and setter that store and
 * return the value unchanged, and toString renders all of it as JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyExpertEntity extends BaseEntity implements Serializable {

	@SerializedName("name")
	private String name;

	/**
	 * value and type are ints, so they read as 0 when the JSON omits them, while the String fields
	 * read as null.
	 */
	@SerializedName("value")
	private int value;

	@SerializedName("type")
	private int type;

	@SerializedName("username")
	private String username;

	@SerializedName("job")
	private String job;

	@SerializedName("province")
	private String province;

	@SerializedName("city")
	private String city;

	@SerializedName("area")
	private String area;

	@SerializedName("street")
	private String street;

	@SerializedName("region")
	private String region;

	/**
	 * Stored as a String, so leading zeros or a plus sign survive parsing.
	 */
	@SerializedName("mobile")
	private String mobile;
	
	public void setName(String _name){
		this.name = _name;
	}
	
	public String getName(){
		return name;
	}
	public void setValue(int _value){
		this.value = _value;
	}
	
	public int getValue(){
		return value;
	}
	public void setType(int _type){
		this.type = _type;
	}
	
	public int getType(){
		return type;
	}
	public void setUsername(String _username){
		this.username = _username;
	}
	
	public String getUsername(){
		return username;
	}
	public void setJob(String _job){
		this.job = _job;
	}
	
	public String getJob(){
		return job;
	}
	public void setProvince(String _province){
		this.province = _province;
	}
	
	public String getProvince(){
		return province;
	}
	public void setCity(String _city){
		this.city = _city;
	}
	
	public String getCity(){
		return city;
	}
	public void setArea(String _area){
		this.area = _area;
	}
	
	public String getArea(){
		return area;
	}
	public void setStreet(String _street){
		this.street = _street;
	}
	
	public String getStreet(){
		return street;
	}
	public void setRegion(String _region){
		this.region = _region;
	}
	
	public String getRegion(){
		return region;
	}
	public void setMobile(String _mobile){
		this.mobile = _mobile;
	}
	
	public String getMobile(){
		return mobile;
	}
	
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
