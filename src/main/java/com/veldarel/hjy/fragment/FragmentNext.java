/*
 * Lists upcoming welfare items of the NEXT_WELFARE type in a pull-to-refresh list, fetched page by
 * page through WelfareNewPresenter and appended in welfareIndex. onCreateView shows the loading
 * bar, sets up the adapter and requests page 1. Pull-down cancels the adapter's timers and reloads
 * page 1, and pull-up requests the next page. Tapping a row opens WelfareDetailsActivity when the
 * session check allows it. DetailsDataHandler takes timer ticks and credit messages, which
 * shareAddCredit posts, and newFragment caches one instance until it is destroyed.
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
import com.base.pulltorefresh.view.PullToRefreshJazzyListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.WelfarePreviewListAdapter;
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
import com.twotoasters.jazzylistview.JazzyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 即将开始的福利列表
 */
public class FragmentNext extends BaseFragment implements WelfareNewPresenter.IWelfarenNewIndexView,Pm9AddCreditPresenter.IPm9AddCreditView,BindStatusPresenter.IBindStatusView,CartListInfoPresenter.ICartListInfoData,PullToRefreshBase.OnRefreshListener2<JazzyListView> {
	
	/**
	 * Static millisecond clock shared by all instances. The handler reloads it from
	 * System.currentTimeMillis on each countdown message.
	 */
	static long nowtime = 0;
	String date = "yyyy-MM-dd HH:mm:ss";
	TextView left_time;


	public static FragmentNext newFragment =null;
	
