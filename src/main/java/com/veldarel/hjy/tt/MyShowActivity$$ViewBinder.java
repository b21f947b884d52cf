/*
 * Binds a MyShowActivity's views by resource id. bind looks up each required view through the
 * Finder and stores it on the target's fields. It attaches debounced click listeners that call the
 * activity's back, add-show and empty-layout handlers. unbind clears those six fields so the
 * activity no longer holds the views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyShowActivity$$ViewBinder<T extends MyShowActivity> implements ButterKnife.ViewBinder<T> {
@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
view.setOnClickListener(new DebouncingOnClickListener() {
@Override public void doClick(View p0) {
target.backBtn();
}
});
view = finder.findRequiredView(source, R.id.add_show, "field 'add_show' and method 'add_show'");
target.add_show = finder.castView(view, R.id.add_show, "field 'add_show'");
view.setOnClickListener(new DebouncingOnClickListener() {
@Override public void doClick(View p0) {
target.add_show();
}
});
view = finder.findRequiredView(source, R.id.data_listview, "field 'data_listview'");
target.data_listview = finder.castView(view, R.id.data_listview, "field 'data_listview'");
view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
target.loading_gif = finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
// A click on show_layout runs search_layout, not a method named after the field, as the
// description string records.
view = finder.findRequiredView(source, R.id.show_layout, "field 'show_layout' and method 'search_layout'");
// show_layout and listview_layout are plain View fields, so no cast is applied.
target.show_layout = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override public void doClick(View p0) {
target.search_layout();
}
});
view = finder.findRequiredView(source, R.id.listview_layout, "field 'listview_layout'");
target.listview_layout = view;
}

@Override public void unbind(T target) {
target.backBtn = null;
target.add_show = null;
target.data_listview = null;
target.loading_gif = null;
target.show_layout = null;
target.listview_layout = null;
}
}
