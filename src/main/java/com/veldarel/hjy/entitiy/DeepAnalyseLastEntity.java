/*
 * Pairs the date of the latest test, kept as the raw JSON string, with its DeepAnalyseValueEntity
 * reading; both can be read and replaced.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class DeepAnalyseLastEntity {

	@SerializedName("date")
	private String date;
	@SerializedName("value")
	private DeepAnalyseValueEntity value;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public DeepAnalyseValueEntity getValue() {
		return value;
	}

	public void setValue(DeepAnalyseValueEntity value) {
		this.value = value;
	}

}
