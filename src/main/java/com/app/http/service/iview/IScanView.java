/*
 * Single-method callback interface that receives a BaseEntity scan result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.BaseEntity;

public interface IScanView {
	public void scan(BaseEntity result);
}
