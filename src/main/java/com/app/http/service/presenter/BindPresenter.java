/*
 * Sends an OauthEntity's profile fields, together with a mobile number and verification code, in a
 * POST and reports the outcome as a BaseEntity on this Handler's Looper thread. HttpRunnable runs
 * bindAccount, which blocks on the request, reads code and message with parseResult and posts the
 * entity. dispatchMessage passes every message to the callback without checking what, which stays
 * 0 on both paths. The entity's code alone separates the outcomes: the server's value on success,
 * or 500 after any exception.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.OauthEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class BindPresenter extends Handler {

	private IBindView ibindview;

	public interface IBindView {
		void bindAccount(BaseEntity entity);
	}

	public HttpRunnable getHttpRunnable(Context context, OauthEntity entity) {
		return new HttpRunnable(context, entity);
	}

	public BindPresenter(IBindView iBindView) {
		this.ibindview = iBindView;
	}

	public void bindAccount(Context context, OauthEntity entity) {
		String url = ResourceUtils.getResourceString(context, R.string.base_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("uid", entity.getUid());
		jsonBody.addProperty("gender", entity.getGender());
		jsonBody.addProperty("screen_name", entity.getScreen_name());
		jsonBody.addProperty("openid", entity.getOpenid());
		jsonBody.addProperty("profile_image_url", entity.getProfile_image_url());
		jsonBody.addProperty("type", entity.getType());
		jsonBody.addProperty("action", entity.getAction());
		jsonBody.addProperty("mobile", entity.getMobile());
		// The verification code goes out under the key "code", the same name as the status field
		// read from the response below.
		jsonBody.addProperty("code", entity.getVerify_code());
		// from_type comes from the session, not from the entity.
		jsonBody.addProperty("from_type", SessionBuilder.getLoginType());
		EasyLog.e(jsonBody.toString());

		// future.get() below blocks, so this must run off the Looper thread, as HttpRunnable
		// allows.
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message msg = new Message();
		try {
			Response<String> repo = future.get();
			String resultString = repo.getResult();
			// parseResult returns null for a non-object body, and result.get then throws into the
			// catch; a missing code or message key does the same, because get returns null.
			JsonObject result = parseResult(resultString);
			int code = result.get("code").getAsInt();
			String message = result.get("message").getAsString();
			// Gson maps the whole response onto BaseEntity, then code and message are overwritten
			// with the values just read from the parsed tree.
			BaseEntity baseentity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString.toString(),
					BaseEntity.class);
			baseentity.setCode(code);
			baseentity.setMessage(message + "");
			msg.obj = baseentity;
			sendMessage(msg);
		} catch (Exception e) {
			BaseEntity baseentity = new BaseEntity();
			// 500 marks failure here, with the bind_error resource as the message shown to the
			// callback.
			baseentity.setCode(500);
			baseentity.setMessage(context.getString(R.string.bind_error));
			msg.obj = baseentity;
			sendMessage(msg);
		}

	}

	public class HttpRunnable implements Runnable {

		public Context context;
		public OauthEntity model;

		public HttpRunnable(Context context, OauthEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			bindAccount(context, model);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			// The cast is unchecked; a callback exception is logged and dropped before the super
			// call runs.
			ibindview.bindAccount((BaseEntity) msg.obj);
		} catch (Exception e) {
			EasyLog.e("bindAccount failed: " + e);

		} super.dispatchMessage(msg);
	}

	/**
	 * Parses with Gson's JsonParser and returns the top-level object, or null when the JSON is an
	 * array or primitive; malformed text makes parse throw.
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
}
