package com.app.base.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App-wide log helper: one tag for the whole app, and a pretty printer for JSON text.
 */
public class EasyLog {

	private static final String TAG = "EasyLog";

	/**
	 * Logs where it is called from.
	 */
	public static void e() {
		Log.e(TAG, String.valueOf(new Throwable().getStackTrace()[1]));
	}

	public static void e(Object msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void json(String json) {
		json(TAG, json);
	}

	/**
	 * Logs JSON text indented by four spaces; text that is no JSON object or array is logged as it is.
	 */
	public static void json(String tag, String json) {
		String text = String.valueOf(json).trim();
		try {
			if (text.startsWith("{")) {
				text = new JSONObject(text).toString(4);
			} else if (text.startsWith("[")) {
				text = new JSONArray(text).toString(4);
			}
		} catch (Exception e) {
		}
		Log.d(tag, text);
	}
}
