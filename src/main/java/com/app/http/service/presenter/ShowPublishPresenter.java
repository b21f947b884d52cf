/*
 * Publishes a show post for a product and reports the server's code, message and earned credit.
 * publish builds the request from PublishShowEntity, blocks on the POST, and packs the reply into
 * a new BaseEntity. That entity is passed to IPublish.publishCallBack once, on success or failure.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.PublishShowEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class ShowPublishPresenter {
	String TAG = "ShowPublishPresenter";
	private IPublish iPublish;
	public static final int SUCCESS = 0X97;
	public static final int FAIL = 0X98;

	public ShowPublishPresenter(IPublish iPublish) {
		this.iPublish = iPublish;
	}
	
	public interface IPublish {
		void publishCallBack(BaseEntity entity);
	}

	public void publish(Context context, PublishShowEntity showEntity){
		String resultString = "";
		// These are declared before the try so the failure path can still report them. If the
		// request or JSON parsing fails, code stays 0 and message stays empty, and the callback
		// receives those values.
		int code = 0; String message = "";int credit = 0;
		BaseEntity entity;
		try {
			String url = ResourceUtils.getResourceString(context, R.string.show_publish_url);
			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
			
			JsonObject jsonBody = new JsonObject();
			jsonBody.addProperty("action", "send");
			jsonBody.addProperty("brand_id", "" + showEntity.getBrandid());
			jsonBody.addProperty("product_id", showEntity.getGoodid());
			jsonBody.addProperty("brand_name", "" + StringUtils.formatString(showEntity.getBrandName()));
			jsonBody.addProperty("product_name", "" + StringUtils.formatString(showEntity.getProductName()));
			// function is always sent empty. Brand name, product name, price and content pass
			// through formatString. brand_id and img are turned into strings by concatenation.
			jsonBody.addProperty("function", "");
			jsonBody.addProperty("price", "" + StringUtils.formatString(showEntity.getPrice()));
			jsonBody.addProperty("content", "" + StringUtils.formatString(showEntity.getContent()));
			jsonBody.addProperty("type", showEntity.getType());
			jsonBody.addProperty("img", "" + showEntity.getImg());
			Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
			Log.e(TAG, "=========发布show参数："+jsonBody.toString());
			resultString = future.get().getResult();
			EasyLog.e("=========发布show返回："+resultString);
			JSONObject jsonObject = new JSONObject(resultString);
			// getInt throws when code is missing or not numeric, which sends control to the outer
			// catch with code still 0.
			code = jsonObject.getInt("code");
			message = jsonObject.optString("message");
			// credit is optional: a missing data object throws a NullPointerException here, which
			// is caught locally, so credit stays 0 and the success path continues.
			try {
				JSONObject data = jsonObject.optJSONObject("data");
				credit = data.optInt("credit");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			entity = new BaseEntity();
			entity.setCode(code);
			entity.setMessage(message);
			entity.setCredit_(credit);
			
		} catch (Exception e) {
			e.printStackTrace();
			EasyLog.e("=========发布show返回："+resultString);
			entity = new BaseEntity();
			entity.setCode(code);
			entity.setMessage(message);
			entity.setCredit_(credit);
			EasyLog.e(TAG, "=========发布show返回："+"[[[11"+resultString+"22]]]");
		}
		iPublish.publishCallBack(entity);
	}
	
}
