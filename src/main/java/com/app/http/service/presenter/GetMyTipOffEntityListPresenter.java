/*
 * Fetches a page of tip-off entries, filtered by the model's action, page and status, and delivers
 * them to a listener on the thread that owns this Handler. HttpRunnable carries the arguments to a
 * worker thread, where the blocking request is sent and the "data" array parsed into TipOffEntity
 * objects. The outcome is posted as one message; dispatchMessage calls the listener with the list,
 * or with null on failure.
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
import com.veldarel.hjy.entitiy.TipOffEntity;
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
 * 代码功能说明: 我的爆料列表
 */
public class GetMyTipOffEntityListPresenter extends Handler {
    String tag = GetMyTipOffEntityListPresenter.class.getSimpleName();

    /**
     * 成功
     */
    public static final int OrderEntity_DATA_CODE = 407;
    /**
     * 失败
     */
    public static final int OrderEntity_DATA_FAIL = 409;


    private IGetMyTipOffEntityListData iGetMyTipOffEntityListData;

    /**
     * Built through the implicit Handler() constructor, so the calling thread needs a Looper, and
     * that thread is where the listener will be called.
     */
    public GetMyTipOffEntityListPresenter(IGetMyTipOffEntityListData iGetMyTipOffEntityListData) {
        this.iGetMyTipOffEntityListData = iGetMyTipOffEntityListData;
    }

    public HttpRunnable getHttpRunnable(Context context, TipOffEntity model) {
        return new HttpRunnable(context, model);
    }

    /**
     * Holds context and model until run, so the blocking request can be started from a background
     * thread.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public TipOffEntity model;

        public HttpRunnable(Context context, TipOffEntity model) {
            this.context = context;
            this.model = model;

        }

        @Override
        public void run() {
            iGetMyTipOffEntityListData(context, model);
        }
    }

    /**
     * Blocks until the reply arrives; only exceptions inside the try become a failure message,
     * while a null model throws NullPointerException out of run.
     */
    public void iGetMyTipOffEntityListData(Context context, TipOffEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.get_tipoff_list);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", model.getAction());
        jsonObject.addProperty("page", model.getPage());
        // status is read from the field directly and sent alongside action and page.
        jsonObject.addProperty("status", model.status);
        Log.e(tag, "------我的爆料列表传参-------" + jsonObject);
        EasyLog.e(jsonObject.toString());
        Future<Response<String>> stringFuture = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        Message msg = new Message();
        // Declared outside the try for the failure branch; since it is reset to null after each
        // add, it is null whenever an exception can be thrown, and dispatchMessage ignores it for
        // failures anyway.
        TipOffEntity entity = null;
        try {
            String result = stringFuture.get().getResult();
            Log.e(tag, "------我的爆料列表返参-------" + result);
            EasyLog.e(result);
            ArrayList<TipOffEntity> list = new ArrayList<>();
            JSONObject jsonObjects = new JSONObject(result);
            // optJSONArray gives null for a missing or non-array "data", making length() throw and
            // the failure message go out.
            JSONArray jsonArray = jsonObjects.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws if an element is not an object, so one bad element fails
                // the whole list.
                JSONObject job = jsonArray.getJSONObject(i);
                String data_object_json = job.toString();
                entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data_object_json, TipOffEntity.class);
                list.add(entity);
                entity = null;
            }

            Log.e(tag, "------我的爆料列表返参list-------" + list);

            msg.what = OrderEntity_DATA_CODE;
            msg.obj = list;
            sendMessage(msg);
        } catch (Exception e) {
            msg.what = OrderEntity_DATA_FAIL;
            msg.obj = entity;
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
        // Any exception from the cast or the listener is swallowed here without logging, and
        // super.dispatchMessage still runs afterwards.
        try {
            switch (msg.what) {
                case OrderEntity_DATA_CODE:
                    iGetMyTipOffEntityListData.getMyTipOffEntityListDataCallBack((ArrayList<TipOffEntity>) msg.obj);
                    break;
                case OrderEntity_DATA_FAIL:
                    // Failure reaches the listener as null, regardless of what msg.obj holds.
                    iGetMyTipOffEntityListData.getMyTipOffEntityListDataCallBack(null);
                    break;
            }
        } catch (Exception e) {
        }
        super.dispatchMessage(msg);
    }


    /**
     * Single callback for both outcomes: a list, possibly empty, on success and null on failure.
     */
    public interface IGetMyTipOffEntityListData {
        void getMyTipOffEntityListDataCallBack(ArrayList<TipOffEntity> result);
    }
}
