/*
 * Holds two SkinComparaNumEntity values that Gson fills from the keys same_age and
 * compare_2_lastweek; no accessors are declared.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class SkinComparaEntity{
	
	@SerializedName("same_age")
	private SkinComparaNumEntity same_age;
	@SerializedName("compare_2_lastweek")
	private SkinComparaNumEntity compare_2_lastweek;
}
