/*
 * Scans for Bluetooth LE skin testers, lists them, connects to the one the user taps, and once
 * connected polls it every two seconds, publishing each changed reading through the application's
 * kvo under "TEST_RESULT". Control starts in onCreate: initBle builds the BLEClient,
 * registerReceivers listens for the connection broadcasts, and init resets the screen and, two
 * seconds later, posts GIF_SHOW to handler, which runs startScanBluetoothDevice and then
 * scanLeDevice. leScanCallback fills data, the list shared with TwoDeviceListAdapter, and saves
 * new devices through ActiveAndroid. A tap calls bleClient.connect; the ACTION_CONNECTED broadcast
 * then marks the row and calls connected, whose timer drives READ_DATA. currPostion is the shared
 * index of the device in play, read by the receiver, onItemClick and SendNotifi.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.tt.mask.model.MaskTestDiaryDetailsMainActivity;
import com.veldarel.hjy.tt.service.DeviceConnectReceiver;
import com.bluetooth.util.BLEClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.TipViewManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 二代测试仪连接界面
 */
public class TwoDeviceConnectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	
	/**
	 * What handler does with each code: GIF_SHOW starts scanning, READ_DATA polls the connected
	 * tester once, SCAN_OVER ends the scan.
	 */
	private static final int GIF_SHOW = 19;
	private static final int READ_DATA = 18;
	private static final int SCAN_OVER = 17;
	
	/**
	 * Scan results are kept only if their name equals one of these two keys or is null.
	 */
	final String DEVICE_KEY = "SkinRunV2";//skinRun二代测试仪
	final String DEVICE_KEY_ = "ToyStation";
	
	@Bind(R.id.head_title)
	TextView head_title;
	@Bind(R.id.view_search)
	View view_search;
	@Bind(R.id.view_connect)
	View view_connect;
	@Bind(R.id.skintest_gif)
	SimpleDraweeView skintest_gif;
	@Bind(R.id.listView)
	ListView listView;
	
	Activity activity;
	BluetoothAdapter bluetoothAdapter = null;
	List<TwoDeviceEntity> data = new ArrayList<TwoDeviceEntity>();
	TwoDeviceListAdapter adapter;
	/**
	 * 2 * 60 * 1000 = 120000 ms; scanLeDevice(true) posts SCAN_OVER this long after the scan
	 * starts.
	 */
	private final static long SCAN_TIME =  2 * 60 * 1000;  //2分钟
	/**
	 * One reading object is reused for every callback; its last values are what the listener
	 * compares against, and the same instance is fired each time.
	 */
	TestOriginalEntity entity = new TestOriginalEntity();
	
	
	/**
	 * Index into data; init resets it to 0, and the receiver reads the device at this index only
	 * while it is below data.size().
	 */
	private int currPostion = 0; //标记当前所处列表位置

	private String tag = "TwoDeviceConnectActivity";
	/**
	 * Extras of the launching intent; its "from" value picks the screen to open after a
	 * connection, and the whole bundle is passed on to it.
	 */
	private Bundle bundle = null;
	/**
	 * Delayed-start timer; non-null means a start is pending, so init does not schedule a second
	 * one, and startScanBluetoothDevice sets it back to null.
	 */
	private Timer timmer = null;
	private Timer pollTimer = null;
	/**
	 * Set when the user accepted the enable prompt but the adapter was not on yet; the receiver
	 * starts the scan on STATE_ON and clears it.
	 */
	private boolean waitingBluetoothOn = false;
	BoradCastReceiver boradCastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_device_connect);
		
		// activity must be set before initBle and init, which hand it to BLEClient and the
		// adapter, and bind must run before init, which touches the views.
		activity = this;
		ButterKnife.bind(this);
		
		// initBle has to come before init, since init calls bleClient.isConnected.
		initBle();
		registerReceivers();
		
		init();
		bundle = getIntent().getExtras();
		
	}
	
	/**
	 * The two connection actions are plain strings matched in onReceive; the receiver is unregistered in
	 * onDestroy.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_CONNECTED");
		intentFilter.addAction("ACTION_DISCONNECTED");
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		boradCastReceiver = new BoradCastReceiver();
		registerReceiver(boradCastReceiver, intentFilter);
	}
	
	class BoradCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			EasyLog.e("--------------->"+action);
			// Adapter state changes are handled here and return early, so they never reach the
			// device-list logic below.
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				if (waitingBluetoothOn && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
					waitingBluetoothOn = false;
					startScanBluetoothDevice();
				}
				return;
			}
			// Guards the get below: a connection broadcast that arrives while the list is empty,
			// for example just after init cleared it, is ignored.
			if (currPostion < data.size()) {
				
				TwoDeviceEntity twoDeviceEntity = data.get(currPostion);
				
				if (action.equals("ACTION_CONNECTED")) {
					EasyLog.e("--------------->连接成功");
					// Publishes the current DeviceConnectReceiver.deviceIsConnect value under
					// "DEVICE_CONNECT_STATE"; the disconnect branch fires the same key.
					TrunkApplication.getInstance().getKvo().fire("DEVICE_CONNECT_STATE", DeviceConnectReceiver.deviceIsConnect);
					if (twoDeviceEntity != null) {
						twoDeviceEntity.link_state = 4;
						
						connected();
						
						// Every other row goes back to 6, so only the row at currPostion shows as
						// connected; the stored link_time is the "last connected" time that
						// getView reads back.
						for (int i = 0; i < data.size(); i++) {
							if (currPostion != i) {
								data.get(i).link_state = 6;
							}
							//更新当前连接设备的连接时间
							new Update(TwoDeviceEntity.class).set("link_time = "+System.currentTimeMillis())
							.where("token='"+SessionBuilder.getToken()+"' and device_name='"+twoDeviceEntity.device_name+"' and device_address='"+twoDeviceEntity.device_address+"'").execute();
							adapter.notifyDataSetChanged();
						}
					}
					
					// A "from" of MaskTestDiaryDetailsMainActivity or
					// EffectTestResultBeforeNewActivity opens that screen and finishes this one,
					// EffectTestResultNewActivity opens it and keeps this one, and any other or
					// missing value stays here.
					if (bundle != null) {
						String from = bundle.getString("from");
						if (from != null && from.equals("MaskTestDiaryDetailsMainActivity")) {
							gotoActivityAndFinishActivity(MaskTestDiaryDetailsMainActivity.class, bundle);
						}else if (from != null && from.equals("EffectTestResultBeforeNewActivity")) {
							gotoActivityAndFinishActivity(EffectTestResultBeforeNewActivity.class, bundle);
						}else if (from != null && from.equals("EffectTestResultNewActivity")) {
							gotoActivity(EffectTestResultNewActivity.class, bundle);
						}
					}
					
				}else if (action.equals("ACTION_DISCONNECTED")) {
					EasyLog.e("--------------->设备断开");
					// Stops polling once the link drops, and nulls the field so the next
					// connected() starts a fresh timer.
					if (pollTimer != null) {
						pollTimer.cancel();
						pollTimer = null;
					}
					TrunkApplication.getInstance().getKvo().fire("DEVICE_CONNECT_STATE", DeviceConnectReceiver.deviceIsConnect);
					if (twoDeviceEntity != null) {
						twoDeviceEntity.link_state = 6;
						adapter.notifyDataSetChanged();
					}
				}
			}
			
		}
	}
	
	BLEClient bleClient;
	private void initBle() {
		bleClient = new BLEClient(activity, new BLEClient.onRecvListener() {
			
			@Override
			public void onUpUV_Temp_Humidity(float fUV, float fTemP, int nHumidity) {
				// A humidity of 0 counts as no reading, and an event fires only when a value
				// differs from the last one; e.g. two identical reports in a row fire once. This
				// group is tagged result type 2, the moisture group below type 1.
				if (nHumidity != 0 
						&& (entity.getHumidity() != nHumidity
						|| fTemP != entity.getTemperature()
						|| fUV != entity.getUv())) {
					entity.setTemperature(fTemP);
					entity.setHumidity(nHumidity);
					entity.setUv(fUV);
					entity.setDeviceType(2);
					entity.setTestResultType(2);
					TrunkApplication.getInstance().getKvo().fire("TEST_RESULT", entity);
				}
			}
			
			@Override
			public void onUpMiost_Oil_Soft(float fMiost, float fOil, float fSoft) {
				// Same rule for the moisture, oil and elasticity group, with a moisture value of 0
				// skipped.
				if (fMiost != 0 && (entity.getWaterValue() != fMiost
						|| fOil != entity.getOilValue()
						|| fSoft != entity.getElasticValue())) {
					entity.setWaterValue(fMiost);
					entity.setOilValue(fOil);
					entity.setElasticValue(fSoft);
					entity.setDeviceType(2);
					entity.setTestResultType(1);
					TrunkApplication.getInstance().getKvo().fire("TEST_RESULT", entity);
				}
			}
			
			@Override
			public void onRecvRawdata(UUID uuid, byte[] data) {
			}
		});

	}


	/**
	 * Resets the screen to a fresh search, from onCreate and from research: it drops a pending
	 * scan stop, disconnects, stops any scan, shows the searching view, empties the list and
	 * schedules a scan start two seconds later.
	 */
	private void init(){
		
		if (handler != null && scanTimmer != null) {
			handler.removeCallbacks(scanTimmer);
		}
		
		currPostion = 0;
		
		if (bleClient.isConnected()) {
			bleClient.close();
		}
		
		// Stops a scan left from an earlier round, so only the one started later by
		// startScanBluetoothDevice runs.
		scanLeDevice(false);
		
		head_title.setText(getResources().getString(R.string.two_device_connect_txt));
		
		view_search.setVisibility(View.VISIBLE);
		view_connect.setVisibility(View.GONE);
		
		DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res:///"+R.drawable.skin_face_test_running)).build();
		skintest_gif.setController(draweeController);
		
		if (bluetoothAdapter == null) {
			//获取蓝牙适配器  
			final BluetoothManager bM = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			// 通过BluetoothManager获取蓝牙适配器  
	        bluetoothAdapter = bM.getAdapter();
		}
        
        // The adapter is created once and wraps data itself, so the clear below and the adds in
        // leScanCallback show after notifyDataSetChanged.
        if (adapter == null) {
        	adapter = new TwoDeviceListAdapter(activity, data);
        	listView.setAdapter(adapter);
        	listView.setOnItemClickListener(this);
		}
		
        if (adapter != null && data.size() > 0) {
        	data.clear();
        	adapter.notifyDataSetChanged();
		}
        
        if (timmer == null) {
        	//延迟两秒启动蓝牙扫描
        	timmer = new Timer();
        	// The TimerTask runs on the timer's own thread, so it only posts GIF_SHOW, and the
        	// scan is started from handler.
        	timmer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = GIF_SHOW;
					handler.sendMessage(msg);
				}
			}, 2000);
		}
	}
	
	
	private void startScanBluetoothDevice(){
    	
		timmer = null;
		
    	// Without an adapter the method only shows a toast and no scan starts.
    	if (bluetoothAdapter == null) {
    		AppToast.toastMsgCenter(TrunkApplication.ctx,"您的设备不具备蓝牙功能，不能使用二代测试仪").show();
		}else if (!bluetoothAdapter.isEnabled()) {
			// The decline button re-runs this method, so the prompt shows again; accepting waits
			// for Bluetooth to report on before scanning.
			final NiftyDialogBuilder dia = DialogBuilder.twoBtnDialogBuilder(activity, "您的蓝牙没有打开，无法搜索连接二代设备，请允许为您打开蓝牙");
			dia.setButton1Click(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dia.dismiss();
					Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					activity.startActivity(enableIntent);
					// If enable() has already taken effect the scan starts at once; otherwise the
					// STATE_ON broadcast starts it through waitingBluetoothOn.
					bluetoothAdapter.enable();
					if (bluetoothAdapter.isEnabled()) {
						startScanBluetoothDevice();
					} else {
						waitingBluetoothOn = true;
					}
				}
			});
			dia.setButton2Click(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dia.dismiss();
					AppToast.toastMsg(TrunkApplication.ctx,"您必须要打开蓝牙才能搜索到二代设备！").show();
					startScanBluetoothDevice();
				}
			});
			dia.show();
		}else {
			scanLeDevice(true);
		}
    }
	
	/**
	 * 开始或者停止搜索蓝牙设备
	 * @param isEnable
	 */
	private void scanLeDevice(final boolean isEnable){
		if (bluetoothAdapter != null) {
			if (isEnable) {
				//规定时间后停止蓝牙扫描
				scanTimmer = new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = SCAN_OVER;
						handler.sendMessage(msg);
					}
				};
				handler.postDelayed(scanTimmer, SCAN_TIME);
		    	bluetoothAdapter.startLeScan(leScanCallback);
			}else {
				bluetoothAdapter.stopLeScan(leScanCallback);
			}
		}
	}
	
	
	BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
			// The result is handled on the UI thread because it changes data and the list adapter.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (device != null) {
						String name = device.getName();
						String address = device.getAddress();
						// Null names pass this test; the blank check then lists them under
						// DEVICE_KEY_, so several unnamed testers are told apart only by address.
						if (name == null || name.equals(DEVICE_KEY) || name.equals(DEVICE_KEY_)) {//skinRun
							if (StringUtils.isBlank(name)) {
								name = DEVICE_KEY_;
							}
							EasyLog.e("找到测试仪设备----------"+"name-->"+name+"--address-->"+address+"--rssi-->"+rssi);
							// Devices are matched on name plus address, so repeated adverts from
							// one tester add one row only.
							boolean flag = false;
							for (TwoDeviceEntity item : data) {
								if (item.device_name.equals(name) && item.device_address.equals(address)) {
									flag = true;
								}
							}
							
							if (!flag) {
								TwoDeviceEntity entity = new TwoDeviceEntity();
								entity.token = SessionBuilder.getToken();
								entity.device_name = name;
								entity.device_address = address;
								entity.link_state = 6;
								
								// The first device found gets a full 5. Later ones get a random
								// value: 3 to 6 when rssi is above -100, else 1 to 4; e.g. rssi
								// -70 with a random 0.5 gives 0.5*3+3 = 4.5.
								if (data.size() == 0) {
									entity.signal_value = 5;
								}else {
									double num ;
									
									
									if (rssi > -100) {
										//信号大于-100 就随机生成3~6的信号值
										num = Math.random() * 3 + 3;
									}else {
										//信号不大于-100 就随机生成1.00~4.00的信号值
										num =Math.random()*3 + 1;
									}
									EasyLog.e("随机数----------------->"+num);
									
									float n = (float) num;
									EasyLog.e("随机数转换后----------------->"+n);
									entity.signal_value = n;
								}
								
								data.add(entity);
								adapter.notifyDataSetChanged();
								// The first device found swaps the searching view for the device
								// list.
								view_search.setVisibility(View.GONE);
								view_connect.setVisibility(View.VISIBLE);
								
								// Devices are stored once per token, name and address; a row saved
								// earlier is left as it is.
								TwoDeviceEntity twoDeviceEntity = new Select().from(TwoDeviceEntity.class)
										.where("token='"+SessionBuilder.getToken()+"' and device_name='"+name+"' and device_address='"+address+"'").executeSingle();
								
								if (twoDeviceEntity == null) {
									//将设备保存
									entity.save();
									TwoDeviceEntity obj = new Select().from(TwoDeviceEntity.class)
											.where("token='"+SessionBuilder.getToken()+"' and device_name='"+name+"' and device_address='"+address+"'").executeSingle();
									EasyLog.e("保存成功-----------------"+"name-->"+obj.device_name+"--address-->"+obj.device_address);
								}
								
								// Set after save, so it changes only the in-memory entry, not the
								// stored row.
								entity.link_time = System.currentTimeMillis();
							}
						}
					}
				}
			});
			
			
		}
	};
	
	
	class TwoDeviceListAdapter extends AppBaseAdapter<TwoDeviceEntity>{
		
		public TwoDeviceListAdapter(Activity activity,
				List<TwoDeviceEntity> dataList) {
			super(activity, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (true) {
				convertView = layoutInflater.inflate(R.layout.two_device_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			
			TwoDeviceEntity entity = getItem(position);

			// Rows whose link_state is 4 are drawn in the selected state.
			holder.bg_view.setSelected(entity.link_state == 4);
			holder.divider.setSelected(entity.link_state == 4 ? true : false);
			
			// The label is the 1-based list position, not the device name: row 0 shows
			// "SKINRUN－1".
			holder.tv_devicename.setText("SKINRUN－"+(position+1));
			
			String text = "未连接过";
			
			// The "last connected" text comes from the stored row's link_time; no row or a time of
			// 0 keeps the default text, and a connected row shows "已连接" either way.
			TwoDeviceEntity twoDeviceEntity = new Select().from(TwoDeviceEntity.class)
					.where("token='"+SessionBuilder.getToken()+"' and device_name='"+entity.device_name+"' and device_address='"+entity.device_address+"'").executeSingle();
			if (twoDeviceEntity != null) {
				EasyLog.e("上次连接时间------------------>"+twoDeviceEntity.link_time);
				if (twoDeviceEntity.link_time > 0) {
					text = "上次连接时间："+format.format(new Date(twoDeviceEntity.link_time));
				}
			}
			
			holder.tv_deviceconnect_state.setText(entity.link_state == 4 ? "已连接" : text);
			
			// The rating is shown on a 5-star bar.
			holder.rb_sign_value.setMax(5);
			holder.rb_sign_value.setNumStars(5);
			holder.rb_sign_value.setRating(entity.signal_value);
			
			return convertView;
		}

		
		class Holder{
			View bg_view;
			View divider;
			TextView tv_devicename;
			TextView tv_deviceconnect_state;
			RatingBar rb_sign_value;
			
			Holder(View view){
				bg_view = ButterKnife.findById(view, R.id.bg_view);
				divider = ButterKnife.findById(view, R.id.divider);
				tv_devicename = (TextView) ButterKnife.findById(view, R.id.tv_devicename);
				tv_deviceconnect_state = (TextView) ButterKnife.findById(view, R.id.tv_deviceconnect_state);
				rb_sign_value = (RatingBar) ButterKnife.findById(view, R.id.rb_sign_value);
			}
			
		}
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
		TwoDeviceEntity twoDeviceEntity = data.get(position);
		
		int state = twoDeviceEntity.link_state;
		
		scanLeDevice(false);
		
		if (state == 6) {//可以连接
			
			// After init currPostion is 0, so the first tap checks the first row, which starts in
			// state 6.
			if (data.get(currPostion).link_state != 6) {
				final NiftyDialogBuilder dialogBuilder = DialogBuilder.twoBtnDialogBuilder(activity, "当前已有二代测试仪处于连接状态，是否先断开连接？");
				dialogBuilder.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bleClient.isConnected()) {
							bleClient.close();
						}
						dialogBuilder.dismiss();
					}
				});
				
				dialogBuilder.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				});
				
				dialogBuilder.show();
			}else {
				currPostion = position;
				
				twoDeviceEntity.link_state = 3;
				EasyLog.e("currConnecting------------->"+twoDeviceEntity.device_address);
				bleClient.connect(twoDeviceEntity.device_address);
				
			}
			
		}else if (state == 4) {//已连接
			if (bleClient.isConnected()) {
				bleClient.close();
			}
			currPostion = position;
		}else if (state == 3) {// 正在连接
			AppToast.toastMsgCenter(TrunkApplication.ctx, "正在连接肌肤测试仪，请稍后...").show();
			currPostion = position;
		}
		
	}
	
	
	/**
	 * Runs on ACTION_CONNECTED: it stops scanning, turns on the BLEClient features and replaces
	 * any old poll timer with a daemon timer that posts READ_DATA every 2000 ms, starting 2000 ms
	 * from now.
	 */
	private void connected() {
		
		scanLeDevice(false);
    	
		bleClient.enableAccelerometer();
        bleClient.enableButtons();
        bleClient.enableTXPower();
        
        //skinrun二代
        if (pollTimer != null) {
        	pollTimer.cancel();
        }
        Timer timer = new Timer(true);
        pollTimer = timer;
        //定时开启数据请求
        timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = READ_DATA;
				handler.sendMessage(message);
			}
		}, 2000, 2000);
        
    }
    
    /**
     * Posts a system notification with the fixed id 1, so a new one replaces the previous one, and
     * slides an in-app tip with the same text onto this screen. The notification opens
     * SkinTestActivity_ only while the device at currPostion is in state 4. Any exception is
     * swallowed.
     */
    private void SendNotifi(String content) {
		try {
			
			int notificationId = 001;
			String eventTitle = "肌肤测试提示";
			String eventLocation = content;
			Intent viewIntent = null;
			if (data.get(currPostion).link_state == 4) {
				viewIntent = new Intent(TrunkApplication.ctx, SkinTestActivity_.class);
			}else {
				viewIntent = new Intent();
			}
			
			PendingIntent pIntent = PendingIntent.getActivity(TrunkApplication.ctx, 0, viewIntent, 0);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(TrunkApplication.ctx).setSmallIcon(R.drawable.app_icon).setContentTitle(eventTitle)
					.setContentText(eventLocation).setContentIntent(pIntent);

			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(TrunkApplication.ctx);
			// Builds the notification and issues it.
			notificationManager.notify(notificationId, notificationBuilder.build());

			if (activity != null) {
				RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.device_connect_state_notify_layout,null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				contentView.setPadding(0, 0, 0, 0);
				contentView.setLayoutParams(params);
				TextView tv = (TextView) contentView.findViewById(R.id.content);
				tv.setText(content);
				TipViewManager.show(activity, contentView,90, Effects.slideOnTop, 3000, 3000);

			}
		} catch (Exception e) {

		}
	}
    

	/**
	 * Created with the no-argument constructor during field setup, so it runs on the activity's
	 * main thread, and both timers post here to get back to it.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case READ_DATA:
				/** skinrun二代测试仪 */
				if (bleClient != null) {
					bleClient.readDataOutput();
				}
				
				break;
			case SCAN_OVER:
				// SCAN_OVER ends the scan and drops the stop callback, since it has already run.
				bluetoothAdapter.stopLeScan(leScanCallback);
				handler.removeCallbacks(scanTimmer);
				break;
			case GIF_SHOW:
				startScanBluetoothDevice();
				break;
			}
		}
	};
	Runnable scanTimmer = null;
    
	@Override
	protected void onDestroy() {
		// Tear-down removes everything that could start or end a scan later: the start timer, a
		// queued GIF_SHOW, the pending stop and the scan itself; the receiver goes last.
		super.onDestroy();
		if (timmer != null) {
			timmer.cancel();
			timmer = null;
		}
		handler.removeMessages(GIF_SHOW);
		if (scanTimmer != null) {
			handler.removeCallbacks(scanTimmer);
		}
		scanLeDevice(false);
		if (boradCastReceiver != null) {
			unregisterReceiver(boradCastReceiver);
		}
	}
	
	@OnClick(R.id.view_research)
	public void research(){
		init();
	}
	
	@OnClick(R.id.first_button)
	public void back(){
		finish();
	}
	
	@Override
	protected String getActivityName() {
		return tag;
	}

}
