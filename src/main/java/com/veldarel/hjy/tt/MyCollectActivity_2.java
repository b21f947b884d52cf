/*
 * Shows a collections screen made of three fragment pages in a ViewPager, with a tab strip
 * attached to that pager. onCreate inflates the layout, binds the views, sets the title and then
 * calls init, which builds the pages. Both the head button and the back key end in finish.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;
import com.veldarel.hjy.adapter.ViewPagerOfFragmentAdapter;
import com.veldarel.hjy.fragment.FragmentCollectionOfBrand;
import com.veldarel.hjy.fragment.FragmentCollectionOfProduction;
import com.veldarel.hjy.fragment.FragmentCollectionOfTest;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity_2 extends BaseFragmentActivity {

    @Bind(R.id.head_title)
    TextView tvTitle;

    LayoutInflater layoutInflater;

    @Bind(R.id.slidingTabStrip)
    PagerSlidingTabStrip_AllTest pagerSlidingTabStrip;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PushAgent.getInstance(this).onAppStart();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycollection_layout);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; if it ran earlier, tvTitle would still be null on the next lines.
        ButterKnife.bind(this);
        layoutInflater = LayoutInflater.from(this);
        tvTitle.setText("我的收藏");
        init();
    }

    public void init(){

        FragmentCollectionOfTest fragmentCollectionOfTest = FragmentCollectionOfTest.newInstance("FragmentCollectionOfTest");
        FragmentCollectionOfProduction fragmentCollectionOfProduction = FragmentCollectionOfProduction.newInstance("FragmentCollectionOfProduction");
        FragmentCollectionOfBrand fragmentCollectionOfBrand = FragmentCollectionOfBrand.newInstance("FragmentCollectionOfBrand");

        // Pages appear in list order (Test, Brand, Production), not in creation order, and the
        // titles from R.array.my_collection are paired with them by index.
        List<Fragment> fragments = new ArrayList<Fragment>(3);
        fragments.add(fragmentCollectionOfTest);
        fragments.add(fragmentCollectionOfBrand);
        fragments.add(fragmentCollectionOfProduction);
        viewPager.setAdapter(new ViewPagerOfFragmentAdapter(getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.my_collection)));
        // There are only three pages, so a limit of 3 keeps every fragment alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);

        // This runs after setAdapter, so the strip is attached to a pager that already holds its
        // pages.
        pagerSlidingTabStrip.setViewPager(viewPager);

    }

    @OnClick({R.id.first_button})
    public void first_button() {
        finish();
    }

    /**
     * The default back handling runs first, then the same first_button path that the head button
     * uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        first_button();
    }

    @Override
    protected String getActivityName() {
        return "我的收藏";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }

}
