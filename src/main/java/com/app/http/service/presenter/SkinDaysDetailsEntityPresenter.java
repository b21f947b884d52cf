/*
 * Fetches one day's test details on a background thread and delivers them on the thread of this
 * Handler. The request posts action and tid, with a token header, to the training course URL and
 * parses the reply's "data" object into a SkinDaysDetailsEntity. When the top-level "train" object
 * is present, a SkinTrainEntity built from it is attached. The outcome is sent to this Handler as
 * a message coded 407 on success or 409 on failure, and dispatchMessage hands it to the listener.
 * The Handler binds to the Looper of the thread that constructs it, so construct it on the thread
 * that should receive callbacks and run getHttpRunnable's runnable elsewhere.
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
import com.veldarel.hjy.entitiy.SkinDaysDetailsEntity;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
* Description:每日一测
*/

public class SkinDaysDetailsEntityPresenter extends Handler {

	private ISkinDaysDetailsEntityData iSkinDaysDetailsEntityData;

	/*******************************************皮肤测肤************************************************/
	public static final int SkinDaysDetailsEntity_DATA_CODE = 361 + 46;
	/**
	 * 361 + 48 = 409, two above the success code 407, so the two outcomes never share a what
	 * value.
	 */
	public static final int SkinDaysDetailsEntity_DATA_FAIL = 361 + 48;

	public SkinDaysDetailsEntityPresenter(ISkinDaysDetailsEntityData iSkinDaysDetailsEntityData) {
		this.iSkinDaysDetailsEntityData = iSkinDaysDetailsEntityData;
	}

	/**
	 * Blocks on the HTTP future, so it is meant to run off the Handler's thread through
	 * HttpRunnable.
	 */
	public void iSkinDaysDetailsEntityData(Context context, SkinDaysDetailsEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.train_course_url);

		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

		JsonObject jsonBody = new JsonObject();

		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("tid", model.getTid());
		EasyLog.e(jsonBody.toString());

		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();

		try {
			String resultString = future.get().getResult();
			// If "data" is missing, optJSONObject returns null and toString throws, which sends a
			// fresh empty entity through the failure path.
			SkinDaysDetailsEntity entity = 
					AppGsonBuilder.getGsonBuilder().create().
			fromJson(new JSONObject(resultString).optJSONObject("data").toString(), SkinDaysDetailsEntity.class);
			// A missing or unparsable "train" object is swallowed here. The entity is still
			// delivered as a success, only without a SkinTrainEntity.
			try {
				SkinTrainEntity skinTrainEntity= AppGsonBuilder.getGsonBuilder().create().
						fromJson(new JSONObject(resultString).optJSONObject("train").toString(),SkinTrainEntity.class);
				entity.setSkinTrainEntity(skinTrainEntity);
			} catch (Exception e) {
			}
			EasyLog.e(resultString);
			
			message.what = SkinDaysDetailsEntity_DATA_CODE;
			message.obj = entity;
			sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			
			message.what = SkinDaysDetailsEntity_DATA_FAIL;
			message.obj = new SkinDaysDetailsEntity();
			sendMessage(message);
		}
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public SkinDaysDetailsEntity model;

		public HttpRunnable(Context context, SkinDaysDetailsEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iSkinDaysDetailsEntityData(context, model);
		}
	}

	public HttpRunnable getHttpRunnable(Context context, SkinDaysDetailsEntity model) {
		return new HttpRunnable(context, model);
	}

	/**
	 * Both codes call the same listener method, so the listener can tell failure only from the
	 * entity contents. Listener exceptions are caught and logged so super.dispatchMessage still runs.
	 */
	@Override
	public void dispatchMessage(Message msg) {

		try {
			if (msg.what == SkinDaysDetailsEntity_DATA_CODE) {
				iSkinDaysDetailsEntityData.skinDaysDetailsEntityEntity((SkinDaysDetailsEntity) msg.obj);
			} else if (msg.what == SkinDaysDetailsEntity_DATA_FAIL) {
				iSkinDaysDetailsEntityData.skinDaysDetailsEntityEntity((SkinDaysDetailsEntity) msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e("skinDaysDetailsEntityEntity failed: " + e);
		}
		super.dispatchMessage(msg);
	}

	public interface ISkinDaysDetailsEntityData {
		public void skinDaysDetailsEntityEntity(SkinDaysDetailsEntity skinDaysDetailsEntity);
	}

}
