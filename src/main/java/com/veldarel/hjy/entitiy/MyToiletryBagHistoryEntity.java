/*
 * Carries a response with code, message and action fields, an id, name and dateline, a list of
 * strings and a list of HistoryEffctTestDataEntity day details, and prints itself as JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyToiletryBagHistoryEntity {

	/**
	 * These constants are static, so Gson neither parses nor prints them.
	 */
	public static final int GET_CALENDAR = 0;
	public static final int GET_DETAIL = 1;
	@SerializedName("dateline")
	public String dateline;
	@SerializedName("name")
	public String name;
	@SerializedName("data")
	public ArrayList<String> data;
	@SerializedName("dayDetails")
	public ArrayList<HistoryEffctTestDataEntity> dayDetails;
	@SerializedName("code")
	public long code;
	@SerializedName("id")
	public long id;
	@SerializedName("action")
	public String action;
	@SerializedName("message")
	public String message;
	/**
	 * getType is an int field, not a method, and without an annotation a default Gson binds it to
	 * the key getType.
	 */
	public int getType;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson( this );
	}
}
