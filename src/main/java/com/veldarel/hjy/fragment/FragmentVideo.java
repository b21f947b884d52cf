/*
 * Shows the paged training video list in a pull-to-refresh list and, when the reply's is_join is
 * nonzero and a login token is set, a header holding a two-page pager. onCreateView inflates the
 * view and runs init only once, then hands back the cached rootView on later calls. onResume and
 * the pull gestures call getVideoList, which queues the presenter's request on the shared
 * executor. Replies arrive in skinTrainEntityEntity, which merges the page into skinTrainEntities,
 * rolls pageIndex back on an empty page, adds or removes the header and refreshes the adapter. Row
 * clicks and the add button open other screens only when isGoLogin returns false.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.album.TrainDataViewPager;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.SkinTrainEntityPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshJazzyListView;
import com.veldarel.hjy.adapter.SkinTrainEntityAdapter;
import com.veldarel.hjy.adapter.TrainDataFragmentAdapter;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.TrainCourseDetailActivity;
import com.veldarel.hjy.tt.VideoRecommendedActivity;
import com.twotoasters.jazzylistview.JazzyListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @desc 视频鄹首页, 同一个Model用 一个Prensenter 和一个 Adapter
 */
public class FragmentVideo extends BaseFragment implements
		SkinTrainEntityPresenter.ISkinTrainEntityData {

	/**
	 * Inflated once and kept while this object lives, so the list, its adapter and any header
	 * survive when the fragment's view is recreated.
	 */
	View rootView;
	@Bind(R.id.videoDataList)
	PullToRefreshJazzyListView circleDataList;

	/**
	 * One instance is shared until it is destroyed. Only the first name passed to
	 * getFragmentInstance is stored; later names are ignored.
	 */
	public static FragmentVideo newFragment;

	private SkinTrainEntityAdapter mAdapter;
	private ArrayList<SkinTrainEntity> skinTrainEntities = new ArrayList<SkinTrainEntity>();
	View headView;
	TrainDataViewPager viewPager;
	TrainDataFragmentAdapter viewPagerOfFragmentAdapter;
	JazzyListView realListView;
	CirclePageIndicator indicator;
	SkinTrainEntityPresenter skinTrainEntityPresenter;
	FragmentPlanData fragmentPlanData;// 训练计划
	FragmentWeekData fragmentWeekData;// 训练数据
	/**
	 * Page number of the latest request, starting at 1; the reply handler reads it to decide
	 * whether to clear the rows or roll the page back.
	 */
	int pageIndex = 1;
	/**
	 * Last is_join value from a reply; nonzero allows the pager header and shifts the click offset
	 * from 1 to 2.
	 */
	int is_join = 0;
	public static boolean isEnd = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared reference is cleared only if it still points at this object, so destroying an
		// older instance does not drop a newer one.
		if (newFragment == this) {
			newFragment = null;
		}
	}
	
	/**
	 * Requests page 1 again on every resume, so the list restarts from the first page.
	 */
	@Override
	public void onResume() {
		// init makes no request, so this is where the first page is loaded; the old rows stay on
		// screen until the page-1 reply clears them.
		pageIndex = 1;
		getVideoList(pageIndex);
		super.onResume();
	}

	/**
	 * The fragment and its "name" argument are created only on the first call. Every later call
	 * returns the same object until it is destroyed.
	 */
	public static FragmentVideo getFragmentInstance(String name) {
		if (newFragment == null) {
			newFragment = new FragmentVideo();
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			newFragment.setArguments(bundle);
		}
		return newFragment;
	}

	public static FragmentVideo newInstance(String name) {
		return FragmentVideo.getFragmentInstance(name);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view may still be attached to the container from the previous onCreateView; it
		// is detached first because a view can have only one parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// Inflated without a parent so the caller attaches it; binding and init run only on
			// this first pass.
			rootView = inflater
					.inflate(R.layout.fragment_layout_video, null);
			ButterKnife.bind(this, rootView);
			init();
		}
		return rootView;
	}

	/**
	 * Builds the presenter, adapter and listeners once. The adapter wraps skinTrainEntities
	 * itself, so changing that list and calling notifyDataSetChanged updates the rows.
	 */
	void init() {
		skinTrainEntityPresenter = new SkinTrainEntityPresenter(this);
		pageIndex = 1;
		skinTrainEntities.clear();

		fragmentWeekData = FragmentWeekData.newInstance("FragmentWeekData");
		fragmentPlanData = FragmentPlanData.newInstance("FragmentPlanData");
		// The inner JazzyListView takes the adapter, transition effect and header views, while the
		// wrapper handles refresh modes and item clicks.
		realListView = circleDataList.getRefreshableView();

		pageIndex = 1;
		mAdapter = new SkinTrainEntityAdapter(skinTrainEntities, getActivity());
		realListView.setAdapter(mAdapter);
		realListView.setTransitionEffect(HttpBuilder.LISTVIEW_EFFECT);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page;
		// both are handled by the listener below.
		circleDataList.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter.notifyDataSetChanged();

		circleDataList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<JazzyListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<JazzyListView> refreshView) {
						// Rows are cleared at once, so the list shows empty while page 1 loads.
						pageIndex = 1;
						skinTrainEntities.clear();
						mAdapter.notifyDataSetChanged();
						getVideoList(pageIndex);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<JazzyListView> refreshView) {
						// pageIndex advances before the request and steps back when the page comes
						// back empty or the request fails.
						pageIndex += 1;
						getVideoList(pageIndex);
					}
				});

		circleDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					if (!SessionBuilder.getInstance(getActivity()).isGoLogin(
							getActivity())) {
						// The clicked position counts rows ahead of the data: 1 by default, 2 when
						// is_join is nonzero, which is the case in which the pager header is
						// added. Example: with is_join 1, position 2 maps to index 0.
						int begin_index = 1;
						if (is_join != 0) {
							begin_index = 2;
						}
						SkinTrainEntity skinTrainEntity = skinTrainEntities
								.get(position - begin_index);
						Bundle bundle = null;
						if (skinTrainEntity != null) {
							bundle = new Bundle();
							bundle.putLong("tid", skinTrainEntity.getId());
							bundle.putInt("is_join",
									skinTrainEntity.getIs_join());
							bundle.putString(
									"tname",
									StringUtils.formatString(skinTrainEntity
											.getTrain_name()));
							bundle.putString("timg",
									StringUtils.formatString(skinTrainEntity
											.getImg()));
							bundle.putSerializable("course", skinTrainEntity);
							gotoActivity(TrainCourseDetailActivity.class,
									bundle);
						}
					}
				} catch (Exception e) {
					// Any exception, such as the index -1 produced by clicking a header row, is
					// only printed, so the click does nothing.
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 获取视频列表
	 */
	private void getVideoList(int index) {
		// Each call builds a fresh request model carrying the action and page, and runs the
		// presenter's runnable on the shared executor; skinTrainEntityEntity, the listener method
		// this fragment implements, handles the result.
		SkinTrainEntity model = new SkinTrainEntity();
		model.setAction(HttpAction.TRAIN);
		model.setPage(index);
		HttpBuilder.executorService.execute(skinTrainEntityPresenter
				.getHttpRunnable(getActivity(), model));

	}

	/**
	 * 添加 训练图表
	 */
	private void addDataGraphHeader() {
		// The plan and week fragments become the two pages of a pager driven by the activity's
		// fragment manager.
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.train_my_video_data_header, null);
		viewPager = (TrainDataViewPager) ButterKnife.findById(headView,
				R.id.viewPager);
		indicator = (CirclePageIndicator) ButterKnife.findById(headView,
				R.id.indicator);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		List<Fragment> fragments = new ArrayList<Fragment>(2);
		fragments.add(fragmentPlanData);
		fragments.add(fragmentWeekData);
		viewPagerOfFragmentAdapter = new TrainDataFragmentAdapter(fm, fragments);
		viewPager.setAdapter(viewPagerOfFragmentAdapter);
		// The limit equals the page count (2), so neither page fragment is torn down when it is
		// swiped out of view.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPagerOfFragmentAdapter.notifyDataSetChanged();

		indicator.setViewPager(viewPager);
		mAdapter.notifyDataSetChanged();
		// The header is added last, after the pager and indicator are wired.
		realListView.addHeaderView(headView);
	}

	@OnClick(R.id.add_course)
	public void add_course() {
		// The recommended-videos screen opens only when isGoLogin returns false.
		if (!SessionBuilder.getInstance(getActivity()).isGoLogin(getActivity())) {
			gotoActivity(VideoRecommendedActivity.class);
		}
	}

	@Override
	protected String getFragmentName() {
		return "FragmentVideo";
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void skinTrainEntityEntity(ArrayList<SkinTrainEntity> model,int is_join2) {
		// Stored before the header logic runs, and read later by item clicks to choose the row
		// offset.
		is_join=is_join2;
		EasyLog.e("" + model.size());

		// The refresh spinner is stopped for either pull direction before the rows change.
		circleDataList.onRefreshComplete();
		// The clear is tested before the rollback below, so an empty page 2 that drops pageIndex
		// back to 1 keeps the rows already shown.
		if (pageIndex == 1 && skinTrainEntities.size() != 0) {
			skinTrainEntities.clear();
		}
		skinTrainEntities.addAll(model);
		// Example: a pull-up moves pageIndex from 2 to 3; an empty reply sets it back to 2, so the
		// next pull-up asks for page 3 again.
		if (model.isEmpty() && pageIndex > 1) {
			pageIndex--;
		}
		// 登录成功 为 true
		if (is_join != 0 && (realListView.getHeaderViewsCount() <= 1)
				&& (!(SessionBuilder.getToken() == null) && !"".equals(SessionBuilder.getToken()))) {
			// This branch runs when is_join is nonzero, a token is set and at most one header is
			// counted, which is taken to mean the pager header is absent. If the plan fragment is
			// already added, the earlier headView is put back instead of building a new pager.
			if (!fragmentPlanData.isAdded()) {
				addDataGraphHeader();
			} else {
				realListView.addHeaderView(headView);
			}
		} else if ((SessionBuilder.getToken() == null || "".equals(SessionBuilder.getToken()))
				&& realListView.getHeaderViewsCount() > 1) {
			// The user is logged out and a header is present; only the children currently attached
			// to the list are checked for the header's id.
			for (int i = 0; i < realListView.getChildCount(); i++) {
				View view = realListView.getChildAt(i);
				if ((view != null) && (view.getId() == R.id.week_data_headview)) {
					realListView.removeHeaderView(view);
				}
			}
		}
		mAdapter.notifyDataSetChanged();

	}

}
