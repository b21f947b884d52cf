/*
 * Gson model for a test index response that maps the skintest, userinfo and category keys onto
 * fields. The list field is named categorys while its JSON key is category.
 */
package com.veldarel.hjy.tt;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestIndexEntity extends BaseEntity{

	@SerializedName("skintest")
	public IndexSkinTestEntity skintest;
	
	@SerializedName("userinfo")
	public UserInfoEntity userinfo;
	
	@SerializedName("category")
	public ArrayList<EffectTestCategoryEntity> categorys;
}
