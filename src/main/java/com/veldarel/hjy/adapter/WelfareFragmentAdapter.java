/*
 * Serves a fixed fragment list to a ViewPager through FragmentPagerAdapter, which calls getItem
 * only for a position whose fragment it has not yet created.
 */
package com.veldarel.hjy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments in list order; the tab title of page i is titles[i].
 */
public class WelfareFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied, so later changes to the list change what getCount and getItem
     * see.
     */
    private List<Fragment> fragments;
    private String[] titles;

    public WelfareFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is not asked for one.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles {"A"} and two pages, the title of page 1 is null.
        return titles == null || position >= titles.length ? null : titles[position];
    }
}
