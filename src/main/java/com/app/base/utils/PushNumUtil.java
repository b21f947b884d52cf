/*
 * Stores, fetches and deletes PushEntity rows through ActiveAndroid, using the token column as the
 * key.
 */
package com.app.base.utils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.veldarel.hjy.entitiy.PushEntity;

/**
 * 推送存数据库
 */
public class PushNumUtil {

	public static void save(PushEntity data){
		data.save();
	}

	public static void delete(String token){
		new Delete().from(PushEntity.class).where("token=?", String.valueOf(token)).execute();
	}

	/**
	 * executeSingle returns one matching row, or null when no row has this token.
	 */
	public static PushEntity get(String token){
		return new Select().from(PushEntity.class).where("token=?", String.valueOf(token)).executeSingle();
	}
}
