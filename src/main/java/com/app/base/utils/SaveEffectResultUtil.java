/*
 * Keeps EffectTestEntity rows in the local ActiveAndroid database, keyed by the token column, with
 * save, single-row lookup and delete.
 */
package com.app.base.utils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.veldarel.hjy.entitiy.EffectTestEntity;

/**
 * 特效相关数据保存工具类
 * 
 *
 */
public class SaveEffectResultUtil {

	/**
	 * 保存产上传效测试结果
	 * 
	 * @param data
	 */
	public static void save(EffectTestEntity data) {
		data.save();
	}

	/**
	 * 根据token得到EffectTestEntity数据实体
	 * 
	 * @param token
	 * @return
	 */
	public static EffectTestEntity getRecord(String token) {
		return new Select().from(EffectTestEntity.class)
				.where("token=?", String.valueOf(token)).executeSingle();
	}

	/**
	 * Removes every row with this token, not only the one getRecord would return.
	 */
	public static void delete(String token) {
		EasyLog.e("删除功效测试数据");
		new Delete().from(EffectTestEntity.class)
				.where("token=?", String.valueOf(token)).execute();
	}
}
