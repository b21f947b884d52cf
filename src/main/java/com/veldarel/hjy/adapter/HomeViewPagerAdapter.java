/*
 * Hands its fragments to WelfareFragmentAdapter with null in place of the titles array.
 */
package com.veldarel.hjy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment pages without tab titles.
 */
public class HomeViewPagerAdapter extends WelfareFragmentAdapter {

    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
