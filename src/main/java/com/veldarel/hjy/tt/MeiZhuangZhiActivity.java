/*
 * Hosts two fragments in a swipeable pager with a tab strip above it. onCreate inflates the layout
 * and binds views before init builds the pager, because init uses those views. An incoming action
 * extra can open the second tab directly, and the back button just closes the screen.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;
import com.veldarel.hjy.adapter.WelfareFragmentAdapter;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.fragment.FragmentMzzCategory;
import com.veldarel.hjy.fragment.FragmentMzzJx;

import java.util.ArrayList;
import java.util.List;

public class MeiZhuangZhiActivity extends BaseFragmentActivity implements PagerSlidingTabStrip_AllTest.PageListener2 {


    @Bind(R.id.meizhuangzhi_SlidingTabStrip)
    PagerSlidingTabStrip_AllTest  pagerSlidingTabStrip;
    @Bind(R.id.meizhuangzhi_ViewPager)
    ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mei_zhuang_zhi_layout);
        ButterKnife.bind(this);
        init();
    }


    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    public void init() {
        Fragment fragmentMzzJx = FragmentMzzJx.newInstance(FragmentMzzJx.class.getSimpleName());
        Fragment fragmentMzzCategory = FragmentMzzCategory.newInstance(FragmentMzzCategory.class.getSimpleName());
        // Order matters here: the first fragment becomes tab 0 and the second tab 1, and each is
        // matched by position to a title in mei_zhuang_zhi_tabs.
        List<Fragment> fragments = new ArrayList<Fragment>(2);
        fragments.add(fragmentMzzJx);
        fragments.add(fragmentMzzCategory);
        WelfareFragmentAdapter viewPagerOfFragmentAdapter = new WelfareFragmentAdapter(
                getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.mei_zhuang_zhi_tabs));
        viewPager.setAdapter(viewPagerOfFragmentAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while swiping instead of
        // recreating them.
        viewPager.setOffscreenPageLimit(2);
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPagerOfFragmentAdapter.notifyDataSetChanged();
        pagerSlidingTabStrip.setPageListener2(this);

        String action = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            action = bundle.getString("action");
        }
        // Without an action extra, action stays null and the first tab remains selected.
        // ACTION_GOMERCHANT selects index 1, the FragmentMzzCategory page.
        if (action != null && action.equals(HttpAction.ACTION_GOMERCHANT)) {
            viewPager.setCurrentItem(1);
        }

    }

    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }


    @Override
    public void currentPageIndex(int index) {

    }
}
