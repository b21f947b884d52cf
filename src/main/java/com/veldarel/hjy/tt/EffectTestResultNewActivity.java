/*
 * Runs a cosmetic effect test. The pre-use entry from the intent is row 0 of a list, and each
 * device reading from the KVO "TEST_RESULT" event becomes a new row. onEvent clamps and converts a
 * reading and posts it to the handler, which labels it by elapsed minutes against the server's
 * text_minutes table, appends it and animates the circle. loadDetail's request returns through
 * getEffectTestStartEntityCallBack, which stores model and starts a one-shot alert timer, while a
 * one-second timer refreshes the elapsed time. Confirming the end uploads all rows as JSON and, on
 * success, clears local records and opens the diary details screen.
 */
package com.veldarel.hjy.tt;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.TimeUtils;
import com.app.http.service.presenter.GetEffectTestStartEntityPresenter;
import com.app.http.service.presenter.NewUploadEffectTestDataPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.EffectTestNewAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.EffectTestStartEntity;
import com.veldarel.hjy.entitiy.NewEffectTestCallBackEntity;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.entitiy.TextMinutesEntity;
import com.veldarel.hjy.entitiy.UploadEffectTestDataEntity;
import com.veldarel.hjy.entitiy.UploadEffectTestRecordEntity;
import com.veldarel.hjy.tt.mask.model.MaskTestDiaryDetailsEffectEndActivity;
import com.veldarel.hjy.tt.service.DeviceConnectReceiver;
import com.veldarel.hjy.view.AnimTextView;
import com.veldarel.hjy.view.MagicProgressCircle;
import com.veldarel.hjy.view.popuwindow.PopupEffectTestEndWindow;
import com.veldarel.hjy.view.popuwindow.PopupEffectTestTimerWindow;
import com.veldarel.hjy.view.popuwindow.PopupEffectTestUpEndWindow;
import com.veldarel.hjy.view.popuwindow.PopupTestErrorOneWindow;
import com.veldarel.hjy.view.popuwindow.PopupTestErrorTwoWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 效果测试界面-新版
 * 
 */
public class EffectTestResultNewActivity extends BaseFragmentActivity implements KVO.Observer, NewUploadEffectTestDataPresenter.IUploadEffectTestData,GetEffectTestStartEntityPresenter.IGetEffectTestStartEntity{
	String tag = EffectTestResultNewActivity.class.getSimpleName();
	@Bind(R.id.data_listview)
	PullToRefreshListView data_listview;
	@Bind(R.id.view_connect)
	View view_connect;
	@Bind(R.id.view_unConnect)
	View view_unConnect;
	@Bind(R.id.go_connect)
	View go_connect;// 前往链接设备
	@Bind(R.id.head_title)
	TextView head_title;// 面膜标题
	@Bind(R.id.end_test)
	View end_test;// 结束测试
	@Bind(R.id.text_value_progressbar)
	MagicProgressCircle text_value_progressbar;// 测试百分比大圆圈
	@Bind(R.id.tv_mask_time)
	AnimTextView tv_mask_time;// 百分比上的数字
	@Bind(R.id.tv_time)
	TextView tv_time;//测试时长

	SimpleDraweeView img;
	EffectTestNewAdapter effectTestNewEntityAdapter;
	EffectTestNewEntity initEffectTestEntity;
	PopupEffectTestEndWindow popupEffectTestEndWindow;
	PopupEffectTestUpEndWindow popupEffectTestUpEndWindow;
	/** 定时弹窗 */
	PopupEffectTestTimerWindow popupEffectTestTimerWindow;
	LayoutInflater layoutInflater;
	FragmentManager fm;
	GetEffectTestStartEntityPresenter getEffectTestStartEntityPresenter;
	private EffectTestStartEntity model;

	/**
	 * Message codes for the handler: a new reading, the one-shot alert and the one-second clock
	 * tick.
	 */
	private static final int EFFECT_TEST_VALUE = 17;

