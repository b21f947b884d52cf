/*
 * Connects EffectResultActivity's @Bind fields and @OnClick methods to the views of its layout.
 * bind looks up each id in source through the Finder and casts the view to the field's declared
 * type. For clickable ids it also attaches a DebouncingOnClickListener that calls the matching
 * activity method. unbind clears the same fields. The activity's ButterKnife.bind(this) in
 * onCreate leads here, and ButterKnife.unbind in onDestroy leads to unbind, so the fields hold
 * views only between those two calls.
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
import com.veldarel.hjy.view.FacialChartView;

/**
 * The type parameter lets one binder serve EffectResultActivity or any subclass of it. Each field
 * it writes must stay non-private in the activity, because the assignments here reach the fields
 * directly.
 */
public class EffectResultActivity$$ViewBinder<T extends EffectResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent. The quoted text
        // names the field in that error, so it must be kept in step if the field is renamed.
        view = finder.findRequiredView(source, R.id.tvFacialResultName, "field 'tvFacialResultName'");
        // castView checks that the found view matches the field type, here TextView. A layout
        // change to a different widget class fails here rather than later at the first use.
        target.tvFacialResultName = finder.castView(view, R.id.tvFacialResultName, "field 'tvFacialResultName'");
        view = finder.findRequiredView(source, R.id.ivProductImage, "field 'ivProductImage'");
        target.ivProductImage = finder.castView(view, R.id.ivProductImage, "field 'ivProductImage'");
        view = finder.findRequiredView(source, R.id.step2time, "field 'step2time'");
        target.step2time = finder.castView(view, R.id.step2time, "field 'step2time'");
        view = finder.findRequiredView(source, R.id.step3time, "field 'step3time'");
        target.step3time = finder.castView(view, R.id.step3time, "field 'step3time'");
        view = finder.findRequiredView(source, R.id.step4time, "field 'step4time'");
        target.step4time = finder.castView(view, R.id.step4time, "field 'step4time'");
        view = finder.findRequiredView(source, R.id.facialChartView, "field 'facialChartView'");
        target.facialChartView = finder.castView(view, R.id.facialChartView, "field 'facialChartView'");
        view = finder.findRequiredView(source, R.id.facial_raise1, "field 'facial_raise1'");
        target.facial_raise1 = finder.castView(view, R.id.facial_raise1, "field 'facial_raise1'");
        view = finder.findRequiredView(source, R.id.facial_text1, "field 'facial_text1'");
        target.facial_text1 = finder.castView(view, R.id.facial_text1, "field 'facial_text1'");
        view = finder.findRequiredView(source, R.id.facial_raise2, "field 'facial_raise2'");
        target.facial_raise2 = finder.castView(view, R.id.facial_raise2, "field 'facial_raise2'");
        view = finder.findRequiredView(source, R.id.facial_text2, "field 'facial_text2'");
        target.facial_text2 = finder.castView(view, R.id.facial_text2, "field 'facial_text2'");
        view = finder.findRequiredView(source, R.id.facial_raise3, "field 'facial_raise3'");
        target.facial_raise3 = finder.castView(view, R.id.facial_raise3, "field 'facial_raise3'");
        view = finder.findRequiredView(source, R.id.facial_text3, "field 'facial_text3'");
        target.facial_text3 = finder.castView(view, R.id.facial_text3, "field 'facial_text3'");
        view = finder.findRequiredView(source, R.id.tvFacial_advice, "field 'tvFacial_advice'");
        target.tvFacial_advice = finder.castView(view, R.id.tvFacial_advice, "field 'tvFacial_advice'");
        view = finder.findRequiredView(source, R.id.editTextWord, "field 'editTextWord'");
        target.editTextWord = finder.castView(view, R.id.editTextWord, "field 'editTextWord'");
        // One id serves both a field and a click method, so the view is stored first and then
        // given the listener.
        view = finder.findRequiredView(source, R.id.ivStartShare, "field 'ivStartShare' and method 'share'");
        target.ivStartShare = finder.castView(view, R.id.ivStartShare, "field 'ivStartShare'");
        // The debouncing base class filters rapid repeat taps before doClick runs. A double tap on
        // share therefore reaches target.share() once, not twice.
        view.setOnClickListener(new  DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.share();
            }
        });
        view = finder.findRequiredView(source, R.id.wxShare, "field 'wxShare' and method 'wxShareSelect'");
        // The field is declared as plain View, so it is assigned with no cast. The same holds for
        // sinaShare, FaceRelativeLayout, btn_send and ll_facechoose.
        target.wxShare = view;
        view.setOnClickListener(new  DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.wxShareSelect();
            }
        });
        view = finder.findRequiredView(source, R.id.sinaShare, "field 'sinaShare' and method 'sinaShareSelect'");
        target.sinaShare = view;
        view.setOnClickListener(new  DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.sinaShareSelect();
            }
        });
        view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage'");
        target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
        view = finder.findRequiredView(source, R.id.FaceRelativeLayout, "field 'FaceRelativeLayout'");
        target.FaceRelativeLayout = view;
        view = finder.findRequiredView(source, R.id.show_publish_layout, "field 'show_publish_layout'");
        target.show_publish_layout = finder.castView(view, R.id.show_publish_layout, "field 'show_publish_layout'");
        view = finder.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'btn_face'");
        target.btn_face = finder.castView(view, R.id.btn_face, "field 'btn_face'");
        view.setOnClickListener(new  DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.btn_face();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard' and method 'btn_set_mode_keyboard'");
        target.btn_set_mode_keyboard = finder.castView(view, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard'");
        view.setOnClickListener(new  DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.btn_set_mode_keyboard();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'");
        target.btn_camera = finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
        target.btn_send = view;
        view = finder.findRequiredView(source, R.id.ll_facechoose, "field 'll_facechoose'");
        target.ll_facechoose = view;
        view = finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
        target.vp_contains = finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
        // The back button has no field, only a click method. For that reason unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.backBtnFacialResult, "method 'back'");
        view.setOnClickListener(new  DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvFacialResultName = null;
        target.ivProductImage = null;
        target.step2time = null;
        target.step3time = null;
        target.step4time = null;
        target.facialChartView = null;
        target.facial_raise1 = null;
        target.facial_text1 = null;
        target.facial_raise2 = null;
        target.facial_text2 = null;
        target.facial_raise3 = null;
        target.facial_text3 = null;
        target.tvFacial_advice = null;
        target.editTextWord = null;
        target.ivStartShare = null;
        target.wxShare = null;
        target.sinaShare = null;
        target.et_sendmessage = null;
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
