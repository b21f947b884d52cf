/*
 * Shows the welfare codes a user holds for one welfare entry and lets them share the entry to
 * WeChat Moments for more. onCreate reads the serialized details entity and sends a
 * WELFARE_RECEIVE request, onResume sends WELFARE_CODE, and a completed share sends WELFARE_SHAE,
 * all on the shared executor through one presenter. The presenter reports back through
 * welfareOfMine, which posts message 6 or 7, and shareAddCredit posts 36. The handler then updates
 * views on the main thread. Requests take their id either from the entity or from the separate int
 * extra "id", depending on the caller.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.WelfareOfMinePresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.WelfareCodeEntity;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.view.IntegralToast;
import com.veldarel.hjy.view.popuwindow.PopupWelfareCodeRulesWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.util.ArrayList;

/**
 * 我的福利2页面
 */
public class WelfareOfMineActivity extends BaseActivity implements WelfareOfMinePresenter.IWelfareOfMineView, Pm9AddCreditPresenter.IPm9AddCreditView {

    @Bind(R.id.backBtn)
    ImageView backBtn;

    /**
     * Created in onCreate before any request is queued; each of its results comes back through
     * welfareOfMine.
     */
    WelfareOfMinePresenter welfareOfMinePresenter;
    @Bind(R.id.code_1)
    TextView code_1;
    @Bind(R.id.code_2)
    TextView code_2;
    @Bind(R.id.current_welfare_account)
    TextView current_welfare_account;
    @Bind(R.id.win_more_code)
    View win_more_code;

    @Bind(R.id.code_two_layout)
    View code_two_layout;

    @Bind(R.id.code_one_layout)
    View code_one_layout;
    @Bind(R.id.share_welfare)
    View share_welfare;

