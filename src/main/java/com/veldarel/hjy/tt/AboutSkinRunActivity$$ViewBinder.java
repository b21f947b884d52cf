/*
 * Wires the about screen's views to the activity's fields and click handlers. bind looks up each
 * required view in source by id, casts it into the matching field on target, and attaches
 * debounced click listeners that call backBtn and sys_txt_update. unbind nulls the same nine
 * fields so the target no longer holds the views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.LoadingProgressBar;

public class AboutSkinRunActivity$$ViewBinder<T extends AboutSkinRunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so the layout must contain every id used
    // here; the description string names the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls backBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.sys_txt_update, "field 'sys_txt_update' and method 'sys_txt_update'");
    // Assigned without a cast because the field is declared as a plain View.
    target.sys_txt_update = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sys_txt_update();
      }
    });
    view = finder.findRequiredView(source, R.id.version_code, "field 'version_code'");
    target.version_code = finder.castView(view, R.id.version_code, "field 'version_code'");
    view = finder.findRequiredView(source, R.id.qq_group, "field 'qq_group'");
    target.qq_group = finder.castView(view, R.id.qq_group, "field 'qq_group'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.telphone, "field 'telphone'");
    target.telphone = finder.castView(view, R.id.telphone, "field 'telphone'");
    view = finder.findRequiredView(source, R.id.current_version_code, "field 'current_version_code'");
    target.current_version_code = finder.castView(view, R.id.current_version_code, "field 'current_version_code'");
  }

  /**
   * Clears every field set in bind; after this the activity's view fields stay null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.webView = null;
    target.loading = null;
    target.sys_txt_update = null;
    target.version_code = null;
    target.qq_group = null;
    target.qq = null;
    target.telphone = null;
    target.current_version_code = null;
  }
}
