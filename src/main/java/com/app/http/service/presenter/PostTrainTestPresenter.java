/*
 * Uploads a training-test record and returns the server's scored result to a listener. doPostTrain
 * builds the same field set as the skin-result upload, but with action "traintest" and the
 * post_train_test URL resource. It posts the body with the session token and blocks on the future.
 * From the reply it reads code, message, data.id and data.skin_value into a
 * SkinRecordCallBackEntity. The listener is called once after the try/catch, with null on any
 * failure.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SkinRecordCallBackEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class PostTrainTestPresenter {
    String TAG = "PostTrainTestPresenter";

    public final static int POST_TRAIN_RESULLT_CODE = 0x103;
    public final static int POST_TRAIN_RESULLT_FAIL = 0x104;

    private IPostTrainTest iPostTrainTest;

    /**
     * 上传结果回调
     */
    public interface IPostTrainTest {
        public void postTrainCallBack(SkinRecordCallBackEntity entity);
    }

    public PostTrainTestPresenter(IPostTrainTest iPostTrainTest) {
        this.iPostTrainTest = iPostTrainTest;
    }

    /**
     * This runs synchronously: the listener is invoked on the same thread that called this method,
     * after the network round trip finishes.
     */
    public void doPostTrain(final Context context, UpLoadSkinResultEntity entity) {
        final String url = ResourceUtils.getResourceString(context, R.string.post_train_test);

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();

        // This action value and the URL resource are what separate this request from the
        // skin-result upload; the other body keys are identical.
        jsonBody.addProperty("action", "traintest");
        jsonBody.addProperty("water", entity.getWater());
        jsonBody.addProperty("os", entity.getOs());
        jsonBody.addProperty("elasticity", entity.getElasticity());
        jsonBody.addProperty("appid", entity.getAppid());
        jsonBody.addProperty("app_version", entity.getApp_version());
        jsonBody.addProperty("lng", entity.getLng());
        jsonBody.addProperty("device_info", entity.getDevice_info());
        jsonBody.addProperty("os_version", entity.getOs_version());
        jsonBody.addProperty("st_water", entity.getSt_water());
        jsonBody.addProperty("country", entity.getCountry());
        jsonBody.addProperty("temperature", entity.getTemperature());
        jsonBody.addProperty("oil", entity.getOil());
        jsonBody.addProperty("humidity", entity.getHumidity());
        jsonBody.addProperty("area", entity.getArea());
        jsonBody.addProperty("st_oil", entity.getSt_oil());
        jsonBody.addProperty("skin_type", entity.getSkin_type());
        jsonBody.addProperty("lat", entity.getLat());
        jsonBody.addProperty("ultraviolet", entity.getUltraviolet());
        jsonBody.addProperty("test_type", entity.getTest_type());
        jsonBody.addProperty("user_type", entity.getUser_type());

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);


        Log.e(TAG, "=========上传测试记录参数：" + jsonBody.toString());
        SkinRecordCallBackEntity skinRecordEntity = null;
        try {
            // get() waits for the response, and a failed request is thrown here rather than
            // returned.
            String resultString = future.get().getResult();
            Log.e(TAG, "=========上传测试记录返回：" + resultString);
            JSONObject json = new JSONObject(resultString);
            int code = json.getInt("code");
            String message = json.optString("message");
            JSONObject dataObj = json.optJSONObject("data");
            int skinRecordId = dataObj.getInt("id");
            // Unlike the skin-result reply, this one is read for a decimal skin_value instead of
            // credit. getDouble also accepts a numeric string such as "72.5", and it throws when
            // the key is missing, which leads to a null callback.
            double skinValue = dataObj.getDouble("skin_value");

            skinRecordEntity = new SkinRecordCallBackEntity();
            skinRecordEntity.setCode(code);
            skinRecordEntity.setId(skinRecordId);
            skinRecordEntity.setSkin_value(skinValue);
            skinRecordEntity.setMessage(message);

        } catch (Exception e) {
            // Any exception from the try block lands here, and the callback receives null.
            skinRecordEntity = null;

        }
        // This is reached on both paths, so a null entity is the only failure signal the listener
        // gets.
        iPostTrainTest.postTrainCallBack(skinRecordEntity);
    }
}
