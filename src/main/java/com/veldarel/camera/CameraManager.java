package com.veldarel.camera;

import android.app.Activity;

/**
 * Told of the camera screens that open and close (onCreate and onDestroy of CameraBaseActivity);
 * nothing needs the list of them, so it keeps none.
 */
public class CameraManager {

    private static CameraManager inst;

    public static CameraManager getInst() {
        if (inst == null) {
            inst = new CameraManager();
        }
        return inst;
    }

    public void addActivity(Activity activity) {
    }

    public void removeActivity(Activity activity) {
    }
}
