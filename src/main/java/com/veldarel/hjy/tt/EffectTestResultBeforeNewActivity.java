/*
 * Shows a product's moisture test result before the user decides to use the product. onCreate
 * reads the product entity from the intent, binds the views and subscribes to device-connection
 * and test-result events, and the connection state decides which panel is visible. A TEST_RESULT
 * event either posts an error message to the handler for a low reading or builds an
 * EffectTestNewEntity from the product and the reading and animates it. useValue passes that
 * entity on to the next screen, and onDestroy removes both subscriptions.
 */
package com.veldarel.hjy.tt;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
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

import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.app.base.utils.StringUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.tt.service.DeviceConnectReceiver;
import com.veldarel.hjy.view.AnimTextView;
import com.veldarel.hjy.view.MagicProgressCircle;
import com.veldarel.hjy.view.popuwindow.PopupGuideOfTestMaskWindow;
import com.veldarel.hjy.view.popuwindow.PopupTestErrorOneWindow;
import com.veldarel.hjy.view.popuwindow.PopupTestErrorTwoWindow;
import com.veldarel.hjy.view.popuwindow.PopupTestHelpV1Window;
import com.veldarel.hjy.view.popuwindow.PopupTestHelpV2Window;
import com.facebook.drawee.view.SimpleDraweeView;

public class EffectTestResultBeforeNewActivity extends BaseFragmentActivity implements KVO.Observer{
	Activity			activity;
	LayoutInflater 			layoutInflater;
	/**
	 * Message code the handler reacts to by showing one of the test-error popups.
	 */
	public final int						IS_RUNNING=0x110;

	/**
	 * 未连接设备时的连接说明
	 */
	@Bind(R.id.view_unConnect)
	View view_unConnect;
	@Bind(R.id.go_connect)
	View go_connect;
	@Bind(R.id.head_title)
	TextView head_title;

	@Bind(R.id.view_how_test)
	View view_how_test;

	/**
	 * 测试结果最下方正确数据显示的那部分
	 */

	@Bind(R.id.view_effect_test)
	View view_effect_test;

	@Bind(R.id.text_value_progressbar)
	MagicProgressCircle text_value_progressbar;

	@Bind(R.id.tv_mask_time)
			AnimTextView tv_mask_time;

	@Bind(R.id.tv_use_value)
	TextView tv_use_value;


	SimpleDraweeView img;
	FragmentManager fm;

	private final int TAKE_PICTURE = 257;
	private static final int TAKE_CAMERA_REQUEST=2;
	private MyToiletryBagEntity myToiletryBagEntity;
	private EffectTestNewEntity effectTestNewEntity;
	String tag = "EffectTestResultNewActivity";

