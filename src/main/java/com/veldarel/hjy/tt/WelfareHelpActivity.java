package com.veldarel.hjy.tt;

import android.os.Bundle;

import com.veldarel.hjy.builder.HttpBuilder;

/**
 * How the welfare events work: the web page at HttpBuilder.WELFARE_HELP, shown by YhlWebActivity.
 */
public class WelfareHelpActivity extends YhlWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("action", "yhl");
        getIntent().putExtra("title", "福利活动介绍");
        getIntent().putExtra("href", HttpBuilder.WELFARE_HELP);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getActivityName() {
        return "WelfareHelpActivity";
    }
}
