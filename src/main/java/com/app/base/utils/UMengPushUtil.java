package com.app.base.utils;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Ties pushes to the signed-in user: the user id is this device's alias while signed in.
 */
public class UMengPushUtil {

	private static final String ALIAS_TYPE = "uid";

	public static void addAlice(Context context, String uid) {
		try {
			PushAgent.getInstance(context).addAlias(uid, ALIAS_TYPE);
		} catch (Exception e) {
			EasyLog.e("addAlias " + e);
		}
	}

	public static void removeAlice(Context context, String uid) {
		try {
			PushAgent.getInstance(context).removeAlias(uid, ALIAS_TYPE);
		} catch (Exception e) {
			EasyLog.e("removeAlias " + e);
		}
	}
}
