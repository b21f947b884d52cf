/*
 * Carries a payment request out and its result back. The cart lines, address id, credit flag and
 * channel are set before sending, while the charge string, code_no and the order id come back.
 * Fields without SerializedName, such as charge, order_id and the share fields, still map under
 * their own names. toString serializes every non-null field with Gson, including the nested
 * CartOrderListInfo list and any fields inherited from BaseEntity.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CommitPayEntity extends BaseEntity implements Serializable{
	/**
	 * 	*@parem cart[]:如 cart[0]=1&cart[1]=2&cart[2]=5（数组）
	 *@parem goods_count[]:如goods_count[0]=1&goods_count[1]=2&...，个数与cart相同相应（数组）
	 *@param address_id 
	 *@param is_credit:是否使用积分，0不用，1用
	 *@param channel 支付客户端： 支付宝：alipay 
                    微信 ：wx
                    微信公众号：wx_pub
                    QQ：qq
      UPMP: 银联
	 */
	
	@SerializedName("cart")
	private ArrayList<CartOrderListInfo> cart;

	@SerializedName("address_id")
	private long address_id;
	
	@SerializedName("is_credit")
	private int is_credit;
	
	@SerializedName("channel")
	private String channel;
        
 	
 	/**
 	 * Kept as an opaque string under the key charge, since the field has no annotation.
 	 */
 	private String charge;//ping++订单
 	
 	@SerializedName("code_no")
 	public int code_no;
 	
 	private long order_id;//我们自己的订单ID
 	
 	/**
 	 * Starts as an empty string rather than null, so toString always emits a remark key unless a
 	 * caller sets it to null.
 	 */
 	public String remark = "";
 	
 	public String share_title;
 	public String share_content;
 	public String share_pic;
 	public long hb_id;
 	/**
 	 * small_money is a float that is 0 when never set, so toString writes 0 rather than leaving
 	 * the key out.
 	 */
 	public float small_money;
 	
 	public String packet_id;

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public void setIs_credit(int _is_credit) {
		this.is_credit = _is_credit;
	}
	
	public int getIs_credit() {
		return is_credit;
	}

	public void setAddress_id(long _address_id) {
		this.address_id = _address_id;
	}
	
	public long getAddress_id() {
		return address_id;
	}

	public void setCart(ArrayList<CartOrderListInfo> _cart) {
		this.cart = _cart;
	}
	
	public ArrayList<CartOrderListInfo> getCart() {
		return cart;
	}

	public void setChannel(String _channel) {
		this.channel = _channel;
	}
	public String getChannel() {
		return channel;
	}

	@Override
	public String toString() {
		  Gson gson=new Gson();
		  return gson.toJson(this); 
	}

	
}
