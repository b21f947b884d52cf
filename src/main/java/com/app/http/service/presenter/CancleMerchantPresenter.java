/*
 * Sends a deletelike request for a given id to the my_subscribe endpoint and returns the server's
 * code and message to an ICancleMerchant callback. The callback runs on the thread whose Looper
 * the Handler was created with. cancle blocks on the request future, so it is run off the main
 * thread through HttpRunnable. It posts one Message from either its success path or its failure
 * path, and dispatchMessage hands that message's obj to the callback.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.BindStatusEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class CancleMerchantPresenter extends Handler {

    private ICancleMerchant iCancleMerchant;
    public CancleMerchantPresenter(ICancleMerchant iCancleMerchant){
        this.iCancleMerchant =iCancleMerchant;
    }


    public HttpRunnable getHttpRunnable(Context context, long id){
        return new HttpRunnable(context,id);
    }

    /**
     * Holds the context and id so cancle can run later on the thread that executes this runnable.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public long id;

        public HttpRunnable(Context context, long id) {
            this.context = context;
            this.id = id;
        }

        @Override
        public void run() {
            cancle(context,id);
        }
    }

    public void cancle(Context context, long id){
        String url = ResourceUtils.getResourceString(context,R.string.my_subscribe);
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action","deletelike");
        // The id is sent as a JSON number beside the fixed action.
        jsonBody.addProperty("id",id);
        com.koushikdutta.async.future.Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message msg = new Message();
        try {
            // optInt and optString fall back to 0 and "" when a field is missing, so any JSON
            // object body takes this path; only a request failure or a body that is not a JSON
            // object reaches the catch.
            String resultString =future.get().getResult();
            JSONObject jsonObject = new JSONObject(resultString);
            BaseEntity entity = new BaseEntity();
            entity.setCode(jsonObject.optInt("code"));
            entity.setMessage(jsonObject.optString("message"));
            msg.obj = entity;
            this.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure reply has code 500 and no message text.
            BindStatusEntity entity = new BindStatusEntity();
            entity.setCode(500);
            msg.obj = entity;
            this.sendMessage(msg);
        }
    }


    /**
     * 接口
     */
    public interface ICancleMerchant{
        void cancleCallBack(BaseEntity content);
    }


    @Override
    public void dispatchMessage(Message msg) {
        try {
            iCancleMerchant.cancleCallBack((BaseEntity) msg.obj);

        }catch (Exception e)
        {

        }
        super.dispatchMessage(msg);
    }
}
