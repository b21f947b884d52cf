/*
 * Shows a start screen that has a single guide image and a skip label, then sends the user to the
 * main activity after a short countdown. On resume, a runnable starts ticking once per second
 * through a shared handler, and each tick sends the decremented counter to that handler. The
 * handler either updates the label or, once the counter goes below zero, stops the ticks and
 * leaves. Tapping the image opens the link held in the guide entity, and tapping the label skips
 * the countdown. Its arguments are set only when the shared instance is first created.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.GuidePageEntity;
import com.veldarel.hjy.tt.AgentDetailActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinRunMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FragmentStartFour extends BaseFragment {

    /**
     * Holds one shared instance that nothing here ever clears, so later factory calls return it
     * with its first arguments.
     */
    public static FragmentStartFour newFragment;

    @Bind(R.id.iv_startImg)
    ImageView iv_startImg;

    Activity activity;
    @Bind(R.id.tv_jump)
    TextView tv_jump;

    GuidePageEntity guidePageEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it exists before onResume posts it and before onPause removes it.
        timmer = new TimmerRun();
    }

    @Override
    public void onResume() {
        super.onResume();
        TrunkApplication.ctx.exitUnusedActivity();
        // The first tick comes one second after resume. Since the counter is not reset, a pause
        // followed by a resume continues from where it stopped.
        handler.postDelayed(timmer, 1000);
    }

    @Override
    public void onPause() {
        EasyLog.e("todya onPause......");
        // Removing the pending runnable stops the countdown while the fragment is hidden.
        if (timmer != null) handler.removeCallbacks(timmer);
        super.onPause();
    }

    /**
     * New arguments are ignored once an instance exists, and the stored instance is returned
     * unchanged.
     */
    public static FragmentStartFour getFragmentInstance(String type, String imgPath, GuidePageEntity guidePageEntity) {
        if (newFragment == null) {
            newFragment = new FragmentStartFour();
            Bundle bundle = new Bundle();
            bundle.putString("name", type);
            bundle.putString("imgPath", imgPath);
            bundle.putSerializable("guidePageEntity", guidePageEntity);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentStartFour newInstance(String type, String imgPath, GuidePageEntity guidePageEntity) {
        return getFragmentInstance(type, imgPath, guidePageEntity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_layout, null);
        ButterKnife.bind(this, view);
        // Reads this fragment's own arguments.
        Bundle bundle = getArguments();
        // The image and the link entity are read only when a non-empty path is present, so with no
        // path clicks on the image do nothing useful.
        if (bundle != null && bundle.getString("imgPath") != null && !bundle.getString("imgPath").equals("")) {

            // The local path gets a file scheme so the image loader can read it. The bitmap is
            // loaded synchronously on the calling thread.
            iv_startImg.setImageBitmap(ImageLoader.getInstance().loadImageSync("file://" + bundle.getString("imgPath")));
            guidePageEntity = (GuidePageEntity) bundle.getSerializable("guidePageEntity");
        }
        activity = getActivity();
        return view;
    }


    @Override
    protected String getFragmentName() {
        return "FragmentStartOne";
    }

    /**
     * The counter starts at 4, so the first tick displays 3. The ticks then display 2, 1 and 0,
     * and the tick that brings it to -1 triggers navigation.
     */
    int i = 4;
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // A non-negative value is a countdown label. A negative value means the countdown is
            // over.
            if (msg.what >= 0) {
                tv_jump.setText(msg.what + " 跳过");
            } else {
                // The tick that sent this message has already reposted itself, so the pending
                // repost must be removed here, or the runnable would keep firing after navigation.
                if (timmer != null) handler.removeCallbacks(timmer);
                gotoActivity(SkinRunMainActivity.class);
                activity.finish();
            }
            super.dispatchMessage(msg);
        }
    };
    TimmerRun timmer;

    // Counts down once per second and reschedules itself
    class TimmerRun implements Runnable {
        @Override
        public void run() {
            i--;
            Message msg = new Message();
            msg.what = i;
            handler.sendMessage(msg);
            // The runnable reposts itself unconditionally, so only removeCallbacks on the handler
            // can stop the chain.
            handler.postDelayed(timmer, 1000);
        }
    }

    @OnClick(R.id.iv_startImg)
    public void clickGuideImg() {
        try {
            // Type 1 opens href.url in the browser, or in any browser when that one is missing. Any
            // other type opens AgentDetailActivity with href.id. A null entity is caught and only logged.
            if (guidePageEntity.href.type == 1) {//跳转浏览器
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(guidePageEntity.href.url));
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                    intent.setComponent(null);
                }
                startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("id", guidePageEntity.href.id);
                gotoActivity(AgentDetailActivity.class, bundle);
            }
        } catch (Exception e) {
            EasyLog.e("广告引导页链接异常---");
        }
    }

    @OnClick(R.id.tv_jump)
    public void jumpGoHome() {

        // The countdown is stopped first so that it cannot reach -1 later and open the main
        // activity a second time.
        if (timmer != null) handler.removeCallbacks(timmer);

        gotoActivity(SkinRunMainActivity.class);
        activity.finish();
    }
}
