/*
 * Represents one order parsed by Gson: an id, the order and express numbers, a status code, a date
 * string and its list of goods. The fields are private and are read through getters, and only id
 * and dateline have setters. getGoods returns the list this object holds, so a caller that edits
 * the list changes this order.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderEntity extends BaseEntity implements Serializable{

	@SerializedName("id")
	private long id;
	@SerializedName("order_num1")
	private String order_num1;
	@SerializedName("express_num")
	private String express_num;
	@SerializedName("express_name")
	private String express_name;
	@SerializedName("order_status")
	private int order_status;
	@SerializedName("dateline")
	private String dateline;
	@SerializedName("goods")
	private ArrayList<GoodEntity> goods;
	
	public ArrayList<GoodEntity> getGoods() {
		return goods;
	}
	public void setId(long _id) {
		this.id=_id;
	}
	public long getId() {
		return id;
	}
	public String getOrder_num1() {
		return order_num1;
	}
	public String getExpress_name() {
		return express_name;
	}
	public String getExpress_num() {
		return express_num;
	}
	public int getOrder_status() {
		return order_status;
	}
	public void setDateline(String _dateline) {
		this.dateline=_dateline;
	}
	public String getDateline() {
		return dateline;
	}
}
