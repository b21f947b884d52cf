/*
 * Uploads one effect-test record to the server and hands the parsed reply to a listener through
 * this Handler. A caller gets an HttpRunnable from getHttpRunnable and runs it off the main
 * thread, because uploadEffectTestData blocks on the HTTP future. The result is posted as a
 * Message whose obj is an UploadEffectTestDataEntity. dispatchMessage then passes that entity to
 * the IUploadEffectTestData listener on the thread whose Looper the Handler was bound to. Success
 * and failure come through the same callback and differ only in the entity's code and message.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UploadEffectTestDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功效测试记录上传
 * 
 */
public class UploadEffectTestDataPresenter extends Handler{

	String TAG = "UploadEffectTestDataPresenter";
	private IUploadEffectTestData iUploadEffectTestData;

	/**
	 * The no-argument Handler constructor binds to the constructing thread's Looper, so create
	 * this object on the thread that should receive the callback. On a thread without a Looper the
	 * constructor throws.
	 */
	public UploadEffectTestDataPresenter(IUploadEffectTestData iUploadEffectTestData) {
		super();
		this.iUploadEffectTestData = iUploadEffectTestData;
	}

	public HttpRunnable getHttpRunnable(Context context,UploadEffectTestDataEntity model){
		return new HttpRunnable(context,model);
	}

	/**
	 * Holds the arguments so a thread or executor can run the upload; run only forwards them to
	 * uploadEffectTestData.
	 */
	public class HttpRunnable implements Runnable {

		public Context context;
		public UploadEffectTestDataEntity model;
		public HttpRunnable(Context context,UploadEffectTestDataEntity model){
			this.context = context;
			this.model = model;
		}
		public void run() {
			uploadEffectTestData(context , model);

		}
	}

	/**
	 * Builds the JSON body from the model, posts it with the session token header and waits for
	 * the reply. Every path ends in one sendMessage, so the listener is called once per upload.
	 */
	public void uploadEffectTestData(Context context ,UploadEffectTestDataEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.upload_history_data);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("bag_id", model.getBag_id());
		jsonBody.addProperty("test_count", model.getTest_count());
		jsonBody.addProperty("max_water", model.getMax_water());
		jsonBody.addProperty("begin_time", model.getBegin_time());
		jsonBody.addProperty("end_time", model.end_time);
		jsonBody.addProperty("post_img", model.post_img);
		jsonBody.addProperty("post_content", model.post_content);
		jsonBody.addProperty("record", model.getRecord());
		
		jsonBody.addProperty("crowd_id", model.crowd_id);
		// test_type 只发送 1 或 2，非 2 的值一律按 1 发送
		jsonBody.addProperty("test_type", model.test_type==2?2:1);
		Log.e(TAG, "上传测试记录:"+jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap, jsonBody);
		Message msg = new Message();
		try {
			// future.get() blocks the current thread; any network, parse or missing-field error
			// jumps to the catch.
			String resultString = future.get().getResult();
			Log.e(TAG,"===========上传功效测试记录返回："+resultString);
			JSONObject jsonObject = new JSONObject(resultString);
			int code = jsonObject.getInt("code");
			String message = jsonObject.optString("message");
			// getJSONObject throws when data is absent or not an object, so such a reply takes the
			// code-500 failure path even if its own code is fine.
			JSONObject data = jsonObject.getJSONObject("data");
			
			UploadEffectTestDataEntity entity = new UploadEffectTestDataEntity();
			entity.setCode(code);
			entity.setMessage(message);
			// optLong yields 0 when data has no id.
			entity.setRecord_id(data.optLong("id"));
			msg.obj = entity;
			sendMessage(msg);
			
		} catch (Exception e) {
			// The stack trace is rendered into a string so it fits in one log entry.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream pout = new PrintStream(out);
			e.printStackTrace(pout);
			String ret = new String(out.toByteArray());
			Log.e(TAG, "参数异常"+(e instanceof IllegalArgumentException)+"详情:"+ret);
			UploadEffectTestDataEntity entity = new UploadEffectTestDataEntity();
			// Code 500 and a fixed message stand for any failure of the request or of parsing.
			entity.setCode(500);
			entity.setMessage("获取记录失败.......");
			msg.obj = entity;
			sendMessage(msg);
		}
	}
	

	@Override
	public void dispatchMessage(Message msg) {
		try {
			iUploadEffectTestData.uploadEffectTestDataCallBack((UploadEffectTestDataEntity)msg.obj);
		} catch (Exception e) {
			Log.e(TAG, "uploadEffectTestDataCallBack failed", e);
		}
		super.dispatchMessage(msg);
	}

	public interface IUploadEffectTestData {
		void uploadEffectTestDataCallBack(UploadEffectTestDataEntity entity);
	}


}
