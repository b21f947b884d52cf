/*
 * Shows a pull-to-refresh list of activities under an inflated header and opens a discussion
 * screen for a tapped row. onCreate requests the pm9 details and page 1 on the shared HttpBuilder
 * executor. The presenter callbacks pm9detail and list turn results into Messages, and the
 * main-thread handler appends each page to activityDataEntity and rebuilds the adapter. Pull-down
 * restarts at page 1 and pull-up asks for pageIndex + 1. pageIndex and activityDataEntity are
 * shared by the refresh listener, the click listener and the handler.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.http.service.presenter.ActivityListDataPresenter;
import com.app.http.service.presenter.Pm9Presenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.ActivityDataListAdapter_;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.Pm9Entity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CircleActivity extends BaseActivity implements Pm9Presenter.IPm9View,  ActivityListDataPresenter.IActivityListData {


    @Bind(R.id.backBtn)
    ImageView backBtn;

    @Bind(R.id.circleDataList)
    PullToRefreshListView circleDataList;

    ListView realListView;

    Pm9Presenter pm9Presenter;

    ActivityListDataPresenter activityListDataPresenter;

    Pm9Entity entity;

    /**
     * Static, so every CircleActivity instance shares it; onResume resets it to false.
     */
    public static boolean isEnd = false;

    private ActivityDataListAdapter_ mAdapter;
    /**
     * Pages are appended here by case 293. Refresh reassigns this field, so an adapter built
     * earlier keeps the old list; case 293 rebuilds the adapter around the current one.
     */
    private ArrayList<ActivityDataEntity> activityDataEntity = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_pm9);
        pm9Presenter = new Pm9Presenter(this);
        activityListDataPresenter = new ActivityListDataPresenter(this);
        ButterKnife.bind(this);

        // This is the ListView inside the pull-to-refresh wrapper; the header and adapter go on
        // this inner list, not on the wrapper.
        realListView = circleDataList.getRefreshableView();
        // The header is added before setAdapter, the order older Android ListView versions
        // require. It also takes position 0, which the click handler offsets.
        addHeadView();
        mAdapter = new ActivityDataListAdapter_(activityDataEntity, this);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        circleDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;

                activityDataEntity.clear();
                mAdapter.notifyDataSetChanged();
                activityDataEntity = new ArrayList<ActivityDataEntity>();
                getActivityDataList(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; case 293 appends it to the rows already shown.
                pageIndex++;
                getActivityDataList(pageIndex);
            }
        });

        pageIndex = 1;

        activityDataEntity.clear();
        activityDataEntity = new ArrayList<ActivityDataEntity>();

        // The pm9 request runs off the main thread, and its result comes back through pm9detail.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                Pm9Entity model = new Pm9Entity();
                model.setAction(HttpAction.PM9_ACTION);
                pm9Presenter.pm9Details(CircleActivity.this, model);
            }
        });

        getActivityDataList(pageIndex);

        circleDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Position 0 is the header view, so list position 1 maps to index 0. A tap on
                    // the header gives index -1, which get throws on and the catch below swallows.
                    ActivityDataEntity model = activityDataEntity.get(position - 1);
                    if (model != null) {
                        EasyLog.e("id = " + model.getId());
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", model.getId());
                        gotoActivity(ActionDiscussActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isEnd = false;
        // Posts runnable once after 1000 ms; onPause removes it if it has not run yet.
        timeHandler.postDelayed(runnable, 1000);

    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    TextView hour, minute, second, nine_clock_title, pm9_status_tips;
    ImageView nine_clock_logo;
    View pm9_pre_layout, get_pm9_details;

    int pageIndex = 1;

    /**
     * Inflates the header with no parent, keeps its child views in fields and wires the details
     * link to Pm9ntroduceActivity.
     */
    public void addHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.pm9_circle_head, null);
        hour = (TextView) view.findViewById(R.id.hour);
        minute = (TextView) view.findViewById(R.id.minute);
        second = (TextView) view.findViewById(R.id.seconds);
        nine_clock_title = (TextView) view.findViewById(R.id.nine_clock_title);
        nine_clock_logo = (ImageView) view.findViewById(R.id.nine_clock_logo);
        pm9_status_tips = (TextView) view.findViewById(R.id.pm9_status_tips);
        pm9_pre_layout = (View) view.findViewById(R.id.pm9_pre_layout);
        get_pm9_details = (View) view.findViewById(R.id.get_pm9_details);

        go_over_layout = (View) view.findViewById(R.id.go_over_layout);

        ImageView message_icon = (ImageView) view.findViewById(R.id.message_icon);
        ImageLoader.getInstance().displayImage("drawable://2130837796", message_icon, PhotoUtils.activityImageOptions);
        realListView.addHeaderView(view);
        get_pm9_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(Pm9ntroduceActivity.class);
            }
        });
    }

    String begin_time = "21:00:00", end_time = "22:00:00";
    Handler timeHandler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Builds an ACTIVITY_LIST request of type "activity" for the given page and runs the
     * presenter's runnable on the shared executor; the answer arrives through list().
     */
    private void getActivityDataList(int page) {

        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.ACTIVITY_LIST);
        model.setType("activity");
        model.setPage(page);

        HttpBuilder.executorService.execute(activityListDataPresenter.getHttpRunnable(TrunkApplication.ctx, model));

    }

    String date = "yyyy-MM-dd HH:mm:ss";
    SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd ");
    SimpleDateFormat formatHMS = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat formatNotice = new SimpleDateFormat("MM~dd");


    // 活动已经结束的标志
    View go_over_layout;

    @Override
    public void pm9detail(final Pm9Entity model) {
        EasyLog.e("" + model.toString());
        // Only results that isSuccess accepts reach the handler; the rest are just logged.
        if (isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.what = 4386;
            msg.obj = model;
            handler.sendMessage(msg);
        }
    }


    @Override
    public void list(ArrayList<ActivityDataEntity> model) {
        EasyLog.e("" + model);
        // A null or empty page sends 294 instead of 293, so the existing rows stay untouched while
        // the refresh indicator still stops.
        if (model != null && model.size() > 0) {

            Message msg = new Message();
            msg.obj = model;
            msg.what = 293;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 294;
            handler.sendMessage(msg);
        }

    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages run on that thread's Looper. Overriding dispatchMessage means every message,
     * whatever its code, first ends the pull-to-refresh animation.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                if (circleDataList != null)
                    circleDataList.onRefreshComplete();
                switch (msg.what) {
                    // pm9 details loaded
                    case 4386:
                        break;
                    // a page of activities loaded
                    case 293:
                        // Appends to whatever list the field holds now. After a pull-down this is
                        // the fresh empty list, so page 1 replaces the old rows.
                        activityDataEntity.addAll((ArrayList<ActivityDataEntity>) msg.obj);
                        // Replacing the adapter puts the list back at its top, which the
                        // setSelection below offsets for later pages.
                        mAdapter = new ActivityDataListAdapter_(activityDataEntity, CircleActivity.this);
                        realListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        if (pageIndex > 1) {
                            // Scrolls to position (pageIndex - 2) * 10 + 11, counting the header
                            // as position 0: page 2 lands on 11 and page 3 on 21.
                            realListView.setSelection(((pageIndex - 2) * 10) + 11);
                        }

                        break;
                    // no more activities
                    case 294:

                        break;

                }
                // Runs for every message, including 294 and 4386, so the list redraws after each
                // response.
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // A failure here, such as a bad cast of msg.obj, is printed and the message is
                // dropped.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onPause() {
        // Cancels the delayed runnable posted in onResume before the base pause logic runs.
        timeHandler.removeCallbacks(runnable);
        super.onPause();

    }

    @Override
    protected String getActivityName() {
        return "CircleActivity";
    }


}
