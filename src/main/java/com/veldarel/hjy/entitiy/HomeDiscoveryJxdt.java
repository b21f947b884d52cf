/*
 * Holds one element of the jxdt array parsed by HomeDiscovery: user fields, counts, content text
 * and type codes, each bound to its JSON key by @SerializedName. Every field is public, so callers
 * read praise_count, comment_count and praise_status directly, while the other fields also have
 * accessors. toString serializes the object back to JSON with Gson, so its output uses the JSON
 * key names rather than the Java field names.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeDiscoveryJxdt extends BaseEntity implements Serializable {
	@SerializedName("article_type")
	 public String article_type;   
     /**
      * setCredit2 appears above the credit2 declaration; Java allows members in any order, so it
      * writes the same field that getCredit2 reads.
      */
     public void setCredit2(int credit2) {
		this.credit2 = credit2;
	}
	public void setArticle_type(String article_type) {
		this.article_type = article_type;
	}
	@SerializedName("id")
     public long id;   
     @SerializedName("uid")
     public long uid;   
     @SerializedName("thumb")
     public String thumb;  
     @SerializedName("headimg")
     public String headimg;   
     @SerializedName("nickname")
     public String nickname;
     @SerializedName("groupid")
     public long groupid;
     @SerializedName("hasimg")
     public int hasimg;    
    
     @SerializedName("type")
     public int type;  
     @SerializedName("praise_count")
     public String praise_count;
     @SerializedName("credit2")
     public int credit2;
     
     @SerializedName("content")
     public String content;  
     /**
      * comment_count is a String here, as is praise_count, so any numeric use needs parsing first.
      */
     @SerializedName("comment_count")
     public String comment_count;  
     
     @SerializedName("praise_status")
     public int praise_status;   
     public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getHasimg() {
		return hasimg;
	}
	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
	}
	public String getArticle_type() {
		return article_type;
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
     public void setType( int _type )
     {
     	type = _type;           	
     }     
     public int getType()
     {
     	return type;              	
     }
     public void setThumb( String _thumb )
     {
     	thumb = _thumb;           	
     }     
     public String getThumb()
     {
     	return thumb;              	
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
     

     @Override
     public String toString() {
     	// A new Gson is built on each call; with its defaults, null fields are left out of the
     	// output and static or transient fields are skipped.
     	Gson gson = new Gson();
     	return gson.toJson(this);     	
     }  

}
