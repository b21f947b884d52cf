/*
 * Keeps one shared manager for a skin-testing device that reaches the app over Bluetooth LE, and
 * for a second device seen through headset-plug broadcasts. Shaking the phone or calling
 * startScanBlueTooth starts an LE scan. Matching devices fill the devices list and a popup. A
 * BLUETOOTH_DEVICE_CONNECT event picks one to connect, and connect and disconnect broadcasts then
 * drive onBlueStateChange. While connected, a timer polls the client every two seconds, and
 * readings come back through listener callbacks that publish one reused result entity on the app's
 * event bus.
 */
package com.bluetooth.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.utils.KVO;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.BlueToothConnect;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinTestActivity_;
import com.veldarel.hjy.view.popuwindow.ScanDevicePopuWindow;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.TipViewManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Acts as a lazily created singleton that observes the app's KVO bus, and owns the
 * BroadcastReceiver, the BLE scan callback and two handlers.
 */
public class SkinTestUtil implements KVO.Observer {


    /**
     * The only two advertised names, besides a null name, that the device filters in the receiver
     * and the scan callback accept.
     */
    final String DEVICE_KEY = "SkinRunV2";
    final String DEVICE_KEY_ = "ToyStation";
    /**
     * Devices found in the current scan round and shown in the popup; reset() and destory() clear
     * it, so a device is listed at most once per round.
     */
    public ArrayList<BluetoothDevice> devices = new ArrayList<>();
    private NotificationManager mNotificationManager;
    Context context;
    BluetoothDevice currBluedevice;
    IntentFilter intentFilter;
    BLEClient bleClient;
    ShakeListener mShakeListener;
    ScanDevicePopuWindow scanDevicePopWindow;
    Vibrator mVibrator;
    Activity activity;
    BroadcastReceiver broadcastReceiver;
    public BluetoothAdapter blueAdapter;
    /**
     * Holds the last state passed to onBlueStateChange; the START_DISCOVERY handler reads it to
     * stop rescanning while a connection is in progress.
     */
    public int blueState;
    Timer mTimer;
    /**
     * Bit set of connected devices: value 1 is the headset-plug device and value 2 is the BLE
     * device, so 3 means both. SendNotifi reads it to choose its tap target.
     */
    public int hasConnected;

    public static SkinTestUtil skinTestUtil;

    /**
     * Replaces any existing popup with a new one bound to the current activity, and clears the
     * static isShowing flag first so the new popup can be shown. With no activity set, the old
     * popup is kept.
     */
    public void initPopWindow() {

        if (activity != null) {

            if (scanDevicePopWindow != null) {

                ScanDevicePopuWindow.isShowing = false;
                scanDevicePopWindow.destory();
                scanDevicePopWindow = null;
            }
            scanDevicePopWindow = new ScanDevicePopuWindow(activity);

        }
    }


    /**
     * The first caller's context is kept for the life of the instance; contexts passed on later
     * calls are ignored.
     */
    public static SkinTestUtil getInstance(Context context) {

        if (skinTestUtil == null) {

            skinTestUtil = new SkinTestUtil(context);
        }

        return skinTestUtil;
    }

    /**
     * Field initializers and the trailing instance block, including mLeScanCallback and both
     * handlers, have already run before this body starts. If BLEClient cannot be loaded,
     * construction still finishes with bleClient left null.
     */
    private SkinTestUtil(Context context) {
        this.context = context;

        try {

            initBle();

        } catch (NoClassDefFoundError e) {
        }


        registeReceiver();
        blueAdapter = BluetoothAdapter.getDefaultAdapter();
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Subscribes to device-selection events so that onEvent can start a connection.
        TrunkApplication.getInstance().getKvo().registerObserver("BLUETOOTH_DEVICE_CONNECT", this);

    }

    public void setActivity(Activity activity) {

        this.activity = activity;

        if (this.activity != null) {

            Log.e(tag, "---activity-------------->" + this.activity.getLocalClassName());

        }

        initPopWindow();

        initVibrator();


    }


    /**
     * Does the same steps as setActivity(Activity); the boolean plays no part in them.
     */
    public void setActivity(Activity activity, boolean isEffectTest) {

        this.activity = activity;

        if (this.activity != null) {

            Log.e(tag, "---activity-------------->" + this.activity.getLocalClassName());

        }

        initPopWindow();

        initVibrator();


    }


