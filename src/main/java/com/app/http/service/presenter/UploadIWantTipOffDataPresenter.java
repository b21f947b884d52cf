/*
 * Submits a product tip-off (order picture, name, source, price, reason, buy and image URLs) and
 * returns the server's code, message and new id to a listener. getHttpRunnable wraps the call for
 * a worker thread, and uploadIWantTipOffData blocks on the POST and posts one Message.
 * dispatchMessage then forwards the GetProHrefDataEntity to IUploadIWantTipOffData on the Looper
 * thread the Handler was created on.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.GetProHrefDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class UploadIWantTipOffDataPresenter extends Handler{

	String TAG = "UploadIWantTipOffDataPresenter";
	private IUploadIWantTipOffData iUploadIWantTipOffData;

	/**
	 * Must be constructed on a thread that has a Looper; that thread receives the callback.
	 */
	public UploadIWantTipOffDataPresenter(IUploadIWantTipOffData iUploadIWantTipOffData) {
		super();
		this.iUploadIWantTipOffData = iUploadIWantTipOffData;
	}

	public HttpRunnable getHttpRunnable(Context context,GetProHrefDataEntity model){
		return new HttpRunnable(context,model);
	}

	public class HttpRunnable implements Runnable {

		public Context context;
		private final GetProHrefDataEntity model;
		public HttpRunnable(Context context,GetProHrefDataEntity model){
			this.context = context;
			this.model = model;
		}
		public void run() {
			uploadIWantTipOffData(context , model);

		}
	}

	/**
	 * Sends one message per call, on success or on failure.
	 */
	public void uploadIWantTipOffData(Context context ,GetProHrefDataEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.get_tipoff_list);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("orderpic", model.orderpic);
		jsonBody.addProperty("name", model.name);
		jsonBody.addProperty("source", model.source);
		jsonBody.addProperty("price", model.price);
		jsonBody.addProperty("reason", model.reason);
		jsonBody.addProperty("buyurl", model.buyurl);
		jsonBody.addProperty("imgurl", model.imgurl);
		Log.e(TAG, "===========提交爆料参数  "+jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap, jsonBody);
		Message msg = new Message();
		try {
			String resultString = future.get().getResult();
			Log.e(TAG,"===========提交爆料返回："+resultString);
			JSONObject result = new JSONObject(resultString);
			// optJSONObject returns null when data is missing. data.optLong below then throws, so
			// the network-error entity is sent instead.
			JSONObject data = result.optJSONObject("data");
			GetProHrefDataEntity entity = new GetProHrefDataEntity();
			// optInt and optString default to 0 and an empty string, so a reply lacking code or
			// message still takes the success path.
			entity.setCode(result.optInt("code"));
			entity.setMessage(result.optString("message"));
			entity.id = data.optLong("id");
			Log.e(TAG, "===========抓取信息返回model："+entity);
			msg.obj = entity;
			sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			GetProHrefDataEntity entity = new GetProHrefDataEntity();
			// Any exception, including an unparsable reply, is reported as code 500 with a fixed
			// network-error message.
			entity.setCode(500);
			entity.setMessage("网络异常了！");
			msg.obj = entity;
			sendMessage(msg);
		} 
		
	}
		
	@Override
	public void dispatchMessage(Message msg) {
		try {
			iUploadIWantTipOffData.uploadIWantTipOffDataCallBack((GetProHrefDataEntity)msg.obj);
		} catch (Exception e) {
		}
		super.dispatchMessage(msg);
	}

	public interface IUploadIWantTipOffData {
		void uploadIWantTipOffDataCallBack(GetProHrefDataEntity entity);
	}

}
