/*
 * Holds one element of the xgtj array parsed by HomeDiscovery: user fields uid, headimg, nickname
 * and groupid, plus a nested show array parsed into HomeXgtjShow items. Fields are private and
 * bound to JSON keys by @SerializedName, and credit2 and the show list can only be read, so
 * parsing is what fills them.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDiscoveryXgtj extends BaseEntity implements Serializable {

	@SerializedName("uid")
    private long uid;   
    @SerializedName("headimg")
    private String headimg;   
    @SerializedName("nickname")
    private String nickname;  
    @SerializedName("groupid")
    private long groupid;    
    /**
     * skin is an int here, whereas HomeAttentionEntity keeps the same key as a String.
     */
    @SerializedName("skin")
    private int skin;  
    @SerializedName("show")
    private ArrayList<HomeXgtjShow> xgtjShowList;
    @SerializedName("type")   
    private int type;
    
    @SerializedName("hasimg")
    private int hasimg;
    @SerializedName("credit2")
    private int credit2;
    
    
    
    
    
    
    
    
    
    
    
	public int getHasimg() {
		return hasimg;
	}
	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
	}
	public int getSkin() {
		return skin;
	}
	public void setSkin(int skin) {
		this.skin = skin;
	}
	
	public void setUid( long _uid )
    {
    	uid = _uid;           	
    }     
    public long getUid()
    {
    	return uid;              	
    }         
    public void setType( int _type )
    {
    	type = _type;           	
    }     
    public int getType()
    {
    	return type;              	
    }
    
    public void setGroupid( long _groupid )
    {
    	groupid = _groupid;           	
    }     
    public long getGroupid()
    {
    	return groupid;              	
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
    
    
   
    /**
     * Returns the list exactly as parsed, so it is null when the show key is absent, unlike the
     * getters in HomeDiscovery that create an empty list.
     */
    public ArrayList<HomeXgtjShow> getXgtjShowList()
    {
    	return xgtjShowList;
    }
    
    @Override
    public String toString() {
    	// Gson serializes the nested HomeXgtjShow items by reflection as well, under their JSON
    	// keys, not through their own toString.
    	Gson gson = new Gson();
    	return gson.toJson(this);     	
    }

}
