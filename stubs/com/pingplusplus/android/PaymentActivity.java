// Stand-in for the payment SDK's pay screen (billing, which is not rebuilt; no registry serves
// it). It takes the charge that the app hands it and answers as the app reads it back: RESULT_OK
// with "pay_result". Billing stand-ins answer unpaid, so the answer is always "fail".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail").putExtra("error_msg", "unpaid"));
        finish();
    }
}
