/*
 * Loads the FAQ list for one crowd-test item and passes it to a listener as an ArrayList of
 * AllTestFAQData. HttpRunnable runs the blocking request on a worker thread. The list is sent as a
 * Message, and dispatchMessage delivers it on the Looper thread that created the presenter.
 * Success and failure call the same listener method, always with a non-null list.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AllTestFAQData;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Created through Handler(), so it must be built on a thread that has a Looper.
 */
public class AllTestFAQDataPresenter extends Handler {
    private IAllTestFAQDataData iAllTestFAQDataData;
	public final static int AllTestFAQData_DATA_CODE = 407;
	public final static int AllTestFAQData_DATA_FAIL = 409;

	public HttpRunnable getHttpRunnable(Context context, AllTestFAQData model) {
		return new HttpRunnable(context, model);
	}
	
	public class HttpRunnable implements Runnable {
		public Context context;
		public AllTestFAQData model;
		public HttpRunnable(Context context,AllTestFAQData model) {
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			iAllTestFAQDataData(context, model);
		}
	}
	
	public AllTestFAQDataPresenter(IAllTestFAQDataData iAllTestFAQDataData){
		this.iAllTestFAQDataData = iAllTestFAQDataData;
	}
	
	/**
	 * future.get() blocks, so call this from a worker thread.
	 */
	public void iAllTestFAQDataData(Context context,AllTestFAQData model){
		
		String url =  ResourceUtils.getResourceString(context, R.string.home_crowd_test);
	    HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("id", model.id);
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		// Declared before the try, so the failure message carries whatever entries were parsed
		// before the error. With three items where the third fails to parse, the listener gets a
		// list of two.
		ArrayList<AllTestFAQData> allTestFAQDatas = new ArrayList<AllTestFAQData>();
		try {
			String resultString = future.get().getResult();	
			EasyLog.e(resultString);
			JSONObject json = new JSONObject(resultString);
			// If "data" is missing or is not an array, objectResult is null and length() throws,
			// so the failure message goes out with an empty list.
			JSONArray objectResult =  json.optJSONArray("data");
			for(int i =0;i<objectResult.length();i++){
				AllTestFAQData  entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.get(i).toString(), AllTestFAQData.class);
				allTestFAQDatas.add(entity);
			}
			message.what = AllTestFAQData_DATA_CODE;
			message.obj = allTestFAQDatas;
			this.sendMessage(message);
		}catch (Exception e) {
			message.what = AllTestFAQData_DATA_FAIL;
			message.obj = allTestFAQDatas;
			this.sendMessage(message);
		}
	}

	/**
	 * The casts are unchecked because Message.obj is untyped; only lists built above are sent
	 * under these codes.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (AllTestFAQData_DATA_CODE == msg.what) {
				iAllTestFAQDataData.allTestFAQDataEntity((ArrayList<AllTestFAQData>) msg.obj);
			} else if (AllTestFAQData_DATA_FAIL == msg.what) {
				iAllTestFAQDataData.allTestFAQDataEntity((ArrayList<AllTestFAQData>) msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e(e.toString());
		}
		super.dispatchMessage(msg);
	}
	
	public interface IAllTestFAQDataData{
		public void allTestFAQDataEntity(ArrayList<AllTestFAQData> allTestFAQDatas);
	}
}
