/*
 * Shows a message screen with three tabbed fragment pages and asks the server for message data.
 * onCreate binds the views, sets the title, starts the request through getDetail and then builds
 * the pages. The presenter's Runnable runs on a shared executor, and the result comes back through
 * getMyMsgNewCallBack. That callback stores the result in entity, or shows a toast when no result
 * arrives.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.app.http.service.presenter.MyMsgNewPresenter;
import com.base.supertoasts.util.AppToast;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;
import com.veldarel.hjy.adapter.HomeViewPagerAdapter;
import com.veldarel.hjy.adapter.WelfareFragmentAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.MyMsgNewEntity;
import com.veldarel.hjy.fragment.FragmentMyMsgComment;
import com.veldarel.hjy.fragment.FragmentMyMsgSuggestionFeedBack;
import com.veldarel.hjy.fragment.FragmentMyMsgSystemMessage;

import java.util.ArrayList;

public class MyMessageActivity_ extends BaseFragmentActivity implements MyMsgNewPresenter.IMyMsgNew {
	@Bind(R.id.allTestSlidingTabStrip)
	PagerSlidingTabStrip_AllTest pagerSlidingTabStrip;
	HomeViewPagerAdapter mAdapter;
	@Bind(R.id.allTestViewPager)
	ViewPager viewPager;
	@Bind(R.id.head_title)
	TextView head_title;
	ArrayList<View> views = new ArrayList<>();
	/**
	 * entity starts non-null, so it can be read before any reply arrives.
	 */
	MyMsgNewEntity entity = new MyMsgNewEntity();
	/**
	 * Created with this as its IMyMsgNew target, which is how the reply reaches
	 * getMyMsgNewCallBack.
	 */
	MyMsgNewPresenter myMsgNewPresenter = new MyMsgNewPresenter(this);
	ArrayList<Fragment> frags=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_activity_);
		ButterKnife.bind(this);
		head_title.setText("我的消息");
		// The request starts before the pages exist; the reply only updates entity, so it does not
		// depend on them.
		getDetail();
		initViews();
		initFrags();
	}

	private void initViews() {
	}

	private void initFrags() {
		frags.add(FragmentMyMsgComment.newInstance("FragmentMyMsgComment"));
		frags.add(FragmentMyMsgSuggestionFeedBack.newInstance("FragmentMyMsgSuggestionFeedBack"));
		frags.add(FragmentMyMsgSystemMessage.newInstance("FragmentMyMsgSystemMessage"));
		// Tab titles are taken in order from the my_message_tabs array, so its entries must line
		// up with the three fragments added above.
		WelfareFragmentAdapter viewPagerOfFragmentAdapter = new WelfareFragmentAdapter(getSupportFragmentManager(), frags, getResources().getStringArray(R.array.my_message_tabs));
		viewPager.setAdapter(viewPagerOfFragmentAdapter);
		// A limit of 3 exceeds the two other pages, so all three fragments stay alive once
		// created.
		viewPager.setOffscreenPageLimit(3);
		// The pager already has its adapter when it is handed to the strip.
		pagerSlidingTabStrip.setViewPager(viewPager);
		viewPagerOfFragmentAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getActivityName() {
		return "我的消息";
	}

	private void selected() {
		if (entity.getPraisecount() > 0) {
			views.get(1).setSelected(true);
		} else {
			views.get(1).setSelected(false);
		}
		if (entity.getCommentcount() > 0) {
			views.get(0).setSelected(true);
		} else {
			views.get(0).setSelected(false);
		}
		if (entity.getSyscount() > 0) {
			views.get(3).setSelected(true);
		} else {
			views.get(3).setSelected(false);
		}
	}

	@OnClick(R.id.first_button)
	public void backBtn() {
		finish();
	}

	@Override
	public void getMyMsgNewCallBack(MyMsgNewEntity model) {
		// A null model is the only failure signal handled here: the previous entity is kept, and a
		// centred toast is shown using the application context.
		if (model != null) {
			entity = model;
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "服务器异常！").show();
		}
	}

	public void getDetail() {
		// The request object carries only the action code GET_MYMSG_NEW; the presenter wraps it
		// with the application context into a Runnable.
		MyMsgNewEntity msgNewEntity = new MyMsgNewEntity();
		msgNewEntity.setAction(HttpAction.GET_MYMSG_NEW);
		// The Runnable is handed to the shared executor, so getDetail returns without waiting for
		// the reply.
		HttpBuilder.executorService.execute(myMsgNewPresenter.getHttpRunnable(TrunkApplication.ctx, msgNewEntity));
	}
}
