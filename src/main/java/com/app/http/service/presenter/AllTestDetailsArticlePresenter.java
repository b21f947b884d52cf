/*
 * Fetches one crowd-test article by posting its action and id to the crowd-test URL, then hands
 * the parsed result to a listener. A caller builds an HttpRunnable and runs it on a worker thread,
 * where the request blocks. The outcome is posted back through sendMessage, and dispatchMessage
 * gives the entity to the listener on the presenter's own thread. On failure the listener gets an
 * empty AllTestDetailsArticle.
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
import com.veldarel.hjy.entitiy.AllTestDetailsArticle;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Extends Handler through its no-argument constructor, so results are delivered to the Looper of
 * the thread that creates the presenter; that thread must have a Looper.
 */
public class AllTestDetailsArticlePresenter extends Handler {
    private IAllTestDetailsArticleData iAllTestDetailsArticleData;
	/**
	 * 407 and 409 mark success and failure, yet dispatchMessage sends both to the same listener
	 * method.
	 */
	public final static int AllTestDetailsArticle_DATA_CODE = 407;
	public final static int AllTestDetailsArticle_DATA_FAIL = 409;

	public HttpRunnable getHttpRunnable(Context context, AllTestDetailsArticle model) {
		return new HttpRunnable(context, model);
	}
	
	/**
	 * Holds the context and model so the request can run later on another thread.
	 */
	public class HttpRunnable implements Runnable {
		public Context context;
		public AllTestDetailsArticle model;
		public HttpRunnable(Context context, AllTestDetailsArticle model) {
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			iAllTestDetailsArticleData(context, model);
		}
	}
	
	public AllTestDetailsArticlePresenter(IAllTestDetailsArticleData iAllTestDetailsArticleData){
		this.iAllTestDetailsArticleData = iAllTestDetailsArticleData;
	}
	
	/**
	 * Call this off the main thread, because future.get() below blocks until the response arrives.
	 * Any exception from the wait, the JSON parse or Gson leads to the failure message.
	 */
	public void iAllTestDetailsArticleData(Context context, AllTestDetailsArticle model){
		
		String url =  ResourceUtils.getResourceString(context, R.string.home_crowd_test);
	    HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("id", model.id);
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		try {
			String resultString = future.get().getResult();	
			EasyLog.e(resultString);
			JSONObject json = new JSONObject(resultString);
			// If the response has no "data" object, optJSONObject returns null and the toString
			// call below throws, so the failure message is sent instead.
			JSONObject objectResult =  json.optJSONObject("data");
			
			AllTestDetailsArticle  entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.toString(), AllTestDetailsArticle.class);
			message.what = AllTestDetailsArticle_DATA_CODE;
			message.obj = entity;
			this.sendMessage(message);
		}catch (Exception e) {
			message.what = AllTestDetailsArticle_DATA_FAIL;
			message.obj = new AllTestDetailsArticle();
			this.sendMessage(message);
		}
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Exceptions thrown by the listener are logged here, and super.dispatchMessage still
		// runs afterwards.
		try {
			if (AllTestDetailsArticle_DATA_CODE == msg.what) {
				iAllTestDetailsArticleData.allTestDetailsArticleEntity((AllTestDetailsArticle)msg.obj);
			} else if (AllTestDetailsArticle_DATA_FAIL == msg.what) {
				iAllTestDetailsArticleData.allTestDetailsArticleEntity((AllTestDetailsArticle)msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e(e.toString());
		}
		super.dispatchMessage(msg);
	}
	
	public interface IAllTestDetailsArticleData{
		public void allTestDetailsArticleEntity(AllTestDetailsArticle entity);
	}
}
