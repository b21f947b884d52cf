/*
 * Adds tab titles, matched to pages by index.
 */
package com.veldarel.hjy.adapter;

import android.view.View;

import java.util.List;

/**
 * EffectAnalysisDataFragmentAdapter whose page i has the tab title titles[i].
 */
public class EffectAnalysisDataFragmentAdapterWithTitle extends EffectAnalysisDataFragmentAdapter {

    private String[] titles;

    public EffectAnalysisDataFragmentAdapterWithTitle(List<View> views, String[] titles) {
        super(views);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles, or a position past their end, give no title: with 3 titles and 4 views the
        // fourth page has none.
        return titles == null || position >= titles.length ? null : titles[position];
    }
}
