/*
 * Displays the first mask-test preparation screen, with a progress circle and a close button.
 * onCreate inflates activity_test_of_mask_main, binds views with ButterKnife and starts a
 * one-second animation on the circle; onDestroy unbinds them again.
 */
package com.veldarel.hjy.tt.mask.model;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.MagicProgressCircle;

/**
 * 面膜测试准备界面
 */

public class TestOfMaskMainActivity extends BaseActivity {

    @Bind(R.id.text_value_progressbar)
    MagicProgressCircle text_value_progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_of_mask_main);
        ButterKnife.bind(this);

        //使用动画
        ObjectAnimator anim = ObjectAnimator.ofFloat(text_value_progressbar,"percent", 0.0f, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();


    }

    /**
     * Bound to first_button; it closes this screen.
     */
    @OnClick(R.id.first_button)
    public  void  first_button(){
        this.finish();

    }

    @Override
    protected String getActivityName() {
        return "面膜开始测试页面";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears text_value_progressbar once the activity is being destroyed.
        ButterKnife.unbind(this);
    }
}
