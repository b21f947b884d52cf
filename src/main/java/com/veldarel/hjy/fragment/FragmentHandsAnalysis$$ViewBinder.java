/*
 * Binds eight views from a parsed layout onto the hand-analysis fragment's fields, then clears
 * them again. bind looks up each id in the given source and stores the view in the target's field.
 * unbind sets those same fields back to null. The fragment calls bind once, when it inflates its
 * layout.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.pulltorefresh.view.PullToRefreshScrollView;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.HorizontalListView;
import com.facebook.drawee.view.SimpleDraweeView;

public class FragmentHandsAnalysis$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentHandsAnalysis> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The two panel fields and suitable_product_root are declared as plain View, so the found
        // view is assigned without a castView step.
        view = finder.findRequiredView(source, R.id.fragment_analysis_common, "field 'fragment_analysis_common'");
        target.fragment_analysis_common = view;


        view = finder.findRequiredView(source, R.id.fragment_analysis_common_nodata, "field 'fragment_analysis_common_nodata'");
        target.fragment_analysis_common_nodata = view;


        view = finder.findRequiredView(source, R.id.skin_advice_content, "field 'skin_advice_content'");
        target.skin_advice_content = finder.castView(view, R.id.skin_advice_content, "field 'skin_advice_content'");


        view = finder.findRequiredView(source, R.id.health_advice_content, "field 'health_advice_content'");
        target.health_advice_content = finder.castView(view, R.id.health_advice_content, "field 'health_advice_content'");


        view = finder.findRequiredView(source, R.id.diet_img, "field 'diet_img'");
        target.diet_img = finder.castView(view, R.id.diet_img, "field 'diet_img'");

        view = finder.findRequiredView(source, R.id.pull_to_refresh_root, "field 'pull_to_refresh_root'");
        target.pull_to_refresh_root = finder.castView(view, R.id.pull_to_refresh_root, "field 'pull_to_refresh_root'");


        view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView'");
        target.horizontalListView = finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");


        view = finder.findRequiredView(source, R.id.suitable_product_root, "field 'suitable_product_root'");
        target.suitable_product_root = view;


    }

    @Override
    public void unbind(final T target) {
        // Clears the same eight fields that bind sets, so the fragment keeps no references to the
        // views once they are released.
        target.fragment_analysis_common = null;
        target.fragment_analysis_common_nodata = null;
        target.skin_advice_content = null;
        target.health_advice_content = null;
        target.diet_img = null;
        target.pull_to_refresh_root = null;
        target.horizontalListView = null;
        target.suitable_product_root = null;

    }
}
