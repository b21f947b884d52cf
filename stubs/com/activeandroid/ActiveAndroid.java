// Stand-in for ActiveAndroid (not the real library): a small ORM over Android's SQLiteDatabase.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
	private ActiveAndroid() {
	}

	/** Opens the database and creates a table for each registered model class. */
	public static void initialize(Configuration configuration) {
		Cache.initialize(configuration);
	}

	public static SQLiteDatabase getDatabase() {
		return Cache.openDatabase();
	}

	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		getDatabase().endTransaction();
	}

	public static void dispose() {
		Cache.dispose();
	}
}
