/*
 * Fetches the signed-in user's own course information as a single SkinTrainInfoData object and
 * passes it to a listener on this Handler's Looper thread. The caller runs HttpRunnable on a
 * worker thread. There the request method POSTs the action, waits for the response and parses its
 * "data" object. The outcome is sent to this Handler as a Message, and dispatchMessage hands it to
 * ISkinTrainInfoDataData. The listener is the only shared state.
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
import com.veldarel.hjy.entitiy.SkinTrainInfoData;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 肌肤检测 我的 课程信息 Presenter
 */
public class SkinTrainInfoDataPresenter extends Handler {
	
	/**
	 * The two codes only have to be different from each other. Both lead to the same callback in
	 * dispatchMessage.
	 */
	public static final int SkinTrainInfoData_DATA_CODE = 0x197;	/* 获取 我的 课程信息 */
	public static final int SkinTrainInfoData_DATA_FAIL = 0x199;	/* 获取 我的 课程信息 */

	private ISkinTrainInfoDataData iSkinTrainInfoDataData;

	public SkinTrainInfoDataPresenter(ISkinTrainInfoDataData iSkinTrainInfoDataData) {
		this.iSkinTrainInfoDataData = iSkinTrainInfoDataData;
	}
	
	
    /**
     * Returns a runnable that runs the blocking request. Use a worker thread, not the main thread.
     */
    public HttpRunnable getHttpRunnable(Context context,
    		SkinTrainInfoData skinTrainInfoData) {
        return new HttpRunnable(context,skinTrainInfoData);
    }

    public class HttpRunnable implements Runnable {


        public SkinTrainInfoData model;

        public Context context;

        public HttpRunnable(Context context, SkinTrainInfoData model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iSkinTrainInfoDataData(context, model);
        }
    }
	
	/*
	 * 我的 课程信息   
	 * 
	 */
	public void iSkinTrainInfoDataData(Context context, SkinTrainInfoData skinTrainInfoData) {


    	// 1. HTTP 参数获取
    	String url = ResourceUtils.getResourceString(context, R.string.train_course_url);
    	/**
    	 * 2 HTTP Header 参数 {
    	 * 		Authorization :"Token XXXXXXXX"
    	 * 		}
    	 */
        HashMap<String, String> headerMap = new HashMap<String,String>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
    	/**
    	 * 3. HTTP Body
    	 */
		JsonObject body = new JsonObject();
		// The action comes from getAction_, and it is the only field in the body. The entity's
		// other fields are not sent.
		body.addProperty("action", skinTrainInfoData.getAction_());
		EasyLog.e(body.toString());
		// 4.1 HTTP 获取POST Builder
		Future<Response<String>> post = HttpBuilder.postBuilder(context,
				url, headerMap, body);
		Message message = new Message();
		
			try {
				// 5, HTTP 实体化到对象 - 请求HTTP，获取实体对象
				String result = post.get().getResult();
				EasyLog.e(result);
				JSONObject jsonObject = new JSONObject(result);
				// 获取data
				JSONObject dataResult = jsonObject.optJSONObject("data");
				SkinTrainInfoData dataModel = AppGsonBuilder.getGsonBuilder().create()
						.fromJson(dataResult.toString(), SkinTrainInfoData.class);
				// 6. 对象回调到对应的接口中
				message.what = SkinTrainInfoData_DATA_CODE;
				message.obj = dataModel;
				sendMessage(message);
			} catch (Exception e) {
				// This presenter prints the stack trace instead of writing to EasyLog, so failures
				// appear only in the system log output.
				e.printStackTrace();
				message.what = SkinTrainInfoData_DATA_FAIL;
				// Failure sends a freshly constructed SkinTrainInfoData, so the listener never
				// receives null. It gets an object with whatever default values that class sets.
				message.obj = new SkinTrainInfoData();
				sendMessage(message);
			}
	}


	@Override
	public void dispatchMessage(Message msg) {
		// Both codes call the same callback. Exceptions from it are caught and logged so that
		// super.dispatchMessage still runs.
		try {
			if (msg.what == SkinTrainInfoData_DATA_CODE) {
				// The listener runs on the Looper thread and receives either the parsed object or
				// the default one from the failure branch.
				iSkinTrainInfoDataData.skinTrainInfoDataEntity((SkinTrainInfoData)msg.obj);
			} else if (msg.what == SkinTrainInfoData_DATA_FAIL) {
				iSkinTrainInfoDataData.skinTrainInfoDataEntity((SkinTrainInfoData)msg.obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		super.dispatchMessage(msg);
	}
    
	
	public interface ISkinTrainInfoDataData {
		
		// 获取 我的 课程信息 
		public void skinTrainInfoDataEntity(SkinTrainInfoData skinTrainInfoData);
		
	}

	
}
