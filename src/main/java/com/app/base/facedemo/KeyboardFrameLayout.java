package com.app.base.facedemo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that tells when the soft keyboard opens or closes: it shrinks when the keyboard opens
 * (true) and grows back when it closes (false).
 */
public class KeyboardFrameLayout extends FrameLayout {

	public interface OnSizeChangedListener {
		void onSizeChanged(boolean isChanged);
	}

	private OnSizeChangedListener listener;

	public KeyboardFrameLayout(Context context) {
		super(context);
	}

	public KeyboardFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && h != oldh) {
			listener.onSizeChanged(h < oldh);
		}
	}
}
