/*
 * Shows the user's invite code and shares an invite to three targets through the socialize service
 * held by the UMShareUtil singleton. onCreate binds the views, writes the formatted invite code
 * into code and appends the uid to logoUrl. Each share handler then uses logoUrl as both the
 * target url and, when it is not blank, the image. Each share method registers a platform handler
 * with its key and secret, builds a content object with a title and the invite text, sets it as
 * the service's current share media, and only then posts it.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 描述：分享注册邀请码
 */


public class FriendRecommendActivity extends BaseActivity implements UMShareUtil.ShareAction {


    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.code)
    TextView code;
    @Bind(R.id.mine_weixin_logo)
    ImageView mine_weixin_logo;
    @Bind(R.id.icon_wx_b)
    ImageView icon_wx_b;
    @Bind(R.id.mine_qq_logo)
    ImageView mine_qq_logo;

    /**
     * Starts as HttpBuilder.APP_DOWN and has the uid appended in onCreate; for example, a uid of
     * 42 makes it APP_DOWN followed by 42.
     */
    String logoUrl = HttpBuilder.APP_DOWN;
    /**
     * Title for the WEIXIN and QQ shares; the WEIXIN_CIRCLE share uses the invite text as its
     * title instead.
     */
    String title = "肌肤管家注册邀请码";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_recommend);
        // The views must be bound before code.setText below, or code is still null.
        ButterKnife.bind(this);
        String inviteCode = SessionBuilder.getInvitecode();
        this.code.setText(StringUtils.formatString(inviteCode));
        logoUrl = logoUrl + SessionBuilder.getUid();
    }


    @OnClick(R.id.mine_weixin_logo)
    public void mine_weixin_logo() {
        // The bundled icon is decoded up front but is used as the share image only when logoUrl is
        // blank.
        Bitmap localImage = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        UMWXHandler wxHandler = new UMWXHandler(this, getString(R.string.tencent_weixin_app_key), getString(R.string.tencent_weixin_app_secret));
        // The WEIXIN handler is registered again on every click, before postShare, with the key
        // and secret read from string resources.
        wxHandler.addToSocialSDK();
        UMImage umImage = null;
        // A non-blank logoUrl is used as a remote image; otherwise the decoded bitmap is wrapped
        // instead.
        if (!StringUtils.isBlank(logoUrl)) {
            umImage = new UMImage(this, logoUrl);
        } else {
            umImage = new UMImage(this, localImage);
        }
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent("肌肤管家注册邀请码：" + SessionBuilder.getInvitecode() + ",马上下载体验吧");
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(logoUrl);
        weixinContent.setShareImage(umImage);
        // The service keeps this as its current share media, and postShare sends whatever was set
        // last, so these two calls must stay in this order.
        UMShareUtil.getInstance().getUmsocialService().setShareMedia(weixinContent);
        // Both listener callbacks are empty, so the result of the share is not shown to the user.
        UMShareUtil.getInstance().getUmsocialService().postShare(this, SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA arg0, int arg1,
                                           SocializeEntity arg2) {

                    }
                });
    }


    @OnClick(R.id.mine_qq_logo)
    public void mine_qq_logo() {

        Bitmap localImage = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        // Registers both the QQ and QZone handlers before the share, so the QQ target is available
        // to postShare.
        addQQQZonePlatform();
        UMImage umImage = null;
        if (!StringUtils.isBlank(logoUrl)) {
            umImage = new UMImage(this, logoUrl);
        } else {
            umImage = new UMImage(this, localImage);
        }
        QQShareContent qqMedia = new QQShareContent();
        qqMedia.setShareImage(umImage);
        qqMedia.setTargetUrl(logoUrl);
        qqMedia.setTitle(title);
        qqMedia.setShareContent("肌肤管家注册邀请码：" + SessionBuilder.getInvitecode() + ",马上下载体验吧");
        UMShareUtil.getInstance().getUmsocialService().setShareMedia(qqMedia);
        UMShareUtil.getInstance().getUmsocialService().postShare(this, SHARE_MEDIA.QQ,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA arg0, int arg1,
                                           SocializeEntity arg2) {

                    }
                });
        PhotoUtils.recycle(localImage);
    }

    /**
     * Reads one app id and key pair from string resources and registers a UMQQSsoHandler and a
     * QZoneSsoHandler with that same pair.
     */
    private void addQQQZonePlatform() {
        // add QQ support
        String appId = getString(R.string.tencent_qq_app_key);
        String appKey = getString(R.string.tencent_qq_app_secret);
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }


    @OnClick(R.id.icon_wx_b)
    public void icon_wx_b() {
        Bitmap localImage = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        UMWXHandler wxHandler = new UMWXHandler(this, getString(R.string.tencent_weixin_app_key), getString(R.string.tencent_weixin_app_secret));
        // setToCircle puts this handler on the WEIXIN_CIRCLE target, which the postShare below
        // uses.
        wxHandler.setToCircle(true);
        wxHandler.addToSocialSDK();
        UMImage umImage = null;
        if (!StringUtils.isBlank(logoUrl)) {
            umImage = new UMImage(this, logoUrl);
        } else {
            umImage = new UMImage(this, localImage);
        }
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareImage(umImage);
        circleMedia.setTargetUrl(logoUrl);
        // The title and the body both carry the invite text, and each is built from its own
        // getInvitecode call.
        circleMedia.setTitle("肌肤管家注册邀请码：" + SessionBuilder.getInvitecode() + ",马上下载体验吧");
        circleMedia.setShareContent("肌肤管家注册邀请码：" + SessionBuilder.getInvitecode() + ",马上下载体验吧");
        UMShareUtil.getInstance().getUmsocialService().setShareMedia(circleMedia);
        UMShareUtil.getInstance().getUmsocialService().postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA arg0, int arg1,
                                           SocializeEntity arg2) {

                    }
                });
    }


    @OnClick(R.id.backBtn)
    public void backBtn() {
        // Only ends the activity; the views are unbound later in onDestroy.
        finish();
    }

    @Override
    protected String getActivityName() {
        return FriendRecommendActivity.class.getSimpleName();
    }

    /**
     * Shares through UMShareUtil.share with the invite text as title and body, a fixed download
     * page as url and the bundled icon as image. The nested ShareAction shows a centered toast
     * through TrunkApplication.ctx on success and does nothing on failure. Any exception thrown in
     * the block is caught inside the method.
     */
    void popupShare() {
        try {
            Bitmap localImage = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            UMShareUtil.getInstance().share(this, "肌肤管家注册邀请码：" + SessionBuilder.getInvitecode(),
                    "肌肤管家注册邀请码：" + SessionBuilder.getInvitecode(), "http://www.example-app.example/appdown.html", localImage, "http://www.example-app.example/appdown.html",
                    new UMShareUtil.ShareAction() {
                        @Override
                        public void onSuccess() {
                            AppToast.toastMsgCenter(TrunkApplication.ctx, "邀请成功!").show();
                        }

                        @Override
                        public void onFaile() {

                        }
                    });
            PhotoUtils.recycle(localImage);
        } catch (Exception e) {
        }
    }


    /**
     * The activity's own ShareAction callbacks do nothing; popupShare passes a separate listener
     * instead.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFaile() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the binder's unbind, which sets the five bound fields back to null.
        ButterKnife.unbind(this);
    }
}
