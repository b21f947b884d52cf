/*
 * Fetches the details of one welfare item by action and id and posts a WelfareDetailsEntity to an
 * IWelfareDetailsView. getHttpRunnable wraps welfareDetails for a worker thread. welfareDetails
 * blocks on the POST and sends one Message, tagged HANDLER_CODE on success or HANDLER_CODE_FAILED
 * on failure. dispatchMessage forwards both to the same view method on the Handler's Looper
 * thread, so the view tells them apart only by the entity's code.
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
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class WelfareDetailsPresenter extends Handler {

	/**
	 * These are the what values that mark success and failure messages from this presenter.
	 */
	public static final int HANDLER_CODE = 0x106;
	public static final int HANDLER_CODE_FAILED = 0x107;
	
	private IWelfareDetailsView iWelfareDetailsView;
	
	public HttpRunnable getHttpRunnable(Context context , WelfareEntity entity){
		return new HttpRunnable(context,entity);
	}
	
	public class HttpRunnable implements Runnable{
		public Context context;
		public WelfareEntity model;
		public HttpRunnable(Context context,WelfareEntity model){
			this.context = context;
			this.model = model;
		}
		public void run() {
			welfareDetails(context ,model);
		}
	}
	
	/**
	 * Binds to the constructing thread's Looper, which is the thread that receives the callback.
	 */
	public WelfareDetailsPresenter(IWelfareDetailsView iWelfareDetailsView) {
		super();
		this.iWelfareDetailsView = iWelfareDetailsView;
	}

	public void welfareDetails(Context context,WelfareEntity entity) {
		String url = ResourceUtils.getResourceString(context, R.string.welware_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", entity.getAction());
		jsonBody.addProperty("id", entity.getId());
		EasyLog.e("welfareDetail","id:"+entity.getId() +"|action:"+entity.getAction());
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);		
		// message is never assigned from the reply, so both success and failure entities carry an
		// empty message.
		String message = "";
		WelfareDetailsEntity model;
		Message msg = new Message();
		try {
			String resultString = future.get().getResult();
			JSONObject object = new JSONObject(resultString);
			
			JSONObject data = object.optJSONObject("data");
			// code is read with optInt, so a missing code becomes 0.
			int code = new JSONObject(resultString).optInt("code");
			
			// A missing data object leaves data null, and this call throws, which takes the
			// failure path.
			String dataStr = data.toString();
			
			// Gson fills the details from the data object only; code and message are set
			// afterwards.
			model = AppGsonBuilder.getGsonBuilder().create().fromJson(dataStr, WelfareDetailsEntity.class);
			model.setCode(code);
			model.setMessage("" + message);
			
			msg.what = HANDLER_CODE;
			msg.obj = model;
			sendMessage(msg);
		} catch (Exception e) {
			EasyLog.e(e.toString());
			model = new WelfareDetailsEntity();
			// Code 500 stands for any network or parse failure.
			model.setCode(500);
			model.setMessage(message);
			
			msg.what = HANDLER_CODE_FAILED;
			msg.obj = model;
			sendMessage(msg);
		}
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		try {
			// Messages with any other what value are only passed on to the base dispatch.
			if (msg.what == HANDLER_CODE) {
				iWelfareDetailsView.welfareDetails((WelfareDetailsEntity)msg.obj);
			}else if(msg.what == HANDLER_CODE_FAILED){
				iWelfareDetailsView.welfareDetails((WelfareDetailsEntity)msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e(e.toString());
		}
		super.dispatchMessage(msg);
	}



	public interface IWelfareDetailsView{
		void welfareDetails(WelfareDetailsEntity entity);
	}
	
	
}
