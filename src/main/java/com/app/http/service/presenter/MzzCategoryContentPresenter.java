/*
 * Loads one page of content entries for a category and delivers them as a list to an
 * IMzzCategoryContentData callback on this Handler's thread. getHttpRunnable packages the context
 * and model, and the runnable calls iMzzCategoryContentData. That method posts action, id, type
 * and page, blocks for the response, parses each element of "data" with Gson and sends the list in
 * a Message. dispatchMessage casts the object back to the list and hands it to the callback on the
 * thread whose Looper the Handler was built with.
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
import com.veldarel.hjy.entitiy.MzzCategoryContent;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MzzCategoryContentPresenter extends Handler {

	public static final int MzzCategoryContent_DATA_CODE = 0x197;// 网络正常情况下返回码
	public static final int MzzCategoryContent_DATA_FAIL = 0x199;// 网络异常情况下返回码
	private IMzzCategoryContentData iMzzCategoryContentData;

	public HttpRunnable getHttpRunnable(Context context, MzzCategoryContent mzzCategoryContent) {
		return new HttpRunnable(context, mzzCategoryContent);
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public MzzCategoryContent model;
		public HttpRunnable(Context context, MzzCategoryContent model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iMzzCategoryContentData(context, model);
		}
	}



	public MzzCategoryContentPresenter(IMzzCategoryContentData iMzzCategoryContentData) {

		this.iMzzCategoryContentData = iMzzCategoryContentData;
	}

	public interface IMzzCategoryContentData {
		void mzzCategoryContentEntity(ArrayList<MzzCategoryContent> mzzCategoryContentList);

	}

	/**
	 * Blocks on loadFuture.get until the server replies, so calling it directly from the Handler's
	 * thread stalls that thread.
	 */
	public void iMzzCategoryContentData(Context context, MzzCategoryContent model) {
		String url = ResourceUtils.getResourceString(context,
				R.string.content_diary);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

		JsonObject jsonBodyobj = new JsonObject();
		jsonBodyobj.addProperty("action", model.getAction());
		jsonBodyobj.addProperty("id", model.id);
		jsonBodyobj.addProperty("type", model.type);
		jsonBodyobj.addProperty("page", model.getPage());
		EasyLog.e(jsonBodyobj.toString());

		Future<Response<String>> loadFuture = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBodyobj);
		Message message = new Message();
		// Created before the try so the failure path can send whatever was collected; 10 is only
		// an initial capacity, not a limit.
		ArrayList<MzzCategoryContent> mzzCategoryContents = new ArrayList<MzzCategoryContent>(10);
		try {
			String jsonString = loadFuture.get().getResult();
			EasyLog.e(jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);
			// A missing or non-array "data" gives null here, so length() throws and the empty list
			// goes out with the failure code.
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {

				MzzCategoryContent mzzCategoryContentEntity = AppGsonBuilder
						.getGsonBuilder()
						.create()
						.fromJson(jsonArray.get(i).toString(),
								MzzCategoryContent.class);
				// If element 4 fails to parse after three succeed, those three stay in the list
				// and are sent with MzzCategoryContent_DATA_FAIL.
				mzzCategoryContents.add(mzzCategoryContentEntity);

			}
			message.what = MzzCategoryContent_DATA_CODE;
			message.obj = mzzCategoryContents;
			sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = MzzCategoryContent_DATA_FAIL;
			message.obj = mzzCategoryContents;
			sendMessage(message);
		}
	}

	/**
	 * Success and failure both call the same callback. On failure the list may be empty or
	 * partial. Callback exceptions are logged and dropped before super.dispatchMessage runs.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == MzzCategoryContent_DATA_CODE) {
				// This unchecked cast only holds because both send paths put an ArrayList of
				// MzzCategoryContent in obj.
				iMzzCategoryContentData
						.mzzCategoryContentEntity((ArrayList<MzzCategoryContent>) msg.obj);
			} else if (msg.what == MzzCategoryContent_DATA_FAIL) {

				iMzzCategoryContentData
						.mzzCategoryContentEntity((ArrayList<MzzCategoryContent>) msg.obj);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dispatchMessage(msg);
	}

}
