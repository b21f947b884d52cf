/*
 * Single-method callback interface that receives a UserInfoEntity result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.UserInfoEntity;

public interface IGetUserInfoView {
	public void getInfo(UserInfoEntity result);
}
