/*
 * Copies the list, radio group and loading views from a view tree into the matching fields of a
 * FragmentAllTesting, and sets those fields back to null on unbind.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.LoadingProgressBar;

public class FragmentAllTesting$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentAllTesting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the tree, and the quoted text names the
    // field in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.allTestDataList, "field 'allTestDataList'");
    target.allTestDataList = finder.castView(view, R.id.allTestDataList, "field 'allTestDataList'");
    view = finder.findRequiredView(source, R.id.apply_status_radiogroup, "field 'apply_status_radiogroup'");
    target.apply_status_radiogroup = finder.castView(view, R.id.apply_status_radiogroup, "field 'apply_status_radiogroup'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    // Unbind drops all three references so the fragment holds no views from a destroyed tree.
    target.allTestDataList = null;
    target.apply_status_radiogroup = null;
    target.loading = null;
  }
}
