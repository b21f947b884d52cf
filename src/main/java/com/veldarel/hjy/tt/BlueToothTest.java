/*
 * Runs a shake-triggered Bluetooth scan and a connection screen. Each shake starts discovery,
 * vibrates and plays a sound. The broadcast receiver, registered on the first shake, lists found
 * devices named exactly "ToyStation" through updateList. Tapping a row asks whether to connect
 * through BLEClient or to close its connection. An "ACTION_CONNECTED" broadcast calls connected(),
 * whose timer posts message 1 to mHandler every 2 s so readDataOutput runs; of the BLEClient
 * callbacks, only onUpMiost_Oil_Soft does anything, logging its three values.
 */
package com.veldarel.hjy.tt;

import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.bluetooth.util.BLEClient;
import com.bluetooth.util.ShakeListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

// 蓝牙设备测试界面
public class BlueToothTest extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Null until the first shake calls startScanBlueTooth, which is why the dialog handlers check
     * it before cancelling discovery.
     */
    BluetoothAdapter            blueAdapter;
    /**
     * Created in onCreate but registered only by registReceiver on the first shake.
     */
    MyBoradCastReciever         receiver;
    /**
     * Serves as the registration flag: non-null means the receiver is registered, so
     * startScanBlueTooth registers at most once and onDestroy unregisters only when needed.
     */
    IntentFilter                intentFilter;
    BLEClient                   bleClient;
    @Bind(R.id.tv_bluetooth_state)
    TextView                    tv_bluetooth_state;
    @Bind(R.id.listview)
    ListView                    listview;
    ArrayAdapter<String>        adapter;
    /**
     * Compared with equals against each found device's name, so the match is exact and
     * case-sensitive, and devices that report no name are never listed.
     */
    final String                DEVICE_KEY = "ToyStation";
    String                      tag = "bluetestxxx";
    Vibrator                    mVibrator;
    ShakeListener               mShakeListener = null;
    /**
     * The pool of the last shake's sound, released by the next shake and at destroy.
     */
    SoundPool                   soundPool;
    int          bluetoothState;


    /**
     * Kept in step with unBoundDeviceNames by updateList, so a list position in onItemClick picks
     * the device behind that row.
     */
    ArrayList<BluetoothDevice>  unBoundDevices= new ArrayList<BluetoothDevice>();
    ArrayList<String>           unBoundDeviceNames = new ArrayList<>();


    @Override
    protected String getActivityName() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth_test);
        // Must follow setContentView, because the binder looks up the state label and list in the
        // inflated layout.
        ButterKnife.bind(this);
        initBle();

        receiver = new MyBoradCastReciever();
        //获取系统震动服务
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // Each detected shake runs scan, vibration and sound in that order, all from this one
        // callback.
        mShakeListener = new ShakeListener(this);
        //设置震动监听
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                startScanBlueTooth();
                startVibrato();
                palyVedio();

            }
        });
    }

    /**
     * A new SoundPool is created on every call, in place of the previous one. play() waits for
     * the load-complete callback because a sample cannot play before it is loaded. The arguments give full left/right volume,
     * priority 0, no loop, and rate 2, which is double speed and the top of SoundPool's 0.5–2.0
     * range.
     */
    private void palyVedio() {
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
        final int soundID = soundPool.load(this, R.raw.ready_skintest, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // The callback's soundPool parameter shadows the field, so play runs on the pool
                // that finished loading.
                soundPool.play(soundID, 1, 1, 0, 0, 2);
            }
        });
    }



    private void initBle() {
        // Of the three callbacks, only the third acts, logging its values under the same tag
        // string as the tag field.
        bleClient = new BLEClient(this, new BLEClient.onRecvListener() {
            @Override
            public void onRecvRawdata(UUID uuid, byte[] rawdata) {

            }

            @Override
            public void onUpUV_Temp_Humidity(float fUV, float fTemp, int nHumidity) {

            }

            @Override
            public void onUpMiost_Oil_Soft(float fMiost, float fOil, float fSoft) {
                Log.e("bluetestxxx", "水------" + fMiost + "---------------油----------" + fOil+"-------弹-----------"+fSoft);
            }
        });
    }


    /**
     * Appends a device and its "name|address" label at matching indices, then builds a new adapter
     * over the whole label list. For example, after two finds, row 1 shows and selects the second
     * device.
     */
    private void updateList(BluetoothDevice device) {
        unBoundDevices.add(device);
        String str = device.getName() + "|" + device.getAddress();
        unBoundDeviceNames.add(str);
        adapter = new ArrayAdapter<String>(BlueToothTest.this,
                android.R.layout.simple_list_item_1, android.R.id.text1,
                unBoundDeviceNames);
        listview.setAdapter(adapter);
        // Set again on each update; this activity handles the clicks.
        listview.setOnItemClickListener(this);

    }

    /**
     * The receiver is registered once, before the first discovery starts, so that ACTION_FOUND
     * broadcasts reach it. Discovery fails while Bluetooth is off; the receiver starts it again
     * once the adapter reports STATE_ON.
     */
    private void startScanBlueTooth() {
        if (intentFilter == null) {
            registReceiver();
        }

        // Fetched again on every shake and kept in the field for the click handlers and the
        // receiver.
        blueAdapter = BluetoothAdapter.getDefaultAdapter();
        if (blueAdapter != null) {
            if (!blueAdapter.isEnabled()) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "您的手机未打开蓝牙设备，现在为您打开!").show();
                // Both asks through the system dialog and calls enable() directly, so Bluetooth is
                // being switched on in two ways at once.
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(enableIntent);
                blueAdapter.enable();
            }
            blueAdapter.startDiscovery();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "您的手机暂不支持蓝牙设备").show();
        }

    }

    public void startVibrato() {
        // The pattern alternates off and on times starting with off: wait 500 ms, vibrate 200 ms,
        // wait 500 ms, vibrate 200 ms, about 1.4 s in total; -1 means the pattern does not repeat.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shake sensor so no scan or sound is triggered after the activity is gone,
        // releases the shake sound's pool and, if a shake registered it, the scan receiver, and
        // stops the polling timer.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
        if (intentFilter != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes unBoundDevices directly, which holds because updateList adds
        // devices and labels in the same order.
        final BluetoothDevice bluetoothDevice = unBoundDevices.get(i);
        String msg = "";
        OnClickListener listener = null;
        final AlertDialog.Builder adb = new AlertDialog.Builder(BlueToothTest.this);


        // The connection state picks the dialog: a connect prompt while disconnected, and a
        // disconnect prompt while connected.
        if(!bleClient.isConnected()){
            msg = "是否连接该蓝牙设备?";
             listener = new OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    AlertDialog alertDialog = adb.create();
                    alertDialog.dismiss();
                    // Discovery is stopped before connecting, because an ongoing scan shares the
                    // radio with the connection.
                    if (blueAdapter != null && blueAdapter.isDiscovering()) {
                        blueAdapter.cancelDiscovery();
                    }

                    bleClient.connect(bluetoothDevice.getAddress());
                }
            };
        }else{
            msg = "是否断开蓝牙连接?";
             listener = new OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    AlertDialog alertDialog = adb.create();
                    alertDialog.dismiss();
                    if (blueAdapter != null && blueAdapter.isDiscovering()) {
                        blueAdapter.cancelDiscovery();
                    }
                    bleClient.close();

                    // The label changes right after close(), without waiting for any callback from
                    // BLEClient.
                    tv_bluetooth_state.setText("已断开");

                }
            };
        }

        adb.setMessage(msg);

        adb.setPositiveButton("确定", listener);

        adb.setNegativeButton("取消", new OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                AlertDialog alertDialog = adb.create();
                alertDialog.dismiss();
            }
        });

        adb.show();



    }

    /**
     * Created during construction on the main thread, so messages from the timer thread are
     * handled there. Message 1 is the only case handled; it reads output if bleClient exists.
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
                default:
                    break;
            }
        }
    };

    


    /**
     * Handles the device-found, "ACTION_CONNECTED" and adapter-state actions. The
     * discovery-finished action in the filter matches no branch.
     */
    class MyBoradCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.e(tag, "监测到----------------------" + bluetoothDevice.getAddress());
                // The constant is put first so a device with a null name fails the match instead
                // of throwing.
                if (DEVICE_KEY.equals(bluetoothDevice.getName())) {
                    // BluetoothDevice equality compares hardware addresses, so repeated found
                    // broadcasts for the same device add no duplicate row.
                    if (!unBoundDevices.contains(bluetoothDevice)) {
                        updateList(bluetoothDevice);
                    }
                }
            } else if ("ACTION_CONNECTED".equals(action)) {
                connected();

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                // Discovery fails while Bluetooth is off, so a shake that turned it on scans now.
                blueAdapter.startDiscovery();
            }
        }
    }

    /**
     * Enables accelerometer, button and TX-power updates, then polls every 2000 ms after an
     * initial 2000 ms delay, in place of the timer of an earlier connection. Timer(true) runs on a
     * daemon thread. The task only posts a message, so readDataOutput runs on the UI thread through
     * mHandler.
     */
    private void connected() {

        tv_bluetooth_state.setText("已连接");
        bleClient.enableAccelerometer();
        bleClient.enableButtons();
        bleClient.enableTXPower();
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
        mTimer1 = new Timer(true);
        mTimer1.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only hands the work to mHandler rather than
                // touching bleClient or views.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }

        }, 2000, 2000);
    }

    /**
     * Assigning intentFilter here is what marks the receiver as registered for startScanBlueTooth
     * and onDestroy.
     */
    private void registReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction("ACTION_CONNECTED");   //蓝牙连接上之后所发出的广播
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the activity itself, matching the unregisterReceiver call in onDestroy.
        BlueToothTest.this.registerReceiver(receiver, intentFilter);

    }

    /**
     * Null until the first connection; connected() replaces it and onDestroy cancels it.
     */
    private Timer mTimer1               = null;

}
