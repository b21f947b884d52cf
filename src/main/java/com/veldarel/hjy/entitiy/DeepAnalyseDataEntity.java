/*
 * Acts as the root of an analysis result: Gson fills a part string and five nested objects,
 * holding the base figures, the last test, the comparison, the charts and the suggestions, each
 * from its own key. Callers reach the nested objects through getters, and any of them is null when
 * its key is missing, so check each one before use.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class DeepAnalyseDataEntity {

	@SerializedName("part")
	private String part;

	@SerializedName("base")
	private DeepAnalyseBaseEntity base;

	@SerializedName("lasttest")
	private DeepAnalyseLastEntity lasttest;

	@SerializedName("compare")
	private DeepAnalyseCompareEntity compare;

	@SerializedName("charts")
	private DeepAnalyseChartEntity charts;

	@SerializedName("suggest")
	private DeepAnalyseSuggestionEntity suggest;

	public DeepAnalyseBaseEntity getBase() {
		return base;
	}

	public void setBase(DeepAnalyseBaseEntity base) {
		this.base = base;
	}

	public DeepAnalyseLastEntity getLasttest() {
		return lasttest;
	}

	public DeepAnalyseCompareEntity getCompare() {
		return compare;
	}

	public DeepAnalyseChartEntity getCharts() {
		return charts;
	}

	public DeepAnalyseSuggestionEntity getSuggest() {
		return suggest;
	}

}
