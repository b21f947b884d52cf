/*
 * Pairs a cart entry id with a quantity for an order request. Values go in through setters and
 * come out as JSON from toString, where Gson uses the field names id, cart_id and goods_count as
 * keys.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;

public class CartOrderListInfo implements Serializable {
/*
 	*@parem cart[]:如 cart[0]=1&cart[1]=2&cart[2]=5
	*@parem goods_count[]:如goods_count[0]=1&goods_count[1]=2&...，个数与cart相同相应
 */
	private long id;
	private long cart_id;
	private int goods_count;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCart_id(long _cart_id) {
		this.cart_id = _cart_id;
	}

	public void setGoods_count(int _goods_count) {
		this.goods_count = _goods_count;
	}
	@Override
	public String toString() {
		  Gson gson=new Gson();
		  return gson.toJson(this); 
	}

	
}
