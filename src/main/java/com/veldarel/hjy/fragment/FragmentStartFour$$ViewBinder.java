/*
 * Wires the start fragment's image and skip label to their fields and click methods, and clears
 * those fields again on unbind. Each click listener is debounced, so two taps in quick succession
 * run the target method only once.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

public class FragmentStartFour$$ViewBinder<T extends FragmentStartFour> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails at once with the given description if the layout lacks this id, so the
    // layout must contain both views.
    view = finder.findRequiredView(source, R.id.iv_startImg, "field 'iv_startImg' and method 'clickGuideImg'");
    target.iv_startImg = finder.castView(view, R.id.iv_startImg, "field 'iv_startImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickGuideImg();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'jumpGoHome'");
    target.tv_jump = finder.castView(view, R.id.tv_jump, "field 'tv_jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jumpGoHome();
      }
    });
  }

  /**
   * Only the two view fields are released; the click listeners remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.iv_startImg = null;
    target.tv_jump = null;
  }
}
