/*
 * Copies three TextViews out of an inflated view tree into the matching fields of a
 * FragmentPlanData, and clears those fields again on unbind.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;

public class FragmentPlanData$$ViewBinder<T extends FragmentPlanData> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view and then cast to TextView, so the views must exist and
   * be TextViews; the quoted field name is only used in the finder's error text.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_minutes, "field 'txt_minutes'");
    target.txt_minutes = (TextView) finder.castView(view, R.id.txt_minutes, "field 'txt_minutes'");
    view = (View) finder.findRequiredView(source, R.id.txt_day_count, "field 'txt_day_count'");
    target.txt_day_count = (TextView) finder.castView(view, R.id.txt_day_count, "field 'txt_day_count'");
    view = (View) finder.findRequiredView(source, R.id.txt_action_count, "field 'txt_action_count'");
    target.txt_action_count = (TextView) finder.castView(view, R.id.txt_action_count, "field 'txt_action_count'");
  }

  /**
   * Nulls every field that bind set, so the fragment no longer refers to views from the old tree.
   */
  @Override public void unbind(T target) {
    target.txt_minutes = null;
    target.txt_day_count = null;
    target.txt_action_count = null;
  }
}
