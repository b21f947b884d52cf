/*
 * Holds a seller's product detail that Gson parses, with each field bound to the key in its
 * SerializedName. capacity and event_url can only be read, the others have getter and setter
 * pairs, and toString renders the object as JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SellerProDetailEntity extends BaseEntity implements Serializable{

	@SerializedName("gid")
	private long gid;
	@SerializedName("bid")
	private long bid;
	@SerializedName("brand_name")
	private String brand_name;
	@SerializedName("name")
	private String name;
	@SerializedName("content")
	private String content;
	/**
	 * Stored as a double, while ProductionRelatedEntity keeps its price as a float.
	 */
	@SerializedName("price")
	private double price;
	@SerializedName("capacity")
	private String capacity;
	@SerializedName("event_url")
	private String event_url;
	/**
	 * Has no SerializedName, so Gson matches the key thumb; the plain Gson in toString ignores
	 * Expose and still writes this list.
	 */
	@Expose
	private ArrayList<String> thumb;

	
	
	
	public String getEvent_url() {
		return event_url;
	}
	public void setGid(long _gid) {
		this.gid = _gid;
	}
	
	public long getGid() {
		return this.gid;
	}		
	public void setBid(long _bid) {
		this.bid = _bid;
	}
	
	public long getBid() {
		return this.bid;
	}		
	public void setBrand_name(String _brand_name) {
		this.brand_name = _brand_name;
	}
	
	public String getBrand_name() {
		return this.brand_name;
	}		
	public void setName(String _name) {
		this.name = _name;
	}
	
	public String getName() {
		return this.name;
	}		
	public void setContent(String _content) {
		this.content = _content;
	}
	
	public String getContent() {
		return this.content;
	}		
	public void setPrice(double _price) {
		this.price = _price;
	}
	
	public double getPrice() {
		return this.price;
	}		
	public String getCapacity() {
		return capacity;
	}
	
	public void setThumb(ArrayList<String> _thumb) {
		this.thumb = _thumb;
	}
	
	public ArrayList<String> getThumb() {
		return this.thumb;
	}		

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
