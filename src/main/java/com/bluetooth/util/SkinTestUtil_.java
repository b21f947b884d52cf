/*
 * Tracks whether a wired headset-jack device is plugged in and tells the user when that changes. A
 * single shared instance registers a receiver for headset plug broadcasts as soon as it is built.
 * Each broadcast stores the new state in hasConnected, fires a "SKINTEST_DEVICE_STATE_CHANGED"
 * event through the application's key-value observer, and then, if an activity has been set, posts
 * a system notification plus an in-app banner. Callers should call setActivity to enable the
 * alerts and destory to stop listening.
 */
package com.bluetooth.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinTestActivity_;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.TipViewManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class SkinTestUtil_ {
	public static String tag = "SkinTestUtil_";
	IntentFilter intentFilter;
	Context context;
	Activity activity;
	private NotificationManager mNotificationManager;

	private SkinTestBroadCastReceiver broadcastReceiver;

	private static SkinTestUtil_ skinTestUtil_;

	/**
	 * Holds the last "state" extra from a plug broadcast (0 unplugged, 1 plugged in); starts at 0,
	 * and destory resets it to 0.
	 */
	public int hasConnected = 0;

	/**
	 * Registering here means listening starts on the very first getInstance call; a headset plug
	 * broadcast is sticky on Android, so the current state usually arrives right after
	 * registering.
	 */
	private SkinTestUtil_(Context context) {
		this.context = context;
		registeReceiver();
		mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
	}

	/**
	 * Only the context from the first call is kept; later calls return the same instance and
	 * ignore their argument.
	 */
	public static SkinTestUtil_ getInstance(Context context) {
		if (skinTestUtil_ == null) {
			skinTestUtil_ = new SkinTestUtil_(context);
		}
		return skinTestUtil_;
	}

	/**
	 * Both alerts in onReceive are shown only while this is non-null, so passing null silences
	 * them.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The empty catch swallows failures from unregistering, such as a receiver that is no longer
	 * registered.
	 */
	public void destory() {
		try {
			hasConnected = 0;
			if (broadcastReceiver != null) {
				context.unregisterReceiver(broadcastReceiver);
			}
		} catch (Exception e) {
		}
	}

	public class SkinTestBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Other actions, and plug broadcasts without a "state" extra, are ignored.
				if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG) && intent.hasExtra("state")) {// 耳机状态变化
					int state = intent.getIntExtra("state", -1);
					hasConnected = state;
					// Listeners are told of every state change, even when no activity is set and
					// no alert follows.
					TrunkApplication.getInstance().getKvo().fire("SKINTEST_DEVICE_STATE_CHANGED");
					// 0: unplugged, 1: plugged in
					if (state == 0) {
						if (activity != null) {
							SendNotifi("您已断开一代测试仪！");
						}
					} else if (state == 1) {
						if (activity != null) {
							SendNotifi("您已连接一代测试仪！");
						}
					}
				}
			} catch (Exception e) {
				Log.e(tag, "-------------------" + e.toString());
				// The stack trace is written into a byte buffer so it can be logged as one string.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				PrintStream ps = new PrintStream(baos);
				e.printStackTrace(ps);
				String str = new String(baos.toByteArray());
				Log.e(tag, "异常－－－详情:" + str);
			}
		}
	}

	private void registeReceiver() {
		intentFilter = new IntentFilter();
		broadcastReceiver = new SkinTestBroadCastReceiver();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		context.registerReceiver(broadcastReceiver, intentFilter);
	}

	private void SendNotifi(String content) {
		try {
			// Sets an ID for the notification, so it can be updated
			int notifyID = 1;
			String eventTitle = "肌肤测试提示";

			Intent resultIntent = null;
			// Tapping the notification opens SkinTestActivity_ only while a device is connected;
			// after a disconnect it carries an empty intent.
			if (hasConnected != 0) {
				resultIntent = new Intent(TrunkApplication.ctx, SkinTestActivity_.class);
			} else {
				resultIntent = new Intent();
			}
			PendingIntent resultPendingIntent = PendingIntent.getActivity(TrunkApplication.ctx, 0, resultIntent, 0);
			// Because the ID remains unchanged, the existing notification is
			// updated.

			NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(TrunkApplication.ctx)
					.setSmallIcon(R.drawable.app_icon).setContentTitle(eventTitle).setContentText(content).setContentIntent(resultPendingIntent);

			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(TrunkApplication.ctx);

			// Builds the notification and notifies it using notification manager
			notificationManager.notify(notifyID, notificationCompatBuilder.build());

			// The banner is inflated with no parent, so its layout params are set by hand before
			// TipViewManager shows it over the activity.
			if (activity != null) {
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.device_connect_state_notify_layout, null);
				RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layout.setPadding(0, 0, 0, 0);
				layout.setLayoutParams(Params);
				TextView textView = (TextView) layout.findViewById(R.id.content);
				textView.setText(content);
				TipViewManager.show(activity, layout, 90, Effects.slideOnTop, 3000, 3000);
			}
		} catch (Exception e) {

		}
	}
}
