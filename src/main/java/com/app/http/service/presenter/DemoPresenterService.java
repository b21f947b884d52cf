/*
 * loginTask queues login on HttpBuilder's shared executor. login blocks on the Ion future, builds
 * a UserInfoEntity from the reply and posts it as a Message to this handler. dispatchMessage then
 * passes it to the callback given at construction. The handler binds to the looper of the thread
 * that constructs it, so the instance must be created on the thread that should receive the
 * callback.
 */
package com.app.http.service.presenter;

import android.os.Handler;
import android.os.Message;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the model's action to the base url off the main thread and hands the parsed "data" back
 * to ILoginCallBack on this handler's looper. A failed request comes back with code 500.
 */
public class DemoPresenterService extends Handler {

	private DemoPresenterIData.ILoginCallBack iLoginCallBack;

	public DemoPresenterService(DemoPresenterIData.ILoginCallBack iLoginCallBack) {
		this.iLoginCallBack = iLoginCallBack;
	}

	/**
	 * Returns at once; the request and the parsing run on an executor thread.
	 */
	public void loginTask(final UserInfoEntity model) {
		HttpBuilder.executorService.execute(new Runnable() {
			@Override
			public void run() {
				login(model);
			}
		});
	}

	/**
	 * Blocks on future.get() until the server answers, which is why loginTask runs it on the
	 * executor.
	 */
	void login(UserInfoEntity model) {
		String url = ResourceUtils.getResourceString(TrunkApplication.ctx, R.string.base_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("device_token", model.getDevice_token());
		Future<Response<String>> future = HttpBuilder.postBuilder(TrunkApplication.ctx, url, headerMap, jsonBody);
		UserInfoEntity entity;
		try {
			JSONObject jsonObject = new JSONObject(future.get().getResult());
			JSONObject data = jsonObject.optJSONObject("data");
			// A missing "data" object parses as "{}", so an entity always exists and only code and
			// message come from the reply.
			entity = AppGsonBuilder.getGsonBuilder().create()
					.fromJson(data == null ? "{}" : data.toString(), UserInfoEntity.class);
			// getInt throws when "code" is absent or not a number, which drops into the 500 path
			// and discards the fields already parsed.
			entity.setCode(jsonObject.getInt("code"));
			entity.setMessage(jsonObject.optString("message"));
		} catch (Exception e) {
			// Any failure (network, a body that is not JSON, a missing code) gives a fresh entity
			// with code 500 and no message.
			entity = new UserInfoEntity();
			entity.setCode(500);
		}
		Message msg = new Message();
		msg.obj = entity;
		sendMessage(msg);
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			// A null callback, or an obj that is not a UserInfoEntity, throws here; the exception
			// is printed and swallowed so the super dispatch still runs.
			iLoginCallBack.loginCallBack((UserInfoEntity) msg.obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dispatchMessage(msg);
	}
}
