// Stand-in for Umeng push's UmengRegistrar (not the real library): the device token that
// PushAgent.enable() made on this install, "" before that.
package com.umeng.message;

import android.content.Context;

public final class UmengRegistrar {
	private UmengRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return PushAgent.prefs(context).getString(PushAgent.TOKEN_KEY, "");
	}
}
