/*
 * Sends an address edit to the server and hands the outcome to IEditAddress as a UserInfoEntity.
 * doEditAddress builds the request from the model, waits on it with a blocking get, and posts
 * either the parsed entity or a code 500 fallback to this Handler. HttpRunnable lets that blocking
 * call run on a worker thread. dispatchMessage then calls the callback on the thread whose Looper
 * this Handler was created on. Because the Handler uses the no-argument constructor, the presenter
 * must be built on a thread that has a Looper.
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
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

/**
 * 修改地址
 */
public class AddressEditPresenter extends Handler {
    public static final int EDIT_DATA_CODE = 0x133;
    public static final int EDIT_DATA_FAIL = 0x09e;

    public interface IEditAddress {
        public void EditAddress(UserInfoEntity entity);
    }

    String tag = "AddressEditPresenter";

    private IEditAddress iAddress;

    public AddressEditPresenter(IEditAddress _iAddress) {
        this.iAddress = _iAddress;
    }

    /**
     * Wraps the arguments so the request can be scheduled off the looper thread. The runnable is
     * an inner class, so it posts back to this presenter's Handler.
     */
    public HttpRunnable getHttpRunnable(final Context context, final AddressEntity model) {
        return new HttpRunnable(context, model);
    }

    public void doEditAddress(Context context, AddressEntity model) {
        //全路径
        String url = ResourceUtils.getResourceString(context, R.string.base_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        // The session token is read on every call, so a token that changed since construction is
        // picked up.
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("username", model.getUsername());
        jsonBody.addProperty("mobile", model.getMobile());
        jsonBody.addProperty("province", model.getProvince());
        jsonBody.addProperty("city", model.getCity());
        jsonBody.addProperty("area", model.getArea());
        jsonBody.addProperty("street", model.getStreet());
        jsonBody.addProperty("region", model.getRegion());
        jsonBody.addProperty("id", model.getId());
        Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message msg = new Message();
        try{
            // future.get() blocks until the response arrives. Every later failure lands in the
            // catch and becomes the fallback entity, for example a body that is not a JSON object
            // (parseResult returns null, so result.get throws) or a missing code field.
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            JsonObject result = parseResult(resultString);
            int code = result.get("code").getAsInt();
            String message = result.get("message").getAsString();
            Log.e(tag, "-------编辑地址结果-------"+code +"--" +message);
            // The whole response object is mapped to UserInfoEntity, not a nested data field. The
            // code and message read above are then written onto it explicitly.
            UserInfoEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(result.toString(), UserInfoEntity.class);
            entity.setCode(code);
            entity.setMessage("" + message);
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            EasyLog.e(e.toString());
            // The callback still fires on failure, with code 500 and the localized update_error
            // text. Callers must tell success from failure by the code, not by whether the
            // callback ran.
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

        /**
         * Runs the whole request synchronously on whichever thread executes this runnable.
         */
        public void run() {
            doEditAddress(context,model);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Exceptions from the callback are logged, not rethrown, so super.dispatchMessage still runs. This
        // includes a ClassCastException when obj is not a UserInfoEntity.
        try {
            iAddress.EditAddress((UserInfoEntity) msg.obj);
        } catch (Exception e) {
            Log.e(tag, "EditAddress callback threw", e);
        }
        super.dispatchMessage(msg);
    }

    /**
     * Returns null for a JSON array, a primitive or a JSON null, and Gson throws on malformed
     * text. doEditAddress turns both outcomes into the 500 fallback.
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
