/*
 * Gson model of a merchant: a name plus a list of MerchantInfo products.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WelfareMerchant extends BaseEntity implements Serializable {

	@SerializedName("name")
	private String name;

	@SerializedName("product")
	private ArrayList<MerchantInfo> product;
	
	public void setName(String _name){
		this.name = _name;
	}
	public String getName(){
		return name;
	}

	/**
	 * Returns the list itself, so caller changes show up in this object; it is null if the JSON
	 * had no product key.
	 */
	public ArrayList<MerchantInfo> getProduct() {
		return product;
	}

	public void setProduct(ArrayList<MerchantInfo> product) {
		this.product = product;
	}
}
