/*
 * Single-method callback interface that receives a list of GoldCoinsEntity results.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.GoldCoinsEntity;

import java.util.ArrayList;

public interface IGetCreditLogView {
	public void getCreditLog(ArrayList<GoldCoinsEntity> result);
}
