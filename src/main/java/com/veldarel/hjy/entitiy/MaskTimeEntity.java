/*
 * Holds a startTime and endTime pair as longs, bound to same-named JSON keys, and prints itself as
 * JSON through a new Gson.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaskTimeEntity implements Serializable
{
	@SerializedName("startTime")
	public long startTime;
	@SerializedName("endTime")
	public long endTime;
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson( this );
	}
	
	
	
	
	
}
