/*
 * Fetches one page of the user's change balance on a worker thread and delivers a
 * ChangeMoneyEntity to a callback on the presenter's Looper thread. The Runnable from
 * getHttpRunnable calls the blocking request method, which sends the action and page, maps the
 * reply's data value with Gson, and posts message 407. If anything in that try block throws, it
 * posts message 409 and logs the stack trace. dispatchMessage forwards the entity on success and
 * null on failure.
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
import com.veldarel.hjy.entitiy.ChangeMoneyEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的红包(我的零钱)
 */
public class GetMyChangeEntityPresenter extends Handler {
    public interface IGetMyChangeEntityData {
        void getMyChangeEntityDataCallBack(ChangeMoneyEntity changeMoneyEntity);
    }

    /**
     * Distinct codes for the two outcomes, checked only by this Handler's dispatchMessage.
     */
    public static final int OrderEntity_DATA_CODE = 407;// 一个标识
    public static final int OrderEntity_DATA_FAIL = 409;// 一个标识
    String tag = GetMyChangeEntityPresenter.class.getSimpleName();
    private IGetMyChangeEntityData iGetMyChangeEntityData;

    /**
     * The implicit Handler() super call binds to the constructing thread's Looper, which is where
     * the callback later runs.
     */
    public GetMyChangeEntityPresenter(IGetMyChangeEntityData data) {
        iGetMyChangeEntityData = data;
    }

    public HttpRunnable getHttpRunnable(Context context, ChangeMoneyEntity data) {
        return new HttpRunnable(context, data);

    }

    /**
     * Non-static, so it drives the enclosing presenter's request method and Handler.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public ChangeMoneyEntity model;

        public HttpRunnable(Context context, ChangeMoneyEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iGetMyChangeEntityData(context, model);
        }
    }

    /**
     * 请求我的零钱数据，结果通过 Handler 回传
     */
    public void iGetMyChangeEntityData(Context context, ChangeMoneyEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_red_packets);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        // action and page are both taken from the model passed to getHttpRunnable.
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("page", model.getPage());
        Log.e(tag, "------我的零钱传参-------" + jsonBody);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        Message message = new Message();
        // Starts as null, so a failure before Gson returns leaves the failure message carrying
        // null.
        ChangeMoneyEntity entity = null;

        try {
            String resultString = future.get().getResult();
            Log.e(tag, "------我的零钱返参-------" + resultString);
            EasyLog.e(resultString);
            JSONObject jsonObject = new JSONObject(resultString);
            // optString returns the data value as JSON text, or an empty string if it is missing;
            // Gson maps an empty string to null, so a reply without data still takes the success
            // path with a null entity.
            String data = jsonObject.optString("data");
            entity = AppGsonBuilder.getGsonBuilder()
                    .create().fromJson(data, ChangeMoneyEntity.class);
            Log.e(tag, "------我的零钱返参model-------" + entity);
            message.what = OrderEntity_DATA_CODE;
            message.obj = entity;

            sendMessage(message);

        } catch (Exception e) {
            // The failure message is queued before the stack trace is formatted, so logging does
            // not delay the callback.
            message.what = OrderEntity_DATA_FAIL;
            message.obj = entity;
            sendMessage(message);

            // The stack trace is written to a string so the full trace appears in one log entry.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(os);
            e.printStackTrace(ps);
            String content = new String(os.toByteArray());

            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + content);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == OrderEntity_DATA_CODE) {
                iGetMyChangeEntityData.getMyChangeEntityDataCallBack((ChangeMoneyEntity) msg.obj);
            } else if (msg.what == OrderEntity_DATA_FAIL) {
                // msg.obj is ignored here, so a failure and a success without data both reach the
                // callback as null.
                iGetMyChangeEntityData.getMyChangeEntityDataCallBack(null);
            }
        } catch (Exception e) {
            Log.e(tag, "------我的零钱回调异常-------", e);
        }
        super.dispatchMessage(msg);
    }
}
