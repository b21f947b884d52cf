/*
 * Binds backBtn, data_listview and loading_gif from source by id into the target's fields, and
 * forwards debounced clicks on backBtn to target.backBtn(). unbind sets the three fields back to
 * null.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshListView;

public class HomeRecommendSearchResult$$ViewBinder<T extends HomeRecommendSearchResult> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    // The list and the gif are bound as fields only, with no listeners.
    view = finder.findRequiredView(source, R.id.data_listview, "field 'data_listview'");
    target.data_listview = finder.castView(view, R.id.data_listview, "field 'data_listview'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
  }

  /**
   * After this runs, the target reads null from these fields; the activity's handler checks
   * data_listview for exactly that.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.data_listview = null;
    target.loading_gif = null;
  }
}
