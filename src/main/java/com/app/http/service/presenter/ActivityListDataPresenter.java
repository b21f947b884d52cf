/*
 * Requests a page of activities (action, type, page) from activity_list_url and parses the "data"
 * array into ActivityDataEntity objects for IActivityListData. Unlike the other presenters, this
 * class is not a Handler. The callback runs directly on whichever thread runs activityListData,
 * for example the thread executing HttpRunnable. The ACTIVITY_DATA_CODE and ACTIVITY_DATA_FAIL
 * constants are never read within this class.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListDataPresenter {

	String tag = "ActivityListDataPresenter";
	public static final int ACTIVITY_DATA_CODE = 0x125;
	private IActivityListData iActivityListData;
	public static final int ACTIVITY_DATA_FAIL = 0x126;

	public class HttpRunnable implements Runnable {
		public Context context;
		public ActivityDataEntity model;

		public HttpRunnable(Context context, ActivityDataEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			activityListData(this.context, this.model);
		}
	}

	public ActivityListDataPresenter(IActivityListData iActivityListData) {
		this.iActivityListData = iActivityListData;
	}

	public HttpRunnable getHttpRunnable(Context context, ActivityDataEntity model) {
		return new HttpRunnable(context, model);
	}

	/**
	 * Blocks on future.get(), so calling it on a looper thread stalls that thread until the
	 * response arrives.
	 */
	public void activityListData(Context context, ActivityDataEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.activity_list_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		// No Authorization header is added here, unlike the comment and details requests.
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());// action
		jsonBody.addProperty("type", model.getType());
		jsonBody.addProperty("page", model.getPage());// page
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		boolean delivered = false;
		try {
			String resultString = future.get().getResult();
			EasyLog.e(tag + "-------圈儿返参---------" + resultString);
			JSONObject jsonObject = new JSONObject(resultString);
			// A missing or non-array "data" yields null, so array.length() throws and the catch
			// delivers an empty list.
			JSONArray array = jsonObject.optJSONArray("data");
			ArrayList<ActivityDataEntity> list = new ArrayList<ActivityDataEntity>();
			for (int i = 0; i < array.length(); i++) {
				Gson gson = AppGsonBuilder.getGsonBuilder().create();
				ActivityDataEntity entity = gson.fromJson(array.getJSONObject(i).toString(), ActivityDataEntity.class);
				list.add(entity);
			}
			EasyLog.e(tag + "-------圈儿返参list---------" + list);
			// Called inside the try. If list() throws, the catch only logs it, so it runs once.
			delivered = true;
			iActivityListData.list(list);
		} catch (Exception e) {
			EasyLog.e(tag + "-------圈儿返参异常了---------"+e.toString());
			e.printStackTrace();
			// On failure an empty list is delivered, and any entities parsed before the error are
			// dropped.
			ArrayList<ActivityDataEntity> list = new ArrayList<ActivityDataEntity>();
			if (!delivered) {
				iActivityListData.list(list);
			}
		}
	}

	public interface IActivityListData {
		public void list(ArrayList<ActivityDataEntity> result);
	}

}
