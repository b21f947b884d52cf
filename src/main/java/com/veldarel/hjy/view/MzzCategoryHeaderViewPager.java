/*
 * Magic-header view pager whose tab strip comes from the layout_tabs1 resource. initTabsArea
 * inflates that layout and adds it to the given container as a full-width row 45 dp tall. It
 * styles the PagerSlidingTabStrip inside it with dark text on a white background. Both views are
 * then handed back to the base class through setTabsArea and setPagerSlidingTabStrip, and the kept
 * context serves inflation and dp conversion.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldarel.hjy.tt.R;
import com.calravo.mhvp.core.MagicHeaderUtils;
import com.calravo.mhvp.core.MagicHeaderViewPager;
import com.calravo.mhvp.core.tabs.com.astuetz.PagerSlidingTabStrip;

public class MzzCategoryHeaderViewPager extends MagicHeaderViewPager {
	private Context mContext;
	public MzzCategoryHeaderViewPager(Context context) {
		this(context, null);
		mContext = context;
	}
	public MzzCategoryHeaderViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}
	public MzzCategoryHeaderViewPager(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Assigned before initView() is called, so code reached from it can already use mContext.
		mContext = context;
		initView();
	}

	@Override
	public void initTabsArea(final LinearLayout container) {
		ViewGroup tabsArea = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_tabs1, null);
 		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MagicHeaderUtils.dp2px(mContext, 15));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MagicHeaderUtils.dp2px(mContext, 45));
		container.addView(tabsArea, lp);
		PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) tabsArea.findViewById(R.id.tabs); 
		pagerSlidingTabStrip.setTextColor(0xFF292E3D);
		pagerSlidingTabStrip.setBackgroundColor(0xFFFFFFFF);
		setTabsArea(tabsArea);
		setPagerSlidingTabStrip(pagerSlidingTabStrip);
	}
}
