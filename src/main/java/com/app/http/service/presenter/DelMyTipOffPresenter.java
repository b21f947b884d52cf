/*
 * Posts a tip-off entity's action and id to the tip-off list endpoint and hands the Gson-parsed
 * reply to an IDelMyTipOff listener on the handler's thread. A caller runs the HttpRunnable from
 * getHttpRunnable, and its run calls iDelMyTipOff. That method blocks on the request and sends
 * what 407 on success or 409 on failure. dispatchMessage then passes the result to the listener
 * and lets super handle the message afterwards.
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
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.TipOffEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

public class DelMyTipOffPresenter extends Handler
{
    String tag = "DelMyTipOffPresenter";

    /**
     * These codes carry meaning only inside this handler's dispatchMessage, so sharing values with
     * other presenters does not clash.
     */
    public static final int OrderEntity_DATA_CODE=407;
    public static final int OrderEntity_DATA_FAIL=409;
    private IDelMyTipOff iDelMyTipOff;

    public DelMyTipOffPresenter(IDelMyTipOff get)
    {
        this.iDelMyTipOff=get;
    }

    public HttpRunnable getHttpRunnable (Context context,TipOffEntity model)
    {
        return new HttpRunnable(context,model);
    }
    public class HttpRunnable implements  Runnable
    {
        public Context context;
        public TipOffEntity model;
        public HttpRunnable(Context context,TipOffEntity model)
        {
            this.context = context;
            this.model=model;
        }
        @Override
        public void run()
        {
            iDelMyTipOff(context,model);
        }
    }

    /**
     * The URL, token header and request are built before the try, so an exception there propagates
     * out of run instead of producing a 409 message. The blocking get means this belongs on a
     * worker thread.
     */
    public void iDelMyTipOff(Context context,TipOffEntity model)
    {
        String url= ResourceUtils.getResourceString(context, R.string.get_tipoff_list);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization","Token "+ SessionBuilder.getToken());


        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("id",model.id);
        Log.e(tag, "------删除爆料传参-------" + jsonBody);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future= HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message message=new Message();
        // Declared outside the try so the failure path can send it. It is still null there unless
        // parsing completed before the exception.
        BaseEntity entity = null;
        try
        {
            String resultString=future.get().getResult();
            Log.e(tag, "------删除爆料返参-------" + resultString);
            // 尝试着解析返回值
            entity =  AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, BaseEntity.class);
            Log.e(tag, "------爆料详情返参model-------" + entity);
            message.what=OrderEntity_DATA_CODE;
            message.obj=entity;
            sendMessage(message);
        }
        catch (Exception e)
        {
            // The message goes out before the stack trace is logged, so delivery to the listener
            // does not depend on the logging below.
            message.what=OrderEntity_DATA_FAIL;
            message.obj= entity ;
            sendMessage(message);
            // 控制台打印异常详情
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
        }
    }
    @Override
    public void dispatchMessage(Message msg)
    {
        try
        {
            // Both codes reach the same callback. A message with any other what skips the listener
            // and only reaches super.dispatchMessage.
            if (msg.what==OrderEntity_DATA_CODE)
            {
                iDelMyTipOff.delMyTipOffCallBack((BaseEntity)msg.obj);
            }
            else if (msg.what==OrderEntity_DATA_FAIL)
            {
                iDelMyTipOff.delMyTipOffCallBack((BaseEntity)msg.obj);
            }
        } catch (Exception e){
            Log.e(tag, "delMyTipOffCallBack threw", e);
        }

        super.dispatchMessage(msg);
    }
    public interface IDelMyTipOff
    {
        void delMyTipOffCallBack(BaseEntity model);
    }
}
