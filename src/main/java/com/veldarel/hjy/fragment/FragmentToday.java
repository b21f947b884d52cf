/*
 * Shows today's welfare offers in a list that can be refreshed by pulling down. Opening the view
 * or pulling down clears the shared list, sets the page to 1 and submits a request to the shared
 * executor. The presenter then hands the results back to welfareIndex, which appends them and
 * hides the loading indicator. Tapping a row opens the offer's details after the login check. A
 * nested handler shows credit toasts for successful share callbacks. Before showing them, it
 * refreshes a start or end countdown text for the selected entity whenever that entity is set.
 * Timers kept by the adapter are cancelled whenever the list is reloaded or the view is destroyed.
 */
package com.veldarel.hjy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.BindStatusPresenter;
import com.app.http.service.presenter.CartListInfoPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.WelfareNewPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.WelfareTodayListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.BindStatusEntity;
import com.veldarel.hjy.entitiy.CartDataInfo;
import com.veldarel.hjy.entitiy.WelfareCodeEntity;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.WelfareDetailsActivity;
import com.veldarel.hjy.tt.WelfareHelpActivity;
import com.veldarel.hjy.view.IntegralToast;
import com.veldarel.hjy.view.LoadingProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;

public class FragmentToday extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, WelfareNewPresenter.IWelfarenNewIndexView, Pm9AddCreditPresenter.IPm9AddCreditView,
        BindStatusPresenter.IBindStatusView, CartListInfoPresenter.ICartListInfoData {
    /**
     * One shared instance until it is destroyed. Arguments are set only on its creation.
     */
    public static FragmentToday newFragment;
    TextView left_time;
    String date = "yyyy-MM-dd HH:mm:ss";
    WelfareDetailsEntity entity;
    @Bind(R.id.welfareDataList)
    PullToRefreshListView welfareDataList;
    /**
     * The adapter is given this same list, so clearing it or adding to it and then calling
     * notifyDataSetChanged is enough to update the rows.
     */
    ArrayList<WelfareDetailsEntity> welfareDetailsEntities = new ArrayList<WelfareDetailsEntity>();
    WelfareTodayListAdapter mAdapter;
    ListView realListView;
    WelfareNewPresenter welfareNewPresenter;
    BindStatusPresenter bindStatusPresenter;
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
    protected boolean isEnd;
    /**
     * This is reset to 1 before every load. Pull-up does nothing, so later pages are not requested
     * here.
     */
    int pageIndex = 0;
    Timer timer;
    @Bind(R.id.loading)
    LoadingProgressBar loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        welfareNewPresenter = new WelfareNewPresenter(this);
        bindStatusPresenter = new BindStatusPresenter(this);
    }

    /**
     * Timers are looked up by the keys Timer_0 up to Timer_(size-1). With 3 entries this cancels
     * Timer_0, Timer_1 and Timer_2. Afterwards the map is emptied whatever keys it held.
     */
    public void clearTimer() {
        if (mAdapter != null && mAdapter.schedueMap != null) {
            for (int j = 0; j < mAdapter.schedueMap.size(); j++) {
                String key = "Timer_" + j;
                Timer timer = mAdapter.schedueMap.get(key);
                if (timer != null) {
                    timer.cancel();
                }
            }
            mAdapter.schedueMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TrunkApplication.ctx.exitUnusedActivity();
    }

    /**
     * The request runs on the shared executor, and its result arrives later through welfareIndex.
     * Overlapping calls can therefore both append to the list.
     */
    private void getDetails() {
        WelfareEntity model = new WelfareEntity();
        model.setAction(HttpAction.WELFARE_INDEX);
        model.setType(HttpAction.ACTIONI_TYPE.TODAY_WELFARE.getValue());
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(welfareNewPresenter.getHttpRunnable(activity, model));
    }

    @Override
    public void onPause() {
        EasyLog.e("todya onPause......");
        // Resetting this marks the fragment as no longer at its end state whenever it is paused.
        isEnd = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's timers would otherwise keep running after the rows they update are gone.
        clearTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this instance, so a newer
        // shared instance is left in place.
        if (newFragment == this) {
            newFragment = null;
        }
    }

    /**
     * Only the first call's name is stored. Later calls return the existing instance until it is
     * destroyed.
     */
    public static FragmentToday getFragmentInstance(String name) {
        if (newFragment == null) {
            newFragment = new FragmentToday();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentToday newInstance(String name) {
        return getFragmentInstance(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare_today, null);
        ButterKnife.bind(this, view);

        // The list stays hidden behind the indicator until welfareIndex delivers the first result.
        loading.setVisibility(View.VISIBLE);
        welfareDataList.setVisibility(View.GONE);

        realListView = welfareDataList.getRefreshableView();
        welfareDataList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        welfareDataList.setOnRefreshListener(this);
        mAdapter = new WelfareTodayListAdapter(welfareDetailsEntities, activity);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        welfareDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted by one because the refresh header takes the first row of
                // the inner ListView.
                WelfareDetailsEntity entity = welfareDetailsEntities.get(position - 1);
                if (entity != null) {
                    EasyLog.e("welfare id = " + entity.getId());

                    // If the session check reports that login is needed, the tap is dropped and
                    // the details page is not opened.
                    if (SessionBuilder.getInstance(getActivity()).isGoLogin(getActivity()))
                        return;

                    Bundle bundle = new Bundle();
                    bundle.putLong("welfare_id", entity.getId());
                    bundle.putLong("welfare_index", 0);
                    Intent intent = new Intent(getActivity(), WelfareDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
                }
            }
        });

        // The list field outlives the view on the shared instance, so old rows are dropped before
        // the first page is requested again.
        welfareDetailsEntities.clear();
        pageIndex = 1;
        getDetails();
        return view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows' timers are cancelled before their data is cleared, so no timer is left
        // updating an emptied list.
        clearTimer();
        if (welfareDetailsEntities != null) welfareDetailsEntities.clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;
        getDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @OnClick(R.id.welfareHelp)
    public void welfareHelp() {
        gotoActivity(WelfareHelpActivity.class);
    }

    @Override
    protected String getFragmentName() {
        return "FragmentToday";
    }

    @Override
    public void welfareIndex(ArrayList<WelfareDetailsEntity> welfareEntityArrayList) {
        try {
            if (welfareDataList != null) {
                // Ends the pull-to-refresh animation. The indicator is then hidden and the list
                // shown, even when the result is empty.
                welfareDataList.onRefreshComplete();
            }
            loading.setVisibility(View.GONE);
            welfareDataList.setVisibility(View.VISIBLE);

            for (WelfareDetailsEntity welfareEntity : welfareEntityArrayList) {
                EasyLog.e("startTime = " + welfareEntity.getStarttime());
            }
            // New rows are appended, not swapped in, so the callers that reload are the ones that
            // clear the list first.
            welfareDetailsEntities.addAll(welfareEntityArrayList);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DetailsDataHandler handler = new DetailsDataHandler();

    @Override
    public void shareAddCredit(BaseEntity codeEntity) {
        // Only a successful result is forwarded, as message 36, so that its credit toast is shown
        // on the handler's thread.
        if (isSuccess(codeEntity.getCode())) {
            Message msg = new Message();
            msg.obj = codeEntity;
            msg.what = 36;
            handler.sendMessage(msg);
        }
    }

    /**
     * Because this is static, every instance of the fragment shares the same timestamp.
     */
    static long nowtime = 0;

    class DetailsDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                nowtime = System.currentTimeMillis();
                // The countdown text is refreshed only when a selected entity is set. The times
                // are in seconds and are scaled to milliseconds.
                if (entity != null) {
                long begin_time = entity.getStarttime() * 1000L;
                long end_time = entity.getEndtime() * 1000L;
                if (nowtime < begin_time) {
                    // One second is added before formatting, so the text shows a second less. For
                    // example, 10.5 s before the start displays 00:00:09.
                    nowtime = nowtime + 1000;
                    String currentTime = "距离开始" + "\t" + getLeftTime(nowtime, begin_time);
                    left_time.setText(currentTime);
                } else if (nowtime >= begin_time && nowtime < end_time) {
                    nowtime = nowtime + 1000;
                    String currentTime = "距离结束" + "\t" + getLeftTime(nowtime, end_time);
                    left_time.setText(currentTime);
                } else if (nowtime >= end_time) {
                    left_time.setText("活动已结束");
                    // Once the end has passed, the text is fixed and the fragment's timer is
                    // cancelled. Any failure is caught below.
                    timer.cancel();
                }
                }
                // Message 8729 only refreshes the countdown and skips the toasts.
                if (msg.what != 8729) {
                    switch (msg.what) {
                        case 6:
                            // This local variable shadows the selected-entity field within the
                            // case.
                            WelfareCodeEntity entity = (WelfareCodeEntity) msg.obj;
                            if (entity.getCredit_() > 0) new IntegralToast(TrunkApplication.ctx).show(entity.getCredit_());
                            AppToast.toastMsgCenter(TrunkApplication.ctx, "福利号领取成功!").show();
                            break;
                        case 36:
                            BaseEntity codeEntity = (BaseEntity) msg.obj;
                            if (codeEntity.getCredit_() > 0) new IntegralToast(TrunkApplication.ctx).show(codeEntity.getCredit_());
                            break;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }

        public String getLeftTime(long now, long end_time) {
            // The remaining time is truncated to whole seconds. For example, 3,725,000 ms gives
            // 3725 s, which formats as 01:02:05.
            long leftTime = (end_time - now) / 1000;

            int hourNow = (int) (leftTime / (3600));
            int minuteNow = (int) (leftTime % 3600 / 60);
            int secondNow = (int) ((leftTime % 3600) % 60);
            // Negative parts are made positive, so a time that has already passed is shown as its
            // absolute distance.
            if (hourNow < 0) {
                hourNow = hourNow * -1;
            }
            if (minuteNow < 0) {
                minuteNow = minuteNow * -1;
            }
            if (secondNow < 0) {
                secondNow = secondNow * -1;
            }
            String hour = hourNow + "";
            // Each part is padded to two digits, but hours of 100 or more print in full.
            if (hourNow < 10) {
                hour = "0" + hour;
            }
            String minute = minuteNow + "";
            if (minuteNow < 10) {
                minute = "0" + minute;
            }
            String second = secondNow + "";
            if (secondNow < 10) {
                second = "0" + second;
            }
            return hour + ":" + minute + ":" + second;
        }
    }

    @Override
    public void bindStatus(BindStatusEntity bindStatusEntity) {
    }

    @Override
    public void cartListInfoEntity(CartDataInfo cartDataInfo) {
        // The cart data is only logged and not used anywhere else here.
        EasyLog.e("" + cartDataInfo.toString());
    }
}
