/*
 * Publishes a user share made of an image, a text content and the id of the object shared, then
 * reports the server's reply as a TrainShareEntity. HttpRunnable carries a PublishShowEntity to a
 * worker thread. There the request method POSTs the share, waits for the reply and sends the
 * result to this Handler. dispatchMessage then passes the result to ISkinTrainPublishShowData on
 * the Looper thread this presenter was created on. Unlike the list presenters, it parses the whole
 * response body rather than a "data" field.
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
import com.veldarel.hjy.entitiy.PublishShowEntity;
import com.veldarel.hjy.entitiy.TrainShareEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class SkinTrainPublishShowPresenter extends Handler {
	
	/**
	 * The two codes only need to differ from each other within this Handler. Both reach the same
	 * callback.
	 */
	public static final int SkinTrainWeeksCourse_DATA_CODE = 0x197;	/* 分享实体类 */
	public static final int SkinTrainWeeksCourse_DATA_FAIL = 0x199;	/* 分享实体类 */

	private ISkinTrainPublishShowData iSkinTrainPublishShowData;

	public SkinTrainPublishShowPresenter(ISkinTrainPublishShowData iSkinTrainPublishShowData) {
		this.iSkinTrainPublishShowData = iSkinTrainPublishShowData;
	}


	/**
	 * The runnable it returns blocks on the network, so run it on a worker thread.
	 */
	public HttpRunnable getHttpRunnable(Context context,
			PublishShowEntity skinTrainEntity) {
		return new HttpRunnable(context, skinTrainEntity);
	}


	public class HttpRunnable implements Runnable {

		public PublishShowEntity model;

		public Context context;

		public HttpRunnable(Context context, PublishShowEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iSkinTrainPublishShowData(context, model);
		}
	}
	
	
	/*
	 * 发布 分享
	 * 
	 */
	public void iSkinTrainPublishShowData(Context context, PublishShowEntity skinTrainEntity) {
		// 1. HTTP 参数获取
		String url = ResourceUtils.getResourceString(context, R.string.train_course_url);
		/**
		 * 2 HTTP Header 参数 { Authorization :"Token XXXXXXXX" }
		 */
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		/**
		 * 3. HTTP Body
		 */
		JsonObject body = new JsonObject();
		// The body fields are action, img, content and objid, where objid is the entity's id. A
		// null entity throws before the try, and no message is sent.
		body.addProperty("action", skinTrainEntity.getAction());
		body.addProperty("img", skinTrainEntity.getImg());
		body.addProperty("content", skinTrainEntity.getContent());
		body.addProperty("objid",skinTrainEntity.getId());
		// These log lines print the id, the action and the content separately, then the full body,
		// before the request is sent.
		EasyLog.e("objid === " + skinTrainEntity.getId());
		EasyLog.e("action === " + skinTrainEntity.getAction());
		EasyLog.e("content === " + skinTrainEntity.getContent());

		EasyLog.e(body.toString());
		// 4.1 HTTP 获取POST Builder
		Future<Response<String>> post = HttpBuilder.postBuilder(context, url, headerMap, body);
		Message message = new Message();

		// This list is never filled or sent. Only a single TrainShareEntity is delivered.
		ArrayList<TrainShareEntity> dataModels = new ArrayList<>();

		try {
			// 5, HTTP 实体化到对象 - 请求HTTP，获取实体对象
			String result = post.get().getResult();
			EasyLog.e(result);
			// The whole response text is mapped to TrainShareEntity. Fields the class does not
			// declare are ignored, and fields that are missing keep their defaults.
			TrainShareEntity dataModel = AppGsonBuilder.getGsonBuilder().create().fromJson(result,
					TrainShareEntity.class);

			// 6. 对象回调到对应的接口中
			message.what = SkinTrainWeeksCourse_DATA_CODE;
			message.obj = dataModel;
			sendMessage(message);
		} catch (Exception e) {
			message.what = SkinTrainWeeksCourse_DATA_FAIL;
			// A new, empty TrainShareEntity stands for a failure. The listener must tell it apart
			// from a real reply by its contents.
			message.obj = new TrainShareEntity();
			sendMessage(message);
		}
	}


	@Override
	public void dispatchMessage(Message msg) {
		// Any exception from the cast or the callback is logged, and super.dispatchMessage still
		// runs afterwards.
		try {
			if (msg.what == SkinTrainWeeksCourse_DATA_CODE) {
				// The listener receives the entity on the Looper thread. Both codes pass a
				// TrainShareEntity, so the cast matches every message sent from here.
				iSkinTrainPublishShowData.skinTrainPublishShowCallBack((TrainShareEntity)msg.obj);
			} else if (msg.what == SkinTrainWeeksCourse_DATA_FAIL) {
				iSkinTrainPublishShowData.skinTrainPublishShowCallBack((TrainShareEntity)msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e("skinTrainPublishShowCallBack error: " + e);
		}
		super.dispatchMessage(msg);
	}
    
	
	public interface ISkinTrainPublishShowData {
		
		// 分享详情
		public void skinTrainPublishShowCallBack(TrainShareEntity trainShareEntity);
		
	}

}
