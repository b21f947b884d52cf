// Stand-in for ActiveAndroid's table mapping (not the real library): reads @Table/@Column by reflection.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {
	public static final String ID_NAME = "Id";

	private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<Class<?>, TableInfo>();

	private final Class<? extends Model> type;
	private final String tableName;
	private final List<Field> fields = new ArrayList<Field>();
	private final List<String> columns = new ArrayList<String>();

	private TableInfo(Class<? extends Model> type) {
		this.type = type;
		Table table = type.getAnnotation(Table.class);
		// A class without @Table throws here; ActiveAndroid instead uses the class's simple name
		// as the table name.
		if (table == null) {
			throw new IllegalArgumentException(type.getName() + " has no @Table");
		}
		tableName = table.name();
		for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column == null || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				sqlType(field.getType()); // fails early on a type that cannot be stored
				field.setAccessible(true);
				fields.add(field);
				columns.add(column.name().isEmpty() ? field.getName() : column.name());
			}
		}
	}

	public static TableInfo of(Class<? extends Model> type) {
		TableInfo info = INFOS.get(type);
		if (info == null) {
			info = new TableInfo(type);
			INFOS.put(type, info);
		}
		return info;
	}

	public String getTableName() {
		return tableName;
	}

	String createSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
				.append(ID_NAME).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (int i = 0; i < fields.size(); i++) {
			sql.append(", ").append(columns.get(i)).append(' ').append(sqlType(fields.get(i).getType()));
		}
		return sql.append(')').toString();
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
				|| t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		if (t == String.class) {
			return "TEXT";
		}
		// Any other field type throws; ActiveAndroid also stores byte, short, char, byte arrays,
		// enums and Model references, and other types through type serializers.
		throw new IllegalArgumentException("Column type not supported: " + t.getName());
	}

	ContentValues toValues(Model model) {
		ContentValues values = new ContentValues();
		try {
			for (int i = 0; i < fields.size(); i++) {
				String name = columns.get(i);
				Object v = fields.get(i).get(model);
				if (v == null) {
					values.putNull(name);
				} else if (v instanceof Boolean) {
					values.put(name, (Boolean) v ? 1 : 0);
				} else if (v instanceof Float || v instanceof Double) {
					values.put(name, ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(name, ((Number) v).longValue());
				} else {
					values.put(name, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	/** Makes a model from the cursor's current row; columns the cursor lacks keep their defaults. */
	@SuppressWarnings("unchecked")
	public <T extends Model> T fromCursor(Cursor cursor) {
		try {
			Constructor<? extends Model> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Model model = constructor.newInstance();
			int idIndex = cursor.getColumnIndex(ID_NAME);
			if (idIndex >= 0 && !cursor.isNull(idIndex)) {
				model.mId = cursor.getLong(idIndex);
			}
			for (int i = 0; i < fields.size(); i++) {
				int index = cursor.getColumnIndex(columns.get(i));
				if (index < 0) {
					continue;
				}
				Field field = fields.get(i);
				Class<?> t = field.getType();
				if (cursor.isNull(index)) {
					if (!t.isPrimitive()) {
						field.set(model, null);
					}
				} else if (t == int.class || t == Integer.class) {
					field.set(model, cursor.getInt(index));
				} else if (t == long.class || t == Long.class) {
					field.set(model, cursor.getLong(index));
				} else if (t == boolean.class || t == Boolean.class) {
					field.set(model, cursor.getInt(index) != 0);
				} else if (t == float.class || t == Float.class) {
					field.set(model, cursor.getFloat(index));
				} else if (t == double.class || t == Double.class) {
					field.set(model, cursor.getDouble(index));
				} else {
					field.set(model, cursor.getString(index));
				}
			}
			return (T) model;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot load " + type.getName(), e);
		}
	}
}
