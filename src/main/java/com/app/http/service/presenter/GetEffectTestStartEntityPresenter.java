/*
 * Sends an effect-test request and hands the parsed result to a listener on the handler's thread.
 * The request carries an action and a category id and uses the session token, and the code blocks
 * until the reply arrives. The reply's "data" is parsed into an EffectTestStartEntity, and the
 * top-level code and message are copied onto it. HttpRunnable lets the blocking call run on a
 * worker thread. sendMessage queues the result on the looper this handler was created on, and
 * dispatchMessage passes it to the listener there.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestStartEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

public class GetEffectTestStartEntityPresenter extends Handler{
	String tag = GetEffectTestStartEntityPresenter.class.getSimpleName();
	private IGetEffectTestStartEntity iGetEffectTestStartEntity;

	public GetEffectTestStartEntityPresenter(IGetEffectTestStartEntity iGetEffectTestStartEntity) {
		super();
		this.iGetEffectTestStartEntity = iGetEffectTestStartEntity;
	}
	
	/**
	 * Running the returned Runnable performs the whole blocking request, so it belongs on a
	 * background thread, while this handler stays bound to the thread that constructed it.
	 */
	public HttpRunnable getHttpRunnable(Context context ,EffectTestStartEntity model ){
		return new HttpRunnable(context,model);
	}
	
	
	public class HttpRunnable implements Runnable{
		public Context context;
		public EffectTestStartEntity model;
		public HttpRunnable(Context context,EffectTestStartEntity model ) {
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			getEffectTestStartEntity(this.context,this.model);
		}
	}

	public void getEffectTestStartEntity(Context context,EffectTestStartEntity model ){
		String url = ResourceUtils.getResourceString(context, R.string.get_effect_history);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		// Long.valueOf runs before the try, so anything it throws goes to the caller and no
		// message is sent.
		jsonBody.addProperty("catid", Long.valueOf(model.catid));
		EasyLog.e(jsonBody.toString());
		Log.e(tag, "------获取测试类型传参------"+jsonBody);
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		EffectTestStartEntity effectTestStartEntity = new EffectTestStartEntity();
		try {
			Response<String> response = future.get();
			String resultString = response.getResult();
			Log.e(tag,"----------获取测试类型返回--"+resultString);
			JSONObject data = new JSONObject(resultString);
			String data_str = data.optString("data");
			// Code and message are set on the blank entity first. If parsing "data" throws, the
			// catch still sends an entity carrying them. They are set again after fromJson because
			// that call returns a different object.
			effectTestStartEntity.setCode(data.optInt("code"));
			effectTestStartEntity.setMessage(data.optString("message"));
			effectTestStartEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(data_str, EffectTestStartEntity.class);
			effectTestStartEntity.setCode(data.optInt("code"));
			effectTestStartEntity.setMessage(data.optString("message"));
			Log.e(tag,"----------获取测试类型返参model--"+effectTestStartEntity);
			message.obj = effectTestStartEntity;
			sendMessage(message);
		} catch (Exception e) {
			  ByteArrayOutputStream ops = new ByteArrayOutputStream();
			  PrintStream ps = new PrintStream(ops);
			  e.printStackTrace(ps);
			  String exception_str = new String(ops.toByteArray());
			  Log.e(tag, "参数异常"+(e instanceof IllegalArgumentException)+"详情:"+exception_str);
			// Sends whatever the local held when the exception hit: the blank entity, the blank
			// one with code and message, or fromJson's result.
			message.obj = effectTestStartEntity;
			sendMessage(message);
		}
	}
	
	
	@Override
	public void dispatchMessage(Message msg) {
		// Every message is cast to EffectTestStartEntity whatever its what value. A listener
		// exception is logged and the default handling still runs.
		try {
			iGetEffectTestStartEntity.getEffectTestStartEntityCallBack((EffectTestStartEntity)msg.obj);
		} catch (Exception e) {
			Log.e(tag, "getEffectTestStartEntityCallBack failed", e);
		}
		super.dispatchMessage(msg);
	}
	
	public interface IGetEffectTestStartEntity{
		public void getEffectTestStartEntityCallBack(EffectTestStartEntity model);
	}
}
