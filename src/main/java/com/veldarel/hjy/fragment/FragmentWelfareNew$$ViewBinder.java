/*
 * Binds FragmentWelfareNew's pull-to-refresh grid from the given source and routes clicks on the
 * shopping_car view to goShoppingCar through a debouncing listener. unbind clears only the grid
 * field.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

public class FragmentWelfareNew$$ViewBinder<T extends FragmentWelfareNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if welfare_gridview is not found in the source.
    view = finder.findRequiredView(source, R.id.welfare_gridview, "field 'pullToRefreshHeaderGridView'");
    target.pullToRefreshHeaderGridView = finder.castView(view, R.id.welfare_gridview, "field 'pullToRefreshHeaderGridView'");
    view = finder.findRequiredView(source, R.id.shopping_car, "method 'goShoppingCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goShoppingCar();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pullToRefreshHeaderGridView = null;
  }
}
