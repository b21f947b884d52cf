/*
 * Fetches one category's product test data and passes it to an IMaskTestDataEntityData listener on
 * the handler's thread. getHttpRunnable wraps the request so it can run on a worker thread.
 * iMaskTestDataEntityData posts the action, catid and page with a token header, waits for the
 * reply, parses its "data" object with Gson, and sends the result to itself as a Message.
 * dispatchMessage then hands it to the listener. The presenter is a Handler built with no Looper
 * argument, so the thread that creates it must have a Looper, and callbacks run there.
 */
package com.veldarel.hjy.tt.mask.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MaskTestDataEntityPresenter extends Handler {
	public final static String TAG = "MaskTestDataEntityPresenter";

	public interface IMaskTestDataEntityData {
		void maskTestDataEntityEntity(MaskTestDataEntity maskTestDataEntity);
	}

	public HttpRunnable getHttpRunnable(Context c, MaskTestDataEntity entity){
		return new HttpRunnable(c,entity);
	}

	public class HttpRunnable implements Runnable{
		public Context context;
		public MaskTestDataEntity model;
		public HttpRunnable(Context context,MaskTestDataEntity model){
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			iMaskTestDataEntityData(context,model);
		}
	}

	private IMaskTestDataEntityData iMaskTestDataEntityData;

	public MaskTestDataEntityPresenter(IMaskTestDataEntityData iMaskTestDataEntityData) {
		this.iMaskTestDataEntityData = iMaskTestDataEntityData;
	}

	/**
	 * This blocks until the response arrives, so it must run off the main thread.
	 */
	public void iMaskTestDataEntityData(Context context, MaskTestDataEntity model) {
		Message message = new Message();
		MaskTestDataEntity DataBean_t = null;
		JSONObject objectResult = null;
		try {
			String url = ResourceUtils.getResourceString(context, R.string.get_my_toiletry);
			HashMap<String, String> headerMap = new HashMap<>();
			headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
			JsonObject jsonBody = new JsonObject();
			jsonBody.addProperty("action", model.getAction());
			jsonBody.addProperty("catid", model.catid);
			jsonBody.addProperty("page", model.getPage());
			EasyLog.e(jsonBody.toString());
			Future<Response<String>> responseFuture = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
			// get() waits for the HTTP future; if the request fails or is interrupted, the
			// exception reaches the catch block.
			String resultString = responseFuture.get().getResult();
			EasyLog.e(TAG, resultString);
			JSONObject jsonObject = new JSONObject(resultString);
			// If the reply has no "data" object, objectResult is null and the toString call
			// throws, which also takes the failure path.
			objectResult = jsonObject.optJSONObject("data");
			DataBean_t = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.toString(), MaskTestDataEntity.class);
			message.what = MaskTestDataEntity_DATA_CODE;
			message.obj = DataBean_t;
			this.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = MaskTestDataEntity_DATA_FAIL;
			message.obj = new MaskTestDataEntity();
			this.sendMessage(message);
		}
	}
	/**
	 * Builds random sample data without any network call. There are ten items: i = 0, 2, 4, 6 and
	 * 8 get type "1"; i = 3 and 9 get "2"; i = 1, 5 and 7 get "3". The counts are random from 0 to
	 * 99, and the fit values range from 0.0 to 10.0.
	 */
	public MaskTestDataEntity emulator(){
		MaskTestDataEntity MaskTestDataEntity = new MaskTestDataEntity();
		MaskTestDataEntity.id = 12223L;
		MaskTestDataEntity.diary_count = String.format("%d",(int)(Math.random()*100));
		MaskTestDataEntity.mask_count = String.format("%d",(int)(Math.random()*100));
		MaskTestDataEntity.test_count = String.format("%d",(int)(Math.random()*100));
		MaskTestDataEntity.title = "巴黎欧莱雅";
		ArrayList<MaskTestEntity> maskTestDataLists = new ArrayList<>();
		for(int i =0;i<10;i++){
			MaskTestEntity maskTestEntity = new MaskTestEntity();
			maskTestEntity.id = (long) (i+1);
			maskTestEntity.img = "http://img.firefoxchina.cn/2016/04/8/201604260914020.jpg";
			maskTestEntity.skinrun_value = String.format("%1.1f",Math.random()*10);
			maskTestEntity.title = "巴黎欧莱雅";
			if (i%2==0){
				maskTestEntity.type = "1";
			} else if (i%3==0){
				maskTestEntity.type = "2";
			} else {
				maskTestEntity.type = "3";
			}
			maskTestDataLists.add(maskTestEntity);
		}
		MaskTestDataEntity.maskTestDataLists = maskTestDataLists;
		return MaskTestDataEntity;
	}
	public final static int MaskTestDataEntity_DATA_CODE = 407;
	public final static int MaskTestDataEntity_DATA_FAIL = 409;

	@Override
	public void dispatchMessage(Message msg) {
		try {
			// Success and failure go to the same callback, so the listener can tell them apart
			// only by the empty fields of the failure object.
			if (msg.what == MaskTestDataEntity_DATA_CODE) {
				MaskTestDataEntity MaskTestDataEntity = (MaskTestDataEntity) msg.obj;
				iMaskTestDataEntityData.maskTestDataEntityEntity(MaskTestDataEntity);
			} else if (msg.what == MaskTestDataEntity_DATA_FAIL) {
				MaskTestDataEntity MaskTestDataEntity = (MaskTestDataEntity) msg.obj;
				iMaskTestDataEntityData.maskTestDataEntityEntity(MaskTestDataEntity);
			}
		} catch (Exception e) {
			EasyLog.e("maskTestDataEntityEntity failed: " + e);
		}
		super.dispatchMessage(msg);
	}
}
