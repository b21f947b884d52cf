/*
 * Shows the current login type and whether a mobile number is bound to the account, and opens
 * BindMobileActivity_1 to bind one. Each onResume sends a bind-status query on HttpBuilder's
 * executor. bindStatus passes a successful reply to handler, which sets isMobileBind and fills
 * phone_number. The mobile row's click handler reads that flag to choose between a toast and the
 * bind screen.
 */
package com.veldarel.hjy.tt;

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
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.BindStatusPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BindStatusEntity;

public class BindMobileActivity extends BaseActivity implements BindStatusPresenter.IBindStatusView {

    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.login_type)
    TextView login_type;
    @Bind(R.id.phone_number)
    TextView phone_number;
    @Bind(R.id.mine_iphone_layout)
    View mine_iphone_layout;
    BindStatusPresenter bindStatusPresenter;
    /**
     * This package-private static is separate from BindAccountActivity.isMobileBind. It keeps its
     * last value across instances and stays false until a reply reports status 1.
     */
    static boolean isMobileBind = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bind_mobile_account);
        ButterKnife.bind(this);

        final String loginType = SessionBuilder.getLoginType();
        if ("qq".equals(loginType)) {
            login_type.setText(getResources().getString(R.string.bind_account_login_qq_type));
        } else if ("weixin".equals(loginType)) {
            login_type.setText(getResources().getString(R.string.bind_account_login_wx_type));
        } else if ("mobile".equals(loginType)) {
            login_type.setText(getResources().getString(R.string.bind_account_login_mobile_type));
        } else {
            login_type.setText(getResources().getString(R.string.bind_account_login_wb_type));
        }
    }

    @Override
    public void onResume() {
        // Re-querying on every resume picks up a binding made in BindMobileActivity_1.
        super.onResume();
        bindStatusPresenter = new BindStatusPresenter(this);
        final BindStatusEntity model = new BindStatusEntity();
        model.setAction(HttpAction.IS_BIND);
        HttpBuilder.executorService.execute(bindStatusPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @OnClick(R.id.mine_iphone_layout)
    public void mine_iphone_layout() {
        // Until the first status reply arrives, the value left by an earlier instance decides
        // whether the toast or the bind screen appears.
        if(isMobileBind){
            AppToast.toastMsgCenter(TrunkApplication.ctx,"已绑定,无需重复绑定!").show();
        }else{
            gotoActivity(BindMobileActivity_1.class);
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
        return "BindMobileActivity";
    }

    /**
     * Applies the status on the thread that built the activity; only messages whose what is 8729,
     * as bindStatus sends, are handled.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                if (msg.what == 8729) {
                    final BindStatusEntity model = (BindStatusEntity) msg.obj;
                    if(model.getData()!=null) {
                        final BindStatusEntity.Mobile mobile = model.getData().getMobile();
                        // Only status 1 sets the flag; otherwise the phone label is left
                        // unchanged.
                        isMobileBind = 1 == mobile.getStatus() ? true : false;
                        if(isMobileBind){
                            phone_number.setText(StringUtils.formatString(mobile.getNickname()));
                        }
                    }
                    EasyLog.e(model.toString());
                }
            }catch (Exception e){
                EasyLog.e(e.toString());
            }
        }
    };
    @Override
    public void bindStatus(BindStatusEntity model) {
        // Failed replies are dropped without touching the flag or the label.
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
        ButterKnife.unbind(this);
    }
}
