/*
 * Binds the fragment's circleDataList field to the view with id listView, casting it to the
 * field's type, and sets the field back to null on unbind.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import com.veldarel.hjy.tt.R;

public class FragmentAllTestUserComment$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentAllTestUserComment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'circleDataList'");
        target.circleDataList = finder.castView(view, R.id.listView, "field 'circleDataList'");
    }

    @Override
    public void unbind(T target) {

        target.circleDataList = null;

    }
}
