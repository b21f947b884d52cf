// Stand-in for fragmentswitcher's FragmentSwitcher (not the real library): a frame that shows the
// adapter's fragment at the current position, one at a time, with no paging by touch.
package me.tabak.fragmentswitcher;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FragmentSwitcher extends FrameLayout {
	private PagerAdapter adapter;
	private Object current;
	private int currentItem = -1;

	public FragmentSwitcher(Context context) {
		super(context);
	}

	public FragmentSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		current = null;
		currentItem = -1;
	}

	public void setCurrentItem(int position) {
		if (adapter == null || position < 0 || position >= adapter.getCount() || position == currentItem) {
			return;
		}
		adapter.startUpdate(this);
		if (current != null) {
			adapter.destroyItem(this, currentItem, current);
		}
		current = adapter.instantiateItem(this, position);
		currentItem = position;
		adapter.setPrimaryItem(this, position, current);
		adapter.finishUpdate(this);
	}
}
