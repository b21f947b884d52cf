/*
 * Lets a user enter a phone number, get a verification code and bind that number to the session
 * account, on a screen that shows a welfare item's price and image. The code button first sends a
 * mobile-exists request, and only on a success code requests the code and starts a 60-second
 * countdown. The share button validates the code, then binds the account, updates the stored
 * session and closes the screen. Presenters deliver results through the view interface methods,
 * and details results pass through handler so views change on the main thread.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.iview.IGetVefiryCodeView;
import com.app.http.service.iview.IMobileExistsView;
import com.app.http.service.iview.IValidateCodeView;
import com.app.http.service.presenter.BindPresenter;
import com.app.http.service.presenter.GetVerifycodePresenter;
import com.app.http.service.presenter.MobileExistsPresenter;
import com.app.http.service.presenter.ValidatecodePresenter;
import com.app.http.service.presenter.WelfareDetailsPresenter;
import com.app.http.service.presenter.WelfareOfMinePresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.OauthEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.entitiy.WelfareCodeEntity;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WelfareMobileVerifyActivity extends BaseActivity implements WelfareOfMinePresenter.IWelfareOfMineView,IValidateCodeView,IGetVefiryCodeView,IMobileExistsView,BindPresenter.IBindView,WelfareDetailsPresenter.IWelfareDetailsView{
	@Bind(R.id.backBtn) ImageView backBtn;//返回
	@Bind(R.id.welfare_img) ImageView welfare_img; //公益图
	@Bind(R.id.get_verify_code_again) Button get_verify_code_again;//获取验证码
	@Bind(R.id.telephone) EditText  telephone;//手机号码
	@Bind(R.id.verify_code) EditText verify_code;//验证码
	@Bind(R.id.share_welfare)  View share_welfare;//分享
	@Bind(R.id.current_price) TextView current_price;//价格
	/**
	 * Set in onCreate and replaced by the details result in handler; its id is what the details
	 * request sends.
	 */
	WelfareDetailsEntity entity ;//公益对象
	WelfareOfMinePresenter welfareOfMinePresenter;
	ValidatecodePresenter validatecodePresenter;//验证码
	WelfareDetailsPresenter welfareDetailsPresenter;
	GetVerifycodePresenter getVerifycodePresenter;//验证码
	BindPresenter bindPresenter;//绑定手机
	MobileExistsPresenter mobileExistsPresenter;
	/**
	 * Each result callback that uses it, and handler, dismisses it and sets it to null, so a later
	 * dismiss is skipped.
	 */
	NiftyDialogBuilder loadingDialog;
	/**
	 * Created with the activity on the main thread, so the countdown runnable posted here updates
	 * the button on that thread.
	 */
	Handler handler_=new Handler();
	
	 @Override  
     protected void onCreate(Bundle savedInstanceState) {  
		 super.onCreate(savedInstanceState);  
		 setContentView(R.layout.welfare_of_mobile_verify);
		 ButterKnife.bind(this);
	     welfareOfMinePresenter = new WelfareOfMinePresenter(this);
	     validatecodePresenter = new ValidatecodePresenter(this);
	     getVerifycodePresenter= new GetVerifycodePresenter(this);
	     welfareDetailsPresenter=new WelfareDetailsPresenter(this);
	     bindPresenter=new BindPresenter(this);
	     mobileExistsPresenter=new MobileExistsPresenter(this);
	     //从福利社点击进入
	     try{
	    	 // Any failure here, such as a missing extras bundle or a wrong type for the details
	    	 // extra, is swallowed and leaves entity null for the fallback below.
	    	 entity=(WelfareDetailsEntity)getIntent().getExtras().getSerializable("details");
	    	 EasyLog.e("福利社图片========"+getIntent().getExtras().getString("img"));
	    	 // Price and image come straight from the extras, so the screen has content before the
	    	 // details request returns.
	    	 current_price.setText(""+getIntent().getExtras().getString("price"));
	    	 ImageLoader.getInstance().displayImage(""+getIntent().getExtras().getString("img"),welfare_img,PhotoUtils.myPicImageOptions);
	    	
	     }catch(Exception e){
	    	 
	     }
	     // When no details object was read, only the id is known; the long welfare_id extra is
	     // narrowed to int, which keeps its low 32 bits.
	     if(entity==null){
	    	 entity=new WelfareDetailsEntity();
	    	 entity.setId((int)getIntent().getExtras().getLong("welfare_id"));
	     }

	     // The details request runs on the executor, and its result arrives in welfareDetails.
	     HttpBuilder.executorService.execute(new Runnable() {
			public void run() {
				WelfareEntity model = new WelfareEntity();
				model.setAction(HttpAction.WELFARE_DETAIL);
				model.setId(entity.getId());
				welfareDetailsPresenter.welfareDetails(TrunkApplication.ctx,model);
			}
		});
	     
	 }
	 
	 @OnClick(R.id.get_verify_code_again)
	 public void get_verify_code_again(){
		 final String tel = telephone.getText().toString();
		 // Checks run in order and stop at the first failure: network, then a blank number, then
		 // the mobile format, each with its own toast.
		 if (!SystemTool.checkNet(TrunkApplication.ctx)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.network_connect_error).show();
			} else if (StringUtils.isBlank(tel)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.tel_tip).show();
			} else if (!StringUtils.isMobile(tel)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.tel_correct_txt).show();
			} else {
				// The exists request is posted to a new handler on the click's thread, so it runs
				// after this click returns; its result arrives in mobileExists.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						
						UserInfoEntity model = new UserInfoEntity();
						model.setMobile(tel);
						model.setAction(HttpAction.ACTION_MOBILE_EXISTS);
						model.setType(HttpAction.BIND_MOBILE);
						mobileExistsPresenter.mobileExists(TrunkApplication.ctx,model);
					}
				});
			}
	 }
	 
	 @OnClick(R.id.share_welfare)
	 public void share_welfare(){
		 final String tel = telephone.getText().toString();
		 final String verify_code_str = verify_code.getText().toString();
		 if (!SystemTool.checkNet(TrunkApplication.ctx)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.network_connect_error).show();
			} else if (StringUtils.isBlank(tel)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.tel_tip).show();
			} else if (!StringUtils.isMobile(tel)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.tel_correct_txt).show();
			} else if (StringUtils.isBlank(verify_code_str)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.code_input).show();
			} else {
				loadingDialog("发布中...");
				UserInfoEntity model = new UserInfoEntity();
				model.setMobile(tel);
				model.setAction(HttpAction.ACTION_VALIDATECODE);
				model.setType(HttpAction.BIND_MOBILE);
				model.setVerifyCode(verify_code_str);
				// The presenter's runnable runs on the executor, and its result arrives in
				// validateCode.
				HttpBuilder.executorService.execute(validatecodePresenter.getHttpRunnable(TrunkApplication.ctx, model));
			}
		 
	 }
	 
	 @Override
	   public void onResume() {
	      super.onResume();
	   }
	
	 @OnClick(R.id.backBtn)
	 public void backBtn(){
		 finish();
	 }
	 
	 @Override
		protected String getActivityName() {
			return "WelfareOfMineActivity";
	}
	//welfareOfMine
	@Override
	public void welfareOfMine(WelfareCodeEntity model) {
		// Success is forwarded to handler as message 6, kept apart from the 262 and 263 used for
		// details.
		if (model != null && isSuccess(model.getCode())) {
			Message msg = new Message();
			msg.obj = model;
			msg.what = 6;
			handler.sendMessage(msg);
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx,""+model.getMessage()).show();
		}
	}
	//重新获取验证码
	@Override
	public void getVerifyCode(BaseEntity model) {
			EasyLog.e("getVerifyCode = "+model);
			String tel=telephone.getText().toString();
			// The countdown starts only on success, and its first tick comes one second later.
			if (isSuccess(model.getCode())) {
				handler_.postDelayed(runnable, 1000);
				AppToast.toastMsgCenter(TrunkApplication.ctx,"验证码已发送到手机："+tel+",请注意查收!").show();
			}else{
				AppToast.toastMsgCenter(TrunkApplication.ctx,model.getMessage()).show();
			}

		}
	@Override
	public void validateCode(BaseEntity model) {
		if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			String tel=telephone.getText().toString();
			String verify_code_str = verify_code.getText().toString();
			// On a valid code, the same number and code are sent to bind the account, and the
			// result arrives in bindAccount.
			if (isSuccess(model.getCode())) {
				Bundle bundle=new Bundle();
				bundle.putString("mobile", tel);
				bundle.putString("verify_code", verify_code_str);
				//绑定
				OauthEntity oauth = new OauthEntity();
				oauth.setAction(HttpAction.BIND_ACCOUNT);
				oauth.setMobile(tel);
				oauth.setVerify_code(verify_code_str );
				oauth.setType(HttpAction.BIND_MOBILE);
				bindPresenter.bindAccount(TrunkApplication.ctx, oauth);
			}else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.validate_code).show();
			}
	
	}

	@Override
	public void mobileExists(BaseEntity model) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Only a success code moves on to requesting the verification code; runOnUiThread keeps
		// the read of the number field on the main thread.
		if (isSuccess(model.getCode())){
			//成功的时候获取验证码
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					 UserInfoEntity model = new UserInfoEntity();
					 model.setMobile(telephone.getText().toString());
					 model.setType(HttpAction.BIND_MOBILE);
					 getVerifycodePresenter.getVerifyCode(TrunkApplication.ctx,model);
				}
			});
			
			
		}else{
			AppToast.toastMsgCenter(TrunkApplication.ctx,""+model.getMessage()).show();
		} 
	}
	//绑定手机账号
    @Override
	public void bindAccount(BaseEntity model) {
    	if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		EasyLog.e("bindAccount = "+model);
		if (isSuccess(model.getCode())) {
			AppToast.toastMsgCenter(TrunkApplication.ctx,"绑定成功!").show();
			// The cached session user gets the new number, and the session is rewritten from its
			// string form before the screen closes.
			UserInfoEntity entity=SessionBuilder.getUserInfo();
			entity.setMobile(telephone.getText().toString());
			SessionBuilder.getInstance(TrunkApplication.ctx).updateSession(entity.toString());
			finish();
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx,"绑定失败!").show();
		}
	}

	/**
	 * This handler is created while the activity is constructed, which happens on the main thread.
	 * Views touched here are therefore updated on that thread, whatever thread delivered the
	 * result. Every message dismisses loadingDialog first, and any exception is swallowed.
	 */
	Handler handler = new Handler(){
		public void dispatchMessage(android.os.Message msg) { 
			try {
				 if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog = null;
				 }
				if (msg.what == 6) {
				}
				//获取详情
				if(msg.what==256+6){
					// Message 262 carries the details entity, which replaces the one from
					// onCreate; the price and image shown from it override the values taken from
					// the extras.
					entity=(WelfareDetailsEntity)msg.obj;
					current_price.setText(""+entity.getPrice());//显示出价格
					ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.getImg()),welfare_img,PhotoUtils.articleImageOptions);
				}
				//详情出错
				if(msg.what==256+7){
					AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败!").show();
				}
			} catch (Exception e) {
				
			}
		}
	};
	
	//倒计时
		int count = 60;
		/**
		 * Each tick lowers count. Starting at 60, ticks 1 to 59 show 59 down to 1 and keep the
		 * button unclickable. Tick 60, about a minute after sending, reaches 0, resets count to 60
		 * and re-enables the button. Reposting only in the else branch ends the loop.
		 */
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				count--;
				if (count == 0) {
					count = 60;
					get_verify_code_again.setClickable(true);
					get_verify_code_again.setText("获取验证码");
				} else {
					get_verify_code_again.setText("("+ count+ "秒后)重新获取!");
					get_verify_code_again.setClickable(false);
					handler_.postDelayed(this, 1000);
				}
			}
		};

	 @Override
	  protected void onDestroy() {
	   super.onDestroy();
	   // Removing pending ticks before unbinding keeps the runnable from touching
	   // get_verify_code_again after unbind has set it to null.
	   handler_.removeCallbacks(runnable);
	   ButterKnife.unbind(this);
	  }
		@Override
		public void welfareDetails(WelfareDetailsEntity model) {
			// Success and failure go to handler as 262 and 263, so the view work runs on the main
			// thread whichever thread delivered the result.
			if(isSuccess(model.getCode())){
				Message msg=new Message();
				msg.obj=model;
				msg.what=256+6;
				handler.sendMessage(msg);
			}else{
				
				Message msg=new Message();
				msg.what=256+7;
				handler.sendMessage(msg);
			}
			
		}

		
}
