// Stand-in for ActiveAndroid's SQLiteUtils (not the real library): runs SQL with typed, bound parameters.
package com.activeandroid.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class SQLiteUtils {
	private SQLiteUtils() {
	}

	public static void execSql(String sql) {
		Cache.openDatabase().execSQL(sql);
	}

	/** Runs an UPDATE or DELETE; returns the number of rows it changed. */
	public static int execUpdate(String sql, Object[] args) {
		SQLiteStatement statement = Cache.openDatabase().compileStatement(sql);
		try {
			bind(statement, args);
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	public static Cursor rawQuery(String sql, final Object[] args) {
		return Cache.openDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
				bind(query, args);
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
	}

	public static <T extends Model> List<T> rawQuery(Class<? extends Model> type, String sql, Object[] args) {
		TableInfo info = TableInfo.of(type);
		List<T> models = new ArrayList<T>();
		Cursor cursor = rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				models.add(info.<T>fromCursor(cursor));
			}
		} finally {
			cursor.close();
		}
		return models;
	}

	/**
	 * Binds each argument by its Java type (booleans as 0 or 1, floats and doubles as reals, other
	 * numbers as integers, anything else as text), whereas ActiveAndroid's rawQuery takes a String
	 * array of arguments.
	 */
	private static void bind(SQLiteProgram program, Object[] args) {
		for (int i = 0; i < args.length; i++) {
			Object v = args[i];
			int index = i + 1;
			if (v == null) {
				program.bindNull(index);
			} else if (v instanceof Boolean) {
				program.bindLong(index, (Boolean) v ? 1 : 0);
			} else if (v instanceof Float || v instanceof Double) {
				program.bindDouble(index, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				program.bindLong(index, ((Number) v).longValue());
			} else {
				program.bindString(index, v.toString());
			}
		}
	}
}
