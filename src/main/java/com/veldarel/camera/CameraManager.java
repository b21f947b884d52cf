package com.veldarel.camera;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera screens that are open, from onCreate to onDestroy of CameraBaseActivity.
 */
public class CameraManager {

    private static CameraManager inst;

    private final List<Activity> activities = new ArrayList<>();

    public static CameraManager getInst() {
        if (inst == null) {
            inst = new CameraManager();
        }
        return inst;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
