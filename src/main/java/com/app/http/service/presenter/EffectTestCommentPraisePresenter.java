/*
 * Sends a like ("praise") for a post to the server and returns the server's code, message, credit
 * and the item position to an ICommentPraise callback on the Handler's thread. Requests are
 * limited to one per second across all instances. HttpRunnable calls doPraise on a worker thread,
 * doPraise blocks on the HTTP future and posts a BaseEntity, and dispatchMessage delivers it.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class EffectTestCommentPraisePresenter extends Handler {

	public final static int SUCCESS = 0x90;
	public final static int FAIL = 0x93;
	//1秒内不能多次点赞
	private static long start_time = 0;

	private String TAG = "EffectTestCommentPraisePresenter";

	public interface ICommentPraise {
		public void commentPraiseCallBack(BaseEntity baseEntity);

	}

	private ICommentPraise iPraise;

	public EffectTestCommentPraisePresenter(ICommentPraise iPraise) {
		this.iPraise = iPraise;
	}

	public HttpRunnable getHttpRunnable(Context context, PraiseEntity model) {
		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable {

		public Context context;
		public PraiseEntity model;

		public HttpRunnable(Context context, PraiseEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			doPraise(context, model);
		}
	}

	public void doPraise(Context context, PraiseEntity model) {
		long sent_time = System.currentTimeMillis();
		Log.e("", "============时间间隔：" + (sent_time - start_time));
		// start_time is static, so the one-second window is shared by every presenter instance.
		// Example: with start_time at 0, a tap at 5000 ms passes and stores 5000; a tap at 5600
		// gives 600, fails the check and returns without sending any message, so the callback is
		// not called for it. The time is stored before the request, so a failed request still
		// opens the window.
		if (sent_time - start_time >= 1 * 1000) {
			start_time = sent_time;
			String url = ResourceUtils.getResourceString(context,
					R.string.app_praise_url);
			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
			JsonObject jsonBody = new JsonObject();
			jsonBody.addProperty("action", "praise");
			jsonBody.addProperty("objtype", model.getObjtype());
			jsonBody.addProperty("post_id", model.getPost_id());
			jsonBody.addProperty("uid", model.uid);
			Log.e(TAG, "=========点赞参数：" + jsonBody.toString());
			Future<Response<String>> future = HttpBuilder.postBuilder(context,
					url, headerMap, jsonBody);
			Message msg = new Message();
			try {
				String resultString = future.get().getResult();
				Log.e(TAG, "=========点赞返回：" + resultString);
				JSONObject jsonObject = new JSONObject(resultString);
				int code = jsonObject.getInt("code");
				String message = jsonObject.optString("message");
				BaseEntity entity = new BaseEntity();
				// Copying the position back lets the callback tie the reply to the list item that
				// was tapped, on both the success path and the failure path.
				entity.setPosition(model.getPosition());
				entity.setCode(code);
				entity.setMessage(message);
				// The credit is read only when the server sends a "data" object.
				JSONObject dataJson = jsonObject.optJSONObject("data");
				if (dataJson != null) {
					entity.setCredit_(dataJson.optInt("credit"));
				}
				msg.obj = entity;
				sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// Failures of the request, the body or the JSON all become code 500 with a fixed
				// failure message and no credit.
				BaseEntity entity = new BaseEntity();
				entity.setCode(500);
				entity.setPosition(model.getPosition());
				entity.setMessage("点赞失败");
				msg.obj = entity;
				sendMessage(msg);
			}
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			iPraise.commentPraiseCallBack((BaseEntity) msg.obj);
		} catch (Exception e) {
			Log.e(TAG, "commentPraiseCallBack failed", e);
		}
		super.dispatchMessage(msg);
	}
}
