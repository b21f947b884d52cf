// Stand-in for ActiveAndroid's Set (not the real library): the SET and WHERE part of an update.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {
	private final Class<? extends Model> type;
	private final String set;
	private final List<Object> args = new ArrayList<Object>();
	private String where;

	Set(Class<? extends Model> type, String set, Object[] args) {
		this.type = type;
		this.set = set;
		this.args.addAll(Arrays.asList(args));
	}

	/**
	 * Another where replaces the clause but keeps old arguments, unlike ActiveAndroid, which
	 * clears them.
	 */
	public Set where(String where, Object... args) {
		this.where = where;
		this.args.addAll(Arrays.asList(args));
		return this;
	}

	private String toSql() {
		String sql = "UPDATE " + TableInfo.of(type).getTableName() + " SET " + set;
		return where == null ? sql : sql + " WHERE " + where;
	}

	public void execute() {
		SQLiteUtils.execUpdate(toSql(), args.toArray());
	}
}
