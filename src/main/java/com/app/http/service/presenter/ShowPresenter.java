/*
 * Loads a page of show entries for a keyword, type and user and returns them as AttentionEntity
 * objects. attention blocks on the POST to the base URL, reads the reply's data array, maps each
 * element with Gson, and passes the list to IShow.show. Any failure passes an empty list instead,
 * so the view receives one call per request.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 获取数据
 */
public class ShowPresenter {
	String tag ="ShowPresenter";
	private IShow iShow;

	public ShowPresenter(IShow iShow) {
		this.iShow = iShow;
	}

	public interface IShow {
		void show(ArrayList<AttentionEntity> model);
	}

	public void attention(Context context, AttentionEntity model) {
		String url = ResourceUtils.getResourceString(context,
				R.string.base_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("keyword", model.getKeyword());
		jsonBody.addProperty("page", model.getPage());
		jsonBody.addProperty("type", model.getType());
		jsonBody.addProperty("uid", model.getUid());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBody);
		try {
			String resultString = future.get().getResult();
			Log.e(tag,"我的show返参--------------"+resultString);
			JSONObject jsonObject = new JSONObject(resultString);
			// A missing data array leaves array null and throws at length. The catch turns that
			// into an empty list, indistinguishable from a genuinely empty page.
			JSONArray array = jsonObject.optJSONArray("data");
			ArrayList<AttentionEntity> data = new ArrayList<AttentionEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				AttentionEntity entity = AppGsonBuilder.getGsonBuilder()
						.create()
						.fromJson(obj.toString(), AttentionEntity.class);
				data.add(entity);
			}
			iShow.show(data);
		} catch (Exception e) {
			ArrayList<AttentionEntity> data = new ArrayList<AttentionEntity>();
			iShow.show(data);
		}
	}

	/**
	 * Returns the top-level JSON object, or null when the text parses to an array or a primitive.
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
