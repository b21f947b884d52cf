/*
 * Posts the user's profile fields with the action "update" to the base URL. It authenticates with
 * the model's own token rather than the session token. The reply is parsed into a UserInfoEntity
 * and delivered to the view through this Handler on its looper thread. updateUserInfo blocks on
 * the HTTP future and is meant to run through HttpRunnable on a worker thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IUpdateUserInfoView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class UpdateUserInfoPresenter extends Handler
{

	private IUpdateUserInfoView iUpdateUserInfoView;

	public UpdateUserInfoPresenter(IUpdateUserInfoView iUpdateUserInfoView)
	{
		this.iUpdateUserInfoView = iUpdateUserInfoView;
	}

	public HttpRunnable getHttpRunnable(Context context, UserInfoEntity model)
	{
		return new HttpRunnable(context, model);
	}

	public void updateUserInfo(Context context, UserInfoEntity model)
	{
		String url = ResourceUtils.getResourceString(context, R.string.base_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		// The token is taken from the model, so the caller must fill it before running the
		// request.
		headerMap.put("Authorization", "Token " + model.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", "update");
		jsonBody.addProperty("nickname", model.getNickname());
		jsonBody.addProperty("birthday", model.getBirthday());
		jsonBody.addProperty("gender", model.getGender());
		jsonBody.addProperty("skin", model.getSkin());
		// The region value is sent under the key "regions".
		jsonBody.addProperty("regions", model.getRegion());
		jsonBody.addProperty("headimg", model.getHeadimg());

		// 发送请求带上参数
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		String resultString;
		// These are declared outside the try so the failure entity carries whatever was read
		// before the exception. For example, if code parses as 200 and "message" is missing, get
		// returns null, getAsString throws, and the view receives code 200 with message "".
		int code = 0;
		String message = "";
		Message msg = new Message();
		try
		{
			resultString = future.get().getResult();

			EasyLog.e("resultString = " + resultString);
			// parseResult returns null for a reply that is not a JSON object, and the next line
			// then throws, so the view receives code 0.
			JsonObject result = parseResult(resultString);
			code = result.get("code").getAsInt();

			message = result.get("message").getAsString();
			// Gson maps the whole reply object onto the entity, and code and message are then set
			// explicitly from the values read above.
			UserInfoEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(result.toString(), UserInfoEntity.class);

			// 可以手动set
			entity.setCode(code);
			entity.setMessage("" + message);

			msg.obj = entity;
			sendMessage(msg);
		}
		catch (Exception e)
		{
			UserInfoEntity entity = new UserInfoEntity();
			entity.setCode(code);
			entity.setMessage(message);
			EasyLog.e("" + e.toString());
			msg.obj = entity;
			sendMessage(msg);
		}
	}

	public class HttpRunnable implements Runnable
	{
		public Context	context;
		public UserInfoEntity	model;

		public HttpRunnable(Context context, UserInfoEntity model)
		{
			this.context = context;
			this.model = model;
		}

		public void run()
		{
			updateUserInfo(context, model);
		}
	}

	/**
	 * Exceptions from the cast or from the view are caught and logged, so the default dispatch
	 * still runs.
	 */
	@Override
	public void dispatchMessage(Message msg)
	{
		try
		{
			// Exceptions from the view are caught and logged so super.dispatchMessage still runs.
			iUpdateUserInfoView.updateUserInfo((UserInfoEntity) msg.obj);
		}
		catch (Exception e)
		{
			EasyLog.e("updateUserInfo failed: " + e);
		}
		super.dispatchMessage(msg);
	}

	/**
	 * Returns null when the parsed element is an array, a primitive or JSON null. JsonParser
	 * throws on malformed text, and the callers catch that.
	 */
	public JsonObject parseResult(String resultString)
	{
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(resultString);
		JsonObject result = null;
		if (el.isJsonObject())
		{
			result = el.getAsJsonObject();
		}
		return result;
	}
}
