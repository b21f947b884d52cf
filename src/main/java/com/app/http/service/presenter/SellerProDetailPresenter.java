/*
 * Fetches a seller's product detail by gid and delivers it through a Handler. A caller runs the
 * HttpRunnable from getHttpRunnable on a worker thread. It performs the blocking POST, builds a
 * SellerProDetailEntity from the reply's data object plus its thumb image URLs, and posts a
 * success or failure Message to this Handler. dispatchMessage then calls ISellerProDetailData on
 * the Looper thread the Handler is bound to, using the same callback for both outcomes.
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
import com.veldarel.hjy.entitiy.SellerProDetailEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 获取数据
 */
public class SellerProDetailPresenter extends Handler{
	/**
	 * Both codes reach the same callback, and the what value itself is not passed on, so the
	 * receiver must judge the outcome from the entity.
	 */
	public static final int SellerProDetail_DATA_CODE = 0X197;
	public static final int SellerProDetail_DATA_FAIL = 0X199;
	String tag = "SellerProDetailPresenter";
	private ISellerProDetailData iSellerProDetailData;

	public SellerProDetailPresenter(ISellerProDetailData iSellerProDetailData) {
		this.iSellerProDetailData  = iSellerProDetailData;
	}

	public interface ISellerProDetailData {
		void sellerProDetailEntityCallBack(SellerProDetailEntity model) throws UnsupportedEncodingException;
	}
	
	public HttpRunnable getHttpRunnable(Context context,SellerProDetailEntity model) {
		return new HttpRunnable(context,model);
	}
	
	/**
	 * Carries the context and model to the worker thread; run performs the request on whatever
	 * thread executes it.
	 */
	public class HttpRunnable implements Runnable {
		public Context context;
		public SellerProDetailEntity model;
		public HttpRunnable(Context context,SellerProDetailEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iSellerProDetailData(context,model);
		}

	}
	
	public void iSellerProDetailData(Context context, SellerProDetailEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.get_agent_detail);
		HashMap<String, String> headerMap = new HashMap<String, String>();  
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());  
        
        JsonObject jsonBody = new JsonObject();  
        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("gid", model.getGid());
        Log.e(tag,"---------商户产品传值-----------"+jsonBody);
		EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		SellerProDetailEntity entity = null;
        try {
			// get blocks until the response arrives, so calling this method on the UI thread would
			// freeze it.
			String resultString = future.get().getResult().toString();
			Log.e(tag,"---------商户产品返回-----------"+jsonBody);
			EasyLog.e(resultString);
			// A missing data object or thumb array leaves a null that throws below, sending
			// control to the failure branch.
			JSONObject data = new JSONObject(resultString).optJSONObject("data");
			entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data.toString(), SellerProDetailEntity.class);
			JSONArray array = data.optJSONArray("thumb");
			ArrayList<String> list = new ArrayList<String>();
			// Each thumb element contributes its img_url, or an empty string when it has none; for
			// example, [{img_url:"a"},{}] yields ["a",""].
			for (int i=0;i<array.length();i++) {
				JSONObject obj = array.getJSONObject(i);
				String arrayObj = obj.optString("img_url");
				list.add(arrayObj);
			}
			entity.setThumb(list);
			Log.e(tag,"---------商户产品返回model-----------"+entity);
			message.what = SellerProDetail_DATA_CODE;
			message.obj = entity;
			this.sendMessage(message);	
        } catch (Exception e) {
        	message.what = SellerProDetail_DATA_FAIL;
        	// entity is null if the failure happened before Gson mapping. If it happened
        	// afterwards, entity is the mapped object without its thumb list.
        	message.obj = entity;
        	this.sendMessage(message);	
        }
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Exceptions from the callback, including its declared UnsupportedEncodingException, are
		// logged and swallowed so the base dispatch still runs.
		try {
	        switch (msg.what) {
			case SellerProDetail_DATA_CODE:
				iSellerProDetailData.sellerProDetailEntityCallBack((SellerProDetailEntity) msg.obj);
				break;
				
			case SellerProDetail_DATA_FAIL:
				iSellerProDetailData.sellerProDetailEntityCallBack((SellerProDetailEntity) msg.obj);
				break;
		}
		} catch (Exception e) {
			EasyLog.e("sellerProDetailEntityCallBack failed: " + e);
		}
		super.dispatchMessage(msg);
	}
	
	
}
