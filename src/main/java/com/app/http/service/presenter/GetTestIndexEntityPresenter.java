/*
 * Loads the test home page data. HttpRunnable runs the blocking request on a worker thread, the
 * reply's data field is parsed into a TestIndexEntity with the app's Gson setup, and the outcome
 * is posted to this Handler. dispatchMessage then calls IGetTestIndexEntityData on the Handler's
 * thread, passing the parsed entity on success or null on failure. Because it uses Handler's
 * default constructor, the presenter must be created on a thread that has a Looper.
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
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.TestIndexEntity;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

public class GetTestIndexEntityPresenter extends Handler {

	String tag = "GetTestIndexEntityPresenter";

	/**
	 * Message code for a completed parse; dispatchMessage forwards msg.obj only for this code.
	 */
	public static final int OrderEntity_DATA_CODE = 407;
	/**
	 * 数据获取失败
	 */
	public static final int OrderEntity_DATA_FAIL = 409;

	/**
	 * 测试首页的回调
	 */
	public interface IGetTestIndexEntityData {
		void getTestIndexEntityDataCallBack(TestIndexEntity data);
	}

	private IGetTestIndexEntityData iGetTestIndexEntityData;

	/**
	 * 测试首页
	 * 
	 * @param get
	 */
	public GetTestIndexEntityPresenter(IGetTestIndexEntityData get) {
		iGetTestIndexEntityData = get;
	}

	/**
	 * Returns a task whose run method performs the request, so the caller decides which thread
	 * runs it.
	 */
	public HttpRunnable getHttpRunnable(Context context, BaseEntity model) {
		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public BaseEntity model;

		public HttpRunnable(Context context, BaseEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iGetTestIndexEntityData(context, model);
		}

	}

	/**
	 * 测试首页 
	 */
	public void iGetTestIndexEntityData(Context context, BaseEntity model) {

		// The endpoint comes from a string resource, and only the model's action goes into the
		// request body.
		String url = ResourceUtils.getResourceString(context,
				R.string.get_test_index);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		Log.e(tag, "------测试首页传参-------" + jsonBody);
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBody);
		Message msg = new Message();
		// data starts as null so that the failure path can post it even when parsing never
		// finished.
		TestIndexEntity data = null;
		try {
			String result = future.get().getResult();
			Log.e(tag, "------测试首页返参-------" + result);
			EasyLog.e(result);
				// optString returns the data value as JSON text, with an object serialized back to
				// a string, or an empty string when data is absent. Gson then maps that text onto
				// TestIndexEntity.
				String data_json = new JSONObject(result).optString("data");
				data = AppGsonBuilder.getGsonBuilder().create()
						.fromJson(data_json, TestIndexEntity.class);
				Log.e(tag, "------测试首页返参model-------" + data);

				// A completed parse posts code 407 with the entity, and dispatchMessage hands that
				// entity to the listener even if it is null.
				msg.what = OrderEntity_DATA_CODE;
				msg.obj = data;
				sendMessage(msg);

		} catch (Exception e) {
			// The failure is posted before the stack trace is logged. dispatchMessage ignores obj
			// for code 409 and always passes null.
			msg.what = OrderEntity_DATA_FAIL;
			msg.obj = data;
			sendMessage(msg);
			// The stack trace is printed into an in-memory buffer so that it can be logged as one
			// string, together with whether the cause was an IllegalArgumentException.
			ByteArrayOutputStream ostr = new ByteArrayOutputStream();
			PrintStream ps = new PrintStream(ostr);
			e.printStackTrace(ps);
			String errorMsg = new String(ostr.toByteArray());
			Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:"
					+ errorMsg);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			// Code 409 always yields a null callback, so a null argument can mean either a failure
			// or a parse that produced null. Other codes reach only the default dispatch.
			if (msg.what == OrderEntity_DATA_CODE) {
				TestIndexEntity data = (TestIndexEntity) msg.obj;
				iGetTestIndexEntityData.getTestIndexEntityDataCallBack(data);
			} else if (msg.what == OrderEntity_DATA_FAIL) {
				iGetTestIndexEntityData.getTestIndexEntityDataCallBack(null);
			}
		} catch (Exception e) {
			Log.e(tag, "回调异常", e);
		}

		// Listener exceptions are caught and logged above, so the message still reaches the default
		// dispatch.
		super.dispatchMessage(msg);
	}

}
