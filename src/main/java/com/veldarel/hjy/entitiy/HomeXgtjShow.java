/*
 * Holds one item of the show array nested inside HomeDiscoveryXgtj: an id, thumb, type and hasimg,
 * each bound to its JSON key by @SerializedName and reached through plain accessors. toString
 * rebuilds the JSON with a fresh Gson instance, which leaves out null fields such as a missing
 * thumb.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeXgtjShow extends BaseEntity implements Serializable {
	@SerializedName("id")
    private long id;      
   
    @SerializedName("thumb")
    private String thumb;    
    @SerializedName("type")
    private int type;   
    
    @SerializedName("hasimg")
    private int hasimg;
	public int getHasimg() {
		return hasimg;
	}
	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
	}
	public void setId( long _id )
    {
    	id = _id;           	
    }     
    public long getId()
    {
    	return id;              	
    }    
    public void setThumb( String _thumb )
    {
    	thumb = _thumb;           	
    }     
    public String getThumb()
    {
    	return thumb;              	
    }         
    
    public void setType( int _type )
    {
    	type = _type;           	
    }     
    public int getType()
    {
    	return type;              	
    }
     
    
    @Override
    public String toString() {
    	Gson gson = new Gson();
    	return gson.toJson(this);     	
    }

}
