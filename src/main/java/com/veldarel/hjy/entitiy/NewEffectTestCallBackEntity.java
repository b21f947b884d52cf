/*
 * Holds one returned record with three ids, a text label and an amount, and prints it back as JSON
 * through toString. money is kept as the exact string sent, so its decimal form survives, and
 * callers parse it before any arithmetic.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class NewEffectTestCallBackEntity extends BaseEntity {
	/**
	 * id : 1
	 * catid : 172
	 * text : 白色
	 * money : 0.00
	 * bag_id : 11
	 */
	@SerializedName("id")
	public long id;
	@SerializedName("catid")
	public long catid;
	@SerializedName("text")
	public String text;
	@SerializedName("money")
	public String money;
	@SerializedName("bag_id")
	public long bag_id;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
