/*
 * Runs the login screen: a phone-number and password form plus third-party sign-in for the WEIXIN,
 * QQ and SINA platforms through the UMeng social SDK. A form login is checked locally and then run
 * as a LoginPresenter task on HttpBuilder.executorService; the presenter is given this activity as
 * its view, and loginHandler takes the reply. A third-party login first authorizes in
 * login(SHARE_MEDIA), then loginByUM fetches the profile, dataBackUM turns it into an OauthEntity
 * for OauthLoginPresenter, and oauthLogin handles the server reply. Both successful paths build a
 * session through SessionBuilder and leave through goBack, while a choose_view panel slides in and
 * out by animating its translationY.
 */
package com.veldarel.hjy.tt;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.SystemUtils;
import com.app.base.utils.UMShareUtil;
import com.app.base.utils.UMengPushUtil;
import com.app.http.service.iview.ILoginView;
import com.app.http.service.iview.IOauthLoginView;
import com.app.http.service.iview.IUMAuthListenerView;
import com.app.http.service.iview.IUMDataListenerView;
import com.app.http.service.presenter.LoginPresenter;
import com.app.http.service.presenter.OauthLoginPresenter;
import com.app.http.service.presenter.UMengAuthPresenter;
import com.app.http.service.presenter.UMengDataPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.OauthEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class LoginActivity extends BaseActivity implements ILoginView,IUMDataListenerView,IUMAuthListenerView,IOauthLoginView {
	@Bind(R.id.first_button) 
	View backBtn;
	
	@Bind(R.id.login_btn) 
	View login_btn;
	
	@Bind(R.id.login_logo) 
	View login_logo;
	
	@Bind(R.id.un_login_btn) 
	View un_login_btn;
	
	@Bind(R.id.username)
	EditText username;
	@Bind(R.id.password) 
	EditText password;
	
	@Bind(R.id.choose_view) 
	View choose_view;
	
	//微信是否安装
	public static boolean isWeiXinInstalled = false;
	/**
	 * Set from the SDK handlers' isClientInstalled checks in initUMengSsoHandler. Being static,
	 * the last value written is seen by every instance.
	 */
	public static boolean isQQInstalled = false;
	public static boolean isWeiboInstalled = false;

	/**
	 * Created in onCreate with this activity as their view. login and dataBackUM submit the
	 * runnables these presenters build to the shared executor.
	 */
	public LoginPresenter loginPresenter;
	public OauthLoginPresenter oauthLoginPresenter;
	/**
	 * Holds the entity last sent by dataBackUM, so oauthLogin can forward it to
	 * PerfectInFormationActivity when the server answers with code 448.
	 */
	private OauthEntity oauthEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			SystemUtils.setTranslucentStatus(this);
		}
		
		//还原EditText 焦点
		login_logo.setFocusable(true);
		login_logo.setFocusableInTouchMode(true);
		login_logo.requestFocus();

		
		loginPresenter = new LoginPresenter(this);
		oauthLoginPresenter = new OauthLoginPresenter(this);
		//初始化平台
		initUMengSsoHandler();
		
		 // Focus on either field swaps the two buttons. Gaining focus clears the hint and shows
		 // login_btn; losing it restores the hint and shows un_login_btn instead.
		 username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						username.setHint("");
						un_login_btn.setVisibility(View.GONE);
						login_btn.setVisibility(View.VISIBLE);
					}else{
						username.setHint("请输入手机号");
						un_login_btn.setVisibility(View.VISIBLE);
						login_btn.setVisibility(View.GONE);
					}
				}
			});
		 password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						password.setHint("");
						un_login_btn.setVisibility(View.GONE);
						login_btn.setVisibility(View.VISIBLE);
					}else{
						password.setHint("请输入密码");
						un_login_btn.setVisibility(View.VISIBLE);
						login_btn.setVisibility(View.GONE);
					}
				}
			});
		 
		// The hints are colored through Html.fromHtml. The username hint is then cleared again,
		// since username takes focus on the next line.
		username.setHint(Html.fromHtml("<font color='#aaf8f8f8'>" + getResources().getString(R.string.tel_tip) + "</font>"));
		 password.setHint(Html.fromHtml("<font color='#aaf8f8f8'>" + getResources().getString(R.string.pwd_tip) + "</font>"));
		 username.requestFocus();
		username.setHint("");
		showSoftKeyboard();
	}

	@Override
	public void onResume() {
		super.onResume();
		EasyLog.e("-----------onResume-->" + choose_view.getTranslationY());
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EasyLog.e("-----------onPause-->" + choose_view.getTranslationY());
	}

	@OnClick(R.id.login_btn)
	public void login() {
	    UserInfoEntity formBeanEntity = new UserInfoEntity();
	    formBeanEntity.setUsername(username.getText().toString());
	    formBeanEntity.setPwd(password.getText().toString());
	    formBeanEntity.setLogin_type("mobile");
		 if(!SystemTool.checkNet(this)){
			 AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.network_connect_error)).show();
		 }else if(!StringUtils.isMobile(formBeanEntity.getUsername())){
    		 AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.tel_correct_txt)).show();
    	 }else if(StringUtils.isBlank(formBeanEntity.getUsername())) {
 			AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.tel_tip)).show();
         }else if(StringUtils.isBlank(formBeanEntity.getPwd())) {
 			AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.pwd_tip)).show();
         }else{
        	 loadingDialog(getResources().getString(R.string.logining));
         	// The request runs off the main thread on the shared executor. The loading dialog
         	// stays up until loginHandler calls dialogDismissNoDelay.
         	HttpBuilder.executorService.execute(loginPresenter.getHttpRunnable(LoginActivity.this,formBeanEntity));
         }
	}

	@OnClick(R.id.toRegisterBtn)
	public void toRegisterBtn() {
		gotoActivity(RegisterActivity.class);

	}

	@OnClick(R.id.forget_pwd)
	public void forget_pwd() {
		gotoActivity(ResetPassword.class);

	}

	@OnClick(R.id.mine_weixin_logo)
	public void mine_weixin_logo() {
		// WEIXIN and QQ are refused with a toast when initUMengSsoHandler found no installed
		// client. The SINA button below has no such check.
		if(!isWeiXinInstalled){
			AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.weixin_need_to_install)).show();
		}else{
			login(SHARE_MEDIA.WEIXIN);
		}
	}
	
	@OnClick(R.id.mine_qq_logo)
	public void mine_qq_logo() {
		if(!isQQInstalled){
			AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.qq_need_to_install)).show();
		}else{
			login(SHARE_MEDIA.QQ);
		}
	}
	
	@OnClick(R.id.mine_weibo_logo)
	public void mine_weibo_logo() {
			login(SHARE_MEDIA.SINA);
	}
	
	/**
	 * Registers the WEIXIN and QQ handlers with keys read from string resources and records
	 * whether each client app is installed. It then sets a SINA SSO handler on the shared
	 * UMShareUtil service config. onCreate calls it, so this setup is in place before any button
	 * can start a third-party login.
	 */
	public void initUMengSsoHandler() {
		//设置微信平台的appkey和appSecret
		String wxappId = ResourceUtils.getResourceString(LoginActivity.this,R.string.tencent_weixin_app_key);
		String wxappSecret = ResourceUtils.getResourceString(LoginActivity.this,R.string.tencent_weixin_app_secret);
		UMWXHandler wxHandler = new UMWXHandler(this,wxappId,wxappSecret);
		isWeiXinInstalled = wxHandler.isClientInstalled();
		wxHandler.addToSocialSDK();

		//设置QQ平台的appkey和appSecret
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				ResourceUtils.getResourceString(LoginActivity.this,R.string.tencent_qq_app_key),
				ResourceUtils.getResourceString(LoginActivity.this,R.string.tencent_qq_app_secret));
		
		isQQInstalled = qqSsoHandler.isClientInstalled();
		qqSsoHandler.addToSocialSDK();
		
		//首选App端登录
		UMShareUtil.getInstance().getUmsocialService().getConfig().setSsoHandler(new SinaSsoHandler());
	}
	
	/**
	 * 发送第三方平台授权请求
	 * @param platform
	 */
	public  void login(final SHARE_MEDIA platform) {
		loadingDialog("正在登录...");
		// Authorization starts 1000 ms after the dialog is shown, on a Handler bound to the
		// calling thread's looper. UMengAuthPresenter is handed this activity as its view.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				UMShareUtil.getInstance().getUmsocialService().doOauthVerify(LoginActivity.this, platform, new UMengAuthPresenter(LoginActivity.this));
			}
		}, 1000);
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须实现**/
		UMSsoHandler ssoHandler = UMShareUtil.getInstance().getUmsocialService().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		dialogDismissNoDelay();
	}
	
	@Override
	public void loginHandler(UserInfoEntity model) {
		dialogDismissNoDelay();
		if(model!=null&&isSuccess(model.getCode())){
			//增加唯一标识
			new UMengPushUtil();
			UMengPushUtil.addAlice(LoginActivity.this, "" + model.getId());
			
			EasyLog.e("" + model.toString());
			SessionBuilder.getInstance(TrunkApplication.ctx).builderSession(model.toString());
			EasyLog.e("session token = " + (SessionBuilder.getInstance(LoginActivity.this).getSession().getToken() != null ? "***" : "null"));
			JsonObject object = new JsonObject();
			object.addProperty(SessionBuilder.NAME_PRO, username.getText().toString());
			object.addProperty(SessionBuilder.PWD_PRO, password.getText().toString());
			SessionBuilder.getInstance(TrunkApplication.ctx).saveSession(object);
			AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.login_success)).show();
			// 返回前一个页面
			goBack();
		}else if(model!=null&&model.getMessage()!=null){
			AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.login_nameorpwd_unknown_error)).show();
		}else{
			AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.login_failed)).show();
		}
	}

	@OnClick(R.id.first_button)
	public void backBtn() {
		transformation(TrunkApplication.screenSize.y, 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK&&getIntent().getExtras()!=null&&"main".equals(getIntent().getExtras().getString("from"))) {
			Bundle bundle = new Bundle();
			bundle.putString("from", "main");
			bundle.putInt("index", getIntent().getIntExtra("index", 0));
			EasyLog.e("index = " + getIntent().getIntExtra("index", 0));
			gotoActivityAndFinishActivity(SkinRunMainActivity.class,bundle);
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Only a launch with from=main routes to SkinRunMainActivity; any other launch simply
	 * finishes.
	 */
	public void goBack(){
		if (getIntent().getExtras()!=null && "main".equals(getIntent().getExtras().getString("from"))) {
			Bundle bundle = new Bundle();
			bundle.putString("from", "main");
			// With an open session the passed index is kept, or replaced by 4 when it is absent: a
			// missing extra reads as -1, so 4 is sent. Without a session the index extra is passed
			// through, with 0 as its default.
			if(SessionBuilder.getInstance(TrunkApplication.ctx).isSessionOpen()){
				int index = getIntent().getExtras().getInt("index", -1);
				if(index != -1) {
					bundle.putInt("index", index);
				}else{
					bundle.putInt("index", 4);
				}
			}else {
				bundle.putInt("index", getIntent().getIntExtra("index", 0));
			}
			EasyLog.e("index = " + getIntent().getIntExtra("index", 0));
			gotoActivityAndFinishActivity(SkinRunMainActivity.class, bundle);
		}else {
			finish(); // 返回前一个页面
		}
	}

	@Override
	public void loginByUM(Bundle value,SHARE_MEDIA platform) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog=null;
		}
		if(value != null) {
			if (!StringUtils.isBlank(value.getString("uid"))){
				EasyLog.e("" + value.getString("uid"));
				UMShareUtil.getInstance().getUmsocialService().getPlatformInfo(LoginActivity.this, platform, new UMengDataPresenter(LoginActivity.this, platform));
			}else {
				AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.authorized_failed)).show();
			}
		}else {
			if(platform == SHARE_MEDIA.WEIXIN){
				AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.authorized_weixin_failed)).show();
			}else {
				AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.authorized_failed)).show();
			}
		}
		dialogDismissNoDelay();
	}

	@Override
	public void dataBackUM(Map<String,Object> info,SHARE_MEDIA platform) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog=null;
		}
		
		if (info != null) {
			OauthEntity oauthEntity = new OauthEntity();
			oauthEntity.setAction(HttpAction.ACTION_OAUTH_);
				//设置性别
			if(platform == SHARE_MEDIA.WEIXIN){
				// Each platform encodes gender differently, and all of them map to "1" or "2". For
				// example, WEIXIN sex 0 gives "1", SINA gender 1 gives "1" and QQ gender 男 gives
				// "1"; anything else, including a missing key, gives "2".
				oauthEntity.setGender("0".equals("" + info.get("sex")) ? "1" : "2");
				oauthEntity.setOpenid("" + info.get("openid"));
				oauthEntity.setProfile_image_url("" + info.get("headimgurl"));
				oauthEntity.setScreen_name("" + info.get("nickname"));
				oauthEntity.setType("weixin");
				oauthEntity.setLogin_type("weixin");
				oauthEntity.setUid("" + info.get("unionid"));

			}else if(platform == SHARE_MEDIA.SINA){
				// For SINA the access_token is stored as the openid. WEIXIN above takes its uid
				// from unionid.
				oauthEntity.setGender("1".equals("" + info.get("gender")) ? "1" : "2");
				oauthEntity.setOpenid("" + info.get("access_token"));
				oauthEntity.setProfile_image_url("" + info.get("profile_image_url"));
				oauthEntity.setScreen_name("" + info.get("screen_name"));
				oauthEntity.setType("weibo");
				oauthEntity.setLogin_type("weibo");
				oauthEntity.setUid("" + info.get("uid"));

			}else if(platform == SHARE_MEDIA.QQ){
				oauthEntity.setGender("男".equals("" + info.get("gender")) ? "1" : "2");
				oauthEntity.setOpenid("" + info.get("openid"));
				oauthEntity.setProfile_image_url("" + info.get("profile_image_url"));
				oauthEntity.setScreen_name("" + info.get("screen_name"));
				oauthEntity.setType("qq");
				oauthEntity.setLogin_type("qq");
				oauthEntity.setUid("" + info.get("uid"));
				
				EasyLog.e("open id ========="+info.get("openid"));
			}

			ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
			// The first entry from getRunningTasks is the front task. The wait dialog appears only
			// when that task's top activity class equals this activity's package-qualified name.
			ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(10).get(0);
			ComponentName currRunningActivity = runningTaskInfo.topActivity;
			// 取的相应的Activity全部路径名
			String thisClassName = this.getPackageName() + "." + this.getLocalClassName();
			// 仅当本页面位于前台时显示等待
			if (thisClassName.equals(currRunningActivity.getClassName()))
				loadingDialog("正在同步用户信息，请稍后...");// 显示等待
			
			EasyLog.e(platform + "---oauthEntity -->" + oauthEntity.toString());
			// Stored before the request is submitted, so oauthLogin can read it when the reply
			// arrives.
			this.oauthEntity= oauthEntity;
            HttpBuilder.executorService.execute(oauthLoginPresenter.getHttpRunnable(TrunkApplication.ctx,oauthEntity));
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.authorized_failed)).show();
		}
	}
	
	@Override
	protected String getActivityName() {
		return "LoginActivity";
	}

	@Override
	public void oauthLogin(UserInfoEntity model) {
		if(model != null && model.code_ == 448) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("oauthEntity",oauthEntity);
			gotoActivityAndFinishActivity(PerfectInFormationActivity.class,bundle);
		}else {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			if (model != null && isSuccess(model.getCode())) {
				//增加唯一标识
				new UMengPushUtil();
				UMengPushUtil.addAlice(LoginActivity.this,""+ model.getId());

				EasyLog.e("oauthLogin -->" + model.toString());
				SessionBuilder.getInstance(TrunkApplication.ctx).builderSession(model.toString());
				EasyLog.e("oauthLogin session token = " + (SessionBuilder.getInstance(LoginActivity.this).getSession().getToken() != null ? "***" : "null"));
				AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.login_success)).show();
				//设置别名
				UMengPushUtil.addAlice(TrunkApplication.ctx, "" + SessionBuilder.getUid());
				// 返回前一个页面
				goBack();
			} else if (model != null && model.getMessage() != null) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.login__error)).show();
			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.login_failed)).show();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);

	}

	@OnClick(R.id.choose_register_btn)
	public void go_regist() {
		gotoActivity(RegisterActivity.class);

	}

	@OnClick(R.id.choose_login_btn)
	public void go_login() {
		transformation(0, TrunkApplication.screenSize.y);
	}

	/**
	 * Animates choose_view's translationY as an int from start to end over 500 ms. The update
	 * listener also writes each animated value to the view directly.
	 */
	private void transformation(int start, int end){
		EasyLog.e("------------startY->" + start + "--->" + end);
		ObjectAnimator mAnimator = ObjectAnimator.ofInt(choose_view, "translationY", start, end)
				.setDuration(500);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int curValue = (Integer) animation.getAnimatedValue();
				choose_view.setTranslationY(curValue);
			}
		});
		mAnimator.start();
	}

	@OnClick(R.id.choose_close_btn)
	public void go_close() {
		goBack();
	}
}
