/*
 * Asks the server whether the user may apply to a crowd-test item and passes the verdict to a
 * listener. HttpRunnable runs the blocking POST on a worker thread. The resulting entity goes out
 * as a Message, and dispatchMessage delivers it on the Looper thread that created the presenter.
 * On failure the listener still gets an entity, with code 500 and a message.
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
import com.veldarel.hjy.entitiy.AllTestIsAllowedToApply;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Built through Handler(), so the creating thread needs a Looper.
 */
public class AllTestIsAllowedToApplyPresenter extends Handler {
    private IAllTestIsAllowedToApplyData iAllTestIsAllowedToApplyData;
	public final static int AllTestIsAllowedToApply_DATA_CODE = 407;
	public final static int AllTestIsAllowedToApply_DATA_FAIL = 409;

	public HttpRunnable getHttpRunnable(Context context, AllTestIsAllowedToApply model) {
		return new HttpRunnable(context, model);
	}
	
	public class HttpRunnable implements Runnable {
		public Context context;
		public AllTestIsAllowedToApply model;
		public HttpRunnable(Context context, AllTestIsAllowedToApply model) {
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			iAllTestIsAllowedToApplyData(context, model);
		}
	}
	
	public AllTestIsAllowedToApplyPresenter(IAllTestIsAllowedToApplyData iAllTestIsAllowedToApplyData){
		this.iAllTestIsAllowedToApplyData = iAllTestIsAllowedToApplyData;
	}
	
	/**
	 * Blocks in future.get(), so call it from a worker thread. Only model.id is read from the
	 * model.
	 */
	public void iAllTestIsAllowedToApplyData(Context context, AllTestIsAllowedToApply model){
		
		String url =  ResourceUtils.getResourceString(context, R.string.home_crowd_test);
	    HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		// The action is fixed here rather than taken from the model.
		jsonBody.addProperty("action", "allowapply");
		jsonBody.addProperty("id", model.id);
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		// Default message for the failure entity, used when the error happens before the top-level
		// message is read.
		String mesage = "操作失败";
		try {
			String resultString = future.get().getResult();	
			EasyLog.e(resultString);
			JSONObject json = new JSONObject(resultString);
			JSONObject objectResult =  json.optJSONObject("data");
			
			AllTestIsAllowedToApply  entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.toString(), AllTestIsAllowedToApply.class);
			// The top-level "message" is used only by the failure entity. The success entity takes
			// its code and message from inside "data", where optInt and optString give 0 and an
			// empty string when a key is absent.
			mesage  = new JSONObject(resultString).optString("message");
			entity.setCode(objectResult.optInt("code"));
			entity.setMessage(objectResult.optString("message"));
			message.what = AllTestIsAllowedToApply_DATA_CODE;
			message.obj = entity;
			this.sendMessage(message);
		}catch (Exception e) {
			message.what = AllTestIsAllowedToApply_DATA_FAIL;
			AllTestIsAllowedToApply entity = new AllTestIsAllowedToApply();
			// The listener is called through the same method on success, so this entity's code of
			// 500 and its message are all it receives for a failure.
			entity.setCode(500);
			entity.setMessage(mesage);
			message.obj = entity;
			this.sendMessage(message);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (AllTestIsAllowedToApply_DATA_CODE == msg.what) {
				iAllTestIsAllowedToApplyData.allTestIsAllowedToApplyEntity((AllTestIsAllowedToApply) msg.obj);
			} else if (AllTestIsAllowedToApply_DATA_FAIL == msg.what) {
				iAllTestIsAllowedToApplyData.allTestIsAllowedToApplyEntity((AllTestIsAllowedToApply) msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e("allTestIsAllowedToApplyEntity failed: " + e);
		}
		super.dispatchMessage(msg);
	}
	
	public interface IAllTestIsAllowedToApplyData{
		public void allTestIsAllowedToApplyEntity(AllTestIsAllowedToApply entity);
	}
}
