/*
 * Shows a centered toast of a string resource through the application-wide context, either at once
 * or after a delay of TOAST_TIME milliseconds.
 */
package com.veldarel.hjy.builder;

import android.os.Handler;

import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;

public class AppToastBuilder {
    /**
     * Milliseconds; read at each toast call, so changing it affects later calls only.
     */
    public static int TOAST_TIME = 1200;

    public static void toast(final int resourceId) {
        // The no-argument Handler binds to the calling thread's Looper, so toast must be called
        // from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String msg = TrunkApplication.ctx.getResources().getString(resourceId);
				AppToast.toastMsgCenter(TrunkApplication.ctx, msg).show();
            }
        }, TOAST_TIME);
    }

    public static void toastNoDelay(final int resourceId) {
        String msg = TrunkApplication.ctx.getResources().getString(resourceId);
        AppToast.toastMsgCenter(TrunkApplication.ctx, msg).show();
    }
}
