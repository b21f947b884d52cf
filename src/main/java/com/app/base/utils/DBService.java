/*
 * Reads, saves and bulk-deletes ShowPublishEntity rows through ActiveAndroid queries, matching on
 * the md5_file_name column.
 */
package com.app.base.utils;

import com.activeandroid.query.Select;
import com.veldarel.hjy.entitiy.ShowPublishEntity;

import java.util.List;

public class DBService {

	private final static String TAG = "DBService";


	/**
	 * Returns the first row whose md5_file_name equals name, or a new unsaved entity when none
	 * matches, so the result is never null; a null name is compared as the text "null".
	 */
	public static ShowPublishEntity getShowPublishEntityByName(String name) {
		List<ShowPublishEntity> list = new Select()
				.from(ShowPublishEntity.class)
				.where("md5_file_name = ?", String.valueOf(name)).execute();
		ShowPublishEntity enti;
		if (list != null && list.size() > 0) {
			enti = list.get(0);
		} else {
			enti = new ShowPublishEntity();
		}
		return enti;
	}

	/**
	 * The entity is saved whether or not a row with its md5_file_name exists, and again after a
	 * failed lookup.
	 */
	public static void saveShowPublishEntity(ShowPublishEntity entity) {
		try {
			List<ShowPublishEntity> list = new Select()
					.from(ShowPublishEntity.class)
					.where("md5_file_name = ?",
							String.valueOf(entity.getMd5_file_name())).execute();
			if (list != null && list.size() > 0) {
				 entity.save();
			} else {
				entity.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity.save();
		}
	}

	public static void deleteAllShowEntity(){
		try{
			// The id >= 0 filter selects every row with a non-negative id; rows are deleted one by
			// one, and an exception is swallowed, leaving the rows deleted so far gone.
			List<ShowPublishEntity> models = new Select().from(ShowPublishEntity.class).where("id >=0 ").execute();
			for(ShowPublishEntity model:models){
				model.delete();
			}
		}catch(Exception e){
		}
	}
	
}
