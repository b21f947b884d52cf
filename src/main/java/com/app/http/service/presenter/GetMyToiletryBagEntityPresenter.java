/*
 * Fetches a page of toiletry bag entries for a given action and page and delivers them to a
 * listener on the thread that owns this Handler. HttpRunnable lets the blocking request run on a
 * worker thread; the reply's "data" object holds a "list" array whose elements become
 * MyToiletryBagEntity objects. One message is posted with the result, and dispatchMessage turns it
 * into a listener call with the list, or null on failure.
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
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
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
 * 代码功能说明: 我的化妆包列表
 */
public class GetMyToiletryBagEntityPresenter extends Handler {
    String tag = GetMyToiletryBagEntityPresenter.class.getSimpleName();

    /**
     * 成功
     */
    public static final int OrderEntity_DATA_CODE = 407;
    /**
     * 失败
     */
    public static final int OrderEntity_DATA_FAIL = 409;


    /**
     * Listener for every result; never reassigned after the constructor and called only from
     * dispatchMessage.
     */
    private IGetMyToiletryBagEntityData iMyToiletryBagEntityData;

    /**
     * The implicit Handler() constructor binds to this thread's Looper, so create the presenter on
     * a Looper thread; the listener is called there.
     */
    public GetMyToiletryBagEntityPresenter(IGetMyToiletryBagEntityData iMyToiletryBagEntityData) {
        this.iMyToiletryBagEntityData = iMyToiletryBagEntityData;
    }

    public HttpRunnable getHttpRunnable(Context context, MyToiletryBagEntity model) {
        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public MyToiletryBagEntity model;

        public HttpRunnable(Context context, MyToiletryBagEntity model) {
            this.context = context;
            this.model = model;

        }

        @Override
        public void run() {
            // Runs the request on the current thread, which blocks until the reply arrives.
            iGetMyToiletryBagEntityData(context, model);
        }
    }

    public void iGetMyToiletryBagEntityData(Context context, MyToiletryBagEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.get_my_toiletry);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", model.getAction());
        jsonObject.addProperty("page", model.getPage());
        Log.e(tag, "------我的化妆包传参-------" + jsonObject);
        EasyLog.e(jsonObject.toString());
        Future<Response<String>> stringFuture = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        Message msg = new Message();
        // Shared with the failure branch, where it may hold elements parsed before the error; the
        // listener still receives null then.
        ArrayList<MyToiletryBagEntity> list = new ArrayList<>();
        try {
            String result = stringFuture.get().getResult();
            Log.e(tag, "------我的化妆包返参-------" + result);
            EasyLog.e(result);
            JSONObject jsonObjects = new JSONObject(result);
            // The reply is read as {"data":{"list":[...]}}; a missing or non-object "data" leaves
            // data null, and a missing "list" leaves jsonArray null, and either way a
            // NullPointerException reaches the failure branch.
            JSONObject data = jsonObjects.optJSONObject("data");
            JSONArray jsonArray = data.optJSONArray("list");

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is re-serialised and parsed by Gson on its own; an element Gson
                // cannot map throws and fails the whole request.
                final String data_object_json = jsonArray.get(i).toString();
                MyToiletryBagEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data_object_json, MyToiletryBagEntity.class);
                list.add(entity);
            }

            Log.e(tag, "------我的化妆包返参list-------" + list);

            msg.what = OrderEntity_DATA_CODE;
            msg.obj = list;
            sendMessage(msg);
        } catch (Exception e) {
            msg.what = OrderEntity_DATA_FAIL;
            msg.obj = list;
            sendMessage(msg);
            // The stack trace is captured as text for one Log line, which also records whether the
            // cause was an IllegalArgumentException.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(os);
            e.printStackTrace(ps);
            String detail = new String(os.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + detail);

        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Callback exceptions, including a ClassCastException on msg.obj, are caught and logged
        // so the default dispatch still runs.
        try {
            switch (msg.what) {
                case OrderEntity_DATA_CODE:
                    // The cast matches the ArrayList placed in msg.obj for the success message.
                    iMyToiletryBagEntityData.getMyToiletryBagEntityDataCallBack((ArrayList<MyToiletryBagEntity>) msg.obj);
                    break;
                case OrderEntity_DATA_FAIL:
                    iMyToiletryBagEntityData.getMyToiletryBagEntityDataCallBack(null);
                    break;
            }
        } catch (Exception e) {
            EasyLog.e("getMyToiletryBagEntityDataCallBack failed: " + e);
        }
        // Default Handler dispatch runs after the listener, so handleMessage also sees the
        // message.
        super.dispatchMessage(msg);
    }


    /**
     * Null means failure; a list, possibly empty, means the request succeeded.
     */
    public interface IGetMyToiletryBagEntityData {
        void getMyToiletryBagEntityDataCallBack(ArrayList<MyToiletryBagEntity> result);
    }
}
