// Stand-in for the maker's toast helper (com.base.supertoasts), which no registry serves.
// Written from the app's calls: builds an android.widget.Toast that the caller shows.
package com.base.supertoasts.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class AppToast {

    public static Toast toastMsg(Context context, CharSequence msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public static Toast toastMsgCenter(Context context, CharSequence msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    /** A toast of at most two seconds is short, a longer one long. */
    public static Toast toastMsgCenter(Context context, CharSequence msg, int durationMillis) {
        Toast toast = toastMsgCenter(context, msg);
        toast.setDuration(durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }

    public static Toast toastMsgCenter(Context context, int resId) {
        return toastMsgCenter(context, context.getText(resId));
    }
}
