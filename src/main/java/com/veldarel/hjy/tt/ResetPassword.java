/*
 * Runs the password reset in two steps. First, get_verify_code checks the network and the number
 * and asks the server in the background to send a code for the reset action. Then submit checks
 * the number, code and new password and sends all three through ResetpwdPresenter. getVerifyCode
 * reports only a failed send, from the UI thread. resetpwd shows the server's message and closes
 * the screen on success. The steps share only the text fields, so submit reads the number again.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.iview.IGetVefiryCodeView;
import com.app.http.service.iview.IResetPasswordView;
import com.app.http.service.presenter.GetVerifycodePresenter;
import com.app.http.service.presenter.ResetpwdPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

/**
 * Sets a new password for a mobile number after an SMS code sent to it.
 */
public class ResetPassword extends BaseActivity implements IGetVefiryCodeView, IResetPasswordView {

    EditText telephone;
    EditText verify_code;
    EditText password;

    /**
     * Created once in onCreate and reused for every submit, whereas a new code presenter is made
     * per request.
     */
    ResetpwdPresenter resetpwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        telephone = ButterKnife.findById(this, R.id.telephone);
        verify_code = ButterKnife.findById(this, R.id.verify_code);
        password = ButterKnife.findById(this, R.id.password);
        findViewById(R.id.get_verify_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_verify_code();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        resetpwdPresenter = new ResetpwdPresenter(this);
    }

    public void get_verify_code() {
        // Read on the UI thread and captured as final so the background runnable never touches the
        // view.
        final String mobile = telephone.getText().toString();
        // The network is checked before the number, so with no connection the number error is not
        // shown.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.network_connect_error).show();
        } else if (!StringUtils.isMobile(mobile)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.tel_correct_txt).show();
        } else {
            HttpBuilder.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    UserInfoEntity model = new UserInfoEntity();
                    model.setMobile(mobile);
                    // The reset action goes in the type field, which tells the server what the
                    // code is for.
                    model.setType(HttpAction.ACTION_RESETPWD);
                    new GetVerifycodePresenter(ResetPassword.this).getVerifyCode(TrunkApplication.ctx, model);
                }
            });
        }
    }

    public void submit() {
        if (!StringUtils.isMobile(telephone.getText().toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.tel_correct_txt).show();
        } else if (StringUtils.isBlank(verify_code.getText().toString()) || StringUtils.isBlank(password.getText().toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入验证码和新密码!").show();
        } else {
            // The loading dialog stays open until resetpwd closes it.
            loadingDialog("正在提交...");
            UserInfoEntity model = new UserInfoEntity();
            model.setMobile(telephone.getText().toString());
            model.setVerifyCode(verify_code.getText().toString());
            model.setPwd(password.getText().toString());
            HttpBuilder.executorService.execute(resetpwdPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    @Override
    public void getVerifyCode(final BaseEntity result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful send shows nothing; only a failed one shows a toast.
                if (!isSuccess(result.getCode())) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.validate_code).show();
                }
            }
        });
    }

    @Override
    public void resetpwd(BaseEntity result) {
        dialogDismiss();
        // The server's message is shown on both outcomes, and only success finishes the activity.
        AppToast.toastMsgCenter(TrunkApplication.ctx, StringUtils.formatString(result.getMessage())).show();
        if (isSuccess(result.getCode())) {
            finish();
        }
    }

    @Override
    protected String getActivityName() {
        return "ResetPassword";
    }
}
