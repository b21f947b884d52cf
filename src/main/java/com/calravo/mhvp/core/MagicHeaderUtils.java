/*
 * Converts dp to pixels for the header pager by handing the call to DensityUtil.
 */
package com.calravo.mhvp.core;

import android.content.Context;

import com.app.base.utils.DensityUtil;

public class MagicHeaderUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
