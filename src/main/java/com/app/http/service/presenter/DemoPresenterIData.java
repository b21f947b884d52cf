/*
 * Holds the one callback interface through which DemoPresenterService hands a parsed user entity
 * back.
 */
package com.app.http.service.presenter;

import com.veldarel.hjy.entitiy.UserInfoEntity;

/**
 * Callbacks of DemoPresenterService.
 */
public class DemoPresenterIData {

	public interface ILoginCallBack {
		public void loginCallBack(UserInfoEntity model);
	}
}
