/*
 * Posts action, part and date, with a token header, to the skin deep analysis URL, waits for the
 * reply and maps the whole reply object onto a DeepAnalyseEntity for the ISkinDeepAnalyse
 * listener. A failure in the request, the JSON check or the Gson mapping is logged and replaced by
 * an empty DeepAnalyseEntity. Either way the listener is called once per request, on the calling
 * thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.DeepAnalyseEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
* Description:皮肤深度分析
*/

public class SkinDeepAnalysePresenter {
	private ISkinDeepAnalyse iSkinDeepAnalyse;
	String TAG="SkinDeepAnalysePresenter";
	
	public SkinDeepAnalysePresenter(ISkinDeepAnalyse iSkinDeepAnalyse) {
		this.iSkinDeepAnalyse = iSkinDeepAnalyse;
	}

	public void  doRequest(Context context, String action, String part, String date){
		String url  = ResourceUtils.getResourceString(context, R.string.skin_deep_analyse);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", action);
		jsonBody.addProperty("part", part);
		jsonBody.addProperty("date", date);
		Log.e(TAG,"===========深度报告请求参数："+jsonBody.toString());
		Future<Response<String>> future =HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		DeepAnalyseEntity entity;
		try {
			String resultString = future.get().getResult();
			Log.e(TAG,"===========深度报告返回"+resultString);
			// Parsing into a JSONObject first makes any non-object reply, such as an array or
			// plain text, throw and take the empty-entity path before Gson sees it.
			JSONObject jsonObject = new JSONObject(resultString);
			entity = AppGsonBuilder.getGsonBuilder().create().
					fromJson(jsonObject.toString(), DeepAnalyseEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "===========深度报告解析异常");
			entity = new DeepAnalyseEntity();
		}
		iSkinDeepAnalyse.deepAnalyseCallBack(entity);
	}
	
	public interface ISkinDeepAnalyse{
		public void deepAnalyseCallBack(DeepAnalyseEntity entity);
	}
}
