// Stand-in for ActiveAndroid's From (not the real library): the FROM and WHERE part of a select or delete.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.List;

public final class From {
	private final Class<? extends Model> type;
	private final boolean delete;
	private final StringBuilder where = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	From(Class<? extends Model> type, boolean delete) {
		this.type = type;
		this.delete = delete;
	}

	/** Adds a condition, joined to earlier ones with AND; each ? takes the next argument. */
	public From where(String clause, Object... args) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append('(').append(clause).append(')');
		for (Object arg : args) {
			this.args.add(arg);
		}
		return this;
	}

	public String toSql() {
		StringBuilder sql = new StringBuilder(delete ? "DELETE" : "SELECT *").append(" FROM ")
				.append(TableInfo.of(type).getTableName());
		if (where.length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		return sql.toString();
	}

	/** The matching rows; a delete removes them and gives null. */
	public <T extends Model> List<T> execute() {
		if (delete) {
			SQLiteUtils.execUpdate(toSql(), args.toArray());
			return null;
		}
		return SQLiteUtils.rawQuery(type, toSql(), args.toArray());
	}

	/** The first matching row, or null. */
	public <T extends Model> T executeSingle() {
		List<T> rows = SQLiteUtils.rawQuery(type, toSql() + " LIMIT 1", args.toArray());
		return rows.isEmpty() ? null : rows.get(0);
	}

	public boolean exists() {
		Cursor cursor = SQLiteUtils.rawQuery("SELECT EXISTS(" + toSql() + ")", args.toArray());
		try {
			return cursor.moveToFirst() && cursor.getInt(0) != 0;
		} finally {
			cursor.close();
		}
	}
}
