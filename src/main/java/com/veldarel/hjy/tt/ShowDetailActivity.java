/*
 * A detail screen that reports its activity name and releases its ButterKnife bindings after the
 * base teardown.
 */
package com.veldarel.hjy.tt;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;

public class ShowDetailActivity extends BaseActivity {

    @Override
    protected String getActivityName() {
        return "ShowDetailActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
