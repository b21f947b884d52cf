/*
 * Checks with the server whether a mobile number exists for the request type in the model, and
 * delivers a BaseEntity to IMobileExistsView. HttpRunnable runs mobileExists on a worker thread,
 * which blocks on the HTTP future and posts a SUCCESS or FAIL Message. dispatchMessage then calls
 * the view on the Looper this Handler was created on.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IMobileExistsView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class MobileExistsPresenter extends Handler {
	private IMobileExistsView iMobileExistsView;

	public MobileExistsPresenter(IMobileExistsView iMobileExistsView) {
		this.iMobileExistsView = iMobileExistsView;
	}

	public HttpRunnable getHttpRunnable(Context context,
			UserInfoEntity  model) {
		return new HttpRunnable(context, model);
	}

	/**
	 * 检查手机号是否已存在
	 * 
	 * @param context
	 * @param model
	 */
	public void mobileExists(Context context, UserInfoEntity  model) {
		String url = ResourceUtils.getResourceString(context, R.string.base_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		// Only the BIND_MOBILE type carries the session token; other types send no Authorization
		// header. equals is called on the constant, so a null type just skips the header.
		if(HttpAction.BIND_MOBILE.equals(model.getType())){
			headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		}
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("mobile", model.getMobile());
		jsonBody.addProperty("type", model.getType());
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBody);
		Message msg = new Message();
		try {
			String resultString = future.get().getResult();
			EasyLog.e("resultString = " + resultString);
			JsonObject result = parseResult(resultString);
			int code = result.get("code").getAsInt();
			String message =result.get("message").getAsString();
			// The entity is built from the re-serialized parsed object, then code and message are
			// overwritten; a non-object reply or a missing code or message key throws and falls to
			// the catch.
			BaseEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(result.toString(), BaseEntity.class);
			entity.setCode(code);
			entity.setMessage(""+message);
			msg.what = HttpBuilder.SUCCESS;
			msg.obj = entity;
			sendMessage(msg);
		} catch (Exception e) {
			BaseEntity entity = new BaseEntity();
			entity.setCode(500);
			// Failure always reports code 500 with fixed text, and the exception is only logged.
			entity.setMessage("网络异常，请稍后重试！");
			EasyLog.e(""+e.toString());
			msg.what = HttpBuilder.FAIL;
			msg.obj = entity;
			sendMessage(msg);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Both outcomes call the same view method, so the view tells them apart by the entity
		// code; exceptions from the view are dropped without logging.
		try {
			if (msg.what == HttpBuilder.SUCCESS) {
				iMobileExistsView.mobileExists((BaseEntity)msg.obj);
			} else if (msg.what == HttpBuilder.FAIL) {
				iMobileExistsView.mobileExists((BaseEntity)msg.obj);
			}
		} catch (Exception e) {

		}
		super.dispatchMessage(msg);
	}


	/**
	 * 解析返回数据
	 * 
	 * @param resultString
	 * @return
	 */
	public JsonObject parseResult(String resultString) {
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(resultString);
		JsonObject result = null;
		if (el.isJsonObject()) {
			result = el.getAsJsonObject();
		}
		return result;
	}

	/**
	 * Captures context and model so one mobileExists call can run off the UI thread.
	 */
	public class HttpRunnable implements Runnable {
		public UserInfoEntity  model;
		public Context context;

		public HttpRunnable(Context context, UserInfoEntity  model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			mobileExists(context, model);
		}
	}
}
