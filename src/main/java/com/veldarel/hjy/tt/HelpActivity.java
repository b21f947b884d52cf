package com.veldarel.hjy.tt;

import android.os.Bundle;

import com.veldarel.hjy.builder.HttpBuilder;

/**
 * Help with the app and its testers: the web page at HttpBuilder.skinrun_use_help, shown by YhlWebActivity.
 */
public class HelpActivity extends YhlWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("action", "yhl");
        getIntent().putExtra("title", "使用帮助");
        getIntent().putExtra("href", HttpBuilder.skinrun_use_help);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getActivityName() {
        return "HelpActivity";
    }
}
