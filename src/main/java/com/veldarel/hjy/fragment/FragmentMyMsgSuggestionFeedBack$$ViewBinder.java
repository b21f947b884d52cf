/*
 * Connects the suggestion-feedback fragment's four view fields to views looked up by id in its
 * layout, and makes the send button call the fragment's btn_send method; unbind nulls the same
 * four fields so the fragment stops referencing the views.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

public class FragmentMyMsgSuggestionFeedBack$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentMyMsgSuggestionFeedBack> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain every one of these four views.
    view = finder.findRequiredView(source, R.id.head_view, "field 'head_view'");
    target.head_view = view;
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage'");
    // castView converts the found view to the field's declared type, the EditText used for the
    // feedback text.
    target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'btn_send'");
    target.btn_send = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start btn_send
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btn_send();
      }
    });
    view = finder.findRequiredView(source, R.id.suggestionDataListView, "field 'suggestionDataListView'");
    target.suggestionDataListView = finder.castView(view, R.id.suggestionDataListView, "field 'suggestionDataListView'");
  }

  @Override public void unbind(T target) {
    target.head_view = null;
    target.et_sendmessage = null;
    target.btn_send = null;
    target.suggestionDataListView = null;
  }
}