	private static final int RUN_TIMMER = 258;
	private static final int ALERT_TImMER=18;
	private Timer run_timer;
	private Timer alert_timer;
	/**
	 * Upper bound for water and test values; larger readings are capped or replaced in onEvent.
	 */
	int BASE_VALUE = 80;
	int NO_BASE_VALUE = 90;
	NewUploadEffectTestDataPresenter uploadEffectTestDataPresenter = new NewUploadEffectTestDataPresenter(
			EffectTestResultNewActivity.this);
	/**
	 * True from onCreate until onDestroy; onEvent applies connection-state changes only while it
	 * is set.
	 */
	public static boolean isCreate;
	Activity activity;

	public static final int FROM_HEAD = 0;
	public static final int FROM_TEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
		activity = this;
		setContentView(R.layout.activity_effect_test_new);
		layoutInflater = LayoutInflater.from(this);
		ButterKnife.bind(this);
		getEffectTestStartEntityPresenter=new GetEffectTestStartEntityPresenter(this);
		TrunkApplication.getInstance().getKvo().registerObserver("DEVICE_CONNECT_STATE", this);
		TrunkApplication.getInstance().getKvo().registerObserver("TEST_RESULT", this);
		fm = this.getSupportFragmentManager();
		popupEffectTestUpEndWindow = new PopupEffectTestUpEndWindow();
		initView();

	}

	/**
	 * 0 means no device: the test area and end button are hidden and the connect prompt is shown.
	 * Any other value shows the test area.
	 */
	void isConnectView(int isConnect) {
		if (isConnect == 0) {
			view_connect.setVisibility(View.GONE);
			end_test.setVisibility(View.GONE);
			view_unConnect.setVisibility(View.VISIBLE);
		} else {
			view_connect.setVisibility(View.VISIBLE);
			end_test.setVisibility(View.VISIBLE);
			view_unConnect.setVisibility(View.GONE);
		}
	}

	/**
	 * Index 0 always holds the pre-use entry from the intent, and later entries are readings
	 * appended by the handler, so a size under 2 means nothing has been measured yet.
	 */
	List<EffectTestNewEntity> effectTestNewEntities = new ArrayList<EffectTestNewEntity>();

	void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			initEffectTestEntity = (EffectTestNewEntity) bundle.getSerializable("EffectTestNewEntity");
		if(initEffectTestEntity==null){
			AppToast.toastMsg(TrunkApplication.ctx, "未进行妆品使用前测试！").show();
			finish();
			return;
		}
		// The request starts before the entry is added; its callback replaces index 0 with set(0,
		// ...), so the entry must be in the list by the time the reply arrives.
		loadDetail();
		effectTestNewEntities.add(initEffectTestEntity);
		head_title.setText((initEffectTestEntity != null && !StringUtils.isBlank(initEffectTestEntity.getPro_name())) ? initEffectTestEntity.getBrand_name() + initEffectTestEntity.getPro_name() : getResources().getString(R.string.test_facial_mask));
		// 是否连接仪器
		int connect_state;
		if (TrunkApplication.getSkinTestUtil() != null)
			connect_state = TrunkApplication.getSkinTestUtil().hasConnected;
		else
			connect_state = TrunkApplication.getSkinTestUtil_().hasConnected;
		connect_state = DeviceConnectReceiver.deviceIsConnect;
		EasyLog.e("---------------connect_state--------------------" + connect_state);
		isConnectView(connect_state);

		// Pull-to-refresh is disabled; the list is only a display of the collected rows.
		data_listview.setMode(PullToRefreshBase.Mode.DISABLED);
		effectTestNewEntityAdapter = new EffectTestNewAdapter(this, effectTestNewEntities);
		data_listview.setAdapter(effectTestNewEntityAdapter);
		effectTestNewEntityAdapter.notifyDataSetChanged();
		// Shows the pre-use value on the circle before any reading arrives.
		updateTestView(initEffectTestEntity.getTest_value());

		// Ticks every 1000 ms from now on; each tick posts RUN_TIMMER so the elapsed-time text is
		// updated on the handler's thread.
		run_timer = new Timer();
		run_timer.schedule(new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = RUN_TIMMER;
				handler.sendMessage(message);
			}
		}, 0, 1000);
		
		if(effectTestNewEntities.size()<2){//如果测试开始的数据集的size<2，即还没测有数据就退出，直接做退出的功能
			// The selected state of end_test acts as a flag: while set, back and the back key
			// close the screen directly instead of asking to end the test.
			end_test.setSelected(true);
		}
	}
	
	/**
	 * 获得测试类型明细
	 */
	private void loadDetail() {
		// Without a network the screen closes, because later readings need the server's test-type
		// data.
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
			finish();
			return;
		}
		EffectTestStartEntity model = new EffectTestStartEntity();
		model.setAction(HttpAction.GET_TEST_TYPE);
		model.catid=initEffectTestEntity.catid;
		// Runs on the shared executor; the result comes back in getEffectTestStartEntityCallBack.
		HttpBuilder.executorService.execute(getEffectTestStartEntityPresenter.getHttpRunnable(activity, model));

	}
	@Override
	protected String getActivityName() {
		return "EffectTestResultActivity";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isCreate = false;
		// The list is nulled so that getEffectTestStartEntityCallBack and the handler can detect a
		// destroyed screen.
		if (effectTestNewEntities != null) {
			effectTestNewEntities.clear();
			effectTestNewEntities = null;
		}
		TrunkApplication.getInstance().getKvo().removeObserver("TEST_RESULT", this);
		TrunkApplication.getInstance().getKvo().removeObserver("DEVICE_CONNECT_STATE", this);
		ButterKnife.unbind(this);
		if (null != alert_timer) {
			alert_timer.cancel();
			alert_timer=null;
		}
		if (null != run_timer) {
			run_timer.cancel();
			run_timer=null;
		}
		// Timers are cancelled before the handler is dropped, so no scheduled task is left to post
		// to it.
		handler=null;
	}

	@Override
	public void onEvent(String type, Object... obj) {// 设备连接状态
		if (type.equals("DEVICE_CONNECT_STATE")) {
			if (isCreate) {
				// obj[0] must be an Integer connection state, passed straight to isConnectView.
				isConnectView((Integer) obj[0]);
				EasyLog.e("---------------connect_state-------------------->there3");
			}
		} else if (type.equals("TEST_RESULT")) {// 监听滴数
			TestOriginalEntity model = (TestOriginalEntity) obj[0];
			if(model==null){
				return;
			}
			// Only result type 1 is processed; other types are ignored.
			if (model.getTestResultType() == 1) {
				EasyLog.e("UV = " + model.getUv() +",water = " + model.getWaterValue() + ",elastic = " + model.getElasticValue());
				// A device type 1 reading at or below 15 is rejected. The value is set to 15 and
				// no row is added; (int)(Math.random()*2) is 0 or 1, so 1 shows error popup one
				// and 0 shows error popup two.
				if (model.getDeviceType() == 1 && model.getWaterValue()<=15) {
					model.setWaterValue(15);
					int ran = (int) (Math.random() * 2);
					EasyLog.e("random = "+ran);
					if(ran != 0){
						new PopupTestErrorOneWindow().show(this);
					}else{
						new PopupTestErrorTwoWindow().show(this);
					}
				}else{
					if(model.getWaterValue()>BASE_VALUE){
						model.setWaterValue(BASE_VALUE);
					}
					EffectTestNewEntity entity = new EffectTestNewEntity();	
					// Size 1 means only the pre-use entry exists, so this is the first measured
					// reading and gets use status 1; later readings get 2.
					if (effectTestNewEntities.size() == 1) {
						entity.setUse_status(1);
					} else {
						entity.setUse_status(2);
					}
					EasyLog.e("============="+(entity == null));
					entity.setPro_name(initEffectTestEntity.getPro_name());
					entity.setHzb_id(initEffectTestEntity.getHzb_id());
					entity.setBrand_id(initEffectTestEntity.getBrand_id());
					entity.setBrand_name(initEffectTestEntity.getBrand_name());
					entity.setImg(initEffectTestEntity.getImg());
					entity.setDescription(initEffectTestEntity.getDescription());
					entity.islipstick=initEffectTestEntity.islipstick;
					entity.setToken(SessionBuilder.getToken());
					// The reading's timestamp drives the handler's minute labelling and the
					// upload's test_time.
					entity.setBegin_time(System.currentTimeMillis());
					// Uses this.model from getEffectTestStartEntityCallBack once set. The first measured
					// reading uses the raw water value. Later readings use meiosis − water when
					// meiosis > 0 (e.g. 60 − 40 = 20), otherwise water − minuend when minuend > 0
					// (e.g. 50 − 30 = 20), otherwise the raw value.
					float value=0;
					if (effectTestNewEntities.size()>1&&this.model!=null){
						if(this.model.meiosis>0){
							value=this.model.meiosis-model.getWaterValue();
						}else if(this.model.minuend>0){
							value=model.getWaterValue()-this.model.minuend;
						}else{
							value=model.getWaterValue();
						}
					}else{
						value=model.getWaterValue();
					}
				
					// A result above 80 is replaced by a random value in [15, 80), since
					// Math.random()*(80−15)+15 ranges from 15 up to just under 80. A result below
					// 15 becomes 15.01.
					if(value>BASE_VALUE){
						value = (float) (Math.random() * (BASE_VALUE - 15) + 15.0);
					}
					if(value<15){
						value=(float) 15.01;
					}
					entity.setTest_value(value);
				
					EasyLog.e("send message ..........");
					EasyLog.e("myToiletryBagEntity.islipstick"+initEffectTestEntity.islipstick);
					Message message = new Message();
					message.what = EFFECT_TEST_VALUE;
					message.obj = entity;
					// The handler was created while the activity was constructed, so list and view
					// changes happen on that thread's looper.
					handler.sendMessage(message);
				}
			}
		}
	}
	/**
	 * Milliseconds per minute, used to convert the server's minute values.
	 */
	private static final long UNIT=60000;
	Handler handler = new Handler() {
		// dispatchMessage is overridden, so every message goes through this try block; any
		// exception, such as a missing text_minutes list, is logged with its stack trace instead
		// of propagating.
		public void dispatchMessage(Message msg) {
			try{
			switch (msg.what) {
			case EFFECT_TEST_VALUE:// 测试回调
				Log.e("Erreor", "---------------------408");
				if (effectTestNewEntities == null)
					effectTestNewEntities = new ArrayList<EffectTestNewEntity>();
				Log.e("Erreor", "---------------------412");
				EffectTestNewEntity entity = (EffectTestNewEntity) msg.obj;
				Log.e("Erreor", "---------------------422");
				// Elapsed time is measured from the pre-use entry's begin time. Each non-last
				// interval matches [time_i, time_i+1) minutes and the last matches anything at or
				// after its start. With times 0, 10 and 30, a reading at 15 min (900000 ms) falls
				// in [600000, 1800000) and takes the second entry's water type and name. When
				// several entries match, the last one wins; when none match, the fields stay
				// unset.
				if (entity.getUse_status() != 0&&effectTestNewEntities.size()>0&&model!=null) {//初始状态
					long time=entity.getBegin_time() - effectTestNewEntities.get(0).getBegin_time();
					ArrayList<TextMinutesEntity> data= model.text_minutes;
					for (int i=0;i<data.size();i++) {
						if(i==data.size()-1){//最后元素
							TextMinutesEntity textMinutesEntity=data.get(data.size()-1);
							if(time>=textMinutesEntity.time*UNIT){
								entity.water_type = textMinutesEntity.water_type;
								entity.value_status = textMinutesEntity.water_type;
								entity.water_type_name=textMinutesEntity.name;
							}
						}else{
							TextMinutesEntity textMinutesEntity=data.get(i);
							TextMinutesEntity textMinutesEntity_2=data.get(i+1);
							if(time>=textMinutesEntity.time*UNIT&&time<textMinutesEntity_2.time*UNIT){
								entity.water_type = textMinutesEntity.water_type;
								entity.value_status = textMinutesEntity.water_type;
								entity.water_type_name=textMinutesEntity.name;
							}
						}
					}
				}
				Log.e("Erreor", "---------------------439");
				effectTestNewEntities.add(entity);
				effectTestNewEntityAdapter.notifyDataSetChanged();
				// Selecting position size, one past the last index, scrolls the list to its end.
				data_listview.getRefreshableView().setSelection(effectTestNewEntities.size());
				// Always true after the add, so once a reading arrives, leaving the screen asks
				// for confirmation.
				if (effectTestNewEntities.size() >= 1) {
					end_test.setSelected(false);
				}
				updateTestView(entity.getTest_value());
				break;
			case ALERT_TImMER://定时弹窗
				// The popup appears only if the top activity of the first running task is this
				// class, compared by package name plus local class name; otherwise the alert is
				// dropped and is not shown later.
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
				List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(10);  

				ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);  

				ComponentName currRunningActivity = runningTaskInfo.topActivity;  

				String thisClassName =  activity.getPackageName()+"."+activity.getLocalClassName();  
				Log.e("zyrrrr", "--------------currRunningActivity---->"+currRunningActivity.getClassName());
				if(thisClassName.equals(currRunningActivity.getClassName())){
					if(popupEffectTestTimerWindow==null){
						popupEffectTestTimerWindow=new PopupEffectTestTimerWindow();
					}
					// Uses model.alert_content; this message is only scheduled after model has
					// been set.
					popupEffectTestTimerWindow.show(activity, model.alert_content);
				}
				break;
			case RUN_TIMMER:
				// Elapsed text is computed from the pre-use entry's begin time to now.
				tv_time.setText(TimeUtils.getLeftTime(initEffectTestEntity.getBegin_time(),System.currentTimeMillis()));
				break;
			}
			}catch(Exception e){
				 ByteArrayOutputStream out = new ByteArrayOutputStream();  
				    PrintStream pout = new PrintStream(out);  
				    e.printStackTrace(pout);  
				    String ret = new String(out.toByteArray());  
				Log.e("Erreor","参数异常"+(e  instanceof  IllegalArgumentException)+"详情:"+ret);
			}
		}
	};

	/***
	 * 更新测试界面
	 **/
	private void updateTestView(float lastValue) {
		// ObjectAnimator sets the circle's "percent" property from 0 to value/100 over 800 ms, for
		// example 42.5 → 0.425, while the number text animates "score" from 0 to 42.5.
		ObjectAnimator putInCircle = ObjectAnimator.ofFloat(text_value_progressbar, "percent", 0.0f, lastValue / 100);
		putInCircle.setDuration(800);
		putInCircle.setInterpolator(new AccelerateInterpolator());
		putInCircle.start();

		ObjectAnimator putInText = ObjectAnimator.ofFloat(tv_mask_time, "score", 0.0f, lastValue);
		putInText.setDuration(800);
		putInText.setInterpolator(new AccelerateInterpolator());
		putInText.start();

	}

	@OnClick(R.id.first_button)
	public void back() {
		// Selected end_test means no readings, so the screen simply closes; otherwise the end-test
		// confirmation is shown.
		if(end_test.isSelected()){
			finish();
		}else{
			endTest();
		}
		
	}
	
	

	@Override
	public void onBackPressed() {
		if(end_test.isSelected()){
			finish();
		}else{
			// Returning before super keeps the activity open while the confirmation popup is
			// showing.
			endTest();
			return;
		}
		super.onBackPressed();
	}



	/***
	 * 前往连接设备
	 **/
	@OnClick(R.id.go_connect)
	public void goConnect() {
		Bundle bundle = new Bundle();
		bundle.putString("from", "EffectTestResultNewActivity");
		bundle.putSerializable("EffectTestNewEntity", initEffectTestEntity);
		// The pre-use entry and a "from" marker go to the device chooser, and this screen closes,
		// ending its timers.
		gotoActivity(TestDeviceChooseActivity.class, bundle);
		finish();
	}

	/***
	 * 结束测试
	 **/
	@OnClick(R.id.end_test)
	public void endTest() {
		// One popup instance is created lazily and reused. Only "sure" starts the upload, and both
		// buttons dismiss the popup.
		if (popupEffectTestEndWindow == null) {
			popupEffectTestEndWindow = new PopupEffectTestEndWindow();
		}
		popupEffectTestEndWindow.show(this, new PopupEffectTestEndWindow.IEffectEnd() {

			@Override
			public void sure() {
				upLoadEffectTestData();
				popupEffectTestEndWindow.dismiss();
			}

			@Override
			public void cancel() {
				popupEffectTestEndWindow.dismiss();
			}
		});
	}

	/**
	 * 上传测试数据
	 */
	private void upLoadEffectTestData() {
		// Checks run in order: network, then list present, then at least one measured reading
		// after the pre-use entry, then a known pre-use entry. Only when all pass is the loading
		// dialog shown.
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
		}else if(effectTestNewEntities==null){
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.effect_test_tips_no_record).show();
		}else if(effectTestNewEntities!=null&&effectTestNewEntities.size()<2){
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.effect_test_tips_no_record).show();
		}else if(initEffectTestEntity==null){
			EasyLog.e("------------------------------使用前数据未知！！！！！！");
		}  else {
			loadingDialog(getResources().getString(R.string.effect_test_tips_uploading));
			ArrayList<UploadEffectTestRecordEntity> list_tr = new ArrayList<UploadEffectTestRecordEntity>();
			float element=0;
			List<EffectTestNewEntity> temp_list = effectTestNewEntities;
			for(EffectTestNewEntity  en:temp_list){
				Log.e(tag, "---id--"+en.getId()+"---use_status--"+en.getUse_status()+"---hid--"+en.getHzb_id()+"----url-----"+en.getImg_url());
			}
			for (int i = 0; i < temp_list.size(); i++) {
				EffectTestNewEntity effectTestEntity = temp_list.get(i);
				// element tracks the maximum test value over all rows and is sent as max_water.
				if(element<=effectTestEntity.getTest_value()){
					element=effectTestEntity.getTest_value();
				}
				UploadEffectTestRecordEntity model = new UploadEffectTestRecordEntity();
				// test_time is in whole seconds after the first row; a row 95500 ms later gives
				// 95500/1000 = 95 through long division.
				if (i == 0)
					model.setTest_time("0");
				else
					model.setTest_time("" + (effectTestEntity.getBegin_time() - temp_list.get(0).getBegin_time()) / 1000);
				model.setWater(effectTestEntity.getTest_value());
				model.setWater_type(effectTestEntity.water_type);
				if(!StringUtils.isBlank(effectTestEntity.getImg_url())){
					model.setImg_path(effectTestEntity.getImg_url());
					}else{
						model.setImg_path("");
					}
				model.setContent(StringUtils.formatString(effectTestEntity.getImg_description()));
				list_tr.add(model);
			}

			StringBuffer strJson = new StringBuffer("");
			Gson gson = new Gson();
			// The records travel as one JSON array string in the record field.
			strJson.append(gson.toJson(list_tr));

			UploadEffectTestDataEntity uploadEffectTestDataEntity = new UploadEffectTestDataEntity();
			uploadEffectTestDataEntity.setAction(HttpAction.UPLOAD);
			uploadEffectTestDataEntity.setBag_id(initEffectTestEntity.getHzb_id());
			uploadEffectTestDataEntity.setMax_water(element);
			uploadEffectTestDataEntity.crowd_id=initEffectTestEntity.getCrowd_id();
			uploadEffectTestDataEntity.test_type=initEffectTestEntity.getTest_type();
			uploadEffectTestDataEntity.setTest_count(effectTestNewEntities.size());
			// begin_time is sent in seconds, while end_time below is the raw millisecond clock.
			uploadEffectTestDataEntity.setBegin_time(effectTestNewEntities.get(0).getBegin_time() / 1000);
			uploadEffectTestDataEntity.setRecord(strJson.toString());
			uploadEffectTestDataEntity.end_time=System.currentTimeMillis();
			String hurl=initEffectTestEntity.getHead_img_url();
			// The post image is the head image URL when present, otherwise the product image.
			if(!StringUtils.isBlank(hurl)){
				uploadEffectTestDataEntity.post_img=hurl;
			}else{
				uploadEffectTestDataEntity.post_img=initEffectTestEntity.getImg();
			}
			uploadEffectTestDataEntity.post_content=StringUtils.formatString(initEffectTestEntity.getDescription());
			// The result returns in uploadEffectTestDataCallBack.
			HttpBuilder.executorService.execute(uploadEffectTestDataPresenter.getHttpRunnable(TrunkApplication.ctx, uploadEffectTestDataEntity));
		}
	}

	@Override
	public void uploadEffectTestDataCallBack(final NewEffectTestCallBackEntity entity) {
		try {
			if (isSuccess(entity.getCode())) {
				// On success both the application's stored record and every EffectTestNewEntity
				// row in the local database are deleted before moving on.
				TrunkApplication.getInstance().deleteEffectTestRecord();
				new Delete().from(EffectTestNewEntity.class).execute();//删除数据库
				
				// Non-blank server text is shown with the money value in a popup, and navigation
				// waits for its button; otherwise a toast is shown and navigation is immediate.
				// Both paths pass the result id and the pre-use entry.
				if (!StringUtils.isBlank(entity.text)) {
					popupEffectTestUpEndWindow.show(activity, new PopupEffectTestUpEndWindow.IKnow() {
						@Override
						public void sure() {
							popupEffectTestUpEndWindow.dismiss();
							Bundle bundle = new Bundle();
							bundle.putLong("id", entity.id);
							bundle.putSerializable("EffectTestNewEntity", initEffectTestEntity);
							gotoActivityAndFinishActivity(MaskTestDiaryDetailsEffectEndActivity.class,bundle);
						}
					}, entity.text, entity.money);
				} else {
					AppToast.toastMsg(TrunkApplication.ctx, "上传成功！").show();
					Bundle bundle = new Bundle();
					bundle.putLong("id", entity.id);
					bundle.putSerializable("EffectTestNewEntity", initEffectTestEntity);
					gotoActivityAndFinishActivity(MaskTestDiaryDetailsEffectEndActivity.class,bundle);
				}

			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.effect_test_tips_upload_failed).show();
			}
		} catch (Exception e) {
		} finally {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

	}

	@OnClick(R.id.first_button)
	public void backBtn() {
		// Runs after back() on the same first_button click: with readings it opens the end-test
		// confirmation, otherwise it finishes.
		if(effectTestNewEntities.size()>1){
			endTest();
		}else{
			finish();
		}
		
		
	}

	public void preview() {
		// Opens the preview only when the session reports a test in progress; otherwise it shows a
		// toast and stays.
		EffectTestNewEntity temp_entity = SessionBuilder.getInstance(TrunkApplication.ctx).isEffectTesting();
		if (initEffectTestEntity != null) {
			if (temp_entity == null) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "小主，您还没有测试数据呢，请先开始测试吧～").show();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("MyToiletryBagEntity", initEffectTestEntity);
			gotoActivity(EffectTestPreviewActivity.class, bundle);
		}
	}

	@OnClick(R.id.take_photo_layout)
	public void takePhoto(){//拍照
		Intent intent=new Intent(this, CameraActivity.class);
		startActivityForResult(intent, TAKE_PICTURE);
	
	}

	/**
	 * Request code passed to CameraActivity by takePhoto.
	 */
	private static final int TAKE_PICTURE=257;


	@Override
	public void getEffectTestStartEntityCallBack(EffectTestStartEntity model) {
		// A null list means onDestroy already ran, so the late reply is ignored.
		if (effectTestNewEntities == null) {
			return;
		}
	
		if (model != null) {
			if (isSuccess(model.getCode())) {
				// Stored model supplies meiosis and minuend to onEvent, text_minutes and
				// alert_content to the handler.
				this.model=model;
				ArrayList<TextMinutesEntity> data= model.text_minutes;
				if(data!=null&&data.size()>0){
					// The pre-use entry takes the first interval's label.
					TextMinutesEntity textMinutesEntity_t=data.get(0);
					initEffectTestEntity.water_type_name=textMinutesEntity_t.name;
					initEffectTestEntity.water_type=textMinutesEntity_t.water_type;
					initEffectTestEntity.value_status=textMinutesEntity_t.water_type;
				}
				effectTestNewEntities.set(0,initEffectTestEntity);
				// One-shot alert after alert_time minutes; for example 5 gives 5 × 60000 = 300000
				// ms. It is cancelled in onDestroy.
				alert_timer = new Timer();
				alert_timer.schedule(new TimerTask() {
					public void run() {
						Message message = new Message();
						message.what = ALERT_TImMER;
						handler.sendMessage(message);
					}
				}, model.alert_time*UNIT);
			} else {
				// A failed reply or a null reply closes the screen, since readings cannot be
				// labelled without this data.
				AppToast.toastMsg(TrunkApplication.ctx, "" + model.getMessage()).show();
				finish();
			}
		} else {
			AppToast.toastMsg(TrunkApplication.ctx, "服务器异常!").show();
			finish();
		}
	
		
	}


}
