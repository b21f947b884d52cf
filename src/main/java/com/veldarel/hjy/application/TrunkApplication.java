/*
 * Android application object that prepares shared app state at startup and owns a floating
 * countdown overlay. onCreate stores the instance in the static ctx and measures the screen. It
 * then registers a device broadcast receiver, initialises the ActiveAndroid database and adds
 * missing effect_result_info columns. After that it installs the Umeng push handler and image
 * loaders, seeds empty lookup tables from bundled files, and loads region and motto JSON from
 * assets into static collections. The overlay, a FloatView_ added to the WindowManager, shows
 * either a ten-hour effect-test countdown or a mask timer and opens an activity when tapped. exit
 * tears all of this down and kills the process.
 */
package com.veldarel.hjy.application;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Configuration;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.app.base.facedemo.FaceConversionUtil;
import com.app.base.inits.AppBaseUtil;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.PushNumUtil;
import com.app.base.utils.ReadLocalFile;
import com.app.base.utils.TimeUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.MaskTimeBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AppGuidePagerEntity;
import com.veldarel.hjy.entitiy.EffectCreateEntity;
import com.veldarel.hjy.entitiy.EffectTestEntity;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.HandCommentEntity;
import com.veldarel.hjy.entitiy.HumidityEntity;
import com.veldarel.hjy.entitiy.IndustryStandardEntity;
import com.veldarel.hjy.entitiy.MaskTimeEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.entitiy.NewIndustryStandardEntity;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.entitiy.PushEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.veldarel.hjy.entitiy.SkinCommentEntity;
import com.veldarel.hjy.entitiy.SkinTypeEntity;
import com.veldarel.hjy.entitiy.TemperatureEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;
import com.veldarel.hjy.entitiy.UserDefaultAddressInfo;
import com.veldarel.hjy.entitiy.UvEntity;
import com.veldarel.hjy.entitiy.VideoPauseInfo;
import com.veldarel.hjy.entitiy.WeatherEntity;
import com.veldarel.hjy.entitiy.WelfareBuyCarEntity;
import com.veldarel.hjy.entitiy.WriteExperienceRecord;
import com.veldarel.hjy.tt.EffectTestResultActivity;
import com.veldarel.hjy.tt.MaskTestDialogActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.StartUseMaskActivity;
import com.veldarel.hjy.tt.TwoDeviceEntity;
import com.veldarel.hjy.tt.service.DeviceConnectReceiver;
import com.veldarel.hjy.view.FloatView_;
import com.bluetooth.util.SkinTestUtil;
import com.bluetooth.util.SkinTestUtil_;
import com.bzh.mysimplefresco.lib.ImagePipelineConfigUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pcmdecoder.lib.AudioProcess;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrunkApplication extends MultiDexApplication implements KVO.Observer {

	private static final String TAG = "TrunkApplication";
	public static final String ENCODING ="UTF-8";

	/**
	 * Single layout-params object handed out by getMywmParams; createView configures it and the
	 * drag handler mutates its x and y, so every updateViewLayout call reuses this same instance.
	 */
	private WindowManager.LayoutParams wmParam = new WindowManager.LayoutParams();
    public static HashMap<String,Object> maps=new HashMap<String, Object>();
	public static int isSign=0;
	/**
	 * Filled by initMottoData from the "motto" asset; entries are appended, so each extra call
	 * adds the same items again.
	 */
	public static ArrayList<VideoPauseInfo> videoPauseInfos=new ArrayList<VideoPauseInfo>();
	public static String DEVICE_ID="";
	/**
	 * Region name to code, with mProvinceMap_ as the reverse code to name map, both built by
	 * initBaseData from the "regions" asset; exit clears both and sets them to null.
	 */
	public static Map<String, String> mProvinceMap = new HashMap<String, String>();
	public static Map<String, String> mProvinceMap_ = new HashMap<String, String>();

	/**
	 * Filled by addActivity; exit and exitUnusedActivity set it to null, after which addActivity
	 * silently ignores new activities and getAllActivities returns null.
	 */
	public List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * Assigned first thing in onCreate and cleared in exit; getInstance, getScreenWidthAndHeight
	 * and the SkinTestUtil getters all read it, so they only work between those two points.
	 */
	public static TrunkApplication ctx;
	private KVO kvo = new KVO();
	/**应用的Image Cache**/
	private HashMap<String, SoftReference<Bitmap>> cacheMap = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Created lazily by getInsProcess; exit stops it and sets it to null, so a later getInsProcess
	 * call builds a fresh one.
	 */
	private static AudioProcess audioProcess;
	/**
	 * Registered in onCreate and unregistered in exit.
	 */
	DeviceConnectReceiver deviceConnectReceiver;

	/**
	 * "mask" when maskFloatViewShow opened the overlay, null after floatViewShow; a tap on the
	 * overlay opens StartUseMaskActivity for "mask" and EffectTestResultActivity otherwise.
	 */
	private String floatViewType;

	/**
	 * Set once in onCreate; createView sizes and places the overlay from its x (width) value, so
	 * the overlay cannot be built before onCreate runs.
	 */
	public static Point screenSize;

	public WindowManager.LayoutParams getMywmParams() {
		return wmParam;
	}

	public KVO getKvo() {
		return kvo;
	}

	public static TrunkApplication getInstance() {
		return ctx;
	}

	/**
	 * Returns one shared AudioProcess, creating it on first use.
	 */
	public static AudioProcess getInsProcess() {
		if (audioProcess==null) {
			audioProcess = new AudioProcess();
			Log.e(TAG, "audioProcess = " + audioProcess);
		}
		return audioProcess;
	}

	/**
	 * Reads the window service through ctx, which is why onCreate assigns ctx before calling this.
	 */
	private Point getScreenWidthAndHeight() {
		WindowManager manage = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manage.getDefaultDisplay();
		return DensityUtil.getDisplaySize(display);
	}


	@Override
	public void onCreate() {
		super.onCreate();
		ctx = this;
		screenSize=getScreenWidthAndHeight();
		/**init database and data**/
		try {
			EasyLog.e("application init.......");
			registerDeviceConnectReceiver();
			initTrunkDatabases();
			// 为effect_result_info表补充缺少的列
			if (ActiveAndroid.getDatabase().getVersion()>=1) {
				Set<String> columnNames = new HashSet<String>();
				Select select = new Select();
				// Runs a full select on the EffectTestNewEntity table only to read its column
				// names from the cursor; the names are available even when the table has no rows.
				Cursor cursor=Cache.openDatabase().rawQuery(select.from(EffectTestNewEntity.class).toSql(), null);
				String []col=cursor.getColumnNames();
				for (String string : col) {
					EasyLog.e("column name ["+string+"]");
					columnNames.add(string);
				}
				cursor.close();

				EasyLog.e("beging time = "+System.currentTimeMillis());
				// Each array entry is a column name; any name not already present is added as a
				// VARCHAR column. With entries "a","b" and an existing column "a", only "ALTER
				// TABLE effect_result_info ADD COLUMN b VARCHAR;" runs.
				String []sqls=getResources().getStringArray(R.array.effect_result_info);
				for (String sql : sqls) {
					if (!columnNames.contains(sql)) {
						SQLiteUtils.execSql("ALTER TABLE effect_result_info ADD COLUMN "+sql+" VARCHAR;");
					}
				}
				EasyLog.e("end time = "+System.currentTimeMillis());
			}
			EasyLog.e("database version = " + ActiveAndroid.getDatabase().getVersion());
		}catch (SQLiteException e) {
			EasyLog.e("=================================Exception=======================================");
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		handlerUMCustomMessage();

		// This object's own onEvent is empty, so the registration adds no behaviour here; the push
		// handler fires GET_PUSH_NUM through the same kvo instance.
		getKvo().registerObserver("GET_PUSH_NUM", this);

		initImageLoader(this);

		initUmeng();

		String device_token = UmengRegistrar.getRegistrationId(this);
		android.util.Log.e(TAG, "==========Device Token:" + device_token);

		// Queries ActiveAndroid tables, so it must run after initTrunkDatabases has initialised
		// the database.
		initLocalDataBase();
		initBaseData();
		// 初始化表情数据源
		FaceConversionUtil.getInstace().getFileText(this);
		initMottoData();
		//  启用Facebook-fresco
		Fresco.initialize(this, ImagePipelineConfigUtils.getDefaultImagePipelineConfig(this));
	}
	/**
	 * Listens for the system headset-plug broadcast and two plain action strings,
	 * "ACTION_CONNECTED" and "ACTION_DISCONNECTED"; exit unregisters the receiver.
	 */
	private void registerDeviceConnectReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction("ACTION_CONNECTED");
		filter.addAction("ACTION_DISCONNECTED");
		deviceConnectReceiver=new DeviceConnectReceiver();
		registerReceiver(deviceConnectReceiver, filter);
	}

	//初始化悬浮
	public static FloatView_ myFV;
	WindowManager wm;
	WindowManager.LayoutParams wmParams;
	public FloatView_ initFloatView() {
		if (myFV == null)
			createView();
		return myFV;
	}

	/**
	 * Builds the overlay as a square a fifth of the screen width, near the right edge. With width
	 * 1080: size 216x216, x = 1080 - 216 = 864, y = 216 (y is also derived from the width).
	 * TYPE_TOAST with FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL lets touches outside the view
	 * reach the windows beneath it.
	 */
	private void createView() {
		if(myFV==null){
			myFV = new FloatView_(getApplicationContext());
			wm = (WindowManager) getApplicationContext().getSystemService("window");
			wmParams = getMywmParams();
			wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			wmParams.format = PixelFormat.RGBA_8888;
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
			wmParams.x = TrunkApplication.screenSize.x-TrunkApplication.screenSize.x/5;
			wmParams.y = TrunkApplication.screenSize.x/5;
			// 设置悬浮窗口长宽数据
			wmParams.width = TrunkApplication.screenSize.x/5;
			wmParams.height = TrunkApplication.screenSize.x/5;
			myFV.setOnTouchListener(new View.OnTouchListener() {
				// lastx/lasty hold the raw pointer position at ACTION_DOWN and paramx/paramy the
				// window position at that moment; later moves are measured against both.
				int lastx, lasty, paramx, paramy;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lastx = (int) event.getRawX();
						lasty = (int) event.getRawY();
						paramx = wmParams.x;
						paramy = wmParams.y;
						break;
					case MotionEvent.ACTION_UP:
						int cx = Math.abs((int) event.getRawX() - lastx);
						int cy = Math.abs((int) event.getRawY() - lasty);
						// A release counts as a tap only when the pointer moved at most 5 px on
						// both axes, so any drag just moves the view.
						if (cx <= 5 && cy <= 5) {
							Intent intent=null;
							// Tap routing depends on floatViewType set by the method that showed
							// the overlay.
							if("mask".equals(floatViewType)){
									intent=new Intent(ctx, StartUseMaskActivity.class);
							}else{
									intent = new Intent(ctx, EffectTestResultActivity.class);
									// When an effect test session exists, its product fields are
									// copied into a MyToiletryBagEntity extra for the result
									// screen; with no session the result activity starts without
									// that extra.
									EffectTestNewEntity effectTestNewEntity = SessionBuilder.getInstance(ctx).isEffectTesting();
									EasyLog.e("effectTestNewEntity = "+effectTestNewEntity);
									if (effectTestNewEntity != null) {
										MyToiletryBagEntity myToiletryBagEntity = new MyToiletryBagEntity();
										myToiletryBagEntity.img = effectTestNewEntity.getImg();
										myToiletryBagEntity.product_id = effectTestNewEntity.getPro_id();
										myToiletryBagEntity.id = effectTestNewEntity.getHzb_id();
										myToiletryBagEntity.product_name = effectTestNewEntity.getPro_name();
										myToiletryBagEntity.brand_id = effectTestNewEntity.getBrand_id();
										myToiletryBagEntity.brand_name = effectTestNewEntity.getBrand_name();
										myToiletryBagEntity.head_description = effectTestNewEntity.getDescription();
										myToiletryBagEntity.islipstick=effectTestNewEntity.islipstick;
										Log.e("Erreor", "----------取：" + effectTestNewEntity.getDescription());
										intent.putExtra("MyToiletryBagEntity", myToiletryBagEntity);
									}
							}
							if(intent!=null){
								// Dismissing first sets myFV to null, so the layout update below
								// is skipped after a tap.
								floatViewDismiss();
								// FLAG_ACTIVITY_NEW_TASK is required because the activity is
								// started from the application context rather than from an
								// Activity.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
							}

						}
						if (myFV != null) {
							wm.updateViewLayout(myFV, wmParams);
						}
						break;
					case MotionEvent.ACTION_MOVE:
						// New position = position at down + pointer offset since down, so the view
						// tracks the finger without drift. Down at (500,300) with x=864,y=216,
						// then move to (480,350) gives x=844, y=266.
						int dx = (int) event.getRawX() - lastx;
						int dy = (int) event.getRawY() - lasty;
						wmParams.x = paramx + dx;
						wmParams.y = paramy + dy;
						// 更新悬浮球控件位置
						wm.updateViewLayout(myFV, wmParams);
						break;
					}
					return true;
				}
			});
			wm.addView(myFV, wmParams);
		}
	}

	/**
	 * Removes the overlay, then deletes every EffectTestNewEntity row on HttpBuilder's executor
	 * rather than on the calling thread.
	 */
	public void deleteEffectTestRecord(){
		floatViewDismiss();
		HttpBuilder.executorService.execute(new Runnable() {
			@Override
			public void run() {
				new Delete().from(EffectTestNewEntity.class).execute();
			}
		});

	}

	/**
	 * time is the test start in epoch milliseconds; the countdown ends ten hours (36,000,000 ms)
	 * after it. On each update the text shows TimeUtils.getLeftTime(time, now). Once now passes
	 * time + 36,000,000 the record is deleted, the overlay removed and the listener detached.
	 * Example: started 9 hours ago, so the text still shows the remaining time.
	 */
	public void floatViewShow(final long time){
		floatViewType=null;
		if(myFV==null){
			myFV=initFloatView();
		}
		final TextView tv = myFV.getTv();

		// The animator runs for the full ten hours and serves only as a frame tick; its animated
		// value is never used to set the text.
		ObjectAnimator anim = ObjectAnimator.ofInt(tv, "test", 0, 10 * 3600).setDuration(10 * 3600 * 1000);
		anim.start();
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator animation) {
				int progress = (Integer) animation.getAnimatedValue();
				long end_time=10 * 3600 * 1000+time;
				long currTime=System.currentTimeMillis();
				if(currTime<end_time){
					SimpleDateFormat simple=new SimpleDateFormat("HH:mm:ss");
					Date date=new Date(currTime);
					tv.setText(""+ TimeUtils.getLeftTime(time, currTime));
					if(myFV!=null){myFV.setTv(tv);}
				}else{
					TrunkApplication.getInstance().deleteEffectTestRecord();
					floatViewDismiss();
					animation.removeAllUpdateListeners();
				}
			}
		});
	}

	/**
	 * endTime is compared in epoch seconds. If a saved mask timer is still running, the overlay
	 * counts down the remaining seconds and type is stored for tap routing. Example: endTime = now
	 * + 600 s gives totalTime 600 and a 600,000 ms animator. With no timer or an expired one, all
	 * EffectTestNewEntity rows are deleted on the calling thread instead.
	 */
	public void maskFloatViewShow(String type){
		final MaskTimeEntity maskTimeEntity = MaskTimeBuilder.getInstance(ctx).getMaskTimeBuilder();
		if(maskTimeEntity!=null && (System.currentTimeMillis()/1000)<maskTimeEntity.endTime){
			try {
				floatViewType=type;
				if(myFV==null){myFV=initFloatView();}
				final TextView tv = myFV.getTv();
				int totalTime = (int) (maskTimeEntity.endTime - System.currentTimeMillis()/1000);
				ObjectAnimator anim = ObjectAnimator.ofInt(tv, "test", 0, totalTime).setDuration(totalTime * 1000);
				anim.start();
				anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate (final ValueAnimator animation){
						long currTime = System.currentTimeMillis()/1000;
						if (currTime < maskTimeEntity.endTime) {
							long chaTime = maskTimeEntity.endTime - currTime;
							EasyLog.e("------------chaTime------------->"+chaTime);
							tv.setText("" + TimeUtils.getLeftTime(chaTime));
							if (myFV != null) {
								myFV.setTv(tv);
							}
						} else {
							// Listeners are removed before anything else so the expiry branch runs
							// only once.
							animation.removeAllUpdateListeners();
							// The dialog opens only if the overlay is still attached; if it was
							// already dismissed, for example by a tap, expiry only cleans up.
							if (myFV != null) {
								Intent intent = new Intent(ctx, MaskTestDialogActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
							}
							floatViewDismiss();
						}
					}
				});
			}catch (Exception e){
				EasyLog.e("面膜悬浮窗异常------------->"+e.toString());
			}
		}else{
			new Delete().from(EffectTestNewEntity.class).execute();
		}
	}

	/**
	 * Any exception from removeView, such as wm still unset or the view not attached, is
	 * swallowed, and myFV keeps its value in that case.
	 */
	public void floatViewDismiss() {
		try {
			wm.removeView(myFV);
			myFV=null;
		} catch (Exception e) {
		}

	}

	@Override
	protected void attachBaseContext(Context base) {
		MultiDex.install(this);
		super.attachBaseContext(base);
	}

	/**
	 * Custom push payloads are JSON carrying integer keys myMsgCount and myTestMsgCount; a missing
	 * key throws JSONException, which is logged, and nothing is fired. Processing is posted to the
	 * main looper, so saving counts and firing GET_PUSH_NUM happen on the main thread.
	 */
	private void handlerUMCustomMessage(){
		PushAgent mPushAgent = PushAgent.getInstance(ctx);
		UmengMessageHandler messageHandler = new UmengMessageHandler(){
			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				new Handler(TrunkApplication.this.getMainLooper()).post(new Runnable(){
					@Override
					public void run() {
						String json=msg.custom;
						try {
							JSONObject jsonObject=new JSONObject(json);
							int myMessage=jsonObject.getInt("myMsgCount");
							int myTestMessage=jsonObject.getInt("myTestMsgCount");
							PushEntity pushEntity=null;
							String Token = SessionBuilder.getToken();
							// With an open session, incoming counts add to a stored positive count
							// or replace one that is zero or less. Stored 3 plus pushed 2 gives 5;
							// stored 0 plus pushed 2 gives 2. Without a session pushEntity stays
							// null and null is fired.
							if(SessionBuilder.getInstance(TrunkApplication.this).isSessionOpen()){
								// Token + "" turns a null token into the string "null", which then
								// serves as the lookup and save key.
								pushEntity=PushNumUtil.get(Token+"");
								if(pushEntity!=null){
									if(pushEntity.getMyMessage()>0){
										pushEntity.setMyMessage(pushEntity.getMyMessage()+myMessage);
									}else{
										pushEntity.setMyMessage(myMessage);
									}
									if(pushEntity.getMyTestMessage()>0){
										pushEntity.setMyTestMessage(pushEntity.getMyTestMessage()+myTestMessage);
									}else{
										pushEntity.setMyTestMessage(myTestMessage);
									}
								}else{
									pushEntity=new PushEntity();
									pushEntity.setMyMessage(myMessage);
									pushEntity.setMyTestMessage(myTestMessage);
								}
								pushEntity.setToken(Token+"");
								PushNumUtil.save(pushEntity);
							}

							getKvo().fire("GET_PUSH_NUM",pushEntity);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			}
		};
		mPushAgent.setMessageHandler(messageHandler);
	}

	/**
	 * 初始化目录
	 */
	public void initCacheDirretory(){
		// Without an SD card the three paths are rebuilt under the app cache directory;
		// directories are created only in the SD-card branch, using whatever paths AppBaseUtil
		// already holds.
		if(!AppBaseUtil.isSdCardExists()){
			AppBaseUtil.DEFAULT_CACHE_FOLDER = ctx.getCacheDir() + AppBaseUtil.getImageCachePath();
			AppBaseUtil.DEFAULT_CACHE_PRIVATE = ctx.getCacheDir() + AppBaseUtil.getDataPath();

			AppBaseUtil.APK_DOWNLOAD = ctx.getCacheDir() + AppBaseUtil.getDownloadPath();

			Log.i(TAG, "img_cache_path>>>" + AppBaseUtil.DEFAULT_CACHE_FOLDER);
			Log.i(TAG, "data_path>>>" + AppBaseUtil.DEFAULT_CACHE_PRIVATE);
			Log.i(TAG, "download_path>>>" + AppBaseUtil.APK_DOWNLOAD);
		}

		if (AppBaseUtil.isSdCardExists()) {
			File f = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER);
			if (!f.exists()){
				f.mkdirs();
			}

			File f1 = new File(AppBaseUtil.DEFAULT_CACHE_PRIVATE);
			if (!f1.exists()){
				f1.mkdirs();
			}

			File f2 = new File(AppBaseUtil.APK_DOWNLOAD);
			if (!f2.exists()){
				f2.mkdirs();
			}
			Log.i(TAG, "img_cache_path>>>" + AppBaseUtil.DEFAULT_CACHE_FOLDER);
			Log.i(TAG, "data_path>>>" + AppBaseUtil.DEFAULT_CACHE_PRIVATE);
			Log.i(TAG, "download_path>>>" + AppBaseUtil.APK_DOWNLOAD);
		}
	}

	/**
	 * init the ImageLoader
	 */
	public static void initImageLoader(Context context) {
		// The disk cache folder comes from AppBaseUtil.DEFAULT_CACHE_FOLDER as it stands at call
		// time.
		ImageLoaderConfiguration config = PhotoUtils.getImageLoaderConfig(
				context, new File(AppBaseUtil.DEFAULT_CACHE_FOLDER));

		ImageLoader.getInstance().init(config);
	}

	/**
	 * @return int
	 */
	public int getAppVersionCode() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns 0 when the package cannot be looked up.
			return 0;
		}
	}

	/**
	 * @return version name
	 */
	public String getAppVersionName() {
		// "4.2.1" is returned only when the package lookup fails.
		String versionName = "4.2.1";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * 初始化umeng
	 */
	public void initUmeng() {
		MobclickAgent.setDebugMode(false);

		// 关闭自动埋点统计
		MobclickAgent.openActivityDurationTrack(false);

		MobclickAgent.updateOnlineConfig(this);
	}

	public void initBaseData(){
		try {
			// Expects a JSON array of objects with "name" and "code"; a duplicate name or code
			// keeps the later entry. Any parse error stops the loop silently, leaving the maps
			// partly filled.
			JSONArray json = new JSONArray(getFromAssets("regions"));
			for (int i = 0; i < json.length(); i++) {
				JSONObject obj = (JSONObject) json.get(i);
				mProvinceMap.put(obj.optString("name"), obj.optString("code"));
				mProvinceMap_.put(obj.optString("code"), obj.optString("name"));
			}
		}catch (Exception e){
		}
	}

	public void initMottoData(){
		try {
			JSONArray json = new JSONArray(getFromAssets("motto"));
			for (int i = 0; i < json.length(); i++) {
				// Each array element is re-serialised and mapped to VideoPauseInfo with the app's
				// Gson builder; a failure stops loading and keeps the items already appended.
				VideoPauseInfo videoPauseInfo=AppGsonBuilder.getGsonBuilder().create().fromJson(json.getJSONObject(i).toString(),VideoPauseInfo.class);
				videoPauseInfos.add(videoPauseInfo);
			}
		}catch (Exception e){
		}
	}

	public String getFromAssets(String fileName) {
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			// The whole asset is read in one call, sized by available(), and decoded as UTF-8. Any
			// failure returns "", which makes the callers' JSONArray constructors throw, so their
			// maps or lists stay empty.
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, ENCODING);
			in.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 添加Activity的引用
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		if (activityList != null) {
			activityList.add(activity);
		}
	}

	/**
	 * 退出应用程序
	 */
	public void exit() {
		// Order: stop the skin-test utility, unregister the receiver, finish every live activity,
		// stop audio, clear caches, null the statics, shut down ImageLoader, then System.exit(0).
		// An exception at any step skips all later steps, including the exit.
		try {
			if (SkinTestUtil.skinTestUtil!=null) {
				SkinTestUtil.skinTestUtil.destory();
			}
			unregisterReceiver(deviceConnectReceiver);
			if (activityList != null) {
				for (Activity activity : activityList) {
					if (activity != null) {
						EasyLog.e("finish activity " + activity.toString());
						if (!activity.isFinishing()) {
							activity.finish();
						}
					}
				}
				activityList.clear();
				activityList = null;
			}
			if (audioProcess!=null) {
				audioProcess.stop();
			}
			mProvinceMap.clear();
			mProvinceMap_.clear();
			cacheMap.clear();
			mProvinceMap=null;
			mProvinceMap_=null;
			audioProcess=null;
			cacheMap=null;
			ctx=null;
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().destroy();
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exitUnusedActivity() {
		// Finishes every listed activity, and its parent if any, except one whose toString()
		// equals exactly "SkinRunMainActivity". It then clears the bitmap cache and sets the list
		// to null; exceptions are swallowed.
		try {
			if (activityList != null) {
				for (Activity activity : activityList) {
					if (activity != null && !activity.toString().equals("SkinRunMainActivity")) {
						EasyLog.e("finish activity " + activity.toString());
						if (activity.getParent()!=null) {
							EasyLog.e("finish activity parent " + activity.getParent().toString());
							activity.getParent().finish();
						}
						activity.finish();
					}
				}
				activityList.clear();
				cacheMap.clear();
				activityList = null;
			}


		} catch (Exception e) {

		}
	}

	/**
	 * 初始化本地数据库数据
	 */
	private void initLocalDataBase() {
		// Each lookup table is seeded from its bundled file only when it has no rows, so later
		// launches do not insert the same data again.
		Select select = new Select();
		List<TemperatureEntity> temps = select.from(TemperatureEntity.class)
				.execute();
		if (temps == null || temps.size() <= 0) {
			initTemperature();
		}

		List<HumidityEntity> hums = select.from(HumidityEntity.class).execute();
		if (hums == null || hums.size() <= 0) {
			initHunidity();
		}

		List<UvEntity> uvs = select.from(UvEntity.class).execute();
		if (uvs == null || uvs.size() <= 0) {
			initUv();
		}

		List<SkinTypeEntity> skins = select.from(SkinTypeEntity.class).execute();
		if (skins == null || skins.size() <= 0) {
			initSkinType();
		}

		List<IndustryStandardEntity> industrys = select
				.from(IndustryStandardEntity.class).execute();
		if (industrys == null || industrys.size() <= 0) {
			initIndustryStandard();
		}

		List<NewIndustryStandardEntity> industryNews = select
				.from(NewIndustryStandardEntity.class).execute();
		if (industryNews == null || industryNews.size() <= 0) {
			initIndustryStandardNew();
		}

		List<SkinCommentEntity> skinComments = select
				.from(SkinCommentEntity.class).execute();
		if (skinComments == null || skinComments.size() <= 0) {
			initSkinComment();
		}

		List<HandCommentEntity> handComments = select
				.from(HandCommentEntity.class).execute();
		if (handComments == null || handComments.size() <= 0) {
			initHandComment();
		}
	}

	/**
	 * 手部评论
	 */
	private void initHandComment() {
		// Each seeding method passes its own integer to ReadLocalFile together with a file name;
		// the pair must stay matched.
		new ReadLocalFile(this, 18)
				.readFile("hand_comment");
	}

	/**
	 * 温度因子数据初始化
	 */
	private void initTemperature() {
		new ReadLocalFile(this, 6)
				.readFile("temperatureFactor");
	}

	/**
	 * 湿度因子数据初始化
	 */
	private void initHunidity() {
		new ReadLocalFile(this, 7)
				.readFile("humiditysFactor");
	}

	/**
	 * 紫外线因子数据初始化
	 */
	private void initUv() {
		new ReadLocalFile(this, 8).readFile("uvsFactor");
	}

	/**
	 * 肤质因子
	 */
	private void initSkinType() {
		new ReadLocalFile(this, 9)
				.readFile("skinTypeFactor");
	}

	/**
	 * 行业标准
	 */
	private void initIndustryStandard() {
		new ReadLocalFile(this, 16).readFile("industryStandard");
	}

	/**
	 * 行业标准
	 */
	private void initIndustryStandardNew() {
		new ReadLocalFile(this, 19).readFile("industryStandard_new");
	}

	/**
	 * 肤质评论
	 */
	private void initSkinComment() {
		new ReadLocalFile(this, 17)
				.readFile("skin_comment");
	}

	/**
	 * @return all activities
	 */
	public List<Activity> getAllActivities() {
		// Returns the live list, or null once exit or exitUnusedActivity has run.
		return activityList;
	}

	@Override
	public void onEvent(String key, Object... params) {

	}


	public String getChannel() {
		// "tencent" is used only when the lookup throws, for example when the manifest has no
		// meta-data; if meta-data exists without the key, Bundle.getString returns null.
		String UMENG_CHANNEL = "tencent";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			UMENG_CHANNEL = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {

		}
		return UMENG_CHANNEL;
	}

	public SoftReference<Bitmap> getBitmapByKey(String key) {
		// null when nothing was cached under the key.
		return cacheMap.get(key);
	}

	public Bitmap getSoftBitmapByKey(String key) {
		// Returns null when the bitmap was already collected, and throws NullPointerException when
		// the key was never cached.
		return cacheMap.get(key).get();
	}

	/**
	 * 缓存Bitmap
	 * @param key
	 * @param bitmap
	 */
	public void putBitmapWithKey(String key, Bitmap bitmap) {
		// An existing reference for the key is kept while its referent is alive. A cleared
		// reference is replaced by one to the new bitmap.
		SoftReference<Bitmap> sf = getBitmapByKey(key);
		if (sf == null || sf.get() == null)
			sf = new SoftReference<Bitmap>(bitmap);
		cacheMap.put(key, sf);
	}

	public static SkinTestUtil getSkinTestUtil() {

		// Returns null below API 18 (JELLY_BEAN_MR2).
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return SkinTestUtil.getInstance(ctx);
		}
		return null;
	}
	public static SkinTestUtil_ getSkinTestUtil_() {
			return SkinTestUtil_.getInstance(ctx);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// exit ends in System.exit(0), so dispose is reached only if exit threw earlier.
		exit();

		ActiveAndroid.dispose();
	}

	/**
	 * 注册ActiveAndroid数据表模型并初始化数据库
	 */
	private void initTrunkDatabases() {
		// Only the model classes listed here are registered with this configuration, so a new
		// entity needs its own addModelClass line before initialize.
		Configuration.Builder configurationBuilder = new Configuration.Builder(this);

		configurationBuilder.addModelClass(AppGuidePagerEntity.class);
		configurationBuilder.addModelClass(EffectCreateEntity.class);
		configurationBuilder.addModelClass(EffectTestEntity.class);
		configurationBuilder.addModelClass(EffectTestNewEntity.class);
		configurationBuilder.addModelClass(HandCommentEntity.class);
		configurationBuilder.addModelClass(HumidityEntity.class);
		configurationBuilder.addModelClass(IndustryStandardEntity.class);
		configurationBuilder.addModelClass(NewIndustryStandardEntity.class);
		configurationBuilder.addModelClass(ProductEntity.class);
		configurationBuilder.addModelClass(PushEntity.class);
		configurationBuilder.addModelClass(ShowPublishEntity.class);
		configurationBuilder.addModelClass(SkinCommentEntity.class);
		configurationBuilder.addModelClass(SkinTypeEntity.class);
		configurationBuilder.addModelClass(TemperatureEntity.class);
		configurationBuilder.addModelClass(UpLoadSkinResultEntity.class);
		configurationBuilder.addModelClass(UvEntity.class);
		configurationBuilder.addModelClass(WeatherEntity.class);
		configurationBuilder.addModelClass(WelfareBuyCarEntity.class);
		configurationBuilder.addModelClass(WriteExperienceRecord.class);
		configurationBuilder.addModelClass(UserDefaultAddressInfo.class);
		configurationBuilder.addModelClass(TwoDeviceEntity.class);
		ActiveAndroid.initialize(configurationBuilder.create());
	}
}
