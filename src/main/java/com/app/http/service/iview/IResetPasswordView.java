/*
 * Single-method callback interface that receives a BaseEntity reset-password result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.BaseEntity;

public interface IResetPasswordView {
	public void resetpwd(BaseEntity result);
}
