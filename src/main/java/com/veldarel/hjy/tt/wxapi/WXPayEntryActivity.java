package com.veldarel.hjy.tt.wxapi;

import com.pingplusplus.android.PaymentActivity;

/**
 * The pay screen that the checkout screens address by name; the payment SDK's screen does the work.
 */
public class WXPayEntryActivity extends PaymentActivity {

}
