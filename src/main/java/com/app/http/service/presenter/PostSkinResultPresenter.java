/*
 * Uploads one skin measurement record and hands the parsed reply to a listener. doPost copies the
 * fields of an UpLoadSkinResultEntity into a JSON body tagged with action "skin_test" and posts it
 * with the session token. It then blocks the calling thread on the returned future. The reply's
 * code, message, data.id and data.credit become a SkinRecordCallBackEntity, which goes to the
 * listener after the try/catch.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SkinRecordCallBackEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**测试结果上传
 */
public class PostSkinResultPresenter {
	String TAG="PostSkinResultPresenter";

	public final static int POST_SKIN_RESULLT_CODE = 0x101;
	public final static int POST_SKIN_RESULLT_FAIL = 0x102;

	private IPostSkinResult iPostSkinResult;

	/** 上传结果回调*/
	public interface IPostSkinResult {
		public void postCallBack( SkinRecordCallBackEntity entity);
	}

	public PostSkinResultPresenter(IPostSkinResult iPostSkinResult) {
		this.iPostSkinResult = iPostSkinResult;
	}

	public void doPost(final Context context, UpLoadSkinResultEntity entity) {
		final String url = ResourceUtils.getResourceString(context, R.string.post_skin_result);

		HashMap<String, String> headerMap = new HashMap<String, String>();
		// The token is read from SessionBuilder on every call, so the header reflects the session
		// at the moment of this upload.
		headerMap.put("Authorization", "Token "+ SessionBuilder.getToken());

		JsonObject jsonBody = new JsonObject();

		jsonBody.addProperty("action", "skin_test");
		jsonBody.addProperty("water", entity.getWater());
		jsonBody.addProperty("os", entity.getOs());
		jsonBody.addProperty("elasticity", entity.getElasticity());
		jsonBody.addProperty("appid", entity.getAppid());
        jsonBody.addProperty("app_version", entity.getApp_version());
		jsonBody.addProperty("lng", entity.getLng());
		jsonBody.addProperty("device_info", entity.getDevice_info());
		jsonBody.addProperty("os_version", entity.getOs_version());
		jsonBody.addProperty("st_water", entity.getSt_water());
		jsonBody.addProperty("country", entity.getCountry());
		jsonBody.addProperty("temperature", entity.getTemperature());
		jsonBody.addProperty("oil", entity.getOil());
		jsonBody.addProperty("humidity", entity.getHumidity());
		jsonBody.addProperty("area", entity.getArea());
		jsonBody.addProperty("st_oil", entity.getSt_oil());
		jsonBody.addProperty("skin_type", entity.getSkin_type());
		jsonBody.addProperty("lat", entity.getLat());
		jsonBody.addProperty("ultraviolet", entity.getUltraviolet());
		jsonBody.addProperty("test_type", entity.getTest_type());
        jsonBody.addProperty("user_type", entity.getUser_type());

		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

		Log.e(TAG, "=========上传测试记录参数："+ jsonBody.toString());
		SkinRecordCallBackEntity skinRecordEntity = null;
		try {
			// get() blocks until the request completes, and a request failure is thrown here.
			String resultString = future.get().getResult();
			Log.e(TAG, "=========上传测试记录返回：" + resultString);
			JSONObject json = new JSONObject(resultString);
			// getInt throws when "code" is missing or not numeric. optString yields an empty
			// string for a missing "message", so only the message is optional in the reply.
			int code = json.getInt("code");
			String message = json.optString("message");
			JSONObject dataObj = json.optJSONObject("data");
			// optJSONObject returns null when "data" is absent or not an object, and getInt then
			// throws. A reply like {"code":1,"message":"x"} without data therefore reaches the
			// listener as null.
			int skinRecordId = dataObj.getInt("id");
			int credit = dataObj.getInt("credit");

			skinRecordEntity = new SkinRecordCallBackEntity();
			skinRecordEntity.setCode(code);
			skinRecordEntity.setId(skinRecordId);
			skinRecordEntity.setCredit(credit);
			skinRecordEntity.setMessage(message);

		} catch (Exception e) {
			// Any exception from the try block lands here and the callback receives null.
			skinRecordEntity = null;

		}
		// The call runs after both paths, so the listener sees either an entity with all four
		// values set or null, never a partly filled one.
		iPostSkinResult.postCallBack(skinRecordEntity);
	}
}
