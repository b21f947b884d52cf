/*
 * Adds no fields; toString renders its inherited BaseEntity state as JSON through Gson.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;

public class ReportCommentEntity extends BaseEntity implements Serializable{
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
