/*
 * Uploads one stage of an effect test, with batch id, stage, water, oil, elasticity, location and
 * device details, to the effect_test resource under the fixed action update, with the session
 * token. The server's code and message are returned in a BaseEntity to an IPostEffectResult. The
 * call blocks and invokes the listener once on the calling thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UpLoadEffectResultEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上传功效测试记录
 */
public class PostEffectResultPresenter {
    String TAG = "PostEffectResultPresenter";

    private IPostEffectResult iPostEffectResult;


    public PostEffectResultPresenter(IPostEffectResult iPostEffectResult) {
        this.iPostEffectResult = iPostEffectResult;
    }

    /**
     * 新提交的报告
     *
     * @param context
     * @param model
     */
    public void doPost(Context context, UpLoadEffectResultEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.effect_test);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "update");
        jsonBody.addProperty("batchid", model.getBatchid());
        // The request names differ from the model's: invalid takes getReplace and stage takes
        // getStep.
        jsonBody.addProperty("invalid", model.getReplace());
        jsonBody.addProperty("stage", model.getStep());
        jsonBody.addProperty("water", model.getWater());
        jsonBody.addProperty("oil", model.getOil());
        jsonBody.addProperty("elasticity", model.getElasticity());
        jsonBody.addProperty("lng", model.getLng());
        jsonBody.addProperty("lat", model.getLat());
        jsonBody.addProperty("os_version", model.getOs_version());
        jsonBody.addProperty("os", model.getOs());
        jsonBody.addProperty("device_info", model.getDevice_info());
        jsonBody.addProperty("app_version", model.getApp_version());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Log.e(TAG, "=========上传功效测试记录参数：" + jsonBody.toString());
        BaseEntity b;
        try {
            String resultString = future.get().getResult();
            Log.e(TAG, "=========上传功效测试记录返回：" + resultString);
            JSONObject jsonObject = new JSONObject(resultString);
            // getInt throws when code is missing or not a number, so such replies are reported as
            // failures; a missing message just becomes an empty string.
            int code = jsonObject.getInt("code");
            String message = jsonObject.optString("message");
            b = new BaseEntity();
            b.setCode(code);
            b.setMessage(message);
        } catch (Exception e) {
            // Failures of any kind, network or parsing, are reported as code 400 with a fixed
            // text, so the caller cannot tell them apart.
            b = new BaseEntity();
            b.setCode(400);
            b.setMessage("上传功效测试记录失败");
        }
        iPostEffectResult.postEffectCallBack(b);
    }


    public interface IPostEffectResult {
        void postEffectCallBack(BaseEntity result);
    }
}
