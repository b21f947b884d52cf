/*
 * Shows a pull-to-refresh list of tip-off entries requested with the ZHHF status, one page at a
 * time, and opens a detail screen for a tapped row. initView wires the list to an adapter that
 * shares the data list, sets pageIndex to 1 and starts the first request, which loadData builds
 * for the current page and runs on a shared executor. Responses come back through
 * getTipOffEntityListDataCallBack, which clears data for page 1, appends new rows, rolls pageIndex
 * back after a failed or empty later page, and switches between the list and the no-data layout.
 * newInstance keeps one static instance until onDestroy releases it.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.GetTipOffEntityListPresenter;
import com.app.test.utils.LTestUtil;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.TipOffEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.TipOffDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 爆料列表(ZHHF 状态)
 */
public class TipOff3Fragment extends BaseFragment implements GetTipOffEntityListPresenter.IGetTipOffEntityListData,
		AdapterView.OnItemClickListener {
	/**
	 * Page the next request asks for. Pull-down and initView set it to 1 and pull-up adds one; a
	 * request that is not sent or returns nothing takes that step back.
	 */
	private int pageIndex = 1;
	/**
	 * The only instance newInstance returns; cleared only when that same instance is destroyed.
	 */
	static TipOff3Fragment newFragment;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	/**
	 * The adapter reads this same list, so each change must be followed by notifyDataSetChanged to
	 * show on screen.
	 */
	List<TipOffEntity> data = new ArrayList<TipOffEntity>();
	Activity activity;
	/**
	 * Takes the list's place whenever data is empty after a response.
	 */
	private View no_data_layout;
	private TextView tv_no_data;
	TipOffAdapter adapter;
	/**
	 * Built on the first loadData and reused for every later page.
	 */
	GetTipOffEntityListPresenter getTipOffEntityListPresenter;
    @Override
    protected String getFragmentName() {
        return "TipOff1Fragment";
    }

	/**
	 * Every call returns the same static instance until it is destroyed. A non-null bundle
	 * replaces its arguments and a null bundle keeps the previous ones.
	 */
	public static TipOff3Fragment newInstance(Bundle bundle) {
		// 单例工厂方法,只能产生一个fragment对象
		if (newFragment == null)
			newFragment = new TipOff3Fragment();
		// A null bundle leaves the arguments from an earlier call in place.
		if (bundle != null)
			newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check keeps a newer instance held in newFragment from being cleared by an older
		// one's destruction.
		if (newFragment == this) {
			newFragment = null;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tip_off1, container, false);
		// Saved before initView because the adapter and every request use this activity.
		activity = getActivity();
		initView(view);
		return view;
	}
	private void initView(View view) {
		pullToRefreshListView = ButterKnife.findById(view, R.id.pull_list_view);
		no_data_layout = ButterKnife.findById(view,R.id.no_data_layout);
		tv_no_data = ButterKnife.findById(view,R.id.tv_no_data);
		tv_no_data.setText("暂无数据");
		// The adapter goes on the inner ListView; pulls and item clicks are handled by the
		// wrapper.
		listView = pullToRefreshListView.getRefreshableView();
		adapter = new TipOffAdapter(activity, data);
		listView.setAdapter(adapter);
		LTestUtil.setListViewHeightBasedOnChildren(listView);
		// BOTH turns on pull-down (reload page 1) and pull-up (next page) together.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = format.format(new Date());
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间"+label);
						// Resetting to page 1 makes the answer replace the rows.
						pageIndex = 1;
						loadData();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Raised before the request so it asks for the next page; loadData or the
						// callback lowers it if nothing arrives.
						pageIndex++;
						loadData();
					}
				});
		pullToRefreshListView.setOnItemClickListener(this);
		// A view made again starts from page 1, whose answer replaces the rows kept from before.
		pageIndex = 1;
		loadData();
	}

	private void loadData() {
		// With no network nothing is sent, so the spinner is stopped here and a pulled-up page is
		// given back; pageIndex 4 returns to 3.
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
			pullToRefreshListView.onRefreshComplete();
			if (pageIndex > 1)
				pageIndex--;
			return;
		}
		if (getTipOffEntityListPresenter == null)
			getTipOffEntityListPresenter = new GetTipOffEntityListPresenter(this);
		TipOffEntity temp = new TipOffEntity();
		temp.setAction(HttpAction.GET_LIST);
		temp.setPage(pageIndex);
		temp.status= HttpAction.TIPOFF_LIST_STATUS.ZHHF.getValue();
		// The presenter holds this fragment as its listener, so the response arrives in
		// getTipOffEntityListDataCallBack.
		HttpBuilder.executorService.execute(getTipOffEntityListPresenter.getHttpRunnable(activity, temp));
	}

	@Override
	public void getTipOffEntityListDataCallBack(ArrayList<TipOffEntity> model) {
		// Ends the pull spinner whatever the outcome.
		pullToRefreshListView.onRefreshComplete();
		// null means the request failed and data keeps what it already had. A page-1 answer
		// replaces the rows, so a pull-down refresh does not append to them.
		if (model != null && pageIndex == 1 && data.size() > 0) {
			data.clear();
			adapter.notifyDataSetChanged();
		}
		// Leaves pageIndex on the last page with rows: on page 2 a pull-up asks for 3, an empty or
		// failed answer brings it back to 2, and the next pull-up tries 3 again.
		if ((model == null || model.isEmpty()) && pageIndex > 1) {
			pageIndex--;
		}
		if (model != null) {
			if (model.size() > 0){
				data.addAll(model);
				adapter.notifyDataSetChanged();
			}else{
				AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多数据了～").show();
			}
		}else{
			AppToast.toastMsgCenter(TrunkApplication.ctx, "获取数据发生异常～").show();
		}
		// Chosen from data, not model, so rows already loaded stay visible after a failed request.
		if (data.size() > 0){
			pullToRefreshListView.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
		}else{
			pullToRefreshListView.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.VISIBLE);
		}
	}

	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position runs one ahead of data, so position 1 is data index 0.
		TipOffEntity tipOffEntity = data.get(position - 1);
		Bundle bundle = new Bundle();
		// The detail screen gets only the entry's id under the key "id".
		bundle.putLong("id",tipOffEntity.id);
		gotoActivity(TipOffDetailActivity.class, bundle);
	}
	//照片  标题  已参预人数  开标时间  来源 评论
	class Holder {
		SimpleDraweeView imageview;
		TextView tv_title;
		TextView tv_alltesst_count;
		TextView tv_comment_count;
		TextView tv_price;
		TextView tv_rule;
		TextView tv_source;

		public Holder(View convertView) {
			imageview = ButterKnife.findById(convertView, R.id.imageview);
			tv_title = ButterKnife.findById(convertView, R.id.tv_title);
			tv_alltesst_count = ButterKnife.findById(convertView, R.id.tv_alltesst_count);
			tv_comment_count = ButterKnife.findById(convertView, R.id.tv_comment_count);
			tv_price = ButterKnife.findById(convertView, R.id.tv_price);
			tv_rule = ButterKnife.findById(convertView, R.id.tv_rule);
			tv_source = ButterKnife.findById(convertView, R.id.tv_source);
		}
	}

	/**
	 * Row adapter whose dataList is the fragment's data list.
	 */
	class TipOffAdapter extends AppBaseAdapter<TipOffEntity> {
		public TipOffAdapter(Activity activity, List<TipOffEntity> dataList) {
			super(activity, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// 每次都重新创建条目视图,不复用 convertView
			if (true) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.tip_off_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			TipOffEntity entity = dataList.get(position);
			// thumb is parsed into a URI for the drawee view to load.
			holder.imageview.setImageURI(Uri.parse(entity.thumb));
			holder.tv_title.setText(StringUtils.formatString(entity.title));
			// Shows joined over needed, such as 5 and 20 giving "5/20".
			holder.tv_alltesst_count.setText(entity.join_count + "/"+entity.neednumber);
			holder.tv_comment_count.setText(StringUtils.formatString(entity.comment_count+""));
			holder.tv_price.setText(StringUtils.formatString(entity.price+""));
			holder.tv_rule.setText(StringUtils.formatString(entity.dateline));
			holder.tv_source.setText(StringUtils.formatString(entity.source+""));
			return convertView;
		}
	}

}
