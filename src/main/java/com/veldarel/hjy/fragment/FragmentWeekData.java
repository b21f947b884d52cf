/*
 * Shows a seven-day training chart. On resume, and once when the view is built, a TRAIN_DATA
 * request goes through SkinTrainWeekDataPresenter on HttpBuilder's executor, and the presenter
 * hands the list back to skinTrainWeekDataEntity. That callback fills up to seven day labels and
 * sets each day's bar by its top padding. It then shows the data panel only if some day's value is
 * above zero; otherwise it shows the empty panel, which has a buy-device link. The presenter is
 * created in onCreateView, so every request depends on the view having been built first.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.SkinTrainWeekDataPresenter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.SkinTrainWeekData;
import com.veldarel.hjy.tt.PurchaseDeviceNewActivity;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

public class FragmentWeekData extends BaseFragment implements SkinTrainWeekDataPresenter.ISkinTrainWeekDataData, View.OnClickListener{
	public static FragmentWeekData newFragment;
	SkinTrainWeekDataPresenter skinTrainWeekDataPresenter;
	/**
	 * After a non-empty reply exactly one of these two panels is visible; a null or empty reply
	 * leaves both as the layout set them.
	 */
	private View ll_has_weekdata,ll_no_weekdata;
	/**
	 * Bar containers for days one to seven; skinTrainWeekDataEntity sets the top padding of each
	 * from that day's value.
	 */
	private View layout_1,layout_2,layout_3,layout_4,layout_5,layout_6,layout_7;
	private TextView day_1,day_2,day_3,day_4,day_5,day_6,day_7;

	private View tv_buy_devices;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		// Refreshes the week data on every resume; this uses skinTrainWeekDataPresenter, which
		// only exists once onCreateView has run.
		getWeekDataList();
		super.onResume();
	}

	public static FragmentWeekData getFragmentInstance(String name){
		if(null == newFragment){
			newFragment = new FragmentWeekData();
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			newFragment.setArguments(bundle);
		}
		return new FragmentWeekData();
	}
	public static FragmentWeekData newInstance(String name){
		return getFragmentInstance(name);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int ContentViewId = R.layout.skintrainentity_my_plan_guid_week_data;
		View view = inflater.inflate(ContentViewId, container, false);
		ButterKnife.bind(this, view);
		// Created before getWeekDataList below, which asks it for the request runnable; this
		// fragment receives the reply.
		skinTrainWeekDataPresenter = new SkinTrainWeekDataPresenter(this);

		layout_1 = ButterKnife.findById(view, R.id.layout_1);
		layout_2 = ButterKnife.findById(view, R.id.layout_2);
		layout_3 = ButterKnife.findById(view, R.id.layout_3);
		layout_4 = ButterKnife.findById(view, R.id.layout_4);
		layout_5 = ButterKnife.findById(view, R.id.layout_5);
		layout_6 = ButterKnife.findById(view, R.id.layout_6);
		layout_7 = ButterKnife.findById(view, R.id.layout_7);

		day_1 = (TextView) ButterKnife.findById(view, R.id.day_1);
		day_2 = (TextView) ButterKnife.findById(view, R.id.day_2);
		day_3 = (TextView) ButterKnife.findById(view, R.id.day_3);
		day_4= (TextView) ButterKnife.findById(view, R.id.day_4);
		day_5 = (TextView) ButterKnife.findById(view, R.id.day_5);
		day_6 = (TextView) ButterKnife.findById(view, R.id.day_6);
		day_7 = (TextView) ButterKnife.findById(view, R.id.day_7);

		ll_has_weekdata = ButterKnife.findById(view, R.id.ll_has_weekdata);
		ll_no_weekdata = ButterKnife.findById(view, R.id.ll_no_weekdata);
		tv_buy_devices = ButterKnife.findById(view,R.id.tv_buy_devices);
		tv_buy_devices.setOnClickListener(this);

		getWeekDataList();

		// The inflate call above passes false for attaching, so this removal only acts if the view
		// already has a parent.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
			    parent.removeView(view);
			}
		}
		return view;
	}
	
	/**
	 * Builds a fresh SkinTrainWeekData with only its action set and runs the presenter's runnable
	 * on HttpBuilder's executor; getActivity() is passed as context, and the reply comes back
	 * through skinTrainWeekDataEntity.
	 */
	private void getWeekDataList(){
		SkinTrainWeekData model = new SkinTrainWeekData();
		model.setAction(HttpAction.TRAIN_DATA);
		HttpBuilder.executorService.execute(skinTrainWeekDataPresenter.getHttpRunnable(getActivity(), model));
	}
	
	@Override
	protected String getFragmentName() {
		return FragmentWeekData.class.getSimpleName();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Entries map to days by list position, index 0 to day_1 through index 6 to day_7; entries
	 * past the seventh are still logged and checked for a positive value but drawn nowhere.
	 */
	@Override
	public void skinTrainWeekDataEntity(ArrayList<SkinTrainWeekData> model) {
		Boolean isData = false;
		if(null != model && model.size() > 0){
			// Shown at once here, then settled after the loop by isData.
			ll_has_weekdata.setVisibility(View.VISIBLE);
			ll_no_weekdata.setVisibility(View.GONE);
			for (int i = 0; i < model.size(); i++) {
				SkinTrainWeekData entity = model.get(i);
				// The full bar scale is 135 dp in pixels; at a density of 2 that is 270 px.
				int HEIGHT_TOTAL = DensityUtil.dip2px(TrunkApplication.ctx, 135);
				// The value is read as a percent of the full scale, and dividing by 100f keeps the
				// fraction before rounding: value 40 on 270 px gives round(108.0) = 108 px of top
				// padding.
				int height = Math.round(HEIGHT_TOTAL * entity.getValue() / 100f);
				EasyLog.e(getFragmentName() + "===========" + height + " \t " + entity.getValue());
				if(i == 0){
					day_1.setText("" + entity.getData());
					// Bottom padding is a fixed 10 px for every day.
					layout_1.setPadding(0, height, 0, 10);
				}else if(i == 1){
					day_2.setText("" + entity.getData());
					layout_2.setPadding(0, height, 0, 10);
				}else if(i == 2){
					day_3.setText("" + entity.getData());
					layout_3.setPadding(0, height, 0, 10);
				}else if(i == 3){
					day_4.setText("" + entity.getData());
					layout_4.setPadding(0, height, 0, 10);
				}else if(i == 4){
					day_5.setText("" + entity.getData());
					layout_5.setPadding(0, height, 0, 10);
				}else if(i == 5){
					day_6.setText("" + entity.getData());
					layout_6.setPadding(0, height, 0, 10);
				}else if(i == 6){
					day_7.setText("" + entity.getData());
					layout_7.setPadding(0, height, 0, 10);
				}
				// isData turns true at the first entry with a value above zero and then stays
				// true.
				if(entity.getValue() > 0 && !isData){
					isData = true;
				}
			}
			if(isData){//本周有大于0的数值才显示数据
				ll_has_weekdata.setVisibility(View.VISIBLE);
				ll_no_weekdata.setVisibility(View.GONE);
			}else{
				ll_has_weekdata.setVisibility(View.GONE);
				ll_no_weekdata.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The buy-device link is the only view that registers this listener.
		switch (view.getId()) {
			case R.id.tv_buy_devices:
				gotoActivity(PurchaseDeviceNewActivity.class);
			    break;
		}
	}
}
