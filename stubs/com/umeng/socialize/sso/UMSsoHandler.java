// Stand-in for Umeng social's UMSsoHandler (not the real library): a platform's sign-in handler.
// Sign-in is not rebuilt: the stand-in service answers it, so no client app is started and
// authorizeCallBack has nothing to finish.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public abstract class UMSsoHandler {
	private final Context context;
	private final String clientPackage;

	protected UMSsoHandler(Context context, String clientPackage) {
		this.context = context;
		this.clientPackage = clientPackage;
	}

	/** Whether the platform's client app is installed on this device; false without a context. */
	public boolean isClientInstalled() {
		if (context == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(clientPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
