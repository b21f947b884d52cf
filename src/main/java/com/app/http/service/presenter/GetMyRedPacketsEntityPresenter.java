/*
 * Fetches a page of red packets for the session token and hands it to a listener on the thread
 * that owns this Handler. A caller runs the HttpRunnable from getHttpRunnable on a worker thread;
 * it posts the request, blocks for the reply, parses the "data" array and posts one message.
 * dispatchMessage turns that message into a listener call with the list, or with null on failure.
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
import com.veldarel.hjy.entitiy.RedPacketsEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代码功能说明: 我的红包列表
 */
public class GetMyRedPacketsEntityPresenter extends Handler {
    String tag = GetMyRedPacketsEntityPresenter.class.getSimpleName();

    /**
     * 成功
     */
    public static final int OrderEntity_DATA_CODE = 407;
    /**
     * 失败
     */
    public static final int OrderEntity_DATA_FAIL = 409;


    /**
     * Listener for every result; set once by the constructor and called only from dispatchMessage.
     */
    private IGetMyRedPacketsEntityData iGetMyRedPacketsEntityData;

    /**
     * The implicit Handler() constructor binds to the calling thread's Looper, so build this on a
     * thread that has one, usually the main thread; callbacks run there.
     */
    public GetMyRedPacketsEntityPresenter(IGetMyRedPacketsEntityData iGetMyRedPacketsEntityData) {
        this.iGetMyRedPacketsEntityData = iGetMyRedPacketsEntityData;
    }

    public HttpRunnable getHttpRunnable(Context context, RedPacketsEntity model) {
        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public RedPacketsEntity model;

        public HttpRunnable(Context context, RedPacketsEntity model) {
            this.context = context;
            this.model = model;

        }

        @Override
        public void run() {
            iGetMyRedPacketsEntityData(context, model);
        }
    }

    /**
     * Blocks on the HTTP future, so call it through HttpRunnable off the Looper thread; it returns
     * nothing and reports only by posting one message to this Handler.
     */
    public void iGetMyRedPacketsEntityData(Context context, RedPacketsEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.get_red_packets);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", model.getAction());
        jsonObject.addProperty("page", model.getPage());
        Log.e(tag, "------我的红包传参-------" + jsonObject);
        EasyLog.e(jsonObject.toString());
        Future<Response<String>> stringFuture = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        Message msg = new Message();
        // Created before the try so the failure branch can send it too; it may then hold entries
        // parsed before the exception, but dispatchMessage passes null instead.
        ArrayList<RedPacketsEntity> list = new ArrayList<>();
        try {
            String result = stringFuture.get().getResult();
            Log.e(tag, "------我的红包返参-------" + result);
            EasyLog.e(result);
            JSONObject jsonObjects = new JSONObject(result);
            // optJSONArray returns null when "data" is missing or not an array; jsonArray.length()
            // then throws a NullPointerException and the failure message is sent.
            JSONArray jsonArray = jsonObjects.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is written back to JSON text and parsed by Gson into a new
                // RedPacketsEntity; an element Gson cannot map to an object throws and fails the
                // whole list.
                final String data_object_json = jsonArray.get(i).toString();
                RedPacketsEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data_object_json, RedPacketsEntity.class);
                // status is overwritten with 1 on every entity, whatever the server sent for it.
                entity.status = 1;
                list.add(entity);
            }

            Log.e(tag, "------我的红包返参list-------" + list);

            msg.what = OrderEntity_DATA_CODE;
            msg.obj = list;
            sendMessage(msg);
        } catch (Exception e) {
            msg.what = OrderEntity_DATA_FAIL;
            msg.obj = list;
            sendMessage(msg);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(os);
            e.printStackTrace(ps);
            String detail = new String(os.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + detail);

        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Exceptions from the callback are caught and logged, including a ClassCastException
        // from an unexpected msg.obj, so the default dispatch below still runs.
        try {
            switch (msg.what) {
                case OrderEntity_DATA_CODE:
                    iGetMyRedPacketsEntityData.getMyRedPacketsEntityDataCallBack((ArrayList<RedPacketsEntity>) msg.obj);
                    break;
                case OrderEntity_DATA_FAIL:
                    // The listener gets null, not an empty list, for any failure; an empty list
                    // means the request worked but "data" had no elements.
                    iGetMyRedPacketsEntityData.getMyRedPacketsEntityDataCallBack(null);
                    break;
            }
        } catch (Exception e) {
            EasyLog.e("getMyRedPacketsEntityDataCallBack failed: " + e);
        }
        // The default dispatch still runs after the listener, so handleMessage also sees the
        // message.
        super.dispatchMessage(msg);
    }


    public interface IGetMyRedPacketsEntityData {
        void getMyRedPacketsEntityDataCallBack(ArrayList<RedPacketsEntity> result);
    }
}
