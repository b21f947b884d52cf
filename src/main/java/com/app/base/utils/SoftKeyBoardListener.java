/*
 * Reports soft keyboard changes by checking the window's visible height after every layout. Each
 * call to setListener registers its own layout listener on the activity's decor view.
 */
package com.app.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the change of the window's visible height.
 */
public class SoftKeyBoardListener {

	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);

		void keyBoardHide(int height);
	}

	/** A change smaller than this is a layout change, not the keyboard. */
	private static final int MIN_KEYBOARD_HEIGHT = 200;

	private final View rootView;
	/**
	 * The last visible height taken as the baseline; 0 until the first layout.
	 */
	private int visibleHeight;
	private OnSoftKeyBoardChangeListener listener;

	private SoftKeyBoardListener(Activity activity) {
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int height = r.height();
				// The first layout only records the baseline and fires nothing.
				if (visibleHeight == 0) {
					visibleHeight = height;
				} else if (listener != null && visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
					listener.keyBoardShow(visibleHeight - height);
					visibleHeight = height;
				} else if (listener != null && height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
					listener.keyBoardHide(height - visibleHeight);
					visibleHeight = height;
				}
			}
		});
	}

	public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
		// The new instance is referenced only by the layout listener it registers.
		new SoftKeyBoardListener(activity).listener = listener;
	}
}
