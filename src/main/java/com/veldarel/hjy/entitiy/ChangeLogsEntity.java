/*
 * Holds one money log entry from JSON: an amount, a remark and a dateline kept as the raw string
 * the server sends.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class ChangeLogsEntity {
	@SerializedName("money") 
	public float money; 
	@SerializedName("remark") 
	public String remark; 
	@SerializedName("dateline") 
	public String dateline; 

}
