/*
 * Hosts a face analysis fragment and a hands analysis fragment in a HomeViewPager, with a radio
 * group choosing which page shows. onCreate binds the views, fills frags in order and hands the
 * list to HomeViewPagerAdapter. onCheckedChanged then maps each radio id to a page index and swaps
 * the two buttons' checked state and text colors.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.veldarel.hjy.adapter.HomeViewPagerAdapter;
import com.veldarel.hjy.fragment.FragmentFaceAnalysis;
import com.veldarel.hjy.fragment.FragmentHandsAnalysis;
import com.veldarel.hjy.view.HomeViewPager;

import java.util.ArrayList;

public class TestAnalysisReportActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener{

	@Bind(R.id.backBtn)
	ImageView backBtn;
	@Bind(R.id.radioGroupAnalysis)
	RadioGroup radioGroup;
	@Bind(R.id.viewPageMyTest)
	HomeViewPager mViewPager;
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.radioFaceAnalysis)
	RadioButton radioSkin;
	@Bind(R.id.radioHandsAnalysis)
	RadioButton radioMask;
	
	int uid;
	/**
	 * Order matters: index 0 is the face fragment and index 1 is the hands fragment, matching the
	 * setCurrentItem calls in onCheckedChanged.
	 */
	ArrayList<Fragment> frags = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_analysis_report_activity);
		ButterKnife.bind(this);
		mViewPager.setNoScroll(true);
		frags.add(FragmentFaceAnalysis.newInstance("FragmentFaceAnalysis"));
		frags.add(FragmentHandsAnalysis.newInstance("FragmentHandsAnalysis"));
		HomeViewPagerAdapter mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), frags);
		mViewPager.setAdapter(mAdapter);
		// Registered after the adapter is set, so radio changes always act on a populated pager.
		radioGroup.setOnCheckedChangeListener(this);
	}
	

	@OnClick(R.id.backBtn)
	public void backBtn(){
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The selected button gets white text and the other gets 0xFF536071. Both checked states
		// are set explicitly, and any other id is ignored.
		switch (checkedId) {
		case R.id.radioFaceAnalysis:
				mViewPager.setCurrentItem(0);
				radioSkin.setChecked(true);
				radioMask.setChecked(false);
				radioMask.setTextColor(0xFF536071);
				radioSkin.setTextColor(0xFFFFFFFF);
			break;
		case R.id.radioHandsAnalysis:
				mViewPager.setCurrentItem(1);
				radioSkin.setChecked(false);
				radioMask.setChecked(true);
				radioSkin.setTextColor(0xFF536071);
				radioMask.setTextColor(0xFFFFFFFF);
			break;
		default:
			break;
		}
	}

	@Override
	protected String getActivityName() {
		// Prepending the empty string only makes the result a String. The value is the runtime
		// class's simple name, so a subclass reports its own name.
		return "" + this.getClass().getSimpleName();
	}

	@Override
	protected void onDestroy() {
		// Unbinding after super.onDestroy clears the six view fields.
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
