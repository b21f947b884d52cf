/*
 * Requests one page of a subscribed brand's details for a given merchant and brand, blocking until
 * the reply arrives. It then maps the reply's data object onto a SubscribeEntity with Gson. The
 * result, or null on any failure, goes synchronously to the IGetSubscribeBrand listener on the
 * calling thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SubscribeEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取我订阅的品牌的详情的请求
 */
public class GetSubscribePresenter {
	private IGetSubscribeBrand iGetSubscribeBrand;
	String tag = "GetSubscribePresenter";

	public GetSubscribePresenter(IGetSubscribeBrand iGetSubscribeBrand) {
		this.iGetSubscribeBrand = iGetSubscribeBrand;
	}
	
	/**
	 * 获取我订阅的品牌的详情的请求
	 * @param context
	 */
	public void doGet(Context context,long merchant_id,int page,long brand_id){
		String url = ResourceUtils.getResourceString(context, R.string.my_subscribe);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", "merchantBrand");
		// merchant_id, brand_id and page go out as JSON numbers, because addProperty receives them
		// as long and int.
		jsonBody.addProperty("merchant_id",merchant_id);
		jsonBody.addProperty("brand_id",brand_id);
		jsonBody.addProperty("page",page);
		Log.e(tag, "-------获取订阅品牌的详情参数："+jsonBody);
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		try {
			String result = future.get().getResult();
			JSONObject jso = new JSONObject(result);
			// A reply without data gives null here, and the toString call below then throws, which
			// becomes a null callback. The Gson mapping relies on SubscribeEntity's field names
			// matching the keys in data.
			JSONObject data = jso.optJSONObject("data");
			Gson gson = new Gson(); 
			SubscribeEntity subscribeEntity = gson.fromJson(data.toString(), SubscribeEntity.class);
			iGetSubscribeBrand.getBrandCallBack(subscribeEntity);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether from the network or from parsing, reports null.
			iGetSubscribeBrand.getBrandCallBack(null);
		}
	}
	
	/**
	 * 获取订阅的品牌的详情
	 */
	public interface IGetSubscribeBrand{
		void getBrandCallBack(SubscribeEntity subscribeEntity);
	}
}
