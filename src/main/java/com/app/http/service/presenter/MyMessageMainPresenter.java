/*
 * Loads a page of the user's messages of the type given in the model and passes them to
 * IMyMessage. The request blocks on the HTTP future and the callback runs on the calling thread,
 * so a worker thread is needed.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMessageMainPresenter {
	private IMyMessage iMyMessage;
	private String TAG = "MyMessageMainPresenter";
	public static final int HANDLER_CODE = 401;
	public static final int HANDLER_CODE_FAILED = 400;
	public MyMessageMainPresenter(IMyMessage iMyMessage) {
		this.iMyMessage = iMyMessage;
	}
	public void getMyMessage(Context context,MyMessageEntity model) {
		String url = ResourceUtils.getResourceString(context,R.string.my_message_url);
		HashMap<String,String> headerMap = new HashMap<String,String>();
		headerMap.put("Authorization","Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action",model.getAction());
		jsonBody.addProperty("type",model.getType());
		jsonBody.addProperty("page",model.getPage());
		EasyLog.e(""+jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		ArrayList<MyMessageEntity> list;
		try {
			String resultString = future.get().getResult();
			Log.e(TAG, "=========我的消息返回:=========\n"+resultString);
			JSONObject obj = new JSONObject(resultString);
			JSONArray array = obj.optJSONArray("data");
			// praisecount and commentcount sit at the top level of the reply, beside data, and
			// default to 0 when absent because optInt does not throw.
			int commentcount = 0;
			int praisecount = 0;
			try{
			 	praisecount = obj.optInt("praisecount");
				commentcount = obj.optInt("commentcount");
			}catch (Exception e){

			}
			list = new ArrayList<MyMessageEntity>();
			// Null or empty data leaves the list empty.
			if(array != null && array.length()>0){
				for(int i =0;i<array.length();i++){
					MyMessageEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(array.getJSONObject(i).toString(), MyMessageEntity.class);
					// Every entity gets the same two totals; with praisecount 3 and two items,
					// both items report 3.
					entity.setCommentcount(commentcount);
					entity.setPraisecount(praisecount);
					list.add(entity);
				}
			}
			Log.e(TAG, "=========我的消息的长度:"+list.size());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields an empty list and drops items already parsed.
			list = new ArrayList<MyMessageEntity>();
		}
		iMyMessage.getMyMessage(list);
	}
	public interface IMyMessage {
		void getMyMessage(ArrayList<MyMessageEntity> list);
	}
}
