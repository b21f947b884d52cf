/*
 * Connects the discovery fragment's view fields and click handlers to the views in its inflated
 * layout, and clears those fields again on unbind. bind looks up each view by resource id, casts
 * it to the field's declared type and stores it on the target. Three views get debounced click
 * listeners that call goToTop, goMzz and goVedio on the fragment. unbind nulls all nine fields
 * that bind set, but the listeners stay attached to their views.
 */
package com.veldarel.hjy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.gifview.GifMovieView;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FragmentDiscovery$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentDiscovery> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error instead of returning null when the id is missing, and the
   * quoted text names the field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_root, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = (SwipeRefreshLayout) finder.castView(view, R.id.pull_to_refresh_root, "field 'pullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'grid_view'");
    target.grid_view = (RecyclerView) finder.castView(view, R.id.grid_view, "field 'grid_view'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = (GifMovieView) finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
    view = finder.findRequiredView(source, R.id.ivGoTop, "field 'ivGoTop' and method 'goToTop'");
    // ivGoTop is declared as a plain View, so it is stored without a cast.
    target.ivGoTop = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap does not call
    // goToTop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToTop();
      }
    });
    view = finder.findRequiredView(source, R.id.middle_ivbig, "field 'middle_ivbig'");
    target.middle_ivbig = (SimpleDraweeView) finder.castView(view, R.id.middle_ivbig, "field 'middle_ivbig'");
    view = finder.findRequiredView(source, R.id.middle_iv1, "field 'middle_iv1'");
    target.middle_iv1 = (SimpleDraweeView) finder.castView(view, R.id.middle_iv1, "field 'middle_iv1'");
    view = finder.findRequiredView(source, R.id.middle_iv2, "field 'middle_iv2'");
    target.middle_iv2 = (SimpleDraweeView) finder.castView(view, R.id.middle_iv2, "field 'middle_iv2'");
    view = finder.findRequiredView(source, R.id.ll_recommend_user, "field 'll_recommend_user'");
    target.ll_recommend_user = (LinearLayout) finder.castView(view, R.id.ll_recommend_user, "field 'll_recommend_user'");
    view = finder.findRequiredView(source, R.id.recommed_view, "field 'recommed_view'");
    target.recommed_view = (HorizontalScrollView) finder.castView(view, R.id.recommed_view, "field 'recommed_view'");
    // iv_mzz and iv_vedio are looked up only to attach listeners and no field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_mzz, "method 'goMzz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goMzz();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vedio, "method 'goVedio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goVedio();
      }
    });
  }

  /**
   * Dropping the view references lets the old views be collected once the fragment's view is gone,
   * while the listeners set in bind still point at target.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshScrollView = null;
    target.grid_view = null;
    target.loading_gif = null;
    target.ivGoTop = null;
    target.middle_ivbig = null;
    target.middle_iv1 = null;
    target.middle_iv2 = null;
    target.ll_recommend_user = null;
    target.recommed_view = null;
  }
}
