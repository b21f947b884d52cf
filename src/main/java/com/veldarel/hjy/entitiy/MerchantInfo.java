/*
 * Holds a gid, name and thumbs string parsed from the same-named JSON keys, each with a getter and
 * setter, and toString renders it back as JSON with a new Gson. MzzArticleDetails.Product reads
 * the same three keys into public fields.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantInfo extends BaseEntity implements Serializable {
	
	@SerializedName("gid")
    private long gid;    
	public long getGid() {
		return gid;
	}
	public void setGid(long gid) {
		this.gid = gid;
	}
	@SerializedName("name")
    private String name;  
    @SerializedName("thumbs")
    private String thumbs;  
    
    public void setName( String _name )
    {
    	name = _name;           	
    }     
    public String getName()
    {
    	return name;              	
    }
    
    public void setThumbs( String _thumbs )
    {
    	thumbs = _thumbs;           	
    }     
    public String getThumbs()
    {
    	return thumbs;              	
    }
    
    @Override
    public String toString() {
    	Gson gson = new Gson();
    	return gson.toJson(this);     	
    }

}
