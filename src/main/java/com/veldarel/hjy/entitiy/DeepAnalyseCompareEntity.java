/*
 * Groups two DeepAnalyseValueEntity readings parsed from JSON, one under lastweek and one under
 * sameage; either is null when its key is absent.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class DeepAnalyseCompareEntity {

	@SerializedName("lastweek")
	private DeepAnalyseValueEntity lastweek;

	@SerializedName("sameage")
	private DeepAnalyseValueEntity sameage;

	public DeepAnalyseValueEntity getLastweek() {
		return lastweek;
	}

	public DeepAnalyseValueEntity getSameage() {
		return sameage;
	}

}
