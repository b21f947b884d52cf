/*
 * Fetches a list of end-of-days records on a background thread and returns the result on this
 * Handler's thread. The request posts only the action, with a token header, to the training course
 * URL. Each element of the reply's "data" array is mapped by Gson to a SkinEndDaysEntity and
 * collected in a list. The list travels in a message coded 407 or 409, and dispatchMessage passes
 * only its first element, or null for an empty list, to the listener.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SkinEndDaysEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* Description:每日一测
*/

public class SkinEndDaysEntityPresenter extends Handler {

	private ISkinEndDaysEntityData iSkinEndDaysEntityData;

	/*******************************************皮肤测肤************************************************/
	public static final int SkinEndDaysEntity_DATA_CODE = 361 + 46;
	public static final int SkinEndDaysEntity_DATA_FAIL = 361 + 48;

	public SkinEndDaysEntityPresenter(ISkinEndDaysEntityData iSkinEndDaysEntityData) {
		this.iSkinEndDaysEntityData = iSkinEndDaysEntityData;
	}

	public void iSkinEndDaysEntityData(Context context, SkinEndDaysEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.train_course_url);

		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

		JsonObject jsonBody = new JsonObject();

		jsonBody.addProperty("action", model.getAction());
		EasyLog.e(jsonBody.toString());

		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		ArrayList<SkinEndDaysEntity> list = new ArrayList<SkinEndDaysEntity>();

		try {
			String resultString = future.get().getResult();
			EasyLog.e(resultString);
			// A missing "data" array gives null here, so array.length() throws and an empty list
			// is sent under the failure code.
			JSONArray array = new JSONObject(resultString).optJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				SkinEndDaysEntity entity = 
						AppGsonBuilder.getGsonBuilder().create().
						fromJson(array.get(i).toString(),SkinEndDaysEntity.class);
				list.add(entity);
			}
			
			message.what = SkinEndDaysEntity_DATA_CODE;
			message.obj = list;
			sendMessage(message);
		} catch (Exception e) {

			message.what = SkinEndDaysEntity_DATA_FAIL;
			// Holds every entry parsed before the exception. If the second of three elements fails
			// to map, the list has one entry and the listener still receives it under the failure
			// code.
			message.obj = list;
			sendMessage(message);
		}
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public SkinEndDaysEntity model;

		public HttpRunnable(Context context, SkinEndDaysEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iSkinEndDaysEntityData(context, model);
		}
	}

	public HttpRunnable getHttpRunnable(Context context, SkinEndDaysEntity model) {
		return new HttpRunnable(context, model);
	}

	@Override
	public void dispatchMessage(Message msg) {

		// Exceptions from the cast or from the listener are dropped without logging, and
		// super.dispatchMessage still runs afterwards.
		try {
			if (msg.what == SkinEndDaysEntity_DATA_CODE) {
				iSkinEndDaysEntityData.skinEndDaysEntityEntity(firstEntity(msg.obj));
			} else if (msg.what == SkinEndDaysEntity_DATA_FAIL) {
				iSkinEndDaysEntityData.skinEndDaysEntityEntity(firstEntity(msg.obj));
			}
		} catch (Exception e) {
		}
		super.dispatchMessage(msg);
	}

	/**
	 * Casts the message payload to a list and returns its first element: for [a, b] it returns a,
	 * and for [] it returns null.
	 */
	private static SkinEndDaysEntity firstEntity(Object obj) {
		ArrayList<?> list = (ArrayList<?>) obj;
		return list.isEmpty() ? null : (SkinEndDaysEntity) list.get(0);
	}

	public interface ISkinEndDaysEntityData {
		public void skinEndDaysEntityEntity(SkinEndDaysEntity skinEndDaysEntity);
	}

}
