/*
 * Shows a month calendar of the user's skin test history, marks the days that have results and
 * lists the tests of a chosen day. Month swipes and day taps each build a request model and run
 * the calendar presenter's runnable on the shared executor. Its callback redraws the marks when
 * getType is 0 and rebuilds the row list for either type. Tapping a skin test row posts a detail
 * request through the second presenter. Its reply is passed to the handler, which shows it in a
 * popup that is reused.
 */
package com.veldarel.hjy.tt;

import android.content.Context;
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

import com.app.base.inits.BaseActivity;
import com.app.http.service.presenter.HistotySkinTestDetailltPresenter;
import com.app.http.service.presenter.SkinTestHistoryCalenderPresenter;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.entitiy.HistoryTestDataEntity;
import com.veldarel.hjy.entitiy.SkinTestHistoryCalenderEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.view.popuwindow.HistoryTestPopuWindow;
import com.wefika.calendar.CollapseCalendarView;
import com.wefika.calendar.manager.CalendarManager;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class SkinTestHistoryDataActivity extends BaseActivity
		implements
			SkinTestHistoryCalenderPresenter.ISkinTestHistoryCalenderData,
			HistotySkinTestDetailltPresenter.IPostSkinResult {

	@Bind(R.id.history_ll) LinearLayout history_ll;
	@Bind(R.id.calendar) CollapseCalendarView mCalendarView;
	@Bind(R.id.head_title) TextView head_title;
	@OnClick(R.id.first_button) public void back(){
		finish();
	}
	private Context context;
	String tag = "SkinTestHistoryDataActivity";
	SkinTestHistoryCalenderPresenter skinTestHistoryCalenderPresenter;
	private HistoryTestPopuWindow historyTestPopuWindow;
	HistotySkinTestDetailltPresenter histotySkinTestDetailltPresenter;
	/**
	 * Message code that the handler matches to show a detail result. Other codes pass through
	 * without action.
	 */
	private static final int GET_DETAIL_OK = 0x11;
	/**
	 * Created while the activity is constructed on the main thread, so results passed in by
	 * postCallBack are shown from that thread's message loop and not from the thread that made the
	 * post.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case GET_DETAIL_OK :
					GetResultEntity entity = (GetResultEntity) msg.obj;
					// The popup is created once and reused for later results, and onDestroy
					// releases it. A result that comes after onDestroy has no window to show on.
					if (isDestroyed()) {
						break;
					}
					if (historyTestPopuWindow == null) {
						historyTestPopuWindow = new HistoryTestPopuWindow();
					}
					historyTestPopuWindow.show(SkinTestHistoryDataActivity.this,
							entity);
					break;
			}
			// The base dispatch still runs for every message, after the switch.
			super.dispatchMessage(msg);
		}
	};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_test_history_data);
		ButterKnife.bind(this);
		context = this;
		head_title.setText("历史数据");
		// The session user is changed and then written back, so the cleared value lasts beyond
		// this screen.
		UserInfoEntity userInfo = SessionBuilder.getInstance(context)
				.getSession();
		userInfo.clearMyNewTestDataNo();
		SessionBuilder.getInstance(context).updateSession(userInfo);
		// Both presenters take this activity as the target for their callbacks.
		skinTestHistoryCalenderPresenter = new SkinTestHistoryCalenderPresenter(
				this);
		histotySkinTestDetailltPresenter = new HistotySkinTestDetailltPresenter(
				this);
		initCalenderView();
	}
	private void initCalenderView() {
		try {
			// The calendar opens on today's month in month view. Navigation runs from a fixed
			// start date up to two years ahead.
			CalendarManager manager = new CalendarManager(LocalDate.now(),
					CalendarManager.State.MONTH,
					LocalDate.parse("2010-01-01"), LocalDate.now().plusYears(2));
			mCalendarView.init(manager);
			// A null month leaves dateline unset for the first load.
			loadHasData(null);
			mCalendarView.setOnCalendarGestureListener(new CollapseCalendarView.OnCalendarGestureListener() {
				@Override public void nextMonth() {
					// The requested month is the one after fromDate's month, with the year
					// wrapping: month 12 of year Y gives "(Y+1)-1" and month 4 gives "Y-5". Months
					// are not zero-padded.
					LocalDate fromDate = mCalendarView.fromDate;
					String yearMonth = "";
					if ((fromDate.getMonthOfYear() + 1) > 12) {
						yearMonth = (fromDate.getYear() + 1) + "-1";
					} else {
						yearMonth = fromDate.getYear()
								+ "-" + (fromDate.getMonthOfYear() + 1);
					}
					loadHasData(yearMonth);
				}
				@Override public void preMonth() {
					// January wraps to "(Y-1)-12". Any other month steps back one, so month 7
					// gives "Y-6".
					LocalDate fromDate = mCalendarView.fromDate;
					String yearMonth = "";
					if ((fromDate.getMonthOfYear() - 1) < 1) {
						yearMonth = (fromDate.getYear() - 1) + "-12";
					} else {
						yearMonth = fromDate.getYear()
								+ "-" + (fromDate.getMonthOfYear() - 1);
					}
					loadHasData(yearMonth);
				}
			});
			mCalendarView.setListener(new CollapseCalendarView.OnDateSelect() {
				@Override public void onDateSelected(LocalDate date) {
					loadDetail(date);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a getType 1 "getdetail" request for the user's uid and the day as a yyyy-MM-dd
	 * string. The callback then only rebuilds the row list and leaves the calendar marks alone.
	 */
	private void loadDetail(LocalDate selDate) {
		SkinTestHistoryCalenderEntity model = new SkinTestHistoryCalenderEntity();
		model.getType = 1;
		model.action = "getdetail";
		model.uid = SessionBuilder.getUid();
		if (selDate != null) {
			model.dateline = selDate.toString();
		}
		// Runs on the shared executor and not on the main thread. The reply arrives through
		// skinTestHistoryCalenderEntityCallBack.
		HttpBuilder.executorService.execute(skinTestHistoryCalenderPresenter.getHttpRunnable(
				context, model));
	}

	/**
	 * Sends a getType 0 "getcalendar" request, and the callback uses that type to refresh marks
	 * and redraw the calendar. currYearMonth takes the unpadded "year-month" form built by the
	 * gesture listener.
	 */
	public void loadHasData(String currYearMonth) {
		SkinTestHistoryCalenderEntity model = new SkinTestHistoryCalenderEntity();
		model.getType = 0;
		model.action = "getcalendar";
		model.uid = SessionBuilder.getUid();
		if (currYearMonth != null) {
			model.dateline = currYearMonth;
		}
		HttpBuilder.executorService.execute(skinTestHistoryCalenderPresenter.getHttpRunnable(
				context, model));
	}

	@Override protected String getActivityName() {
		return tag;
	}

	/**
	 * A null model is ignored. If a date string fails to parse, or if dayDetails or an area is
	 * null, an exception is thrown and logged by the catch, and the screen keeps whatever was done
	 * before that point.
	 */
	@Override public void skinTestHistoryCalenderEntityCallBack(
			SkinTestHistoryCalenderEntity model) {
		if (model != null) {
			try {
				if (model.getType == 0) {
					// When data is null or empty the earlier marks stay, but populateLayout still
					// redraws the calendar.
					if (model.data != null && model.data.size() > 0) {
						ArrayList<LocalDate> localDates = new ArrayList<>();
						int i = 0;
						for (String dt : model.data) {
							Log.e(tag, "-------" + (i++) + "-----" + dt);
							localDates.add(LocalDate.parse(dt));
						}
						mCalendarView.setHasMarksDate(localDates);
					}
					mCalendarView.populateLayout();
				}
				if (history_ll.getChildCount() > 0) {
					history_ll.removeAllViews();
				}
				// One row per record, inflated without a parent and added in the order the server
				// sent them.
				for (HistoryTestDataEntity item : model.dayDetails) {
					View view = LayoutInflater.from(context).inflate(
							R.layout.history_testdata_item, null);
					TextView tv_test_title = (TextView) ButterKnife
							.findById(view, R.id.tv_test_title);
					TextView tv_test_time = (TextView) ButterKnife.findById(view,
							R.id.tv_test_time);
					TextView tv_test_colum1 = (TextView) ButterKnife.findById(
							view, R.id.tv_test_colum1);
					TextView tv_test_value1 = (TextView) ButterKnife.findById(
							view, R.id.tv_test_value1);
					TextView tv_test_colum2 = (TextView) ButterKnife.findById(
							view, R.id.tv_test_colum2);
					TextView tv_test_value2 = (TextView) ButterKnife.findById(
							view, R.id.tv_test_value2);
					TextView tv_test_colum3 = (TextView) ButterKnife.findById(
							view, R.id.tv_test_colum3);
					TextView tv_test_value3 = (TextView) ButterKnife.findById(
							view, R.id.tv_test_value3);
					// test_type 0 is a skin test. For area T or U, in either case, the title names
					// the area in upper case. E has its own fixed title, and any other area gets a
					// third one.
					if (item.test_type == 0) {
						String type = item.area;
						if (type.equalsIgnoreCase("T")
								|| type.equalsIgnoreCase("U")) {
							tv_test_title
									.setText("完成了" + type.toUpperCase() + "区测试");
						} else {
							if (type.equalsIgnoreCase("E")) {
								tv_test_title.setText("完成了眼周测试");
							} else {
								tv_test_title.setText("完成了手背测试");
							}
						}
						tv_test_colum1.setText("水分");
						tv_test_colum2.setText("油分");
						tv_test_colum3.setText("弹性");
						// Readings are rounded to whole numbers, so a water value of 47.6 shows as
						// "48%".
						tv_test_value1.setText(Math.round(item.water) + "%");
						tv_test_value2.setText(Math.round(item.oil) + "%");
						tv_test_value3.setText(Math.round(item.elasticity) + "");
					} else {
						tv_test_title.setText("完成了环境测试");
						tv_test_colum1.setText("温度");
						tv_test_colum2.setText("湿度");
						tv_test_colum3.setText("紫外线");
						tv_test_value1.setText(Math.round(item.temperature)
								+ "℃”");
						tv_test_value2.setText(Math.round(item.humidity) + "%");
						tv_test_value3.setText(item.ultraviolet);
					}
					tv_test_time.setText(item.date);
					history_ll.addView(view);
					view.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							// Only skin test rows load a detail popup, so taps on environment rows
							// do nothing.
							if (item.test_type == 0) {
								loadHistoryDetail(item);
							}
						}
					});
				}
			} catch (Exception e) {
				Log.e(tag, "------------------异常了--" + e);
			}
		}
	}
	/**
	 * The post runs on the shared executor, and its reply returns through postCallBack.
	 */
	private void loadHistoryDetail(final HistoryTestDataEntity item) {
		HttpBuilder.executorService.execute(new Runnable() {
			@Override public void run() {
				histotySkinTestDetailltPresenter.doPost(
						SkinTestHistoryDataActivity.this, item);
			}
		});
	}
	@Override protected void onDestroy() {
		// The popup exists only if a detail result has been shown.
		if (historyTestPopuWindow != null) {
			historyTestPopuWindow.destory();
		}
		super.onDestroy();
	}

	/**
	 * A null result is dropped. Anything else is wrapped in a GET_DETAIL_OK message so the handler
	 * can show it.
	 */
	@Override public void postCallBack(GetResultEntity entity) {
		if (entity != null) {
			Message m = new Message();
			m.what = GET_DETAIL_OK;
			m.obj = entity;
			handler.sendMessage(m);
		}
	}
}
