/*
 * Fetches the details of one item by id and objtype, adding uid to the request only when it is
 * positive. The reply's "data" object is parsed into a DetailEntity with the app's Gson builder.
 * IDetail is called exactly once on the calling thread, with the entity or with null after any
 * exception.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.DetailEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class GetDetailPresenter {
    private IDetail iDetail;
    String TAG="GetDetailPresenter";

    public GetDetailPresenter(IDetail iDetail) {
        this.iDetail = iDetail;
    }


    public void doGet(final Context context, long id, long uid, int objtype) {
        String url = ResourceUtils.getResourceString(context, R.string.get_detail);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "getdetail");
        jsonBody.addProperty("id", id);
        jsonBody.addProperty("objtype", objtype);
        // A uid of 0 or below is left out of the body. For example, uid=0 sends only action, id
        // and objtype.
        if(uid > 0){
            jsonBody.addProperty("uid", uid);
        }
        Log.e(TAG,"=========获得show请求详情参数："+"id:"+id);
        EasyLog.e("=========获得show请求详情参数： "+jsonBody.toString());
        Future<Response<String>> f = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        DetailEntity entity;
        try {
            String s = f.get().getResult();
            Log.e(TAG,"=========获得show获取详情返回："+s);
            JSONObject j = new JSONObject(s);
            JSONObject data = j.optJSONObject("data");
            // If "data" is missing, optJSONObject returns null and data.toString() throws. The
            // catch then sets the entity to null.
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data.toString(), DetailEntity.class);
            Log.e(TAG,"=========获取详情返回entity："+entity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"=========获取详情解析异常"+e.toString());
            entity = null;
        }
        // This is the only callback, placed outside the try, so an exception thrown by the
        // listener reaches the caller of doGet.
        iDetail.getDetailCallBack(entity);
    }

    public interface IDetail {
        void getDetailCallBack(DetailEntity detailEntity);
    }
}
