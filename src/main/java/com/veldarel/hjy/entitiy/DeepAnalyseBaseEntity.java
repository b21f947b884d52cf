/*
 * Holds the base skin figures of an analysis read from JSON: an integer age and two string
 * descriptors, each with a getter and setter. A missing skin_age key leaves the age at 0, which
 * looks the same as a real age of 0.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class DeepAnalyseBaseEntity {

	@SerializedName("skin_age")
	private int skin_age;

	@SerializedName("skin_type")
	private String skin_type;

	@SerializedName("skin_state")
	private String skin_state;

	public int getSkin_age() {
		return skin_age;
	}

	public void setSkin_age(int age) {
		skin_age = age;
	}

	public String getSkin_type() {
		return skin_type;
	}

	public void setSkin_type(String type) {
		skin_type = type;
	}

	public String getSkin_state() {
		return skin_state;
	}

	public void setSkin_state(String skin_state) {
		this.skin_state = skin_state;
	}

}
