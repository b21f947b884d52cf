/*
 * Holds one red packet record that Gson parses into public fields, plus three int state codes
 * declared as constants.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RedPacketsEntity extends BaseEntity implements Serializable{

	public static final int STATE_UNUSE = 0;// 未使用
	public static final int STATE_CANUSE = 1;// 可用
	public static final int STATE_CANUSE_SEL = 2;// 是否按钮是否是选中

	@SerializedName("id")
	public long id;
	/**
	 * A boxed Float, so it stays null when the key is missing instead of defaulting to 0.
	 */
	@SerializedName("money")
	public Float money;
	@SerializedName("condition")
	public String condition;
	@SerializedName("obj_id")
	public String obj_id;
	@SerializedName("obj_type")
	public int obj_type;
	/**
	 * Filled from the JSON key get_time even though the field is named start_time.
	 */
	@SerializedName("get_time")
	public String start_time;
	@SerializedName("over_time")
	public String over_time;
	@SerializedName("name")
	public String name;
	@SerializedName("min_goods_amount")
	public int min_goods_amount;
	@SerializedName("status")
	public int status;
	@SerializedName("text")
	public ArrayList<String> textRule;// 使用规则
}
