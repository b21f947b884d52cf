// Stand-in for Umeng push's PushAgent (not the real library): the push service is not rebuilt.
// It keeps the handler the app sets, so a message handed to getMessageHandler() reaches the app,
// gives this install a device token when enabled, and opens the page of a clicked notification.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.UUID;

public class PushAgent {
	static final String TOKEN_KEY = "device_token";

	private static PushAgent instance;

	private final Context context;
	private UmengMessageHandler messageHandler;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	public void enable() {
		if (UmengRegistrar.getRegistrationId(context).isEmpty()) {
			prefs(context).edit().putString(TOKEN_KEY, UUID.randomUUID().toString().replace("-", "")).apply();
		}
	}

	public void onAppStart() {
	}

	public void setMessageHandler(UmengMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}

	/**
	 * A click on a pushed notification: opens the activity that the message names, else the app's
	 * launcher, with the message's extras as strings.
	 */
	public void notificationClicked(UMessage msg) {
		Intent intent = msg.activity == null || msg.activity.isEmpty()
				? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent().setClassName(context, msg.activity);
		if (msg.extra != null) {
			for (Map.Entry<String, String> e : msg.extra.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Aliases are the push server's; there is none, so this only reports success. */
	public boolean addAlias(String alias, String type) {
		return true;
	}

	public boolean removeAlias(String alias, String type) {
		return true;
	}
}
