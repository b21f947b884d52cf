/*
 * Holds one element of the yhl array parsed by HomeDiscovery: an id, type, title, img_path,
 * advert_url and a public uid, each bound to its JSON key. img_path and advert_url can only be
 * read, so parsing is their only source, and unlike its sibling classes it does not override
 * toString.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeDiscoveryYhl extends BaseEntity implements Serializable {
	@SerializedName("hasimg")
    private int hasimg;    
	public int getHasimg() {
		return hasimg;
	}
	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
	}
	@SerializedName("id")
    private long id;      
   
    @SerializedName("img_path")
    private String img_path;    
    @SerializedName("type")
    private int type;  
    
    @SerializedName("advert_url")
    private String advert_url; 
    @SerializedName("title")
    private String title; 
    /**
     * uid is public and has no accessors, so callers use the field itself.
     */
    @SerializedName("uid")
    public long uid; 
    public void setId( long _id )
    {
    	id = _id;           	
    }     
    public long getId()
    {
    	return id;              	
    }    
    
    public String getImg_path()
    {
    	return img_path;              	
    }          
    
    public void setType( int _type )
    {
    	type = _type;           	
    }     
    public int getType()
    {
    	return type;              	
    } 
    
    public String getAdvert_url()
    {
    	return advert_url;              	
    }
    public void setTitle( String _title )
    {
    	title = _title;           	
    }     
    public String getTitle()
    {
    	return title;              	
    }
   

}
