package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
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
 * Loads a page of the follow list and delivers it on the Looper thread that created this Handler.
 * The message's what stays 0 on success and is HANDLER_CODE_FAIL on failure, and dispatchMessage
 * passes every message to the callback without
 * checking it.
 */
public class AttentionPresenter extends Handler {

	public static final int HANDLER_CODE = 0x109;
	public static final int HANDLER_CODE_NO_MORE = 25;
	public static final int HANDLER_CODE_FAIL = 0x110;

	private IAttention iAttention;

	public interface IAttention {
		void attention(ArrayList<AttentionEntity> list);
	}

	public HttpRunnable getHttpRunnable(Context context, AttentionEntity entity) {
		return new HttpRunnable(context, entity);
	}

	public AttentionPresenter(IAttention iAttention) {
		this.iAttention = iAttention;
	}

	public void attention(Context context, AttentionEntity model) {

		String url = ResourceUtils.getResourceString(context, R.string.get_list_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("keyword", model.getKeyword());
		jsonBody.addProperty("page", model.getPage());
		jsonBody.addProperty("type", model.getType());
		jsonBody.addProperty("uid", model.getUid());
		EasyLog.e(jsonBody.toString());

		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

		Message msg = new Message();
		try {
			Response<String> repo = future.get();
			String resultString = repo.getResult();

			// When "data" is missing, array is null and the toString() call on the next line
			// throws, so the catch delivers an empty list with the fail code.
			JSONArray array = new JSONObject(resultString).optJSONArray("data");
			EasyLog.e(array.toString() + "");
			ArrayList<AttentionEntity> list = new ArrayList<AttentionEntity>();
			for (int i = 0; array != null && i < array.length(); i++) {
				AttentionEntity entity = AppGsonBuilder.getGsonBuilder().create()
						.fromJson(array.getJSONObject(i).toString(), AttentionEntity.class);
				// Each entry takes the type from the request, so every entry carries the type that
				// was asked for.
				entity.setType(model.getType());
				list.add(entity);
			}
			msg.obj = list;
			sendMessage(msg);
		} catch (Exception e) {
			// Failure also yields an empty list; the message's what carries the fail code so a
			// handler can tell an error from an empty page.
			EasyLog.e(e.toString());
			ArrayList<AttentionEntity> list = new ArrayList<AttentionEntity>();
			msg.what = HANDLER_CODE_FAIL;
			msg.obj = list;
			sendMessage(msg);
		}

	}
	public class HttpRunnable implements Runnable {

		public Context context;
		public AttentionEntity model;

		public HttpRunnable(Context context, AttentionEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			attention(context, model);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {

		try {
			iAttention.attention((ArrayList<AttentionEntity>) msg.obj);
		} catch (Exception e) {

		} super.dispatchMessage(msg);
	}

	/**
	 * Returns null when the text parses to something other than a JSON object, such as an array or
	 * a primitive; malformed text throws.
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
