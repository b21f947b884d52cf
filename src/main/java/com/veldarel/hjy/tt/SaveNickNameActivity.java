/*
 * Lets the user change their nickname, with the field prefilled from the stored session. On save
 * the input is checked, then a UserInfoEntity holding only the session token and the new nickname
 * is sent through UpdateUserInfoPresenter on HttpBuilder's executor. updateUserInfo receives the
 * reply and dismisses the loading dialog. On success it writes the nickname into the stored
 * session and closes the screen.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.iview.IUpdateUserInfoView;
import com.app.http.service.presenter.UpdateUserInfoPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;

public class SaveNickNameActivity extends BaseActivity implements IUpdateUserInfoView {

    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.save_nickname_btn)
    View save_nickname_btn;
    @Bind(R.id.nick_name)
    EditText nick_name;
    UpdateUserInfoPresenter updateUserInfoPresenter;
    UserInfoEntity entity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_nick_name);
        ButterKnife.bind(this);
        // A session must exist here, since entity is used without a null check; a null nickname
        // shows as the text "null" through the string concatenation.
        entity = SessionBuilder.getInstance(TrunkApplication.ctx).getSession();
        nick_name.setText("" + entity.getNickname());
        // Places the cursor after the last character.
        nick_name.setSelection(("" + entity.getNickname()).length());
        updateUserInfoPresenter = new UpdateUserInfoPresenter(this);
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    NiftyDialogBuilder loadingDialog;
    @OnClick(R.id.save_nickname_btn)
    public void save_nickname_btn() {
        final String nickString = nick_name.getText().toString();
        // Checks run in order: blank input, no network, then length, so an empty name entered
        // offline gets the empty-name message.
        if(StringUtils.isBlank(nickString)){
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入昵称~").show();
        }else if(!SystemTool.checkNet(TrunkApplication.ctx)){
            AppToast.toastMsgCenter(TrunkApplication.ctx, "网络异常~").show();
        }else if(!StringUtils.isBlank(nickString) && nickString.length()>7) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "昵称太长,请重新输入~").show();

        }else{
            loadingDialog("正在保存...");
            UserInfoEntity model = new UserInfoEntity();
            model.setToken(entity.getToken());
            model.setNickname(nick_name.getText().toString());
            // The other profile fields are sent as empty strings.
            model.setBirthday("");
            model.setGender("");
            model.setSkin("");
            model.setRegion("");
            model.setHeadimg("");
            HttpBuilder.executorService.execute(updateUserInfoPresenter.getHttpRunnable(TrunkApplication.ctx,model));

        }


    }

    @Override
    protected String getActivityName() {
        return "SaveNickNameActivity";
    }
    @Override
    public void updateUserInfo(UserInfoEntity model) {

        if(super.loadingDialog!=null){
            super.loadingDialog.dismiss();
            super.loadingDialog = null;
        }
        // On failure the dialog is closed but no message is shown and the screen stays open; model
        // must not be null.
        if(isSuccess(model.getCode())){
            //保存成功
            final UserInfoEntity modelEntity = SessionBuilder.getInstance(TrunkApplication.ctx).getSession();
            // Uses the EditText's current text when the reply arrives.
            modelEntity.setNickname(nick_name.getText().toString());
            SessionBuilder.getInstance(TrunkApplication.ctx).updateSession(modelEntity.toString());
            AppToast.toastMsgCenter(TrunkApplication.ctx, "保存成功").show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
