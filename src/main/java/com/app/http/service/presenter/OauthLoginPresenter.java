package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.iview.IOauthLoginView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.OauthEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

/**
 * Performs login against the base URL, for third-party OAuth accounts or mobile with code and
 * optional password, and hands a UserInfoEntity to an IOauthLoginView on the handler's thread. The
 * HttpRunnable from getHttpRunnable runs the blocking request in login, which posts the result
 * with sendMessage, and dispatchMessage forwards it to oauthLogin. The response text is parsed
 * with parseResult. Every failure is turned into an entity with code 500 and a localized error
 * message, so the view always receives an entity.
 */
public class OauthLoginPresenter extends Handler{

	private IOauthLoginView iOauthLoginView;

	/**
	 * The Handler is bound to the Looper of the constructing thread, where oauthLogin is later
	 * called.
	 */
	public OauthLoginPresenter(IOauthLoginView iOauthLoginView) {
		super();
		this.iOauthLoginView = iOauthLoginView;
	}

	public HttpRunnable getHttpRunnable(Context context, OauthEntity model) {
		return new HttpRunnable(context, model);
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
			login(context,  model);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			// Any exception from the view is dropped without logging, and super.dispatchMessage
			// still runs.
			iOauthLoginView.oauthLogin((UserInfoEntity) msg.obj);
		}catch (Exception e){

		}
		super.dispatchMessage(msg);
	}

	/**
	 * Unlike the session-based requests, the header map stays empty, so no Authorization header is
	 * sent.
	 */
	public void login(Context context, OauthEntity model){
		String url = ResourceUtils.getResourceString(context, R.string.base_url);

		HashMap<String, String> headerMap = new HashMap<String, String>();
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action",model.getAction());
		jsonBody.addProperty("uid",model.getUid());
		jsonBody.addProperty("gender",model.getGender());
		jsonBody.addProperty("screen_name",model.getScreen_name());
		jsonBody.addProperty("openid",model.getOpenid());
		jsonBody.addProperty("profile_image_url",model.getProfile_image_url());
		jsonBody.addProperty("type",model.getType());
		jsonBody.addProperty("code",model.getVerify_code());
		jsonBody.addProperty("mobile", model.getMobile());
		// The password key is only included when it is non-blank; other fields are always added.
		if (!StringUtils.isBlank(model.password)) {
			jsonBody.addProperty("password", model.password);
		}

		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message msg = new Message();
		try {
			String resultString = future.get().getResult();
			EasyLog.e(resultString);
			// parseResult returns null for a non-object reply, so the get call below throws and
			// the failure entity is sent.
			JsonObject result = parseResult(resultString);
			// get returns null for a missing key, so a reply without "code" or "message" also ends
			// in the catch block.
			int code = result.get("code").getAsInt();
			String message = result.get("message").getAsString();
			UserInfoEntity entity;
			JsonElement dataElement = result.get("data");

			entity = AppGsonBuilder.getGsonBuilder().create().fromJson(dataElement.toString(), UserInfoEntity.class);
			entity.setCode(code);
			entity.setMessage("" + message);
			// The login type comes from the request model, not from the reply.
			entity.setLogin_type(model.getLogin_type());
			if (dataElement.isJsonObject()) {
				JsonObject data = dataElement.getAsJsonObject();
				// The "code" inside "data" is kept separately in code_, apart from the top-level
				// code set above.
				if (data.has("code")) {
					entity.code_ =data.get("code").getAsInt();
				}

			}

			msg.obj = entity;
			sendMessage(msg);

		} catch (Exception e) {
			// The failure entity carries code 500 whatever the cause, whether network, parse or
			// missing field.
			UserInfoEntity entity = new UserInfoEntity();
			entity.setCode(500);
			entity.setMessage(context.getString(R.string.login_error));
			msg.obj = entity;
			sendMessage(msg);
		}

	}

	/**
	 * Returns the parsed object, or null when the text is a JSON array or primitive; malformed
	 * text makes the parser throw instead.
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
