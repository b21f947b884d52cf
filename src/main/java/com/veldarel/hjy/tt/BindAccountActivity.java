/*
 * Shows which sign-in methods (mobile, QQ, WeChat, Weibo) are tied to the current account and
 * starts binding one that is missing. Each onResume asks the server for bind status, and
 * bindStatus hands a successful reply to handler, which sets the static bind flags and fills the
 * account labels. Tapping a row checks those flags: the mobile row opens BindMobileActivity_1, and
 * the others run login, whose OAuth result reaches loginByUM and whose profile reaches dataBackUM.
 * dataBackUM builds an OauthEntity and sends it through bindPresenter, and bindAccount reports the
 * outcome. initUMengSsoHandler runs in onCreate before any row can be tapped, and onActivityResult
 * forwards SSO results back to the SDK.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.iview.IUMAuthListenerView;
import com.app.http.service.iview.IUMDataListenerView;
import com.app.http.service.presenter.BindPresenter;
import com.app.http.service.presenter.BindStatusPresenter;
import com.app.http.service.presenter.UMengAuthPresenter;
import com.app.http.service.presenter.UMengDataPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.BindStatusEntity;
import com.veldarel.hjy.entitiy.OauthEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class BindAccountActivity  extends BaseActivity implements
        IUMDataListenerView,IUMAuthListenerView,BindPresenter.IBindView,BindStatusPresenter.IBindStatusView {
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.login_type)
    TextView login_type;
    @Bind(R.id.phone_number)
    TextView phone_number;
    @Bind(R.id.qq_account)
    TextView qq_account;
    @Bind(R.id.weibo_account)
    TextView weibo_account;
    @Bind(R.id.weixin_account)
    TextView weixin_account;
    @Bind(R.id.mine_iphone_layout)
    View mine_iphone_layout;
    @Bind(R.id.mine_qq_layout)
    View mine_qq_layout;
    @Bind(R.id.mine_wb_layout)
    View mine_wb_layout;
    @Bind(R.id.mine_wx_layout)
    View mine_wx_layout;
    BindStatusPresenter bindStatusPresenter;
    BindPresenter bindPresenter;
    /**
     * These static flags are shared by every instance and outlive the activity. The Installed
     * flags are set in initUMengSsoHandler, and the Bind flags by handler from the latest status
     * reply. Until a reply arrives, the click handlers see the previous values, which are false on
     * first use.
     */
    public static boolean isWeiXinInstalled = false;
    public static boolean isQQInstalled = false;
    public static boolean isWeiboInstalled = false;
    public static boolean isWeiboBind = false;
    public static boolean isWeixinBind = false;
    public static boolean isQQBind = false;
    public static boolean isMobileBind = false;

    @Override
    protected  void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bind_account);
        ButterKnife.bind(this);
        // A login type other than the four checked, or null, leaves login_type with its layout
        // text.
        final String loginType = SessionBuilder.getLoginType();
        if("qq".equals(loginType)){
            login_type.setText(getResources().getString(R.string.bind_account_login_qq_type));
        }else if("weixin".equals(loginType)){
            login_type.setText(getResources().getString(R.string.bind_account_login_wx_type));
        }else if("mobile".equals(loginType)){
            login_type.setText(getResources().getString(R.string.bind_account_login_mobile_type));
        }else if("weibo".equals(loginType)){
            login_type.setText(getResources().getString(R.string.bind_account_login_wb_type));
        }
        initUMengSsoHandler();
        // bindPresenter is made once per activity, while bindStatusPresenter is rebuilt on every
        // onResume.
        bindPresenter = new BindPresenter(this);
    }
    /**
     * Querying on every resume refreshes flags and labels after returning from
     * BindMobileActivity_1 or from an SSO flow.
     */
    @Override
    public void onResume(){
        super.onResume();
        bindStatusPresenter = new BindStatusPresenter(this);
        final BindStatusEntity model = new BindStatusEntity();
        model.setAction(HttpAction.IS_BIND);
        // The request runs on HttpBuilder's executor, and its reply comes back through bindStatus.
        HttpBuilder.executorService.execute(bindStatusPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }
    @OnClick(R.id.mine_iphone_layout)
    public void mine_iphone_layout() {
        if(isMobileBind){
            AppToast.toastMsgCenter(TrunkApplication.ctx,"已绑定,无需重复绑定!").show();
        }else{
            gotoActivity(BindMobileActivity_1.class);
        }
    }
    @OnClick(R.id.mine_qq_layout)
    public void mine_qq_layout(){
        // An account that is already bound only gets a toast; otherwise the QQ client must be
        // installed before login is tried.
        if(isQQBind){
            AppToast.toastMsgCenter(TrunkApplication.ctx,"已绑定QQ,无需重复绑定!").show();
        } else {
            if (!isQQInstalled) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.qq_need_to_install);
            } else {
                login(SHARE_MEDIA.QQ);
            }
        }
    }
    @OnClick(R.id.mine_wx_layout)
    public void mine_wx_layout(){
        if(isWeixinBind){
            AppToast.toastMsgCenter(TrunkApplication.ctx,"已绑定微信,无需重复绑定!").show();
        }else{
            if (!isWeiXinInstalled) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.weixin_need_to_install);
            } else {
                login(SHARE_MEDIA.WEIXIN);
            }
        }
    }
    @OnClick(R.id.mine_wb_layout)
    public void mine_wb_layout(){
        if(isWeiboBind){
            AppToast.toastMsgCenter(TrunkApplication.ctx,"已绑定微博,无需重复绑定!").show();
        }else{
            login(SHARE_MEDIA.SINA);
        }
    }
    @OnClick(R.id.backBtn)
    public void backBtn() {
       finish();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected String getActivityName() {
        return "BindAccountActivity";
    }
    @Override
    public void loginByUM(Bundle value, SHARE_MEDIA platform) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (value != null) {
            if (!StringUtils.isBlank(value.getString("uid"))) {
                EasyLog.e("" + value.getString("uid"));
                // The UMengDataPresenter is built with this activity as its IUMDataListenerView,
                // which is how the profile map reaches dataBackUM.
                UMShareUtil.getInstance().getUmsocialService().getPlatformInfo(this, platform, new UMengDataPresenter(this, platform));
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.authorized_failed);
            }
        } else {
            if (platform == SHARE_MEDIA.WEIXIN) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.authorized_weixin_failed);
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.authorized_failed);
            }
        }
    }
    @Override
    public void dataBackUM(Map<String, Object> info, SHARE_MEDIA platform) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Each value is turned into a String with "" +, so a missing key becomes the text "null"
        // rather than null. Gender becomes "1" only when the key holds the value compared below,
        // and "2" otherwise. For example, WeChat sex "0" gives "1", while sex "1" or a missing key
        // ("null") gives "2".
        if (info != null) {
            final OauthEntity oauthEntity = new OauthEntity();
            oauthEntity.setAction(HttpAction.ACTION_OAUTH);
            // For WeChat the uid comes from unionid; for Sina, openid is filled from access_token.
            if (platform == SHARE_MEDIA.WEIXIN) {
                oauthEntity.setGender("0".equals(""+info.get("sex"))?"1":"2");
                oauthEntity.setOpenid("" + info.get("openid"));
                oauthEntity.setProfile_image_url("" + info.get("headimgurl"));
                oauthEntity.setScreen_name("" + info.get("nickname"));
                oauthEntity.setType("weixin");
                oauthEntity.setLogin_type("weixin");
                oauthEntity.setUid("" + info.get("unionid"));
            } else if (platform == SHARE_MEDIA.SINA) {
                oauthEntity.setGender("1".equals(""+info.get("gender"))?"1":"2");
                oauthEntity.setOpenid("" + info.get("access_token"));
                oauthEntity.setProfile_image_url("" + info.get("profile_image_url"));
                oauthEntity.setScreen_name("" + info.get("screen_name"));
                oauthEntity.setType("weibo");
                oauthEntity.setLogin_type("weibo");
                oauthEntity.setUid("" + info.get("uid"));
            } else if (platform == SHARE_MEDIA.QQ) {
                oauthEntity.setGender("男".equals(""+info.get("gender"))?"1":"2");
                oauthEntity.setOpenid("" + info.get("openid"));
                oauthEntity.setProfile_image_url("" + info.get("profile_image_url"));
                oauthEntity.setScreen_name("" + info.get("screen_name"));
                oauthEntity.setType("qq");
                oauthEntity.setLogin_type("qq");
                oauthEntity.setUid("" + info.get("uid"));
            }
            // A platform other than these three sends the entity with only action, mobile and
            // verify code set.
            loadingDialog("正在绑定，请稍后...");
            // This setAction replaces the ACTION_OAUTH set above, so the request carries
            // BIND_ACCOUNT; mobile and verify code go out empty for a social-account bind.
            oauthEntity.setAction(HttpAction.BIND_ACCOUNT);
            oauthEntity.setMobile("");
            oauthEntity.setVerify_code("");
            // The dialog shown above is dismissed in bindAccount when the reply arrives.
            bindPresenter.bindAccount(TrunkApplication.ctx, oauthEntity);
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.authorized_failed);
        }
    }
    /**
     * 初始化友盟所需要的BaseSsoHandler
     */
    public void initUMengSsoHandler() {

        // Each handler reports whether its client app is installed before it is registered; these
        // results drive the install checks in the QQ and WeChat row handlers.
        String wxappId = ResourceUtils.getResourceString(this, R.string.tencent_weixin_app_key);
        String wxappSecret = ResourceUtils.getResourceString(this, R.string.tencent_weixin_app_secret);
        UMWXHandler wxHandler = new UMWXHandler(this, wxappId, wxappSecret);
        BindAccountActivity.isWeiXinInstalled = wxHandler.isClientInstalled();
        wxHandler.addToSocialSDK();

        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, ResourceUtils.getResourceString(this, R.string.tencent_qq_app_key), ResourceUtils.getResourceString(this, R.string.tencent_qq_app_secret));
        BindAccountActivity.isQQInstalled = qqSsoHandler.isClientInstalled();
        qqSsoHandler.addToSocialSDK();

        // 添加新浪SSO授权
        SinaSsoHandler ssoHandler = new SinaSsoHandler();
        // The install check uses this SinaSsoHandler, while a second new instance is the one set
        // on the service config.
        BindAccountActivity.isWeiboInstalled = ssoHandler.isClientInstalled();
        UMShareUtil.getInstance().getUmsocialService().getConfig().setSsoHandler(new SinaSsoHandler());
    }
    /**
     * Shows the loading dialog at once, then after a 1000 ms delay on a Handler of the calling
     * thread starts the OAuth verify. The verify uses a UMengAuthPresenter whose listener is this
     * activity, so the result comes back to loginByUM.
     */
    public void login(final SHARE_MEDIA platform) {
        loadingDialog("正在登录...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UMShareUtil.getInstance().getUmsocialService().doOauthVerify(BindAccountActivity.this, platform, new UMengAuthPresenter(BindAccountActivity.this));
            }
        }, 1000);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = UMShareUtil.getInstance().getUmsocialService().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        dialogDismissNoDelay();
    }
    @Override
    public void bindAccount(BaseEntity model) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if(isSuccess(model.getCode())){
            AppToast.toastMsgCenter(TrunkApplication.ctx,"绑定成功!").show();
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx,"绑定失败!").show();
        }
    }
    /**
     * Created together with the activity, so it handles messages on the thread that built it;
     * bindStatus sends to it so the view updates happen there. Only messages whose what is 8729,
     * as bindStatus sets, are acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Any exception, such as a null sub-object from getMobile or getQq, is caught and ends
            // the update silently, leaving the later flags and labels as they were.
            try {
                if (msg.what == 8729) {
                    final BindStatusEntity model = (BindStatusEntity) msg.obj;
                    if(model.getData()!=null) {
                        final BindStatusEntity.Mobile mobile = model.getData().getMobile();
                        // Only status 1 sets a flag true; any other value clears it. For example,
                        // mobile status 0 sets isMobileBind false, so tapping the mobile row opens
                        // BindMobileActivity_1.
                        isMobileBind = 1 == mobile.getStatus() ? true : false;
                        final BindStatusEntity.QQ qq = model.getData().getQq();
                        isQQBind = qq.getStatus() == 1 ? true : false;
                        final BindStatusEntity.Weibo wb = model.getData().getWeibo();
                        isWeiboBind = wb.getStatus() == 1 ? true : false;
                        final BindStatusEntity.Weixin wx = model.getData().getWeixin();
                        isWeixinBind = wx.getStatus() == 1 ? true : false;
                        // Labels are written only for bound accounts; an unbound one keeps
                        // whatever text it already had.
                        if(isMobileBind){
                            phone_number.setText(StringUtils.formatString(mobile.getNickname()));
                        }
                        if (isQQBind) {
                            qq_account.setText(StringUtils.formatString(qq.getNickname()));
                        }
                        if (isWeiboBind) {
                            weibo_account.setText(StringUtils.formatString(wb.getNickname()));
                        }
                        if (isWeixinBind) {
                            weixin_account.setText(StringUtils.formatString(wx.getNickname()));
                        }
                    }
                    EasyLog.e(model.toString());
                }
            }catch (Exception e){

            }
        }
    };
    @Override
    public void bindStatus(BindStatusEntity model) {
        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.what = 8729;
            msg.obj = model;
            handler.sendMessage(msg);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the ViewBinder's unbind, which nulls the view fields; the static flags keep their
        // values.
        ButterKnife.unbind(this);
    }
}
