/*
 * Single-method callback interface that receives a BaseEntity mobile-exists result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.BaseEntity;

public interface IMobileExistsView {
	public void mobileExists(BaseEntity result);
}
