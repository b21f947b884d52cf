/*
 * Shows two video fragments in a swipeable pager with a tab strip above it. onCreate inflates the
 * layout and binds the views through ButterKnife. init then passes the fragment list and the tab
 * titles from a string array to the pager adapter, and links the strip to the pager. The first
 * button closes the screen, and onDestroy unbinds the views.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_Train;
import com.veldarel.hjy.adapter.ViewPagerOfFragmentAdapter;
import com.veldarel.hjy.fragment.FragmentVideoPlan;
import com.veldarel.hjy.fragment.FragmentVideoSingle;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendedActivity extends BaseFragmentActivity {
            @Bind(R.id.slidingTabStrip)
            PagerSlidingTabStrip_Train pagerSlidingTabStrip;
            @Bind(R.id.viewPager)
            ViewPager viewPager;
            LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PushAgent.getInstance(this).onAppStart();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_recommended_home);
        // Binding has to come after setContentView, because the views it looks up exist only once
        // the layout is inflated. init depends on both bound fields being set.
        ButterKnife.bind(this);
        layoutInflater=LayoutInflater.from(this);
        this.init();
    }
    public void init() {
        Fragment fragmentVideoPlan=FragmentVideoPlan.newInstance("FragmentVideoPlan");
        Fragment fragmentVideoSingle=FragmentVideoSingle.newInstance("FragmentVideoSingle");
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(fragmentVideoPlan);
        fragments.add(fragmentVideoSingle);
        viewPager.setAdapter(new ViewPagerOfFragmentAdapter(getSupportFragmentManager(),fragments,getResources().getStringArray(R.array.train_page_tab_string)));
        // There are only two pages, so a limit of 2 keeps both fragments alive while the other one
        // is on screen.
        viewPager.setOffscreenPageLimit(2);
        pagerSlidingTabStrip.setViewPager(viewPager);
    }
    @OnClick(R.id.first_button)
    public void first_button(){
        finish();
    }
            @Override
            protected String getActivityName() {
                return "VideoRecommendedActivity";
            }

            @Override
            protected void onDestroy() {
                super.onDestroy();
                ButterKnife.unbind(this);
            }
}
