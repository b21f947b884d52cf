/*
 * Shows a screen with a title, two radio tabs and a pager of MerchantFrag pages. onCreate reads an
 * int FLAG extra and binds the views, and for HomeTag.MY_INTEGRAL it builds two pages and sets the
 * title and tab texts. The radio group then decides which page is shown and recolours the tabs.
 * The back button and the system back key close the activity, and the record link opens
 * IntegralJiLuActivity. onDestroy releases the bound views.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.veldarel.hjy.adapter.HomeViewPagerAdapter;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.fragment.MerchantFrag;
import com.veldarel.hjy.view.HomeViewPager;

import java.util.ArrayList;

public class MyIntegralActivity_New extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	@Bind(R.id.backBtn)
	ImageView backBtn;
	@Bind(R.id.avatarImg)
	ImageView avatarImg;
	@Bind(R.id.search_records)
	View search_records;
	@Bind(R.id.intro)
	TextView intro;
	@Bind(R.id.nickname)
	TextView nickname;
	@Bind(R.id.level)
	ImageView level;
	@Bind(R.id.scores_count)
	TextView scores_count;
	@Bind(R.id.rules)
	TextView rules;
	@Bind(R.id.radioGroupGold)
	RadioGroup radioGroup;
	@Bind(R.id.gold_coins)
	TextView gold_coins;
	@Bind(R.id.viewPageGold)
	HomeViewPager mViewPager;
	@Bind(R.id.intro_layout)
	View intro_layout;
	@Bind(R.id.rule_layout)
	View rule_layout;
	@Bind(R.id.coin_say)
	ImageView coin_say;
	@Bind(R.id.coin_rule)
	ImageView coin_rule;
	@Bind(R.id.title_text)
	TextView title_text;
	@Bind(R.id.radioGold)
	RadioButton radioGold;
	@Bind(R.id.radioExperience)
	RadioButton radioExperience;
	UserInfoEntity entity;
	private int flag=HomeTag.MY_INTEGRAL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before ButterKnife.bind, since binding looks the ids up in the
		// inflated layout.
		setContentView(R.layout.my_integral_new);
		// Without a FLAG extra the default MY_INTEGRAL is used, so the activity still builds its
		// two pages.
		flag=getIntent().getIntExtra("FLAG", HomeTag.MY_INTEGRAL);
		ButterKnife.bind(this);
		mViewPager.setNoScroll(true);
		ArrayList<Fragment> frags = new ArrayList<>();
		// Any other flag value leaves frags empty: the adapter then has no pages, and the title
		// and tab texts keep their layout values.
		switch (flag){
			case HomeTag.MY_INTEGRAL:
				title_text.setText("管家金币");
				radioGold.setText("金币说明");
				radioExperience.setText("经验值说明");
				// Page order matters: index 0 holds the TYPE 1 fragment and index 1 the TYPE 0
				// fragment, matching setCurrentItem(0) for radioGold and setCurrentItem(1) for
				// radioExperience.
				Bundle b3=new Bundle();
				b3.putInt("TYPE",1);
				frags.add(MerchantFrag.getInstance(b3));
				Bundle b4=new Bundle();
				b4.putInt("TYPE",0);
				frags.add(MerchantFrag.getInstance(b4));
				break;
			default:
				break;
		}
		HomeViewPagerAdapter mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), frags);
		mViewPager.setAdapter(mAdapter);
		// Registered after the adapter is attached, so setCurrentItem in the listener acts on the
		// pages built above.
		radioGroup.setOnCheckedChangeListener(this);
	}

	@OnClick(R.id.backBtn)
	public void backBtn() {
		finish();
	}


	@OnClick(R.id.search_record)
	public void search_record() {
		gotoActivity(IntegralJiLuActivity.class);
	}

	@Override
	public void onBackPressed() {
		// Finishes directly instead of calling super, so the system back key behaves exactly like
		// backBtn.
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.radioGold:
				mViewPager.setCurrentItem(0);
				radioGold.setChecked(true);
				radioExperience.setChecked(false);
				radioExperience.setTextColor(0xff536071);
				radioGold.setTextColor(0xffffffff);
				break;
			case R.id.radioExperience:
				mViewPager.setCurrentItem(1);
				radioGold.setChecked(false);
				radioExperience.setChecked(true);
				radioGold.setTextColor(0xff536071);
				radioExperience.setTextColor(0xffffffff);
				break;
		}
	}

	@Override
	protected String getActivityName() {
		// Returns the same text as the MY_INTEGRAL title, whatever the flag.
		return "管家金币";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding after super.onDestroy nulls every bound field, so no view field may be used
		// after this point.
		ButterKnife.unbind(this);
	}
}
