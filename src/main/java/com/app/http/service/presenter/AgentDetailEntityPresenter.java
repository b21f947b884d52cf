/*
 * Requests a detail page for a given mid from the get_agent_detail endpoint and delivers it to
 * IAgentDetailEntityData. The blocking request sends action, mid and page. org.json extracts the
 * data object, and Gson maps it to AgentDetailEntity. The result is posted to this Handler with
 * what set to the success or failure code. dispatchMessage routes both codes to the same callback
 * on the Handler's thread. Exceptions from the callback, including its declared checked one, are
 * logged rather than propagated.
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
import com.veldarel.hjy.entitiy.AgentDetailEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class AgentDetailEntityPresenter extends Handler {
    public static final int AgentDetailEntity_DATA_CODE = 0x197;
    public static final int AgentDetailEntity_DATA_FAIL = 0x199;

    public interface IAgentDetailEntityData {
        /**
         * The declared UnsupportedEncodingException is caught and logged in dispatchMessage.
         */
        public void getAgentDetailEntityCallBack(AgentDetailEntity entity) throws UnsupportedEncodingException;
    }

    String tag = "AgentDetailEntityPresenter";

    private IAgentDetailEntityData iAgentDetailEntityData;

    public AgentDetailEntityPresenter(IAgentDetailEntityData iAgentDetailEntityData) {
        this.iAgentDetailEntityData = iAgentDetailEntityData;
    }

    public HttpRunnable getHttpRunnable(final Context context, final AgentDetailEntity model) {
        return new HttpRunnable(context, model);
    }

    /**
     * Blocks on future.get(), so it is meant to run through HttpRunnable rather than on the
     * Handler's looper thread.
     */
    public void iAgentDetailEntityData(final Context context, final AgentDetailEntity model) {
        //全路径
        String url = ResourceUtils.getResourceString(context, R.string.get_agent_detail);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("mid", model.getMid());
        // page is passed through from the model; this method keeps no paging state of its own.
        jsonBody.addProperty("page", model.getPage());
        Log.e(tag,"获得用户关注详情传参-------------"+jsonBody);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message message = new Message();
        // Created before the try, so the failure message carries a non-null entity. It stays this
        // empty instance unless parsing already replaced it.
        AgentDetailEntity entity = new AgentDetailEntity();
        try{
            String resultString = future.get().getResult();
            Log.e(tag,"获得用户关注详情返回-------------"+resultString);
            JSONObject object = new JSONObject(resultString);
            // optJSONObject returns null when data is missing or not an object. The following
            // toString then throws, and the failure branch sends the still-empty entity.
            JSONObject objectData = object.optJSONObject("data");
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectData.toString(), AgentDetailEntity.class);
            Log.e(tag, "获得用户关注详情返回model-------------" + entity);
            message.what = AgentDetailEntity_DATA_CODE;
            message.obj = entity;
            sendMessage(message);
        } catch (Exception e) {
            // The failure code lets the callback's caller distinguish outcomes only through
            // msg.what; the callback itself receives just the entity.
            message.what = AgentDetailEntity_DATA_FAIL;
            message.obj = entity;
            sendMessage(message);
        }

    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public AgentDetailEntity model;
        public HttpRunnable(Context context, AgentDetailEntity model) {
            this.context = context;
            this.model = model;
        }
        public void run() {
            iAgentDetailEntityData(context,model);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Both known codes reach the same callback. A message with any other what skips the
            // callback and goes straight to super.dispatchMessage.
            if (msg.what == AgentDetailEntity_DATA_CODE){
                iAgentDetailEntityData.getAgentDetailEntityCallBack((AgentDetailEntity) msg.obj);
            }else if(msg.what == AgentDetailEntity_DATA_FAIL){
                iAgentDetailEntityData.getAgentDetailEntityCallBack((AgentDetailEntity) msg.obj);
            }
        } catch (Exception e) {
            Log.e(tag, "获得用户关注详情回调异常", e);
        }
        super.dispatchMessage(msg);
    }
}
