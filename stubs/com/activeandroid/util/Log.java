// Stand-in for ActiveAndroid's Log (not the real library): hands on to android.util.Log.
package com.activeandroid.util;

public final class Log {
	private Log() {
	}

	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, msg);
	}
}
