/*
 * Connects a DealPhotoActivity to the views of its layout. bind looks up each view by resource id
 * in the given source and stores it in the matching field, casting it to the field's declared type
 * where that type is narrower than View. It also attaches click listeners that call the activity's
 * handler methods. unbind clears the same fields again. bind must run after the layout is set,
 * because every lookup is required, and the fields can only be relied on between bind and unbind.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DealPhotoActivity$$ViewBinder<T extends DealPhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The String argument of each lookup only describes the binding in the error that
   * findRequiredView raises when the id is missing from the layout. A missing view stops bind at
   * that point, and fields assigned before it stay set. Each handler is wrapped in a
   * DebouncingOnClickListener, which filters out rapid repeat clicks before doClick calls into the
   * activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // first_button is kept as a plain View with no cast. Its click runs first_button(), which
    // discards the cut photo and closes the screen.
    view = finder.findRequiredView(source, R.id.first_button, "field 'first_button' and method 'first_button'");
    target.first_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
    // photo is both an ImageView field and a click target. Its taps go to addTag, which opens the
    // tag screen only while isAddTag is true.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'addTag'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addTag();
      }
    });
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    // Each of the five filter previews follows the same pattern. The ImageView is cast and gets a
    // click handler, the caption is a cast TextView, and the border is stored uncast. The activity
    // uses the border's selected state to mark the current filter.
    view = finder.findRequiredView(source, R.id.nativeImage, "field 'nativeImage' and method 'nativeFilter'");
    target.nativeImage = finder.castView(view, R.id.nativeImage, "field 'nativeImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nativeFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.nativeImageTxt, "field 'nativeImageTxt'");
    target.nativeImageTxt = finder.castView(view, R.id.nativeImageTxt, "field 'nativeImageTxt'");
    view = finder.findRequiredView(source, R.id.nativeImageBorder, "field 'nativeImageBorder'");
    target.nativeImageBorder = view;
    view = finder.findRequiredView(source, R.id.movieImage, "field 'movieImage' and method 'movieFilter'");
    target.movieImage = finder.castView(view, R.id.movieImage, "field 'movieImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.movieFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.movieImageTxt, "field 'movieImageTxt'");
    target.movieImageTxt = finder.castView(view, R.id.movieImageTxt, "field 'movieImageTxt'");
    view = finder.findRequiredView(source, R.id.movieImageBorder, "field 'movieImageBorder'");
    target.movieImageBorder = view;
    view = finder.findRequiredView(source, R.id.saturdayImage, "field 'saturdayImage' and method 'saturdayFilter'");
    target.saturdayImage = finder.castView(view, R.id.saturdayImage, "field 'saturdayImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saturdayFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.saturdayImageTxt, "field 'saturdayImageTxt'");
    target.saturdayImageTxt = finder.castView(view, R.id.saturdayImageTxt, "field 'saturdayImageTxt'");
    view = finder.findRequiredView(source, R.id.saturdayBorder, "field 'saturdayBorder'");
    target.saturdayBorder = view;
    view = finder.findRequiredView(source, R.id.lomoImage, "field 'lomoImage' and method 'lomoFilter'");
    target.lomoImage = finder.castView(view, R.id.lomoImage, "field 'lomoImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lomoFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.lomoImageTxt, "field 'lomoImageTxt'");
    target.lomoImageTxt = finder.castView(view, R.id.lomoImageTxt, "field 'lomoImageTxt'");
    view = finder.findRequiredView(source, R.id.lomoImageBorder, "field 'lomoImageBorder'");
    target.lomoImageBorder = view;
    view = finder.findRequiredView(source, R.id.brightImage, "field 'brightImage' and method 'brightFilter'");
    target.brightImage = finder.castView(view, R.id.brightImage, "field 'brightImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.brightFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.brightImageTxt, "field 'brightImageTxt'");
    target.brightImageTxt = finder.castView(view, R.id.brightImageTxt, "field 'brightImageTxt'");
    view = finder.findRequiredView(source, R.id.brightImageBorder, "field 'brightImageBorder'");
    target.brightImageBorder = view;
    // filter_container, tag_container and frameLayout are stored as plain Views. The activity only
    // changes their visibility and layout params.
    view = finder.findRequiredView(source, R.id.filter_container, "field 'filter_container'");
    target.filter_container = view;
    view = finder.findRequiredView(source, R.id.tag_container, "field 'tag_container'");
    target.tag_container = view;
    // No listener is attached to radioGroupTag here; the activity registers itself as its
    // OnCheckedChangeListener in init.
    view = finder.findRequiredView(source, R.id.radioGroupTag, "field 'radioGroupTag'");
    target.radioGroupTag = finder.castView(view, R.id.radioGroupTag, "field 'radioGroupTag'");
    view = finder.findRequiredView(source, R.id.tagBrandContainer, "field 'tagBrandContainer'");
    target.tagBrandContainer = finder.castView(view, R.id.tagBrandContainer, "field 'tagBrandContainer'");
    view = finder.findRequiredView(source, R.id.tagProductContainer, "field 'tagProductContainer'");
    target.tagProductContainer = finder.castView(view, R.id.tagProductContainer, "field 'tagProductContainer'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = view;
    view = finder.findRequiredView(source, R.id.radioTag, "field 'radioTag'");
    target.radioTag = finder.castView(view, R.id.radioTag, "field 'radioTag'");
    view = finder.findRequiredView(source, R.id.radioFilter, "field 'radioFilter'");
    target.radioFilter = finder.castView(view, R.id.radioFilter, "field 'radioFilter'");
    // back and next are bound only for their clicks. No field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners attached in bind remain on the views, so a
   * handler that runs after unbind sees null fields in the activity.
   */
  @Override public void unbind(T target) {
    target.first_button = null;
    target.photo = null;
    target.head_title = null;
    target.nativeImage = null;
    target.nativeImageTxt = null;
    target.nativeImageBorder = null;
    target.movieImage = null;
    target.movieImageTxt = null;
    target.movieImageBorder = null;
    target.saturdayImage = null;
    target.saturdayImageTxt = null;
    target.saturdayBorder = null;
    target.lomoImage = null;
    target.lomoImageTxt = null;
    target.lomoImageBorder = null;
    target.brightImage = null;
    target.brightImageTxt = null;
    target.brightImageBorder = null;
    target.filter_container = null;
    target.tag_container = null;
    target.radioGroupTag = null;
    target.tagBrandContainer = null;
    target.tagProductContainer = null;
    target.frameLayout = null;
    target.radioTag = null;
    target.radioFilter = null;
  }
}
