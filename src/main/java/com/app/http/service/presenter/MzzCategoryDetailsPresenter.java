/*
 * Fetches the details of one category and delivers a single MzzCategory to an
 * IMzzCategoryDetailsData callback on this Handler's thread. A HttpRunnable calls iMzzCategoryData
 * on a worker thread. That method posts the category id, blocks for the response, parses its
 * "data" object with Gson and sends the result to this Handler, whose dispatchMessage passes it to
 * the callback.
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

import java.util.HashMap;

import org.json.JSONObject;

public class MzzCategoryDetailsPresenter extends Handler {

	public static final int MzzCategory_DATA_CODE = 0x197;// 网络正常情况下返回码
	public static final int MzzCategory_DATA_FAIL = 0x199;// 网络异常情况下返回码
	private IMzzCategoryDetailsData iMzzCategoryData;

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
			// Blocks the thread running this runnable until the reply arrives.
			iMzzCategoryData(context, model);
		}
	}


	public MzzCategoryDetailsPresenter(IMzzCategoryDetailsData iMzzCategoryData) {

		this.iMzzCategoryData = iMzzCategoryData;
	}

	public interface IMzzCategoryDetailsData {
		void mzzCategoryEntity(MzzCategory mzzCategoryEntity);

	}

	public void iMzzCategoryData(Context context, MzzCategory model) {
		String url = ResourceUtils.getResourceString(context,
				R.string.content_diary);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

		JsonObject jsonBodyobj = new JsonObject();
		// The action is fixed to HttpAction.CATEGORY_DETAIL, and of the model only id is sent.
		jsonBodyobj.addProperty("action", HttpAction.CATEGORY_DETAIL);
		jsonBodyobj.addProperty("id", model.id);
		EasyLog.e(jsonBodyobj.toString());

		Future<Response<String>> loadFuture = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBodyobj);
		Message message = new Message();
		// Starts as an empty instance so the failure path always has an object to send; success
		// replaces it with the parsed one.
		MzzCategory mzzCategory = new MzzCategory();
		try {
			String jsonString = loadFuture.get().getResult();
			EasyLog.e(jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);
			// This is null when "data" is absent or not an object, which makes toString throw and
			// sends the empty instance with the failure code.
			JSONObject jsonObjectResult = jsonObject.optJSONObject("data");
			// If parsing throws, the assignment never happens and the empty instance from above is
			// what gets sent.
			mzzCategory = AppGsonBuilder
					.getGsonBuilder()
					.create()
					.fromJson(jsonObjectResult.toString(),
							MzzCategory.class);

				message.what = MzzCategory_DATA_CODE;
				message.obj = mzzCategory;
				// sendMessage moves delivery to this Handler's looper thread.
				sendMessage(message);
		} catch (Exception e) {
			message.what = MzzCategory_DATA_FAIL;
			message.obj = mzzCategory;
			sendMessage(message);
		}
	}

	/**
	 * Both codes reach the same callback; an empty MzzCategory marks failure. Callback exceptions
	 * are caught and logged, then super.dispatchMessage runs.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == MzzCategory_DATA_CODE) {
				iMzzCategoryData
						.mzzCategoryEntity((MzzCategory) msg.obj);
			} else if (msg.what == MzzCategory_DATA_FAIL) {

				iMzzCategoryData
						.mzzCategoryEntity((MzzCategory) msg.obj);

			}
		} catch (Exception e) {
			EasyLog.e("mzzCategoryEntity failed: " + e);

		}
		super.dispatchMessage(msg);
	}

}
