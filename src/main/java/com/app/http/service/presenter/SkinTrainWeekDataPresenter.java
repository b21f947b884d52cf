/*
 * Posts an "action" request with the session token to the training-course endpoint, turns each
 * element of the reply's "data" array into a SkinTrainWeekData, and hands the list to an
 * ISkinTrainWeekDataData callback. The fetch in iSkinTrainWeekDataData blocks until the response
 * arrives, and HttpRunnable wraps it so a caller can run it on another thread. Results go back
 * through sendMessage, so dispatchMessage runs the callback on the thread whose Looper this
 * Handler was created with. Success and failure both carry the list and differ only in their what
 * code.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SkinTrainWeekData;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 皮肤训练一周name和date
 */
public class SkinTrainWeekDataPresenter extends Handler {
	public static final int SkinTrainWeekData_DATA_CODE = 0x197;
	public static final int SkinTrainWeekData_DATA_FAIL = 0x199;
	private ISkinTrainWeekDataData iSkinTrainWeekDataData;

	public SkinTrainWeekDataPresenter(ISkinTrainWeekDataData iSkinTrainWeekDataData) {
		this.iSkinTrainWeekDataData = iSkinTrainWeekDataData;
	}

	public HttpRunnable getHttpRunnable(Context context, SkinTrainWeekData model) {
		return new HttpRunnable(context, model);
	}

	/**
	 * Only the model's action goes into the body. The method blocks on future.get(), so any
	 * exception from the request, getResult or parsing lands in the failure branch.
	 */
	public void iSkinTrainWeekDataData(Context context, SkinTrainWeekData model) {

		String url = ResourceUtils.getResourceString(context, R.string.train_course_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("action", model.getAction());
		// 公用调试log
		EasyLog.e(jsonObject.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
		Message msg = new Message();
		// Created before the try so the failure branch can post it too. If parsing stops partway,
		// the failure message carries the items parsed so far: two good elements and then a bad
		// third give a list of two.
		ArrayList<SkinTrainWeekData> list = new ArrayList<SkinTrainWeekData>();
		try {
			String result = future.get().getResult();
			EasyLog.e(result);
			JSONObject jsonobject;
			jsonobject = new JSONObject(result);
			// optJSONArray returns null when "data" is missing or is not an array. The length()
			// call then throws, and the catch posts the failure code.
			JSONArray jsonArray = jsonobject.optJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				SkinTrainWeekData skinTrainWeekData = AppGsonBuilder.getGsonBuilder().create()
						.fromJson(jsonArray.get(i).toString(), SkinTrainWeekData.class);
				list.add(skinTrainWeekData);
			}
			msg.what = SkinTrainWeekData_DATA_CODE;
			msg.obj = list;
			sendMessage(msg);
		} catch (Exception e2) {
			msg.what = SkinTrainWeekData_DATA_FAIL;
			msg.obj = list;
			sendMessage(msg);
		}

	}

	/**
	 * Holds the context and model so the blocking request can be handed to anything that runs a
	 * Runnable.
	 */
	public class HttpRunnable implements Runnable {

		public Context context;
		public SkinTrainWeekData model;

		public HttpRunnable(Context context, SkinTrainWeekData model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {

			iSkinTrainWeekDataData(context, model);

		}

	}

	/**
	 * Success and failure reach the same callback, and callers can only tell them apart by the
	 * list contents. Exceptions thrown by the callback are logged and swallowed, and the message still goes
	 * to the base Handler.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == SkinTrainWeekData_DATA_CODE) {
				ArrayList<SkinTrainWeekData> list = (ArrayList<SkinTrainWeekData>) msg.obj;
				iSkinTrainWeekDataData.skinTrainWeekDataEntity(list);

			} else if (msg.what == SkinTrainWeekData_DATA_FAIL) {
				ArrayList<SkinTrainWeekData> list = (ArrayList<SkinTrainWeekData>) msg.obj;
				iSkinTrainWeekDataData.skinTrainWeekDataEntity(list);
			}
		} catch (Exception e1) {
			EasyLog.e(Log.getStackTraceString(e1));
		}
		// Passing the message on means handleMessage still runs after the callback, even when the
		// callback threw.
		super.dispatchMessage(msg);
	}

	public interface ISkinTrainWeekDataData {
		public void skinTrainWeekDataEntity(ArrayList<SkinTrainWeekData> list);
	}

}
