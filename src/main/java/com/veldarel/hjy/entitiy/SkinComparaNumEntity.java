/*
 * Holds water, oil and elasticity readings plus a uid, filled by Gson from the annotated keys and
 * read back through getter and setter pairs.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class SkinComparaNumEntity {
	/**
	 * Float fields default to 0 when their key is absent, so a missing reading cannot be told
	 * apart from a zero.
	 */
	@SerializedName("water")
	private float water;
	@SerializedName("oil")	
	private float oil;
	@SerializedName("elasticity")
	private float elasticity;
	@SerializedName("has_value")
	private int has_value;
	@SerializedName("uid")
	private long uid;
	
	
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public float getWater() {
		return water;
	}
	public void setWater(float water) {
		this.water = water;
	}
	public float getOil() {
		return oil;
	}
	public void setOil(float oil) {
		this.oil = oil;
	}
	public float getElasticity() {
		return elasticity;
	}
	public void setElasticity(float elasticity) {
		this.elasticity = elasticity;
	}
	
	
	
	
}
