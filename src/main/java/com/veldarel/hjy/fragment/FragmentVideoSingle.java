/*
 * Shows the single-item training video list in a pull-to-refresh list with paging. Each
 * onCreateView builds a new view, presenter and adapter, clears the shared list and requests page
 * 1. Pull-down clears the list and reloads page 1, and pull-up asks for the next page.
 * getVideoList queues the presenter's request, tagged with the single type, on the shared
 * executor. skinTrainEntityEntity appends each page that comes back and steps pageIndex back when
 * a later page is empty. Clicking a row opens the course detail screen with that entry's fields.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.SkinTrainEntityVideoSinglePresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshJazzyListView;
import com.veldarel.hjy.adapter.SkinTrainRecommendAdapter;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.TrainCourseDetailActivity;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.ArrayList;

/**
 * 
 * @desc 单项训练视频列表, 同一个Model用 一个Prensenter 和一个 Adapter
 */
public class FragmentVideoSingle extends BaseFragment implements
		SkinTrainEntityVideoSinglePresenter.ISkinTrainEntityData {

	@Bind(R.id.videoDataList)
	PullToRefreshJazzyListView circleDataList;

	/**
	 * One instance is shared until it is destroyed. Only the first name passed is kept.
	 */
	public static FragmentVideoSingle newFragment;

	private SkinTrainRecommendAdapter mAdapter;
	private ArrayList<SkinTrainEntity> skinTrainEntities = new ArrayList<SkinTrainEntity>();
	JazzyListView realListView;

	SkinTrainEntityVideoSinglePresenter skinTrainEntityPresenter;
	int pageIndex = 1;
	/**
	 * Number of rows ahead of the data in a clicked position. It is fixed at 1, so position 1 maps
	 * to index 0.
	 */
	int begin_index = 1;
	public static boolean isEnd = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared reference is cleared only if it still points at this object.
		if (newFragment == this) {
			newFragment = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Creates the fragment and stores its name argument only on the first call; later calls return
	 * the same object until onDestroy clears it.
	 */
	public static FragmentVideoSingle getFragmentInstance(String name) {
		if (newFragment == null) {
			newFragment = new FragmentVideoSingle();
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			newFragment.setArguments(bundle);
		}
		return newFragment;
	}

	public static FragmentVideoSingle newInstance(String name) {
		return FragmentVideoSingle.getFragmentInstance(name);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is rebuilt on every call, so the adapter and listeners are set up again each
		// time.
		View rootView = inflater.inflate(R.layout.fragment_layout_video_single,
				null);
		ButterKnife.bind(this, rootView);

		skinTrainEntityPresenter = new SkinTrainEntityVideoSinglePresenter(this);
		realListView = circleDataList.getRefreshableView();
		pageIndex = 1;
		// Cleared so that a rebuilt view starts from an empty list before page 1 arrives.
		skinTrainEntities.clear();
		mAdapter = new SkinTrainRecommendAdapter(skinTrainEntities,
				getActivity());
		realListView.setTransitionEffect(HttpBuilder.LISTVIEW_EFFECT);
		realListView.setAdapter(mAdapter);
		circleDataList.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter.notifyDataSetChanged();

		circleDataList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<JazzyListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<JazzyListView> refreshView) {
						pageIndex = 1;
						skinTrainEntities.clear();
						mAdapter.notifyDataSetChanged();
						getVideoList(pageIndex);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<JazzyListView> refreshView) {
						// Advanced before the request; the reply handler steps it back if that
						// page comes back empty.
						pageIndex += 1;
						getVideoList(pageIndex);
					}
				});
		// The first page is requested as soon as the view is built, not in onResume.
		getVideoList(pageIndex);
		circleDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Clicking a header row gives index -1; the exception is caught below and only
					// printed.
					SkinTrainEntity skinTrainEntity = skinTrainEntities
							.get(position - begin_index);
					Bundle bundle = new Bundle();
					bundle.putLong("tid", skinTrainEntity.getId());
					bundle.putInt("is_join", skinTrainEntity.getIs_join());
					bundle.putString(
							"tname",
							StringUtils.formatString(skinTrainEntity
									.getTrain_name()));
					bundle.putString("timg", StringUtils
							.formatString(skinTrainEntity.getImg()));
					bundle.putSerializable("course", skinTrainEntity);
					gotoActivity(TrainCourseDetailActivity.class, bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		return rootView;
	}

	/**
	 * 获取视频列表
	 */
	private void getVideoList(int index) {
		SkinTrainEntity model = new SkinTrainEntity();
		model.setAction(HttpAction.TRAIN);
		// Adds the single type to the request, where FragmentVideoPlan's request uses the plan
		// type.
		model.setType(HttpAction.TYPE.TRAIN_SINGLE.getValue());
		model.setPage(index);
		HttpBuilder.executorService.execute(skinTrainEntityPresenter
				.getHttpRunnable(getActivity(), model));

	}

	@Override
	protected String getFragmentName() {
		return "FragmentVideoSingle";
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void skinTrainEntityEntity(ArrayList<SkinTrainEntity> model) {

		// The refresh spinner is stopped before the rows change.
		circleDataList.onRefreshComplete();
		// Example: a pull-up from page 2 asks for page 3; an empty reply returns pageIndex to 2,
		// so the next pull-up requests page 3 again. An empty page 1 leaves the index at 1.
		if (model.isEmpty() && pageIndex > 1) {
			pageIndex--;
		}
		// Replies only append; for a page-1 reload the list is cleared before the request, in
		// pull-down or onCreateView.
		skinTrainEntities.addAll(model);
		mAdapter.notifyDataSetChanged();
	}
}
