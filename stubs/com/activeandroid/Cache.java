// Stand-in for ActiveAndroid's Cache (not the real library): holds the open database of the app.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class Cache {
	private static SQLiteOpenHelper sHelper;

	private Cache() {
	}

	static synchronized void initialize(final Configuration configuration) {
		if (sHelper != null) {
			dispose();
		}
		sHelper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null,
				configuration.databaseVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}

			@Override
			public void onOpen(SQLiteDatabase db) {
				// Tables of models registered since the file was made are created here too.
				for (Class<? extends Model> type : configuration.modelClasses) {
					db.execSQL(TableInfo.of(type).createSql());
				}
			}
		};
		sHelper.getWritableDatabase();
	}

	public static synchronized SQLiteDatabase openDatabase() {
		if (sHelper == null) {
			throw new IllegalStateException("ActiveAndroid.initialize was not called");
		}
		return sHelper.getWritableDatabase();
	}

	static synchronized void dispose() {
		if (sHelper != null) {
			sHelper.close();
		}
		sHelper = null;
	}
}
