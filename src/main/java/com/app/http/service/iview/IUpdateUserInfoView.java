/*
 * Single-method callback interface that receives a UserInfoEntity updated-user-info result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.UserInfoEntity;

public interface IUpdateUserInfoView {
	public void updateUserInfo(UserInfoEntity result);
}
