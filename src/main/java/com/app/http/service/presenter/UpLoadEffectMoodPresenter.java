/*
 * Posts a "show" action with the batch id and content to the effect-test URL, using the session
 * token. It waits for the reply and reports a BaseEntity to the callback on the same thread that
 * called doGet. future.get() blocks, so the caller has to be on a worker thread.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上传功效测试心情
 */
public class UpLoadEffectMoodPresenter {

	private IPublisEffectMood iPublisEffectMood;

	public UpLoadEffectMoodPresenter(IPublisEffectMood iPublisEffectMood) {
		this.iPublisEffectMood = iPublisEffectMood;
	}

	public void doGet(Context context,long batchid,String content) {
		String url = ResourceUtils.getResourceString(context, R.string.effect_test);
		HashMap<String, String> headerMap = new HashMap<>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();

		jsonBody.addProperty("action", "show");
		jsonBody.addProperty("id", batchid);
		jsonBody.addProperty("content", content);

		// 发送请求带上参数
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		String resultString;
		BaseEntity entity;
		try {
			resultString = future.get().getResult();
			JSONObject jsonObject = new JSONObject(resultString);
			// getInt throws when "code" is missing or not a number, which sends the flow to the
			// failure entity with code 400.
			int code = jsonObject.getInt("code");
			String message = jsonObject.optString("message");
			entity = new BaseEntity();
			entity.setCode(code);
			entity.setMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
			entity = new BaseEntity();
			entity.setCode(400);
			entity.setMessage("上传功效测试心情失败");
		}
		// The callback is outside the try, so it runs once per call with either the parsed entity
		// or the failure entity.
		iPublisEffectMood.publishCallBack(entity);
	}

	public interface IPublisEffectMood {
		void publishCallBack(BaseEntity entity);
	}
}
