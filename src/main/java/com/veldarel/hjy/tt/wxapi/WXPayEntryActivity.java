package com.veldarel.hjy.tt.wxapi;

import android.app.Activity;

/**
 * This activity declares no behaviour beyond the platform Activity.
 */
public class WXPayEntryActivity extends Activity {

}
