/*
 * Screen size helpers: the dp and px conversions pass straight to BaseFragment, and the rest read
 * the display metrics or the display.
 */
package com.app.base.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;

import com.app.base.inits.BaseFragment;

public class DensityUtil {

	public static int dip2px(Context context, float dipValue) {
		return BaseFragment.dip2px(context, dipValue);
	}

	public static int px2dip(Context context, float pxValue) {
		return BaseFragment.px2dip(context, pxValue);
	}

	/**
	 * The whole-pixel size is widened to float.
	 */
	public static float getWidthInPx(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float getHeightInPx(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The status bar height from the system dimension; 0 when there is none.
	 */
	public static int getStatusHeight(Context context) {
		// The system dimension is looked up by name at run time; an id of 0 means it was not
		// found.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static Point getDisplaySize(Display display) {
		Point size = new Point();
		// getSize fills the Point that is passed in.
		display.getSize(size);
		return size;
	}
}
