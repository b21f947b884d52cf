/*
 * A test screen that sends a login request when its button is pressed and prints the returned user
 * entity into a text view. The presenter reports back through loginCallBack.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.http.service.presenter.DemoPresenterIData;
import com.app.http.service.presenter.DemoPresenterService;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.lyft.android.scissors.CropView;

public class DemoActivity extends BaseActivity implements DemoPresenterIData.ILoginCallBack {

    @Bind(R.id.login_btn)
    Button login_btn;
    @Bind(R.id.result)
    TextView result;
    @Bind(R.id.crop_view)
    CropView cropView;


    DemoPresenterService demoPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        ButterKnife.bind(this);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoEntity model = new UserInfoEntity();
                model.setAction("login");
                model.setDevice_token("device_token");
                // Each click makes a new presenter bound to this activity and starts a new login
                // task; earlier tasks are not cancelled here.
                demoPresenter = new DemoPresenterService(DemoActivity.this);
                demoPresenter.loginTask(model);
            }
        });
    }

    @Override
    public String getActivityName() {
        return "DemoActivity";
    }

    @Override
    public void loginCallBack(UserInfoEntity model) {
        // Shows the entity's toString output. The empty-string prefix makes the expression a
        // String concatenation.
        result.setText(""+model.toString());
    }
}
