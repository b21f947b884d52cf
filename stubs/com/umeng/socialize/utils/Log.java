// Stand-in for Umeng social's Log (not the real library): hands on to android.util.Log.
package com.umeng.socialize.utils;

public final class Log {
	private Log() {
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
