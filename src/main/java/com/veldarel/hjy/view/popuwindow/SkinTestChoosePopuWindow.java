/*
 * Shows a full-window popup offering four skin-test areas and a close button. show inflates the
 * layout, and initViews binds the options and starts a staggered slide-in. The popup is attached
 * after HttpBuilder.POPUP_DELAY. Clicking an option forwards to the OnChooseClickListener if one
 * is set, leaving the popup open. Closing plays a slide-out and then dismisses. updateAppGuide
 * drops the stored view, popup and activity references.
 */
package com.veldarel.hjy.view.popuwindow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.tt.R;
import com.jerome.weibo.KickBackAnimator;

/**
 * 肌肤测试部位选择PopuWindow
 */
public class SkinTestChoosePopuWindow implements View.OnClickListener {
    private Activity context;
    private PopupWindow popupWindow;
    private OnChooseClickListener onChooseClickListener;
    private View activityView;

    View tv_test_eyes;
    View tv_test_hand;
    View tv_test_t;
    View tv_test_u;
    View closeView;//关闭按钮

    private Handler mHandler = new Handler();
    LinearLayout layout = null;

    //实现监听
    public interface OnChooseClickListener {
        public void onChooseEyes();

        public void onChooseHands();

        public void onChooseT();

        public void onChooseU();
    }

    //点击监听
    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }


    /**
     * Each call inflates a fresh layout and assigns a new popup over the previous reference. The
     * popup covers the visible window frame.
     */
    public void show(Activity context) {
        this.context = context;
        activityView = this.context.getWindow().getDecorView().findViewById(android.R.id.content);

        Rect frame = new Rect();
        this.context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        View view = LayoutInflater.from(context).inflate(R.layout.skin_test_choose_t, null);
        initViews(view);

        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        // Checking popupWindow when the delay expires lets updateAppGuide, which nulls it, stop a
        // pending display.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
                }
            }
        }, HttpBuilder.POPUP_DELAY);
    }

    /**
     * Checks isShowing, so repeated calls after the first do nothing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void destroy() {
        dismiss();
    }

    private void initViews(View rootView) {
        tv_test_eyes = ButterKnife.findById(rootView, R.id.tv_test_eyes);
        tv_test_hand = ButterKnife.findById(rootView, R.id.tv_test_hand);
        tv_test_t = ButterKnife.findById(rootView, R.id.tv_test_t);
        tv_test_u = ButterKnife.findById(rootView, R.id.tv_test_u);
        closeView = ButterKnife.findById(rootView, R.id.second_button);

        // The layout root must be a LinearLayout for this cast. Its direct children are what the
        // animations move.
        layout = (LinearLayout) rootView;

        showAnimation(layout);

        tv_test_eyes.setOnClickListener(this);
        tv_test_hand.setOnClickListener(this);
        tv_test_t.setOnClickListener(this);
        tv_test_u.setOnClickListener(this);
        closeView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.second_button:
                closeAnimation(layout);
                break;

            case R.id.tv_test_eyes:
                if (onChooseClickListener != null) {
                    onChooseClickListener.onChooseEyes();
                }
                break;

            case R.id.tv_test_t:
                if (onChooseClickListener != null) {
                    onChooseClickListener.onChooseT();
                }
                break;

            case R.id.tv_test_u:
                if (onChooseClickListener != null) {
                    onChooseClickListener.onChooseU();
                }
                break;

            case R.id.tv_test_hand:
                if (onChooseClickListener != null) {
                    onChooseClickListener.onChooseHands();
                }
                break;
        }
    }


    /**
     * Hides every child, then reveals child i after i*50 ms, sliding it 600 px up into place over
     * 300 ms.
     */
    private void showAnimation(ViewGroup layout) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            child.setOnClickListener(this);
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    float curTranslationY = 600;

                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", curTranslationY, 0);
                    fadeAnim.setDuration(300);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, i * 50);
        }
    }

    /**
     * Slides each child 300 px upward in 100 ms, last child first, with child i delayed (count - i
     * - 1)*30 ms. For example, four children start at 90, 60, 30 and 0 ms.
     */
    public void closeAnimation(ViewGroup layout) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            child.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);

                    child.getLayoutParams();

                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0, -300);
                    fadeAnim.setDuration(100);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                    fadeAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.setVisibility(View.INVISIBLE);
                            // Every child's end calls destroy. The first call dismisses the popup,
                            // and the rest are no-ops because it is no longer showing.
                            destroy();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    });


                }
            }, (layout.getChildCount() - i - 1) * 30);
        }
    }

    /**
     * After this, dismiss does nothing and a pending delayed display is skipped, so show must be
     * called again before the popup can appear.
     */
    public void updateAppGuide() {
        // Views
        tv_test_eyes =null;
        tv_test_hand =null;
        tv_test_t =null;
        tv_test_u =null;
        closeView =null;
        activityView=null;
        popupWindow=null;
        
        context=null;

        popupWindow=null;
    }
}
