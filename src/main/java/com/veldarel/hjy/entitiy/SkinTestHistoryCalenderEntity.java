/*
 * Holds a skin-test history response from Gson: status fields, a string list in data, and
 * HistoryTestDataEntity records in dayDetails.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SkinTestHistoryCalenderEntity implements Serializable {
	@SerializedName("uid")
	public int uid;
	@SerializedName("dateline")
	public String dateline;
	@SerializedName("action")
	public String action;
	@SerializedName("message")
	public String message;
	@SerializedName("code")
	public long code;
	@SerializedName("data")
	public ArrayList<String> data;

	@SerializedName("dayDetails")
	public ArrayList<HistoryTestDataEntity> dayDetails;

	/**
	 * Not annotated, so Gson binds it to a key named getType; it takes the values of the constants
	 * below.
	 */
	public int getType;// 0:获取日历，1：获取详情

	public static final int GET_CALENDAR = 0;
	public static final int GET_DETAIL = 1;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
