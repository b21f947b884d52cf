/*
 * Logs a user in with a Base64 credential header, turns the reply into a UserInfoEntity and hands
 * it to ILoginView. The class is a Handler: login runs on a worker, usually through HttpRunnable,
 * blocks on the HTTP future and sends the result as a Message. dispatchMessage then calls the view
 * on the Looper the presenter was created on, so it should be constructed on the UI thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.ILoginView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;

public class LoginPresenter extends Handler {
	/**
	 * Message what codes sent by login; dispatchMessage routes on them.
	 */
	public static final int DATA_CODE = 407;
	public static final int DATA_FAIL = 409;
	private ILoginView iLoginView;
	String tag = "GetSkinTestChartsOfSevenPresenter";

	public LoginPresenter(ILoginView iLoginView) {
		this.iLoginView = iLoginView;
	}

	public HttpRunnable getHttpRunnable(Context context,
			UserInfoEntity model) {
		return new HttpRunnable(context, model);
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param model
	 */
	public void login(Context context, UserInfoEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.base_url);
		String app_code = ResourceUtils.getResourceString(context, R.string.app_code);
		String device_token = UmengRegistrar.getRegistrationId(context);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		// Credentials are joined with colons before Base64 encoding, so user "a", password "b" and
		// app code "c" give "a:b:c".
		String token = model.getUsername() + ":" + model.getPwd() + ":"
				+ app_code;
		headerMap.put("Authorization", "Base "
				+ HttpBuilder.getBase64(token));
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", "login");
		jsonBody.addProperty("device_token", device_token);
		EasyLog.e("loginparams = " + jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBody);
		Message msg = new Message();
		try {

			// get() blocks this thread until the request finishes or fails.
			String resultString = future.get().getResult();
			EasyLog.e("resultString======" + resultString);
			JsonObject result = parseResult(resultString);

			// A server code other than 200 is still sent as DATA_CODE, so the view must check
			// entity.getCode(). A reply that is not a JSON object, or lacks code, message or data,
			// throws here or below and ends in the catch.
			int code = result.get("code").getAsInt();
			String message = result.get("message").getAsString();
			JsonElement dataElement = result.get("data");
			
			UserInfoEntity entity = AppGsonBuilder.getGsonBuilder().create()
					.fromJson(dataElement.toString(), UserInfoEntity.class);
			entity.setCode(code);
			entity.setMessage("" + message);
			// The login type is not in the reply, so it is copied from the request model.
			entity.setLogin_type(model.getLogin_type());
			msg.what = DATA_CODE;
			msg.obj = entity;
			sendMessage(msg);
		} catch (Exception e) {
			UserInfoEntity entity = new UserInfoEntity();
			entity.setCode(500);
			entity.setMessage(context.getString(R.string.login_error));
			msg.what = DATA_FAIL;
			msg.obj = entity;
			sendMessage(msg);
		}
	}

	/**
	 * Both messages reach the same loginHandler, and failure shows only as code 500 with the
	 * login_error text. Exceptions thrown by the view are caught and logged.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == DATA_CODE) {
				iLoginView.loginHandler((UserInfoEntity) msg.obj);
			} else if (msg.what == DATA_FAIL) {
				iLoginView.loginHandler((UserInfoEntity) msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e("loginHandler failed: " + e);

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
		// Returns null when the body parses to an array or primitive; malformed JSON throws
		// instead.
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(resultString);
		JsonObject result = null;
		if (el.isJsonObject()) {
			result = el.getAsJsonObject();
		}
		return result;
	}

	/**
	 * Wraps one login call so it can run on a background thread; each instance captures its own
	 * context and model.
	 */
	public class HttpRunnable implements Runnable {
		public UserInfoEntity model;
		public Context context;

		public HttpRunnable(Context context, UserInfoEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			login(context, model);
		}
	}

}
