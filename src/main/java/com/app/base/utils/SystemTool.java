/*
 * Checks connectivity through the active network from the system connectivity service. Both public
 * checks go through getActiveNetwork, so a missing service or no active network counts as offline.
 */
package com.app.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemTool {

	/**
	 * True when any network is connected.
	 */
	public static boolean checkNet(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * True when the connected network is Wi-Fi.
	 */
	public static boolean isWiFi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null service gives null, which both callers read as not connected.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
