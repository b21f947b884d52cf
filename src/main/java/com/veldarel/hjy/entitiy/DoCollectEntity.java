/*
 * Holds a collected id behind a getter and setter; the Expose mark only matters to a Gson built to
 * require it, since a plain new Gson() ignores it.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.Expose;

public class DoCollectEntity extends BaseEntity {

	@Expose
	int collectedId;

	public int getCollectedId() {
		return collectedId;
	}

	public void setCollectedId(int collectedId) {
		this.collectedId = collectedId;
	}
}
