/*
 * Turns a typed code into one of two outcomes: onCode, reached from the submit button, either
 * hands a web address to the web screen or starts a merchant lookup on
 * HttpBuilder.executorService. The lookup builds its request on that worker thread and passes it
 * to a new ScanPresenter, which reports back through scan(). scan then moves to the main thread to
 * close the loading dialog, show the server's message and, on success, close the screen.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.http.service.iview.IScanView;
import com.app.http.service.presenter.ScanPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

/**
 * Scan: a web link opens in ScanResultWebActivity; any other code is a merchant's, sent to the
 * server, whose answer is shown. The code is typed in, as no camera scanner comes with the app.
 */
public class SweepActivity extends BaseActivity implements IScanView {

    EditText scan_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweep_activity);
        scan_code = ButterKnife.findById(this, R.id.scan_code);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so spaces around a pasted code neither count as content nor break the
                // prefix check.
                onCode(scan_code.getText().toString().trim());
            }
        });
    }

    void onCode(final String code) {
        if (StringUtils.isBlank(code)) {
            return;
        }
        if (code.startsWith("http://") || code.startsWith("https://")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", code);
            gotoActivity(ScanResultWebActivity.class, bundle);
            finish();
        } else {
            // The dialog stays up until scan() dismisses it.
            loadingDialog("正在查找...");
            HttpBuilder.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    UserInfoEntity model = new UserInfoEntity();
                    model.setAction(HttpAction.ACTION_SCAN);
                    model.setToken(SessionBuilder.getToken());
                    model.setMerchant_code(code);
                    new ScanPresenter(SweepActivity.this).scan(TrunkApplication.ctx, model);
                }
            });
        }
    }

    /**
     * Runs on the request's thread.
     */
    @Override
    public void scan(final BaseEntity result) {
        // Dialog, toast and finish touch the UI, hence the hop to the main thread; on a failure
        // code the screen stays open for another try.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
                AppToast.toastMsgCenter(TrunkApplication.ctx, StringUtils.formatString(result.getMessage())).show();
                if (isSuccess(result.getCode())) {
                    finish();
                }
            }
        });
    }

    @Override
    protected String getActivityName() {
        return "SweepActivity";
    }
}
