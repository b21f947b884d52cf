/*
 * Loads the full list of categories and delivers it to an IMzzCategoryData callback on the thread
 * this Handler belongs to. A HttpRunnable calls iMzzCategoryData on a worker thread. That method
 * posts a body holding only the action, blocks for the response and parses each element of "data"
 * with Gson into the list. It then sends the list to this Handler, where dispatchMessage passes it
 * to the callback.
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
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.MzzCategory;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MzzCategoryPresenter extends Handler {

	public static final int MzzCategory_DATA_CODE = 0x197;// 网络正常情况下返回码
	public static final int MzzCategory_DATA_FAIL = 0x199;// 网络异常情况下返回码
	private IMzzCategoryData iMzzCategoryData;

	public HttpRunnable getHttpRunnable(Context context, MzzCategory mzzCategory) {
		return new HttpRunnable(context, mzzCategory);
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public MzzCategory model;
		public HttpRunnable(Context context, MzzCategory model) {
			this.context = context;
			this.model = model;
		}

		/**
		 * 开始新线程运行访问网络请求
		 */
		@Override
		public void run() {
			iMzzCategoryData(context, model);
		}
	}

	public MzzCategoryPresenter(IMzzCategoryData iMzzCategoryData) {

		this.iMzzCategoryData = iMzzCategoryData;
	}

	public interface IMzzCategoryData {
		void mzzCategoryEntity(ArrayList<MzzCategory> mzzCategoryList);

	}

	/**
	 * The model parameter is not read, so the request body is the same for every call.
	 */
	public void iMzzCategoryData(Context context, MzzCategory model) {
		String url = ResourceUtils.getResourceString(context,
				R.string.content_diary);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

		JsonObject jsonBodyobj = new JsonObject();
		// Only the action is sent, with no id or page.
		jsonBodyobj.addProperty("action", HttpAction.CATEGORY);
		
		
		EasyLog.e(jsonBodyobj.toString());

		Future<Response<String>> loadFuture = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBodyobj);
		Message message = new Message();
		// Built before the try so the failure path can still send it; 8 is an initial capacity,
		// not a cap.
		ArrayList<MzzCategory> mzzCategories = new ArrayList<MzzCategory>(8);
		try {
			String jsonString = loadFuture.get().getResult();

			EasyLog.e(jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);
			// This is null when "data" is missing or not an array; length() then throws and the
			// list is sent empty with the failure code.
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {

				MzzCategory mzzCategory = AppGsonBuilder
						.getGsonBuilder()
						.create()
						.fromJson(jsonArray.get(i).toString(),
								MzzCategory.class);
				// A parse failure partway through leaves earlier categories in the list; with five
				// elements and the third bad, two are sent as failure.
				mzzCategories.add(mzzCategory);

			}
			message.what = MzzCategory_DATA_CODE;
			message.obj = mzzCategories;
			sendMessage(message);
		} catch (Exception e) {
			message.what = MzzCategory_DATA_FAIL;
			message.obj = mzzCategories;
			sendMessage(message);
		}
	}

	/**
	 * Both codes reach the same callback, so only the list contents show failure. Callback
	 * exceptions are caught and logged before super.dispatchMessage.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == MzzCategory_DATA_CODE) {
				// This unchecked cast is valid because both paths in iMzzCategoryData send an
				// ArrayList of MzzCategory.
				iMzzCategoryData
						.mzzCategoryEntity((ArrayList<MzzCategory>) msg.obj);
			} else if (msg.what == MzzCategory_DATA_FAIL) {

				iMzzCategoryData
						.mzzCategoryEntity((ArrayList<MzzCategory>) msg.obj);

			}
		} catch (Exception e) {
			EasyLog.e("mzzCategoryEntity failed: " + e);

		}
		super.dispatchMessage(msg);
	}

}
