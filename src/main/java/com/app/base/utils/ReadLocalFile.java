package com.app.base.utils;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veldarel.hjy.entitiy.HandCommentEntity;
import com.veldarel.hjy.entitiy.HumidityEntity;
import com.veldarel.hjy.entitiy.IndustryStandardEntity;
import com.veldarel.hjy.entitiy.NewIndustryStandardEntity;
import com.veldarel.hjy.entitiy.SkinCommentEntity;
import com.veldarel.hjy.entitiy.SkinTypeEntity;
import com.veldarel.hjy.entitiy.TemperatureEntity;
import com.veldarel.hjy.entitiy.UvEntity;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Seeds a table from an asset. The asset is a JSON array of rows, each an object whose keys are the
 * table's fields (e.g. {"age": 20, "water": 45.0, "oil": 20.0}); the type number picks the table.
 */
public class ReadLocalFile {

	private final Context context;
	private final int type;

	public ReadLocalFile(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * The table for a type number; null for a number that names none.
	 */
	static Class<? extends Model> tableOf(int type) {
		switch (type) {
		case 6:
			return TemperatureEntity.class;
		case 7:
			return HumidityEntity.class;
		case 8:
			return UvEntity.class;
		case 9:
			return SkinTypeEntity.class;
		case 16:
			return IndustryStandardEntity.class;
		case 17:
			return SkinCommentEntity.class;
		case 18:
			return HandCommentEntity.class;
		case 19:
			return NewIndustryStandardEntity.class;
		}
		return null;
	}

	/**
	 * Stores every row of the asset in one transaction; returns how many were stored, 0 when the
	 * asset is missing or does not parse.
	 */
	public int readFile(String fileName) {
		Class<? extends Model> table = tableOf(type);
		if (table == null) {
			return 0;
		}
		Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				return f.getDeclaringClass() == Model.class;
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		}).create();
		int count = 0;
		try {
			Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
			JsonArray rows;
			try {
				rows = new JsonParser().parse(reader).getAsJsonArray();
			} finally {
				reader.close();
			}
			ActiveAndroid.beginTransaction();
			try {
				for (JsonElement row : rows) {
					gson.fromJson(row, table).save();
					count++;
				}
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		} catch (Exception e) {
			EasyLog.e("ReadLocalFile " + fileName + " " + e);
			return 0;
		}
		return count;
	}
}
