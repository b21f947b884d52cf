/*
 * Wires ShowAllPhotoActivity to its layout. bind finds the required grid view by id, casts it into
 * gridViewPhoto, and sends debounced clicks on the cancel view to cancle(). unbind clears only the
 * grid field and leaves the click listener on the view.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.HeaderGridView;

public class ShowAllPhotoActivity$$ViewBinder<T extends com.veldarel.hjy.tt.ShowAllPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridViewPhoto, "field 'gridViewPhoto'");
    target.gridViewPhoto = finder.castView(view, R.id.gridViewPhoto, "field 'gridViewPhoto'");
    view = finder.findRequiredView(source, R.id.cancle, "method 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancle();
      }
    });
  }

  @Override public void unbind(T target) {
    target.gridViewPhoto = null;
  }
}
