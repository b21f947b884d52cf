/*
 * Wraps a total amount and its list of ChangeLogsEntity entries, both read from JSON by Gson; a
 * missing moneylogs key leaves the list null.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChangeMoneyEntity extends BaseEntity{
	@SerializedName("allmoney") 
	public float allmoney; 
	@SerializedName("moneylogs") 
	public ArrayList<ChangeLogsEntity> moneylogs; 
}
