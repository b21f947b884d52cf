/*
 * Posts a comment-list query to the activity_list_url endpoint with a token header and hands the
 * parsed comments to an ICommentListData callback. HttpRunnable captures a context and model so
 * commentList can be run on another thread. commentList blocks on future.get() and then sends a
 * Message to this Handler. The callback therefore runs on the thread whose looper the handler is
 * bound to.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityCommentListPresenter extends Handler {

	String tag = "ActivityCommentListPresenter";
	/**
	 * The "what" values for success and failure; dispatchMessage ignores any other value.
	 */
	public static final int ACTIVITY_DATA_CODE = 0x5570;
	private ICommentListData iCommentListData;
	public static final int ACTIVITY_DATA_FAIL = 0x6590;

	/**
	 * Captures the context and model so commentList can run later, on whichever thread executes
	 * this Runnable.
	 */
	public class HttpRunnable implements Runnable {
		public Context context;
		public ActivityDataEntity model;

		public HttpRunnable(Context context, ActivityDataEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			commentList(this.context, this.model);
		}
	}

	public ActivityCommentListPresenter(ICommentListData iCommentListData) {
		this.iCommentListData = iCommentListData;
	}

	public HttpRunnable getHttpRunnable(Context context, ActivityDataEntity model) {
		return new HttpRunnable(context, model);
	}

	/**
	 * Sends action, objtype, post_id and page from the model, waits for the response, and converts
	 * each element of its "data" array into an ActionCommentEntity with the app's Gson.
	 */
	public void commentList(Context context, ActivityDataEntity model) {
		Message message = new Message();
		String url = ResourceUtils.getResourceString(context, R.string.activity_list_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		// String concatenation turns a null token into the header value "Token null".
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());// action
		jsonBody.addProperty("objtype", model.getObjtype());
		jsonBody.addProperty("post_id", model.getPost_id());// post_id
		jsonBody.addProperty("page", model.getPage());// page
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		// The list is created before the try, so the failure message carries whatever was parsed
		// before the exception. For example, if the third element fails to convert, two entities
		// are delivered.
		ArrayList<ActionCommentEntity> list = new ArrayList<ActionCommentEntity>();
		try {
			String resultString = future.get().getResult();
			Log.e(tag, "评论返回值------" + resultString);
			EasyLog.e(resultString);
			JSONObject jsonObject = new JSONObject(resultString);
			// optJSONArray returns null when "data" is missing or is not an array; array.length()
			// then throws, and the catch sends an empty list.
			JSONArray array = jsonObject.optJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				Gson gson = AppGsonBuilder.getGsonBuilder().create();
				ActionCommentEntity entity = gson.fromJson(array.getJSONObject(i).toString(), ActionCommentEntity.class);
				list.add(entity);
			}
			Log.e(tag, "评论返回值list------" + list);
			message.what = ACTIVITY_DATA_CODE;
			message.obj = list;
			sendMessage(message);
		} catch (Exception e) {
			// The stack trace is written into a string so it can go out in one Log.e call under
			// this tag.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream pout = new PrintStream(out);
			e.printStackTrace(pout);
			String ret = new String(out.toByteArray());
			Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
			message.what = ACTIVITY_DATA_FAIL;
			message.obj = list;
			sendMessage(message);
		}
	}

	/**
	 * Both codes pass the list to the same callback, so a failure shows up only as a short or
	 * empty list. Callback exceptions are logged and not rethrown.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == ACTIVITY_DATA_CODE) {
				ArrayList<ActionCommentEntity> resultEntity = (ArrayList<ActionCommentEntity>) msg.obj;
				iCommentListData.commentList(resultEntity);
			} else if (msg.what == ACTIVITY_DATA_FAIL) {
				ArrayList<ActionCommentEntity> resultEntity = (ArrayList<ActionCommentEntity>) msg.obj;
				iCommentListData.commentList(resultEntity);
			}
		} catch (Exception e) {
			Log.e(tag, "commentList callback failed", e);
		}
		// Calling super keeps normal Handler dispatch, so a posted Runnable or an overridden
		// handleMessage still runs.
		super.dispatchMessage(msg);
	}

	/**
	 * Receives the parsed comments, which may be partial or empty after a failure.
	 */
	public interface ICommentListData {
		public void commentList(ArrayList<ActionCommentEntity> result);
	}

}
