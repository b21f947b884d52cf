/*
 * Connects a FragmentTest or subclass to its inflated layout. bind looks up each view by resource
 * id in source, casts it to the field's declared type and stores it on the target, and for four
 * ids it attaches a click listener that calls a method on the target. unbind then clears every
 * field that bind stored, so the fragment stops referencing its views; the click listeners stay on
 * the views themselves.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;
import com.triggertrap.seekarc.SeekArc;

/**
 * The type bound lets the same binder fill fields of FragmentTest subclasses, because it only
 * touches members declared on FragmentTest.
 */
public class FragmentTest$$ViewBinder<T extends FragmentTest> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails binding with an exception that includes the quoted
   * description when the id is absent from source, so every id listed here must exist in the tree
   * passed in (fragment_layout_test, bound in onCreateView). castView likewise fails if the view
   * is not of the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = (TextView) finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.first_button, "field 'first_button'");
    // No cast here: first_button is declared as a plain View, so a view of any type with this id
    // is accepted.
    target.first_button = view;
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.second_button, "field 'second_button' and method 'getoHint'");
    target.second_button = (ImageView) finder.castView(view, R.id.second_button, "field 'second_button'");
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so a quick double tap calls getoHint once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getoHint();
      }
    });
    view = finder.findRequiredView(source, R.id.tvcategory, "field 'tvcategory'");
    target.tvcategory = (TextView) finder.castView(view, R.id.tvcategory, "field 'tvcategory'");
    view = finder.findRequiredView(source, R.id.seekArcOut, "field 'seekArcOut'");
    target.seekArcOut = (SeekArc) finder.castView(view, R.id.seekArcOut, "field 'seekArcOut'");
    view = finder.findRequiredView(source, R.id.seekArc, "field 'seekArc'");
    target.seekArc = (SeekArc) finder.castView(view, R.id.seekArc, "field 'seekArc'");
    view = finder.findRequiredView(source, R.id.seekArcOut2, "field 'seekArcOut2'");
    target.seekArcOut2 = (SeekArc) finder.castView(view, R.id.seekArcOut2, "field 'seekArcOut2'");
    view = finder.findRequiredView(source, R.id.seekArc2, "field 'seekArc2'");
    target.seekArc2 = (SeekArc) finder.castView(view, R.id.seekArc2, "field 'seekArc2'");
    view = finder.findRequiredView(source, R.id.seekArcOut3, "field 'seekArcOut3'");
    target.seekArcOut3 = (SeekArc) finder.castView(view, R.id.seekArcOut3, "field 'seekArcOut3'");
    view = finder.findRequiredView(source, R.id.seekArc3, "field 'seekArc3'");
    target.seekArc3 = (SeekArc) finder.castView(view, R.id.seekArc3, "field 'seekArc3'");
    view = finder.findRequiredView(source, R.id.tvLastTime, "field 'tvLastTime'");
    target.tvLastTime = (TextView) finder.castView(view, R.id.tvLastTime, "field 'tvLastTime'");
    // Field names need not match ids: textViewStandard fills standard, and several later lines map
    // other ids to differently named fields the same way.
    view = finder.findRequiredView(source, R.id.textViewStandard, "field 'standard'");
    target.standard = (TextView) finder.castView(view, R.id.textViewStandard, "field 'standard'");
    view = finder.findRequiredView(source, R.id.imageView_show, "field 'currentIcon'");
    target.currentIcon = (ImageView) finder.castView(view, R.id.imageView_show, "field 'currentIcon'");
    view = finder.findRequiredView(source, R.id.textView_show, "field 'currentIconName'");
    target.currentIconName = (TextView) finder.castView(view, R.id.textView_show, "field 'currentIconName'");
    view = finder.findRequiredView(source, R.id.gridViewTesting, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridViewTesting, "field 'gridView'");
    // Clicking the face image calls selectPart, which opens the menu where partFlag is chosen.
    view = finder.findRequiredView(source, R.id.imageViewSelectFace, "field 'selectFace' and method 'selectPart'");
    target.selectFace = (ImageView) finder.castView(view, R.id.imageViewSelectFace, "field 'selectFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectPart();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewSelectFace, "field 'textViewSelectFace'");
    target.textViewSelectFace = (TextView) finder.castView(view, R.id.textViewSelectFace, "field 'textViewSelectFace'");
    view = finder.findRequiredView(source, R.id.textViewSkinScore, "field 'skinScore'");
    target.skinScore = (TextView) finder.castView(view, R.id.textViewSkinScore, "field 'skinScore'");
    view = finder.findRequiredView(source, R.id.imageViewIndicate, "field 'showStandardSkinScore'");
    target.showStandardSkinScore = (ImageView) finder.castView(view, R.id.imageViewIndicate, "field 'showStandardSkinScore'");
    view = finder.findRequiredView(source, R.id.textViewStandardSkinScore, "field 'StandardSkinScoreText'");
    target.StandardSkinScoreText = (TextView) finder.castView(view, R.id.textViewStandardSkinScore, "field 'StandardSkinScoreText'");
    view = finder.findRequiredView(source, R.id.seekArcProgress, "field 'currentNum'");
    target.currentNum = (TextView) finder.castView(view, R.id.seekArcProgress, "field 'currentNum'");
    view = finder.findRequiredView(source, R.id.textViewHint, "field 'hint'");
    target.hint = (TextView) finder.castView(view, R.id.textViewHint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.tvSkinScoreDesc, "field 'tvSkinScoreDesc'");
    target.tvSkinScoreDesc = (TextView) finder.castView(view, R.id.tvSkinScoreDesc, "field 'tvSkinScoreDesc'");
    view = finder.findRequiredView(source, R.id.ivTestResultIcon, "field 'ivTestResultIcon'");
    target.ivTestResultIcon = (ImageView) finder.castView(view, R.id.ivTestResultIcon, "field 'ivTestResultIcon'");
    // These two ids carry only click methods, so nothing is stored on the target and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.civIntroduce, "method 'introduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.introduce();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLookReport, "method 'gotoReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoReport();
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order. It neither removes click listeners
   * nor touches the views, so a later bind on a new view tree simply reassigns everything.
   */
  @Override public void unbind(T target) {
    target.head_title = null;
    target.first_button = null;
    target.second_button = null;
    target.tvcategory = null;
    target.seekArcOut = null;
    target.seekArc = null;
    target.seekArcOut2 = null;
    target.seekArc2 = null;
    target.seekArcOut3 = null;
    target.seekArc3 = null;
    target.tvLastTime = null;
    target.standard = null;
    target.currentIcon = null;
    target.currentIconName = null;
    target.gridView = null;
    target.selectFace = null;
    target.textViewSelectFace = null;
    target.skinScore = null;
    target.showStandardSkinScore = null;
    target.StandardSkinScoreText = null;
    target.currentNum = null;
    target.hint = null;
    target.tvSkinScoreDesc = null;
    target.ivTestResultIcon = null;
  }
}
