/*
 * Holds one element of the mrjx array parsed by HomeDiscovery, with each private field bound to
 * its JSON key by @SerializedName and read or written through plain accessors. credit2 and
 * article_type have getters but no setters, so only Gson's reflective parsing fills them. toString
 * turns the object back into JSON with a fresh Gson instance.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeDiscoveryMrjx extends BaseEntity implements Serializable {
	@SerializedName("id")
    private long id;   
    @SerializedName("uid")
    private long uid;   
    @SerializedName("thumb")
    private String thumb;  
    @SerializedName("headimg")
    private String headimg;   
    @SerializedName("nickname")
    private String nickname;  
    /**
     * groupid is an int here, while HomeDiscoveryJxdt and HomeDiscoveryXgtj use a long for the
     * same key, so a value beyond the int range fails to parse into this class.
     */
    @SerializedName("groupid")
    private int groupid;
    @SerializedName("hasimg")
    private int hasimg;    
   
    @SerializedName("type")
    private int type;   
    @SerializedName("credit2")
    private int credit2; 
    @SerializedName("article_type")
    private String article_type;  
    public int getHasimg() {
		return hasimg;
	}
	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
	}
    
    public String getArticle_type() {
		return article_type;
	}
	public int getGroupid() {
		return groupid;
	}
	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}
	public void setId( long _id )
    {
    	id = _id;           	
    }     
    public long getId()
    {
    	return id;              	
    }              
    public void setUid( long _uid )
    {
    	uid = _uid;           	
    }     
    public long getUid()
    {
    	return uid;              	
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
   
    
    public int getCredit2() {
		return credit2;
	}
	public void setHeadimg( String _headimg )
    {
    	headimg = _headimg;           	
    }     
    public String getHeadimg()
    {
    	return headimg;              	
    }
    
    public void setNickname( String _nickname )
    {
    	nickname = _nickname;           	
    }     
    public String getNickname()
    {
    	return nickname;              	
    }  
    

    @Override
    public String toString() {
    	// Default Gson leaves null fields out, so a missing thumb or headimg does not appear in
    	// the output.
    	Gson gson = new Gson();
    	return gson.toJson(this);     	
    }  

}
