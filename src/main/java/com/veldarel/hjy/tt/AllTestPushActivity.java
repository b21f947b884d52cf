package com.veldarel.hjy.tt;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;

/**
 * Has no screen of its own: it reads the push extras, opens the matching page and closes.
 */
public class AllTestPushActivity extends BaseActivity {

    long allTestId;

    int user_srtatus;

    String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_view);
        ButterKnife.bind(this);
        allTestId = getIntent().getLongExtra("id", -1);
        user_srtatus = getIntent().getIntExtra("status", -1);
        type = getIntent().getStringExtra("type");
        Bundle bun = getIntent().getExtras();
        EasyLog.e("BaseActivity", "========BUNDLE:" + bun);
        try{
            // String "id" and "status" extras, as a push hands them, replace the long and int ones.
            // Once one cannot be parsed, the values read so far (default -1) are kept.
            allTestId = Long.parseLong(bun.getString("id"));
            user_srtatus = Integer.parseInt(bun.getString("status"));
        }catch (Exception e){
            e.printStackTrace();
            EasyLog.e("BaseActivity", "========Exception:" + e.toString());
        }
        Intent intent = null;
        if ("go_revelation".equals(type)) {
            intent = new Intent(this, TipOffActivity.class);
        } else if ("go_crowdtest".equals(type)) {
            // Status 1 opens the success page. Any other value, including a missing one (-1),
            // opens the failed page.
            if (1 == user_srtatus) {
                intent = new Intent(this, AllTestDetailsAppledSuccessActivity.class);
            } else {
                intent = new Intent(this, AllTestDetailsAppledFailedActivity.class);
            }
            intent.putExtra("id", allTestId);
        }
        // For any other type nothing starts and this empty activity just closes.
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
