/*
 * Lets the user enter a phone number to bind and starts the bind flow. get_identified_code checks
 * connectivity and the number locally, then runs an existence check on HttpBuilder's executor
 * while a loading dialog is shown. mobileExists closes the dialog and, on success, requests a
 * verification code on the UI thread. getVerifyCode then moves to BindMobileActivity_2 with the
 * number. The number is kept in checkedMobile between these steps, and a failure at any step ends
 * with a toast and leaves the user on this screen.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.app.http.service.iview.IMobileExistsView;
import com.app.http.service.presenter.GetVerifycodePresenter;
import com.app.http.service.presenter.MobileExistsPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

public class BindMobileActivity_1  extends BaseActivity implements IGetVefiryCodeView,IMobileExistsView{

    @Bind(R.id.telephone)
    EditText telephone;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    GetVerifycodePresenter getVerifycodePresenter;
    MobileExistsPresenter mobileExistsPresenter;
    @Bind(R.id.get_identified_code)
    View get_identified_code;
    @Bind(R.id.register_1)
    View register_1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the "FROM" extra into from, or 0 when the intent carries none.
        from = getIntent().getIntExtra("FROM", 0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_1);
        // The presenters take this activity as their view, and mobileExists and getVerifyCode
        // below handle their responses.
        ButterKnife.bind(this);
        getVerifycodePresenter = new GetVerifycodePresenter(this);
        mobileExistsPresenter = new MobileExistsPresenter(this);
    }

    @OnClick(R.id.backBtn)
    public void backBtn(){
        finish();
    }

    @OnClick(R.id.get_identified_code)
    public void get_identified_code(){
        final String mobileString = telephone.getText().toString();

        // The checks run in the order network, blank, format. The first that fails shows its toast
        // and no request is sent, so an empty field with no network reports only the network.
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

        checkedMobile = mobileString;
        loadingDialog("验证中...");

        /**
         * 发送验证手机号是否已经存在的请求
         */
        UserInfoEntity model = new UserInfoEntity();
        model.setMobile(mobileString);
        model.setAction(HttpAction.ACTION_MOBILE_EXISTS);
        model.setType(HttpAction.BIND_MOBILE);//设置绑定手机
        // The existence check runs on the shared executor rather than the UI thread, and its
        // answer comes back through mobileExists.
        HttpBuilder.executorService.execute(mobileExistsPresenter.getHttpRunnable(TrunkApplication.ctx, model));


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected String getActivityName() {
        return "BindMobileActivity_1";
    }


    @Override
    public void getVerifyCode(BaseEntity model) {
        EasyLog.e("getVerifyCode = "+model);
        // The number that passed the checks is used, not the field's current text. It is passed on
        // under "mobile", the key BindMobileActivity_2 reads.
        if(isSuccess(model.getCode())){
            //发送验证码成功，进入二次验证页面
            Bundle bundle = new Bundle();
            bundle.putString("mobile", checkedMobile);
            gotoActivityAndFinishActivity(BindMobileActivity_2.class, bundle);
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx,model.getMessage()).show();
        }
    }

    @Override
    public void mobileExists(BaseEntity model) {
        //"验证中..."返回后消失
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // On success the code request is started through runOnUiThread, so it runs on the main
        // thread even when this callback does not.
        if(isSuccess(model.getCode())){
            //手机号可用，进入页面验证码
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserInfoEntity model = new UserInfoEntity();
                    model.setMobile(checkedMobile);
                    model.setType(HttpAction.BIND_MOBILE);
                    getVerifycodePresenter.getVerifyCode(TrunkApplication.ctx, model);
                }
            });
        }else{
            // The empty-string prefix turns a null message into the text "null" instead of passing
            // null to the toast.
            AppToast.toastMsgCenter(TrunkApplication.ctx,""+model.getMessage()).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    int from = 0;

    // The number that last passed the checks in get_identified_code.
    String checkedMobile;

    Handler handler = new Handler();
}
