/*
 * Edits the user's gender, birthday, skin type and region. onCreate builds the two spinners and
 * fills the form from the stored session. submit checks the birthday, builds a request in the
 * model field and runs the presenter's HTTP runnable on HttpBuilder.executorService.
 * updateUserInfo receives the server's answer and, on success, copies the submitted values into
 * the session, saves it, fires the completion event and closes the screen.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.KVOEvents;
import com.app.base.utils.StringUtils;
import com.app.http.service.iview.IUpdateUserInfoView;
import com.app.http.service.presenter.UpdateUserInfoPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The base information that tests need: gender, birthday, skin type and region, filled in from
 * the session and saved to the server and the session. A caller that opens it with an "ACTION"
 * (273 from the skin-test button) hears COMPLETE_ACTION with that action once it is saved.
 */
public class UpdateBaseInfoActivity extends BaseActivity implements IUpdateUserInfoView {

    EditText birthday;
    EditText region;
    Spinner gender;
    Spinner skin;
    /**
     * Skin type keys in spinner order: position i shows the name for skinKeys.get(i) and is saved
     * as that key.
     */
    ArrayList<String> skinKeys;
    /**
     * The request last submitted; updateUserInfo reads the saved values back from it.
     */
    UserInfoEntity model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_base_info);
        gender = ButterKnife.findById(this, R.id.gender);
        birthday = ButterKnife.findById(this, R.id.birthday);
        region = ButterKnife.findById(this, R.id.region);
        skin = ButterKnife.findById(this, R.id.skin);
        // Position 0 ("男") is sent as gender "1" and position 1 ("女") as "2".
        gender.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"男", "女"}));
        // The TreeSet sorts the keys and drops duplicates, so the order is the same on every open;
        // string order puts "10" before "2", so keys {"2","10","1"} become ["1","10","2"].
        skinKeys = new ArrayList<>(new TreeSet<>(SessionBuilder.getSkinType().keySet()));
        ArrayList<String> names = new ArrayList<>();
        for (String key : skinKeys) {
            names.add(SessionBuilder.getSkinTypeByKey(key));
        }
        skin.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        UserInfoEntity session = SessionBuilder.getInstance(TrunkApplication.ctx).getSession();
        if (session != null) {
            // Any stored gender but "2", null included, selects position 0.
            gender.setSelection("2".equals(session.getGender()) ? 1 : 0);
            birthday.setText(StringUtils.formatString(session.getBirthday()));
            region.setText(StringUtils.formatString(session.getRegion()));
            // indexOf gives -1 for a skin key not in the list, and the clamp turns that into the
            // first entry.
            skin.setSelection(Math.max(0, skinKeys.indexOf(StringUtils.formatString(session.getSkin()))));
        }
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        // Birthday is the only required field; an empty region is sent as it is.
        if (StringUtils.isBlank(birthday.getText().toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请填写生日~").show();
            return;
        }
        loadingDialog("正在保存...");
        model = new UserInfoEntity();
        model.setToken(SessionBuilder.getToken());
        model.setNickname(SessionBuilder.getInstance(TrunkApplication.ctx).getSession().getNickname());
        model.setGender(gender.getSelectedItemPosition() == 0 ? "1" : "2");
        model.setBirthday(birthday.getText().toString());
        model.setSkin(skinKeys.get(skin.getSelectedItemPosition()));
        model.setRegion(region.getText().toString());
        model.setHeadimg("");
        HttpBuilder.executorService.execute(new UpdateUserInfoPresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    public void updateUserInfo(UserInfoEntity result) {
        dialogDismiss();
        if (isSuccess(result.getCode())) {
            UserInfoEntity session = SessionBuilder.getInstance(TrunkApplication.ctx).getSession();
            // Values come from model, not from the widgets, so the session matches what the server
            // accepted even if the form changed meanwhile.
            session.setGender(model.getGender());
            session.setBirthday(model.getBirthday());
            session.setSkin(model.getSkin());
            session.setRegion(model.getRegion());
            SessionBuilder.getInstance(TrunkApplication.ctx).updateSession(session.toString());
            AppToast.toastMsgCenter(TrunkApplication.ctx, "保存成功").show();
            // Without an "ACTION" extra the event carries 0.
            TrunkApplication.ctx.getKvo().fire(KVOEvents.COMPLETE_ACTION, getIntent().getIntExtra("ACTION", 0));
            finish();
        } else {
            // On failure the form stays filled so the user can retry.
            AppToast.toastMsgCenter(TrunkApplication.ctx, StringUtils.formatString(result.getMessage())).show();
        }
    }

    @Override
    protected String getActivityName() {
        return "UpdateBaseInfoActivity";
    }
}
