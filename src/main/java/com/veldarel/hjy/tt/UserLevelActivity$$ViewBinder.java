/*
 * Binds UserLevelActivity to its layout. The head_title and listview_level fields are filled from
 * required views, and the first_button view gets a debouncing listener that calls backBtn. unbind
 * clears the two fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserLevelActivity$$ViewBinder<T extends UserLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.listview_level, "field 'listview_level'");
    target.listview_level = finder.castView(view, R.id.listview_level, "field 'listview_level'");
    // The back action is bound to the R.id.first_button view, not to a view with a backBtn id.
    view = finder.findRequiredView(source, R.id.first_button, "method 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backBtn();
      }
    });
  }

  @Override public void unbind(T target) {

    target.head_title = null;
    target.listview_level = null;
  }
}
