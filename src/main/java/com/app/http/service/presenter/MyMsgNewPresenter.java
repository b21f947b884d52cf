/*
 * Requests the user's unread-message summary and delivers it as a MyMsgNewEntity to IMyMsgNew.
 * HttpRunnable runs getMyMsgNew on a worker thread, where it blocks on the HTTP future and posts a
 * Message. dispatchMessage calls the callback on the Looper the Handler was created on.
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
import com.veldarel.hjy.entitiy.MyMsgNewEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class MyMsgNewPresenter extends Handler {
	private IMyMsgNew iMyMsgNew;
	/**
	 * Message what codes for the two outcomes of getMyMsgNew.
	 */
	public static final int DELETE_LIKE_DATA_CODE = 408;
	public static final int DELETE_LIKE_DATA_FAIL = 512;
	String tag = "MyMsgNewPresenter";

	public MyMsgNewPresenter(IMyMsgNew iMyMsgNew) {
		this.iMyMsgNew = iMyMsgNew;
	}

	public HttpRunnable getHttpRunnable(Context context, MyMsgNewEntity model) {
		return new HttpRunnable(context, model);
	}

	public void getMyMsgNew(Context context, MyMsgNewEntity model) {
		String url = ResourceUtils.getResourceString(context,R.string.my_msg);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization","Token "+ SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		// The body carries only the action from the model.
		jsonBody.addProperty("action",  model.getAction());
		EasyLog.e(jsonBody.toString());
		Log.e(tag,"------未阅读传参------"+jsonBody);
		Future<Response<String>> future = HttpBuilder.postBuilder(context,url, headerMap, jsonBody);
		Message message=new Message();
		// Declared before the try so the failure path can still send whatever was parsed, which is
		// normally null.
		MyMsgNewEntity entity = null;
		try {
			String resultString = future.get().getResult();
			Log.e(tag,"----------未阅读返参返回--"+resultString);
			EasyLog.e(resultString);
			JSONObject jsonObject=new JSONObject(resultString);
			// If data is absent, optString returns an empty string and Gson maps that to null, so
			// a success message can carry a null entity.
			String data = jsonObject.optString("data");
			entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data,MyMsgNewEntity.class);
			Log.e(tag,"----------未阅读返参model--"+entity);
			message.what=DELETE_LIKE_DATA_CODE; 
			message.obj=entity;
			sendMessage(message);
		} catch (Exception e) {
			message.what=DELETE_LIKE_DATA_FAIL; 
			// A failure carries no error text, only the DELETE_LIKE_DATA_FAIL code.
			message.obj=entity;
			sendMessage(message);
		}
	}

	/**
	 * Success and failure call the same method, and the model may be null in either case.
	 * Exceptions thrown by the callback are caught and logged.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == DELETE_LIKE_DATA_CODE) {
				iMyMsgNew.getMyMsgNewCallBack((MyMsgNewEntity)msg.obj);
			} else if (msg.what == DELETE_LIKE_DATA_FAIL) {
				iMyMsgNew.getMyMsgNewCallBack((MyMsgNewEntity)msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e("getMyMsgNewCallBack failed: " + e);
			
		}
		super.dispatchMessage(msg);
	}
	
	/**
	 * Captures context and model for one getMyMsgNew call on a background thread.
	 */
	public class HttpRunnable implements Runnable {
		public MyMsgNewEntity model;
		public Context context;
		Long id;

		public HttpRunnable(Context context, MyMsgNewEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			getMyMsgNew(context, model);
		}

	}
	
	public interface IMyMsgNew{
    	public void getMyMsgNewCallBack(MyMsgNewEntity model);
    }
}