	WelfareDetailsEntity entity;
	ArrayList<WelfareDetailsEntity> welfareDetailsEntities = new ArrayList<WelfareDetailsEntity>();
	SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
	WelfareNewPresenter welfareNewPresenter;
	@Bind(R.id.welfareDataList)
	PullToRefreshJazzyListView welfareDataList;
	JazzyListView realListView;
	/**
	 * Starts at 0, but onCreateView and pull-down set it to 1 before any request, so the first
	 * page sent is 1.
	 */
	int pageIndex = 0;
	protected boolean isEnd;
	Timer timer;
	WelfarePreviewListAdapter mAdapter;
	BindStatusPresenter bindStatusPresenter;
	@Bind(R.id.loading)
	LoadingProgressBar loading;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because onCreateView calls getDetails, which needs welfareNewPresenter.
		welfareNewPresenter=new WelfareNewPresenter(this);
		bindStatusPresenter = new BindStatusPresenter(this);
	}


	/**
	 * Cancels the timers stored in the adapter under keys "Pre_Timer_0" up to "Pre_Timer_" plus
	 * size minus one, then empties the map. It runs when the view is destroyed and before a
	 * pull-down reload.
	 */
	public void clearTimer(){
		if(mAdapter!=null&&mAdapter.schedueMap!=null){
			for (int j = 0; j< mAdapter.schedueMap.size(); j++){
				Timer timer=mAdapter.schedueMap.get("Pre_Timer_"+j);
				if (timer!=null){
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
	 * Requests the current pageIndex of the NEXT_WELFARE type on HttpBuilder.executorService.
	 * Results return through welfareIndex, which appends them.
	 */
	private void getDetails(){
		WelfareEntity model = new WelfareEntity();
		model.setAction(HttpAction.WELFARE_INDEX);
		model.setType(HttpAction.ACTIONI_TYPE.NEXT_WELFARE.getValue());
		model.setPage(pageIndex);
		HttpBuilder.executorService.execute(welfareNewPresenter.getHttpRunnable(activity,model));

	}

	@Override
	public void onPause() {
		EasyLog.e("todya onPause......");
		isEnd=false;
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearTimer();
	}

	@Override
	public void onDestroy() {
		// Clears the cache only when it holds this instance, so the next getFragmentInstance
		// builds a new fragment.
		if (newFragment == this) {
			newFragment = null;
		}
		super.onDestroy();
	}

	/**
	 * Returns the cached fragment. The name is stored in the Bundle only when a new one is
	 * created, so later names are ignored.
	 */
	public static FragmentNext getFragmentInstance(String name){
		if(newFragment==null){
			newFragment = new FragmentNext();
			Bundle args = new Bundle();
			args.putString("name", name);
			newFragment.setArguments(args);
		}
		return newFragment;
	}
	
	public static FragmentNext newInstance(String name) {
		return getFragmentInstance(name);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_welfare_next, null);
		ButterKnife.bind(this, view);
		// The list stays hidden behind the loading bar until welfareIndex handles the first
		// response.
		loading.setVisibility(View.VISIBLE);
		welfareDataList.setVisibility(View.GONE);
		realListView=welfareDataList.getRefreshableView();
		// BOTH enables pull-down and pull-up, which this fragment handles in onPullDownToRefresh
		// and onPullUpToRefresh.
		welfareDataList.setMode(PullToRefreshBase.Mode.BOTH);
		welfareDataList.setOnRefreshListener(this);
		mAdapter = new WelfarePreviewListAdapter(welfareDetailsEntities,activity);
		realListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		// Clears before requesting page 1, so a recreated view does not show earlier items twice.
		welfareDetailsEntities.clear();
		pageIndex=1;
		getDetails();

		welfareDataList.setOnItemClickListener(
				new AdapterView.OnItemClickListener(){
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Subtracts one from the clicked position to index welfareDetailsEntities,
						// so position 1 reads element 0.
						WelfareDetailsEntity entity = welfareDetailsEntities.get(position - 1);
						if (entity != null) {
							EasyLog.e("welfare id = " + entity.getId());
							//跳转详情页面
							if (!SessionBuilder.getInstance(getActivity()).isGoLogin(getActivity())) {
								Bundle bundle = new Bundle();
								bundle.putLong("welfare_id", entity.getId());
								bundle.putLong("welfare_index", 1);
								Intent intent = new Intent(getActivity(),WelfareDetailsActivity.class);
								intent.putExtras(bundle);
								getActivity().startActivity(intent);
								getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
										R.anim.activity_exit_to_left);
							}
						}
					}
				}
		);
		return view;
	}




	@OnClick(R.id.welfareHelp)
	public void welfareHelp(){
		gotoActivity(WelfareHelpActivity.class);
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<JazzyListView> refreshView) {
		// Cancels the row timers and drops the current items before reloading page 1, so the
		// refreshed page replaces the list instead of extending it.
		clearTimer();
		if(welfareDetailsEntities!=null){
			welfareDetailsEntities.clear();
		}
		pageIndex=1;
		getDetails();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<JazzyListView> refreshView) {
		// Next page. welfareIndex appends its items after the existing ones.
		pageIndex++;
		getDetails();
	}

	@Override
	protected String getFragmentName() {
		return "FragmentNext";
	}


	/**
	 * Sends an empty message, which has what 0, so the handler only updates the countdown.
	 */
	class DetailsTimerTask extends TimerTask{

		@Override
		public void run(){
			Message msg = new Message();
			handler.sendMessage(msg);
		}
	}

	private DetailsDataHandler handler = new DetailsDataHandler();

	class DetailsDataHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			try {
				// Runs only when entity and left_time are set. It picks the before-start, running
				// or ended case by comparing now with starttime and endtime, which are in seconds
				// and are multiplied by 1000 to get milliseconds.
				if (entity != null && left_time != null) {
				nowtime = System.currentTimeMillis();
				long begin_time = entity.getStarttime() * 1000l;
				long end_time = entity.getEndtime() * 1000l;

				if (nowtime < begin_time) {
					//开始之前
					nowtime +=1000;
					// nowtime was moved one second ahead just above, so with the start 10 s away
					// the label reads 00:00:09.
					String currentTime= "距离开始\t"+getLeftTime(nowtime,begin_time);
					left_time.setText(currentTime);
				} else if (nowtime >= begin_time && nowtime < end_time) {
					//开始到结束
					nowtime +=1000;
					String currentTime= "距离结束\t"+getLeftTime(nowtime,end_time);
					left_time.setText(currentTime);
				} else if (nowtime >= end_time) {
					//结束
					left_time.setText("活动已结束");
					// Once the event has ended, the timer field is cancelled if it is set, so the
					// ticks stop.
					if (timer != null) {
						timer.cancel();
					}
				}
				}

				// Only what 6 enters this branch. msg.obj must be a WelfareCodeEntity, and the
				// credit toast shows only for a positive credit.
				if (msg.what != 8729 && msg.what == 6) {
					WelfareCodeEntity model = (WelfareCodeEntity) msg.obj;

					if (model.getCredit_() > 0) {
						new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
					}
					AppToast.toastMsgCenter(TrunkApplication.ctx, "福利号领取成功!").show();
				}

				// what 36 is posted by shareAddCredit. Its BaseEntity shows a credit toast only
				// when the credit is positive.
				if (msg.what == 36) {
					BaseEntity model = (BaseEntity) msg.obj;

					if (model.getCredit_() > 0) {
						new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
					}
				}
			}catch (Exception e){
				// Any exception, such as an msg.obj of the wrong type, is printed and swallowed so
				// later messages are still handled.
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}

		/**
		 * Formats the whole-second difference as HH:MM:SS. For example, 3,724 s gives 1 h, 2 min
		 * and 4 s, so "01:02:04". Hours are not capped at 24, and Math.abs drops the sign, so a
		 * time 3,724 s in the past prints the same.
		 */
		public String getLeftTime(long now, long end_time) {
			long left_time = (end_time - now) / 1000;

			int hour_ = (int) Math.abs(left_time / 3600);
			int minute_ = (int) Math.abs(left_time % 3600 / 60);
			int sec_ = (int) Math.abs(left_time % 3600 % 60);

			// Each part is padded to two digits only when it is below 10.
			String hour = hour_ < 10 ? "0" + hour_ : "" + hour_;
			String minute = minute_ < 10 ? "0" + minute_ : "" + minute_;
			String sec = sec_ < 10 ? "0" + sec_ : "" + sec_;

			return hour + ":" + minute + ":" + sec;
		}


	}


	@Override
	public void welfareIndex(ArrayList<WelfareDetailsEntity> list) {
		try {
			if (welfareDataList != null) {
				// Stops the refresh indicator first, then swaps the loading bar for the list.
				// Exceptions are printed and the list is left as it was.
				welfareDataList.onRefreshComplete();
			}
			loading.setVisibility(View.GONE);
			welfareDataList.setVisibility(View.VISIBLE);
			for (WelfareDetailsEntity welfareDetailsEntity : list) {
				EasyLog.e("startTime = " + welfareDetailsEntity.getStarttime());
			}
			// Appends rather than replaces. Callers that need a fresh list clear
			// welfareDetailsEntities before they request page 1.
			welfareDetailsEntities.addAll(list);
			mAdapter.notifyDataSetChanged();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void shareAddCredit(BaseEntity model) {

		// Only a code accepted by isSuccess posts what 36 to the handler, which shows the credit
		// toast on the handler's thread.
		if (isSuccess(model.getCode())) {
			Message msg = new Message();
			msg.obj = model;
			msg.what = 36;
			handler.sendMessage(msg);
		}
	}



	@Override
	public void bindStatus(BindStatusEntity model) {

	}

	@Override
	public void cartListInfoEntity(CartDataInfo model) {
		// Only logs the cart info and changes nothing on screen.
		EasyLog.e(""+model.toString());
	}




}
