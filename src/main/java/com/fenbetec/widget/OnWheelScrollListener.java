package com.fenbetec.widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel view has started scrolling.
 * <p>The onScrollingFinished() method is called when the wheel view has finished scrolling.
 * <p>These methods are also called when wheel view state has been changed programmatically through
 * a setCurrentItem() call.
 */
public interface OnWheelScrollListener {
	
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelViewCity wheel);
	
	/**
	 * Callback method to be invoked when scrolling finished.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelViewCity wheel);
}
