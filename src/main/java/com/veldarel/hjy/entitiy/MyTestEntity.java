/*
 * Wraps a response whose unreadmsg object becomes a TestUnReadNumEntity and whose data array
 * becomes a list of CollectEntity. getData returns null, not an empty list, when data is absent.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyTestEntity {
	
	@SerializedName("unreadmsg")
	private TestUnReadNumEntity unreadmsg;
	
	@SerializedName("data")
	private ArrayList<CollectEntity> data;

	public TestUnReadNumEntity getUnreadmsg() {
		return unreadmsg;
	}

	public void setUnreadmsg(TestUnReadNumEntity unreadmsg) {
		this.unreadmsg = unreadmsg;
	}

	public ArrayList<CollectEntity> getData() {
		return data;
	}

	public void setData(ArrayList<CollectEntity> data) {
		this.data = data;
	}

}
