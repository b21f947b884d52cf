/*
 * Binds FragmentFaceAnalysis fields to views found by id in its inflated layout, and clears them
 * on unbind. findRequiredView requires each id to be present. castView converts a view to the
 * field's declared type, while three fields take a plain View. No listeners are attached here.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.pulltorefresh.view.PullToRefreshScrollView;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.HorizontalListView;
import com.facebook.drawee.view.SimpleDraweeView;

public class FragmentFaceAnalysis$$ViewBinder<T extends FragmentFaceAnalysis> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind with the fragment as target and its root view as source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Nulls every bound field, so the fragment stops holding the views; the fields must not be used
   * again until bind runs.
   */
  @Override public void unbind(T target) {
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
