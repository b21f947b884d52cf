/*
 * Posts a password change to the base URL with the model's token, carrying the action, old and new
 * password and the mobile number. The reply goes to the view as a BaseEntity through this Handler
 * on its looper thread. updatepwd blocks on the HTTP future and is meant to run through
 * HttpRunnable on a worker thread. Both the success path and the failure path set what to
 * HttpBuilder.FAIL, so only the entity's code tells the outcomes apart.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IUpdatePasswordView;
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

public class UpdatepwdPresenter extends Handler
{

	private IUpdatePasswordView iUpdatePasswordView;

	public UpdatepwdPresenter(IUpdatePasswordView iUpdatePasswordView)
	{
		this.iUpdatePasswordView = iUpdatePasswordView;
	}

	public HttpRunnable getHttpRunnable(Context context, UserInfoEntity model)
	{
		return new HttpRunnable(context, model);
	}

	public void updatepwd(Context context, UserInfoEntity model)
	{
		String url = ResourceUtils.getResourceString(context, R.string.base_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		// The token comes from the model, not from the session.
		headerMap.put("Authorization", "Token " + model.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("oldpassword", model.getOld_pwd());
		jsonBody.addProperty("newpassword", model.getPwd());
		jsonBody.addProperty("mobile", model.getMobile());

		// 发送请求带上参数
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		String resultString;
		Message msg = new Message();
		try
		{
			resultString = future.get().getResult();

			EasyLog.e("resultString = " + resultString);
			JsonObject result = parseResult(resultString);
			// A missing "code" or "message" makes get return null and the next call throw, so the
			// view receives the failure entity with code 500.
			int code = result.get("code").getAsInt();

			String message = result.get("message").getAsString();
			BaseEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(result.toString(), BaseEntity.class);

			// 可以手动set
			entity.setCode(code);
			entity.setMessage("" + message);
			// Set on the success path too, so the value of what does not mark success or failure.
			msg.what = HttpBuilder.FAIL;
			msg.obj = entity;
			sendMessage(msg);
		}
		catch (Exception e)
		{
			BaseEntity entity = new BaseEntity();
			entity.setCode(500);
			// The failure message is read from resources through the context that was passed in.
			entity.setMessage(context.getString(R.string.updatepwd_error));
			EasyLog.e("" + e.toString());

			msg.what = HttpBuilder.FAIL;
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
			updatepwd(context, model);
		}
	}

	@Override
	public void dispatchMessage(Message msg)
	{
		try
		{
			// Exceptions from the cast or the view are caught without logging, and the default
			// dispatch still runs.
			iUpdatePasswordView.updatepwd((BaseEntity) msg.obj);
		}
		catch (Exception e)
		{
		}
		super.dispatchMessage(msg);
	}

	/**
	 * Returns null when the parsed element is not a JSON object. Malformed text throws, and
	 * updatepwd's catch handles it.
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
