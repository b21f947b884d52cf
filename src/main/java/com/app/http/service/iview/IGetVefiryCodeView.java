/*
 * Single-method callback interface that receives a BaseEntity verify-code result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.BaseEntity;

public interface IGetVefiryCodeView {
	public void getVerifyCode(BaseEntity result);
}
