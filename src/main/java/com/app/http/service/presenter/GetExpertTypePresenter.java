/*
 * Fetches the list of expert types and delivers it to a listener on the handler's thread. The
 * request posts the model's action with the session token. The code blocks for the reply and
 * parses each element of its "data" array into an ApplyExpertEntity. HttpRunnable runs the
 * blocking fetch off the handler's thread. The result goes back through sendMessage tagged 407 or
 * 409, and dispatchMessage turns both into the same listener call.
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
import com.veldarel.hjy.entitiy.ApplyExpertEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetExpertTypePresenter extends Handler{
	String tag = GetExpertTypePresenter.class.getSimpleName();
	/**
	 * These two codes only tag the message. dispatchMessage calls the listener identically for
	 * each, so the list's contents are the only signal a listener sees.
	 */
	public static final int ApplyExpert_DATA_CODE = 407;
	public static final int ApplyExpert_DATA_FAIL = 409;
	private IGetExpertTypes iGetExpertTypes;

	public GetExpertTypePresenter(IGetExpertTypes iGetExpertTypes) {
		super();
		this.iGetExpertTypes = iGetExpertTypes;
	}
	
	public HttpRunnable getHttpRunnable(Context context ,ApplyExpertEntity model ){
		return new HttpRunnable(context,model);
	}
	
	public class HttpRunnable implements Runnable{
		public Context context;
		public ApplyExpertEntity model;
		public HttpRunnable(Context context,ApplyExpertEntity model ) {
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			// Despite its name, iGetExpertTypes here is the presenter method below, not the
			// listener field.
			iGetExpertTypes(this.context,this.model);
		}
	}
	
	public void iGetExpertTypes(Context context,ApplyExpertEntity model ){
		String url = ResourceUtils.getResourceString(context, R.string.get_expert_type);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		EasyLog.e(jsonBody.toString());
		Log.e(tag, "获取专家类型----------参数-------------"+jsonBody);
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		ArrayList<ApplyExpertEntity> list = new ArrayList<ApplyExpertEntity>();
		try {
			Response<String> response = future.get();
			String resultString = response.getResult();
			Log.e(tag, "获取专家类型----------返回-------------"+resultString);
			EasyLog.e(resultString);
			JSONObject data = new JSONObject(resultString);
			// If "data" is absent or not an array, optJSONArray returns null and the loop's
			// length() throws, which sends the failure message.
			JSONArray jsonArray =   data.optJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) { 
				String str = jsonArray.get(i).toString();
				// A new Gson is built from AppGsonBuilder for every element. Each element is
				// converted to a string and parsed on its own.
				ApplyExpertEntity applyExpertEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(str, ApplyExpertEntity.class);
				list.add(applyExpertEntity);
			}
			Log.e(tag, "获取专家类型----------listmodel-------------"+list);
			message.what = ApplyExpert_DATA_CODE ;
			message.obj = list;
			sendMessage(message);
		} catch (Exception e) {
			Log.e(tag, "获取专家类型----------失败-------------", e);
			message.what = ApplyExpert_DATA_FAIL ;
			// The failure path sends the same list, so it may hold the entries parsed before the
			// exception rather than being empty.
			message.obj = list;
			sendMessage(message);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			// Messages with any other what value reach only super.dispatchMessage.
			if (msg.what==ApplyExpert_DATA_CODE) {
				iGetExpertTypes.getExpertTypeCallBack((ArrayList<ApplyExpertEntity>)msg.obj);
			}else if (msg.what==ApplyExpert_DATA_FAIL) {
				iGetExpertTypes.getExpertTypeCallBack((ArrayList<ApplyExpertEntity>)msg.obj);
			}
		} catch (Exception e) {
			Log.e(tag, "getExpertTypeCallBack failed", e);
		}
		super.dispatchMessage(msg);
	}
	
	public interface IGetExpertTypes{
		public abstract void getExpertTypeCallBack(ArrayList<ApplyExpertEntity> applyExpertEntity);
	}
	
}
