/*
 * Loads a toiletry bag's effect-test history from the server for a calendar view and reports it
 * through IEffectTestHistoryCalenderData on the Handler's thread. HttpRunnable runs the blocking
 * request on a worker thread. The reply is parsed with Gson into MyToiletryBagHistoryEntity, and
 * for request type 1 its "data" array is reparsed into per-day entries. The result is posted with
 * what set to the success or failure code, and dispatchMessage routes both to the same callback
 * method.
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
import com.veldarel.hjy.entitiy.HistoryEffctTestDataEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagHistoryEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EffectTestHistoryCalenderPresenter extends Handler {

	/**
	 * These values only choose the branch in dispatchMessage; both branches call the same callback
	 * method with the entity.
	 */
	public final static int EffectTestHistoryCalender_DATA_CODE = 407;
	public final static int EffectTestHistoryCalender_DATA_FAIL = 409;

	String tag = "EffectTestHistoryCalenderPresenter";

	public interface IEffectTestHistoryCalenderData {
		public void effectTestHistoryCalenderEntityCallBack(
				MyToiletryBagHistoryEntity entity);

	}

	private IEffectTestHistoryCalenderData iEffectTestHistoryCalenderData;

	public EffectTestHistoryCalenderPresenter(
			IEffectTestHistoryCalenderData iEffectTestHistoryCalenderData) {
		this.iEffectTestHistoryCalenderData = iEffectTestHistoryCalenderData;
	}

	public Runnable getHttpRunnable(Context context) {
		return null;
	}

	public HttpRunnable getHttpRunnable(Context context,
			MyToiletryBagHistoryEntity model) {
		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable {

		public Context context;
		public MyToiletryBagHistoryEntity model;

		public HttpRunnable(Context context, MyToiletryBagHistoryEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iEffectTestHistoryCalenderData(context, model);
		}
	}

	public void iEffectTestHistoryCalenderData(Context context,
			MyToiletryBagHistoryEntity model) {
		String url = ResourceUtils.getResourceString(context,
				R.string.get_effect_history);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.action);
		// model.id 为bag_id
		jsonBody.addProperty("bag_id", model.id);
		// dateline is optional. It is added only when it is non-null and non-empty, so a blank
		// value sends just action and bag_id.
		if (model.dateline != null && !model.dateline.equals("")) {
			jsonBody.addProperty("dateline", model.dateline);
		}
		Log.e(tag,
				"获得日历传参＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝" + jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBody);
		Message message = new Message();
		MyToiletryBagHistoryEntity entity = new MyToiletryBagHistoryEntity();
		try {
			String resultString = future.get().getResult();
			Log.e(tag, "获得日历返回＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝" + resultString);
			entity = AppGsonBuilder.getGsonBuilder().create()
					.fromJson(resultString, MyToiletryBagHistoryEntity.class);
			// getType does not come from the reply, so it is copied from the request model; it
			// decides whether the raw data is reshaped below.
			entity.getType = model.getType;
			if (entity.getType == 1) {
				JSONObject result;
				result = new JSONObject(resultString);
				JSONArray data;
				// For type 1, each element of the "data" array is converted into a
				// HistoryEffctTestDataEntity and stored in dayDetails, and data is cleared so the
				// callback reads only dayDetails. If "data" is missing or not an array,
				// optJSONArray returns null, data.length() throws, and the catch reports failure.
				data = result.optJSONArray("data");
				ArrayList<HistoryEffctTestDataEntity> list = new ArrayList<HistoryEffctTestDataEntity>();
				for (int i = 0; i < data.length(); i++) {

					JSONObject jo = data.getJSONObject(i);
					String jStr = jo.toString();
					HistoryEffctTestDataEntity hisEntity = AppGsonBuilder
							.getGsonBuilder().create()
							.fromJson(jStr, HistoryEffctTestDataEntity.class);
					list.add(hisEntity);
				}
				entity.dayDetails = list;
				entity.data = null;
			}

			Log.e(tag, "获得日历返回model＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝" + entity);
			message.what = EffectTestHistoryCalender_DATA_CODE;
			message.obj = entity;
			sendMessage(message);
		} catch (Exception e) {
			Log.e(tag, "获得日历返回异常＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝" + e.toString());
			message.what = EffectTestHistoryCalender_DATA_FAIL;
			message.obj = entity;
			sendMessage(message);
		}

	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (msg.what == EffectTestHistoryCalender_DATA_CODE) {
				iEffectTestHistoryCalenderData
						.effectTestHistoryCalenderEntityCallBack((MyToiletryBagHistoryEntity) msg.obj);
			} else if (msg.what == EffectTestHistoryCalender_DATA_FAIL) {
				iEffectTestHistoryCalenderData
						.effectTestHistoryCalenderEntityCallBack((MyToiletryBagHistoryEntity) msg.obj);
			}
		} catch (Exception e) {
			Log.e(tag, "--------------异常啦---------" + e.toString());
		}
		super.dispatchMessage(msg);
	}
}
