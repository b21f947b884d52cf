/*
 * Loads one page of comments for a post and delivers them as a list to an IMzzCommentListData
 * callback on this Handler's thread. getHttpRunnable wraps the context and an ActivityDataEntity,
 * and the runnable calls getCommentList. That method posts action, objtype, post_id and page,
 * blocks for the response, parses each "data" element with Gson and sends the list to this
 * Handler. dispatchMessage then forwards it to the callback on the thread whose Looper the Handler
 * was created with.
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
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MzzCommentListPresenter extends Handler {
	/**
	 * This is the tag used for android.util.Log output in getCommentList.
	 */
	String tag=MzzCommentListPresenter.class.getSimpleName();  
	private IMzzCommentListData iCommentListData;
	public static final int ACTIVITY_DATA_CODE = 0x5570;// 网络正常情况下返回码
	public static final int ACTIVITY_DATA_FAIL = 0x6590;// 网络异常情况下返回码

	public MzzCommentListPresenter(IMzzCommentListData iCommentListData) {
		this.iCommentListData = iCommentListData;
	}

	/**
	 * 网络请求运行者
	*/

	public  HttpRunnable  getHttpRunnable(Context context, ActivityDataEntity activityDataEntity) {
		return new HttpRunnable(context, activityDataEntity);
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public ActivityDataEntity model;
		public HttpRunnable(Context context, ActivityDataEntity activityDataEntity) {
			this.context = context;
			this.model = activityDataEntity;
		}

		@Override
		public void run() {
			getCommentList(context, model);
		}
	}

	/**
	 * 网络请求
	 */
	public void getCommentList(Context context,
							   ActivityDataEntity activityDataEntity) {
        // Created first so the success and failure paths both reuse it.
        Message msg=new Message();
		String url = ResourceUtils.getResourceString(context,
				R.string.activity_list_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());


		JsonObject jsonBodyobj_comment = new JsonObject();
		jsonBodyobj_comment.addProperty("action", activityDataEntity.getAction());
		jsonBodyobj_comment.addProperty("objtype", activityDataEntity.getObjtype());
		jsonBodyobj_comment.addProperty("post_id", activityDataEntity.getPost_id());
		jsonBodyobj_comment.addProperty("page", activityDataEntity.getPage());

		EasyLog.e(jsonBodyobj_comment.toString());

		Future<Response<String>> loadFuture = HttpBuilder.postBuilder(context, url, headerMap, jsonBodyobj_comment);
		// Created before the try so the failure path can send any entries parsed so far.
		ArrayList<ActionCommentEntity> entityArrayList= new ArrayList<ActionCommentEntity>();
		try {

			String jsonString = loadFuture.get().getResult();
			Log.e(tag, "评论返回值------" + jsonString);
			EasyLog.e(jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			// getJSONObject throws when an element is not an object, so an array like [obj, obj,
			// 5] sends two entries with ACTIVITY_DATA_FAIL. A missing "data" array makes length()
			// throw and sends an empty list.
			for (int i = 0; i < jsonArray.length(); i++) {
				ActionCommentEntity actionCommentEntity = AppGsonBuilder
						.getGsonBuilder()
						.create()
						.fromJson(jsonArray.getJSONObject(i).toString(),
								ActionCommentEntity.class);
				entityArrayList.add(actionCommentEntity);
			}

			Log.e(tag,"评论返回值list------"+entityArrayList);

			msg.what = ACTIVITY_DATA_CODE;
			msg.obj = entityArrayList;
			this.sendMessage(msg);
		} catch (Exception e) {
			// Captures the stack trace into a string so it goes to the log together with a flag
			// for IllegalArgumentException; new String uses the platform default charset.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream pout = new PrintStream(out);
			e.printStackTrace(pout);
			String ret = new String(out.toByteArray());
			Log.e(tag,"参数异常"+(e instanceof IllegalArgumentException)+"详情:"+ret);
			msg.what = ACTIVITY_DATA_FAIL;
			msg.obj = entityArrayList;
			this.sendMessage(msg);
		}
	}

	public interface IMzzCommentListData {

		void getcommentListCallback(ArrayList<ActionCommentEntity> commentEntityList);

	}

	/**
	 * Both codes reach the same callback, so only the list contents hint at failure. Callback
	 * exceptions are caught and dropped silently before super.dispatchMessage runs.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == ACTIVITY_DATA_CODE) {
				iCommentListData.getcommentListCallback((ArrayList<ActionCommentEntity>) msg.obj);
			} else if (msg.what == ACTIVITY_DATA_FAIL) {
				iCommentListData.getcommentListCallback((ArrayList<ActionCommentEntity>) msg.obj);
			}
		} catch (Exception e) {

		}
		super.dispatchMessage(msg);
	}
}
