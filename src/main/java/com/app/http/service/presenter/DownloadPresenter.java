/*
 * Fetches app update details by posting to the download URL and hands the parsed result to an
 * IDownloadView on the Handler's thread. A caller gets an HttpRunnable and runs it off that
 * thread. updateVersion blocks on the HTTP future, fills a new UpdateInfo and posts it with
 * sendMessage, and dispatchMessage then passes it to the view. Every run sends exactly one
 * message, on success or failure, and a failure is carried as code 500.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IDownloadView;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UpdateInfo;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class DownloadPresenter extends Handler {

	private IDownloadView downloadView;

	public DownloadPresenter(IDownloadView downloadView) {
		this.downloadView = downloadView;
	}

	public HttpRunnable getHttpRunnable(Context context, UpdateInfo model) {
		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable {

		public Context context;
		public UpdateInfo model;

		public HttpRunnable(Context context, UpdateInfo model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			updateVersion(context, model);
		}
	}

	/**
	 * Blocks the calling thread on future.get() until the reply arrives, so it is run from
	 * HttpRunnable rather than on the thread that owns this Handler. The updateInfo argument is
	 * not read; the result is always a freshly built UpdateInfo.
	 */
	public void updateVersion(Context context, UpdateInfo updateInfo) {
		Message msg = new Message();
		try {
			String url = ResourceUtils.getResourceString(context,
					R.string.download_url);
			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
			JsonObject jsonBody = new JsonObject();
			jsonBody.addProperty("action", "aboutus");
			Future<Response<String>> future = HttpBuilder.postBuilder(context,
					url, headerMap, jsonBody);
			String resultString = future.get().getResult();
			EasyLog.e(resultString);
			JSONObject jsonObject = new JSONObject(resultString);
			// getInt throws when "code" is absent or not numeric, which sends control to the catch
			// and a code of 500. The other fields use opt* and fall back to "" or 0, so is_force
			// is 0 when the server omits it.
			int code = jsonObject.getInt("code");
			String message = jsonObject.optString("message");
			String versionname = jsonObject.optString("versionname");
			String apkurl = jsonObject.optString("apkurl");
			int is_force = jsonObject.optInt("is_force");
			String changelog = jsonObject.optString("changelog");
			String appname = jsonObject.optString("appname");
			String versioncode = jsonObject.optString("versioncode");
			String qq = jsonObject.optString("qq");
			String qq_group = jsonObject.optString("qq_group");
			String telphone = jsonObject.optString("telphone");
			UpdateInfo entity = new UpdateInfo();
			entity.setCode(code);
			entity.setMessage(message);
			entity.setVersionName(versionname);
			entity.setApkUrl(apkurl);
			entity.setIs_force(is_force);
			entity.setChangeLog(changelog);
			entity.setAppName(appname);
			entity.setVersionCode(versioncode);
			entity.setQq(qq);
			entity.setQq_group(qq_group);
			entity.setTelphone(telphone);
			msg.obj = entity;
			sendMessage(msg);
		} catch (Exception e) {
			// Any failure in the request, the body or the JSON yields an entity whose only set
			// field is code 500, so the view has to check the code before reading the other
			// fields.
			UpdateInfo entity = new UpdateInfo();
			entity.setCode(500);
			msg.obj = entity;
			sendMessage(msg);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			downloadView.download((UpdateInfo) msg.obj);
		} catch (Exception e) {
			EasyLog.e("download failed: " + e);
		}
		super.dispatchMessage(msg);
	}
}
