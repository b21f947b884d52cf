/*
 * Connects the training video screen's views to TrainCourseVideoPlayActivity after its layout is
 * inflated, and disconnects them again. The activity calls ButterKnife.bind right after
 * setContentView in onCreate, and ButterKnife.unbind in onDestroy. bind looks up each view by
 * resource id from the source and stores it in a target field, casting it when the field's type is
 * narrower than View. Nine views also get a click listener: eight forward to the same-named
 * activity method, and train_port_play_btn_layout has no field and forwards to play_btn. unbind
 * nulls the same 25 fields that bind filled.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.base.video.FullScreenVideoView;
import com.triggertrap.seekarc.SeekArc;

/**
 * Binds the activity's annotated fields and click methods by writing the fields directly, so they
 * must stay non-private and this class must stay in package com.veldarel.hjy.tt.
 */
public class TrainCourseVideoPlayActivity$$ViewBinder<T extends com.veldarel.hjy.tt.TrainCourseVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id is used only to name the field or method in the
   * exception that findRequiredView or castView throws. That exception is raised when the view is
   * missing or has the wrong type, so a layout lacking any of these ids fails here instead of
   * failing later on a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field must be filled before onCreate continues, because onCreate reads voice_switch,
    // train_title and both progress bars as soon as ButterKnife.bind returns.
    view = finder.findRequiredView(source, R.id.videoview, "field 'mVideo'");
    target.mVideo = finder.castView(view, R.id.videoview, "field 'mVideo'");
    view = finder.findRequiredView(source, R.id.video_process, "field 'video_process'");
    target.video_process = finder.castView(view, R.id.video_process, "field 'video_process'");
    view = finder.findRequiredView(source, R.id.train_land_process_bar, "field 'train_land_process'");
    target.train_land_process = finder.castView(view, R.id.train_land_process_bar, "field 'train_land_process'");
    view = finder.findRequiredView(source, R.id.instanceSeekArcOut, "field 'instanceSeekArcOut'");
    target.instanceSeekArcOut = finder.castView(view, R.id.instanceSeekArcOut, "field 'instanceSeekArcOut'");
    view = finder.findRequiredView(source, R.id.train_title, "field 'train_title'");
    target.train_title = finder.castView(view, R.id.train_title, "field 'train_title'");
    view = finder.findRequiredView(source, R.id.land_progress_txt, "field 'land_progress_txt'");
    target.land_progress_txt = finder.castView(view, R.id.land_progress_txt, "field 'land_progress_txt'");
    view = finder.findRequiredView(source, R.id.port_progress_txt, "field 'port_progress_txt'");
    target.port_progress_txt = finder.castView(view, R.id.port_progress_txt, "field 'port_progress_txt'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'video_name'");
    target.video_name = finder.castView(view, R.id.video_name, "field 'video_name'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    // top_layout and the other layout fields are declared as plain View, so the found view is
    // stored directly with no castView call.
    target.top_layout = view;
    view = finder.findRequiredView(source, R.id.voice_switch, "field 'voice_switch' and method 'voice_switch'");
    target.voice_switch = finder.castView(view, R.id.voice_switch, "field 'voice_switch'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap on voice_switch toggles the ringer mode only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.voice_switch();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = view;
    view = finder.findRequiredView(source, R.id.center_layout, "field 'center_layout'");
    target.center_layout = view;
    // When one id serves both a field and a method, the description names both, so a missing view
    // is reported for either use.
    view = finder.findRequiredView(source, R.id.train_introduce_popup, "field 'train_introduce_popup' and method 'train_introduce_popup'");
    target.train_introduce_popup = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.train_introduce_popup();
        }
      });
    view = finder.findRequiredView(source, R.id.videoview_parent_layout, "field 'videoview_parent_layout'");
    target.videoview_parent_layout = view;
    view = finder.findRequiredView(source, R.id.backBtnLayout, "field 'backBtnLayout' and method 'backBtnLayout'");
    target.backBtnLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backBtnLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.train_port_video_progress, "field 'train_port_video_progress'");
    target.train_port_video_progress = finder.castView(view, R.id.train_port_video_progress, "field 'train_port_video_progress'");
    view = finder.findRequiredView(source, R.id.train_port_layout_play, "field 'train_port_layout_play'");
    target.train_port_layout_play = view;
    view = finder.findRequiredView(source, R.id.train_port_video_progress_lyout, "field 'train_port_video_progress_lyout'");
    target.train_port_video_progress_lyout = view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progress_layout'");
    target.progress_layout = view;
    view = finder.findRequiredView(source, R.id.train_play_land_btn, "field 'train_play_land_btn' and method 'train_play_land_btn'");
    target.train_play_land_btn = finder.castView(view, R.id.train_play_land_btn, "field 'train_play_land_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.train_play_land_btn();
        }
      });
    // The play_btn image gets no click listener here. Taps reach the play_btn method only through
    // train_port_play_btn_layout further down.
    view = finder.findRequiredView(source, R.id.play_btn, "field 'play_btn'");
    target.play_btn = finder.castView(view, R.id.play_btn, "field 'play_btn'");
    view = finder.findRequiredView(source, R.id.train_arrow_left_land_btn, "field 'train_arrow_left_land_btn' and method 'train_arrow_left_land_btn'");
    target.train_arrow_left_land_btn = finder.castView(view, R.id.train_arrow_left_land_btn, "field 'train_arrow_left_land_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.train_arrow_left_land_btn();
        }
      });
    view = finder.findRequiredView(source, R.id.train_arrow_right_layout, "field 'train_arrow_right_layout' and method 'train_arrow_right_layout'");
    target.train_arrow_right_layout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.train_arrow_right_layout();
        }
      });
    view = finder.findRequiredView(source, R.id.train_arrow_left_layout, "field 'train_arrow_left_layout' and method 'train_arrow_left_layout'");
    target.train_arrow_left_layout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.train_arrow_left_layout();
        }
      });
    view = finder.findRequiredView(source, R.id.train_arrow_right_land_btn, "field 'train_arrow_right_land_btn' and method 'train_arrow_right_land_btn'");
    target.train_arrow_right_land_btn = finder.castView(view, R.id.train_arrow_right_land_btn, "field 'train_arrow_right_land_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.train_arrow_right_land_btn();
        }
      });
    // There is no field for this layout. The lookup exists only so that a tap anywhere on it runs
    // play_btn, the same play/pause toggle used by the landscape button.
    view = finder.findRequiredView(source, R.id.train_port_play_btn_layout, "method 'play_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.play_btn();
        }
      });
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay on their views, and any
   * activity code that reads these fields after onDestroy's unbind gets null.
   */
  @Override public void unbind(T target) {
    target.mVideo = null;
    target.video_process = null;
    target.train_land_process = null;
    target.instanceSeekArcOut = null;
    target.train_title = null;
    target.land_progress_txt = null;
    target.port_progress_txt = null;
    target.video_name = null;
    target.top_layout = null;
    target.voice_switch = null;
    target.bottom_layout = null;
    target.center_layout = null;
    target.train_introduce_popup = null;
    target.videoview_parent_layout = null;
    target.backBtnLayout = null;
    target.train_port_video_progress = null;
    target.train_port_layout_play = null;
    target.train_port_video_progress_lyout = null;
    target.progress_layout = null;
    target.train_play_land_btn = null;
    target.play_btn = null;
    target.train_arrow_left_land_btn = null;
    target.train_arrow_right_layout = null;
    target.train_arrow_left_layout = null;
    target.train_arrow_right_land_btn = null;
  }
}
