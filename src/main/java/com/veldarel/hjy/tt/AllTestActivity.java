/*
 * Shows two tabs, an all-tests list and the user's own tests, in a ViewPager whose titles come
 * from R.array.all_test_tabs. The tab strip reports page changes to currentPageIndex. When the
 * second tab is reached and isGoLogin returns true, the pager is sent back to the first tab.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;
import com.veldarel.hjy.adapter.WelfareFragmentAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.fragment.FragmentAllTestOfMine;
import com.veldarel.hjy.fragment.FragmentAllTesting;

import java.util.ArrayList;
import java.util.List;

public class AllTestActivity extends BaseFragmentActivity implements PagerSlidingTabStrip_AllTest.PageListener2 {
	@Bind(R.id.allTestSlidingTabStrip)
	PagerSlidingTabStrip_AllTest pagerSlidingTabStrip;
	@Bind(R.id.allTestViewPager)
	ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_test_layout);
		ButterKnife.bind(this);
		init();
	}

	public void init() {
		FragmentAllTesting fragmentAllTesting = FragmentAllTesting.newInstance("FragmentAllTesting");
		FragmentAllTestOfMine fragmentAllTestOfMine = FragmentAllTestOfMine.newInstance("FragmentAllTestOfMine");
		// List order sets the tab index: 0 is all tests and 1 is the user's own. currentPageIndex
		// relies on index 1.
		List<Fragment> fragments = new ArrayList<Fragment>(2);
		fragments.add(fragmentAllTesting);
		fragments.add(fragmentAllTestOfMine);
		WelfareFragmentAdapter viewPagerOfFragmentAdapter = new WelfareFragmentAdapter(getSupportFragmentManager(), fragments,
				getResources().getStringArray(R.array.all_test_tabs));
		viewPager.setAdapter(viewPagerOfFragmentAdapter);
		// With only two pages, a limit of 2 keeps both fragments alive while switching.
		viewPager.setOffscreenPageLimit(2);
		pagerSlidingTabStrip.setViewPager(viewPager);
		viewPagerOfFragmentAdapter.notifyDataSetChanged();
		pagerSlidingTabStrip.setPageListener2(this);

	}

	@Override
	public void currentPageIndex(int position) {
		if (position == 1) {
			// Only page 1 is checked. When isGoLogin(this) returns true, the pager moves back to
			// page 0.
			if (SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
				viewPager.setCurrentItem(0);
			}
		}
		EasyLog.e("current postion is " + position);
	}

	@OnClick({ R.id.first_button })
	public void first_button() {
		this.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the fields bound in onCreate.
		ButterKnife.unbind(this);
	}
	@Override
	protected String getActivityName() {
		return this.getClass().getSimpleName();
	}
}
