/*
 * Stores an update record as JSON in private SharedPreferences, parses it with Gson, and compares
 * its version code with the installed app's. getInstance must run first, since it sets the static
 * instance and preferences handle the other methods use.
 */
package com.veldarel.hjy.builder;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.base.inits.AppBaseUtil;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.UpdateInfo;
import com.google.gson.Gson;

import java.io.File;

public class UpdateBuilder {

	public static String UPDATE_INFO = "update_info";
	static UpdateBuilder updateBuilder;
	private static SharedPreferences sp;

	/**
	 * Only the first call's context opens preferences; later contexts are ignored.
	 */
	public static UpdateBuilder getInstance(Context context) {

		if (updateBuilder == null) {
			updateBuilder = new UpdateBuilder();
		}

		if (sp == null) {
			sp = context.getSharedPreferences(UPDATE_INFO, Context.MODE_PRIVATE);
		}

		return updateBuilder;
	}

	public void builderSession(String model) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(UPDATE_INFO, model);
		editor.commit();
	}

	/**
	 * 获取session
	 * 
	 * @return
	 */
	public UpdateInfo getSession() {
		// Empty stored text makes Gson return null and bad JSON throws; both yield version code
		// -1.
		UpdateInfo updateSession = null;
		try {
			Gson gson = new Gson();
			String model = sp.getString(UPDATE_INFO, "");
			updateSession = gson.fromJson(model, UpdateInfo.class);
			if (updateSession == null) {
				updateSession = new UpdateInfo();
				updateSession.setVersionCode("-1");
			}
		} catch (Exception e) {
			updateSession = new UpdateInfo();
			updateSession.setVersionCode("-1");
		}

		return updateSession;
	}

	/**
	 * A failed parse leaves 0 and -1 stays negative, both false; stored 12 against installed 10
	 * gives true.
	 */
	public boolean isNew() {
		int code = 0;
		try {
			code = Integer.valueOf(getSession().getVersionCode());
		} catch (Exception e) {

		}
		if (code < 0) {
			return false;
		} else if (code > 0) {
			if (code > TrunkApplication.ctx.getAppVersionCode()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 初始化下载的保存路径
	 * 
	 * @return
	 */
	public String initDownloadPath(UpdateInfo info) {
		String filePath = AppBaseUtil.APK_DOWNLOAD + File.separator + "trunk_"
				+ info.getVersionName() + ".apk";
		/* 清除缓存所有下载升级应用 */
		try {
			// Every file in the download folder is deleted first; if listFiles returns null, the
			// exception is caught.
			File dir = new File(AppBaseUtil.APK_DOWNLOAD);
			File files[] = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		} catch (Exception e) {

		}
		return filePath;
	}

}
