/*
 * Shows a paged list of MzzCategoryContent items of type "2" in a pull-to-refresh inner list that
 * scrolls together with an outer scroller. getFragmentInstance returns one cached instance and
 * sets the static id and page. onCreateView binds the views and calls init, which sets up the
 * adapter and loads page 1 through getList. Pulling up requests the next page. Requests run on
 * HttpBuilder.executorService through the presenter, and mzzCategoryContentEntity appends each
 * result to dataList. pageIndex and id are static and shared by every instance.
 */
package com.veldarel.hjy.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.MzzCategoryContentPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshInnerListView;
import com.veldarel.hjy.adapter.MzzCategoryContentWorkerAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.MzzCategoryContent;
import com.veldarel.hjy.tt.R;
import com.calravo.mhvp.core.InnerListView;
import com.calravo.mhvp.core.InnerScrollView;
import com.calravo.mhvp.core.InnerScroller;
import com.calravo.mhvp.core.InnerScrollerContainer;
import com.calravo.mhvp.core.OuterScroller;

import java.util.ArrayList;

public class FragmentMzzWorker extends BaseFragment implements InnerScrollerContainer ,MzzCategoryContentPresenter.IMzzCategoryContentData{
	
	protected InnerScrollView mScrollView;//内部的scrollview
	protected OuterScroller mOuterScroller;//外部的scroller
	protected int mIndex;
	public static FragmentMzzWorker newFragment =null;
	
	
	@Override
	public void setOuterScroller(OuterScroller outerScroller, int myPosition) {
		// Acts only on a changed scroller or position. realListView is null until onCreateView, so
		// early calls just store the values for init to register.
		if (outerScroller != mOuterScroller || myPosition != mIndex) {
			mOuterScroller = outerScroller;
			mIndex = myPosition;
			if (getInnerScroller() != null) {
				getInnerScroller().register2Outer(mOuterScroller, mIndex);
			}
		}
		
		
	}
	
	@Override
	public InnerScroller getInnerScroller() {
		return realListView;
	}
	
	
	/**
	 * Each call overwrites the static id and resets paging to 1. The fragment and its Bundle are
	 * created once and kept until the fragment is destroyed.
	 */
	public static FragmentMzzWorker getFragmentInstance(String name,long id){
		EasyLog.e("fragment name is "+name+",id is "+id);
		FragmentMzzWorker.id = id;
		pageIndex=1;
		if(newFragment==null){
			newFragment = new FragmentMzzWorker();
			Bundle args = new Bundle();
			args.putString("name", name);
			args.putLong("id", id);
			newFragment.setArguments(args);
		}
		return newFragment;
	}
	
	public static FragmentMzzWorker newInstance(String name,long id) {
		return getFragmentInstance(name,id);
	}
	private View rootView;
	

	/**
	 * Static, 1-based page counter. At 1, getList clears dataList before requesting.
	 */
	static int pageIndex = 1;

	ArrayList<MzzCategoryContent> dataList = new ArrayList<>(10);
	MzzCategoryContentPresenter mzzCategoryContentPresenter = new MzzCategoryContentPresenter(this);
	MzzCategoryContentWorkerAdapter adapter;
	InnerListView realListView;


	@Bind(R.id.category_list_view)
	PullToRefreshInnerListView category_list_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_category_article,null);
		ButterKnife.bind(this, rootView);
		realListView = category_list_view.getRefreshableView();
		init();
		return rootView;
	}
	
	private void init(){
		category_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<InnerListView>() {

			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<InnerListView> refreshView) {
			}

			// Pull-down is empty. Pull-up advances the page, and its items are appended to the
			// current list.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<InnerListView> refreshView) {
				pageIndex++;
				getList();
			}
		});
		realListView.setSelector(new ColorDrawable(0));
		realListView.setDividerHeight(0);
		// Registers with the values setOuterScroller stored, which covers the case where it ran
		// before the view was created.
		realListView.register2Outer(mOuterScroller, mIndex);
		adapter = new MzzCategoryContentWorkerAdapter(getActivity(), dataList);
		category_list_view.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Resets paging so the first getList clears anything left in dataList from an earlier
		// view.
		pageIndex = 1;
		getList();

	}
	
	
	void getList(){
		EasyLog.e("====================get list =============");
		// On page 1 the list is emptied and the adapter notified, so a reload replaces the items
		// instead of duplicating them.
		if(pageIndex==1){
			dataList.clear();
			adapter.notifyDataSetChanged();
		}
		MzzCategoryContent model= new MzzCategoryContent();
		model.setAction(HttpAction.CATEGORY_DATA);
		model.setPage(pageIndex);
		// The static id from the most recent getFragmentInstance call is sent, not the Bundle's
		// id.
		model.id = id;
		model.type="2";
		HttpBuilder.executorService.execute(mzzCategoryContentPresenter.getHttpRunnable(TrunkApplication.ctx,model));
		
	}
	
	@Override
	protected String getFragmentName() {
		return this.getClass().getSimpleName();
	}
	
	static long id;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the cache only when it holds this instance, so the next getFragmentInstance
		// creates a fresh fragment.
		if (newFragment == this) {
			newFragment = null;
		}
	}


	@Override
	public void mzzCategoryContentEntity(ArrayList<MzzCategoryContent> model) {

		// Stops the refresh spinner when the view field is still bound, then appends the page and
		// refreshes the adapter.
		if(category_list_view!=null){
			category_list_view.onRefreshComplete();
		}
		dataList.addAll(model);
		adapter.notifyDataSetChanged();
	}

}
