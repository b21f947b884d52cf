/*
 * Maps face and hand readings from their JSON keys: for each, an area string, oil, elasticity and
 * water floats and a lastday string. Every field is private with no accessors, so only reflective
 * tools such as Gson can set or read them.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class LastSkinRecordEntity 
{

	@SerializedName( "face_area" )
	private String face_area;
	@SerializedName( "face_oil" )
	private float face_oil;
	@SerializedName( "face_elasticity" )
	private float face_elasticity;
	@SerializedName( "face_water" )
	private float face_water;
	@SerializedName( "hand_area" )
	private String hand_area;
	@SerializedName( "hand_oil" )
	private float hand_oil;
	@SerializedName( "hand_elasticity" )
	private float hand_elasticity;
	@SerializedName( "hand_water" )
	private float hand_water;
	@SerializedName( "face_lastday" )
	private String face_lastday;
	@SerializedName( "hand_lastday" )
	private String hand_lastday;
}
