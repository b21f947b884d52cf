/*
 * Resets a user's password and reports the outcome to an IResetPasswordView through this Handler.
 * HttpRunnable runs resetpwd: it posts the resetpwd action with password, mobile and verification
 * code to the base URL, blocks for the reply, and maps it into a BaseEntity with the reply's code
 * and message. The success or fallback entity is sent as a Message, and dispatchMessage passes it
 * to the view on the looper thread the presenter was built on.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IResetPasswordView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class ResetpwdPresenter extends Handler{

    /**
     * View that receives every result; the Handler() superclass binds to the constructing thread's
     * Looper, which decides where resetpwd callbacks run.
     */
    private IResetPasswordView iResetPasswordView;

    public ResetpwdPresenter(IResetPasswordView iResetPasswordView){
        this.iResetPasswordView = iResetPasswordView;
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
            resetpwd(context,model);
        }
    }

    /**
     * Blocking: the calling thread waits in future.get(), so this is normally started through
     * HttpRunnable.
     */
    public void resetpwd(Context context,UserInfoEntity model){
        String url =  ResourceUtils.getResourceString(context,R.string.base_url);
        HashMap<String,String> headerMap = new HashMap<String, String>();
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action","resetpwd");
        jsonBody.addProperty("password",model.getPwd());
        jsonBody.addProperty("mobile",model.getMobile());
        // The verification code goes out under the key "code", not "verify_code" as in
        // registration.
        jsonBody.addProperty("code",model.getVerifyCode());
        Future<Response<String>> future =   HttpBuilder.postBuilder(context,url,headerMap,jsonBody);

        // code and message live outside the try so the fallback entity keeps whatever was read
        // before a failure.
        int code = 0;
        String message = "";
        Message msg = new Message();
        try{
            String resultString = future.get().getResult();
            EasyLog.e("resultString = "+resultString);
            JsonObject result = parseResult(resultString);
            // A non-object reply makes result null and a missing key makes get return null; both
            // throw into the catch.
            code = result.get("code").getAsInt();
            message = result.get("message").getAsString();
            Gson gson =   AppGsonBuilder.getGsonBuilder().create();
            BaseEntity entity = gson.fromJson(result.toString(), BaseEntity.class);
            entity.setCode(code);
            entity.setMessage(""+message);
            msg.obj = entity;
            sendMessage(msg);
        }catch (Exception e){
            BaseEntity entity = new BaseEntity();
            // Fallback values depend on where it failed: a network error gives code 0 and "",
            // while a Gson failure after reading the envelope carries the server's code and
            // message.
            entity.setCode(code);
            entity.setMessage(message);
            msg.obj = entity;
            sendMessage(msg);
        }
    }

    /**
     * Returns the root only when it is a JSON object, otherwise null; malformed text makes Gson
     * throw.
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
     * Every message on this handler is treated as a reset result. Callback exceptions are logged
     * before super.dispatchMessage runs.
     */
    @Override
    public void dispatchMessage(Message msg) {

        try{
            // msg.what is never set or checked, so any message on this handler is cast to
            // BaseEntity.
            iResetPasswordView.resetpwd((BaseEntity)msg.obj);
        }catch (Exception e){
            EasyLog.e("resetpwd failed: " + e);

        }
        super.dispatchMessage(msg);
    }
}
