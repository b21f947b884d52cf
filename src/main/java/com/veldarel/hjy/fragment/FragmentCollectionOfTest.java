/*
 * Shows the user's collected posts in a pull-to-refresh list that pages, deletes on long press and
 * opens a detail screen on tap. onCreateView binds the views, puts the adapter over the shared
 * data list and starts the first load. loadData runs the request on a background executor, and the
 * presenter answers through getMyCollect, which posts to the main-thread handler to merge the page
 * into data. A confirmed long press stores deleteIndex and sends a delete whose result, via
 * delete, removes that entry.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.DeleteCollectPresenter;
import com.app.http.service.presenter.MyCollectPresenter;
import com.base.dialog.lib.Effectstype;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.MyCollectAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.SkinDiscussActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FragmentCollectionOfTest extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener, MyCollectPresenter.IMyCollect, DeleteCollectPresenter.IDeleteCollect {

	/**
	 * Holds the one instance handed out by getFragmentInstance; onDestroy resets it so the next
	 * call builds a new fragment.
	 */
	public static FragmentCollectionOfTest fragmentCollectionOfTest;

	Activity activity;
	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;// 列表（帖子、用户）
	DeleteCollectPresenter deleteCollectPresenter;// 删除收藏 Presenter

	private ArrayList<CollectEntity> data = new ArrayList<>();// 列表数据（帖子、用户）

	private ListView realListView;// 列表控件（帖子、用户）
	private MyCollectAdapter mAdapter;// 列表适配器（帖子、用户）
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);// 时间
	/**
	 * Index into data set when a delete is confirmed and read again in delete when the result
	 * arrives, so only one pending delete index is held at a time.
	 */
	private int deleteIndex;// 删除项
	@Bind(R.id.no_my_message)
	ImageView no_my_message;
	/**
	 * Sent with each request; 1 means a fresh load that replaces data, higher pages append.
	 */
	private int page = 1;// 当前页码
	private Handler handler = new Handler();// Post Runnable to Main Thread

	/**
	 * Returns the cached instance when one exists, so the name is stored in the arguments only on
	 * the first call and later names are ignored.
	 */
	public static FragmentCollectionOfTest getFragmentInstance(String name) {
		if (fragmentCollectionOfTest == null) {
			fragmentCollectionOfTest = new FragmentCollectionOfTest();
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			fragmentCollectionOfTest.setArguments(bundle);
		}
		return fragmentCollectionOfTest;
	}

	public static FragmentCollectionOfTest newInstance(String name) {
		return getFragmentInstance(name);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collection_of_test,
				null);
		ButterKnife.bind(this, view);

		deleteCollectPresenter = new DeleteCollectPresenter(this);

		// 初始化拉动刷新列表
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		// Items show through this inner ListView, whose adapter wraps data, so edits to data
		// appear after notifyDataSetChanged.
		realListView = pullToRefreshListView.getRefreshableView();
		realListView.setSelector(getResources().getDrawable(
				R.drawable.list_item_selector));
		mAdapter = new MyCollectAdapter(getActivity(), data);
		realListView.setAdapter(mAdapter);
		realListView.setDividerHeight(0);
		realListView.setOnItemLongClickListener(this);// 添加长按点击
		realListView.setOnItemClickListener(this);

		loadData();

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept for first_button, onClick and the delete dialog, which all need the hosting
		// activity.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@OnClick(R.id.first_button)
	public void first_button() {
		activity.finish();
	}

	// 点击事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backComment:
			activity.finish();
			break;
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The request runs off the main thread and reads page when the task runs, not when it is
		// queued; results return through getMyCollect.
		HttpBuilder.executorService.execute(new Runnable() {

			@Override
			public void run() {
				CollectionEntity model = new CollectionEntity();
				model.setAction(HttpAction.MY_COLLECT);
				model.setPage(page);
				model.setType(HttpAction.TYPE.OTHER.getValue());
				MyCollectPresenter myCollectPresenter = new MyCollectPresenter(
						FragmentCollectionOfTest.this);
				myCollectPresenter.getMyCollect(TrunkApplication.ctx, model);
			}
		});
	}

	/**
	 * 删除收藏
	 * 
	 * @param selectItem 列表数据中的下标
	 */
	private void deleteCollect(int selectItem) {
		CollectionEntity m = new CollectionEntity();
		m.setAction(HttpAction.MY_COLLECT_DEL);
		// selectItem must be a valid index into data, or get throws before any request is sent.
		m.setPost_id(data.get(selectItem).getId());

		HttpBuilder.executorService.execute(deleteCollectPresenter
				.getHttpRunnable(TrunkApplication.ctx, m));
	}

	/**
	 * 拉动刷新控件来回调
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarting at page 1 makes getMyCollect replace the list instead of appending.
		page = 1;
		String label = format.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				"最后更新时间:" + label);
		loadData();
	}

	/**
	 * 拉动刷新控件来回调
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// If the next page comes back empty, getMyCollect steps page back so the next pull-up asks
		// for the same number again.
		page++;
		loadData();
	}

	/**
	 * 列表长按事件
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// 网络检查
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.no_network)).show();
			return false;
		}
	
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
	
		try {
			dialogBuilder.withTitle(null).withMessage(null)
					.withMessageColor("#FFFFFFFF").isCancelableOnTouchOutside(false)
					.withDuration(200).withEffect(Effectstype.Fadein)
					.withButton1Text("是").setCustomView(R.layout.delete_my_collect, getActivity())
					.setButton1Click(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
							// List positions run one ahead of data, so position 1 maps to data
							// index 0.
							deleteIndex = position - 1;
							deleteCollect(deleteIndex);
						}
					}).withButton2Text("否").setButton2Click(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
						}
					}).show();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true consumes the long press so onItemClick does not also fire for it.
		return true;
	}

	/**
	 * 列表单击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Same one-row offset as the long press; position 0 gives index -1, and the resulting
			// exception is caught below.
			CollectEntity column = data.get(position - 1);
			EasyLog.e("Post_id == "+column.getPost_id());
			// objtype picks the screen: 2 opens SkinDiscussActivity, 3 EffectDiscussActivity, 4
			// ShowDiscussActivity; any other value does nothing.
			switch (column.getObjtype()) {
			case 2:
				Bundle skinData = new Bundle();
				skinData.putLong("id", column.getPost_id());
				skinData.putLong("uid", column.getUid());
				gotoActivity(SkinDiscussActivity.class, skinData);
				break;
			case 3:
				Bundle testData = new Bundle();
				testData.putLong("id", column.getPost_id());
				testData.putLong("uid", column.getUid());
				gotoActivity(EffectDiscussActivity.class, testData);
				break;
			case 4:
				Bundle showData = new Bundle();
				showData.putLong("id", column.getPost_id());
				showData.putLong("uid", column.getUid());
				gotoActivity(ShowDiscussActivity.class, showData);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getFragmentName() {
		return "我的收藏-帖子";
	}

	/**
	 * 我的收藏数据
	 */
	@Override
	public void getMyCollect(final ArrayList<CollectEntity> model) {
		// Posted to the handler so data and view changes run on the thread that created the
		// fragment, not on the executor thread that made the request.
		handler.post(new Runnable() {

					@Override
					public void run() {
						try {

							// An empty page 1 means nothing is collected, so the list is emptied;
							// an empty later page means no more data, so page steps back, e.g.
							// from 3 to 2.
							if (model.size() == 0) {
								if (page == 1) {
									data.clear();
									mAdapter.notifyDataSetChanged();
								} else {
									page--;
								}
							}
							// Page 1 replaces the list and later pages append; the empty image
							// shows only when both the result and data are empty.
							if (model.size() > 0) {
								if (page == 1) {
									data.clear();
								}
								data.addAll(model);
								no_my_message.setVisibility(View.GONE);
								mAdapter.notifyDataSetChanged();
							} else if (data.size() > 0) {
								no_my_message.setVisibility(View.GONE);
							} else {
								no_my_message.setVisibility(View.VISIBLE);
							}

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Ends the refresh animation even when the update threw; the null
							// check covers views already cleared by unbind.
							if (pullToRefreshListView != null) {
								pullToRefreshListView.onRefreshComplete();
							}
						}
					}
				});
	}
	
	/**
	 * 删除收藏结果
	 */
	@Override
	public void delete(final BaseEntity entity) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only a successful code removes the entry at deleteIndex; a failed delete leaves
				// the list as it was and shows no message.
				if (isSuccess(entity.getCode())) {
					data.remove(deleteIndex);
					if (data.size() == 0 && no_my_message != null) {
						no_my_message.setVisibility(View.VISIBLE);
					}
					mAdapter.notifyDataSetChanged();
					AppToast.toastMsgCenter(TrunkApplication.ctx, "删除成功").show();
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinding sets the view fields to null, which is why the posted callbacks check
		// no_my_message and pullToRefreshListView before use.
		ButterKnife.unbind(this);
		if (fragmentCollectionOfTest == this) {
			fragmentCollectionOfTest = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on both resume and pause, so the application's cleanup happens each time this
		// fragment gains or loses focus.
		TrunkApplication.ctx.exitUnusedActivity();
	}

	@Override
	public void onPause() {
		super.onPause();
		TrunkApplication.ctx.exitUnusedActivity();
	}	
}
