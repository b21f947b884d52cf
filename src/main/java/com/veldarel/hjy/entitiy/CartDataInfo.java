/*
 * Gathers the state of a checkout: the delivery address, the credit balance and the cap on usable
 * credit, the chosen cart lines, the paid orders and a flag for whether credit is applied. All of
 * it is reached through getters and setters or public fields, and toString dumps the whole object
 * as JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class CartDataInfo extends BaseEntity implements Serializable{

	private CartAddressInfo cartAddressInfo ;//当前收货地址
	private int creditAccount;//当前积分帐户余额
	public int current_credit;//当前可以使用积分上线量
	private ArrayList<CartListInfo> cartListInfos;//选购清单 

	private ArrayList<OrderListPay> orderListPays;//成功购买
	
	public int choose_credit; // 是否使用积分
	
	public ArrayList<OrderListPay> getOrderListPays() {
		return orderListPays;
	}
	public void setOrderListPays(ArrayList<OrderListPay> orderListPays) {
		this.orderListPays = orderListPays;
	}
	public int getCurrent_credit() {
		return current_credit;
	}
	public void setCurrent_credit(int current_credit) {
		this.current_credit = current_credit;
	}
	public int getCreditAccount() {
		return creditAccount;
	}
	public void setCreditAccount(int creditAccount) {
		this.creditAccount = creditAccount;
	}
	public CartAddressInfo getCartAddressInfo() {
		return cartAddressInfo;
	}
	public void setCartAddressInfo(CartAddressInfo cartAddressInfo) {
		this.cartAddressInfo = cartAddressInfo;
	}
	/**
	 * Creates and stores an empty list on the first call when none was set, so later calls return
	 * that same list and callers can add lines at once; setCartListInfos(null) brings this lazy
	 * creation back.
	 */
	public ArrayList<CartListInfo> getCartListInfos() {
		if (cartListInfos == null) {
			cartListInfos = new ArrayList<CartListInfo>();
			return cartListInfos;
		}
		
		return cartListInfos;
	}
	public void setCartListInfos(ArrayList<CartListInfo> cartListInfos) {
		this.cartListInfos = cartListInfos;
	}
	/**
	 * Serializes with a fresh Gson, which also walks fields inherited from BaseEntity and leaves
	 * out null fields, so an address that was never set does not appear.
	 */
	@Override
	public String toString() {
		  Gson gson=new Gson();
		  return gson.toJson(this); 
	}
	

}
