/*
 * Reads a string resource through the context's resources.
 */
package com.app.base.utils;

import android.content.Context;

public class ResourceUtils {

	public static String getResourceString(Context context, int resId) {
		return context.getResources().getString(resId);
	}
}
