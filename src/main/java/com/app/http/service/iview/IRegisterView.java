/*
 * Single-method callback interface that receives a UserInfoEntity register result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.UserInfoEntity;

public interface IRegisterView {
	public void register(UserInfoEntity result);
}
