/*
 * Shows the user's collected products in a pull-to-refresh list that loads page by page from page
 * 1. onCreateView binds the views, creates the presenters and starts loadData, which sends a
 * MY_COLLECT request from a worker thread. Replies arrive in getMyCollect and are posted to the
 * handler: page 1 replaces data and later pages are appended. A long press asks for confirmation
 * and deletes one entry, and a tap opens a screen chosen by the entry's object type. One instance
 * is cached in a static field until that instance is destroyed.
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
import com.veldarel.hjy.adapter.MyCollectProductionAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.tt.AllTestProductionDetailsActivity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.ProductionBrandLibraryActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.SkinDiscussActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FragmentCollectionOfProduction  extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> ,
AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,MyCollectPresenter.IMyCollect,DeleteCollectPresenter.IDeleteCollect   {

	/**
	 * Instance returned by getFragmentInstance. onDestroy clears it only while it still points to
	 * the fragment being destroyed.
	 */
	public static FragmentCollectionOfProduction fragmentCollectionOfProduction;

	@Bind(R.id.no_my_message)
	ImageView no_my_message;
	/**
	 * Host activity saved in onAttach, which first_button and onClick finish.
	 */
	Activity activity;
	
	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;
	private ListView realListView;
	private MyCollectProductionAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter. It is changed only inside runnables posted to handler,
	 * and each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<CollectEntity> data = new ArrayList<CollectEntity>();
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);
	// 上拉或下拉请求数据的页数
	private int pageIndex = 1;
	/**
	 * Data index (list position minus one) of the row picked for deletion, read later by delete().
	 */
	private int deleteIndex;

	/**
	 * If an instance is already cached, it is returned unchanged, so only the first name is
	 * stored. A later call with a different name still gets the first instance and its first
	 * argument.
	 */
	public static FragmentCollectionOfProduction getFragmentInstance(String name) {
		if (fragmentCollectionOfProduction == null) {
			fragmentCollectionOfProduction = new FragmentCollectionOfProduction();
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			fragmentCollectionOfProduction.setArguments(bundle);
		}
		return fragmentCollectionOfProduction;
	}

	public static FragmentCollectionOfProduction newInstance(String name) {
		return getFragmentInstance(name);
	}

	MyCollectPresenter myCollectPresenter;
	DeleteCollectPresenter deleteCollectPresenter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_collection_of_test, null);
		ButterKnife.bind(this,view);
		myCollectPresenter = new MyCollectPresenter(this);
		deleteCollectPresenter = new DeleteCollectPresenter(this);
		// BOTH lets a pull down reload page 1 and a pull up fetch the next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		realListView = pullToRefreshListView.getRefreshableView();
		myCollectPresenter = new MyCollectPresenter(this);
		realListView.setSelector(getResources().getDrawable(R.drawable.list_item_selector_shallow));
		mAdapter = new MyCollectProductionAdapter(getActivity(), data);
		realListView.setAdapter(mAdapter);
		realListView.setDividerHeight(0);
		realListView.setOnItemLongClickListener(this);
		realListView.setOnItemClickListener(this);	
		// Resetting to page 1 makes a recreated view reload from the start, and the reply replaces
		// data instead of appending to it.
		pageIndex = 1;
		loadData();
		return view;
	}
	@Override
	public void onAttach(Activity activity) {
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
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backComment:
			activity.finish();
			break;
		default:
			break;
		}

	}

	// 获取数据
	private void loadData() {
		// The request runs on the shared executor, and its result comes back through getMyCollect.
		// pageIndex is read when the task runs, not when it is queued.
		HttpBuilder.executorService.execute(new Runnable() {
			
			@Override
			public void run() {
				CollectionEntity model = new CollectionEntity();
				model.setAction(HttpAction.MY_COLLECT);
				model.setPage(pageIndex);
				// Limits the request to product collections.
				model.setType(HttpAction.TYPE.PRODUCTION.getValue());
				myCollectPresenter.getMyCollect(TrunkApplication.ctx,model);
			}
		});
	}


	/**
	 * Sends a MY_COLLECT_DEL request for the entry at index, using a presenter of its own. Its
	 * reply goes to onDeleted with that entry, not to this fragment's delete().
	 */
	private void deleteCollect(final int index) {
		// index is looked up in data on the calling thread, before the worker thread starts.
		final CollectEntity item = data.get(index);
		// The presenter is a Handler, so it is made here on the UI thread, which has a looper.
		final DeleteCollectPresenter presenter = new DeleteCollectPresenter(new DeleteCollectPresenter.IDeleteCollect() {
			@Override
			public void delete(BaseEntity entity) {
				onDeleted(entity, item);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				CollectionEntity model = new CollectionEntity();
				model.setAction(HttpAction.MY_COLLECT_DEL);
				model.setPost_id(item.getId());
				presenter.delete(TrunkApplication.ctx, model);
			}
		}).start();
	}

	/**
	 * Removes the entry by object rather than by position. Any code other than 200 leaves the list
	 * unchanged and shows no message.
	 */
	private void onDeleted(final BaseEntity entity, final CollectEntity item) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (entity.getCode() == 200) {
					data.remove(item);
					// no_my_message is null after unbind, so a reply that arrives after the view
					// is gone skips the image.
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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarting at page 1 makes the reply replace data.
		pageIndex = 1;
		// 显示最后更新的时间
		String label = format.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
		loadData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Moves on to the next page, whose reply is appended. For example, after pages 1 and 2
		// have loaded, this requests page 3.
		pageIndex++;
		loadData();
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		EasyLog.e("onItemLongClick=============");
		// With no network it shows a toast and returns false, so the long press is not consumed.
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx,
					getResources().getString(R.string.no_network)).show();
			return false;
		} else {
			// The dialog offers "yes" (是), which deletes the entry, and "no" (否), which only
			// closes the dialog.
			final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
					.getInstance(getActivity());
			try {
				dialogBuilder.withTitle(null).withMessage(null)
						.withMessageColor("#FFFFFFFF")
						.isCancelableOnTouchOutside(false).withDuration(200)
						.withEffect(Effectstype.Fadein).withButton1Text("是")
						.setCustomView(R.layout.delete_my_collect, getActivity())
						.setButton1Click(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
								// deleteCollect captures the row for this request, so the reply
								// removes that same row even if the list has changed.
								deleteIndex = position - 1;
								deleteCollect(deleteIndex);
							}
						}).withButton2Text("否")
						.setButton2Click(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
							}
						}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The list position is one ahead of the data index, as in onItemLongClick, so position
			// 1 maps to data[0]. An out-of-range position throws here, is caught below, and the
			// tap is ignored.
			CollectEntity collect = data.get(position - 1);
			// objtype picks the screen to open. Types 2, 3 and 4 pass id and uid, type 6 passes
			// gid and bid, type 7 passes id and bid, and any other value does nothing.
			switch (collect.getObjtype()) {
			case 2: {
				Bundle bundle = new Bundle();
				bundle.putLong("id", collect.getPost_id());
				bundle.putLong("uid", collect.getUid());
				gotoActivity(SkinDiscussActivity.class, bundle);
				break;
			}
			case 3: { // 效果讨论
				Bundle bundle = new Bundle();
				bundle.putLong("id", collect.getPost_id());
				bundle.putLong("uid", collect.getUid());
				gotoActivity(EffectDiscussActivity.class, bundle);
				break;
			}
			case 4: { // 美图讨论
				Bundle bundle = new Bundle();
				bundle.putLong("id", collect.getPost_id());
				bundle.putLong("uid", collect.getUid());
				gotoActivity(ShowDiscussActivity.class, bundle);
				break;
			}
			case 6: {
				Bundle bundle = new Bundle();
				EasyLog.e("chuanzhi2", "id:" + collect.getPost_id() + "|bid:"
						+ collect.getBrand_id());
				bundle.putLong("gid", collect.getPost_id());
				bundle.putLong("bid", collect.getBrand_id());
				gotoActivity(AllTestProductionDetailsActivity.class, bundle);
				break;
			}
			case 7: {
				Bundle bundle = new Bundle();
				EasyLog.e("chuanzhi2", "id:" + collect.getPost_id() + "|bid:"
						+ collect.getBrand_id());
				bundle.putLong("id", collect.getPost_id());
				bundle.putLong("bid", collect.getBrand_id());
				gotoActivity(ProductionBrandLibraryActivity.class, bundle);
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected String getFragmentName() {
		return "我的收藏-产品";
	}
	
	
	/**
	 * Created with the fragment. Replies from worker threads are posted here, so data and the
	 * views are changed on this handler's thread.
	 */
	Handler handler = new Handler();
	@Override
	public void getMyCollect(final  ArrayList<CollectEntity> model) {
		 handler.post(new Runnable() {
			
			@Override
			public void run() {
			try {
				// An empty reply leaves data unchanged. On a page after 1 it also shows a "no more
				// data" toast.
				if (model.size() > 0) {
					if (pageIndex == 1) {
						data.clear();
					}
					data.addAll(model);
					mAdapter.notifyDataSetChanged();
				} else {
					if (pageIndex != 1) {
						AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多数据了~")
								.show();
					}
				}

				// The empty-state image shows whenever data is empty after the merge, including a
				// first page that returns nothing.
				if (data.size() > 0) {
					no_my_message.setVisibility(View.GONE);
				} else {
					no_my_message.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block stops the refresh indicator even if updating the list threw.
				// The null check covers replies that arrive after unbind.
				if (pullToRefreshListView != null) {
					pullToRefreshListView.onRefreshComplete();
				}
			}
			}
		});
	}

	@Override
	public void delete(final BaseEntity entity) {
		 handler.post(new Runnable() {
			
			@Override
			public void run() {
			if (entity.getCode() == 200) {
				data.remove(deleteIndex);
				if (data.size() == 0 && no_my_message != null){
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
		// Unbinding clears the view fields, which is why the reply handlers test them for null.
		ButterKnife.unbind(this);
		// The identity check keeps a newer cached instance from being dropped when an older one is
		// destroyed.
		if (fragmentCollectionOfProduction == this) {
			fragmentCollectionOfProduction = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TrunkApplication.ctx.exitUnusedActivity();
	}

	@Override
	public void onPause() {
		super.onPause();
		TrunkApplication.ctx.exitUnusedActivity();
	}

}
