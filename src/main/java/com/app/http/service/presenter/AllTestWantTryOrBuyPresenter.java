/*
 * Submits a want-to-try or want-to-buy request for an item and reports the server's reply to a
 * callback on this Handler's Looper thread. HttpRunnable runs iAllTestWantTryOrBuyData, which
 * blocks on the POST to the content_post endpoint, builds an AllTestWantTryOrBuy from the response
 * and posts it back. dispatchMessage forwards it to the callback. The callback gets an entity on
 * both outcomes: the parsed one on success and a newly constructed one on failure.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AllTestWantTryOrBuy;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AllTestWantTryOrBuyPresenter extends Handler {

    public static final int AllTestWantTryOrBuy_DATA_CODE = 407;
    public static final int AllTestWantTryOrBuy_DATA_FAIL = 409;

    private IAllTestWantTryOrBuyData iAllTestWantTryOrBuyData;

    public interface IAllTestWantTryOrBuyData {
        void allTestWantTryOrBuyEntity(AllTestWantTryOrBuy entity);
    }

    public HttpRunnable getHttpRunnable(Context context, AllTestWantTryOrBuy entity) {
        return new HttpRunnable(context, entity);
    }

    public AllTestWantTryOrBuyPresenter(IAllTestWantTryOrBuyData iAllTestWantTryOrBuyData) {
        this.iAllTestWantTryOrBuyData = iAllTestWantTryOrBuyData;
    }

    // 想试用/想购买提交
    public void iAllTestWantTryOrBuyData(Context context, AllTestWantTryOrBuy model) {

        String url = ResourceUtils.getResourceString(context, R.string.content_post);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("objtype", model.objtype);
        jsonBody.addProperty("id", model.id);
        jsonBody.addProperty("type", model.type);
        EasyLog.e(jsonBody.toString());

        // future.get() below blocks the calling thread, so run this through HttpRunnable on a
        // background thread.
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        try {
            Response<String> response = future.get();
            String resultString = response.getResult();

            EasyLog.e(resultString);

            // When data is missing or not an object this is null, and objectResult.toString()
            // throws into the catch.
            JSONObject objectResult = new JSONObject(resultString).optJSONObject("data");

            AllTestWantTryOrBuy entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.toString(), AllTestWantTryOrBuy.class);
            // Copies the submitted type onto the reply, replacing whatever Gson read from the data
            // object.
            entity.type = model.type;
            // The code is read from the top level of the response, not from data, and optInt gives
            // 0 when it is absent. Example: {"code":200,"data":{...}} sets code 200.
            entity.setCode(new JSONObject(resultString).optInt("code"));

            message.what = AllTestWantTryOrBuy_DATA_CODE;
            message.obj = entity;
            sendMessage(message);

        } catch (Exception e) {
            // The fallback entity has neither the request's type nor a server code, so the
            // callback sees only the class defaults.
            message.what = AllTestWantTryOrBuy_DATA_FAIL;
            message.obj = new AllTestWantTryOrBuy();
            sendMessage(message);
        }

    }

    /**
     * Non-static, so run() reaches the enclosing presenter; the request model passes through
     * unchanged.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public AllTestWantTryOrBuy model;

        public HttpRunnable(Context context, AllTestWantTryOrBuy model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iAllTestWantTryOrBuyData(context, model);
        }
    }

    /**
     * Runs on the Looper thread and sends both outcomes to one callback; any exception from the
     * cast or the callback is logged and dropped.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            // UI界面的更新等相关操作
            if (msg.what == AllTestWantTryOrBuy_DATA_CODE) {
                iAllTestWantTryOrBuyData.allTestWantTryOrBuyEntity((AllTestWantTryOrBuy) msg.obj);
            } else if (msg.what == AllTestWantTryOrBuy_DATA_FAIL) {
                iAllTestWantTryOrBuyData.allTestWantTryOrBuyEntity((AllTestWantTryOrBuy) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("allTestWantTryOrBuyEntity failed: " + e);
        }
        super.dispatchMessage(msg);
    }

}
