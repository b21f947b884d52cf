/*
 * Binds MyGoldActivity's header layout, web view, loading bar and count text by id, and attaches
 * debounced click handlers to two buttons. first_button calls back and second_button calls
 * reconds. unbind nulls the four fields but not the buttons, which are never stored.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.LoadingProgressBar;
import com.veldarel.hjy.view.MyDefineWebView;

public class MyGoldActivity$$ViewBinder<T extends com.veldarel.hjy.tt.MyGoldActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.tv_change_num, "field 'tv_change_num'");
    target.tv_change_num = finder.castView(view, R.id.tv_change_num, "field 'tv_change_num'");
    // The button is looked up only to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The second button is handled the same way and routes to reconds.
    view = finder.findRequiredView(source, R.id.second_button, "method 'reconds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reconds();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_head = null;
    target.webView = null;
    target.loading = null;
    target.tv_change_num = null;
  }
}
