/*
 * Sends a skin test reading, with water, oil, elasticity, temperature, humidity, ultraviolet,
 * location and device details, to the get_skin_result resource under the fixed action getresult,
 * with the session token. The data member of the reply is parsed by Gson into a GetResultEntity,
 * which also gets the reply's message. The call blocks on the request and calls the
 * IPostSkinResult listener exactly once on the calling thread, with null on any failure.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上传皮肤测试记录
 */
public class PostAndGetSkinResultPresenter {
    String TAG = "PostSkinResultPresenter";
    public static final int POST_SKIN_RESULLT_CODE = 257;
    public static final int POST_SKIN_RESULLT_FAIL = 258;
    private IPostSkinResult iPostSkinResult;


    public PostAndGetSkinResultPresenter(IPostSkinResult iPostSkinResult) {
        this.iPostSkinResult = iPostSkinResult;
    }

    /**
     * 新提交的报告
     *
     * @param context
     * @param model
     */
    public void doPost(Context context, UpLoadSkinResultEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_skin_result);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "getresult");
        jsonBody.addProperty("water", model.getWater());
        jsonBody.addProperty("os", model.getOs());
        jsonBody.addProperty("elasticity", model.getElasticity());
        jsonBody.addProperty("appid", model.getAppid());
        jsonBody.addProperty("app_version", model.getApp_version());
        jsonBody.addProperty("lng", model.getLng());
        jsonBody.addProperty("device_info", model.getDevice_info());
        jsonBody.addProperty("os_version", model.getOs_version());
        jsonBody.addProperty("st_water", model.getSt_water());
        jsonBody.addProperty("country", model.getCountry());
        jsonBody.addProperty("temperature", model.getTemperature());
        jsonBody.addProperty("oil", model.getOil());
        jsonBody.addProperty("humidity", model.getHumidity());
        jsonBody.addProperty("area", model.getArea());
        jsonBody.addProperty("st_oil", model.getSt_oil());
        jsonBody.addProperty("skin_type", model.getSkin_type());
        jsonBody.addProperty("lat", model.getLat());
        jsonBody.addProperty("ultraviolet", model.getUltraviolet());
        jsonBody.addProperty("test_type", model.getTest_type());
        jsonBody.addProperty("user_type", model.getUser_type());

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        // The body is logged after the request has been started, so logging does not delay it.
        Log.e(TAG, "=========上传测试记录参数：" + jsonBody.toString());
        GetResultEntity entit;
        try {
            String resultString = future.get().getResult();
            Log.e(TAG, "=========上传测试记录返回：" + resultString);
            JSONObject jsonObject = new JSONObject(resultString);
            // The code is read only as a check: a missing or non-numeric code throws and takes the
            // null path, while any numeric code, error codes included, continues.
            jsonObject.getInt("code");
            String message = jsonObject.optString("message");
            // optString returns the JSON text of an object, which Gson then parses; a missing data
            // yields an empty string, Gson returns null for it, and setMessage below throws into
            // the catch.
            String data = jsonObject.optString("data");
            entit = AppGsonBuilder.getGsonBuilder().create().fromJson(data, GetResultEntity.class);
            Log.e(TAG, "=========上传测试记录返回：model" + entit);
            entit.setMessage(message);
        } catch (Exception e) {
            // The return keeps the listener from being called a second time below with an
            // unassigned result.
            iPostSkinResult.postCallBack(null);
            return;
        }
        iPostSkinResult.postCallBack(entit);
    }


    public interface IPostSkinResult {
        void postCallBack(GetResultEntity result);
    }
}
