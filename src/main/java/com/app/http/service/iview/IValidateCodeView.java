/*
 * Single-method callback interface that receives a BaseEntity validate-code result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.BaseEntity;

public interface IValidateCodeView {
	public void validateCode(BaseEntity result);
}
