/*
 * Fetches the user's most recent skin test record and passes it to a listener on the calling
 * thread. It posts action "skin_test" with the session token, blocks for the reply, and converts
 * the reply's "data" object into a LastSkinRecordEntity. Any exception, including a missing "data"
 * object, leads to a callback with null.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.LastSkinRecordEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class GetLastSkinRecordPresenter {

	private ILastSkinRecord iLastSkinRecord;

	public GetLastSkinRecordPresenter(ILastSkinRecord iLastSkinRecord) {
		super();
		this.iLastSkinRecord = iLastSkinRecord;
	}

	/**
	 * doGet blocks until the reply arrives, and the listener runs on the same thread that called
	 * it.
	 */
	public  void doGet(Context context){
		String url = ResourceUtils.getResourceString(context, R.string.skin_test);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject(); 
		jsonBody.addProperty("action", "skin_test");
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		try {
			Response<String> response = future.get();
			String resultString = response.getResult();
			EasyLog.e("GetLastSkinRecordPresenter", "========获取最后一次测试记录返回："+resultString);
			JSONObject json = new JSONObject(resultString);
			JSONObject jsonObject = json.optJSONObject("data");
			// If "data" is absent, jsonObject is null and toString throws, which routes to the
			// null callback.
			LastSkinRecordEntity lastSkinRecordEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(jsonObject.toString(), LastSkinRecordEntity.class);
			iLastSkinRecord.lastRecordCallBack(lastSkinRecordEntity);
		} catch (Exception e) {
			e.printStackTrace();
			// This catch also covers the listener call in the try. If lastRecordCallBack throws
			// there, it is called a second time with null.
			iLastSkinRecord.lastRecordCallBack(null);
		}
	}
	
	public interface ILastSkinRecord{
		public void lastRecordCallBack(LastSkinRecordEntity lastSkinRecordEntity);
	}
}
