/*
 * Loads one page of the user's subscribed merchants and returns them through a callback on the
 * calling thread. doGet posts the action, type and page, blocks for the reply, and maps each
 * element of its data array to a MyLovedMerchantEntity stamped with the requested type. The
 * callback receives that list, which is empty when data is missing or empty, or null when reading
 * or parsing the reply throws.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.MyLovedMerchantEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订阅
 */
public class GetMerchantPresenter {

    String TAG = GetMerchantPresenter.class.getSimpleName();
    private IMerchantCallBack iMerchantCallBack;

    public interface IMerchantCallBack {
        void getMerchantCallBack(ArrayList<MyLovedMerchantEntity> MerchantEntities);
    }

    public GetMerchantPresenter(IMerchantCallBack data) {
        iMerchantCallBack = data;
    }

    /**
     * Everything, including the callback, runs on the caller's thread, and get() blocks until the
     * response arrives.
     */
    public void doGet(Context context,int userType, int page) {
        String url = ResourceUtils.getResourceString(context, R.string.my_subscribe);
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject json = new JsonObject();
        json.addProperty("action", "userliked");
        json.addProperty("type", userType);
        json.addProperty("page", page);

        Log.e(TAG, "==========我的订阅请求参数：" + json.toString());

        Future<Response<String>> postBuilder = HttpBuilder.postBuilder(context, url, header, json);
        ArrayList<MyLovedMerchantEntity> model;
        try {
            String result = postBuilder.get().getResult();
            Log.e(TAG, "==========我的订阅返回：" + result);
            JSONArray array = new JSONObject(result).optJSONArray("data");

            model = new ArrayList<>();
            // The null check means a reply without a data array gives an empty list rather than
            // the null failure value.
            if (array != null && array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);

                    MyLovedMerchantEntity myLovedMerchantEntity = new Gson().fromJson(jsonObject.toString(), MyLovedMerchantEntity.class);
                    // type is not read from the JSON; it is copied from the argument, so each
                    // entity carries the type it was requested with.
                    myLovedMerchantEntity.type = userType;
                    model.add(myLovedMerchantEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // null marks failure, as opposed to an empty list on success.
            model = null;
        }
        // Reached on both paths, so the callback fires exactly once per doGet, unless an exception
        // is thrown before the try block.
        iMerchantCallBack.getMerchantCallBack(model);
    }

}
