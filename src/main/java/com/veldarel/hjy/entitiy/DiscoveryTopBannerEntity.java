/*
 * Holds a banner's option object and an integer objtype from JSON; objtype is 0 when the key is
 * absent.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class DiscoveryTopBannerEntity extends BaseEntity{
	@SerializedName("option")
	public DiscoveryTopBannerOptionEntity option;

	@SerializedName("objtype")
	public int objtype;
	
}