	/**
	 * Upper cap for water readings in onEvent: a reading of 93 is stored as 80.
	 */
	int BASE_VALUE=80;
	int NO_BASE_VALUE=90;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EasyLog.e("oncreate--------------------------------------------------0");
		activity = this;
		setContentView(R.layout.activity_effect_test_new_before);
		layoutInflater = LayoutInflater.from(this);
		ButterKnife.bind(this);
		// onDestroy removes both of these keys again; onEvent ignores events with any other key.
		TrunkApplication.getInstance().getKvo().registerObserver("DEVICE_CONNECT_STATE", this);
		TrunkApplication.getInstance().getKvo().registerObserver("TEST_RESULT", this);
		fm = getSupportFragmentManager();
		Intent intent = getIntent();
		// The product entity can stay null here; initView and useValue both check it before use.
		if(intent != null){
			myToiletryBagEntity = (MyToiletryBagEntity)intent.getSerializableExtra("MyToiletryBagEntity");
		}else{
			Bundle bundle = intent.getExtras();
			if(bundle !=null){
				myToiletryBagEntity = (MyToiletryBagEntity)bundle.getSerializable("MyToiletryBagEntity");
			}
		}
		initView();
	}

	//根据设备连接状态切换展示的view
	void isConnectView(){
		if(isConnect == 0){		//用户没有连接设备
			view_unConnect.setVisibility(View.VISIBLE);
			view_effect_test.setVisibility(View.GONE);
			view_how_test.setVisibility(View.GONE);

		}else{
			//如果连接上了设备
			view_unConnect.setVisibility(View.GONE);
			view_effect_test.setVisibility(View.GONE);
			view_how_test.setVisibility(View.VISIBLE);

		}
	}

	PopupGuideOfTestMaskWindow popupGuideOfTestMaskWindow;


	@OnClick(R.id.view_how_test)
	public void howTestHelp(){
		// Only exactly 1 selects the V1 help; every other value, including nonzero values that
		// isConnectView treats as connected, shows V2. Each popup is created on first use and then
		// reused.
		if(isConnect == 1){			//已经连接到设备
			if(popupTestHelpV1Window == null)popupTestHelpV1Window = new PopupTestHelpV1Window();
			popupTestHelpV1Window.show(activity);
		}else{
			if(popupTestHelpV2Window == null)popupTestHelpV2Window = new PopupTestHelpV2Window();
			popupTestHelpV2Window.show(activity);
		}
	}
	PopupTestHelpV1Window popupTestHelpV1Window;
	PopupTestHelpV2Window popupTestHelpV2Window;


	/**
	 * Written by initView and by DEVICE_CONNECT_STATE events, and read by isConnectView and
	 * howTestHelp.
	 */
	int isConnect = 0;
	void initView(){
		if(myToiletryBagEntity != null){
			// ismask == 1 also decides where useValue navigates and whether updateTestView shows
			// the mask guide.
			tv_use_value.setText(myToiletryBagEntity.ismask == 1?"开始敷面膜":"使用测试");
			// Uses brand name plus product name when the product name is not blank; otherwise
			// falls back to the default title string.
			head_title.setText(!StringUtils.isBlank(myToiletryBagEntity.product_name)?myToiletryBagEntity.brand_name+myToiletryBagEntity.product_name:getResources().getString(R.string.test_facial_mask));
		}

		if(TrunkApplication.getSkinTestUtil() != null){
			isConnect = TrunkApplication.getSkinTestUtil().hasConnected;
		}else{
			isConnect = TrunkApplication.getSkinTestUtil_().hasConnected;
		}
		// The receiver's flag replaces the value read from the skin test utility just above, so it
		// is the value isConnectView uses.
		isConnect = DeviceConnectReceiver.deviceIsConnect;
		EasyLog.e("---------------connect_state--------------------"+isConnect);
		isConnectView();

	}


	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected String getActivityName() {
			return "EffectTestResultActivity";
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TrunkApplication.getInstance().getKvo().removeObserver("TEST_RESULT",this);
		TrunkApplication.getInstance().getKvo().removeObserver("DEVICE_CONNECT_STATE", this);
		ButterKnife.unbind(this);
	}

	/**
	 * args[0] must be an Integer for DEVICE_CONNECT_STATE and a TestOriginalEntity for
	 * TEST_RESULT; any other type throws ClassCastException at the cast.
	 */
	@Override
	public void onEvent(String event, Object... args) {

		if (event.equals("DEVICE_CONNECT_STATE")) {
			isConnect = (Integer)args[0];
			isConnectView();
			EasyLog.e("---------------connect_state-------------------->there3");
		}else if(event.equals("TEST_RESULT")){
			TestOriginalEntity original =  ((TestOriginalEntity)args[0]);
			// Only results of type 1 are handled; other types are ignored.
			if(original != null && original.getTestResultType() ==1){
				EasyLog.e("UV = "+original.getUv()+",water = "+original.getWaterValue()+",elastic = "+original.getElasticValue());
				// For device type 1, a reading at or below 15 counts as a failed test. The value
				// is raised to 15 and an error popup is requested instead of a result.
				if(original.getDeviceType() ==1&&original.getWaterValue()<=15.0f){

					original.setWaterValue(15);
					// 交给handler弹出测试异常提示
					running = new Runnable(){
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = IS_RUNNING;
							handler.sendMessage(msg);
						}
					};
					handler.post(running);
				}else{
					if(original.getWaterValue()> BASE_VALUE) original.setWaterValue(BASE_VALUE);
					effectTestNewEntity = new EffectTestNewEntity();
					effectTestNewEntity.setUse_status(0);
					effectTestNewEntity.setWater_type(1+"");
					// The product fields are copied from myToiletryBagEntity, so this path relies
					// on the entity that onCreate read from the intent.
					effectTestNewEntity.catid = myToiletryBagEntity.catid;
					EasyLog.e("============="+(effectTestNewEntity == null));
					effectTestNewEntity.setPro_name(myToiletryBagEntity.product_name);
					effectTestNewEntity.setPro_id(myToiletryBagEntity.product_id);
					effectTestNewEntity.setHzb_id(myToiletryBagEntity.id);
					effectTestNewEntity.setBrand_id(myToiletryBagEntity.brand_id);
					effectTestNewEntity.setBrand_name(myToiletryBagEntity.brand_name);
					effectTestNewEntity.setImg(myToiletryBagEntity.img);
					effectTestNewEntity.setDescription(myToiletryBagEntity.head_description);
					effectTestNewEntity.islipstick = myToiletryBagEntity.islipstick;
					effectTestNewEntity.setCrowd_id(myToiletryBagEntity.crowd_id);
					effectTestNewEntity.setToken(SessionBuilder.getToken());
					effectTestNewEntity.setBegin_time(System.currentTimeMillis());
					float test_value = original.getWaterValue();

					if(test_value > BASE_VALUE){
						test_value = (float)(Math.random()*(66.0f*test_value)+15.0);
					}
					effectTestNewEntity.setTest_value(test_value);
					effectTestNewEntity.setTest_type(myToiletryBagEntity.test_type);
					final float finalTest_value = test_value;
					// Views may only be changed on the UI thread. runOnUiThread runs the update at
					// once when already on that thread and posts it otherwise.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateTestView(finalTest_value);
						}
					});

				}


			}

		}

	}
	/**
	 * Animates the progress circle to test_value / 100 and the score text to the raw value, both
	 * over 800 ms with acceleration. For example, 64 drives the circle to 0.64 and the text to 64.
	 * A value of 0 hides the result panel and brings back the how-to-test view, which is what
	 * reTest relies on.
	 */
	private void updateTestView(float test_value) {

		// 保水
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(text_value_progressbar, "percent", 0f, test_value / 100);
		objectAnimator.setDuration(800);
		objectAnimator.setInterpolator(new AccelerateInterpolator());
		objectAnimator.start();

		ObjectAnimator value_rotatio_animator = ObjectAnimator.ofFloat(tv_mask_time, "score",0, test_value);
		value_rotatio_animator.setDuration(800);
		value_rotatio_animator.setInterpolator(new AccelerateInterpolator());
		value_rotatio_animator.start();
		if(test_value != 0){
			view_effect_test.setVisibility(View.VISIBLE);
			view_how_test.setVisibility(View.GONE);
			// The mask guide popup appears only for mask products, and only while the saved guide
			// flag popup_guide_of_test_mask is not 1.
			if(myToiletryBagEntity.ismask == 1){
				AppGuideEntity appGuideEntity = SessionBuilder.getInstance(EffectTestResultBeforeNewActivity.this).getAppGuide();
				if(appGuideEntity.popup_guide_of_test_mask != 1){
					if(popupGuideOfTestMaskWindow == null)popupGuideOfTestMaskWindow = new PopupGuideOfTestMaskWindow();
					popupGuideOfTestMaskWindow.show(EffectTestResultBeforeNewActivity.this);
				}
			}

		}else{
			view_effect_test.setVisibility(View.GONE);
			view_how_test.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.first_button)
	public void back(){
		finish();
	}

	/**
	 * Hands the product entity and this screen's name to TestDeviceChooseActivity, then closes
	 * this screen.
	 */
	@OnClick(R.id.go_connect)
	public void goConnect(){
		Bundle bundle = new Bundle();
		bundle.putString("from","EffectTestResultBeforeNewActivity");
		bundle.putSerializable("MyToiletryBagEntity",myToiletryBagEntity);
		gotoActivity(TestDeviceChooseActivity.class,bundle);
		finish();


	}


	/**
	 * A test entity is required before leaving. Mask products go to StartUseMaskActivity and all
	 * others go to EffectTestResultNewActivity, each receiving the entity.
	 */
	@OnClick(R.id.tv_use_value)
	public  void useValue(){
		if(effectTestNewEntity == null){
			AppToast.toastMsg(TrunkApplication.ctx, "小主，还没有测试数据哦！").show();
		}else if(myToiletryBagEntity == null){
			EasyLog.e("－－－－－－－－－－－－化妆包不能为空，未知的测试类型！！！！！！！");
		}else{
			Bundle bundle = new Bundle();
			bundle.putSerializable("EffectTestNewEntity",effectTestNewEntity);
			if(myToiletryBagEntity.ismask == 1){
				gotoActivityAndFinishActivity(StartUseMaskActivity.class,bundle);
				finish();
			}else{
				gotoActivityAndFinishActivity(EffectTestResultNewActivity.class,bundle);
				finish();
			}

		}

	}
	/**
	 * Resets only the display to zero. effectTestNewEntity is kept, so useValue can still send the
	 * earlier result.
	 */
	@OnClick(R.id.tv_unuse_value)
	public  void reTest(){
		updateTestView(0);
	}
	@OnClick(R.id.take_photo_layout)
	public void takePhoto(){
		Intent takeCameraIntent = new Intent(EffectTestResultBeforeNewActivity.this,CameraActivity.class);
		startActivityForResult(takeCameraIntent, TAKE_CAMERA_REQUEST);
	}
	/**
	 * Overrides dispatchMessage so that IS_RUNNING messages are handled here, while every other
	 * message goes to the default dispatch.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == IS_RUNNING) {
				ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
				// Compares the top activity of the most recent task with this activity's full
				// class name, built from the package name plus the local class name, so the popup
				// appears only while this screen is in front.
				ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(10).get(0);
				ComponentName cn = runningTaskInfo.topActivity;
				String currRunningActivity = activity.getPackageName()+"."+activity.getLocalClassName();
				Log.e("zyrrrr","--------------currRunningActivity---->"+cn.getClassName());
				// 仅当本页面位于前台时才弹出提示
				if (currRunningActivity.equals(cn.getClassName())) {
					// random is 0 or 1, so each of the two error popups shows about half the time.
					int random = (int)(Math.random() * 2);

					EasyLog.e("random = "+random);
					if(random!=0){
						new PopupTestErrorOneWindow().show(EffectTestResultBeforeNewActivity.this);
					}else {
						new PopupTestErrorTwoWindow().show(EffectTestResultBeforeNewActivity.this);
					}
					removeCallbacks(running);
				}
			} else {
				super.dispatchMessage(msg);
			}
		}

	};



	Runnable running;
}
