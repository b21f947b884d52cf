/*
 * Shows a paged, pull-to-refresh list of test-count records for the category whose id comes in the
 * intent extra "catid". onCreate binds the views, attaches the adapter over dataSource and asks
 * for page 1. A pull down clears the rows and reloads page 1; a pull up asks for the page after
 * pageIndex. Each request runs on HttpBuilder's executor through the presenter, whose callback
 * maskTestCountEntityEntity appends rows and stops the refresh indicator.
 */
package com.veldarel.hjy.tt.mask.model;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

public class MaskTestCountMainActivity extends BaseActivity implements MaskTestCountEntityPresenter.IMaskTestCountEntityData, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	MaskTestCountEntityPresenter maskTestCountEntityPresenter = new MaskTestCountEntityPresenter(this);
	@Bind(R.id.mask_test_data_list)
	PullToRefreshListView mask_test_data_list;
	MaskTestCountEntityAdapter adapter;
	ArrayList<MaskTestCountEntity> dataSource = new ArrayList<>(0);
	ListView realListView;
	/**
	 * pageIndex is the last page that returned rows, and loadingPage is the page currently being
	 * requested.
	 */
	int pageIndex = 1;
	int loadingPage = 1;
	long catid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mask_test_count_main);
		ButterKnife.bind(this);
		// The launching intent must carry an extras bundle; a missing "catid" becomes 0.
		catid = getIntent().getExtras().getLong("catid", 0);
		mask_test_data_list.setOnRefreshListener(this);
		adapter = new MaskTestCountEntityAdapter(this, dataSource);
		realListView = mask_test_data_list.getRefreshableView();
		realListView.setOnItemClickListener(this);
		mask_test_data_list.setAdapter(adapter);
		// The adapter shares dataSource itself, so later addAll and clear calls on that list are
		// what the screen shows once it is notified.
		adapter.notifyDataSetChanged();
		initDataSource();
	}

	/**
	 * 初始数据
	 */
	private void initDataSource() {
		MaskTestCountEntity maskTestCountEntity = new MaskTestCountEntity();
		maskTestCountEntity.setAction(HttpAction.GET_TEST_LIST);
		maskTestCountEntity.catid = catid;
		maskTestCountEntity.type = 1;
		maskTestCountEntity.setPage(loadingPage);
		// The request goes to the shared executor rather than the main thread; the result comes
		// back through the presenter.
		HttpBuilder.executorService.execute(maskTestCountEntityPresenter.getHttpRunnable(TrunkApplication.ctx,maskTestCountEntity));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		loadingPage = 1;
		if (dataSource != null) {
			dataSource.clear();
			adapter.notifyDataSetChanged();
		}
		initDataSource();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: after page 2 has loaded, a pull up requests 3. If page 3 comes back empty,
		// pageIndex stays 2, so the next pull up asks for 3 again.
		loadingPage = pageIndex + 1;
		initDataSource();
	}

	@Override
	public void maskTestCountEntityEntity(ArrayList<MaskTestCountEntity> modelList) {
		if (modelList != null) {
			// A failed request also delivers an empty list, so only rows move the page on.
			if (modelList.size() > 0)
				pageIndex = loadingPage;
			try {
				dataSource.addAll(modelList);
				adapter.notifyDataSetChanged();
			} catch (Throwable e) {
				if (mask_test_data_list != null)
					mask_test_data_list.onRefreshComplete();
				throw e;
			}
		}
		// The null check covers a result that arrives after onDestroy, when unbind has already
		// cleared the field.
		if (mask_test_data_list != null)
			mask_test_data_list.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@OnClick(R.id.first_button)
	public void first_button(){
		finish();

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected String getActivityName() {
		return "测试次数";
	}

}