    /**
     * Set once in onCreate; shareWelfare and popupShare read its id, title and image from it.
     */
    WelfareDetailsEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_of_mine);

        ButterKnife.bind(this);
        // The intent must carry extras with a WelfareDetailsEntity under "details", because entity
        // is later dereferenced with no null check.
        entity = (WelfareDetailsEntity) getIntent().getExtras().getSerializable("details");
        welfareOfMinePresenter = new WelfareOfMinePresenter(this);

        // The request runs off the main thread, and the runnable reads entity, which is already
        // set by the time it is queued.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                WelfareEntity model = new WelfareEntity();
                model.setAction(HttpAction.WELFARE_RECEIVE);
                model.setId(entity.getId());
                welfareOfMinePresenter.welfareOfMine(TrunkApplication.ctx, model);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreate and again on each return to the screen, so the codes are
        // fetched again, for example after coming back from the share sheet. Bundle.getInt yields
        // 0 when "id" is absent.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                WelfareEntity model = new WelfareEntity();
                model.setAction(HttpAction.WELFARE_CODE);
                model.setId(getIntent().getExtras().getInt("id"));
                welfareOfMinePresenter.welfareOfMine(TrunkApplication.ctx, model);
            }
        });
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    /**
     * 查看更多规则
     */
    @OnClick(R.id.read_more_btn)
    public void read_more_btn() {
        new PopupWelfareCodeRulesWindow().show(this);
    }


    /**
     * 多赢一次福利
     */

    @OnClick(R.id.win_more_code)
    public void win_more_code() {
        // Any exception from building or posting the share is swallowed here, so a failure leaves
        // the screen unchanged, while share_welfare lets it propagate.
        try {
            shareWelfare();
        } catch (Exception e) {
        }
    }


    /**
     * 分享按钮
     */
    @OnClick(R.id.share_welfare)
    public void share_welfare() {
        shareWelfare();
    }

    /**
     * Builds a WeChat Moments share for entity and posts it. The WeChat handler is registered with
     * the key and secret from resources. The image is entity's image URL when it is not blank,
     * otherwise the bundled app icon. The link is WELFARE_SHARE followed by the entity id. Only a
     * completion code of 200 triggers the WELFARE_SHAE request, which uses the intent's "id" extra
     * rather than entity's id.
     */
    public void shareWelfare() {
        // For example, entity id 15 gives WELFARE_SHARE + "15"; the result overwrites the logoUrl
        // field for later reads.
        logoUrl = HttpBuilder.WELFARE_SHARE + entity.getId();
        // The icon is decoded on every call, even when the remote image ends up being used.
        Bitmap localImage = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        UMWXHandler wxHandler = new UMWXHandler(this, getString(R.string.tencent_weixin_app_key), getString(R.string.tencent_weixin_app_secret));
        // Targeting Moments here matches the WEIXIN_CIRCLE platform passed to postShare below.
        wxHandler.setToCircle(true);
        wxHandler.addToSocialSDK();
        UMImage umImage;
        if (!StringUtils.isBlank(entity.getImg())) {
            umImage = new UMImage(this, entity.getImg());
        } else {
            umImage = new UMImage(this, localImage);
        }
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareImage(umImage);
        circleMedia.setTargetUrl(logoUrl);
        // Concatenating with "" turns a null title into the text "null" rather than passing null.
        circleMedia.setTitle("" + entity.getTitle());
        circleMedia.setShareContent("" + entity.getTitle());

        // The media has to be set on the shared service before postShare, which sends whatever
        // media the service holds.
        UMShareUtil.getInstance().getUmsocialService().setShareMedia(circleMedia);
        UMShareUtil.getInstance().getUmsocialService().postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
                // Any completion code other than 200 does nothing, with no toast and no request.
                if (eCode == 200) {
                    // The callback's thread is not guaranteed, so the network request is moved to
                    // the executor.
                    HttpBuilder.executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            WelfareEntity model = new WelfareEntity();
                            model.setAction(HttpAction.WELFARE_SHAE);
                            model.setId(getIntent().getExtras().getInt("id"));
                            welfareOfMinePresenter.welfareOfMine(TrunkApplication.ctx, model);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected String getActivityName() {
        return "WelfareOfMineActivity";
    }

    /**
     * Called by the presenter, possibly off the main thread, so the result is only packed into a
     * message for the handler. A null model or an unsuccessful code goes out as what 7. With a
     * null obj, the handler's getCode call throws and its catch absorbs it, so nothing is shown.
     */
    @Override
    public void welfareOfMine(WelfareCodeEntity model) {

        if (model != null && isSuccess(model.getCode())) {
            Message message = new Message();
            message.obj = model;
            message.what = 6;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.obj = model;
            message.what = 7;
            handler.sendMessage(message);
        }
    }


    /**
     * Created as a field, so it runs on the main thread. Message 6 fills the code views, any other
     * what value except 36 takes the error branch, and 36 shows earned credit. All exceptions are
     * swallowed.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                if (msg.what == 6) {
                    WelfareCodeEntity model = (WelfareCodeEntity) msg.obj;
                    // Earned credit is shown first, before any code view is touched.
                    if (model.getCredit_() > 0) {
                        IntegralToast toast = new IntegralToast(TrunkApplication.ctx);
                        toast.show(model.getCredit_());
                    }
                    EasyLog.e(model.toString());
                    // contentStr stays empty unless the list holds exactly 1 or 2 codes. With 3
                    // codes, neither branch runs, the account text is set to "", and visibility
                    // keeps its previous state.
                    String contentStr = "";
                    ArrayList<WelfareCodeEntity.CodeEntity> codeList = model.getData();
                    // 按福利号个数显示号码区域并切换分享按钮，没有福利号时只显示一个号码区域
                    if (codeList != null && codeList.size() > 0) {


                        // With one code, only the first code row shows, and the share slot shows
                        // win_more_code instead of share_welfare. Both of them call shareWelfare.
                        if (codeList.size() == 1) {
                            share_welfare.setVisibility(View.GONE);
                            win_more_code.setVisibility(View.VISIBLE);
                            code_one_layout.setVisibility(View.VISIBLE);
                            code_two_layout.setVisibility(View.GONE);
                            code_1.setText(StringUtils.formatString(codeList.get(0).getCode()));
                            // The text includes the logged-in user's mobile from SessionBuilder;
                            // it assumes user info is present.
                            contentStr = "亲，你荣获的1个福利号已加入手机账户：" + SessionBuilder.getUserInfo().getMobile() + "，分享给小伙伴赢得更多福利号，中奖几率翻倍哦！";

                        }

                        // With two codes, the buttons swap: share_welfare shows, win_more_code
                        // hides, and both code rows are filled.
                        if (codeList.size() == 2) {
                            win_more_code.setVisibility(View.GONE);
                            share_welfare.setVisibility(View.VISIBLE);
                            code_two_layout.setVisibility(View.VISIBLE);
                            code_one_layout.setVisibility(View.VISIBLE);
                            code_1.setText(StringUtils.formatString(codeList.get(0).getCode()));
                            code_2.setText(StringUtils.formatString(codeList.get(1).getCode()));
                            contentStr = getResources().getString(R.string.welfare_num_two);
                        }


                        current_welfare_account.setText(contentStr);
                    } else {
                        // An empty or null list gives the same layout as one code, but leaves
                        // code_1 and the account text as they were.
                        share_welfare.setVisibility(View.GONE);
                        win_more_code.setVisibility(View.VISIBLE);
                        code_one_layout.setVisibility(View.VISIBLE);
                        code_two_layout.setVisibility(View.GONE);
                    }


                } else if (msg.what != 36) {
                    WelfareCodeEntity model = (WelfareCodeEntity) msg.obj;
                    // Any code other than 802 shows the server message centered; 802 shows
                    // nothing.
                    if (model.getCode() != 802) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "" + model.getMessage()).show();
                    }
                }

                // A separate check rather than an else branch, since 36 was excluded above and
                // falls through to here.
                if (msg.what == 36) {
                    // The obj is the BaseEntity posted by shareAddCredit, not a WelfareCodeEntity.
                    BaseEntity model = (BaseEntity) msg.obj;
                    if (model.getCredit_() > 0) {
                        IntegralToast toast = new IntegralToast(TrunkApplication.ctx);
                        toast.show(model.getCredit_());
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Overwritten with the WELFARE_SHARE URL each time shareWelfare or popupShare runs.
     */
    String logoUrl = "http://www.share-site.example";

    /**
     * Shares through UMShareUtil's own sheet, but only when isGoLogin returns false; otherwise it
     * does nothing. On success it sends WELFARE_SHAE with entity's id rather than the "id" extra.
     * Every exception, including a null entity, is swallowed.
     */
    private void popupShare() {
        try {
            logoUrl = HttpBuilder.WELFARE_SHARE + entity.getId();
            if (SessionBuilder.getInstance(this).isGoLogin(this)) {

            } else {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil.getInstance().share(this, "" + entity.getTitle(), "" + entity.getTitle(), logoUrl, logo, entity.getImg(), new UMShareUtil.ShareAction() {
                    @Override
                    public void onSuccess() {
                        try {
                            HttpBuilder.executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    WelfareEntity model = new WelfareEntity();
                                    model.setAction(HttpAction.WELFARE_SHAE);
                                    model.setId(entity.getId());
                                    welfareOfMinePresenter.welfareOfMine(TrunkApplication.ctx, model);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFaile() {

                    }
                });
                // The icon bitmap is recycled as soon as the share call returns.
                PhotoUtils.recycle(logo);

            }
        } catch (Exception e) {
        }
    }


    @Override
    public void shareAddCredit(BaseEntity model) {
        // Only a successful result is posted as what 36; a failed one is dropped without a
        // message.
        if (isSuccess(model.getCode())) {
            Message message = new Message();
            message.obj = model;
            message.what = 36;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A message handled after this finds the bound fields null, and the resulting exception
        // falls into the handler's catch.
        ButterKnife.unbind(this);
    }
}
