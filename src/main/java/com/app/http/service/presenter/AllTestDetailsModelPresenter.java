/*
 * Fetches crowd-test details for one model id and rebuilds its three breakdown lists from the
 * response's "total" object before handing the entity to a listener. Work starts in HttpRunnable
 * on a worker thread, where the request blocks. The result is sent as a Message, and
 * dispatchMessage delivers it on the Looper thread that created the presenter. Success and failure
 * reach the same listener method, and on failure the entity still has three empty lists, so the
 * listener can read them without null checks.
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
import com.veldarel.hjy.entitiy.AllTestDetailsModel;
import com.veldarel.hjy.entitiy.AllTestLatitudeBase;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handler() binds to the creating thread's Looper, so construct the presenter on a thread that has
 * one.
 */
public class AllTestDetailsModelPresenter extends Handler {
    private IAllTestDetailsModelData iAllTestDetailsModelData;
	public final static int AllTestDetailsModel_DATA_CODE = 407;
	public final static int AllTestDetailsModel_DATA_FAIL = 409;

	public HttpRunnable getHttpRunnable(Context context, AllTestDetailsModel model) {
		return new HttpRunnable(context, model);
	}
	
	public class HttpRunnable implements Runnable {
		public Context context;
		public AllTestDetailsModel model;
		public HttpRunnable(Context context, AllTestDetailsModel model) {
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			iAllTestDetailsModelData(context, model);
		}
	}
	
	public AllTestDetailsModelPresenter(IAllTestDetailsModelData iAllTestDetailsModelData){
		this.iAllTestDetailsModelData = iAllTestDetailsModelData;
	}
	
	/**
	 * Blocks on future.get(), so it must not run on the main thread. Any exception between the
	 * wait and the send, including Gson or JSON errors, switches to the failure message.
	 */
	public void iAllTestDetailsModelData(Context context, AllTestDetailsModel model){
		
		String url =  ResourceUtils.getResourceString(context, R.string.home_crowd_test);
	    HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("id", model.id);
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		try {
			String resultString = future.get().getResult();	
			EasyLog.e(resultString);
			JSONObject json = new JSONObject(resultString);
			JSONObject objectResult =  json.optJSONObject("data");
			
			// A missing "data" object leaves objectResult null, so this line throws and the
			// failure path runs.
			AllTestDetailsModel  entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.toString(), AllTestDetailsModel.class);
			// These lists replace whatever Gson set on the entity for the same fields, and they
			// stay empty when "total" is absent.
			ArrayList<AllTestLatitudeBase> regionBase = new ArrayList<AllTestLatitudeBase>();
			ArrayList<AllTestLatitudeBase> areaBase = new ArrayList<AllTestLatitudeBase>();
			ArrayList<AllTestLatitudeBase> ageBase = new ArrayList<AllTestLatitudeBase>();
			AllTestLatitudeBase latitudeBase;
			JSONObject total= objectResult.optJSONObject("total");
			// getJSONArray throws when a key is missing, so once "total" exists all three arrays
			// must be present. If, say, "regionBase" is absent, the whole call fails even though
			// the other two arrays parsed.
			if(total!=null){
				JSONArray ageBaseArray = total.getJSONArray("ageBase");
				JSONArray areaBaseArray = total.getJSONArray("areaBase");
				JSONArray regionBaseArray = total.getJSONArray("regionBase");
				// Each element is turned back into a string and parsed on its own, with a new Gson
				// built per element; an array of 3 items yields 3 entries in the same order.
				for(int i=0;ageBaseArray!=null&&i<ageBaseArray.length();i++){
					latitudeBase = AppGsonBuilder.getGsonBuilder().create().fromJson(ageBaseArray.get(i).toString(), AllTestLatitudeBase.class);
					ageBase.add(latitudeBase);
				}
				for(int i=0;areaBaseArray!=null&&i<areaBaseArray.length();i++){
					latitudeBase = AppGsonBuilder.getGsonBuilder().create().fromJson(areaBaseArray.get(i).toString(), AllTestLatitudeBase.class);
					areaBase.add(latitudeBase);
				}
				for(int i=0;regionBaseArray!=null&&i<regionBaseArray.length();i++){
					latitudeBase = AppGsonBuilder.getGsonBuilder().create().fromJson(regionBaseArray.get(i).toString(), AllTestLatitudeBase.class);
					regionBase.add(latitudeBase);
				}
			}
			entity.ageBase = ageBase;
			entity.regionBase = regionBase;
			entity.areaBase = areaBase;
			message.what = AllTestDetailsModel_DATA_CODE;
			message.obj = entity;
			this.sendMessage(message);
		}catch (Exception e) {
			e.printStackTrace();
			message.what = AllTestDetailsModel_DATA_FAIL;
			// The failure entity is otherwise empty: only its three lists are set.
			AllTestDetailsModel entity = new AllTestDetailsModel();
			message.obj = entity;
			entity.ageBase = new ArrayList<AllTestLatitudeBase>();
			entity.regionBase = new ArrayList<AllTestLatitudeBase>();
			entity.areaBase = new ArrayList<AllTestLatitudeBase>();
			this.sendMessage(message);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (AllTestDetailsModel_DATA_CODE == msg.what) {
				iAllTestDetailsModelData.allTestDetailsModelEntity((AllTestDetailsModel)msg.obj);
			} else if (AllTestDetailsModel_DATA_FAIL == msg.what) {
				iAllTestDetailsModelData.allTestDetailsModelEntity((AllTestDetailsModel)msg.obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dispatchMessage(msg);
	}
	
	public interface IAllTestDetailsModelData{
		public void allTestDetailsModelEntity(AllTestDetailsModel entity);
	}
}
