/*
 * Reports the scroll offset of a vertical scroll view to an OnScrollListener and detects when a
 * fling has come to rest. Each touch event pushes the current offset to the listener. On release,
 * the handler polls getScrollY() every 5 ms and compares it with lastScrollY. It calls endScroll
 * once two readings match and the press-to-release distance is over 10 pixels. onTouchEvent and
 * the handler share lastScrollY and the down, up and distance values, so polling only starts after
 * a release has been seen.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyTestScrollView extends ScrollView {
	private OnScrollListener onScrollListener;
	private int lastScrollY;
	private float downY,moveY,upY;

	final int NO_TOUCH = 0;
	final int TOUCH_DOWN = 1;
	final int TOUCH_UP = 1;
	final int TOUCH_MOVE = 1;
	
	int isTouchFlag;
	public MyTestScrollView(Context context) {
		this(context, null);
	}

	public MyTestScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTestScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * Polls while the view is still moving. For example, a release at offset 100 followed by a
	 * reading of 140 stores 140 and polls again in 5 ms; if the next reading is also 140,
	 * endScroll fires when moveY exceeds 10. With no listener set, nothing is reported and polling
	 * stops.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			int scrollY = MyTestScrollView.this.getScrollY();
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
				if (lastScrollY != scrollY) {
					lastScrollY = scrollY;
					handler.sendMessageDelayed(handler.obtainMessage(), 5);
				}
				else if(moveY > 10){
					onScrollListener.endScroll();
				}
			}

		};
	};

	/**
	 * 
	 * @description 用于用户手指离开MyScrollView的时候获取MyScrollView滚动的Y距离，然后回调给onScroll方法中
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		isTouchFlag = TOUCH_DOWN;
		if (onScrollListener != null) {
			lastScrollY = this.getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouchFlag = TOUCH_DOWN;
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			isTouchFlag = TOUCH_UP;
			upY = ev.getY();
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
			break;
		case MotionEvent.ACTION_MOVE:
			isTouchFlag = TOUCH_MOVE;
			break;

		default:
			break;
		}
		// Distance between the last press and the last release, recomputed on every event; a press
		// at 200 and a release at 150 give 50.
		moveY = Math.abs(upY - downY);
		return super.onTouchEvent(ev);
	}

	public interface OnScrollListener {

		/**
		 * 
		 * @description 回调方法， 返回MyScrollView滑动的Y方向距离
		 * @param scrollY
		 */
		public void onScroll(int scrollY);
		
		public void endScroll();
	}
}
