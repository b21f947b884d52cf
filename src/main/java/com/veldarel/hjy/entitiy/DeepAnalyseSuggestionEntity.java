/*
 * Holds three text suggestions parsed from JSON under sports, skincare and diet; getters exist for
 * skincare and diet.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class DeepAnalyseSuggestionEntity {
	@SerializedName("sports")
	private String sports;

	@SerializedName("skincare")
	private String skincare;
	
	@SerializedName("diet")
	private String diet;

	public String getSkincare() {
		return skincare;
	}

	public String getDiet() {
		return diet;
	}

}
