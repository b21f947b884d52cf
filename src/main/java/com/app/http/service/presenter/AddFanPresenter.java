/*
 * Sends the model's action and fid as an authorized JSON POST and returns a BaseEntity to
 * IAddFanView with the server's code and message and the request's action. The reply is read
 * twice: parseResult pulls code and message from the JSON tree, and Gson maps the whole body onto
 * BaseEntity before those values are set over it. As a Handler, the presenter receives the result
 * from the worker thread through sendMessage and calls the view in dispatchMessage.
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
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class AddFanPresenter extends Handler {
    private IAddFanView iAddFanView;

    public final static int HANDLER_CODE = 0X109;
    public final static int HANDLER_CODE_FAIL = 0X110;

    String TAG = "AddFanPresenter";

    public class HttpRunnable implements Runnable {
        public Context context;
        public AttentionEntity model;

        public HttpRunnable(Context context, AttentionEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            addFan(context, model);
        }
    }

    public HttpRunnable getHttpRunnable(Context context, AttentionEntity model) {
        return new HttpRunnable(context, model);
    }

    public AddFanPresenter(IAddFanView iAddFanView) {
        this.iAddFanView = iAddFanView;
    }

    public void addFan(Context context, AttentionEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_list_url);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("fid", model.getFid());
        EasyLog.e(jsonBody.toString());
        Log.e(TAG, "==========添加粉丝的参数：" + jsonBody.toString());
        String resultString;
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        // Carries the server message into the failure path when the failure comes after the message is read,
        // for example when Gson cannot map the body.
        String messageString ="";
        Message msg = new Message();
        BaseEntity entity;
        try {
            resultString = future.get().getResult();
            // parseResult gives null for a body that is not a JSON object, and get gives null for
            // a missing key. Either case throws on the next lines and ends as code 500.
            JsonObject result = parseResult(resultString);
            Log.e(TAG, "=========添加粉丝返回：" + resultString);
            int code = result.get("code").getAsInt();
            String message = result.get("message").getAsString();
            messageString=message;
            // Example: {"code":0,"message":"ok"} maps to an entity whose code 0 and message "ok"
            // are set again explicitly, with action and position taken from the request.
            entity = new Gson().fromJson(resultString, BaseEntity.class);
            entity.setAction(model.getAction());

            entity.setPosition(model.getPosition());
            entity.setCode(code);
            entity.setMessage(message + "");
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            // The failure entity keeps the request's action but not its position. Its message is
            // empty unless the server message was read before the failure.
            entity = new BaseEntity();
            entity.setCode(500);
            entity.setAction(model.getAction());
            entity.setMessage(messageString );
            msg.obj = entity;
            sendMessage(msg);
        }
    }

    public interface IAddFanView {
        void addFan(BaseEntity entity);
    }

    /**
     * Returns the parsed body as a JsonObject, or null when the text is valid JSON but not an
     * object. Malformed text throws from the parser, and addFan's catch absorbs that.
     */
    public JsonObject parseResult(String resultString) {
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(resultString);
        JsonObject result = null;
        if (el.isJsonObject()) {
            result = el.getAsJsonObject();
        }
        return result;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // The callback runs for every message whatever its what value. A thrown exception is
            // logged under TAG instead of reaching the looper.
            iAddFanView.addFan((BaseEntity) msg.obj);
        } catch (Exception e) {
            Log.e(TAG, "addFan dispatch failed", e);
        }
        super.dispatchMessage(msg);
    }
}
