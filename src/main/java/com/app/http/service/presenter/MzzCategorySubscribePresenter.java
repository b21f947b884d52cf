/*
 * Sends the model's action for one category id and reports the server's result code, with the list
 * position, to an IMzzCategorySubscribeData callback on this Handler's thread. A HttpRunnable
 * calls iMzzCategorySubscribeData on a worker thread. That method posts the action and id, blocks
 * for the response and sends a MzzCategorySubscribe to this Handler, whose dispatchMessage hands
 * it to the callback.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.MzzCategorySubscribe;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class MzzCategorySubscribePresenter extends Handler {

	public static final int MzzCategorySubscribe_DATA_CODE = 0x197;// 网络正常情况下返回码
	public static final int MzzCategorySubscribe_DATA_FAIL = 0x199;// 网络异常情况下返回码
	private IMzzCategorySubscribeData iMzzCategorySubscribeData;

	public HttpRunnable getHttpRunnable(Context context, MzzCategorySubscribe mzzCategorySubscribe) {
		return new HttpRunnable(context, mzzCategorySubscribe);
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public MzzCategorySubscribe model;
		public HttpRunnable(Context context, MzzCategorySubscribe model) {
			this.context = context;
			this.model = model;
		}

		/**
		 * 开始新线程运行访问网络请求
		 */
		@Override
		public void run() {
			// Runs the blocking request on the thread executing this runnable.
			iMzzCategorySubscribeData(context, model);
		}
	}
	
	
	
	public MzzCategorySubscribePresenter(IMzzCategorySubscribeData iMzzCategorySubscribeData) {

		this.iMzzCategorySubscribeData = iMzzCategorySubscribeData;
	}

	public interface IMzzCategorySubscribeData {
		void mzzCategorySubscribeEntity(MzzCategorySubscribe model);

	}

	/** 网络请求*/
	public void iMzzCategorySubscribeData(Context context, MzzCategorySubscribe model) {
		String url = ResourceUtils.getResourceString(context,
				R.string.content_diary);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

		JsonObject jsonBodyobj = new JsonObject();
		jsonBodyobj.addProperty("action", model.getAction());
		jsonBodyobj.addProperty("id", model.id);
		EasyLog.e(jsonBodyobj.toString());

		Future<Response<String>> loadFuture = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBodyobj);
		Message message = new Message();
		// Created before the try so the failure path sends it with no code or position taken from
		// the response or model.
		MzzCategorySubscribe categorySubscribeEntity = new MzzCategorySubscribe();
		try {
			String jsonString = loadFuture.get().getResult();
			EasyLog.e(jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);
			// optInt gives 0 when "code" is missing or not numeric.
			categorySubscribeEntity.setCode(jsonObject.optInt("code"));
			// Copies the request's list position so the callback can find the row it acted on.
			categorySubscribeEntity.setPosition(model.getPosition());

			message.what = MzzCategorySubscribe_DATA_CODE;
			message.obj = categorySubscribeEntity;
			sendMessage(message);

		} catch (Exception e) {
			message.what = MzzCategorySubscribe_DATA_FAIL;
			// Only the message code marks this as failure, and the callback never sees that code.
			message.obj = categorySubscribeEntity;
			sendMessage(message);
		}
	}

	/**
	 * Both codes pass the object to the same callback. Any exception the callback throws is caught
	 * and discarded without logging, and then super.dispatchMessage runs.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == MzzCategorySubscribe_DATA_CODE) {
				iMzzCategorySubscribeData
						.mzzCategorySubscribeEntity((MzzCategorySubscribe) msg.obj);
			} else if (msg.what == MzzCategorySubscribe_DATA_FAIL) {

				iMzzCategorySubscribeData
						.mzzCategorySubscribeEntity((MzzCategorySubscribe) msg.obj);

			}
		} catch (Exception e) {

		}
		super.dispatchMessage(msg);
	}

}