    /**
     * Releases the per-activity state but keeps the receiver and the KVO registration, since those
     * belong to the singleton. The steps run in order inside one catch, so an exception at any
     * step, for example a null listener, silently skips the steps after it.
     */
    public void destory() {

        try {


            skinTestUtil.mShakeListener.setOnShakeListener(null);
            skinTestUtil.mShakeListener = null;
            skinTestUtil.mVibrator = null;

            devices.clear();
            // Stops the self-reposting timmer runnable so no further START_DISCOVERY messages
            // restart the scan.
            handler.removeCallbacks(timmer);
            scanLeDevice(false);

            scanDevicePopWindow.destory();

            scanDevicePopWindow = null;

            activity = null;
        } catch (Exception e) {
        }
    }

    /**
     * HEADSET_PLUG updates bit 1 of hasConnected, FOUND feeds classic-discovery results into the
     * same device filter as LE scanning, and the two plain "ACTION_..." strings map onto
     * STATE_CONNECTED and STATE_DISCONNECT in the receiver.
     */
    private void registeReceiver() {

        intentFilter = new IntentFilter();
        broadcastReceiver = new SkinTestBroadCastReceiver();

        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.bluetooth.device.action.FOUND");
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction("ACTION_CONNECTED");
        intentFilter.addAction("ACTION_DISCONNECTED");

        context.registerReceiver(broadcastReceiver, intentFilter);

    }

