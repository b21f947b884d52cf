/*
 * Fetches an address from the server and delivers it to IGetAddress as an AddressEntity.
 * getAddress sends only the model's action, blocks for the response, and maps the response's data
 * field. It copies the top-level code and message onto the entity and posts it to this Handler.
 * Every path sends exactly one message, so the callback fires once per call: with the parsed
 * entity, or with a code 500 entity.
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
import com.veldarel.hjy.entitiy.AddressEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

/**
 * 获取地址
 */
public class AddressGetPresenter extends Handler {
    public interface IGetAddress {
        public void getAddress(AddressEntity entity);
    }

    private IGetAddress iGetAddress;

    public AddressGetPresenter(IGetAddress _iGetAddress) {
        this.iGetAddress = _iGetAddress;
    }

    public HttpRunnable getHttpRunnable(final Context context, final AddressEntity model) {
        return new HttpRunnable(context, model);
    }

    public void getAddress(Context context, AddressEntity model) {
        //全路径
        String url = ResourceUtils.getResourceString(context, R.string.base_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        // Only the action is sent; every other field of the model is ignored by this request.
        jsonBody.addProperty("action", model.getAction());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message msg = new Message();
        try {
            // Blocks the calling thread until the response arrives, which is why HttpRunnable
            // exists to run this method on a worker thread.
            String resultString = future.get().getResult();
            JsonObject result = parseResult(resultString);
            int code = result.get("code").getAsInt();
            String message = result.get("message").getAsString();
            JsonElement dataElement = result.get("data"); //获得data
            // If data is absent, dataElement is null and toString throws. If data is JSON null,
            // fromJson returns null and setCode throws. Both cases fall through to the 500
            // fallback below.
            AddressEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(dataElement.toString(), AddressEntity.class);
            entity.setCode(code);
            entity.setMessage("" + message);
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            // The fallback entity carries only code 500 and the localized update_error message; no
            // address fields are set.
            AddressEntity entity = new AddressEntity();
            entity.setCode(500);
            entity.setMessage(context.getString(R.string.update_error));
            msg.obj = entity;
            sendMessage(msg);
        }

    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public AddressEntity model;
        public HttpRunnable(Context context, AddressEntity model) {
            this.context = context;
            this.model = model;
        }
        public void run() {
            // Runs the request synchronously on the executing thread. Results reach the callback
            // later through this Handler's Looper.
            getAddress(context, model);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Callback exceptions are logged and dropped before the superclass dispatch.
        try {
            iGetAddress.getAddress((AddressEntity) msg.obj);
        } catch (Exception e) {
            EasyLog.e(Log.getStackTraceString(e));
        }
        super.dispatchMessage(msg);
    }

    /**
     * A non-object body yields null, which makes getAddress throw on result.get and take the
     * fallback path.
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

}
