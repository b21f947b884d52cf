/*
 * Groups four arrays from one JSON response, under the keys mrjx, xgtj, yhl and jxdt, into lists
 * of their element types. Each getter creates an empty list on its first call when the key was
 * absent, so callers can iterate without null checks.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDiscovery extends BaseEntity implements Serializable {

	@SerializedName("mrjx")
    private ArrayList<HomeDiscoveryMrjx> mrjxList;
    @SerializedName("xgtj")
    private ArrayList<HomeDiscoveryXgtj> xgtjList;
    @SerializedName("yhl")
    private ArrayList<HomeDiscoveryYhl> yhlList;
    @SerializedName("jxdt")
    private ArrayList<HomeDiscoveryJxdt> jxdtList;
    
    
    
    public ArrayList<HomeDiscoveryMrjx> getMrjxList()
    {
    	// The new list is stored in the field, so items added to the returned list stay in this
    	// object.
    	if( mrjxList == null  )
    		mrjxList = new ArrayList<HomeDiscoveryMrjx>();
    	return mrjxList;
    }


	public ArrayList<HomeDiscoveryXgtj> getXgtjList() {
		if( xgtjList == null )
    		xgtjList = new ArrayList<HomeDiscoveryXgtj>();
		return xgtjList;
	}


	public ArrayList<HomeDiscoveryYhl> getYhlList() {
		if( yhlList == null )
			yhlList = new ArrayList<HomeDiscoveryYhl>();
		return yhlList;
	}


	public ArrayList<HomeDiscoveryJxdt> getJxdtList() {
		if( jxdtList == null )
			jxdtList = new ArrayList<HomeDiscoveryJxdt>();
		return jxdtList;
	}
    
    

   

}
