/*
 * Fetches the result of one historical skin test by its id and passes a GetResultEntity to an
 * IPostSkinResult callback. doPost sends the session uid and the record id with an authorization
 * token, blocks on the reply, maps the data field with Gson, and attaches the server's message.
 * The callback gets null whenever the request or the parsing fails.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.entitiy.HistoryTestDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 历史测试记录详情
 */
public class HistotySkinTestDetailltPresenter {

    public static final int POST_SKIN_RESULLT_CODE = 0x0101;
    public static final int POST_SKIN_RESULLT_FAIL = 0x0102;
    String TAG = "HistotySkinTestDetailltPresenter";
    private IPostSkinResult iPostSkinResult;

    public HistotySkinTestDetailltPresenter(IPostSkinResult iPostSkinResult) {
        this.iPostSkinResult = iPostSkinResult;
    }

    public void doPost(Context context, HistoryTestDataEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_skin_result);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "skinvalueage");
        jsonBody.addProperty("uid", SessionBuilder.getUid());
        // Only the id comes from the model; the uid is taken from the session.
        jsonBody.addProperty("id", model.id);
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Log.e(TAG, "=========上传测试记录参数：" + jsonBody.toString());
        try {
            String resultString = future.get().getResult();
            Log.e(TAG, "=========上传测试记录返回：" + resultString);
            JSONObject jsonObject = new JSONObject(resultString);
            // getInt throws when code is missing or not numeric, which sends the call to the null
            // callback; optString for message and data returns an empty string instead of
            // throwing.
            int code = jsonObject.getInt("code");
            String message = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            GetResultEntity modele = AppGsonBuilder.getGsonBuilder().create().fromJson(data, GetResultEntity.class);
            Log.e(TAG, "=========上传测试记录返回：model" + modele);
            // If Gson yields no entity, this call throws and the callback receives null from the
            // catch block.
            modele.setMessage(message);
            iPostSkinResult.postCallBack(modele);
        } catch (Exception e) {
            Log.e(TAG, "=========上传测试记录失败", e);
            // Callers must check for null, which stands for every failure path alike.
            iPostSkinResult.postCallBack(null);
        }
    }

    public interface IPostSkinResult {
        void postCallBack(GetResultEntity model);
    }
}
