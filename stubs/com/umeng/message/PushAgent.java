// Stand-in for Umeng push's PushAgent (not the real library): the push service is not rebuilt.
// It keeps the handler the app sets, so a message handed to getMessageHandler() reaches the app,
// and gives this install a device token when enabled.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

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

	/** Aliases are the push server's; there is none, so this only reports success. */
	public boolean addAlias(String alias, String type) {
		return true;
	}

	public boolean removeAlias(String alias, String type) {
		return true;
	}
}
