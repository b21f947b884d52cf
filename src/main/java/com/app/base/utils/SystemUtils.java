package com.app.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class SystemUtils {

	/**
	 * Lets the content run under a translucent status bar (API 19 and up, the app's minimum).
	 */
	public static void setTranslucentStatus(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/**
	 * Paints the status bar in a colour resource (API 21 and up).
	 */
	public static void setTranslucentStatusColor(Activity activity, int colorRes) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
		}
	}

	public static int getStatusHeight(Context context) {
		return DensityUtil.getStatusHeight(context);
	}
}
