/*
 * Sends the model's action, objtype and post_id as an authorized JSON POST and returns a
 * BaseEntity to IAddCredit. The entity holds the server's code and message, and the credit when a
 * data object is present. As a Handler, the presenter takes the result from the worker thread
 * running HttpRunnable through sendMessage. dispatchMessage then delivers it on the looper thread
 * the presenter was built on.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCreditPresenter extends Handler {
    private IAddCredit iAddCredit;
    public final static int SHARE_CODE=0X178;
    public final static int SHARE_DATA_FAIL=0X179;

    public class HttpRunnable implements Runnable{
        public Context context;
        public ShareEntityModel model;

        public HttpRunnable(Context context,ShareEntityModel model){
            this.context=context;
            this.model = model;
        }

        @Override
        public void run() {
            addCredit(context,model);
        }
    }

    public HttpRunnable getHttpRunnable(Context context,ShareEntityModel model){
        return new HttpRunnable(context,model);
    }

    public AddCreditPresenter(IAddCredit iAddCredit){
        this.iAddCredit = iAddCredit;
    }

    public void addCredit(Context context,ShareEntityModel model){
        String url = ResourceUtils.getResourceString(context, R.string.activity_list_url);
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("objtype", model.getObjtype());
        jsonBody.addProperty("post_id", model.getPost_id());
        EasyLog.e(jsonBody.toString());
        String resultString="";
        Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);

        // what is never set and stays 0. dispatchMessage does not read it and forwards every
        // message's obj.
        Message msg = new Message();
        BaseEntity entity;
        try {
            // Blocks until the reply arrives. A failed request or a body that is not a JSON object
            // ends in the catch.
            resultString  = future.get().getResult();
            EasyLog.e(resultString);

            JSONObject jsonObject = new JSONObject(resultString);
            entity = new BaseEntity();
            entity.setCode(jsonObject.optInt("code"));
            entity.setMessage(jsonObject.optString("message"));

            JSONObject data = jsonObject.optJSONObject("data");
            // The credit is read only when the server sends a "data" object; the code and message
            // are kept either way.
            if (data != null) {
                entity.setCredit_(data.optInt("credit"));
            }

            msg.obj = entity;
            sendMessage(msg);
        }catch(Exception e){
            e.printStackTrace();
            entity = new BaseEntity();
            // The failure entity has code 500 and an empty message, and its credit is left unset.
            entity.setCode(500);
            entity.setMessage("");
            msg.obj = entity;
            sendMessage(msg);
        }
    }
    public interface IAddCredit {
        void addCredit(BaseEntity entity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // The cast expects the BaseEntity this class sends. Any exception from the cast or the
            // callback is swallowed without logging before super.dispatchMessage runs.
            iAddCredit.addCredit((BaseEntity)msg.obj);
        } catch (Exception e) {
        }
        super.dispatchMessage(msg);
    }
}
