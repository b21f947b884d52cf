/*
 * Adds no behaviour to WelfareFragmentAdapter, so with null titles, or fewer titles than
 * fragments, a page past the end gets a null title.
 */
package com.veldarel.hjy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Tabbed fragment pages, as WelfareFragmentAdapter.
 */
public class ViewPagerOfFragmentAdapter extends WelfareFragmentAdapter {

    public ViewPagerOfFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