    /**
     * Rebuilds the vibrator and shake listener for the current context. On a shake it vibrates,
     * and it starts a scan only while canScan is true, so shakes during a connection attempt do
     * nothing.
     */
    public void initVibrator() {

        if (mVibrator != null && mShakeListener != null) {
            mVibrator = null;
            mShakeListener.setOnShakeListener(null);
            mShakeListener = null;

        }

        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(context);

        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                Log.e("ohmygod", "===============" + activity.getLocalClassName());
                startVibrato();

                if (canScan) {

                    onBlueStateChange(BlueToothConnect.STATE_SCANNING);
                }
            }
        });

    }

    /**
     * Central state switch. Every branch runs inside one catch that swallows exceptions, so a null
     * bleClient, popup or device makes that branch stop silently at the failing call.
     */
    public void onBlueStateChange(int state) {

        try {
            blueState = state;
            switch (state) {

                case BlueToothConnect.STATE_SCANNING: //摇一摇开始扫描

                    canScan = true;

                    startScanBlueTooth();

                    break;

                case BlueToothConnect.STATE_CONNECTING://选中设备连接

                    // Drops any existing link first so that only one device is connected at a
                    // time, then stops scanning and closes the popup before connecting to the
                    // chosen address.
                    if (bleClient.isConnected()) {

                        bleClient.close();
                    }

                    canScan = false;
                    scanLeDevice(false);
                    scanDevicePopWindow.destory();


                    if (currBluedevice != null) {

                        Log.e(tag, "-----------\u4e8c\u4ee3\u6d4b\u8bd5\u4eea\u8fde\u63a5\u4e2d------------" + currBluedevice.getAddress());
                    }

                    bleClient.connect(currBluedevice.getAddress());

                    break;
                case BlueToothConnect.STATE_CONNECTED: //连接成功

                    canScan = true;
                    scanLeDevice(false);

                    connected();

                    break;
                case BlueToothConnect.STATE_DISCONNECT:
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    // Clearing the current device lets onEvent treat any later selection, even the
                    // same address, as a new connection.
                    currBluedevice = null;
                    canScan = true;

                    SendNotifi("\u4e8c\u4ee3\u6d4b\u8bd5\u4eea\u5df2\u65ad\u5f00\u8fde\u63a5\uff01");
                    // Keeps only bit 1, the headset device. For example, 3 becomes 1 and 2 becomes
                    // 0. The notification above is sent before this change, so its tap target
                    // still reflects the BLE device as connected.
                    hasConnected = hasConnected & 1;

                    TrunkApplication.getInstance().getKvo().fire("SKINTEST_DEVICE_STATE_CHANGED");


                    break;
                case BlueToothConnect.STATE_FIND_DEVICE:

                    canScan = true;

                    // Shows the popup only if it is not already up, then publishes the current
                    // devices list so listeners can refresh it.
                    if (activity != null && !ScanDevicePopuWindow.isShowing) {

                        scanDevicePopWindow.show(activity);

                    }

                    TrunkApplication.getInstance().getKvo().fire("BLUETOOTH_DEVICE_CHANGE", devices);


                    break;

                default:
                    break;
            }


        } catch (Exception e) {

        }
    }

    /**
     * Each callback writes into the shared entity and fires TEST_RESULT only when the first value
     * is nonzero and some value differs exactly from what is already stored. Listeners receive the
     * same object every time, and later readings overwrite it.
     */
    public void initBle() {

        bleClient = new BLEClient(context, new BLEClient.onRecvListener() {
            @Override
            public void onUpMiost_Oil_Soft(float fMiost, float fOil, float fSoft) {

                if (fMiost != 0) {
                    if (entity.getWaterValue() != fMiost || fOil != entity.getOilValue() || fSoft != entity.getElasticValue()) {

                        entity.setWaterValue(fMiost);
                        entity.setOilValue(fOil);
                        entity.setElasticValue(fSoft);
                        // Result type 1 marks the moisture, oil and elasticity group; the UV,
                        // temperature and humidity callback below uses type 2.
                        entity.setDeviceType(2);
                        entity.setTestResultType(1);
                        TrunkApplication.getInstance().getKvo().fire("TEST_RESULT", entity);

                    }
                }
            }

            @Override
            public void onRecvRawdata(UUID gatt, byte[] data) {

            }

            @Override
            public void onUpUV_Temp_Humidity(float fUV, float fTemp, int nHumidity) {

                if (nHumidity != 0) {

                    if (entity.getHumidity() != nHumidity || fTemp != entity.getTemperature() || fUV != entity.getUv()) {

                        entity.setTemperature(fTemp);
                        entity.setHumidity(nHumidity);
                        entity.setUv(fUV);
                        entity.setDeviceType(2);
                        entity.setTestResultType(2);
                        TrunkApplication.getInstance().getKvo().fire("TEST_RESULT", entity);
                    }
                }
            }
        });
    }


    /**
     * Created with no Looper argument, so it runs on the thread that builds this instance. The
     * timer thread posts message 1 here so that readDataOutput runs on that thread rather than on
     * the timer thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:

                    if (bleClient != null) {
                        bleClient.readDataOutput();
                    }
                    break;


            }
        }
    };

    /**
     * Starts polling and records the device in the user's saved list. Saved devices are skipped by
     * both scan filters, so this device is not offered again in later scans.
     */
    private void connected() {

            bleClient.enableAccelerometer();
            bleClient.enableButtons();
            bleClient.enableTXPower();

        if (mTimer != null) {
            mTimer.cancel();
        }
        // Any earlier timer is cancelled so only one poll runs. The new daemon Timer fires its
        // first task after 2000 ms and then every 2000 ms until a disconnect cancels it.
        mTimer = new Timer(true);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };

        mTimer.schedule(task, 2000, 2000);

        UserInfoEntity userInfoEntity = SessionBuilder.getInstance(context).getSession();

        ArrayList<BluetoothDevice> tempDevices = new ArrayList<BluetoothDevice>();

        if (userInfoEntity != null) {

            tempDevices = userInfoEntity.getMyDevices();
        }

        // BluetoothDevice equality compares addresses, so a reconnect to an already saved device
        // adds no duplicate. With no session, the device goes into a throwaway list and nothing is
        // persisted.
        if (!tempDevices.contains(currBluedevice)) {

            tempDevices.add(currBluedevice);
        }

        if (userInfoEntity != null) {

            userInfoEntity.setMyDevices(tempDevices);

            SessionBuilder.getInstance(context).updateSession(userInfoEntity);
        }

        // The notification is sent while bit 2 is still clear. If nothing else was connected (0),
        // tapping it opens nothing; the value becomes 2 right after.
        SendNotifi("\u4e8c\u4ee3\u6d4b\u8bd5\u4eea\u8fde\u63a5\u6210\u529f\uff01");
        hasConnected = hasConnected | 2;

        TrunkApplication.getInstance().getKvo().fire("SKINTEST_DEVICE_STATE_CHANGED");

        canScan = true;

    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback;


    /**
     * Both directions use the same callback object, which the stop call needs in order to find the
     * scan it ends.
     */
    private void scanLeDevice(final boolean enable) {

        if (enable) {
            blueAdapter.startLeScan(mLeScanCallback);
        } else {
            blueAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Needs an activity. It checks LE support, then whether the adapter is enabled, asking the
     * user through a dialog when it is not. Otherwise, if canScan is true, it starts the scan,
     * shows the popup, and arms a repeating rescan. Any exception is logged with its full stack
     * trace and then dropped.
     */
    public void startScanBlueTooth() {

        try {

            if (activity != null) {

                if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {

                    AppToast.toastMsgCenter(TrunkApplication.ctx, "\u60a8\u7684\u624b\u673a\u6682\u4e0d\u652f\u6301\u84dd\u7259\u8bbe\u5907").show();

                } else {

                    // Falls back to the system BluetoothManager when getDefaultAdapter returned
                    // null during construction.
                    if (blueAdapter == null) {

                        BluetoothManager bM = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);

                        blueAdapter = bM.getAdapter();
                    }

                    if (!blueAdapter.isEnabled()) {

                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                        final NiftyDialogBuilder dia = DialogBuilder.twoBtnDialogBuilder(activity, "\u60a8\u7684\u84dd\u7259\u6ca1\u6709\u6253\u5f00\uff0c\u65e0\u6cd5\u641c\u7d22\u8fde\u63a5\u4e8c\u4ee3\u808c\u80a4\u7ba1\u5bb6\u6d4b\u8bd5\u4eea\uff0c\u8bf7\u5141\u8bb8\u4e3a\u60a8\u6253\u5f00\u84dd\u7259");

                        dia.setButton1Click(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dia.dismiss();
                                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                                // Launches the system enable request and also calls enable()
                                // directly, so the adapter may turn on even if the request screen
                                // is dismissed.
                                activity.startActivity(enableIntent);

                                blueAdapter.enable();

                            }
                        });

                        dia.setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dia.dismiss();

                            }
                        });

                        dia.show();

                    } else if (canScan) {

                        scanLeDevice(true);

                        if (!ScanDevicePopuWindow.isShowing) {

                            scanDevicePopWindow.show(activity);


                            onBlueStateChange(BlueToothConnect.STATE_FIND_DEVICE);

                            startdiscovery = true;

                        }

                        // startdiscovery becomes true only when the popup was just opened here, or
                        // after reset(). Repeated calls while the popup is already showing
                        // therefore do not re-arm the rescan loop.
                        if (startdiscovery) {

                            handler.removeCallbacks(timmer);

                            // The runnable sends START_DISCOVERY and reposts itself every
                            // DISCOVERY_TIME milliseconds. It keeps going until removeCallbacks in
                            // reset(), destory() or the connecting branch of the handler stops it.
                            timmer = new Runnable() {
                                @Override
                                public void run() {


                                    Message msg = new Message();

                                    msg.what = START_DISCOVERY;

                                    handler.sendMessage(msg);

                                    handler.postDelayed(this,DISCOVERY_TIME);

                                    startdiscovery = false;

                                }
                            };

                            handler.postDelayed(timmer,DISCOVERY_TIME);
                        }

                    }
                }
            }

        } catch (Exception e) {

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());

            Log.e(tag, "\u626b\u63cf\u84dd\u7259\u5f02\u5e38\uff0d\uff0d\uff0d\u8be6\u60c5:" + ret);

        }

    }

    private void startVibrato() {
        // Uses an off/on pattern: wait 500 ms, vibrate 200 ms, wait 500 ms, vibrate 200 ms. The
        // repeat index -1 plays it once.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);

    }

    /**
     * Every event first tears down the scan state through reset(), before the event name is
     * checked. A connection starts only when args[0] is a device whose address differs from the
     * current one, so picking the already current device does nothing further.
     */
    @Override
    public void onEvent(String event, Object... args) {

        Log.e(tag, "event-------" + event);

        reset();


        if (event.equals("BLUETOOTH_DEVICE_CONNECT")) {

            Log.e(tag, "args type-------" + (args[0] instanceof BluetoothDevice));

            if ((args[0] instanceof BluetoothDevice)) {

                if (currBluedevice == null || !currBluedevice.getAddress().equals(((BluetoothDevice) args[0]).getAddress())) {

                    currBluedevice = (BluetoothDevice) args[0];

                    Log.e(tag, "\u8981\u8fde\u63a5\u6d4b\u8bd5\u4eeamac-------" + currBluedevice.getAddress());

                    onBlueStateChange(BlueToothConnect.STATE_CONNECTING);

                }
            }

        }

    }

    /**
     * Returns scanning to its idle state, ready for a fresh round. It clears devices, re-allows
     * scanning and sets startdiscovery so the next startScanBlueTooth re-arms the rescan loop.
     */
    private void reset() {

        scanDevicePopWindow.destory();
        handler.removeCallbacks(timmer);
        scanLeDevice(false);
        startdiscovery = true;
        canScan = true;
        devices.clear();
    }

    private boolean isFirst = true;

    int i = 0;
    boolean canScan = true;    // 是否允许发起扫描
    private boolean startdiscovery = true;// 扫描的开始，或者关闭
    private Runnable timmer;            // 扫描
    private static final int START_DISCOVERY = 17;

    private static final long CHECK_RUN_TIME = 1200;
    private static final int CHECK_RUN = 18;
    private int DISCOVERY_TIME = 12;
    private Runnable deviceIsConnected;

    /**
     * Overrides dispatchMessage, and the super call keeps normal handleMessage delivery. On
     * START_DISCOVERY it restarts the LE scan, unless a connection is in progress. In that case it
     * stops the scan and the rescan loop and sets startdiscovery for the next round.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {

                case START_DISCOVERY:   //开始扫描

                    if (blueState != BlueToothConnect.STATE_CONNECTING) {

                        scanLeDevice(true);
                        startdiscovery = false;
                    } else {

                        scanLeDevice(false);
                        handler.removeCallbacks(timmer);
                        startdiscovery = true;
                    }

                    break;

                default:
                    break;
            }
            super.dispatchMessage(msg);
        }

    };

    /**
     * Uses the fixed id 1, so each notification replaces the previous one. A tap opens
     * SkinTestActivity_ only when some bit of hasConnected is set. When an activity is attached,
     * the same text is also shown in an in-app tip view. Setting isFirst here also ends the
     * suppression of the first headset broadcast.
     */
    private void SendNotifi(String content) {

        try {

            isFirst = false;

            int notificationId = 1;

            String eventTitle = "\u808c\u80a4\u6d4b\u8bd5\u63d0\u793a";


            Intent viewIntent;

            if (hasConnected != 0) {
                viewIntent = new Intent(TrunkApplication.ctx, SkinTestActivity_.class);
            } else {
                viewIntent = new Intent();
            }
            PendingIntent viewPendingIntent =
                    PendingIntent.getActivity(TrunkApplication.ctx, 0, viewIntent, 0);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(TrunkApplication.ctx)
                            .setSmallIcon(R.drawable.app_icon)
                            .setContentTitle(eventTitle)
                            .setContentText(content).setContentIntent(viewPendingIntent);

            NotificationManagerCompat notificationManager =

                    NotificationManagerCompat.from(TrunkApplication.ctx);



            notificationManager.notify(notificationId, notificationBuilder.build());

            if (activity != null) {

                RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.device_connect_state_notify_layout, null);

                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                contentView.setPadding(0, 0, 0, 0);
                contentView.setLayoutParams(params);

                TextView content_tv = (TextView) contentView.findViewById(R.id.content);

                content_tv.setText(content);

                TipViewManager.show(activity, contentView, 90, Effects.slideOnTop, 3000L, 3000L);

            }


        } catch (Exception e) {
        }


    }


    /**
     * The single result object that both reading callbacks fill in and fire.
     */
    TestOriginalEntity entity = new TestOriginalEntity();

    public static String tag = "SkinTestUtil";

    public class SkinTestBroadCastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                String action = intent.getAction();


                // A state of 0 keeps only bit 2, so 3 becomes 2. A state of 1 sets bit 1, so 2
                // becomes 3. The first headset broadcast after start only updates the bits,
                // because isFirst suppresses its notification.
                if (action.equals("android.intent.action.HEADSET_PLUG")) {

                    if (intent.hasExtra("state")) {

                        if (intent.getIntExtra("state", -1) == 0) {

                            hasConnected = hasConnected & 2;

                            TrunkApplication.getInstance().getKvo().fire("SKINTEST_DEVICE_STATE_CHANGED");

                            if (!isFirst) {


                                SendNotifi("\u60a8\u5df2\u65ad\u5f00\u4e00\u4ee3\u6d4b\u8bd5\u4eea\uff01");
                            }

                            isFirst = false;

                        } else if (intent.getIntExtra("state", -1) == 1) {

                            hasConnected = hasConnected | 1;

                            TrunkApplication.getInstance().getKvo().fire("SKINTEST_DEVICE_STATE_CHANGED");

                            if (!isFirst) {

                                SendNotifi("\u60a8\u5df2\u8fde\u63a5\u4e00\u4ee3\u6d4b\u8bd5\u4eea\uff01");

                            }

                            isFirst = false;
                        }
                    }
                }

                // Applies the same filter as the LE callback. A device is accepted if its name is
                // one of the two keys or is null, and it is not already listed or saved in the
                // session. Each new match reopens the popup if needed and republishes the list.
                if (action.equals("android.bluetooth.device.action.FOUND")) {

                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    if (device != null) {
                        Log.e(tag, "---------\u627e\u5230\u8bbe\u5907----------" + device.getName() + "|" + device.getAddress());
                        UserInfoEntity userInfoEntity = SessionBuilder.getInstance(context).getSession();

                        ArrayList<BluetoothDevice> tempDevices = new ArrayList<BluetoothDevice>();

                        if (userInfoEntity != null) {

                            tempDevices = userInfoEntity.getMyDevices();
                        }


                        if (device.getName() != null) {

                            if ((device.getName().equals(DEVICE_KEY) || device.getName().equals(DEVICE_KEY_)) && !devices.contains(device) && !tempDevices.contains(device)) {

                                devices.add(device);
                                onBlueStateChange(BlueToothConnect.STATE_FIND_DEVICE);
                            }
                        } else {
                            if (device.getName() == null && !devices.contains(device) && !tempDevices.contains(device)) {
                                devices.add(device);
                                onBlueStateChange(BlueToothConnect.STATE_FIND_DEVICE);
                            }

                        }


                    }

                } else if (action.equals("ACTION_CONNECTED")) {

                    onBlueStateChange(BlueToothConnect.STATE_CONNECTED);

                } else if (action.equals("ACTION_DISCONNECTED")) {

                    onBlueStateChange(BlueToothConnect.STATE_DISCONNECT);
                }

            } catch (Exception e) {

                Log.e(tag, "-------------------" + e.toString());

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                PrintStream pout = new PrintStream(out);
                e.printStackTrace(pout);
                String ret = new String(out.toByteArray());

                Log.e(tag, "\u626b\u63cf\u84dd\u7259\u5f02\u5e38\uff0d\uff0d\uff0d\u8be6\u60c5:" + ret);

            }
        }
    }

    {

        // Assigned in an instance initializer, so it exists before the constructor body runs. Each
        // result is handed to the attached activity's UI thread, and this needs activity to be
        // non-null. The devices list and popup are then changed only on that thread.
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

            @Override
            public void onLeScan(final BluetoothDevice device, int rssi,
                                 byte[] scanRecord) {


                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (device != null) {

                            String deviceName = device.getName();

                            String deviceAddress = device.getAddress();

                            Log.i(tag, deviceName + "|" + deviceAddress);
                            Log.e(tag, "---------\u627e\u5230\u8bbe\u5907----------" + deviceName + "|" + deviceAddress);
                            UserInfoEntity userInfoEntity = SessionBuilder.getInstance(context).getSession();

                            ArrayList<BluetoothDevice> tempDevices = new ArrayList<BluetoothDevice>();

                            if (userInfoEntity != null) {

                                tempDevices = userInfoEntity.getMyDevices();
                            }


                            if (deviceName != null) {

                                if ((deviceName.equals(DEVICE_KEY) || deviceName.equals(DEVICE_KEY_)) && !devices.contains(device) && !tempDevices.contains(device)) {

                                    devices.add(device);
                                    onBlueStateChange(BlueToothConnect.STATE_FIND_DEVICE);
                                }
                            } else {
                                if (deviceName == null && !devices.contains(device) && !tempDevices.contains(device)) {
                                    devices.add(device);
                                    onBlueStateChange(BlueToothConnect.STATE_FIND_DEVICE);
                                }

                            }

                        }
                    }
                });
            }
        };

    }

}
