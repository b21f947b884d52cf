/*
 * HttpRunnable wraps a context and a CollectionEntity so a caller can run collect on a thread of
 * its choice. collect blocks on the Ion POST, fills a DoCollectEntity with code and message, and
 * sends it to this handler. dispatchMessage forwards it to the ICollect given at construction, on
 * the looper of the thread that built the presenter.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.entitiy.DoCollectEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Adds a post, product or brand to the user's favourites. The answer is a DoCollectEntity that
 * carries the request's list position, handed to ICollect on this handler's looper.
 */
public class DoCollectPresenter extends Handler {

	private String TAG = "DoCollectPresenter";

	public interface ICollect {
		public void collectCallBack(BaseEntity entity);
	}

	private ICollect iCollect;

	public DoCollectPresenter(ICollect iCollect) {
		this.iCollect = iCollect;
	}

	/**
	 * Builds the Runnable without starting it; the caller picks the thread. Because collect blocks
	 * on the network reply, running it on the main thread would stall that thread.
	 */
	public HttpRunnable getHttpRunnable(Context context, CollectionEntity model) {
		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public CollectionEntity model;

		public HttpRunnable(Context context, CollectionEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			collect(context, model);
		}
	}

	/**
	 * The url comes from a string resource and the action is always MY_COLLECT_ADD, so this path
	 * only adds and never removes.
	 */
	public void collect(Context context, CollectionEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.my_collect_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", HttpAction.MY_COLLECT_ADD);
		jsonBody.addProperty("objtype", model.getObjtype());
		jsonBody.addProperty("post_id", model.getPost_id());
		EasyLog.e(TAG, jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message msg = new Message();
		DoCollectEntity entity = new DoCollectEntity();
		// The position is set before the request, so it survives the failure path and the callback
		// can find the list row either way.
		entity.setPosition(model.getPosition());
		try {
			JSONObject jsonObject = new JSONObject(future.get().getResult());
			// Only code and message are read from the reply; any "data" is ignored.
			entity.setCode(jsonObject.getInt("code"));
			entity.setMessage(jsonObject.optString("message"));
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, network or parsing, the code becomes 500 and the message is empty.
			entity.setCode(500);
			entity.setMessage("");
		}
		msg.obj = entity;
		sendMessage(msg);
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			// A null ICollect or an exception from the callback is printed and swallowed; the
			// super call then runs normally.
			iCollect.collectCallBack((BaseEntity) msg.obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dispatchMessage(msg);
	}
}
