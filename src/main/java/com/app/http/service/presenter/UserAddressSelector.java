/*
 * Callback that receives a SlippingAddressEntity through returnUserAddressSelector.
 */
package com.app.http.service.presenter;

import com.veldarel.hjy.entitiy.SlippingAddressEntity;

public interface UserAddressSelector {

	public void returnUserAddressSelector(SlippingAddressEntity entity);
}
