/*
 * Shows a paged, pull-to-refresh feed of home dynamic entries and opens a detail screen chosen by
 * each entry's object type. The static factory hands out a single shared instance, and onDestroy
 * clears it. The view tree is inflated only once, and init wires the list, adapter and listeners
 * and then starts the first load. loadData runs the presenter on a background executor with the
 * current page. homeDynamicCallBack posts the reply through mHandler and appends it to data, the
 * list handed to the adapter. Pull-down clears the list and returns to page 1, pull-up moves to
 * the next page, and an empty later page rolls the counter back.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.http.service.presenter.GetHomeDynamicPresenter;
import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.HomeDynamicAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.HomeDynamicEntity;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.entitiy.WelfareContentEntity;
import com.veldarel.hjy.tt.ActionDiscussActivity;
import com.veldarel.hjy.tt.ArticleSpecialActivity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.MzzSubjectArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectBagArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectGoodsArticleActivity;
import com.veldarel.hjy.tt.MzzVotesActivity;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.OfficialDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.SkinDiscussActivity;
import com.veldarel.hjy.tt.TrainCourseVideoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 动态
 */
public class FragmentDynamic extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>,
		GetHomeDynamicPresenter.IHomeDynamic, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Shared by every caller: once created, the same fragment is returned until it is destroyed.
	 */
	public static FragmentDynamic dynamicFragment;

	/**
	 * Returns the held instance when there is one. The name goes into the arguments only when a
	 * new instance is created, so a later call with a different name still gets the first fragment
	 * and its first name.
	 */
	public static FragmentDynamic getFragmentInstance(String name) {
		if (dynamicFragment == null) {
			dynamicFragment = new FragmentDynamic();

			Bundle args = new Bundle();
			args.putString("name", name);
			dynamicFragment.setArguments(args);
		}
		return dynamicFragment;
	}

	/**
	 * Same as getFragmentInstance: no fresh fragment is made while one is held.
	 */
	public static FragmentDynamic newInstance(String name) {

		return getFragmentInstance(name);
	}

    @Bind(R.id.ivGoTop)
    View ivGoTop;

	private View rootView;

    @Bind(R.id.data_listview)
    PullToRefreshListView pullToRefreshListView;

	/**
	 * Inner ListView of pullToRefreshListView, set in init; adapter, clicks and scroll listener
	 * are attached to it.
	 */
	private ListView realListView;// 被刷新的view

	/**
	 * Feed rows in display order, filled page by page; because the adapter is built over this
	 * list, every change is followed by notifyDataSetChanged.
	 */
	private ArrayList<HomeDynamicEntity> data = new ArrayList<>();

	private HomeDynamicAdapter mAdapter;

	/**
	 * Page of the latest request, starting at 1; pull-up raises it before loading and an empty
	 * reply for a later page lowers it again.
	 */
	private int page = 1;

	/**
	 * Month-day plus 24-hour time label shown as the last-updated text on pull-down.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);

	/**
	 * Handler on the looper of the thread that creates the fragment; presenter replies are posted
	 * through it before touching views.
	 */
	private Handler mHandler = new Handler();

    @Bind(R.id.loading_gif)
	GifMovieView loading_gif;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The kept view tree must be detached from its previous parent before it is returned,
		// because Android refuses to add a view that already has a parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// First call only: inflate, bind the @Bind fields, then init, which needs the bound
			// list view.
			rootView = inflater.inflate(R.layout.listview_loading_data_gif,
					null);
            ButterKnife.bind(this, rootView);
			init();
		}
		return rootView;
	}

	void init() {
		// BOTH enables pull-down to reload and pull-up to fetch the next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		realListView = pullToRefreshListView.getRefreshableView();
		// Screen metrics are read from the activity's display and passed to the adapter.
		Display currentDisplay = getActivity().getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		currentDisplay.getMetrics(dm);
		mAdapter = new HomeDynamicAdapter(getActivity(), data, dm);
		realListView.setAdapter(mAdapter);
		realListView.setDivider(getResources().getDrawable(
				R.drawable.home_divider_color));
		realListView.setOnItemClickListener(this);
		realListView.setOnScrollListener(this);
		// 首次加载
		loadData();
	}

	@Override
	protected String getFragmentName() {
		return "动态";
	}

	/**
	 * The request runs on HttpBuilder's executor; page is read when the task runs, not when it is
	 * queued.
	 */
	private void loadData() {
		HttpBuilder.executorService.execute(new Runnable() {

			@Override
			public void run() {
				new GetHomeDynamicPresenter(FragmentDynamic.this).doGet(
						FragmentDynamic.this.getActivity(), page);
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		String label = format.format(new Date());
		// 最后更新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				"最后更新时间:" + label);
		// Each entry's welfare list is emptied before the entries themselves are dropped from
		// data.
		for (HomeDynamicEntity dyItem : data) {
			ArrayList<WelfareContentEntity> welfare = dyItem.getContent().getWelfare();
			if(welfare != null){
				welfare.clear();
			}
		}
		data.clear();
		mAdapter.notifyDataSetChanged();
		// Reset after clearing so the reload fetches the first page into an empty list.
		page = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: after page 2 has loaded, pull-up requests page 3; if page 3 comes back empty
		// the callback sets page back to 2, so the next pull-up asks for 3 again.
		page++;
		loadData();
	}

    @OnClick(R.id.ivGoTop)
    public void goToTop(){
        // Any exception from setSelection is printed and not rethrown.
        try {
            realListView.setSelection(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	@Override
	public void homeDynamicCallBack(final ArrayList<HomeDynamicEntity> model) {
		// Work is posted so that data, the adapter and the views are changed on mHandler's thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// A non-empty reply is appended. A null or empty reply on page 1 leaves page
					// unchanged.
					if (model != null && model.size() > 0) {
						data.addAll(model);
						mAdapter.notifyDataSetChanged();
					} else if (page > 1) {
						page--;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs in every case, including an exception above: the loading gif is hidden
					// and the refresh indicator stops.
					loading_gif.setVisibility(View.GONE);
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Log.e("BaseFragmentActivity", "=============点击位置：" + position);
			// Click positions are shifted by one: position 1 maps to data index 0. Position 0, or
			// one past the data, throws here; the outer catch only logs it.
			HomeDynamicEntity entity = data.get(position - 1);
			Log.e("BaseFragmentActivity", "=============点击位置type："
					+ entity.getObjtype());
			// objtype selects the target screen; any type not listed, such as 5, does nothing.
			switch (entity.getObjtype()) {
			// 活动文章
			case 1:
				Bundle articleData = new Bundle();
				articleData.putLong("id", entity.getPost_id());
				// The content type string picks the article screen; any other or null type falls
				// back to ActionDiscussActivity.
				String type = entity.getContent().type;
				if ("article".equals(type)) {
					gotoActivity(MzzSubjectArticleActivity.class, articleData);
				} else if ("subject_article".equals(type)) {
					gotoActivity(ArticleSpecialActivity.class, articleData);
				} else if ("subject_goods".equals(type)) {
					gotoActivity(MzzSubjectGoodsArticleActivity.class, articleData);
				} else if ("subject_bag".equals(type)) {
					gotoActivity(MzzSubjectBagArticleActivity.class, articleData);
				} else if("vote".equals(type)){
					gotoActivity(MzzVotesActivity.class, articleData);
                }else{
					gotoActivity(ActionDiscussActivity.class, articleData);
				}
				break;
			// 护肤
			case 2:
				Bundle skinData = new Bundle();
				skinData.putLong("id", entity.getPost_id());
				skinData.putLong("uid", entity.getUid());
				gotoActivity(SkinDiscussActivity.class, skinData);
				break;
			// 效果评测
			case 3:
				Bundle testData = new Bundle();
				testData.putLong("id", entity.getPost_id());
				testData.putLong("uid", entity.getUid());

				gotoActivity(EffectDiscussActivity.class, testData);
				break;
			// 晒晒
			case 4:
				Bundle showData = new Bundle();
				showData.putLong("id", entity.getPost_id());
				showData.putLong("uid", entity.getUid());
				long groupId = entity.getGroupid();
				// Posts by merchant or brand-merchant users open the official screen; all others
				// open the show screen.
				if (groupId == (UserInfoEntity.USER_TYPEID.MERCHANT.getValue())
						|| groupId == (UserInfoEntity.USER_TYPEID.BRAND_MERCHANT.getValue())) {
					gotoActivity(OfficialDiscussActivity.class, showData);
				} else {
					gotoActivity(ShowDiscussActivity.class, showData);
				}
				break;
			// 播放视频
			case 9:
				// Navigates only when isGoLogin returns false and the entry carries a train
				// object.
				try {
					if (!SessionBuilder.getInstance(getActivity()).isGoLogin(
							getActivity())) {
						SkinTrainEntity skinTrainEntity = entity.getTrain();
						if (skinTrainEntity != null) {
							Bundle bundle = new Bundle();
							long postId = entity.getPost_id();
							bundle.putLong("id", postId);
							long groupidx = entity.getGroupid();
							// A MERCHANT group opens the official screen. Otherwise hasimg 1 opens
							// ShowDiscussActivity with the train flags, and any other value opens
							// the video course with the post id as tid.
							if (groupidx == (UserInfoEntity.USER_TYPEID.MERCHANT.getValue())) {
								gotoActivity(OfficialDiscussActivity.class,
										bundle);
							} else {
								int hasimg = entity.getHasimg();
								if (hasimg == 1) {
									bundle.putInt("istrain", 1);
									bundle.putInt("hasimg", entity.getHasimg());
									bundle.putInt("objtype", 9);
									long uid = entity.getUid();
									bundle.putLong("uid", uid);
									gotoActivity(ShowDiscussActivity.class,
											bundle);
								} else {
									bundle.putLong("tid", entity.getPost_id());
									gotoActivity(TrainCourseVideoActivity.class,
											bundle);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 10:
				try {
					Bundle detailData = new Bundle();
					// The whole entity is serialized under the GET_DETAIL key instead of passing
					// only an id.
					detailData.putSerializable(HttpAction.GET_DETAIL, entity);
					gotoActivity(
							NewEffectTestDiscussActivity.class, detailData);
				} catch (Exception e) {
					Log.e("BaseFragmentActivity", "=============异常2：" + e.toString());
				}
				break;
			}
		} catch (Exception e) {
			Log.e("BaseFragmentActivity", "=============异常1：" + e.toString());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs on every scroll callback. Example: last visible position 8 shows the button, while
		// 7 hides it.
		if (view.getLastVisiblePosition() >= 8){
			ivGoTop.setVisibility(View.VISIBLE);
        }else{
			ivGoTop.setVisibility(View.GONE);
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

    @Override
    public void onResume() {
        super.onResume();
        // exitUnusedActivity is called on both resume and pause.
        TrunkApplication.ctx.exitUnusedActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        TrunkApplication.ctx.exitUnusedActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static holder is cleared only if it still points at this instance, so the next
        // getFragmentInstance creates a new one.
        if (dynamicFragment == this) {
            dynamicFragment = null;
        }
    }
}
