/*
 * Collects a phone number, an SMS verification code and, when required, a new password, then
 * completes an OAuth login with them and stores the resulting session. onCreate binds the views,
 * creates the two presenters and reads the OauthEntity passed in the intent extras. Tapping the
 * code container validates the input, starts a 60-second countdown on the shared handler and asks
 * the verify-code presenter for a code. The reply comes back through the handler, whose status_
 * check shows or hides hint_view, and that visibility decides whether later steps demand a
 * password. submitData validates again, fills the OauthEntity and runs the login on HttpBuilder's
 * executor; oauthLogin receives the result, saves the session, sets push aliases and leaves
 * through goBack.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.UMengPushUtil;
import com.app.http.service.iview.IGetVefiryCodeView;
import com.app.http.service.iview.IMobileExistsView;
import com.app.http.service.iview.IOauthLoginView;
import com.app.http.service.presenter.GetVerifycodePresenter;
import com.app.http.service.presenter.OauthLoginPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.OauthEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

public class PerfectInFormationActivity extends BaseActivity implements IGetVefiryCodeView, IMobileExistsView, IOauthLoginView {

    /**
     * Tags the message that carries a verify-code reply from getVerifyCode to the handler, where
     * dispatchMessage matches it.
     */
    final int GET_CODE = 0x110;
    @Bind(R.id.backBtn)
    View backBtn;
    @Bind(R.id.telephone)
    EditText telephone;
    @Bind(R.id.verify_code)
    EditText verify_code;

    @Bind(R.id.password)
    EditText password;

    @Bind(R.id.get_verify_code_contanier)
    View get_verify_code_contanier;
    @Bind(R.id.get_verify_code_again)
    TextView get_verify_code_again;
    @Bind(R.id.view_checked)
    View view_checked;
    /**
     * Its visibility doubles as the flag for whether a new password is needed: getVerifyCodeX and
     * submitData check the password only while it is VISIBLE.
     */
    @Bind(R.id.hint_view)
    View hint_view;

    private Activity activity;

    GetVerifycodePresenter getVerifycodePresenter;
    public OauthLoginPresenter oauthLoginPresenter;
    /**
     * Declared in this class, apart from the base class's loadingDialog that mobileExists and
     * oauthLogin dismiss; getVerifyCode dismisses only this one.
     */
    NiftyDialogBuilder loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_perfect_in_formation);
        ButterKnife.bind(this);
        // Starts hidden, so no password is demanded until a code reply reports status_ 0.
        hint_view.setVisibility(View.GONE);
        getVerifycodePresenter = new GetVerifycodePresenter(this);
        oauthLoginPresenter = new OauthLoginPresenter(this);

        // If the extras hold no "oauthEntity", this stays null and submitData only shows the
        // authorization-failed toast.
        oauthEntity = (OauthEntity) getIntent().getExtras().getSerializable("oauthEntity");
    }

    @OnClick(R.id.backBtn)
    public void back() {
        finish();
        // Stops the countdown from ticking on after the activity finishes; onDestroy removes it
        // again.
        handler.removeCallbacks(runnable);
    }

    String tag = "PerfectInFormationActivity";

    @OnClick(R.id.get_verify_code_contanier)
    public void getVerifyCodeX() {
        final String mobileString =  telephone.getText().toString();
        if(!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.network_connect_error).show();
            return;
        }
        if(StringUtils.isBlank(mobileString)){
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.tel_tip).show();
            return;
        }
        if(!StringUtils.isMobile(mobileString)){
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.tel_correct_txt).show();
            return;
        }
        // The password is checked only while the hint section is shown, and its length must be 6
        // to 12 inclusive, so 5 or 13 characters are rejected.
        if(hint_view.getVisibility()==View.VISIBLE){
            final String pwd = password.getText().toString();
            if (StringUtils.isEmpty(pwd)) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入您的新密码!").show();
                return ;
            }
            if (StringUtils.length(pwd) < 6 || StringUtils.length(pwd) > 12) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.pwd_error).show();
                return;
            }
        }
        final UserInfoEntity model = new UserInfoEntity();
        model.setMobile(mobileString);
        // The request type is ACTION_BIND_MOBILE, unlike mobileExists, which asks for
        // ACTION_REGISTER.
        model.setType(HttpAction.ACTION_BIND_MOBILE);
        // The first tick is one second later. The container is made unclickable at once.
        get_verify_code_contanier.setClickable(false);
        handler.postDelayed(runnable,1000);
        // Called from a click on the main thread, so runOnUiThread runs this at once rather than
        // queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getVerifycodePresenter.getVerifyCode(TrunkApplication.ctx,model);
            }
        });
    }
    @Override
    public void getVerifyCode(BaseEntity model) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        Message msg = new Message();
        msg.what = GET_CODE;
        msg.obj = model;
        handler.sendMessage(msg);
    }
    @Override
    public void mobileExists(BaseEntity entity) {
        if (null != super.loadingDialog) {
            super.loadingDialog.dismiss();
            super.loadingDialog = null;
        }
        if(isSuccess(entity.getCode())){
            handler.postDelayed(runnable,1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserInfoEntity model = new UserInfoEntity();
                    model.setMobile(telephone.getText().toString());
                    model.setType(HttpAction.ACTION_REGISTER);
                    getVerifycodePresenter.getVerifyCode(TrunkApplication.ctx,model);
                }
            });
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage()).show();
        }
    }

    private OauthEntity oauthEntity;

    @OnClick(R.id.SubmitBtn)
    public void submitData() {
        UserInfoEntity model = new UserInfoEntity();

        String telStr =  telephone.getText().toString();
        String verifyCodeStr = verify_code.getText().toString();
        String pwdStr = password.getText().toString();

        if(!SystemTool.checkNet(this)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.network_connect_error).show();
            return;
        }
        if(StringUtils.isBlank(telStr)){
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.tel_tip).show();
            return;
        }
        if(!StringUtils.isMobile(telStr)){
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.tel_correct_txt).show();
            return;
        }
        if(StringUtils.isBlank(verifyCodeStr)){
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.verify_code_txt).show();
            return;
        }
        // Same password rule as getVerifyCodeX, keyed to hint_view's visibility.
        if(hint_view.getVisibility()==View.VISIBLE){
            if (StringUtils.isEmpty(pwdStr)) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入您的新密码!").show();
                return ;
            }
            if (StringUtils.length(pwdStr) < 6 || StringUtils.length(pwdStr) > 12) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.pwd_error).show();
                return;
            }
        }

        if (null != oauthEntity) {
            // getRunningTasks(10).get(0) takes the most recent task, and its top activity is
            // compared with this class so the loading dialog is shown only while this screen is in
            // front. getLocalClassName drops the prefix that getPackageName supplies, so joining
            // them with a dot rebuilds the full name when the class sits under the application
            // package.
            ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(10).get(0);
            ComponentName cn = runningTaskInfo.topActivity;
            String thisClassName = activity.getPackageName() + "." + activity.getLocalClassName();
            if (thisClassName.equals(cn.getClassName())) {//当前第一个栈就是
                loadingDialog("正在同步用户信息，请稍后...");
            }

            // Writes the validated inputs into the entity from the intent, so a resubmit
            // overwrites the earlier values.
            oauthEntity.setMobile(telStr);
            oauthEntity.setVerify_code(verifyCodeStr);
            oauthEntity.password = pwdStr;
            oauthEntity.setAction(HttpAction.ACTION_OAUTH);
            EasyLog.e(tag + "---oauthEntity -->" + oauthEntity.toString());
            // The login request runs on HttpBuilder's executor rather than the main thread, and
            // the presenter reports back through oauthLogin.
            HttpBuilder.executorService.execute(
                    oauthLoginPresenter.getHttpRunnable(TrunkApplication.ctx, oauthEntity)
            );
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "授权失败！！").show();
        }


    }

    /**
     * Created as a field during construction, so it uses the main looper and its messages and
     * posted runnables run there. Posted runnables also pass through dispatchMessage with what 0,
     * which does not match GET_CODE, so the super call is what still runs the countdown.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case GET_CODE:
                    BaseEntity model = (BaseEntity) msg.obj;
                    if (isSuccess(model.getCode())) {
                        // status_ 0 shows the password section and 1 hides it; any other value
                        // leaves the section as it was.
                        if(model.status_ == 0){
                            hint_view.setVisibility(View.VISIBLE);
                        }else if(model.status_ == 1){
                            hint_view.setVisibility(View.GONE);
                           }

                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.validate_code).show();
                    }
                    break;
            }

            super.dispatchMessage(msg);
        }
    };
    /**
     * Seconds left in the countdown. The first tick, one second after the click, sets 59 and shows
     * "(59秒". The 60th tick, about 60 seconds in, reaches 0, re-enables the container and resets
     * count to 60 for the next run.
     */
    int count = 60;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count--;
            if(count==0){
                // At zero the "get again" label, brown colours and clickability come back, and no
                // repost is made, so the chain ends here.
                get_verify_code_again.setClickable(true);
                get_verify_code_again.setText("重新获取");
                count = 60;
                get_verify_code_again.setTextColor(getResources().getColor(R.color.font_brown));
                view_checked.setBackgroundColor(getResources().getColor(R.color.font_brown));
                get_verify_code_contanier.setClickable(true);
                handler.removeCallbacks(runnable);
            }else{
                // Each non-zero tick reposts itself one second later and keeps the container
                // unclickable until count reaches 0 or the callbacks are removed.
                get_verify_code_again.setText("(" + count+"秒");
                get_verify_code_again.setTextColor(getResources().getColor(R.color.login_hint_color));
                view_checked.setBackgroundColor(getResources().getColor(R.color.login_hint_color));
                get_verify_code_contanier.setClickable(false);
                handler.postDelayed(this,1000);
            }
        }
    };

    @Override
    protected String getActivityName() {
        return "PerfectInFormationActivity";
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks first keeps them from touching the views of a destroyed activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void goBack() {
        // Only when opened with from = "main" does this return to SkinRunMainActivity, otherwise
        // it just finishes. With an open session, the index extra is used, or 4 when it is absent
        // (-1). Without a session, the index extra is used, or 0. Example: logged in with no index
        // extra gives index 4.
        if(getIntent().getExtras()!=null&&"main".equals(getIntent().getExtras().getString("from"))){
            Bundle bundle = new Bundle();
            bundle.putString("from","main");
            if(SessionBuilder.getInstance(TrunkApplication.ctx).isSessionOpen()){
                int index = getIntent().getExtras().getInt("index", -1);
                if(index!=-1){
                    bundle.putInt("index", index);
                }else{
                    bundle.putInt("index", 4);
                }
            }else{
                bundle.putInt("index", getIntent().getIntExtra("index", 0));
            }

            EasyLog.e("index = " + getIntent().getIntExtra("index", 0));
            gotoActivityAndFinishActivity(SkinRunMainActivity.class, bundle);
        }else {
            finish();
        }
    }

    @Override
    public void oauthLogin(UserInfoEntity model) {

        if (super.loadingDialog != null) {
            super.loadingDialog.dismiss();
            super.loadingDialog = null;
        }

        // A null model skips to the last branch and shows login_failed.
        if (model != null && isSuccess(model.getCode())) {
            final UMengPushUtil util = new UMengPushUtil();
            UMengPushUtil.addAlice(this, "" + model.getId());
            EasyLog.e("oauthLogin -->" + model.toString());
            // The session is built from model.toString() before the second alias call reads
            // SessionBuilder.getUid.
            SessionBuilder.getInstance(TrunkApplication.ctx).builderSession(model.toString());
            EasyLog.e("oauthLogin session token = " + SessionBuilder.getInstance(this).getSession().getToken());
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.login_success).show();

            //别名绑定
            UMengPushUtil.addAlice(TrunkApplication.ctx, "" + SessionBuilder.getUid());
            goBack();
        } else if (model != null && model.getMessage() != null) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.login__error).show();
        }else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.login_failed).show();
        }
    }
}
