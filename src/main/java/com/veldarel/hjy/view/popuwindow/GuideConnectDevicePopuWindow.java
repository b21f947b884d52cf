/*
 * Full-screen guide popup whose child views rise into place one after another when it is built.
 * Tapping close notifies the OnCloseListener, then slides the children down in reverse order and
 * dismisses the popup when the first child finishes. show builds the PopupWindow only once, and
 * initView starts the entry animation at that moment. A shared Handler staggers the start times of
 * both animations.
 */
package com.veldarel.hjy.view.popuwindow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.veldarel.hjy.tt.R;
import com.jerome.weibo.KickBackAnimator;

public class GuideConnectDevicePopuWindow implements OnClickListener {
	private PopupWindow popupWindow;

	public GuideConnectDevicePopuWindow() {

	}

	private Activity context;
	private Handler mHandler = new Handler();

	public void show(Activity context) {

		this.context = context;
		View decorView = context.getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		decorView.setSystemUiVisibility(uiOptions);
		// The entry animation starts inside initView, so showing an already built popup again does
		// not replay it.
		if (popupWindow == null) {
			View view = LayoutInflater.from(this.context).inflate(
					R.layout.popwindow_guide_connect_device, null);
			DisplayMetrics out = new DisplayMetrics();
			context.getWindowManager()
					.getDefaultDisplay().getMetrics(out);
			initView(view);
			popupWindow = new PopupWindow(view, out.widthPixels, out.heightPixels);
			popupWindow.setFocusable(true);
		}
		View rootview = context.getWindow().getDecorView()
				.findViewById(android.R.id.content);
		popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
	}

	LinearLayout layout;
	RelativeLayout root;

	private void initView(View view) {
		view.findViewById(R.id.close).setOnClickListener(this);
		root = (RelativeLayout) view.findViewById(R.id.root_view);
		showAnimation(root);
	}

	OnCloseListener onCloseListener;

	public interface OnCloseListener {
		public void onCloseCallBack();
	}

	public void setOnCloseListener(OnCloseListener onCloseListener) {
		this.onCloseListener = onCloseListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.close:
				onCloseListener.onCloseCallBack();
				closeAnimation(root);
				break;
		}
	}

	/**
	 * Only acts while the popup is showing; clearing context and popupWindow makes the next show
	 * rebuild the view.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			context = null;
			popupWindow = null;
		}
	}

	// 子视图依次从下方弹入
	private void showAnimation(final ViewGroup layout) {
		// Child i starts at i*50 ms, so four children start at 0, 50, 100 and 150 ms. Each rises
		// from 600 px below to its place over 500 ms, with KickBackAnimator as the evaluator.
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			layout.clearAnimation();
			child.setOnClickListener(this);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					child.setVisibility(View.VISIBLE);
					ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY",
							600, 0);
					fadeAnim.setDuration(500);
					KickBackAnimator kickAnimator = new KickBackAnimator();
					kickAnimator.setDuration(150);
					fadeAnim.setEvaluator(kickAnimator);
					fadeAnim.start();
				}
			}, i * 50);

		}
	}

	// 子视图倒序向下移出，动画结束后关闭弹窗
	public void closeAnimation(final ViewGroup layout) {
		// The delay (count - i - 1)*30 reverses the order: with four children, the last starts at
		// 0 ms and the first at 90 ms. Each drops 300 px over 100 ms.
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			child.setOnClickListener(this);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					child.setVisibility(View.VISIBLE);
					child.getLayoutParams();
					ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY",
							0, 300);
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
							// Hides the child once it has moved down.
							child.setVisibility(View.INVISIBLE);
							// Only the first child, which starts last, calls destory, so the
							// popup is dismissed after every child has moved out.
							if (child == layout.getChildAt(0)) {
								destory();
							}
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
	 * Same as dismiss.
	 */
	public void destory() {
		dismiss();
	}
}
