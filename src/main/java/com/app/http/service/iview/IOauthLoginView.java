/*
 * Single-method callback interface that receives a UserInfoEntity OAuth-login result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.UserInfoEntity;

public interface IOauthLoginView {
	public void oauthLogin(UserInfoEntity result);
}
