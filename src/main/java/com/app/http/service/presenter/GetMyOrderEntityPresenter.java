/*
 * Fetches one page of the user's orders on a worker thread and delivers them as a list to a
 * callback on the presenter's Looper thread. The Runnable from getHttpRunnable calls the blocking
 * request method, which posts the action and page and maps each element of the reply's data array
 * with Gson. The list goes out as message 407 on success or 409 when the try block throws.
 * dispatchMessage passes the list to the same callback method in both cases.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.OrderEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class GetMyOrderEntityPresenter extends Handler{
    public interface IOrderEntityData{
        void getMyOrderEntityEntityCallBack(ArrayList<OrderEntity> list);
    }

    /**
     * Distinct codes for the two outcomes, but dispatchMessage treats them the same way.
     */
    public static final int OrderEntity_DATA_CODE = 407;//一个标识
    public static final int OrderEntity_DATA_FAIL = 409;//一个标识

    String tag = GetMyOrderEntityPresenter.class.getSimpleName();
    private IOrderEntityData iOrderEntityData;

    /**
     * The implicit Handler() super call ties delivery to the constructing thread's Looper.
     */
    public GetMyOrderEntityPresenter(IOrderEntityData data){
        iOrderEntityData = data;
    }

    public HttpRunnable getHttpRunnable(Context context, OrderEntity data){
        return new HttpRunnable(context,data);

    }

    /**
     * Non-static, so it runs the enclosing presenter's request method and reaches its Handler.
     */
    public class HttpRunnable implements Runnable{
        public Context context;
        public OrderEntity model;

        public HttpRunnable(Context context, OrderEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iOrderEntityData(context, model);
        }
    }

    /**
     * 请求我的订单列表，结果通过 Handler 回传
     */
    public void iOrderEntityData(Context context, OrderEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_expert_type);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        // Both body fields come from the model passed to getHttpRunnable.
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("page", model.getPage());
        Log.e(tag,"------我的订单传参-------"+jsonBody);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        Message message = new Message();
        // Created before the try block, so the failure message carries whatever was parsed before
        // the exception; if element 2 fails to map, elements 0 and 1 are still delivered.
        ArrayList<OrderEntity> list = new ArrayList<>();

        try {
            String resultString = future.get().getResult();
            Log.e(tag,"------我的订单返参-------"+resultString);
            EasyLog.e(resultString);
            JSONObject jsonObject = new JSONObject(resultString);
            // A reply without a data array makes jsonArray null, so length() throws and an empty
            // list is sent as a failure.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            for (int i = 0;i < jsonArray.length();i++){
                // A new Gson is built for each element, and each element is passed to it as its
                // JSON text.
                OrderEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(
                        jsonArray.get(i).toString(),OrderEntity.class
                );
                list.add(entity);
            }

            Log.e(tag,"------我的订单返参list-------"+list);
            message.what = OrderEntity_DATA_CODE;
            message.obj = list;

            sendMessage(message);

        } catch (Exception e) {
            message.what = OrderEntity_DATA_FAIL;
            message.obj = list;
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Both codes make the same call, so the receiver cannot tell a failed request from an
            // empty page; both can arrive as an empty list.
            if (msg.what == OrderEntity_DATA_CODE) {
                iOrderEntityData.getMyOrderEntityEntityCallBack((ArrayList) msg.obj);

            } else if (msg.what == OrderEntity_DATA_FAIL) {
                iOrderEntityData.getMyOrderEntityEntityCallBack((ArrayList) msg.obj);

            }
        } catch (Exception e) {
            Log.e(tag, "------我的订单回调异常-------", e);
        }
        super.dispatchMessage(msg);
    }
}
