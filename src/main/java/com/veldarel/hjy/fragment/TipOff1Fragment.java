/*
 * Shows a paged list of tip-off entries fetched with the GET_LIST action and the JPTJ status.
 * Pulling down reloads from page 1 and pulling up asks for the next page. initView wires the
 * adapter, the refresh listener and item clicks, then starts at page 1. loadData sends the request
 * through the presenter on HttpBuilder.executorService, and getTipOffEntityListDataCallBack merges
 * the answer into the list shared with TipOffAdapter. Old rows stay visible until a page-1 answer
 * arrives, and pageIndex is stepped back whenever an offline check or an empty or null answer
 * means the requested page was not loaded.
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

public class TipOff1Fragment extends BaseFragment implements
		GetTipOffEntityListPresenter.IGetTipOffEntityListData,
		AdapterView.OnItemClickListener {

	/**
	 * The adapter shares this list. Pages are appended to it, and it is cleared only when a page-1
	 * answer arrives.
	 */
	List<TipOffEntity> data = new ArrayList<TipOffEntity>();
	Activity activity;
	TipOffAdapter adapter;
	GetTipOffEntityListPresenter getTipOffEntityListPresenter;

	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	/**
	 * 1-based page sent with each request; it is stepped back on failure so the same page is
	 * requested again.
	 */
	private int pageIndex = 1;

	View no_data_layout;
	TextView tv_no_data;

	static TipOff1Fragment newFragment;

	/**
	 * Every call returns the same shared instance until it is destroyed. Non-null extras
	 * replace its arguments, while null extras keep the arguments it already had.
	 */
	public static TipOff1Fragment newInstance(Bundle extras) {
		if (newFragment == null) {
			newFragment = new TipOff1Fragment();
		}
		if (extras != null) {
			newFragment.setArguments(extras);
		}
		return newFragment;
	}

	@Override
	protected String getFragmentName() {
		return "TipOff1Fragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing only when the stored instance is this one keeps the destruction of some other
		// instance from dropping the shared one; the next newInstance then builds a new fragment.
		if (newFragment == this) {
			newFragment = null;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tip_off1, container,
				false);
		activity = getActivity();
		initView(view);
		return view;
	}

	private void initView(View view) {
		pullToRefreshListView = (PullToRefreshListView) ButterKnife.findById(
				view, R.id.pull_list_view);
		no_data_layout = ButterKnife.findById(view, R.id.no_data_layout);
		// This text appears inside the empty layout, which is shown whenever no rows are loaded.
		tv_no_data = (TextView) ButterKnife.findById(view, R.id.tv_no_data);
		tv_no_data.setText("暂无数据");

		listView = pullToRefreshListView.getRefreshableView();
		adapter = new TipOffAdapter(activity, data);
		listView.setAdapter(adapter);
		LTestUtil.setListViewHeightBasedOnChildren(listView);// 根据子项重新计算listview的高度
		// BOTH allows both pull directions, matching the two listener methods below.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String dateLable = format.format(new Date());
						refreshView
								.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										"最后更新时间" + dateLable);
						// Pulling down restarts paging, so the page-1 answer replaces the old
						// rows.
						pageIndex = 1;
						loadData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page moves forward before the request; loadData and the callback
						// move it back if that page does not load.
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
		// Offline, the spinner is stopped and a pull-up's increment is undone, e.g. 3 back to 2.
		// The list keeps its rows because clearing happens only in the callback.
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network)
					.show();
			pullToRefreshListView.onRefreshComplete();
			if (pageIndex > 1) {
				pageIndex--;
			}
			return;
		}
		// The presenter is made once and reused, with this fragment as its callback target.
		if (null == getTipOffEntityListPresenter) {
			getTipOffEntityListPresenter = new GetTipOffEntityListPresenter(
					this);
		}
		TipOffEntity model = new TipOffEntity();
		// The request model carries the action, the current page and the status filter that the
		// presenter sends.
		model.setAction(HttpAction.GET_LIST);
		model.setPage(pageIndex);
		model.status = HttpAction.TIPOFF_LIST_STATUS.JPTJ.getValue();
		// The request runs on the shared executor; its answer arrives through
		// getTipOffEntityListDataCallBack.
		HttpBuilder.executorService.execute(getTipOffEntityListPresenter
				.getHttpRunnable(activity, model));
	}

	@Override
	public void getTipOffEntityListDataCallBack(ArrayList<TipOffEntity> model) {

		// The pull spinner and any loading dialog are closed first, whatever the result.
		pullToRefreshListView.onRefreshComplete();
		dialogDismiss();
		// Rows are cleared only for a page-1 answer, so a refresh replaces the list while later
		// pages add to it.
		if (null != model && pageIndex == 1 && data.size() > 0) {
			data.clear();
			adapter.notifyDataSetChanged();
		}
		// A null or empty answer past page 1 undoes the pull-up step, so an empty page 3 leaves
		// pageIndex at 2 and the next pull-up asks for 3 again.
		if ((null == model || model.isEmpty()) && pageIndex > 1) {
			pageIndex--;
		}
		// A null answer gets the error toast and an empty one the no-more-data toast; only a
		// non-empty answer adds rows.
		if (null != model) {
			if (model.size() > 0) {
				data.addAll(model);
				adapter.notifyDataSetChanged();
			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多数据了～")
						.show();
			}
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "获取数据发生异常～")
					.show();
		}

		// A failed page-1 refresh keeps the old rows, so the list stays visible if rows were
		// loaded before.
		if (data.size() > 0) {
			pullToRefreshListView.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
		} else {
			pullToRefreshListView.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Refreshing is handled by the anonymous listener set in initView; these public methods do
	 * nothing.
	 */
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	class TipOffAdapter extends AppBaseAdapter<TipOffEntity> {

		public TipOffAdapter(Activity activity, List<TipOffEntity> dataList) {
			super(activity, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// 每次都重新加载条目布局，不复用convertView
			if (0 == 0) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.tip_off_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// position indexes the shared data list directly; numeric fields are turned into
			// strings before formatString.
			TipOffEntity model = dataList.get(position);

			holder.imageview.setImageURI(Uri.parse(model.thumb));
			holder.tv_title.setText(StringUtils.formatString(model.title));
			holder.tv_alltesst_count.setText(model.join_count + "/"
					+ model.neednumber);
			holder.tv_comment_count.setText(StringUtils.formatString(""
					+ model.comment_count));
			holder.tv_price
					.setText(StringUtils.formatString("" + model.price));
			holder.tv_source.setText(StringUtils.formatString(""
					+ model.source));
			return convertView;

		}

	}

	/**
	 * Holds the views of one tip_off_item row, looked up once when the row is inflated.
	 */
	class Holder {
		SimpleDraweeView imageview;
		TextView tv_title, tv_alltesst_count, tv_comment_count, tv_price,
				tv_rule, tv_source;

		public Holder(View view) {
			imageview = (SimpleDraweeView) ButterKnife.findById(view,
					R.id.imageview);
			tv_title = (TextView) ButterKnife.findById(view, R.id.tv_title);
			tv_alltesst_count = (TextView) ButterKnife.findById(view,
					R.id.tv_alltesst_count);
			tv_comment_count = (TextView) ButterKnife.findById(view,
					R.id.tv_comment_count);
			tv_price = (TextView) ButterKnife.findById(view, R.id.tv_price);
			tv_rule = (TextView) ButterKnife.findById(view, R.id.tv_rule);

			tv_source = (TextView) ButterKnife.findById(view, R.id.tv_source);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is one ahead of the data index, so position 1 opens data.get(0);
		// the entry's id goes to the detail screen under the key "id".
		TipOffEntity model = data.get(position - 1);
		Bundle extras = new Bundle();
		extras.putLong("id", model.id);
		gotoActivity(TipOffDetailActivity.class, extras);
	}
}
