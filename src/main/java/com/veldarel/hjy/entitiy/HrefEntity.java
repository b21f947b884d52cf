/*
 * Holds a JSON object's id, url and type as public fields without accessors.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class HrefEntity extends BaseEntity 
{
	@SerializedName("id")
    public long id;   
    @SerializedName("url")
    public String url;   
    @SerializedName("type")
    public int type;

}
