/*
 * Declares no fields of its own, so toString renders an empty JSON object, {}.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;

public class CreditLogEntity implements Serializable{
	
	@Override
	public String toString() {
	    Gson gson=new Gson();
	    return gson.toJson(this);
	}
	 
	 
}
