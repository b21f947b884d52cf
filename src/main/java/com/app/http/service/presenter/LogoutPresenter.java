/*
 * Sends the action named by the model with the model's token and passes a BaseEntity to
 * ILogoutView. Everything runs on the caller's thread: it blocks on the HTTP future and calls the
 * view synchronously, so it should be invoked off the UI thread.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.ILogoutView;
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

public class LogoutPresenter {
	private ILogoutView iLogoutView;

	public LogoutPresenter(ILogoutView iLogoutView) {
		this.iLogoutView = iLogoutView;
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 * @param model
	 */
	public void logout(Context context, UserInfoEntity  model) {
		String url = ResourceUtils.getResourceString(context, R.string.base_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+model.getToken());
		JsonObject jsonBody = new JsonObject();
		// The action string comes from the model rather than being fixed here.
		jsonBody.addProperty("action", model.getAction());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBody);
		BaseEntity entity;
		try {
			String resultString = future.get().getResult();
			JsonObject result = parseResult(resultString);
			int code = result.get("code").getAsInt();
			String message =result.get("message").getAsString();
			// The whole reply is mapped onto BaseEntity, then code and message are set again from
			// the parsed values; if parseResult returns null, result.get throws and the catch
			// supplies code 500.
			entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, BaseEntity.class);
			entity.setCode(code);
			entity.setMessage(""+message);
		} catch (Exception e) {
			entity = new BaseEntity();
			entity.setCode(500);
			entity.setMessage(context.getString(R.string.login_434));
		}
		iLogoutView.logout(entity);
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
}
