// Stand-in for the maker's video helpers (com.base.video), which no registry serves. Written from
// the app's calls: the screen size in pixels.
package com.base.video;

import android.content.Context;

public class DensityUtil {

    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
