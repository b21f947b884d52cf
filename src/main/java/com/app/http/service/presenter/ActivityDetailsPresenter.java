/*
 * Requests activity details (action, type, id, page) from activity_list_url with a token header.
 * It converts the response's "data" into an ActionDiscussEntity, copies in the envelope's code and
 * message, and hands it to IActivityDetailsData. The flow runs from HttpRunnable to a blocking
 * activityDetailsData to a Message to dispatchMessage on the handler's looper thread. The class's
 * own sends use only ACTIVITY_DATA_CODE, including on failure.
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
import com.veldarel.hjy.entitiy.ActionDiscussEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class ActivityDetailsPresenter extends Handler {

	String tag = "ActivityDetailsPresenter";
	public static final int ACTIVITY_DATA_CODE = 0x137;
	private IActivityDetailsData iActivityDetailsData;
	public static final int ACTIVITY_DATA_FAIL = 0x139;

	public class HttpRunnable implements Runnable {
		public Context context;
		public ActivityDataEntity model;

		public HttpRunnable(Context context, ActivityDataEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			activityDetailsData(this.context, this.model);
		}
	}

	public ActivityDetailsPresenter(IActivityDetailsData iActivityDetailsData) {
		this.iActivityDetailsData = iActivityDetailsData;
	}

	public HttpRunnable getHttpRunnable(Context context, ActivityDataEntity model) {
		return new HttpRunnable(context, model);
	}

	/**
	 * Blocks on the HTTP future, so this method is meant to run through HttpRunnable rather than
	 * on the handler's own thread.
	 */
	public void activityDetailsData(Context context, ActivityDataEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.activity_list_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());// action
		jsonBody.addProperty("type", model.getType());
		jsonBody.addProperty("id", model.getId());
		jsonBody.addProperty("page", model.getPage());// page
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		// Set before "data" is converted, so a failure after this point keeps the server's
		// message. For example, a missing "data" makes data null, data.toString() throws, and the
		// 500 entity carries that message.
		String messageStr = "";
		Message message = new Message();
		try {
			String resultString = future.get().getResult();
			EasyLog.e(tag + "--------活动详情返参----------" + resultString);

			JsonObject result = parseResult(resultString);
			// If the response is not a JSON object, parseResult returns null and this line throws,
			// so the failure entity has an empty message.
			int code = result.get("code").getAsInt();
			messageStr = result.get("message").getAsString();
			JsonElement data = result.get("data");

			Gson gson = AppGsonBuilder.getGsonBuilder().create();
			ActionDiscussEntity entity = gson.fromJson(data.toString(), ActionDiscussEntity.class);
			// Code and message come from the response envelope, not from the "data" object.
			entity.setCode(code);
			entity.setMessage(messageStr);
			EasyLog.e(tag + "--------活动详情返参entity----------" + entity);

			message.what = ACTIVITY_DATA_CODE;
			message.obj = entity;
			sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			ActionDiscussEntity entity = new ActionDiscussEntity();
			// Code 500 marks a local failure. It is sent under the success code, so the callback
			// must inspect getCode to tell the two apart.
			entity.setCode(500);
			entity.setMessage(messageStr);
			message.what = ACTIVITY_DATA_CODE;
			message.obj = entity;
			sendMessage(message);
		}
	}
	
	/**
	 * Returns the top-level object, or null when the JSON is an array or a primitive. Malformed
	 * text makes Gson's parser throw instead.
	 */
	public JsonObject parseResult(String resultString) {
		JsonParser parser = new JsonParser();

		JsonElement el = parser.parse(resultString);

		JsonObject jsonObj = null;
		if (el.isJsonObject()) {
			jsonObj = el.getAsJsonObject();
		}

		return jsonObj;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Both branches pass the entity to details(). Exceptions thrown by the callback are
		// printed and swallowed.
		try {
			if (msg.what == ACTIVITY_DATA_CODE) {
				ActionDiscussEntity resultEntity = (ActionDiscussEntity) msg.obj;
				iActivityDetailsData.details(resultEntity);
			} else if (msg.what == ACTIVITY_DATA_FAIL) {
				ActionDiscussEntity resultEntity = (ActionDiscussEntity) msg.obj;
				iActivityDetailsData.details(resultEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Calling super keeps normal Handler dispatch for posted Runnables and handleMessage.
		super.dispatchMessage(msg);
	}

	public interface IActivityDetailsData {
		public void details(ActionDiscussEntity result);
	}

}
