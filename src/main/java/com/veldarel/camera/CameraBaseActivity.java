/*
 * Ties each camera activity's lifetime to CameraManager: it registers after the base setup in
 * onCreate and unregisters before the base teardown in onDestroy, also dismissing any loading
 * dialog the base class holds.
 */
package com.veldarel.camera;

import android.os.Bundle;

import com.app.base.inits.BaseActivity;

public class CameraBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraManager.getInst().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        CameraManager.getInst().removeActivity(this);
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    public void dismissLoadingDialog() {
        try {
            // No dismiss once the activity is finishing, and any exception from dismiss is
            // swallowed.
            if (loadingDialog != null && !isFinishing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
