/*
 * Shows a paged list of historical welfare items with pull-down reload and pull-up paging.
 * onCreate makes the presenter. onCreateView binds the views, shows the loading bar, resets to
 * page 1 and requests data through getDetails on the shared executor. The presenter answers
 * through welfareIndex, which appends each page to welfareDetailsEntities, the list backing the
 * adapter. Tapping an item opens the welfare details screen, but only when the session check does
 * not ask the user to log in.
 */
package com.veldarel.hjy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.CartListInfoPresenter;
import com.app.http.service.presenter.WelfareNewPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshJazzyListView;
import com.veldarel.hjy.adapter.WelfareHistoryAdapterNew;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.CartDataInfo;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.entitiy.WelfareHistoryEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.WelfareDetailsActivity;
import com.veldarel.hjy.view.LoadingProgressBar;
import com.twotoasters.jazzylistview.JazzyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("deprecation")
public class FragmentHistory extends BaseFragment implements WelfareNewPresenter.IWelfarenNewIndexView, CartListInfoPresenter.ICartListInfoData, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Shared instance returned by getFragmentInstance. Nothing in this class ever resets it, so
     * later calls keep returning the first instance with its first name.
     */
    public static FragmentHistory newFragment;

    JazzyListView realListView;
    WelfareHistoryAdapterNew mAdapter;

    WelfareDetailsEntity entity;
    protected boolean isEnd;
    String date = "yyyy-MM-dd HH:mm:ss";
    ArrayList<WelfareDetailsEntity> welfareDetailsEntities = new ArrayList<WelfareDetailsEntity>();
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page sent with each request. It is set to 1 before the first load and on each pull-down, and
     * each pull-up raises it by one.
     */
    int pageIndex = 0;
    WelfareNewPresenter welfareNewPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // getDetails uses this presenter, so it has to exist before onCreateView triggers the
        // first request.
        welfareNewPresenter = new WelfareNewPresenter(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a WELFARE_INDEX request of the HISTORY_WELFARE type for the current pageIndex and
     * runs it on the shared executor. The response comes back through welfareIndex.
     */
    private void getDetails() {
        WelfareEntity welfareEntity = new WelfareEntity();
        welfareEntity.setAction(HttpAction.WELFARE_INDEX);
        welfareEntity.setType(HttpAction.ACTIONI_TYPE.HISTORY_WELFARE.getValue());
        welfareEntity.setPage(pageIndex);

        HttpBuilder.executorService.execute(welfareNewPresenter.getHttpRunnable(activity, welfareEntity));
    }


    @Override
    public void onPause() {
        EasyLog.e("todya onPause......");
        isEnd = false;
        super.onPause();
    }

    public static FragmentHistory getFragmentInstance(String name) {
        if (newFragment == null) {
            newFragment = new FragmentHistory();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentHistory newInstance(String name) {
        return getFragmentInstance(name);
    }

    @Bind(R.id.welfareDataList)
    PullToRefreshJazzyListView welfareDataList;

    @Bind(R.id.loading)
    LoadingProgressBar loading;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare_history, null);
        ButterKnife.bind(this, view);

        // The list stays hidden behind the loading bar until the first response arrives and
        // welfareIndex swaps them.
        loading.setVisibility(View.VISIBLE);
        welfareDataList.setVisibility(View.GONE);

        realListView = welfareDataList.getRefreshableView();
        realListView.setTransitionEffect(HttpBuilder.LISTVIEW_EFFECT);
        // BOTH enables pull-down reload and pull-up paging, which map to onPullDownToRefresh and
        // onPullUpToRefresh below.
        welfareDataList.setMode(PullToRefreshBase.Mode.BOTH);
        welfareDataList.setOnRefreshListener(this);
        mAdapter = new WelfareHistoryAdapterNew(welfareDetailsEntities, activity);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        welfareDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clicked positions are one ahead of the data list, so position 1 maps to
                // welfareDetailsEntities index 0.
                WelfareDetailsEntity check_order_item = welfareDetailsEntities.get(position - 1);
                if (check_order_item == null) {
                    return;
                }
                EasyLog.e("welfare id = " + check_order_item.getId());


                //已登录的状态下
                if (!SessionBuilder.getInstance(getActivity()).isGoLogin(getActivity())) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("welfare_id", check_order_item.getId());
                    // The details screen receives the item id, a fixed index of 2 and the clicked
                    // list position, all stored as longs.
                    bundle.putLong("welfare_index", 2);
                    bundle.putLong("position", position);
                    Intent intent = new Intent(getActivity(), WelfareDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                            R.anim.activity_exit_to_left);

                }


            }
        });


        // A new view starts from an empty list and page 1. Without the clear, entries from an
        // earlier view would stay and the first page would be added after them.
        welfareDetailsEntities.clear();
        pageIndex = 1;
        getDetails();
        return view;
    }

    @Override
    protected String getFragmentName() {
        return "FragmentHistory";
    }


    @Override
    public void welfareIndex(ArrayList<WelfareDetailsEntity> welfareDetailsEntity) {

        try {
            // Stops the pull indicator for both reloads and page loads. The view updates below run
            // inside the try, so any exception they raise is printed and the page is dropped.
            if (welfareDataList != null) {
                welfareDataList.onRefreshComplete();
            }
            loading.setVisibility(View.GONE);
            welfareDataList.setVisibility(View.VISIBLE);


            WelfareHistoryEntity welfareHistoryEntity = null;
            for (WelfareDetailsEntity welfareEntity : welfareDetailsEntity) {
                welfareHistoryEntity = new WelfareHistoryEntity();
            }

            // Results are appended, never replaced. A reload only starts fresh because
            // onPullDownToRefresh cleared the list before asking for page 1.
            welfareDetailsEntities.addAll(welfareDetailsEntity);
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void cartListInfoEntity(CartDataInfo model) {
        EasyLog.e(model.toString() + "");

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        String label = format.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "最后更新时间:" + label);
        // Reload goes back to page 1. The list is emptied and the adapter told before the request,
        // so old rows disappear at once and the new page is not appended after them.
        pageIndex = 1;
        if (welfareDetailsEntities.size() != 0) {
            welfareDetailsEntities.clear();
            mAdapter.notifyDataSetChanged();
        }

        getDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the next page, for example page 2 after the first load. Its items are added to
        // the end of the list by welfareIndex.
        pageIndex += 1;
        getDetails();

    }


}
