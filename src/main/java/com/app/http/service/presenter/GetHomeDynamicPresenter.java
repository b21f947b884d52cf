/*
 * Fetches one page of the home feed and calls the listener directly, with no Handler involved.
 * doGet posts action "getfeed" and the page with the session token, blocks on the reply, and
 * parses each object of the "data" array into a HomeDynamicEntity. Because nothing is posted to a
 * looper, the callback runs on whatever thread called doGet. A request or parse failure produces
 * exactly one call with an empty list.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.HomeDynamicEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHomeDynamicPresenter {

	  String tag = GetHomeDynamicPresenter.class.getSimpleName();
	private IHomeDynamic iHomeDynamic;

	public GetHomeDynamicPresenter(IHomeDynamic iHomeDynamic) {
		super();
		this.iHomeDynamic = iHomeDynamic;
	}

	public  void doGet(Context context,int page){
		String url = ResourceUtils.getResourceString(context, R.string.home_list);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject(); 
		jsonBody.addProperty("action", "getfeed");
		jsonBody.addProperty("page",page );
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		// The flag separates failures before the listener was reached from exceptions thrown by
		// the listener itself.
		boolean delivered = false;
		try {
			Response<String> response = future.get();
			String resultString = response.getResult();
			Log.e(tag, "-------首页动态返参---------"+resultString);
			ArrayList<HomeDynamicEntity> data = new ArrayList<HomeDynamicEntity>();
				JSONObject json = new JSONObject(resultString);
				JSONArray jsonArray = json.optJSONArray("data");
				// A missing or empty "data" array yields a normal callback with an empty list.
				if (jsonArray!=null&&jsonArray.length()>0) {
					for(int i=0;i<jsonArray.length();i++){
						EasyLog.e("length = "+i);
						HomeDynamicEntity homeDynamicEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(jsonArray.getJSONObject(i).toString(), HomeDynamicEntity.class);
						data.add(homeDynamicEntity);
					}	
				}
			EasyLog.e("-------首页动态返参list---------"+data);
				// If the listener throws, the catch below only logs it and does not call it again.
				delivered = true;
				iHomeDynamic.homeDynamicCallBack(data);
		} catch (Exception e) {
			  ByteArrayOutputStream ops = new ByteArrayOutputStream();
			  PrintStream ps = new PrintStream(ops);
			  e.printStackTrace(ps);
			  String exception_str = new String(ops.toByteArray());
			  Log.e(tag, "参数异常"+(e instanceof IllegalArgumentException)+"详情:"+exception_str);
			e.printStackTrace();
			// The list parsed inside the try is out of scope here, so a failure before delivery
			// always hands over a fresh empty list, even if some items had been parsed.
			if (!delivered) {
				ArrayList<HomeDynamicEntity> data = new ArrayList<HomeDynamicEntity>();
				iHomeDynamic.homeDynamicCallBack(data);
			}
		}
	}
	
	public interface IHomeDynamic{
		public void homeDynamicCallBack(ArrayList<HomeDynamicEntity> list);
	}
}
