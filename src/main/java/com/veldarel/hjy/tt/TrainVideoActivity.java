/*
 * Lists skin training courses page by page in a pull-to-refresh list. For a joined user with a
 * session token, it also adds a header holding a two-page chart pager. onResume and the Refresh
 * listener request a page through SkinTrainEntityPresenter on HttpBuilder's executor, and the
 * presenter answers in skinTrainEntityEntity. That callback stores the join flag, merges the page
 * into activityDataEntity, and adds or removes the header. The shared pageIndex decides whether a
 * result replaces or extends the list, and is_join decides how many rows come before the data when
 * an item is tapped.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.album.TrainDataViewPager;
import com.app.base.inits.BaseFragmentActivity;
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
import com.veldarel.hjy.fragment.FragmentPlanData;
import com.veldarel.hjy.fragment.FragmentWeekData;
import com.twotoasters.jazzylistview.JazzyListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TrainVideoActivity extends BaseFragmentActivity implements SkinTrainEntityPresenter.ISkinTrainEntityData {
    public static boolean isEnd = false;
    @Bind(R.id.videoDataList)
    PullToRefreshJazzyListView circleDataList;

    private SkinTrainEntityAdapter mAdapter;
    /**
     * This list is shared with mAdapter. It is only cleared and appended in place, then the
     * adapter is notified; it is never reassigned, so the adapter always sees the current
     * contents.
     */
    private ArrayList<SkinTrainEntity> activityDataEntity = new ArrayList<SkinTrainEntity>();
    /**
     * Holds the page to request next. A value of 1 means the next result replaces the list instead
     * of extending it.
     */
    int pageIndex = 1;
    FragmentWeekData fragmentWeekData;
    FragmentPlanData fragmentPlanData;
    TrainDataViewPager viewPager;
    TrainDataFragmentAdapter viewPagerOfFragmentAdapter;
    CirclePageIndicator indicator;
    SkinTrainEntityPresenter skinTrainEntityPresenter;
    View headView;
    JazzyListView realListView;
    /**
     * Holds the join flag from the last server result. A nonzero value makes item taps skip two
     * list rows instead of one.
     */
    int is_join = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_video);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        // This runs on every resume, including the first one after onCreate, which makes it the
        // initial load. It requests the current pageIndex without resetting it.
        getVideoList(pageIndex);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.backBtn)
    public void back() {
        finish();
    }

    void init() {
        skinTrainEntityPresenter = new SkinTrainEntityPresenter(this);
        pageIndex = 1;
        activityDataEntity.clear();
        fragmentWeekData = FragmentWeekData.newInstance("FragmentWeekData");
        fragmentPlanData = FragmentPlanData.newInstance("FragmentPlanData");
        realListView = circleDataList.getRefreshableView();
        pageIndex = 1;
        mAdapter = new SkinTrainEntityAdapter(activityDataEntity, this);
        realListView.setAdapter(mAdapter);
        realListView.setTransitionEffect(HttpBuilder.LISTVIEW_EFFECT);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page; Refresh handles both.
        circleDataList.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter.notifyDataSetChanged();
        // Refresh holds the activity through a WeakReference, so the listener does not keep the
        // activity reachable by itself.
        circleDataList.setOnRefreshListener(new Refresh(this));
        circleDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                try {
                    if (!SessionBuilder.getInstance(TrainVideoActivity.this).isGoLogin(TrainVideoActivity.this)) {
                        // Click positions include rows ahead of the data. begin_index assumes one
                        // such row, or two when is_join is nonzero. Example: with is_join = 1,
                        // tapping position 3 opens activityDataEntity.get(1).
                        int begin_index=1;
                        if (is_join != 0) {
                            begin_index = 2;
                        }
                        SkinTrainEntity entity = activityDataEntity.get(position - begin_index);
                        if (entity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("tid", entity.getId());
                            bundle.putInt("is_join", entity.getIs_join());
                            bundle.putString("tname", StringUtils.formatString(entity.getTrain_name()));
                            bundle.putString("timg", StringUtils.formatString(entity.getImg()));
                            bundle.putSerializable("course", entity);
                            TrainVideoActivity.this.gotoActivity(TrainCourseDetailActivity.class, bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getVideoList(int page) {
        // The request carries only the TRAIN action and the page number. The presenter's runnable
        // runs on the shared executor and answers through skinTrainEntityEntity.
        SkinTrainEntity model = new SkinTrainEntity();
        model.setAction(HttpAction.TRAIN);
        model.setPage(page);
        HttpBuilder.executorService.execute(skinTrainEntityPresenter.getHttpRunnable(this, model));
    }

    /**
     * Builds the chart header. It inflates the layout, puts fragmentPlanData and fragmentWeekData
     * into a pager with a page indicator, and adds the result to the list. headView is kept in a
     * field so the callback can re-add or remove it later.
     */
    private void addDataGraphHeader() {
        headView = LayoutInflater.from(this).inflate(R.layout.train_my_video_data_header, null);
        viewPager = ButterKnife.findById(headView, R.id.viewPager);
        indicator = ButterKnife.findById(headView, R.id.indicator);
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = new ArrayList<Fragment>(2);
        fragments.add(fragmentPlanData);
        fragments.add(fragmentWeekData);
        viewPagerOfFragmentAdapter = new TrainDataFragmentAdapter(fm, fragments);
        viewPager.setAdapter(viewPagerOfFragmentAdapter);
        // The offscreen limit equals the page count, which is 2, so both fragments stay created
        // while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPagerOfFragmentAdapter.notifyDataSetChanged();
        indicator.setViewPager(viewPager);
        mAdapter.notifyDataSetChanged();
        realListView.addHeaderView(headView);
    }

    @OnClick(R.id.add_course)
    public void add_course() {
        if (!SessionBuilder.getInstance(this).isGoLogin(this)) {

            gotoActivity(VideoRecommendedActivity.class);
        }
    }

    static class Refresh implements PullToRefreshBase.OnRefreshListener2<JazzyListView> {
        WeakReference<TrainVideoActivity> mActivity;

        public Refresh(TrainVideoActivity activity) {
            mActivity = new WeakReference<TrainVideoActivity>(activity);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<JazzyListView> refreshView) {
            // Pull-down resets to page 1 and empties the list before requesting, so the callback's
            // pageIndex == 1 branch replaces the list instead of appending to it.
            mActivity.get().pageIndex = 1;
            mActivity.get().activityDataEntity.clear();
            mActivity.get().mAdapter.notifyDataSetChanged();
            mActivity.get().getVideoList(mActivity.get().pageIndex);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<JazzyListView> refreshView) {
            // Pull-up advances pageIndex before requesting, and the callback appends the result.
            mActivity.get().pageIndex += 1;
            mActivity.get().getVideoList(mActivity.get().pageIndex);
        }
    }

    @Override
    public void skinTrainEntityEntity(ArrayList<SkinTrainEntity> model, int is_join) {
        this.is_join = is_join;
        EasyLog.e(model.size() + "");
        circleDataList.onRefreshComplete();
        // Page 1 replaces the list and later pages append to it. Example: page 1 with 10 items and
        // then page 2 with 10 leave 20 entries. A pull-down then brings the list back to the 10
        // items of page 1.
        if (pageIndex == 1) {
            if (activityDataEntity.size() != 0) {
                activityDataEntity.clear();
            }
        }

        activityDataEntity.addAll(model);

        // The header is added only when the user has joined, a non-empty token exists, and the
        // list has at most one header row. The row-count check stops a second copy being added
        // when later pages arrive.
        if (is_join != 0 && realListView.getHeaderViewsCount() <= 1 && SessionBuilder.getToken() != null && !"".equals(SessionBuilder.getToken())) {

            // If fragmentPlanData is not yet added, the pager has never been built. Otherwise the
            // existing headView is re-added instead of being inflated again.
            if (!fragmentPlanData.isAdded()) {
                addDataGraphHeader();
            } else {
                realListView.addHeaderView(headView);
            }


        } else {
            // Once the token is gone, the data header is removed. Visible children with the
            // week_data_headview id are removed, and then headView itself.
            if ((SessionBuilder.getToken() == null || "".equals(SessionBuilder.getToken())) && realListView.getHeaderViewsCount() > 1) {
                for (int i = 0; i < realListView.getChildCount(); i++) {
                    View view = realListView.getChildAt(i);

                    if (view != null && view.getId()==R.id.week_data_headview) {
                        realListView.removeHeaderView(view);
                    }
                }
                realListView.removeHeaderView(headView);

            }

        }
        // The adapter is notified last so it sees both the merged data and any header change.
        mAdapter.notifyDataSetChanged();
    }
}
