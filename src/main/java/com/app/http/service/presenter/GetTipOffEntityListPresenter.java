/*
 * Posts a tip-off list query (action, page, status) with the session token, turns each element of
 * the reply's data array into a TipOffEntity, and hands the list back through this Handler. A
 * caller builds the presenter with a callback and runs the Runnable from getHttpRunnable on a
 * worker thread, because the request waits on the response future. The outcome is posted as a
 * message, and dispatchMessage invokes the callback on the looper thread the presenter was created
 * on. Success delivers the list and any failure delivers null.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTipOffEntityListPresenter extends Handler {
    String tag = GetTipOffEntityListPresenter.class.getSimpleName();

    private IGetTipOffEntityListData iGetTipOffEntityListData;

    public GetTipOffEntityListPresenter(IGetTipOffEntityListData iGetTipOffEntityListData) {
        this.iGetTipOffEntityListData = iGetTipOffEntityListData;
    }

    /**
     * These are the what codes that dispatchMessage checks to tell a parsed list from a failure;
     * they only need to differ from each other within this Handler.
     */
    public static final int OrderEntity_DATA_CODE = 0x197;
    public static final int OrderEntity_DATA_FAIL = 0x199;

    public HttpRunnable getHttpRunnable(Context context, TipOffEntity model) {
        return new HttpRunnable(context, model);
    }

    /**
     * Blocks on future.get() until the reply arrives, so it must not run on the main thread;
     * HttpRunnable.run is the usual way in.
     */
    public void iGetTipOffEntityListData(Context context, TipOffEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_tipoff_list);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("page", model.getPage());
        jsonBody.addProperty("status", model.status);
        Log.e(tag, "------爆料列表传参-------" + jsonBody);

        EasyLog.e(jsonBody.toString());

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        Message message = new Message();
        TipOffEntity tipOffEntity = null;
        try {
            String resultString = future.get().getResult();
            Log.e(tag ,"------爆料列表返参-------" + resultString);
            EasyLog.e(resultString);
            ArrayList<TipOffEntity> TipOffEntities = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(resultString);

            // optJSONArray gives null when data is missing or not an array, so length() then
            // throws and the catch sends the failure code. An empty array yields an empty list
            // that is delivered as success.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                Gson gson = null;
                String data = jsonArray.getJSONObject(i).toString();
                gson = AppGsonBuilder.getGsonBuilder().create();
                // A malformed element makes fromJson throw, which drops the whole list and reports
                // failure.
                tipOffEntity = gson.fromJson(data, TipOffEntity.class);
                TipOffEntities.add(tipOffEntity);
                tipOffEntity = null;
            }
            Log.e(tag, "------爆料列表返参list-------" + TipOffEntities);
            message.what = OrderEntity_DATA_CODE;
            message.obj = TipOffEntities;
            sendMessage(message);

        } catch (Exception e) {
            // 给handler发送
            message.what = OrderEntity_DATA_FAIL;
            // dispatchMessage ignores obj for the failure code and always passes null to the
            // callback.
            message.obj = tipOffEntity;
            sendMessage(message);

            // Renders the full stack trace into a string so it lands in one log entry, together
            // with a flag for whether the cause was an IllegalArgumentException.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
        }
    }

    /**
     * Runs on the Handler's looper. The success code maps to the list and the failure code maps to
     * null; any other what reaches no callback. An exception thrown by the callback is logged so
     * super.dispatchMessage still runs.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try{
            if (msg.what == OrderEntity_DATA_CODE) {
                iGetTipOffEntityListData.getTipOffEntityListDataCallBack((ArrayList<TipOffEntity>) msg.obj);
            } else if (msg.what == OrderEntity_DATA_FAIL) {
                iGetTipOffEntityListData.getTipOffEntityListDataCallBack(null);
            }
        }catch (Exception ex){
            Log.e(tag, "回调异常", ex);
        }
        super.dispatchMessage(msg);
    }

    /**
     * Carries the context and the query model to a worker thread, where run performs the blocking
     * request and posts the result back.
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
            iGetTipOffEntityListData(context, model);
        }
    }

    /**
     * Receives the list on success and null on any failure, so implementations must check for
     * null.
     */
    public interface IGetTipOffEntityListData {
        public void getTipOffEntityListDataCallBack(ArrayList<TipOffEntity> list);
    }
}
