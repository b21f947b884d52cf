/*
 * Single-method callback interface that receives a BaseEntity logout result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.BaseEntity;

public interface ILogoutView {
	public void logout(BaseEntity result);
}
