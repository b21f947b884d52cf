/*
 * Describes one order line in a list: ids, image, title, date, price, goods count, market price
 * and credit fields, all mapped by Gson. select_status and cartAddressInfo carry no annotation.
 * Gson would still fill them from keys that match their field names. Some fields are public and
 * others are private behind accessors.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 待支付
 * 待收货 实体类
 */
public class OrderListPay extends BaseEntity implements Serializable {
	@SerializedName("order_id")
	public long order_id;
	/**
	 * The JSON key img fills this field, which is read through getThumbs. Searching for the key
	 * will not turn up the getter's name.
	 */
	@SerializedName("img")
	private String thumbs;
	@SerializedName("title")
	private String title;
	@SerializedName("dateline")
	private String dateline;
	@SerializedName("price")
	private float price;
	@SerializedName("obj_id")
	public long obj_id;
	@SerializedName("obj_status")
	public long obj_status;
	@SerializedName("goods_count")
	public int goods_count;
	@SerializedName("marketprice")
	public String marketprice;
	@SerializedName("is_credit")
	public int is_credit;//1表示属于0积分专区，0表示属于普通产品
	@SerializedName("credit")
	public String credit;
	private int select_status;

	public int getSelect_status() {
		return select_status;
	}

	public void setSelect_status(int select_status) {
		this.select_status = select_status;
	}


	public void setOrder_id(long _order_id) {
		this.order_id = _order_id;
	}
	public long getOrder_id() {
		return order_id;
	}

	public String getThumbs() {
		return thumbs;
	}
	public void setTitle(String _title) {
		this.title = _title;
	}
	public String getTitle() {
		return title;
	}
	public void setDateline(String _dateline) {
		this.dateline = _dateline;
	}
	public String getDateline() {
		return dateline;
	}

	public void setPrice(float _price) {
		this.price = _price;
	}
	public float getPrice() {
		return price;
	}
	private CartAddressInfo cartAddressInfo;
}
