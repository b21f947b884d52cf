/*
 * Registration screen that checks a locally drawn captcha before any network call. Requesting a
 * phone code takes two steps. getVerifyCodeX validates the input and asks mobileExistsPresenter
 * about the number. Then mobileExists starts a 60-second countdown and asks getVerifycodePresenter
 * to send the code, and the result comes back in getVerifyCode. registerSubmitBtn validates the
 * password and captcha and sends the form through registerPresenter. On success, register opens
 * RegisterActivity_4. handler, runnable and count together drive the countdown label.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.CodeUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.iview.IGetVefiryCodeView;
import com.app.http.service.iview.IMobileExistsView;
import com.app.http.service.iview.IRegisterView;
import com.app.http.service.presenter.GetVerifycodePresenter;
import com.app.http.service.presenter.MobileExistsPresenter;
import com.app.http.service.presenter.RegisterPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

public class RegisterActivity extends BaseActivity implements IGetVefiryCodeView,IMobileExistsView,IRegisterView{
    @Bind(R.id.backBtn)
    View backBtn;
    @Bind(R.id.telephone)
    EditText telephone;
    @Bind(R.id.verify_code)
    EditText verify_code;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.recommend)
    EditText recommend;
    NiftyDialogBuilder loadingDialog;
    @Bind(R.id.registerSubmitBtn)
    View registerSubmitBtn;
    @Bind(R.id.get_verify_code_contanier)
    View get_verify_code_contanier;
    @Bind(R.id.get_verify_code_again)
    TextView get_verify_code_again;
    @Bind(R.id.view_checked)
    View view_checked;
    GetVerifycodePresenter getVerifycodePresenter;
    MobileExistsPresenter mobileExistsPresenter;
    RegisterPresenter registerPresenter;
    /**
     * Seconds left in the resend countdown. runnable lowers it by one each second and resets it to
     * 60 when it reaches 0.
     */
    int count=60;
    /**
     * Created along with the activity on the main thread, so runnables posted here run on the UI
     * thread and may touch views.
     */
    Handler handler=new Handler();
    @Bind(R.id.iv_getverify)
    ImageView iv_getverify;
    /**
     * getCode() from this helper is the value the typed captcha is compared with, ignoring case.
     * createBitmap() supplies each image shown in iv_getverify.
     */
    CodeUtils mCodeUtils;
    @Bind(R.id.et_verify_code)
    EditText et_verify_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        getVerifycodePresenter=new GetVerifycodePresenter(this);
        mobileExistsPresenter=new MobileExistsPresenter(this);
        registerPresenter=new RegisterPresenter(this);
        mCodeUtils = CodeUtils.getInstance();
        iv_getverify.setImageBitmap(mCodeUtils.createBitmap());
    }
    @OnClick(R.id.iv_getverify)
    public void chanageVerify(){
        iv_getverify.setImageBitmap(mCodeUtils.createBitmap());
    }
    @OnClick(R.id.backBtn)
    public void back(){
        finish();
        // Removing the pending tick keeps the countdown from touching this screen's views after it
        // closes.
        handler.removeCallbacks(runnable);
    }
    @OnClick(R.id.get_verify_code_contanier)
    public void getVerifyCodeX(){
       final String mobileString=telephone.getText().toString();
       if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.network_connect_error).show();
        } else if (StringUtils.isBlank(mobileString)) {
           AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.tel_tip).show();
        } else if (!StringUtils.isMobile(mobileString)) {
           AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.tel_correct_txt).show();
       } else {
            String verify_imgcode=et_verify_code.getText().toString();
            if(StringUtils.isEmpty(verify_imgcode)){
                AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入图形验证码!").show();
            }else{
                if(!verify_imgcode.equalsIgnoreCase(mCodeUtils.getCode())){
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入正确的图形验证码!").show();
                }else{
                    loadingDialog("验证中...");
                    get_verify_code_contanier.setClickable(false);
                    UserInfoEntity model=new UserInfoEntity();
                    model.setMobile(mobileString);
                    model.setAction(HttpAction.ACTION_MOBILE_EXISTS);
                    //验证手机是否被注册过
                    model.setType(HttpAction.ACTION_REGISTER);
                    HttpBuilder.executorService.execute(mobileExistsPresenter.getHttpRunnable(TrunkApplication.ctx, model));
                }
            }
       }
    }
    @Override
    protected String getActivityName() {
        return "RegisterActivity";
    }

    @Override
    public void getVerifyCode(BaseEntity entity) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
        verify_code.getText().toString();
        if(!isSuccess(entity.getCode())){
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.validate_code).show();
        }
    }

    @Override
    public void mobileExists(BaseEntity entity) {
        if(super.loadingDialog!=null){
            super.loadingDialog.dismiss();
            super.loadingDialog=null;
        }
        if(isSuccess(entity.getCode())){
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable,1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserInfoEntity model=new UserInfoEntity();
                    model.setMobile(telephone.getText().toString());
                    model.setType(HttpAction.ACTION_REGISTER);
                    getVerifycodePresenter.getVerifyCode(TrunkApplication.ctx,model);
                }
            });
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    get_verify_code_contanier.setClickable(true);
                }
            });
            AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage()).show();
        }
    }
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    /**
     * One countdown tick. With count at 60, the first tick shows 59 and reposts itself. On the
     * 60th tick count reaches 0. The label text is then reset and both colors return to
     * font_brown. The container becomes clickable again and count goes back to 60 for the next
     * request. While counting, the container is held unclickable.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            count--;
            if(count==0){
                get_verify_code_again.setClickable(true);
                get_verify_code_again.setText("重新获取");
                count=60;
                get_verify_code_again.setTextColor(getResources().getColor(R.color.font_brown));
                view_checked.setBackgroundColor(getResources().getColor(R.color.font_brown));
                get_verify_code_contanier.setClickable(true);
                handler.removeCallbacks(runnable);
            }else{
                get_verify_code_again.setText(count+"秒");
                get_verify_code_again.setTextColor(getResources().getColor(R.color.login_hint_color));
                view_checked.setBackgroundColor(getResources().getColor(R.color.login_hint_color));
                get_verify_code_contanier.setClickable(false);
                handler.postDelayed(this,1000);
            }
        }
    };
    @OnClick(R.id.registerSubmitBtn)
    public void registerSubmitBtn(){
        final String tel_num =telephone.getText().toString();
        final String verify_codex =verify_code.getText().toString();
        final String passwordString=password.getText().toString();
        final String recommendString= recommend.getText().toString();
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.network_connect_error).show();
         } else if (StringUtils.isBlank(passwordString)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.pwd_tip).show();
        } else if (StringUtils.length(passwordString) < 6 || StringUtils.length(passwordString) > 12) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.pwd_error).show();
        } else {
            String verify_imgcode=et_verify_code.getText().toString();
            if(StringUtils.isEmpty(verify_imgcode)){
                AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入图形验证码!").show();
            }else{
                if(!verify_imgcode.equalsIgnoreCase(mCodeUtils.getCode())){
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入正确的图形验证码!").show();
                }else{
                    loadingDialog("验证中...");
                    UserInfoEntity model=new UserInfoEntity();
                    model.setMobile(tel_num);
                    model.setPwd(passwordString);
                    model.setVerifyCode(verify_codex);
                    model.setAction(HttpAction.ACTION_REGISTER);
                    model.setRecommend(recommendString);
                    HttpBuilder.executorService.execute(registerPresenter.getHttpRunnable(TrunkApplication.ctx, model));
                }
            }
        }
    }

    @Override
    public void register(UserInfoEntity entity) {
        if(super.loadingDialog!=null){
            super.loadingDialog.dismiss();
            super.loadingDialog=null;
        }
        if(isSuccess(entity.getCode())){
            String tel_num =telephone.getText().toString();
            String verify_codex =verify_code.getText().toString();
            Bundle b=new Bundle();
            b.putString("mobile",tel_num);
            b.putString("verify_code",verify_codex);
            b.putString("password",password.getText().toString());
            gotoActivity(RegisterActivity_4.class,b);
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.validate_code).show();
        }
    }
}
