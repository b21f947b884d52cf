/*
 * Records the chosen product against the current session token, and lets it be read back or
 * removed by token.
 */
package com.app.base.utils;

import com.activeandroid.query.Select;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ProductEntity;

public class SaveSelectedProductUtil {

	/**
	 * 保存已选拍的产品
	 * 
	 * @param product
	 */
	public static void save(ProductEntity product) {
		// A null product is ignored; otherwise the current epoch milliseconds, as text, and the
		// session token are stamped on it before saving.
		if (product!=null) {
			product.setTime(System.currentTimeMillis()+"");
			product.setToken(SessionBuilder.getToken());
			product.save();
		}
	}

	/**
	 * 根据Token得到已选择的产品
	 * 
	 * @return
	 */
	public static ProductEntity getSelectProduct(String token) {
		return new Select()
		.from(ProductEntity.class).where("token=?", String.valueOf(token)).executeSingle();
	}

	/**
	 * 根据Token删除已选择的产品
	 */
	public static void delete(String token) {
		// Only the single row found is deleted, so other rows saved under the same token remain.
		ProductEntity entity = new Select()
				.from(ProductEntity.class).where("token=?", String.valueOf(token))
				.executeSingle();
		if(entity!=null){
			entity.delete();
		}
	}

}
