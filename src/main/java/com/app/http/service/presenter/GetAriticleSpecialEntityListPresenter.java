/*
 * Fetches one article-special entity by posting its action and id to a URL taken from string
 * resources, waiting for the reply, and passing the parsed result to a listener through this
 * Handler's message queue. A caller can run the request directly or get an HttpRunnable and run it
 * on another thread. Because the Handler binds to the Looper of the thread that built it,
 * sendMessage carries the result back to that thread. A successful parse posts code 407 with the
 * entity; any exception during the request or parsing posts 409, and the listener then receives
 * null.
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
import com.veldarel.hjy.entitiy.AriticleSpecialEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

public class GetAriticleSpecialEntityListPresenter extends Handler {
    private IGetAriticleSpecialEntityData iGetAriticleSpecialEntityData;
    /**
     * Message codes shared by sendMessage and dispatchMessage. They only need to differ from each
     * other, because each presenter handles its own messages.
     */
    public static final int OrderEntity_DATA_CODE=407;
    public static final int OrderEntity_DATA_FAIL=409;
    String tag="GetAriticleSpecialEntityListPresenter";

    public GetAriticleSpecialEntityListPresenter(IGetAriticleSpecialEntityData iGetAriticleSpecialEntityData) {
        this.iGetAriticleSpecialEntityData = iGetAriticleSpecialEntityData;
    }
    public HttpRunnable getHttpRunnable(Context  context,AriticleSpecialEntity model){
        return new HttpRunnable(context,model);
    }
    public interface IGetAriticleSpecialEntityData{
        void getAriticleSpecialEntityDataCallBack(AriticleSpecialEntity ariticleSpecialEntity);
    }

    /**
     * f.get() blocks until the response arrives, so a direct call holds the current thread for the
     * whole request. HttpRunnable lets this work run on a separate thread instead.
     */
    public void iGetAriticleSpecialEntityData(Context context, final AriticleSpecialEntity model) {
        String url= ResourceUtils.getResourceString(context, R.string.get_ariticle_special);
        HashMap<String,String> headerMap=new HashMap<>();
        headerMap.put("Authorization", "Token "+ SessionBuilder.getToken());
        JsonObject jsonBody=new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("id",model.id);
        Log.e(tag,"------文章专题传参-------"+jsonBody);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> f= HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message m= new Message();
        try {
            String s=f.get().getResult();
            Log.e(tag,"------文章专题返参-------"+s);
            EasyLog.e(s);
            JSONObject j=new JSONObject(s);
            // If "data" is missing, optString returns an empty string instead of throwing, so that
            // reply still takes the success path with whatever Gson produces.
            String data=j.optString("data");
            AriticleSpecialEntity ariticleSpecialEntity=
                    AppGsonBuilder.getGsonBuilder().create().fromJson(data,AriticleSpecialEntity.class);
            Log.e(tag,"------文章专题返参model---"+ariticleSpecialEntity);
            m.what = OrderEntity_DATA_CODE;
            m.obj = ariticleSpecialEntity;
            sendMessage(m);
        }catch (Exception e){
            m.what = OrderEntity_DATA_FAIL;
            sendMessage(m);
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            PrintStream ps=new PrintStream(baos);
            e.printStackTrace(ps);
            String error=new String(baos.toByteArray());
            Log.e(tag,"参数异常"+(e instanceof IllegalArgumentException)+"详情:"+error);
        }
    }
    @Override
    public void dispatchMessage(Message msg) {
        // Exceptions thrown by the listener are caught and logged here, and the message still reaches
        // super.dispatchMessage afterwards.
        try {
            // Messages with any other code skip both branches and go straight to
            // super.dispatchMessage.
            if (msg.what == OrderEntity_DATA_CODE) {
                AriticleSpecialEntity ariticleSpecialEntity = (AriticleSpecialEntity) msg.obj;
                iGetAriticleSpecialEntityData.getAriticleSpecialEntityDataCallBack(ariticleSpecialEntity);
            }else if(msg.what==OrderEntity_DATA_FAIL){
                iGetAriticleSpecialEntityData.getAriticleSpecialEntityDataCallBack(null);
            }

        } catch (Exception e) {
            EasyLog.e("getAriticleSpecialEntityDataCallBack failed: " + e);
        }
        super.dispatchMessage(msg);
    }

    /**
     * HttpRunnable is an inner class, so it keeps a reference to this presenter and reports
     * through its handler. It stores the context and model it was created with.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public AriticleSpecialEntity model;
        public HttpRunnable(Context context,AriticleSpecialEntity model){
            this.context=context;
            this.model=model;
        }
        @Override
        public void run() {
            iGetAriticleSpecialEntityData(context,model);
        }
    }
}
