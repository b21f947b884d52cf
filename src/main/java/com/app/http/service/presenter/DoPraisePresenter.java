/*
 * getHttpRunnable wraps a context and a PraiseEntity in a Runnable for a thread the caller
 * chooses. doPraise first compares the current time with a static timestamp shared by every
 * instance against HomeTag.PRAISE_DURATION. If the call passes, it blocks on the Ion POST and
 * copies code, message, credit and praise count into a BaseEntity. It then sends that entity to
 * this handler, whose dispatchMessage passes it to the IPraise given at construction.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Praises or un-praises a post (the server toggles). The answer carries the credit earned (below 0
 * when the praise was taken back) and the new praise count, and reaches IPraise on this handler's
 * looper. A praise within a second of the last one is dropped without an answer.
 */
public class DoPraisePresenter extends Handler {

	private String TAG = "DoPraisePresenter";
	// 1秒内不能多次点赞: shared by every instance, so a second call within the second is dropped.
	private static long start_time = 0;

	public interface IPraise {
		public void praiseCallBack(BaseEntity entity);
	}

	private IPraise iPraise;

	public DoPraisePresenter(IPraise iPraise) {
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
		// Example with a PRAISE_DURATION of 1,000 ms: if the last accepted call started at 10,000,
		// a call at 10,400 returns here with no message, so its callback never fires. A call at
		// 11,000 goes through.
		long sent_time = System.currentTimeMillis();
		if (sent_time - start_time < HomeTag.PRAISE_DURATION) {
			return;
		}
		// The stamp is stored before the request, so even a praise whose request fails blocks the
		// next one for the full duration.
		start_time = sent_time;
		String url = ResourceUtils.getResourceString(context, R.string.app_praise_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", HttpAction.PRAISE);
		jsonBody.addProperty("objtype", model.getObjtype());
		jsonBody.addProperty("post_id", model.getPost_id());
		jsonBody.addProperty("uid", model.uid);
		EasyLog.e(TAG, jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message msg = new Message();
		BaseEntity entity = new BaseEntity();
		// The position is copied first, so the callback can locate the row even when the request
		// fails.
		entity.setPosition(model.getPosition());
		try {
			JSONObject jsonObject = new JSONObject(future.get().getResult());
			entity.setCode(jsonObject.getInt("code"));
			entity.setMessage(jsonObject.optString("message"));
			JSONObject data = jsonObject.optJSONObject("data");
			// Without a "data" object, credit and praise count are left unset on the entity.
			if (data != null) {
				// optInt gives 0 for a missing or non-numeric key, so an absent credit reads as
				// none earned.
				entity.setCredit_(data.optInt("credit"));
				entity.praise_count_ = data.optInt("praise_count");
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity.setCode(500);
			// Any failure gives code 500 with the fixed praise-failed text for display.
			entity.setMessage("点赞失败");
		}
		msg.obj = entity;
		sendMessage(msg);
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			// A null IPraise or an exception from the callback is printed and swallowed, and the
			// super dispatch still runs.
			iPraise.praiseCallBack((BaseEntity) msg.obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dispatchMessage(msg);
	}
}
