/*
 * Sends a delete request for one message and reports the outcome through an IMyMessageDel
 * callback. delMsg builds the token header and an action-and-id body, then blocks the calling
 * thread on the POST future. It copies the response's code and message into a BaseEntity and calls
 * the callback once, on that same thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 删除系统消息
 */
public class MySysMessageDelPresenter {

	private String TAG = MySysMessageDelPresenter.class.getSimpleName();
	public static final int HANDLER_CODE = 0x391;
	public static final int HANDLER_CODE_FAILED = 0x390;
	private IMyMessageDel iMyMessageDel;

	public MySysMessageDelPresenter(IMyMessageDel iMyMessageDel) {
		this.iMyMessageDel = iMyMessageDel;

	}

	/**
	 * 删除系统消息接口回调
	 */
	public interface IMyMessageDel {

		void delMsg(BaseEntity baseEntity);
	}

	/**进行删除信息的请求，
	 * @param context
	 * @param model
	 */
	public void delMsg(Context context, MyMessageEntity model) {
		String url = ResourceUtils.getResourceString(context,
				R.string.my_message_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

		JsonObject jsonBodyobj = new JsonObject();
		jsonBodyobj.addProperty("action", model.getAction());
		jsonBodyobj.addProperty("id", model.getId());
		EasyLog.e("" + jsonBodyobj.toString());

		Future<Response<String>> loadFuture = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBodyobj);

		// These are the failure-path defaults. If the future or the JSON parse throws before they
		// are overwritten, the callback gets code 0 and message "Error".
		String str="Error";
		int code = 0;
		BaseEntity result = null;
		try {
			String jsonString = loadFuture.get().getResult();
			Log.e(TAG, "=========删除系统消息返回:=========\n" + jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);
			BaseEntity baseEntity = new BaseEntity();
			// optInt yields 0 when "code" is missing, which is the same value the failure path
			// reports.
			code = jsonObject.optInt("code");
		     str = jsonObject.optString("message");
			baseEntity.setCode(code);
			baseEntity.setMessage(str);
			// 回传列表位置，供调用方删除对应条目
			baseEntity.setPosition(model.getPosition());
			result = baseEntity;
		} catch (Exception e) {
			e.printStackTrace();
			// The failure entity carries no list position, unlike the success one.
			BaseEntity baseEntity = new BaseEntity();
			baseEntity.setCode(code);  
			baseEntity.setMessage(str);
			result = baseEntity;
		}
		// This call sits outside the try, so any exception the callback throws propagates to the
		// caller of delMsg.
		iMyMessageDel.delMsg(result);
	}
}
