/*
 * Requests a merchant's details by posting the action merchantDetail with the merchant id, then
 * waits for the reply. The reply's "data" object is parsed into a BeautyParlorDetailEntity with a
 * plain Gson, and the callback runs once on the calling thread, with the entity or with null on
 * any failure.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BeautyParlorDetailEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class GetBeautyParlorPresenter {
    private IGetParlor iGetParlor;

    public GetBeautyParlorPresenter(IGetParlor iGetParlor) {
        this.iGetParlor = iGetParlor;
    }

    public interface IGetParlor {
        void getBeautyParlorCallBack(BeautyParlorDetailEntity model);
    }

    public void doGet(final Context context, long merchant_id) {
        String url = ResourceUtils.getResourceString(context, R.string.my_subscribe);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "merchantDetail");
        jsonBody.addProperty("merchant_id", merchant_id);
        Future<Response<String>> f = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        BeautyParlorDetailEntity model;
        try {
            String s = f.get().getResult();
            JSONObject j = new JSONObject(s);
            JSONObject data = j.optJSONObject("data");
            // optJSONObject returns null when "data" is missing or is not an object. In that case
            // data.toString() throws, the catch below handles it, and the listener receives null.
            model = new Gson().fromJson(data.toString(), BeautyParlorDetailEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            iGetParlor.getBeautyParlorCallBack(null);
            // Returning here keeps the callback from firing a second time below.
            return;
        }
        // This call is outside the try, so an exception thrown by the listener reaches the caller
        // of doGet.
        iGetParlor.getBeautyParlorCallBack(model);
    }
}
