/*
 * Binds the views of a TrainPlanPublishActivity to its fields and click handlers, and releases
 * them again. bind looks up each required view by id in source, casts it to the type of its field
 * and stores it there. For five of the views it also attaches a DebouncingOnClickListener that
 * calls the matching method on target. unbind clears the same sixteen fields that bind sets.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.base.facedemo.KeyboardFrameLayout;

/**
 * Generic on T so this binder also works for subclasses of the activity. ButterKnife locates it
 * from the target's class name plus the $$ViewBinder suffix.
 */
public class TrainPlanPublishActivity$$ViewBinder<T extends TrainPlanPublishActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * When an activity binds itself, source is the activity, and finder searches its view tree.
     * Each lookup is required: a missing id or a wrong view type throws an error at that view, its
     * message built from the description string. Fields after that view are then left unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each value is only needed until that view's click
        // listener, if it has one, has been attached.
        View view;
        view = (View) finder.findRequiredView(source, R.id.train_publish_show, "field 'train_publish_show'");
        target.train_publish_show = (ImageView) finder.castView(view, R.id.train_publish_show, "field 'train_publish_show'");
        view = (View) finder.findRequiredView(source, R.id.train_publish_show_img, "field 'train_publish_show_img'");
        target.train_publish_show_img = (ImageView) finder.castView(view, R.id.train_publish_show_img, "field 'train_publish_show_img'");
        view = (View) finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.head_title = (TextView) finder.castView(view, R.id.head_title, "field 'head_title'");
        // The description names both the field and a method because this view also gets a click
        // binding. The text only shows up in error messages.
        view = (View) finder.findRequiredView(source, R.id.first_button, "field 'first_button' and method 'first_button'");
        target.first_button = (ImageView) finder.castView(view, R.id.first_button, "field 'first_button'");
        // The listener captures the final target and forwards the click to first_button().
        // ButterKnife's debouncing base class filters out rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.first_button();
            }
        });
        // Here the field and the handler have different names: taps on second_button call
        // publish().
        view = (View) finder.findRequiredView(source, R.id.second_button, "field 'second_button' and method 'publish'");
        target.second_button = (TextView) finder.castView(view, R.id.second_button, "field 'second_button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publish();
            }
        });
        // A tap on the EditText itself routes to inputContent(), which hides the emoticon grid and
        // asks for the keyboard.
        view = (View) finder.findRequiredView(source, R.id.inputContent, "field 'inputContent' and method 'inputContent'");
        target.inputContent = (EditText) finder.castView(view, R.id.inputContent, "field 'inputContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputContent();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage'");
        target.et_sendmessage = (EditText) finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
        view = (View) finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
        target.ivPhoto = (ImageView) finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
        // FaceRelativeLayout, btn_send and ll_facechoose are declared as plain View, so they are
        // stored without castView.
        view = (View) finder.findRequiredView(source, R.id.FaceRelativeLayout, "field 'FaceRelativeLayout'");
        target.FaceRelativeLayout = view;
        view = (View) finder.findRequiredView(source, R.id.show_publish_layout, "field 'show_publish_layout'");
        target.show_publish_layout = (KeyboardFrameLayout) finder.castView(view, R.id.show_publish_layout, "field 'show_publish_layout'");
        view = (View) finder.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'btn_face'");
        target.btn_face = (ImageView) finder.castView(view, R.id.btn_face, "field 'btn_face'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_face();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard' and method 'btn_set_mode_keyboard'");
        target.btn_set_mode_keyboard = (ImageView) finder.castView(view, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_set_mode_keyboard();
            }
        });
        // btn_camera and btn_send get field bindings only; no click listener is attached to them
        // here.
        view = (View) finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'");
        target.btn_camera = (ImageView) finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
        view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
        target.btn_send = view;
        view = (View) finder.findRequiredView(source, R.id.ll_facechoose, "field 'll_facechoose'");
        target.ll_facechoose = view;
        view = (View) finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
        target.vp_contains = (ViewPager) finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
    }

    /**
     * Nulls exactly the sixteen fields that bind filled. It does not remove the listeners bind
     * attached, nor the listener the activity puts on train_publish_show itself.
     */
    @Override
    public void unbind(T target) {
        target.train_publish_show = null;
        target.train_publish_show_img = null;
        target.head_title = null;
        target.first_button = null;
        target.second_button = null;
        target.inputContent = null;
        target.et_sendmessage = null;
        target.ivPhoto = null;
        target.FaceRelativeLayout = null;
        target.show_publish_layout = null;
        target.btn_face = null;
        target.btn_set_mode_keyboard = null;
        target.btn_camera = null;
        target.btn_send = null;
        target.ll_facechoose = null;
        target.vp_contains = null;
    }
}
