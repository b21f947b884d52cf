package com.veldarel.hjy.tt;

import android.os.Bundle;

import com.veldarel.hjy.builder.HttpBuilder;

/**
 * How an effect test works: the web page at HttpBuilder.FUNCTION_TEST, shown by YhlWebActivity.
 */
public class EffectTestIntroduceActivity extends YhlWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("action", "yhl");
        getIntent().putExtra("title", "功效测试介绍");
        getIntent().putExtra("href", HttpBuilder.FUNCTION_TEST);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getActivityName() {
        return "EffectTestIntroduceActivity";
    }
}
