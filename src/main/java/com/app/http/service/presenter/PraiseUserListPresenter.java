/*
 * Fetches one page of users who praised a post and passes them to a listener as PraiseJoinEntity
 * items. getPriseUserList copies action, type, objtype, post_id and page from a MyMessageEntity
 * into the request and blocks on the response. Gson then converts each element of the reply's
 * "data" array. The list given to the listener is never null: it is empty when "data" is missing
 * or empty, or when any step fails.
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
import com.veldarel.hjy.entitiy.PraiseJoinEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PraiseUserListPresenter {
	private String TAG = "PraiseUserListPresenter";

	public static final  int HANDLER_CODE = 0x301;
	public static final  int HANDLER_CODE_FAILED = 0x300;

	public interface IPriseUserList{
		public void getPriseUserList(ArrayList<PraiseJoinEntity> data);
	}

	private IPriseUserList iPriseUserList;

	public PraiseUserListPresenter(IPriseUserList iPriseUserList) {
		this.iPriseUserList = iPriseUserList;
	}

	public void getPriseUserList(Context context, MyMessageEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.activity_list_url);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());


		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action",model.getAction());
		jsonBody.addProperty("type",model.getType());
		jsonBody.addProperty("objtype",model.getObjtype());
		jsonBody.addProperty("post_id",model.getPost_id());
		jsonBody.addProperty("page",model.getPage());     //页码

		EasyLog.e(jsonBody.toString()+"");

		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		ArrayList<PraiseJoinEntity> listData;
		try {
			String resultString = future.get().getResult();
			Log.e(TAG,"=========我的消息-赞列表返回:=========\n" + resultString);
			JSONObject jsonObject = new JSONObject(resultString);
			// optJSONArray returns null when "data" is missing or isn't an array, and the checks
			// below then leave the list empty.
			JSONArray array = jsonObject.optJSONArray("data");

			listData = new ArrayList<>();

			if (array != null){
				if (array.length() > 0){
					for (int i=0; i<array.length(); i++){
						Gson gson = AppGsonBuilder.getGsonBuilder().create();
						// getJSONObject throws if an element isn't an object, which sends the
						// whole call to the catch.
						PraiseJoinEntity entity = gson.fromJson(array.getJSONObject(i).toString(), PraiseJoinEntity.class);
						listData.add(entity);

					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			// A failure part way through discards items already parsed. With three elements where
			// the second is malformed, the listener gets an empty list, not one item.
			listData = new ArrayList<>();
		}
		iPriseUserList.getPriseUserList(listData);
	}
}
