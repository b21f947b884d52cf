/*
 * Submits answers for a crowd-test item, or reports a share-back, and returns the server's outcome
 * to a listener. HttpRunnable runs the blocking POST on a worker thread. The result entity is sent
 * as a Message, and dispatchMessage hands it to the listener on the Looper thread that created the
 * presenter. Both the success and the failure entity carry the request's action and the response
 * code, so the listener can tell which request they answer.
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
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestAnswers;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Handler() ties delivery to the Looper of the thread that creates the presenter.
 */
public class AllTestFAQSubmitPresenter extends Handler {
    private IAllTestAnswersData iAllTestAnswersData;
	public final static int AllTestAnswers_DATA_CODE = 407;
	public final static int AllTestAnswers_DATA_FAIL = 409;

	public HttpRunnable getHttpRunnable(Context context, AllTestAnswers model) {
		return new HttpRunnable(context, model);
	}
	
	public class HttpRunnable implements Runnable {
		public Context context;
		public AllTestAnswers model;
		public HttpRunnable(Context context,AllTestAnswers model) {
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			iAllTestAnswersSubmitData(context, model);
		}
	}
	
	public AllTestFAQSubmitPresenter(IAllTestAnswersData iAllTestAnswersData){
		this.iAllTestAnswersData = iAllTestAnswersData;
	}
	
	/**
	 * Must run off the main thread, since future.get() blocks.
	 */
	public void iAllTestAnswersSubmitData(Context context,AllTestAnswers model){
		
		String url =  ResourceUtils.getResourceString(context, R.string.home_crowd_test);
	    HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("id", model.id);
		
		// The share-back action sends only action and id. Other actions also send the remark and
		// the answers, as the answers object's string form or as an empty string when it is null.
		if(!HttpAction.SHARE_BACK.equals(model.getAction())){
			String answers =  model.answers!=null?model.answers.toString():"";
			jsonBody.addProperty("answers", answers);
			jsonBody.addProperty("remark", model.remark);
		}

		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		// Kept outside the try so the failure entity keeps a code that was already read. If a
		// non-share action gets {"code":200} with no "data", parsing data throws and the failure
		// entity still has code 200. If the failure came earlier, the code stays 0.
		int code = 0;
		try {
			String resultString = future.get().getResult();	
			EasyLog.e(resultString);
			AllTestAnswers entity = new AllTestAnswers();
			// optInt returns 0 when "code" is absent or is not a number.
			code =  new JSONObject(resultString).optInt("code");
			// For share-back the response is not parsed further, so the entity stays a new
			// AllTestAnswers apart from its action and code.
			if(!HttpAction.SHARE_BACK.equals(model.getAction())){
				JSONObject json = new JSONObject(resultString);
				JSONObject objectResult =  json.optJSONObject("data");
				entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.toString(), AllTestAnswers.class);
			}
			// Set after Gson parsing, so the request's action and the top-level code override any
			// values parsed from "data".
			entity.setAction(model.getAction());
			entity.setCode(code);
			message.what = AllTestAnswers_DATA_CODE;
			message.obj = entity;
			this.sendMessage(message);
		}catch (Exception e) {
			EasyLog.e(e.toString());
			message.what = AllTestAnswers_DATA_FAIL;
			// The failure entity carries the action and the code, so the screen's branch for that
			// action shows the failure.
			AllTestAnswers entity = new AllTestAnswers();
			entity.setAction(model.getAction());
			entity.setCode(code);
			message.obj = entity;
			this.sendMessage(message);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (AllTestAnswers_DATA_CODE == msg.what) {
				iAllTestAnswersData.allTestFAQDataSubmitEntity((AllTestAnswers) msg.obj);
			} else if (AllTestAnswers_DATA_FAIL == msg.what) {
				iAllTestAnswersData.allTestFAQDataSubmitEntity((AllTestAnswers) msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e(e.toString());
		}
		super.dispatchMessage(msg);
	}
	
	public interface IAllTestAnswersData{
		public void allTestFAQDataSubmitEntity(AllTestAnswers entity);
	}
}
