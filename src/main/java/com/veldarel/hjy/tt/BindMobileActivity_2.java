/*
 * Second step of binding a phone number: the user enters the code sent to the number passed in
 * under "mobile". register_next validates the code on HttpBuilder's executor behind a loading
 * dialog. validateCode closes the dialog and, on success, asks BindPresenter to bind the account
 * with the number and code, and bindAccount moves to BindMobileActivity on success. A 60-second
 * countdown on the resend button starts in onCreate, and get_verify_code_again requests a new code
 * for the same number. tel_num is set once in onCreate and is the number every request uses.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.iview.IGetVefiryCodeView;
import com.app.http.service.iview.IValidateCodeView;
import com.app.http.service.presenter.BindPresenter;
import com.app.http.service.presenter.GetVerifycodePresenter;
import com.app.http.service.presenter.ValidatecodePresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.OauthEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

public class BindMobileActivity_2 extends BaseActivity implements IValidateCodeView,IGetVefiryCodeView , BindPresenter.IBindView{
    ValidatecodePresenter validatecodePresenter;
    GetVerifycodePresenter getVerifycodePresenter;
    BindPresenter bindPresenter;

    @Bind(R.id.verify_code)
    EditText verify_code;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.register_next)
    View register_next;
    @Bind(R.id.get_verify_code_again)
    Button get_verify_code_again;
    @Bind(R.id.register_2)
    View register_2;

    /**
     * This field is declared here, but the dialog that validateCode closes is the one on
     * BaseActivity, reached through super.
     */
    NiftyDialogBuilder loadingDialog;
    InputMethodManager imm;

    String tel_num;
    /**
     * 倒计时的时间
     */
    int count = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        from = getIntent().getIntExtra("FROM", 0);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_2);
        ButterKnife.bind(this);
        // The first countdown tick runs one second after creation. Until then the resend button
        // keeps the state the layout gives it.
        handler.postDelayed(runnable, 1000);

        validatecodePresenter = new ValidatecodePresenter(this);
        getVerifycodePresenter = new GetVerifycodePresenter(this);
        bindPresenter = new BindPresenter(this);

        // getExtras() must not be null, so this screen has to be started with a bundle, as
        // BindMobileActivity_1 does. A missing "mobile" key leaves tel_num null.
        tel_num = getIntent().getExtras().getString("mobile");
    }

    @OnClick(R.id.backBtn)
    public void backBtn(){
        finish();
    }

    @OnClick(R.id.get_verify_code_again)
    public void get_verify_code_again(){
        // Rechecks the number that was passed in, even though the first screen already checked it,
        // with the same order of network, blank and format toasts.
        final String mobileString = tel_num;

        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.network_connect_error).show();
            return;
        }
        if (StringUtils.isBlank(mobileString)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.tel_tip).show();
            return;
        }
        if (!StringUtils.isMobile(mobileString)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.tel_correct_txt).show();
            return;
        }

        /**
         * 获取验证码
         */
        Handler handler = new Handler();
        // The local Handler is created on the UI thread, so the code request is posted to run
        // there after this click returns. It shadows the countdown handler field and does not
        // restart the countdown.
        handler.post(new Runnable() {
            @Override
            public void run() {

                UserInfoEntity model = new UserInfoEntity();
                model.setMobile(mobileString);
                model.setType(HttpAction.BIND_MOBILE);
                getVerifycodePresenter.getVerifyCode(TrunkApplication.ctx, model);
            }
        });
    }

    @OnClick(R.id.register_next)
    public void register_next(){
        String verify_code_str = verify_code.getText().toString();
        if (StringUtils.isBlank(verify_code_str)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.code_input).show();
            return;
        }

        // The dialog stays up until validateCode dismisses it.
        loadingDialog("绑定中...");

        UserInfoEntity model = new UserInfoEntity();
        model.setMobile(tel_num);
        model.setAction(HttpAction.ACTION_VALIDATECODE);
        model.setType(HttpAction.BIND_MOBILE);//设置绑定手机
        model.setVerifyCode(verify_code_str);
        // Validation runs on the shared executor, and its result arrives in validateCode.
        HttpBuilder.executorService.execute(validatecodePresenter.getHttpRunnable(TrunkApplication.ctx, model));

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected String getActivityName() {
        return "BindMobileActivity_2";
    }


    @Override
    public void validateCode(BaseEntity model) {
        if(super.loadingDialog != null){
            super.loadingDialog.dismiss();
            super.loadingDialog = null;
        }


        // The code is read from the input again at response time and sent with tel_num in the bind
        // request.
        final String verify_code_str = verify_code.getText().toString();
        if(isSuccess(model.getCode())){//返回验证码验证成功

            Bundle bundle = new Bundle();
            bundle.putString("mobile", tel_num);
            bundle.putString("verify_code", verify_code_str);

            OauthEntity oauth = new OauthEntity();
            oauth.setAction(HttpAction.BIND_ACCOUNT);
            oauth.setMobile(tel_num);
            oauth.setVerify_code(verify_code_str);
            oauth.setType(HttpAction.BIND_MOBILE);//设置绑定手机
            bindPresenter.bindAccount(TrunkApplication.ctx, oauth);

        }else{
            // A failure shows the fixed validate_code text, not the server's message.
            AppToast.toastMsgCenter(TrunkApplication.ctx,  R.string.validate_code).show();
        }
    }

    @Override
    public void getVerifyCode(BaseEntity model) {
        EasyLog.e("getVerifyCode = "+model);
        if(isSuccess(model.getCode())){
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.send_success).show();
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx,model.getMessage()).show();
        }
    }

    @Override
    public void bindAccount(BaseEntity model) {
        EasyLog.e("bindAccount = "+model);

        if(isSuccess(model.getCode())){//绑定成功
            AppToast.toastMsgCenter(TrunkApplication.ctx, "绑定成功!").show();
            // On success the flow leaves for BindMobileActivity.
            gotoActivityAndFinishActivity(BindMobileActivity.class);
        }else{//绑定失败
            AppToast.toastMsgCenter(TrunkApplication.ctx, "绑定失败!").show();
        }
    }

    /**
     * 读秒
     */
    Handler handler = new Handler();
    /**
     * Each tick lowers count by one and reschedules itself a second later while the button stays
     * unclickable; for example, 60 becomes 59 and the button shows "(59秒后)重新获取!". On the tick that
     * reaches 0, count resets to 60, the button becomes clickable and no further tick is posted,
     * about 60 seconds after onCreate.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // An exception in a tick is caught and ignored. If it is thrown before postDelayed,
            // the countdown stops there.
            try {

                count--;
                if (count == 0) {
                    count = 60;
                    get_verify_code_again.setClickable(true);
                    get_verify_code_again.setText("重新获取!");
                } else {
                    get_verify_code_again.setText("(" + count + "秒后)重新获取!");
                    get_verify_code_again.setClickable(false);
                    handler.postDelayed(this, 1000);
                }

            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    int from = 0;
}
