/*
 * Fetches the recommendation list for the discovery screen and delivers it to a listener through
 * this Handler. It posts the model's action to the same home_list endpoint the attention and feed
 * requests use, with the session token. The code blocks for the reply and maps each object in the
 * "data" array to HomeDiscoveryXgtj. HttpRunnable lets the blocking fetch run on a worker thread.
 * sendMessage tags the result 407 or 409, and dispatchMessage gives both to the same callback on
 * the handler's looper.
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
import com.veldarel.hjy.entitiy.HomeDiscovery;
import com.veldarel.hjy.entitiy.HomeDiscoveryXgtj;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHomeDiscoveryXgtjShowPresenter extends Handler{
	String tag = GetHomeDiscoveryXgtjShowPresenter.class.getSimpleName();
	/**
	 * These codes share values with GetExpertTypePresenter's. That causes no mix-up because each
	 * handler reads only the messages it sends itself.
	 */
	public static final int HomeDiscovery_DATA_CODE = 407;
	public static final int HomeDiscovery_DATA_FAIL = 409;
	private IHomeDiscoveryXgtjData iHomeDiscoveryData;
	
	public GetHomeDiscoveryXgtjShowPresenter(IHomeDiscoveryXgtjData iHomeDiscoveryData) {
		super();
		this.iHomeDiscoveryData = iHomeDiscoveryData;
	}
	
	public HttpRunnable getHttpRunnable(Context context ,HomeDiscovery model ){
		return new HttpRunnable(context,model);
	}
	

	public class HttpRunnable implements Runnable{
		public Context context;
		public HomeDiscovery model;
		public HttpRunnable(Context context,HomeDiscovery model ) {
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			iHomeDiscoveryXgtjData(this.context,this.model);
		}
	}
	
	/**
	 * Only getAction is read from the model. That is why HttpRunnable can pass its HomeDiscovery
	 * through this BaseEntity parameter.
	 */
	public void iHomeDiscoveryXgtjData(Context context,BaseEntity model ){
		String url = ResourceUtils.getResourceString(context, R.string.home_list);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		Log.e(tag, "---------小哥推荐传参-----------"+jsonBody);
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		ArrayList<HomeDiscoveryXgtj> list = new ArrayList<HomeDiscoveryXgtj>();
		try {
			Response<String> response = future.get();
			String result = response.getResult(); 
			Log.e(tag, "---------小哥推荐返参-----------"+result);
			EasyLog.e("iHomeDiscoveryData == "+result);
			JSONObject json = new JSONObject(result);
			// Unlike the attention presenter, there is no null check. A missing "data" array
			// throws on length() and sends the failure tag.
			JSONArray jsonArray = json.optJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				HomeDiscoveryXgtj homediscoveryentity = AppGsonBuilder.getGsonBuilder().create().fromJson(jsonArray.getJSONObject(i).toString(), HomeDiscoveryXgtj.class);
				list.add(homediscoveryentity);
			}
			Log.e(tag, "---------小哥推荐返参list-----------"+list);
			message.what = HomeDiscovery_DATA_CODE ;
			message.obj = list;
			sendMessage(message);
		} catch (Exception e) {
			// The failure is written only at debug level. The list sent may already contain the
			// entries parsed before the error.
			EasyLog.d("Exception "+e.toString());
			message.what = HomeDiscovery_DATA_FAIL ;
			message.obj = list;
			sendMessage(message);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Both tags produce the same callback. Anything the listener throws is caught and dropped
		// without being logged.
		try {
			if (msg.what==HomeDiscovery_DATA_CODE) {
				iHomeDiscoveryData.homeDiscoveryXgtjEntityCallBack((ArrayList<HomeDiscoveryXgtj>)msg.obj);
			}else if (msg.what==HomeDiscovery_DATA_FAIL) {
				iHomeDiscoveryData.homeDiscoveryXgtjEntityCallBack((ArrayList<HomeDiscoveryXgtj>)msg.obj);
			}
		} catch (Exception e) {
		}
		super.dispatchMessage(msg);
	}
	
	public interface IHomeDiscoveryXgtjData{
		public abstract void homeDiscoveryXgtjEntityCallBack(ArrayList<HomeDiscoveryXgtj> homeDiscoveryXgtjEntity);
	}
}
