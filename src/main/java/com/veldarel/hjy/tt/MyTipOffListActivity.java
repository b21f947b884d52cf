/*
 * Shows two tip-off list fragments as swipeable pages with a tab strip above them. onCreate binds
 * the views first, and init then builds both fragments. It hands them, with tab titles from a
 * string array resource, to a WelfareFragmentAdapter, attaches that adapter to the pager and links
 * the strip to the pager.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;
import com.veldarel.hjy.adapter.WelfareFragmentAdapter;
import com.veldarel.hjy.fragment.MyTipOff1Fragment;
import com.veldarel.hjy.fragment.MyTipOff2Fragment;

import java.util.ArrayList;
import java.util.List;

public class MyTipOffListActivity extends BaseFragmentActivity {

	@Bind(R.id.allTestSlidingTabStrip)
	PagerSlidingTabStrip_AllTest pagerSlidingTabStrip;
	@Bind(R.id.tipoff_viewPager)
	ViewPager viewPager;

	String tag = "MyTipOffListActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tip_off);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		// Both fragments are created with a null argument. Their order in the list sets the page
		// and tab order.
		MyTipOff1Fragment tipoff1Fragment = MyTipOff1Fragment.newInstance(null);
		MyTipOff2Fragment tipoff2Fragment = MyTipOff2Fragment.newInstance(null);
		List<Fragment> fragments = new ArrayList<Fragment>(3);
		fragments.add(tipoff1Fragment);
		fragments.add(tipoff2Fragment);
		WelfareFragmentAdapter viewPagerOfFragmentAdapter = new WelfareFragmentAdapter(getSupportFragmentManager(),
				fragments, getResources().getStringArray(R.array.mytipoff_stringarr));
		viewPager.setAdapter(viewPagerOfFragmentAdapter);
		// A limit of 3 is above the two pages present, so both fragments are kept alive when
		// switching tabs.
		viewPager.setOffscreenPageLimit(3);
		pagerSlidingTabStrip.setViewPager(viewPager);
		viewPagerOfFragmentAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getActivityName() {
		return "MyTipOffListActivity";
	}

	@OnClick(R.id.first_button)
	public void backBtn() {
		// Closes the screen without setting a result.
		finish();
	}

}
