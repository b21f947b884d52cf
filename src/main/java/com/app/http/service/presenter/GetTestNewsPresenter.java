/*
 * Fetches unread test messages of one objtype, blocking until the reply arrives. Each element of
 * the reply's data array is converted into a TestNewsEntity with Gson. The IGetTestNews listener
 * is called on the calling thread with the full list, with an empty list when data is missing or
 * empty, or with null on any failure.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.TestNewsEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户获取测试的消息
 */
public class GetTestNewsPresenter {
	private IGetTestNews iGetTestNews;
	
	
	
	public GetTestNewsPresenter(IGetTestNews iGetTestNews) {
		super();
		this.iGetTestNews = iGetTestNews;
	}

	/**
	 * 用于获取测试的消息
	 * @param context
	 * @param objtype
	 */
	public void doGet(Context context,int objtype){
		// Declared outside the try so that the success callback can be made after it, while the
		// try only builds the list.
		ArrayList<TestNewsEntity> model;
		try {
			String url = ResourceUtils.getResourceString(context, R.string.my_test_news);
			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
			JsonObject jsonBody = new JsonObject();
			jsonBody.addProperty("action", "unreadmsg");
			jsonBody.addProperty("objtype",objtype);
			Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
			String result = future.get().getResult();
			
			JSONObject jsonObject = new JSONObject(result);
			JSONArray data = jsonObject.optJSONArray("data");
			model = new ArrayList<TestNewsEntity>();
			if(data != null && data.length() > 0){
				for (int i = 0; i < data.length(); i++) {
					// A non-object element gives null here and the toString call then throws, so
					// one bad element turns the whole result into null rather than a shorter list.
					JSONObject json = data.optJSONObject(i);
					Gson gson = new Gson();
					TestNewsEntity testNews = gson.fromJson(json.toString(), TestNewsEntity.class);
					model.add(testNews);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			iGetTestNews.ITestNewsCallBack(null);
			// The return stops the listener from being called a second time. Because the success
			// callback sits outside the try, an exception thrown by the listener is not reported
			// as a failure.
			return;
		}
		//回调
		iGetTestNews.ITestNewsCallBack(model);
	}
	
	
	
	public interface IGetTestNews{
		void ITestNewsCallBack(ArrayList<TestNewsEntity> model);
	}
	
	
}
