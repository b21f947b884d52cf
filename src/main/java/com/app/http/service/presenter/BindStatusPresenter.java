/*
 * Posts a bind action to the server and hands the result back to a view through this Handler. A
 * caller gets an HttpRunnable from getHttpRunnable and runs it on a worker thread, because
 * bindAccount blocks on the request future. bindAccount then posts one Message whose obj is a
 * BindStatusEntity. dispatchMessage passes that entity to IBindStatusView on the thread whose
 * Looper the Handler was created with. Success and failure use the same callback and differ only
 * in the entity's code.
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
import com.veldarel.hjy.entitiy.BindStatusEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class BindStatusPresenter extends Handler{
    public static final int HANDLER_CODE = 0x2219;
    public static final int HANDLER_CODE_FAIL = 0x9119;
    private IBindStatusView iBindStatusView;

    public interface IBindStatusView{
        void bindStatus(BindStatusEntity data);
    }

    public BindStatusPresenter(IBindStatusView iBindStatusView){
        this.iBindStatusView = iBindStatusView;
    }


    public HttpRunnable getHttpRunnable(Context context, BindStatusEntity model){
        return new HttpRunnable(context,model);
    }

    /**
     * Holds the arguments so the blocking request can start later on another thread; run calls
     * bindAccount on whatever thread executes it.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public BindStatusEntity model;

        public HttpRunnable(Context context, BindStatusEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            bindAccount(context,model);
        }
    }

    /**
     * Only the model's action goes into the request body; welfareId and position are not sent but
     * are copied onto the returned entity, so the reply carries them back.
     */
    public void bindAccount(Context context, BindStatusEntity model){
        String url = ResourceUtils.getResourceString(context,R.string.base_url);
        HashMap<String,String> headerMap = new HashMap<>();
        // The session token is read when the request is built, not when the runnable is created.
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        EasyLog.e(jsonBody.toString());
        com.koushikdutta.async.future.Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message msg = new Message();
        try {
            // Any error from here on falls into the catch and yields code 500: a network failure
            // from get(), a body that is not JSON, a non-object body for which parseResult returns
            // null, or a missing code or message field.
            String resultString =future.get().getResult();
            JsonObject result  = parseResult(resultString);
            int code = result.get("code").getAsInt();
            String message =result.get("message").getAsString();
            // Gson maps the whole body, then code and message are overwritten with the top-level
            // values read above; for example {"code":1,"message":"ok"} gives code 1 and message
            // "ok".
            BindStatusEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString.toString(),BindStatusEntity.class);
            entity.setCode(code);
            entity.setMessage(""+message);
            entity.setWelfareId(model.getWelfareId());
            entity.setPosition(model.getPosition());
            msg.obj = entity;
            this.sendMessage(msg);
        } catch (Exception e) {
            // The failure entity has no welfareId or position, only code 500 and the bind_error
            // text.
            BindStatusEntity entity = new BindStatusEntity();
            entity.setCode(500);
            entity.setMessage(context.getString(R.string.bind_error));
            msg.obj = entity;
            this.sendMessage(msg);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        try {
            iBindStatusView.bindStatus((BindStatusEntity) msg.obj);

        }catch (Exception e)
        {
            EasyLog.e("bindStatus failed: " + e);

        }
        super.dispatchMessage(msg);
    }
    /**
     * Returns the parsed object, or null when the text is valid JSON but not an object, such as an
     * array; text that is not JSON makes the parser throw.
     */
    public JsonObject parseResult(String resultString) {
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(resultString);
        JsonObject result = null;
        if(el.isJsonObject()) {
            result = el.getAsJsonObject();
        }
        return result;
    }
}
