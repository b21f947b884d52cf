/*
 * Holds the parts of an order price as static fields shared by the whole process. yunfei starts at
 * 5.0. Static fields are left out by Java serialization and by Gson.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class OrderComfirmedRMBInfo extends BaseEntity implements Serializable {
	public static float goods_price;
	public static float hb_value;
	public static float yunfei=5.0f;
	public static float charge_v;
	public static float save_value_hb;
	public static float save_value_charge;
	public static float save_value_yunfei;
}
