/*
 * Shows the signed-in user's avatar and nickname and lets them invite friends by sharing a link
 * through WeChat, QQ, Weibo or WeChat Moments. onCreate reads the avatar URL, nickname and token
 * from SessionBuilder into fields that every share method later reads. Each share method builds
 * platform content, places it on the shared UMShareUtil.mController and then posts it. A listener
 * on each share shows a success or failure toast.
 */
package com.veldarel.hjy.tt.invite.friend;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 邀请好友主界面
 * 
 */
public class InviteFriendMainActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView             head_title;
    @Bind(R.id.user_nickname)
    TextView             user_nickname;
    @Bind(R.id.user_img)
    SimpleDraweeView     user_img;
    String               user_img_url = "";                               // 头像
    String               nick_name    = "";                               // 昵称
    String               token        = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up head_title,
        // user_nickname and user_img in this content view.
        this.setContentView(R.layout.activity_invite_friend_main);
        ButterKnife.bind(this);
        head_title.setText("邀请好友");
        // These session values are read only once, here, so a session change while the screen is
        // open does not reach later shares.
        user_img_url = SessionBuilder.getUserImg();
        nick_name = SessionBuilder.getInstance(TrunkApplication.ctx).getSession().getNickname();
        user_nickname.setText(StringUtils.formatString(nick_name));
        token = SessionBuilder.getToken();
        ImageUtils.frescoImageDisplay(user_img, StringUtils.formatString(user_img_url));
    }

    /**
     * 查看已邀请好友列表
     */
    @OnClick(R.id.had_invited_friends_list)
    public void had_invited_friends_list() {
        gotoActivity(InvitedFriendOfMineActivity.class);
    }

    /**
     * 微信
     */
    @OnClick(R.id.invitation_wx)
    public void invitation_wx() {
        // The WeChat handler is registered with the key and secret from resources before sharing.
        // The content is set on the shared controller before postShare is called on that same
        // controller.
        UMWXHandler wxHandler = new UMWXHandler(this, getString(R.string.tencent_weixin_app_key), getString(R.string.tencent_weixin_app_secret));
        wxHandler.addToSocialSDK();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareImage(new UMImage(this, StringUtils.formatString(user_img_url)));
        weixinContent.setShareContent(getString(R.string.invite_friend));
        weixinContent.setTitle(StringUtils.formatString(nick_name));
        // The invite link is INVITE_FRIENDS followed by the token, so every channel sends the same
        // link.
        weixinContent.setTargetUrl(HttpBuilder.INVITE_FRIENDS + StringUtils.formatString(token));
        UMShareUtil.mController.setShareMedia(weixinContent);
        // ShareListener is an inner class of UMShareUtil, which is why a throwaway outer instance
        // is created; the ShareAction decides which toast appears.
        UMShareUtil.mController.postShare(this, SHARE_MEDIA.WEIXIN, (new UMShareUtil()).new ShareListener(new UMShareUtil.ShareAction() {
            @Override
            public void onSuccess() {
                AppToast.toastMsg(TrunkApplication.ctx, "邀请成功").show();
            }

            @Override
            public void onFaile() {
                AppToast.toastMsg(TrunkApplication.ctx, "邀请失败").show();
            }
        }));
    }

    /**
     * QQ
     */
    @OnClick(R.id.invitation_qq)
    public void invitation_qq() {
        // QQ registers its own key and secret and then uses directShare, where the other channels
        // use postShare.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, getString(R.string.tencent_qq_app_key), getString(R.string.tencent_qq_app_secret));
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqMedia = new QQShareContent();
        qqMedia.setShareImage(new UMImage(this, StringUtils.formatString(user_img_url)));
        qqMedia.setTargetUrl(HttpBuilder.INVITE_FRIENDS + StringUtils.formatString(token));
        qqMedia.setShareContent(getString(R.string.invite_friend));
        qqMedia.setTitle(StringUtils.formatString(nick_name));
        UMShareUtil.mController.setShareMedia(qqMedia);
        UMShareUtil.mController.directShare(this, SHARE_MEDIA.QQ, (new UMShareUtil()).new ShareListener(new UMShareUtil.ShareAction() {
            @Override
            public void onSuccess() {
                AppToast.toastMsg(TrunkApplication.ctx, "邀请成功").show();
            }

            @Override
            public void onFaile() {
                AppToast.toastMsg(TrunkApplication.ctx, "邀请失败").show();
            }
        }));
    }

    /**
     * 微博
     */
    @OnClick(R.id.invitation_wb)
    public void invitation_wb() {
        // Weibo registers no platform handler and sends no image; getSinaContent joins the
        // nickname, invite text and link into one text body.
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(UMShareUtil.shareUtil.getSinaContent(StringUtils.formatString(nick_name), getString(R.string.invite_friend), HttpBuilder.INVITE_FRIENDS
                + StringUtils.formatString(token)));
        UMShareUtil.mController.setShareMedia(sinaShareContent);
        UMShareUtil.mController.postShare(this, SHARE_MEDIA.SINA, (new UMShareUtil()).new ShareListener(new UMShareUtil.ShareAction() {
            @Override
            public void onSuccess() {
                AppToast.toastMsg(TrunkApplication.ctx, "邀请成功").show();
            }

            @Override
            public void onFaile() {
                AppToast.toastMsg(TrunkApplication.ctx, "邀请失败").show();
            }
        }));
    }

    /**
     * 朋友圈
     */
    @OnClick(R.id.invitation_pyq)
    public void invitation_pyq() {
        UMWXHandler wxCircleHandler = new UMWXHandler(this, getString(R.string.tencent_weixin_app_key), getString(R.string.tencent_weixin_app_secret));
        // setToCircle(true) points this WeChat handler at Moments instead of a chat, while it
        // keeps the same key and secret as invitation_wx.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareImage(new UMImage(this, StringUtils.formatString(user_img_url)));
        // As with the other channels, the session token is appended to INVITE_FRIENDS.
        circleMedia.setTargetUrl(HttpBuilder.INVITE_FRIENDS + StringUtils.formatString(token));
        circleMedia.setTitle(StringUtils.formatString(nick_name));
        circleMedia.setShareContent(getString(R.string.invite_friend));
        UMShareUtil.mController.setShareMedia(circleMedia);
        UMShareUtil.mController.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, (new UMShareUtil()).new ShareListener(new UMShareUtil.ShareAction() {
            @Override
            public void onSuccess() {
                AppToast.toastMsg(TrunkApplication.ctx, "邀请成功").show();
            }

            @Override
            public void onFaile() {
                AppToast.toastMsg(TrunkApplication.ctx, "邀请失败").show();
            }
        }));
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before super.onDestroy, so the three bound fields are cleared while
        // the activity is being torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected String getActivityName() {
        return "邀请好友";
    }
}
