/*
 * Single-method callback interface that receives a UserInfoEntity user-info result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.UserInfoEntity;

public interface IUserInfoView {
	public void userInfoHandler(UserInfoEntity result);
}
