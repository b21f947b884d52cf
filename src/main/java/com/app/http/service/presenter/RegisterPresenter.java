/*
 * Registers a user account and reports the outcome to an IRegisterView through this Handler.
 * HttpRunnable runs register off the handler thread: it posts the register action with password,
 * mobile, verify code and referral to the base URL, blocks for the reply, and maps the whole
 * response object into a UserInfoEntity. The success or code-500 fallback entity goes out via
 * sendMessage, and dispatchMessage passes it to the view on the handler's looper thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IRegisterView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

/**
 * Handler() binds to the constructing thread's Looper, so build this presenter on the thread that
 * should receive register callbacks.
 */
public class RegisterPresenter extends Handler{

    private IRegisterView iRegisterView;

    public RegisterPresenter(IRegisterView iRegisterView){
        this.iRegisterView = iRegisterView;
    }

    public HttpRunnable getHttpRunnable(Context context, UserInfoEntity model){
        return new HttpRunnable(context,model);
    }

    public class HttpRunnable implements Runnable{

        public Context context;
        public UserInfoEntity model;

        public HttpRunnable(Context context,UserInfoEntity model){
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            register(context,model);
        }
    }

    /**
     * Blocking: future.get() holds the calling thread until the request ends, so HttpRunnable is
     * the usual way to start it.
     */
    public void register(Context context,UserInfoEntity model){
        String url =  ResourceUtils.getResourceString(context,R.string.base_url);
        // No headers are added, so this request goes out without the Authorization token the other
        // presenters send.
        HashMap<String,String> headerMap = new HashMap<String, String>();
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action","register");
        jsonBody.addProperty("password",model.getPwd());
        jsonBody.addProperty("mobile",model.getMobile());
        jsonBody.addProperty("verify_code",model.getVerifyCode());
        jsonBody.addProperty("recommend",model.getRecommend());
        Future<Response<String>> future =   HttpBuilder.postBuilder(context,url,headerMap,jsonBody);

        // msg.what stays 0 in both branches; dispatchMessage does not look at it.
        Message msg = new Message();
        try{
            String resultString = future.get().getResult();
            EasyLog.e("resultString = "+resultString);
            // parseResult returns null for a non-object reply, and the next line then throws into
            // the catch.
            JsonObject result = parseResult(resultString);
            // A missing "code" or "message" key makes get return null and throws, which also leads
            // to the fallback entity.
            int code = result.get("code").getAsInt();
            String message = result.get("message").getAsString();
            Gson gson =   AppGsonBuilder.getGsonBuilder().create();
            // The entity is mapped from the whole reply, then code and message are overwritten
            // with the values read above.
            UserInfoEntity  entity = gson.fromJson(result.toString(), UserInfoEntity.class);
            entity.setCode(code);
            entity.setMessage(""+message);
            msg.obj = entity;
            sendMessage(msg);
        }catch (Exception e){
            // Failure always reports code 500 with the localized resetpwd_error text, whatever the
            // cause.
            UserInfoEntity entity = new UserInfoEntity();
            entity.setCode(500);
            entity.setMessage(context.getString(R.string.resetpwd_error));
            EasyLog.e(""+e.toString());
            msg.obj = entity;
            sendMessage(msg);
        }
    }

    /**
     * Returns the root only when it is a JSON object, so an array or primitive root gives null;
     * malformed text makes Gson throw.
     */
    public JsonObject parseResult(String resultString){
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(resultString);
        JsonObject result = null;
        if (el.isJsonObject()) {
            result = el.getAsJsonObject();
        }
        return result;
    }

    /**
     * Every message on this handler is treated as a register result. Callback exceptions are
     * caught and logged.
     */
    @Override
    public void dispatchMessage(Message msg) {

        try{
            iRegisterView.register((UserInfoEntity)msg.obj);
        }catch (Exception e){
            EasyLog.e("register failed: " + e);

        }
        // Runs after the view callback so the default Handler dispatch still reaches
        // handleMessage.
        super.dispatchMessage(msg);
    }
}
