/*
 * Sends a mobile number, type and verification code to the base URL and reports the server's code
 * and message to an IValidateCodeView. The blocking request runs inside HttpRunnable on a worker
 * thread. Its outcome is posted as a Message with what set to HttpBuilder.SUCCESS or FAIL and a
 * BaseEntity as obj. dispatchMessage delivers that entity to the view on the Handler's Looper
 * thread. No Authorization header is sent with this request.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IValidateCodeView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class ValidatecodePresenter extends Handler {

	private IValidateCodeView iValidateCodeView;

	/**
	 * The implicit Handler() constructor binds this object to the current thread's Looper.
	 */
	public ValidatecodePresenter(IValidateCodeView iValidateCodeView) {
		this.iValidateCodeView = iValidateCodeView;
	}

	public HttpRunnable getHttpRunnable(Context context, UserInfoEntity model) {
		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable {

		public Context context;
		public UserInfoEntity model;

		public HttpRunnable(Context context, UserInfoEntity model) {
			this.context = context;
			this.model = model;
		}

		public void run() {
			validateCode(context, model);

		}
	}

	/**
	 * Posts once and sends one message whether the call succeeds or fails.
	 */
	public void validateCode(Context context, UserInfoEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.base_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("type", model.getType());
		jsonBody.addProperty("mobile", model.getMobile());
		jsonBody.addProperty("code", model.getVerifyCode());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message msg = new Message();
		BaseEntity entity;
		try {
			String resultString = future.get().getResult();
			EasyLog.e("resultString = " + resultString);

			// parseResult returns null for a reply that is valid JSON but not an object, such as
			// an array. The get below then throws and the failure branch runs.
			JsonObject result = parseResult(resultString);
			// get returns null when code or message is missing, which also raises an exception and
			// leads to the failure path.
			int code = result.get("code").getAsInt();
			String message = result.get("message").getAsString();

			// Gson fills any other BaseEntity fields from the full reply before code and message
			// are set from the values read above.
			entity = AppGsonBuilder.getGsonBuilder().create().fromJson(result.toString(), BaseEntity.class);
			entity.setCode(code);
			entity.setMessage("" + message);
			
			msg.what = HttpBuilder.SUCCESS;
			msg.obj = entity;
			sendMessage(msg);
			
		} catch (Exception e) {
			entity = new BaseEntity();
			entity.setCode(500);
			// The failure text comes from a string resource, so it follows the device locale.
			entity.setMessage(context.getString(R.string.getverify_code_error));
			EasyLog.e("" + e.toString());
			msg.what = HttpBuilder.FAIL;
			msg.obj = entity;
			sendMessage(msg);
			
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			iValidateCodeView.validateCode((BaseEntity) msg.obj);
		} catch (Exception e) {
			EasyLog.e("validateCode failed: " + e);
		}
		super.dispatchMessage(msg);
	}

	/**
	 * Parses the response text; returns null when it is not a JSON object.
	 * 
	 * @param resultString
	 * @return
	 */
	public JsonObject parseResult(String resultString) {
		final JsonParser parser = new JsonParser();
		// parse throws on malformed text instead of returning null; the callers' try blocks catch
		// that exception.
		final JsonElement el = parser.parse(resultString);
		JsonObject result = null;
		if (el.isJsonObject()) {
			result = el.getAsJsonObject();

		}
		return result;
	}

}
