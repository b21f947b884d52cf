// Stand-in for Baidu's StatService analytics (not the real library): the service is not rebuilt, so
// these calls record nothing and send nothing.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
	private StatService() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(Context context, String page) {
	}

	public static void onPageEnd(Context context, String page) {
	}
}
