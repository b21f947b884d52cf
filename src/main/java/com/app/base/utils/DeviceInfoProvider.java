package com.app.base.utils;

import android.os.Build;

/**
 * The phone's model and Android version, sent with each test result.
 */
public class DeviceInfoProvider {

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
}
