/*
 * Plain activity that only shows the activity_skin_device_list layout and has no logic of its own.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.os.Bundle;

public class SkinDeviceListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_device_list);

    }
}
