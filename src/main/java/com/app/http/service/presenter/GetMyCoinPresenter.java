/*
 * Fetches the user's coin count on a worker thread and delivers it as an Integer to a callback on
 * the presenter's Looper thread. The Runnable from getHttpRunnable calls the blocking request
 * method, which posts the model's action and reads data.coin from the reply. The result goes out
 * as a single message on both paths: it carries the count on success and -1 when anything in the
 * try block throws. dispatchMessage casts the value back and passes it on.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的金币
 */
public class GetMyCoinPresenter extends Handler {
    public interface IGetMyCoin {
        void getMyCoinCallBack(Integer coin);
    }

    /**
     * One code serves both outcomes; the value itself, -1 or a count, tells them apart.
     */
    private static final int SEND_RESULT = 407;
    String tag = GetMyCoinPresenter.class.getSimpleName();
    /**
     * Set once in the constructor and read only in dispatchMessage, on the Looper thread.
     */
    private IGetMyCoin iGetMyCoin;

    public GetMyCoinPresenter(IGetMyCoin data) {
        iGetMyCoin = data;
    }

    public HttpRunnable getHttpRunnable(Context context, BaseEntity data) {
        return new HttpRunnable(context, data);

    }

    /**
     * Non-static, so run() calls the enclosing presenter's request method, which then sends to
     * this Handler.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public BaseEntity model;

        public HttpRunnable(Context context, BaseEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iGetMyChangeEntityData(context, model);
        }
    }

    /**
     * 请求我的金币数，失败时回传 -1
     */
    public void iGetMyChangeEntityData(Context context, BaseEntity model) {
        // The body holds only the model's action; there is no page field here.
        String url = ResourceUtils.getResourceString(context, R.string.get_red_packets);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        Log.e(tag, "------我的金币传参-------" + jsonBody);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        Message message = new Message();
        // -1 stays only if something throws before the assignment; a data object without a coin
        // key gives optInt's default of 0, not -1.
        Integer coin = -1;

        try {
            String resultString = future.get().getResult();
            Log.e(tag, "------我的金币返参-------" + resultString);
            EasyLog.e(resultString);
            JSONObject jsonObject = new JSONObject(resultString);
            JSONObject jData = jsonObject.optJSONObject("data");
            // If data is absent, jData is null and this call throws, so coin remains -1.
            coin = jData.optInt("coin");

            Log.e(tag, "------我的金币返参金币coin-------" + coin);
        } catch (Exception e) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(os);
            e.printStackTrace(ps);
            String content = new String(os.toByteArray());

            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + content);
        }

        // The message is sent after the try/catch, so each request posts exactly one result,
        // unless something before the try block throws.
        message.what = SEND_RESULT;
        message.obj = coin;
        sendMessage(message);

    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == SEND_RESULT) {
                // The callback receives the coin count or -1. Exceptions it throws are logged.
                iGetMyCoin.getMyCoinCallBack((Integer) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("getMyCoinCallBack failed: " + e);

        }
        // Runs after the callback, so handleMessage overrides still see the message.
        super.dispatchMessage(msg);
    }
}
