/*
 * Fetches one page of the user's collected items and hands them to IMyCollect as a list.
 * getMyCollect blocks on the HTTP future and calls the callback on the same thread, so it should
 * run off the UI thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.CollectEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectPresenter {
	private IMyCollect iMyCollect;
	private String TAG = "MyCollectPresenter";
	public MyCollectPresenter(IMyCollect iMyCollect) {
		this.iMyCollect = iMyCollect;
	}
	public void getMyCollect(Context context,CollectionEntity model) {
		String url = ResourceUtils.getResourceString(context,R.string.my_collect_url);
		HashMap<String,String> headerMap = new HashMap<String,String>();
		headerMap.put("Authorization","Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action",model.getAction());
		// Page and type are taken from the model as given, with no check here.
		jsonBody.addProperty("page",model.getPage());
		jsonBody.addProperty("type",model.getType());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		ArrayList<CollectEntity> list;
		try {
			String resultString = future.get().getResult();
			Log.e(TAG, "=========我的收藏返回:"+resultString);
			JSONObject obj = new JSONObject(resultString);
			// A missing or non-array data field gives an empty list rather than an error.
			JSONArray array = obj.optJSONArray("data");
			list = new ArrayList<CollectEntity>();
			if(array != null && array.length()>0){
				for(int i =0;i<array.length();i++){
					CollectEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(array.getJSONObject(i).toString(), CollectEntity.class);
					list.add(entity);
				}
			}
			Log.e(TAG, "=========我的收藏的长度:"+list.size());
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, including a parse error partway through the items, the callback gets
			// an empty list, so the caller cannot tell an error from no results.
			list = new ArrayList<CollectEntity>();
		}
		iMyCollect.getMyCollect(list);
	}
	public interface IMyCollect {
		void getMyCollect(ArrayList<CollectEntity> list);
	}
}
