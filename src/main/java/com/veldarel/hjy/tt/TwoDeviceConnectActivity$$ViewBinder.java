/*
 * Binds the views of TwoDeviceConnectActivity to its fields and wires its two click targets, in
 * ButterKnife's style: bind looks up each view by id in source, casts it where the field needs a
 * narrower type, stores it, and hooks two views to research() and back(); unbind clears the five
 * view fields again.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class TwoDeviceConnectActivity$$ViewBinder<T extends com.veldarel.hjy.tt.TwoDeviceConnectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field or method text when the id is absent from the
    // layout, so each of these ids must exist.
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.view_search, "field 'view_search'");
    target.view_search = view;
    view = finder.findRequiredView(source, R.id.view_connect, "field 'view_connect'");
    target.view_connect = view;
    view = finder.findRequiredView(source, R.id.skintest_gif, "field 'skintest_gif'");
    target.skintest_gif = finder.castView(view, R.id.skintest_gif, "field 'skintest_gif'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // Both listeners are DebouncingOnClickListener, which drops a repeat click that lands before
    // the previous one has finished, so a double tap runs research() or back() once.
    view = finder.findRequiredView(source, R.id.view_research, "method 'research'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.research();
        }
      });
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.head_title = null;
    target.view_search = null;
    target.view_connect = null;
    target.skintest_gif = null;
    target.listView = null;
  }
}
