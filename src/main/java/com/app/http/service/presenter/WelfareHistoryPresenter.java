/*
 * Loads one page of past welfare entries for a given type and hands them as a list to an
 * IWelfareHistory listener. welfareIndex blocks on the POST and calls the listener directly on the
 * calling thread. It therefore belongs on a worker thread, and the listener must handle any thread
 * switch itself. Each element of the reply's data array is mapped with Gson to a
 * WelfareHistoryEntity.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WelfareHistoryEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelfareHistoryPresenter {

	private IWelfareHistory iWelfareHistory;
	
	public static final int HANDLER_CODE = 0x130;
	public static final int HANDLER_CODE_FAILED = 0x139;
	String tag = "WelfareHistoryPresenter";
	public WelfareHistoryPresenter(IWelfareHistory iWelfareHistory) {
		this.iWelfareHistory = iWelfareHistory;
	}
	
    /**
     * The listener gets the parsed list on success and an empty list on failure. The delivered
     * flag ensures it is called only once per call.
     */
    public void welfareIndex(Context context, WelfareHistoryEntity entity) {
        String url = ResourceUtils.getResourceString(context, R.string.welware_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", entity.getAction());
        jsonBody.addProperty("page", entity.getPage());
        jsonBody.addProperty("type", entity.getType());
        Log.e(tag, "------往期福利传参------"+jsonBody);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        boolean delivered = false;
        try {
            String resultString = future.get().getResult();
            EasyLog.e("=====福利社往期回顾..." + resultString);
            Log.e(tag, "------往期福利返参------"+resultString);
            JSONObject object = new JSONObject(resultString);
            
            object.optInt("code");
            object.optString("message");
            
            final ArrayList<WelfareHistoryEntity> list = new ArrayList<WelfareHistoryEntity>();
            // optJSONArray returns null when data is missing or not an array. array.length then
            // throws, and the listener gets an empty list.
            JSONArray array = new JSONObject(resultString).optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
            	
            	// optJSONObject returns null for an element that is not an object. obj.toString
            	// then throws, which discards the whole page instead of skipping that one element.
            	JSONObject obj = array.optJSONObject(i);
            	WelfareHistoryEntity e = AppGsonBuilder.getGsonBuilder().create().fromJson(obj.toString(), WelfareHistoryEntity.class);
            	list.add(e);
            }
            EasyLog.e("=====福利社往期回顾size :" + list.size());
            Log.e(tag, "------往期福利返参------"+list);
            // If the callback throws, the catch only logs it and does not call it again.
            delivered = true;
            iWelfareHistory.welfareHistory(list);
        } catch (Exception e) {
            e.printStackTrace();
            if (!delivered) {
                // An empty list, not null, lets the listener treat a failure as no results.
                ArrayList<WelfareHistoryEntity> modelList1 = new ArrayList<WelfareHistoryEntity>(0);
                iWelfareHistory.welfareHistory(modelList1);
            }
        }

    }

	public interface IWelfareHistory{
		void welfareHistory(ArrayList<WelfareHistoryEntity> e);
	}
}
