/*
 * Fetches one article's details and delivers them to an IMzzArticleDetailsData callback on the
 * thread this Handler is bound to. A HttpRunnable from getHttpRunnable calls
 * iMzzArticleDetailsData, which blocks on the POST, parses the response's "data" object with Gson
 * and sends a Message to this Handler. dispatchMessage then forwards the message's object to the
 * callback. Because the default Handler constructor binds to the constructing thread's Looper,
 * results arrive on the thread that built the presenter, while the runnable can run on a worker
 * thread.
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
import com.veldarel.hjy.entitiy.MzzArticleDetails;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class MzzArticleDetailsPresenter extends Handler {

	public static final int MzzArticleDetails_DATA_CODE = 0x197;// 网络正常情况下返回码
	public static final int MzzArticleDetails_DATA_FAIL = 0x199;// 网络异常情况下返回码
	private IMzzArticleDetailsData iMzzArticleDetailsData;

    /**
     * Wraps both arguments so the blocking request can be handed to a thread or executor.
     */
    public HttpRunnable getHttpRunnable(Context context, MzzArticleDetails articleDetails) {
        return new HttpRunnable(context, articleDetails);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public MzzArticleDetails model;
        public HttpRunnable(Context context, MzzArticleDetails model) {
            this.context = context;
            this.model = model;
        }

        /**
         * 开始新线程运行访问网络请求
         */
        @Override
        public void run() {
            // Does the whole request on the thread running this runnable, blocking it until the
            // response arrives.
            iMzzArticleDetailsData(context, model);
        }
    }

	public MzzArticleDetailsPresenter(IMzzArticleDetailsData iMzzArticleDetailsData) {

		this.iMzzArticleDetailsData = iMzzArticleDetailsData;
	}

	public interface IMzzArticleDetailsData {
		void mzzArticleDetailsEntity(MzzArticleDetails mzzArticleDetailsEntity);

	}

	public void iMzzArticleDetailsData(Context context, MzzArticleDetails model) {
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
		try {
			String jsonString = loadFuture.get().getResult();
			EasyLog.e(jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);
			// optJSONObject returns null when "data" is absent or not an object; the toString call
			// below then throws and the failure path runs.
			JSONObject jsonObjectResult = jsonObject.optJSONObject("data");
			MzzArticleDetails articleDetailsEntity = AppGsonBuilder
					.getGsonBuilder()
					.create()
					.fromJson(jsonObjectResult.toString(),
							MzzArticleDetails.class);
				message.what = MzzArticleDetails_DATA_CODE;
				message.obj = articleDetailsEntity;
				// Queues the result on this Handler's looper, so the callback runs there rather
				// than on the worker thread.
				sendMessage(message);
		} catch (Exception e) {
			message.what = MzzArticleDetails_DATA_FAIL;
			// On failure an empty MzzArticleDetails is sent instead of null, so the callback
			// always gets an object.
			message.obj = new MzzArticleDetails();
			sendMessage(message);
		}
	}

	/**
	 * Both codes reach the same callback, so only the content tells success from failure. The
	 * callback runs before super.dispatchMessage, and its exceptions are caught and logged here.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == MzzArticleDetails_DATA_CODE) {
				iMzzArticleDetailsData
						.mzzArticleDetailsEntity((MzzArticleDetails) msg.obj);
			} else if (msg.what == MzzArticleDetails_DATA_FAIL) {

				iMzzArticleDetailsData
						.mzzArticleDetailsEntity((MzzArticleDetails) msg.obj);

			}
		} catch (Exception e) {
			EasyLog.e("mzzArticleDetailsEntity failed: " + e);

		}
		super.dispatchMessage(msg);
	}

}
