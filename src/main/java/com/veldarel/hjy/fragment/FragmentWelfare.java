/*
 * Hosts a three-tab welfare page. The first onCreateView inflates the layout and binds the tab
 * strip and pager. init then fills the pager with today, next and history child fragments, titled
 * from the wefare_tabs string array. Later onCreateView calls reuse the same rootView, detaching
 * it from its old parent first. A static field holds the one instance that getFragmentInstance
 * returns.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.CartListInfoPresenter;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_Welfare;
import com.veldarel.hjy.adapter.WelfareFragmentAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.CartDataInfo;
import com.veldarel.hjy.tt.BuyCarActivity;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentWelfare extends BaseFragment implements
CartListInfoPresenter.ICartListInfoData{
	/**
	 * Inflated once and kept across view recreations; onCreateView returns this same view every
	 * time.
	 */
	private View rootView;
	@Bind(R.id.welfareSlidingTabStrip)
	PagerSlidingTabStrip_Welfare pagerSlidingTabStrip;
    @Bind(R.id.welfareViewPager)
    ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
    public void onResume() {
		super.onResume();
		if (SessionBuilder.getToken() != null) {
		}
		TrunkApplication.ctx.exitUnusedActivity();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The first getFragmentInstance call creates this with its "name" argument; later calls return
	 * it unchanged and ignore their own name.
	 */
	public static FragmentWelfare newFragment;

	public static FragmentWelfare getFragmentInstance(String name){
		if(null == newFragment){
			newFragment = new FragmentWelfare();
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			newFragment.setArguments(bundle);
		}
		return newFragment;
	}
	public static FragmentWelfare newInstance(String name){
		return getFragmentInstance(name);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The kept view may still sit in the old container, and a view can have only one parent,
		// so adding it again without this removal throws.
		if (null != rootView) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		} else {
			// Inflated with a null parent, so it is attached only when the container adds the
			// returned view.
			rootView = inflater.inflate(R.layout.fragment_welfare_layout, null);
			ButterKnife.bind(this, rootView);
			// init uses the bound viewPager and pagerSlidingTabStrip, so it must run after bind.
			init();
		}
		return rootView;
	}

	/**
	 * Reached through the view binder's debounced listener; opens BuyCarActivity only when
	 * isGoLogin(getActivity()) returns false.
	 */
	@OnClick(R.id.welfareHelp)
	public void welfareHelp(){
	    if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(getActivity())){
	        gotoActivity(BuyCarActivity.class);
        }
	}

	/**
	 * Tab order follows the list order (today, next, history), and the adapter takes titles from
	 * wefare_tabs by the same positions.
	 */
	public void init(){

		FragmentToday fmToday = FragmentToday.newInstance(FragmentToday.class.getSimpleName());
		FragmentNext fmNext = FragmentNext.newInstance(FragmentNext.class.getSimpleName());
		FragmentHistory fmHistory = FragmentHistory.newInstance(FragmentHistory.class.getSimpleName());

		List<Fragment> fragments = new ArrayList<>(3);

		fragments.add(fmToday);
		fragments.add(fmNext);
		fragments.add(fmHistory);

		// getChildFragmentManager makes the tab fragments children of this fragment rather than of
		// the activity.
		WelfareFragmentAdapter viewPagerOfFragmentAdapter = new WelfareFragmentAdapter(getChildFragmentManager(),
                fragments,getResources().getStringArray(R.array.wefare_tabs));

		viewPager.setAdapter(viewPagerOfFragmentAdapter);
        // With only three pages, a limit of 3 keeps all of them created while swiping.
        viewPager.setOffscreenPageLimit(3);

        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPagerOfFragmentAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getFragmentName() {
		return FragmentWelfare.class.getSimpleName();
	}

	@Override
	public void cartListInfoEntity(CartDataInfo model) {
		EasyLog.e("" + model.toString());
	}
}
