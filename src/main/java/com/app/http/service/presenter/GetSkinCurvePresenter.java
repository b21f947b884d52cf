/*
 * Posts a skin-curve query for one position, skin type and lastday value, and waits on the calling
 * thread for the reply. It turns the reply's data object into a SkinCurveEntity with its
 * u_last7days points. The result goes straight to the ISkinScore listener given to the
 * constructor, on the same thread that called doGet, with null when the request or parsing fails.
 * Because doGet blocks until the response arrives, callers run it on a thread that is allowed to
 * wait.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SkinCurveEntity;
import com.veldarel.hjy.entitiy.SkinScoreEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取颜值曲线的数据
 */
public class GetSkinCurvePresenter {
	
	/**
	 * Listener that doGet reports to on both success and failure; it is set once in the
	 * constructor.
	 */
	private ISkinScore iSkinScore;
	
	
	public GetSkinCurvePresenter(ISkinScore iSkinScore) {
		super();
		this.iSkinScore = iSkinScore;
	}

	/**
	 * 获取颜值曲线的数据
	 * @param context
	 * @param position
	 * @param skintype
	 * @param lastday
	 */
	public void doGet(Context context,String position,String skintype,String lastday){
		String url = ResourceUtils.getResourceString(context, R.string.skin_test);
		// The endpoint URL comes from a string resource, and the session token is sent with a
		// "Token " prefix in the Authorization header.
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", "skin_report_age_series");
		jsonBody.addProperty("position", position);
		jsonBody.addProperty("skintype",skintype);
		jsonBody.addProperty("lastday", lastday);
		// future.get() below blocks until the response arrives, and a transport error surfaces
		// there as an exception that ends in the null callback.
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		try {
			String result = future.get().getResult();
			Log.e("GetSkinCurvePresenter", "==========获取颜值曲线的数据返回:"+result);
			JSONObject js = new JSONObject(result);
			// Missing fields fall back to org.json defaults: 0 for uid, position, age and
			// age_factor, and an empty string for suggestion and affect. A missing data or series
			// object leads to a NullPointerException, which the catch turns into a null callback.
			JSONObject optJSONObject = js.optJSONObject("data");
			SkinCurveEntity entity = new SkinCurveEntity();
			entity.setUid(optJSONObject.optLong("uid"));
			entity.setPosition(optJSONObject.optInt("position"));
			entity.setAge(optJSONObject.optInt("age"));
			entity.setAge_factor(optJSONObject.optInt("age_factor"));
			entity.setSuggestion(optJSONObject.optString("suggestion"));
			entity.setAffect(optJSONObject.optString("affect"));
			
			ArrayList<SkinScoreEntity> entityList = new ArrayList<SkinScoreEntity>();
			JSONObject series = optJSONObject.optJSONObject("series");
			// Each u_last7days element is itself a two-item array, date first and score second;
			// for example ["d1", 72.5] becomes date "d1" and value 72.5. A non-array element or a
			// non-numeric score throws and fails the whole request.
			JSONArray optJSONArray = series.optJSONArray("u_last7days");
			if(optJSONArray != null && optJSONArray.length() > 0){
				for (int i = 0; i < optJSONArray.length(); i++) {
					JSONArray optJSONArray2 = optJSONArray.getJSONArray(i);
					SkinScoreEntity skinScoreEntity = new SkinScoreEntity();
					skinScoreEntity.setDate(optJSONArray2.getString(0));
					skinScoreEntity.setValue(optJSONArray2.getDouble(1));
					entityList.add(skinScoreEntity);
				}
			}
			// The list is set even when it is empty, so a successful callback never carries a null
			// u_last7days.
			entity.setU_last7days(entityList);
			iSkinScore.skinCurveCallBack(entity);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, from the network through parsing, reports null rather than a partly
			// filled entity.
			iSkinScore.skinCurveCallBack(null);
		}
	}
	
	
	public static interface ISkinScore{
		/**
		 * 肤值的回调
		 * @param entity
		 */
		void skinCurveCallBack(SkinCurveEntity entity);
	}
	
}
