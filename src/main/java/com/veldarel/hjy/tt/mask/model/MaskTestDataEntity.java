/*
 * Gson maps the server's data object onto these fields. The JSON keys differ from some field
 * names: "note_count" fills diary_count, "bag_count" fills mask_count, and "list" holds the tested
 * products.
 */
package com.veldarel.hjy.tt.mask.model;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MaskTestDataEntity extends BaseEntity implements Serializable {
	@SerializedName("id")
	public Long id;
	@SerializedName("note_count")
	public String diary_count;//日记次数
	@SerializedName("bag_count")
	public String mask_count; //面膜次数
	@SerializedName("test_count")
	public String test_count; //测试次数
	@SerializedName("title")
	public String title;//分类名称
	@SerializedName("list")
	public ArrayList<MaskTestEntity> maskTestDataLists;
	@SerializedName("catid")
	public Long catid;
}
