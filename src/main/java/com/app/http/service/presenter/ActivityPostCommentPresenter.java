/*
 * Posts a new comment with a token header. The body holds action, objtype, post_id, parent_id,
 * content, uid and an optional image list. A BaseEntity is built from the response's code,
 * message, credit and id, plus objtype, content and position echoed from the model. It is
 * delivered through ICommentData on the handler's looper thread. Failures go out as
 * ACTIVITY_DATA_FAIL, with code 999 reserved for OutOfMemoryError.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class ActivityPostCommentPresenter extends Handler {

	public static final int ACTIVITY_DATA_CODE = 0x147;
	public static final int ACTIVITY_DATA_FAIL = 0x149;
	private ICommentData iCommentData;

	public class HttpRunnable implements Runnable {
		public Context context;
		public ActivityDataEntity model;

		public HttpRunnable(Context context, ActivityDataEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			comment(this.context, this.model);
		}
	}

	public HttpRunnable getHttpRunnable(Context context, ActivityDataEntity model) {
		return new HttpRunnable(context, model);
	}

	public ActivityPostCommentPresenter(ICommentData iCommentData) {
		this.iCommentData = iCommentData;
	}

	public void comment(Context context, ActivityDataEntity model) {
		String messageStr = "";
		// Declared outside the try so the failure entity keeps any code and message already
		// parsed. For example, a reply with code and message but no "data" object fails at the
		// credit line and still reports the server's code and message.
		int code = 0;
		Message msg = new Message();
		try {

			String url = ResourceUtils.getResourceString(context, R.string.activity_list_url);
			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
			JsonObject jsonBody = new JsonObject();
			jsonBody.addProperty("action", model.getAction());
			jsonBody.addProperty("objtype", model.getObjtype());
			jsonBody.addProperty("post_id", model.getPost_id());
			jsonBody.addProperty("parent_id", model.getParent_id());
			jsonBody.addProperty("content", model.getContent());
			jsonBody.addProperty("uid", model.uid);
			// Images are sent only when present, as a Gson-encoded JSON string property rather
			// than a nested JSON array.
			if (null != model.commentImgs) {
				StringBuffer imgs = new StringBuffer("");
				Gson gson = new Gson();
				String json = gson.toJson(model.commentImgs);
				imgs.append(json);
				jsonBody.addProperty("img", imgs.toString());
			}
			EasyLog.e(jsonBody.toString());
			Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
			String resultString = future.get().getResult();
			EasyLog.e(resultString);
			// A non-object response makes parseResult return null and the next line throw, giving
			// a failure entity with code 0 and an empty message.
			JsonObject result = parseResult(resultString);
			code = result.get("code").getAsInt();
			messageStr = result.get("message").getAsString();
			// The reply is parsed again with org.json so that opt* getters can be used; they
			// return 0 or "" for missing fields instead of throwing.
			JSONObject jsonObject = new JSONObject(resultString);
			BaseEntity entity = new BaseEntity();
			entity.setCode(jsonObject.optInt("code"));
			entity.setMessage(jsonObject.optString("message"));
			// "data" must be an object; optJSONObject returns null otherwise and the call throws.
			// Missing credit or id default to 0.
			entity.setCredit_(jsonObject.optJSONObject("data").optInt("credit"));
			entity.setId_(jsonObject.optJSONObject("data").optLong("id"));
			entity.objtype_ = model.getObjtype();
			entity.commentContent = model.getContent();
			// The model's position is copied on every path, so each result carries the position it
			// was requested with.
			entity.setPosition(model.getPosition());
			msg.what = ACTIVITY_DATA_CODE;
			msg.obj = entity;
			sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			BaseEntity entity = new BaseEntity();
			entity.setPosition(model.getPosition());
			entity.setCode(code);
			entity.setMessage(messageStr);
			msg.what = ACTIVITY_DATA_FAIL;
			msg.obj = entity;
			sendMessage(msg);
		} catch (OutOfMemoryError e) {
			BaseEntity entity = new BaseEntity();
			entity.setPosition(model.getPosition());
			entity.setCode(999);
			entity.setMessage(messageStr);
			msg.what = ACTIVITY_DATA_FAIL;
			msg.obj = entity;
			sendMessage(msg);
		}
	}

	/**
	 * Both codes reach the same comment() callback, which tells them apart through the entity's
	 * code. Callback exceptions are printed and not rethrown, and super still runs normal Handler
	 * dispatch.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == ACTIVITY_DATA_CODE) {
				BaseEntity result = (BaseEntity) msg.obj;
				iCommentData.comment(result);
			} else if (msg.what == ACTIVITY_DATA_FAIL) {
				BaseEntity result = (BaseEntity) msg.obj;
				iCommentData.comment(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dispatchMessage(msg);
	}

	/**
	 * Returns the top-level object, or null for a JSON array or primitive. Malformed text makes
	 * Gson's parser throw.
	 */
	public JsonObject parseResult(String resultString) {
		JsonParser parser = new JsonParser();

		JsonElement el = parser.parse(resultString);

		JsonObject jsonObj = null;
		if (el.isJsonObject()) {
			jsonObj = el.getAsJsonObject();
		}

		return jsonObj;
	}

	public interface ICommentData {
		public void comment(BaseEntity result);
	}

}
