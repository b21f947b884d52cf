/*
 * Waits for the measuring device, which is detected through the headset-jack plug broadcast.
 * onCreate registers a receiver for that broadcast and onDestroy unregisters it. On each plug
 * event the receiver records the state and fires app-wide events through the application's kvo
 * object. When the device is plugged in, it moves to the screen named by the "from" extra and
 * passes on the same bundle. SendNotifi reads the recorded state to choose where its system
 * notification leads, then also slides an in-app tip over this activity.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.tt.mask.model.MaskTestDiaryDetailsMainActivity;
import com.veldarel.hjy.tt.service.DeviceConnectReceiver;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.TipViewManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class OneDeviceConnectActivity extends BaseActivity {

    public static String tag = OneDeviceConnectActivity.class.getSimpleName();

    Activity activity;
    private SkinTestBroadCastReceiver broadcastReceiver;
    IntentFilter intentFilter;
    @Bind(R.id.head_title)
    TextView head_title;
    /**
     * The last state from the plug broadcast: 1 for plugged in, 0 for unplugged. It starts at 0,
     * which SendNotifi treats as disconnected.
     */
    private int hasConnected;
    private NotificationManager mNotificationManager;
    Bundle bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_device_connect);
        activity = this;
        ButterKnife.bind(this);
        head_title.setText(activity.getResources().getString(R.string.one_device_connect_title));
        registeReceiver();
        mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // May be null. The receiver checks this before it routes anywhere.
        bundle = getIntent().getExtras();
    }

    @Override
    protected String getActivityName() {
        return "OneDeviceConnectActivity";
    }


    @Override
    protected void onDestroy() {
        // Setting the field to null makes sure the receiver is unregistered at most once.
        // Unregistering a receiver that is not registered throws.
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }

    private void registeReceiver() {
        intentFilter = new IntentFilter();
        broadcastReceiver = new SkinTestBroadCastReceiver();
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug
        // state at once. If the device is already plugged in, the receiver can navigate away right
        // after onCreate.
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);               //注册监听插入和拔出的广播
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * A non-static inner class, so it can read bundle and write hasConnected in the activity.
     */
    public class SkinTestBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                    if (intent.hasExtra("state")) {
                        //耳机插入为1，拔出为0
                        int state = intent.getIntExtra("state", -1);
                        hasConnected = state;

                        // Fired on every plug event, whatever the new state is.
                        TrunkApplication.getInstance().getKvo().fire("SKINTEST_DEVICE_STATE_CHANGED");

                        if (state == 0) {
                            if (activity != null) {
                                //如果设备断开
                                TrunkApplication.getInstance().getKvo().fire("DEVICE_CONNECT_STATE", DeviceConnectReceiver.deviceIsConnect);
                            }

                        } else if (state == 1) {      //如果连接上设备，跳转到检测页Or效果回测接着回测
                            if (activity != null) {
                                TrunkApplication.getInstance().getKvo().fire("DEVICE_CONNECT_STATE", DeviceConnectReceiver.deviceIsConnect);


                                // An unknown or missing "from" leaves the user on this screen. The
                                // mask diary target is opened with gotoActivity, while the other
                                // two use gotoActivityAndFinishActivity.
                                if (bundle != null) {
                                    String from = bundle.getString("from");
                                    if (from != null && from.equals("MaskTestDiaryDetailsMainActivity")) {
                                        gotoActivity(MaskTestDiaryDetailsMainActivity.class, bundle);
                                    } else if (from != null && from.equals("EffectTestResultBeforeNewActivity")) {
                                        gotoActivityAndFinishActivity(EffectTestResultBeforeNewActivity.class, bundle);
                                    } else if (from != null && from.equals("EffectTestResultNewActivity")) {
                                        gotoActivityAndFinishActivity(EffectTestResultNewActivity.class, bundle);

                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in handling the event is only logged, with the full stack trace
                // turned into a string, so the receiver never throws.
                Log.e(tag, "-------------------" + e.toString());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PrintStream ps = new PrintStream(baos);
                e.printStackTrace(ps);
                byte[] data = baos.toByteArray();
                String msg = new String(data);
                Log.e(tag, "异常－－－详情:" + msg);
            }
        }
    }

    private void SendNotifi(String content) {
        try {
            // The fixed id means each call replaces the previous notification instead of adding a
            // new one.
            int notificationId = 1;
            String eventTitle = "肌肤测试提示";
            String eventLocation = content;

            Intent viewIntent;
            // When the device is connected, the notification opens SkinTestActivity_. Otherwise it
            // gets an empty intent with no target.
            if (hasConnected != 0) {
                viewIntent = new Intent(TrunkApplication.ctx, com.veldarel.hjy.tt.SkinTestActivity_.class);
            } else {
                viewIntent = new Intent();
            }

            // Request code 0 and flags 0, so repeated calls with an equal intent reuse the same
            // PendingIntent.
            PendingIntent viewPendingIntent = PendingIntent.getActivity(TrunkApplication.ctx, 0, viewIntent, 0);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(TrunkApplication.ctx)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentTitle(eventTitle)
                    .setContentText(eventLocation)
                    .setContentIntent(viewPendingIntent);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(TrunkApplication.ctx);
            notificationManager.notify(notificationId, notificationBuilder.build());

            // The in-app tip is shown only while an activity reference exists. It uses the same
            // text as the system notification.
            if (activity != null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                RelativeLayout contentView = (RelativeLayout) inflater.inflate(R.layout.device_connect_state_notify_layout, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                contentView.setPadding(0, 0, 0, 0);
                contentView.setLayoutParams(params);
                TextView contentText = (TextView) contentView.findViewById(R.id.content);
                contentText.setText(content);

                TipViewManager.show(activity, contentView, 90, Effects.slideOnTop, 3000L, 3000L);
            }
        } catch (Exception e) {

        }
    }


    @OnClick(R.id.first_button)
    public void backBtn() {
        finish();
    }
}
