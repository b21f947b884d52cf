/*
 * Single-method callback interface that receives a UserInfoEntity login result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.UserInfoEntity;

public interface ILoginView {
	public void loginHandler(UserInfoEntity result);
}
