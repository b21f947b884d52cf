// Stand-in for Umeng social's UMServiceFactory (not the real library): a new service per call; the
// app asks once and keeps it.
package com.umeng.socialize.controller;

public final class UMServiceFactory {
	private UMServiceFactory() {
	}

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
