/*
 * Screen for another user's show page. onCreate inflates activity_ta_show and binds its views, the
 * back button and the system back key both finish the activity, and onDestroy releases the
 * bindings. It declares ShowPresenter.IShow and a Handler, and reports its name as TaShowActivity
 * through getActivityName.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.ShowPresenter;
import com.veldarel.hjy.entitiy.AttentionEntity;

import java.util.ArrayList;

/**
 * desc:其他人秀一秀
 */
public class TaShowActivity extends BaseActivity implements ShowPresenter.IShow  {
    @Bind(R.id.backBtn)
    ImageView backBtn;

    ShowPresenter showPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.e("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_show);
        ButterKnife.bind(this);
    }

    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {

        }
    };

    @OnClick(R.id.backBtn)
    public void backBtn() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Overridden to finish directly, the same way the back button does.
        this.finish();
    }

    @OnClick(R.id.show_layout)
    public void search_layout() {

    }

    @Override
    protected String getActivityName() {
        return "TaShowActivity";
    }


    @Override
    public void show(ArrayList<AttentionEntity> model) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
