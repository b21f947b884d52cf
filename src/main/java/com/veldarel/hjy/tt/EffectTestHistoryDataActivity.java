/*
 * Shows a calendar of one toiletry bag's test history and lists the tests of a chosen day.
 * onCreate reads the bag from the intent, clears the session's new-test count, creates both
 * presenters and sets up the calendar. Month marks and day details are requested on HttpBuilder's
 * executor through the calendar presenter. Its callback marks dates for month responses and
 * rebuilds the row list. Tapping a row opens an analysis report popup if the network is up.
 * postCallBack hands a detail result to the handler, which shows it in a reused
 * HistoryTestPopuWindow.
 */
package com.veldarel.hjy.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.EffectTestHistoryCalenderPresenter;
import com.app.http.service.presenter.HistotySkinTestDetailltPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.entitiy.HistoryEffctTestDataEntity;
import com.veldarel.hjy.entitiy.HistoryTestDataEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagHistoryEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.view.popuwindow.HistoryTestPopuWindow;
import com.veldarel.hjy.view.popuwindow.PopupEffectAnalysisReportWindow;
import com.wefika.calendar.CollapseCalendarView;
import com.wefika.calendar.manager.CalendarManager;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class EffectTestHistoryDataActivity extends BaseFragmentActivity implements EffectTestHistoryCalenderPresenter.IEffectTestHistoryCalenderData, HistotySkinTestDetailltPresenter.IPostSkinResult {

    /**
     * Sends month-mark and day-detail requests; results return through
     * effectTestHistoryCalenderEntityCallBack.
     */
    EffectTestHistoryCalenderPresenter effectTestHistoryCalenderPresenter;
    /**
     * Runs the detail post whose result comes back through postCallBack.
     */
    HistotySkinTestDetailltPresenter histotySkinTestDetailltPresenter;

    @Bind(R.id.history_ll)
    LinearLayout history_ll;

    private Context context;

    String tag = "EffectTestHistoryDataActivity";

    /**
     * The message code the handler switches on.
     */
    private static final int GET_DETAIL_OK = 17;

    /**
     * The handler is built while the activity is constructed, so it dispatches on the main
     * thread's looper. Overriding dispatchMessage and then calling super keeps normal callback and
     * handleMessage handling too.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                case GET_DETAIL_OK:
                    GetResultEntity entity = (GetResultEntity) msg.obj;

                    // The popup is created lazily once and reused for later results; onDestroy
                    // releases it.
                    if (historyTestPopuWindow == null) {
                        historyTestPopuWindow = new HistoryTestPopuWindow();
                    }

                    historyTestPopuWindow.show(EffectTestHistoryDataActivity.this, entity);
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    /**
     * Null results are dropped. Other results are posted as a message, so the popup is shown on
     * the handler's thread whatever thread calls this.
     */
    @Override
    public void postCallBack(GetResultEntity entity) {
        if (entity != null) {
            Message message = new Message();
            message.what = GET_DETAIL_OK;
            message.obj = entity;
            handler.sendMessage(message);
        }
    }


    /**
     * Screens at most this many pixels wide get the compact column in each row.
     */
    private static final int MIN_WIDTH = 480;
    @Bind(R.id.head_title)
    TextView head_title;

    MyToiletryBagEntity myToiletryBagEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_test_history_data);
        ButterKnife.bind(this);
        context = this;
        head_title.setText("历史数据");
        Intent intent=getIntent();
        if(intent!=null){
            // loadHasData and loadDetail read this entity's id, so the intent must carry it.
            myToiletryBagEntity=(MyToiletryBagEntity)intent.getSerializableExtra("MyToiletryBagEntity");
        }
        UserInfoEntity userInfoEntity = SessionBuilder.getInstance(context).getSession();
        // The cleared count is kept only because the updated session object is written back on the
        // next line.
        userInfoEntity.clearMyNewTestDataNo(); // 更果读过的状态。清空
        SessionBuilder.getInstance(context).updateSession(userInfoEntity);
        // Each presenter receives this activity, which implements its callback interface.
        effectTestHistoryCalenderPresenter = new EffectTestHistoryCalenderPresenter(this);
        histotySkinTestDetailltPresenter = new HistotySkinTestDetailltPresenter(this);

        // Runs after the presenters exist, because it calls loadHasData, which uses the calendar
        // presenter.
        initCalenderView();
    }

    private HistoryTestPopuWindow historyTestPopuWindow;
    /**
     * Runs the detail post on HttpBuilder's executor instead of the calling thread.
     */
    private void loadHistoryDetail(final HistoryTestDataEntity item) {
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                histotySkinTestDetailltPresenter.doPost(EffectTestHistoryDataActivity.this, item);
            }
        });
    }

    @Bind(R.id.calendar)
    CollapseCalendarView mCalendarView;

    /**
     * 日历初始化
     */
    private void initCalenderView() {

        try {
            // Opens in month view on today. Navigation is limited to 2010-01-01 through two years
            // past today.
            CalendarManager manager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, LocalDate.parse("2010-01-01"), LocalDate.now().plusYears(2));
            mCalendarView.init(manager);

            // With null, no dateline is set, so the first request carries no month.
            loadHasData(null);//当前月的判断
            mCalendarView.setOnCalendarGestureListener(new CollapseCalendarView.OnCalendarGestureListener() {
                @Override
                public void nextMonth() {
                    // The label is built from the month after fromDate without zero padding. Month
                    // 12 of year Y gives "Y+1-1", and month 5 gives "Y-6".
                    LocalDate date = mCalendarView.fromDate;
                    String yearMon = date.getMonthOfYear() + 1 > 12 ? (date.getYear() + 1 + "-1") : (""
                            + date.getYear() + "-" + (date.getMonthOfYear() + 1));
                    loadHasData(yearMon);
                }

                @Override
                public void preMonth() {
                    // Steps back one month from fromDate. Month 1 of year Y gives "Y-1-12", and
                    // month 7 gives "Y-6".
                    LocalDate date = mCalendarView.fromDate;
                    String yearMon = date.getMonthOfYear() - 1 < 1 ? (date.getYear() - 1 + "-12") : (""
                            + date.getYear() + "-" + (date.getMonthOfYear() - 1));
                    loadHasData(yearMon);
                }
            });

            mCalendarView.setListener(new CollapseCalendarView.OnDateSelect() {

                @Override
                public void onDateSelected(LocalDate date) {
                    loadDetail(date);
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * 得到指定天数的详细信息
     *
     * @param selDate
     */
    private void loadDetail(LocalDate selDate) {
        MyToiletryBagHistoryEntity queryEntity = new MyToiletryBagHistoryEntity();
        // getType 1 makes the callback skip date marking and only rebuild the list.
        queryEntity.getType = 1; // 查询指定日期
        queryEntity.action = HttpAction.CALENDAR_DAY_DETAIL;
        queryEntity.id = myToiletryBagEntity.id;
        if (selDate != null) {
            // LocalDate.toString gives ISO yyyy-MM-dd. A null date leaves dateline unset.
            queryEntity.dateline = selDate.toString();
        }
        HttpBuilder.executorService.execute(effectTestHistoryCalenderPresenter.getHttpRunnable(context, queryEntity));
    }

    /**
     * 得到指定月数据
     *
     * @param currYearMonth
     */
    public void loadHasData(String currYearMonth) {
        MyToiletryBagHistoryEntity queryEntity = new MyToiletryBagHistoryEntity();
        // getType 0 tells the callback to apply date marks before rebuilding the list.
        queryEntity.getType = 0; // 查询出数据，有标识的。可用于指示
        queryEntity.action = HttpAction.CALENDAR_MARK;
        queryEntity.id = myToiletryBagEntity.id;
        if (currYearMonth != null)
            queryEntity.dateline = currYearMonth;

        HttpBuilder.executorService.execute(effectTestHistoryCalenderPresenter.getHttpRunnable(context, queryEntity));
    }


    @Override
    protected String getActivityName() {
        return "SkinTestHistoryDataActivity";
    }


    @Override
    protected void onDestroy() {
        // The popup exists only if a detail result was shown earlier.
        if (historyTestPopuWindow != null) {
            historyTestPopuWindow.destory();
        }
        super.onDestroy();
    }

    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }

    /**
     * 实现回调函数，完成数据绑定
     *
     * @param model
     */
    @Override
    public void effectTestHistoryCalenderEntityCallBack(MyToiletryBagHistoryEntity model) {
        // A null model is ignored and leaves the current marks and rows as they are.
        if (model != null) {
            try {
                // populateLayout runs even when data is empty, so the day cells are redrawn for
                // every mark response.
                if (model.getType == 0) { // 获取有数据的时间
                    if (model.data != null && model.data.size() > 0) {
                        ArrayList<LocalDate> list = new ArrayList<>();
                        int i = 0;
                        for (String s : model.data) {
                            Log.e(tag, "-------" + i + "-----" + s);
                            i++;
                            // Each string must parse as an ISO date. A bad one throws, and the
                            // catch below skips the rest of the marks and the list rebuild.
                            list.add(LocalDate.parse(s));
                        }
                        mCalendarView.setHasMarksDate(list);
                    }
                    mCalendarView.populateLayout(); // 更改image_day的背景图
                }

                // The list is cleared and rebuilt for both response types from dayDetails. A null
                // dayDetails throws and ends in the catch below with the list already emptied.
                if (history_ll.getChildCount() > 0) {
                    history_ll.removeAllViews();
                }
                for (final HistoryEffctTestDataEntity item : model.dayDetails) {
                    View inflate = LayoutInflater.from(context).inflate(R.layout.historyeffect_testdata_item, null);
                    View ll3 = ButterKnife.findById(inflate, R.id.ll3);// 大屏
                    View ll3_ = ButterKnife.findById(inflate, R.id.ll3_);// 小屏
                    TextView tv_test_time = (TextView) ButterKnife.findById(inflate, R.id.tv_test_time);
                    TextView tv_test_value1 = (TextView) ButterKnife.findById(inflate, R.id.tv_test_value1);
                    TextView tv_test_value2 = (TextView) ButterKnife.findById(inflate, R.id.tv_test_value2);

                    TextView tv_test_value3 = (TextView) ButterKnife.findById(inflate, R.id.tv_test_value3);
                    TextView tv_test_value3_ = (TextView) ButterKnife.findById(inflate, R.id.tv_test_value3_);// 小屏
                    TextView tv_test_colum2 = (TextView) ButterKnife.findById(inflate, R.id.tv_test_colum2);
                    tv_test_colum2.setText(item.text); // 肌肤分析

                    tv_test_time.setText(item.date); // 日期
                    tv_test_value1.setText("" + item.skinrun_base); // 分数

                    // Water values of 100 or more show as "99.0%". Below that, one decimal is
                    // kept, so 45.26 shows "45.3%".
                    tv_test_value2.setText(String.format("%1.1f", item.max_water < 100 ? item.max_water : 99f) + "%"); // 水份
                    // Counts of 100 or more show as "99+", so 7 shows "7" and 120 shows "99+".
                    // Both columns get the same text.
                    tv_test_value3.setText(item.test_count < 100 ? ("" + item.test_count) : "99+"); // 测试次数
                    tv_test_value3_.setText(item.test_count < 100 ? ("" + item.test_count) : "99+"); // 测试次数

                    tv_test_time.setText("" + item.date);

                    // A width of 480 shows the small-screen block ll3_, and 720 shows ll3. Only
                    // one of the two is visible.
                    if (TrunkApplication.screenSize.x <= MIN_WIDTH) {
                        ll3.setVisibility(View.GONE);
                        ll3_.setVisibility(View.VISIBLE);
                    } else {
                        ll3_.setVisibility(View.GONE);
                        ll3.setVisibility(View.VISIBLE);
                    }
                    history_ll.addView(inflate);
                    // Each listener captures its own item, so a row opens the report for that
                    // item's id. The network is checked at tap time, not when the row is built.
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isNet = SystemTool.checkNet(TrunkApplication.ctx);
                            if (isNet) {
                                new PopupEffectAnalysisReportWindow().show(EffectTestHistoryDataActivity.this, item.id, false,myToiletryBagEntity);
                            } else {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
                            }

                        }
                    });
                }
            } catch (Exception ex) {
                // Any failure in binding is only logged, and rows added before it stay on screen.
                Log.e(tag, "------------------异常了--" + ex);
            }
        }
    }

}
