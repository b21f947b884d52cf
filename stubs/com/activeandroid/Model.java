// Stand-in for ActiveAndroid's Model (not the real library): a row of the table its subclass names.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
	/** The row id in the "Id" column; null until saved. */
	Long mId;

	public Long getId() {
		return mId;
	}

	/** Inserts the row, or updates it once it has an id; returns the id. */
	public Long save() {
		TableInfo info = TableInfo.of(getClass());
		SQLiteDatabase db = Cache.openDatabase();
		ContentValues values = info.toValues(this);
		if (mId != null && db.update(info.getTableName(), values, TableInfo.ID_NAME + "=?",
				new String[]{String.valueOf(mId)}) > 0) {
			return mId;
		}
		if (mId != null) {
			values.put(TableInfo.ID_NAME, mId);
		}
		long id = db.insertOrThrow(info.getTableName(), null, values);
		mId = id;
		return mId;
	}

	public void delete() {
		if (mId == null) {
			return;
		}
		TableInfo info = TableInfo.of(getClass());
		Cache.openDatabase().delete(info.getTableName(), TableInfo.ID_NAME + "=?", new String[]{String.valueOf(mId)});
		mId = null;
	}
}
