/*
 * Wires FragmentMzzCategory's catagory_gridview field to the view with id catagory_gridview in the
 * source, and fails with the quoted description if it is missing or cannot be cast. Unbind clears
 * the field.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;

public class FragmentMzzCategory$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentMzzCategory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.catagory_gridview, "field 'catagory_gridview'");
    target.catagory_gridview = finder.castView(view, R.id.catagory_gridview, "field 'catagory_gridview'");
  }

  @Override public void unbind(T target) {
    target.catagory_gridview = null;
  }
}
