/*
 * Fetches the chart data for the last seven skin tests and hands it to a listener on the Handler's
 * thread. HttpRunnable wraps a context and a request model so that the blocking request in
 * getSkinTestChartsOfSeven can run on a worker thread. The outcome is posted as a Message with
 * code 407 for success or 409 for failure, and dispatchMessage forwards the entity to the
 * IGetSkinTestChartsOfSeven listener. Because the presenter uses Handler's default constructor, it
 * must be built on a thread that has a Looper, and that thread is where the listener runs.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.GetLastTimeSkinTestEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *皮肤测试
 */
public class GetSkinTestChartsOfSevenPresenter extends Handler {

	String tag = "GetSkinTestChartsOfSevenPresenter";
	/**
	 * 皮肤测试最近7次测试的数据返回
	 */
	public static final int GetLastTimeSkinTest_DATA_CODE = 407;
	/**
	 * 皮肤测试最近7次测试的数据获取失败
	 */
	public static final int GetLastTimeSkinTest_DATA_FAIL = 409;
	
	/**
	 * Receives the result from dispatchMessage for both the success code and the failure code.
	 */
	private IGetSkinTestChartsOfSeven iGetSkinTestChartsOfSeven;
			
	public GetSkinTestChartsOfSevenPresenter(IGetSkinTestChartsOfSeven get){
		iGetSkinTestChartsOfSeven = get;
	}
	
	 public interface IGetSkinTestChartsOfSeven {
		 /**
		  * 皮肤测试最近7次测试数据的回调
		  * @param model
		  */
		public void getSkinTestChartsOfSeven(GetLastTimeSkinTestEntity model);
	}
	
	/**
	 * Returns a task for an executor or Thread to run; nothing is requested until its run method
	 * executes.
	 */
	public HttpRunnable getHttpRunnable(Context context, GetLastTimeSkinTestEntity model) {
		return new HttpRunnable(context,model);
	}
	
	public class HttpRunnable implements Runnable{
		public Context context;
		public GetLastTimeSkinTestEntity model;
		public HttpRunnable(Context context,GetLastTimeSkinTestEntity model){
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			// Runs the blocking request on whichever thread executes this task, while the result
			// still reaches the listener through the Handler's queue.
			getSkinTestChartsOfSeven(context,model);
		}
		
	}
	
	/**
	 * 从服务器获取皮肤测试最近7次测试的图表数据
	 * @param context
	 * @param model
	 */
	public void getSkinTestChartsOfSeven(Context context,GetLastTimeSkinTestEntity model) {
		// The request body carries only the model's action, part and date.
		String url = ResourceUtils.getResourceString(context, R.string.skin_deep_analyse);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("part", model.getPart());
		jsonBody.addProperty("date", model.getDate());
		
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url , headerMap, jsonBody);
		// A single Message serves both outcomes; what and obj are filled in only once the outcome
		// is known.
		Message msg = new Message();
		Log.e(tag,"肌肤测试请求测试数据上传的参数：++++++++"+jsonBody.toString());
		try {
			String str = future.get().getResult().toString();
			Log.e(tag,"肌肤测试请求测试数据返回的结果：++++++++"+str);
			//解析json串获取到GetLastTimeSkinTestEntity这个model
			GetLastTimeSkinTestEntity skinTest = new GetLastTimeSkinTestEntity();
			JSONObject json = new JSONObject(str);
			// data, charts, list and range are all required. If any of them is missing, the
			// resulting NullPointerException lands in the catch and a failure message is sent.
			JSONObject optJSONObject = json.optJSONObject("data");
			//charts
			JSONObject optJSONObject2 = optJSONObject.optJSONObject("charts");
			//每日打分
				JSONArray optJSONArray = optJSONObject2.optJSONArray("list");
				ArrayList<Double> arrayList = new ArrayList<Double>();
				// This log line reads index 0 with opt, so an empty list logs null and does not throw.
				Log.e(tag,"肌肤测试请求测试数据返回的结果int：++++++++"+optJSONArray.opt(0));
				// Each list entry must be numeric. org.json also accepts strings that parse as
				// numbers, and anything else throws and fails the whole request.
				for (int i = 0; i < optJSONArray.length(); i++) {
					arrayList.add(optJSONArray.getDouble(i));
				}
			skinTest.setList(arrayList);
			
			//日期区间
			JSONArray optJSONArray3 = optJSONObject2.optJSONArray("range");
			ArrayList<String> arrayList2 = new ArrayList<String>();
			// As with list, an empty range logs null here and does not throw.
			Log.e(tag,"肌肤测试请求测试数据返回的结果range：++++++++"+optJSONArray3.opt(0));
			// Range entries are kept as strings in the order the server sends them.
			for (int i =  0; i < optJSONArray3.length(); i++) {
				arrayList2.add(optJSONArray3.getString(i));
			}
			skinTest.setRange(arrayList2);
			
			msg.what = GetLastTimeSkinTest_DATA_CODE;
			msg.obj = skinTest;
			sendMessage(msg);
		} catch (Exception e) {
			// On failure the listener still gets a non-null but empty GetLastTimeSkinTestEntity,
			// so the argument alone does not tell it whether the request failed.
			msg.what = GetLastTimeSkinTest_DATA_FAIL;
			msg.obj = new GetLastTimeSkinTestEntity();
			sendMessage(msg);
		}
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if( msg.what == GetLastTimeSkinTest_DATA_CODE ) {
				GetLastTimeSkinTestEntity model = (GetLastTimeSkinTestEntity)msg.obj;
				iGetSkinTestChartsOfSeven.getSkinTestChartsOfSeven(model);
			}else if( msg.what == GetLastTimeSkinTest_DATA_FAIL ) {
				GetLastTimeSkinTestEntity model = (GetLastTimeSkinTestEntity)msg.obj;
				iGetSkinTestChartsOfSeven.getSkinTestChartsOfSeven(model);
			}
		} catch (Exception e) {
			
		}
		super.dispatchMessage(msg);
	}

}
