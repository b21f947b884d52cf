/*
 * Sends an "update" with the id, the content and an image built from imagePath by
 * FileUtils.getBitmapBase64 to the skin-test URL. It waits for the reply and reports a
 * BaseImageEntity to the callback on the calling thread. Building the request, the network call
 * and the parsing all sit in one try, so any failure in them reaches the callback as null rather
 * than as an entity.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.FileUtils;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseImageEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上传肌肤测试心情
 */
public class UpLoadSkinMoodPresenter {
	String TAG = "UpLoadSkinMoodPresenter";
	private IPublisSkintMood iPublisSkintMood;

	public UpLoadSkinMoodPresenter(IPublisSkintMood iPublisSkintMood) {
		this.iPublisSkintMood = iPublisSkintMood;
	}

	public void doGet(Context context, String id, String content,
					  String imagePath) {
		try {
			String url = ResourceUtils.getResourceString(context,
					R.string.skin_test);
			HashMap<String, String> headerMap = new HashMap<>();
			headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
			JsonObject jsonBody = new JsonObject();
			jsonBody.addProperty("action", "update");
			jsonBody.addProperty("id", id);
			jsonBody.addProperty("content", content);
			// The image is converted on the calling thread before the request is sent.
			jsonBody.addProperty("img", FileUtils.getBitmapBase64(imagePath));

			Log.e(TAG, "======= 肌肤测试上传图片及内容请求参数:" + jsonBody.toString());

			// 发送请求带上参数
			Future<Response<String>> future = HttpBuilder.postBuilder(context,
					url, headerMap, jsonBody);
			String resultString = future.get().getResult();
			JSONObject jsonObject = new JSONObject(resultString);
			// getInt throws when "code" is missing or not a number, so such a reply reaches the
			// callback as null.
			int code = jsonObject.getInt("code");
			String message = jsonObject.optString("message");

			JSONObject data = jsonObject.optJSONObject("data");

			BaseImageEntity entity = new BaseImageEntity();
			entity.setCode(code);
			entity.setMessage(message);
			// A response without "data" is reported with the server's code and message and no image.
			if (data != null) {
				entity.setImg(data.optString("img"));
			}

			// This call is inside the try, so if the callback itself throws, it is called a second
			// time with null.
			iPublisSkintMood.publishCallBack(entity);
		} catch (Exception e) {
			e.printStackTrace();
			iPublisSkintMood.publishCallBack(null);
		}
	}

	public interface IPublisSkintMood {
		void publishCallBack(BaseImageEntity entity);
	}

}
