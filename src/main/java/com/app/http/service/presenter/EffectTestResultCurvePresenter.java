/*
 * Fetches the result-curve data for one effect test from the server and returns it to
 * IEffectTestResultCurve on the Handler's thread. A caller runs HttpRunnable on a worker thread.
 * iEffectTestResultCurve blocks on the HTTP future, maps the whole JSON reply with Gson onto
 * EffectTestResultCurveEntity, and posts it under a success or failure code, which dispatchMessage
 * routes to the callback.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestResultCurveEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class EffectTestResultCurvePresenter extends Handler {

	public final static int EffectTestResultCurve_DATA_CODE = 407;
	public final static int EffectTestResultCurve_DATA_FAIL = 409;

	String tag = "EffectTestResultCurvePresenter";

	public interface IEffectTestResultCurve {
		public void effectTestResultCurveEntityCallBack(
				EffectTestResultCurveEntity entity);

	}

	private IEffectTestResultCurve iEffectTestResultCurve;

	public EffectTestResultCurvePresenter(
			IEffectTestResultCurve iEffectTestResultCurve) {
		this.iEffectTestResultCurve = iEffectTestResultCurve;
	}

	public Runnable getHttpRunnable(Context context) {
		return null;
	}

	public HttpRunnable getHttpRunnable(Context context,
			EffectTestResultCurveEntity model) {
		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable {

		public Context context;
		public EffectTestResultCurveEntity model;

		public HttpRunnable(Context context, EffectTestResultCurveEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iEffectTestResultCurve(context, model);
		}
	}

	public void iEffectTestResultCurve(Context context,
			EffectTestResultCurveEntity model) {
		// This is the same URL resource as the history calendar request. The action string from
		// the model selects what the server returns, and id names the test.
		String url = ResourceUtils.getResourceString(context,
				R.string.get_effect_history);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.action);
		jsonBody.addProperty("id", model.id);
		Log.e(tag,
				"获得功效测试结果传参＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝" + jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBody);
		Message message = new Message();
		EffectTestResultCurveEntity entity = new EffectTestResultCurveEntity();
		try {
			String resultString = future.get().getResult();
			Log.e(tag, "获得功效测试结果返回＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝" + resultString);
			// Parsing with JSONObject first means a reply that is not a JSON object throws here
			// and takes the failure path before Gson runs.
			JSONObject result = new JSONObject(resultString);

			String data = result.optString("data");

			entity = AppGsonBuilder.getGsonBuilder()
					.create().fromJson(resultString, EffectTestResultCurveEntity.class);

			Log.e(tag, "获得功效测试结果返回model＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝" + entity);
			message.what = EffectTestResultCurve_DATA_CODE;
			message.obj = entity;
			sendMessage(message);
		} catch (Exception e) {
			Log.e(tag, "获得功效测试结果返回异常＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝" + e.toString());
			// On failure the callback receives the empty entity created before the try, so its
			// fields are not filled from the server.
			message.what = EffectTestResultCurve_DATA_FAIL;
			message.obj = entity;
			sendMessage(message);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == EffectTestResultCurve_DATA_CODE) {
				iEffectTestResultCurve
						.effectTestResultCurveEntityCallBack((EffectTestResultCurveEntity) msg.obj);
			} else if (msg.what == EffectTestResultCurve_DATA_FAIL) {
				iEffectTestResultCurve
						.effectTestResultCurveEntityCallBack((EffectTestResultCurveEntity) msg.obj);
			}
		} catch (Exception e) {
			Log.e(tag, "--------------功效测试结果异常---------" + e.toString());
		}
		super.dispatchMessage(msg);
	}
}
