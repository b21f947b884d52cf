/*
 * Listens for connect and disconnect broadcasts and keeps one static bit mask of which of two
 * devices is attached. The custom ACTION_CONNECTED and ACTION_DISCONNECTED actions set and clear
 * the second device. Headset plug broadcasts set and clear the first. After handling a broadcast,
 * the mask is published under DEVICE_CONNECT_STATE through the application's getKvo() object.
 */
package com.veldarel.hjy.tt.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.base.utils.EasyLog;
import com.veldarel.hjy.application.TrunkApplication;

/** 设备连接广播接收器
 */
public class DeviceConnectReceiver extends BroadcastReceiver {

    /** 未连接设备 */
    public static final int DEVICE_UNCONNECT = 0;

    /** 一代设备已连接 */
    public static final int ONE_DEVICE_CONNECT = 1;

    /** 二代设备已连接 */
    public static final int TWO_DEVICE_CONNECT = 2;

    /** 一代、二代设备均已连接 */
    public static final int ALL_DEVICE_CONNECT = 3;

    /**
     * Bit 1 marks the first device and bit 2 the second, so 3 means both; because the field is
     * static, the value outlives each receiver instance within the process.
     */
    public static int deviceIsConnect = 0;
            
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();//这里可以得到很多的Action
        EasyLog.e("--------------->" + action);

        if (action.equals("ACTION_CONNECTED")) {
            EasyLog.e("--------------->二代设备连接成功");
            // Sets the second device and keeps the first device as it was.
            deviceIsConnect = deviceIsConnect | TWO_DEVICE_CONNECT;
        } else if (action.equals("ACTION_DISCONNECTED")) {
            EasyLog.e("--------------->二代设备断开");
            // Clears the second device and keeps the first device as it was.
            deviceIsConnect = deviceIsConnect & ONE_DEVICE_CONNECT;
        } else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // A plug broadcast without the state extra, or with a state other than 0 or 1, leaves
            // the mask unchanged.
            if (intent.hasExtra("state")) {
                //有线耳机连接断开或连接成功
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    EasyLog.e("--------------->一代设备断开");
                    // Masking keeps only the second-device bit: 3 & 2 gives 2, and 1 & 2 gives 0.
                    deviceIsConnect = deviceIsConnect & TWO_DEVICE_CONNECT;
                } else if (state == 1) {
                    EasyLog.e("--------------->一代设备连接成功");
                    deviceIsConnect = deviceIsConnect | ONE_DEVICE_CONNECT;
                }
            }
        }
        if (deviceIsConnect != -1) {
            TrunkApplication.getInstance().getKvo().fire("DEVICE_CONNECT_STATE", deviceIsConnect);
        }
    }
}
