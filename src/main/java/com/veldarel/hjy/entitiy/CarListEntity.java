/*
 * Holds a list of RedPacketsEntity entries, two amounts and a first entry read from JSON, plus
 * ids, order_id and type, which are mapped by their own field names.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CarListEntity extends BaseEntity implements Serializable{
	
	/**
	 * The JSON key return is a Java keyword, so the field is named returns and bound to the key by
	 * the annotation.
	 */
	@SerializedName("return")
	public ArrayList<RedPacketsEntity> returns;
	
	@SerializedName("number")
	public float number;

	@SerializedName("small_money")
	public float small_money;
	
	@SerializedName("firstData")
	public RedPacketsEntity firstData;
	/**
	 * ids starts as an empty list so callers can add to it without a null check, though a JSON ids
	 * key replaces that list.
	 */
	public ArrayList<Long> ids = new ArrayList<Long>();
	
	public long order_id;
	
	public int type;


}
