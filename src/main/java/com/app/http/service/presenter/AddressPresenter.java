/*
 * Posts an address built from the model's fields and reports the server's reply to IAddress as a
 * UserInfoEntity. address runs the blocking request, maps the whole response object, stamps code
 * and message onto it, and sends it to this Handler. dispatchMessage then invokes the callback on
 * the Handler's thread. On any exception a code 500 entity with the localized update_error text is
 * delivered instead, so the callback fires exactly once per call.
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
import com.veldarel.hjy.entitiy.AddressEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

/**
 * 地址
 */
public class AddressPresenter extends Handler {
    public interface IAddress {
        public void address(UserInfoEntity entity);
    }

    private IAddress iAddress;

    public AddressPresenter(IAddress _iAddress) {
        this.iAddress = _iAddress;
    }

    public HttpRunnable getHttpRunnable(final Context context, final AddressEntity model) {
        return new HttpRunnable(context, model);
    }

    public void address(Context context, AddressEntity model) {
        //全路径
        String url = ResourceUtils.getResourceString(context, R.string.base_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        // The body matches the edit request except that no id field is included.
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("username", model.getUsername());
        jsonBody.addProperty("mobile", model.getMobile());
        jsonBody.addProperty("province", model.getProvince());

        jsonBody.addProperty("city", model.getCity());
        jsonBody.addProperty("area", model.getArea());
        jsonBody.addProperty("street", model.getStreet());
        jsonBody.addProperty("region", model.getRegion());
        Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message msg = new Message();
        try{
            // Blocks until the server answers, so callers run this through HttpRunnable on a
            // worker thread.
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            JsonObject result = parseResult(resultString);
            int code = result.get("code").getAsInt();
            String message = result.get("message").getAsString();
            // The full response object, not a data field, is deserialized. code and message are
            // then overwritten from the values already read.
            UserInfoEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(result.toString(), UserInfoEntity.class);
            entity.setCode(code);
            entity.setMessage("" + message);
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            EasyLog.e(e.toString());
            // Failure path: a fresh entity holding only code 500 and the localized error text.
            UserInfoEntity entity = new UserInfoEntity();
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
            address(context,model);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Any exception from the cast or the callback is logged and dropped, so
            // super.dispatchMessage still runs.
            iAddress.address((UserInfoEntity) msg.obj);
        } catch (Exception e) {
            EasyLog.e(e.toString());
        }
        super.dispatchMessage(msg);
    }

    /**
     * Returns null unless the body parses to a JSON object; the caller then throws on result.get
     * and takes the fallback path.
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
