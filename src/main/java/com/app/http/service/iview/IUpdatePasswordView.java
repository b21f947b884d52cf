/*
 * Single-method callback interface that receives a BaseEntity update-password result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.BaseEntity;

public interface IUpdatePasswordView {
	public void updatepwd(BaseEntity result);
}
