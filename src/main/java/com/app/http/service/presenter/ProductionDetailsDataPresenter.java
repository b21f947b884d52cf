/*
 * Fetches the detail data list for one product and delivers it to an IProDetaislDataCallBack.
 * iProDetaislDataCallBack posts the action, page and product id with the session token and waits
 * for the response. It maps each element of the top-level "data" array through the app's Gson into
 * ProductionDetailDataEntity and then calls the callback on the same thread. Any failure turns
 * into an empty list instead of an exception, so the callback runs exactly once per call.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ProductionDetailDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductionDetailsDataPresenter {

    public static final int HANDLER_CODE = 0x61;
    public static final int HANDLER_CODE_FAILED = 0x71;

    public interface IProDetaislDataCallBack{
        void iProDetaislDataCallBack(ArrayList<ProductionDetailDataEntity> mArrayList);
    }

    private IProDetaislDataCallBack iProDetaislDataCallBack;

    public ProductionDetailsDataPresenter(IProDetaislDataCallBack iProDetaislDataCallBack){
        this.iProDetaislDataCallBack = iProDetaislDataCallBack;
    }
    public void iProDetaislDataCallBack(Context context, ProductionDetailDataEntity model){
        String url =  ResourceUtils.getResourceString(context, R.string.effect_test);
        HashMap<String,String> headerMap = new HashMap<String, String>();
        // The session token goes in as "Token <value>" in the Authorization header.
        headerMap.put("Authorization","Token "+ SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("page",model.getPage());
        jsonBody.addProperty("product_id",model.getId());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future =   HttpBuilder.postBuilder(context,url,headerMap,jsonBody);

        ArrayList<ProductionDetailDataEntity> list;
        try{
            // future.get() blocks the calling thread until the POST completes or fails, and a
            // failed request throws here into the catch.
            String resultString = future.get().getResult();
            list = new ArrayList<>();

                JSONObject obj = new JSONObject(resultString);

                JSONArray array = obj.optJSONArray("data");
                // If "data" is missing or is not an array, optJSONArray gives null and length()
                // throws, which also ends in the catch.
                for(int i=0;i<array.length();i++){
                    JSONObject object = array.optJSONObject(i);
                    // A Gson is built from the shared builder on every pass; each element is
                    // serialized back to text before mapping.
                    Gson gson =   AppGsonBuilder.getGsonBuilder().create();
                    ProductionDetailDataEntity entity = gson.fromJson(object.toString(), ProductionDetailDataEntity.class);
                    list.add(entity);
                }

        }catch (Exception e){
            // A fresh list replaces any partial one, so if element 3 of 5 fails to map, the
            // callback gets zero items rather than two.
            list = new ArrayList<>();
        }
        iProDetaislDataCallBack.iProDetaislDataCallBack(list);
    }
}
