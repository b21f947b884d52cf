/*
 * Shows a paged list of MzzCategoryContent items of type "3" in a pull-to-refresh inner list that
 * scrolls together with an outer scroller. getFragmentInstance hands out one cached instance and
 * sets the static id and page. onCreateView binds the views and calls init, which wires the list
 * and loads page 1 through getList. Pulling up loads the next page. getList runs the presenter's
 * request on HttpBuilder.executorService, and the IMzzCategoryContentData callback
 * mzzCategoryContentEntity appends the results to dataList. pageIndex and id are static, so every
 * instance of this class shares them.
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
import com.veldarel.hjy.adapter.MzzCategoryContentOrderAdapter;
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

public class FragmentMzzOrder extends BaseFragment implements InnerScrollerContainer ,MzzCategoryContentPresenter.IMzzCategoryContentData{
	
	protected InnerScrollView mScrollView;//内部的scrollview
	protected OuterScroller mOuterScroller;//外部的scroller
	protected int mIndex;
	public static FragmentMzzOrder newFragment =null;
	
	
	@Override
	public void setOuterScroller(OuterScroller outerScroller, int myPosition) {
		// Re-registers only when the outer scroller or the position changed. Before onCreateView,
		// realListView is null, so the values are only stored here and init registers them later.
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
	 * Every call resets the static pageIndex to 1 and stores id. The fragment is built once and
	 * kept until it is destroyed, so it keeps the name and id from its first arguments. getList
	 * reads the static id, not the Bundle.
	 */
	public static FragmentMzzOrder getFragmentInstance(String name,long id){
		EasyLog.e("fragment name is "+name+",id is "+id);
		pageIndex=1;
		FragmentMzzOrder.id = id;
		if(newFragment==null){
			newFragment = new FragmentMzzOrder();
			Bundle args = new Bundle();
			args.putString("name", name);
			args.putLong("id", id);
			newFragment.setArguments(args);
		}
		return newFragment;
	}
	
	public static FragmentMzzOrder newInstance(String name,long id) {
		return getFragmentInstance(name,id);
	}
	/**
	 * Static, 1-based page counter. A value of 1 makes getList empty dataList before it sends the
	 * request.
	 */
	static int pageIndex = 1;

	ArrayList<MzzCategoryContent> dataList = new ArrayList<>(10);
	MzzCategoryContentPresenter mzzCategoryContentPresenter = new MzzCategoryContentPresenter(this);
	MzzCategoryContentOrderAdapter adapter;
	InnerListView realListView;


	@Bind(R.id.category_list_view)
	PullToRefreshInnerListView category_list_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_layout_category_article,null);
		ButterKnife.bind(this, view);
		realListView = category_list_view.getRefreshableView();
		init();
		return view;
	}
	
	private void init(){
		category_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<InnerListView>() {

			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<InnerListView> refreshView) {
			}

			// Pull-down does nothing. Only pull-up fetches, and the new page is appended after the
			// items already shown.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<InnerListView> refreshView) {
				pageIndex++;
				getList();
			}
		});
		realListView.setSelector(new ColorDrawable(0));
		realListView.setDividerHeight(0);
		// Uses whatever setOuterScroller stored. If that ran before the view existed, this is
		// where the list joins the outer scroller.
		realListView.register2Outer(mOuterScroller, mIndex);
		adapter = new MzzCategoryContentOrderAdapter(getActivity(), dataList);
		category_list_view.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Resets paging so that getList drops items left from an earlier view before it reloads.
		pageIndex = 1;
		getList();
	}
	
	
	void getList(){
		// Page 1 empties the list first, so a reload does not append a second copy of the items.
		if(pageIndex==1){
			dataList.clear();
			adapter.notifyDataSetChanged();
		}
		EasyLog.e("====================get list =============");
		MzzCategoryContent model= new MzzCategoryContent();
		model.setAction(HttpAction.CATEGORY_DATA);
		model.setPage(pageIndex);
		// Sends the static id from the latest getFragmentInstance call, not the id stored in the
		// Bundle.
		model.id = id;
		model.type="3";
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
		// builds a new fragment.
		if (newFragment == this) {
			newFragment = null;
		}
	}


	@Override
	public void mzzCategoryContentEntity(ArrayList<MzzCategoryContent> model) {

		// Ends the refresh spinner before appending. The null check skips this once unbind has
		// cleared the field, but the items are still added.
		if(category_list_view!=null){
			category_list_view.onRefreshComplete();
		}
		dataList.addAll(model);
		adapter.notifyDataSetChanged();
	}

}
