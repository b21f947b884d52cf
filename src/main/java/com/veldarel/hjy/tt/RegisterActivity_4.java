/*
 * Final registration step, which logs the new user in with the phone number and password passed in
 * the intent extras. A tap on the login view builds a UserInfoEntity, shows a loading dialog and
 * runs LoginPresenter's request on HttpBuilder's executor. The reply arrives in loginHandler,
 * which clears any old session and dismisses the dialog. On success it stores the new session plus
 * the credentials and opens the main screen; otherwise it shows an error toast.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.iview.ILoginView;
import com.app.http.service.presenter.LoginPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.google.gson.JsonObject;

public class RegisterActivity_4 extends BaseActivity implements ILoginView {

    final static String TAG = "RegisterActivity_4";
    @Bind(R.id.hint_text)
    TextView hint_text;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.loginBtn)
    View loginBtn;
    String verify_code;
    String tel_num;
    String password;
    NiftyDialogBuilder loadingDialog;
    int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; defaults to 0 when the intent has no FROM extra.
        from = getIntent().getIntExtra("FROM", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_4);
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenter(this);
        // getExtras must not be null here, so the launching intent has to carry extras; a missing
        // key leaves the value null.
        tel_num = getIntent().getExtras().getString("mobile");
        password = getIntent().getExtras().getString("password");
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    @OnClick(R.id.loginBtn)
    public void loginBtn_() {
        loginBtn();
    }

    /**
     * 登录
     */
    public void loginBtn() {

        UserInfoEntity formBeanEntity = new UserInfoEntity();
        formBeanEntity.setUsername(tel_num);
        formBeanEntity.setPwd(password);
        loadingDialog(getResources().getString(R.string.logining));
        HttpBuilder.executorService.execute(loginPresenter.getHttpRunnable(TrunkApplication.ctx,formBeanEntity));
    }

    @Override
    protected String getActivityName() {
        return "RegisterActivity_4";
    }

    LoginPresenter loginPresenter;

    @Override
    public void loginHandler(UserInfoEntity model) {
        // The old session is deleted before the result is checked, so a failed login leaves the
        // user with no session.
        SessionBuilder.getInstance(TrunkApplication.ctx).deleteSession();
        if(super.loadingDialog!=null){
            super.loadingDialog.dismiss();
            super.loadingDialog = null;
        }
        // A null model counts as a failed login.
        if(model!= null && isSuccess(model.getCode())){
            EasyLog.e("login success");
            SessionBuilder.getInstance(TrunkApplication.ctx).builderSession(model.toString());
            EasyLog.e("session built");
            JsonObject object = new JsonObject();
            object.addProperty(SessionBuilder.NAME_PRO, tel_num);
            object.addProperty(SessionBuilder.PWD_PRO, password);
            // The phone number and password are saved under SessionBuilder's name and password
            // keys, alongside the session built from the model.
            SessionBuilder.getInstance(TrunkApplication.ctx).saveSession(object);
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.login_success).show();
            Bundle bundle = new Bundle();
            bundle.putString("from", "main");//main page
            bundle.putInt("index", 4);
            // Passes from "main" and index 4 to SkinRunMainActivity in the bundle.
            gotoActivityAndFinishActivity(SkinRunMainActivity.class, bundle);
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.login__error).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
