/*
 * Posts an address entity's action and id to the endpoint named by the get_expert_type resource
 * and returns the Gson-parsed reply to an IDeleteAddress listener on the handler's thread.
 * getHttpRunnable wraps a SlippingAddressEntity in an HttpRunnable whose run calls deleteLike.
 * deleteLike blocks on the request and sends what 408 on success or 512 on failure.
 * dispatchMessage forwards both codes to deleteAddressCallBack, catches anything it throws and
 * then calls super.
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
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class DeleteAddressPresenter extends Handler
{
    String tag="DeleteAddressPresenter";
    /**
     * These values only steer this handler's dispatchMessage. A message with any other what
     * bypasses the listener.
     */
    public static final int DELETE_LIKE_DATA_CODE=408;
    public static final int DELETE_LIKE_DATA_FAIL=512;
    private IDeleteAddress iDeleteAddress;

    public DeleteAddressPresenter(IDeleteAddress iDeleteAddress)
    {
        this.iDeleteAddress=iDeleteAddress;
    }

    public interface IDeleteAddress
    {
        void deleteAddressCallBack(BaseEntity model);
    }
    public HttpRunnable getHttpRunnable(Context context,SlippingAddressEntity model)
    {
        return new HttpRunnable(context,model);
    }

    public class HttpRunnable implements  Runnable
    {
        public Context context;
        public SlippingAddressEntity model;
        Long id;
        public HttpRunnable(Context context, SlippingAddressEntity model)
        {
            this.context = context;
            this.model=model;
        }
        @Override
        public void run()
        {
            deleteLike(context,model);
        }
    }

    /**
     * Runs the blocking future.get() on the calling thread, so it belongs on a worker thread.
     * Building the request sits outside the try, so failures there escape run without a 512
     * message.
     */
    public void deleteLike(Context context, SlippingAddressEntity model)
    {
        String url= ResourceUtils.getResourceString(context, R.string.get_expert_type);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization","Token "+ SessionBuilder.getToken());


        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("id", model.getId());
        EasyLog.e(jsonBody.toString());
        Log.e(tag, "------删除我的订阅传参------" + jsonBody);
        Future<Response<String>> future= HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message message=new Message();
        // Stays null on the failure path unless Gson finished before the exception, so the
        // listener must accept a null entity alongside 512.
        BaseEntity entity = null;
        try
        {
            String resultString=future.get().getResult();
            Log.e(tag, "----------删除我的订阅返参返回--" + resultString);
            EasyLog.e(resultString);
            // Maps the entire reply to BaseEntity with the app's Gson configuration. A syntax
            // error lands in the catch and becomes a 512 message.
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, BaseEntity.class);
            Log.e(tag, "----------删除我的订阅返参model--" + entity);
            message.what=DELETE_LIKE_DATA_CODE;
            message.obj=entity;
            sendMessage(message);
        }
        catch (Exception e)
        {
            Log.e(tag, "deleteLike request failed", e);
            message.what=DELETE_LIKE_DATA_FAIL;
            message.obj= entity;
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        try
        {
            if (msg.what==DELETE_LIKE_DATA_CODE)
            {
                iDeleteAddress.deleteAddressCallBack((BaseEntity)msg.obj);
            }else if (msg.what==DELETE_LIKE_DATA_FAIL)
            {
                iDeleteAddress.deleteAddressCallBack((BaseEntity)msg.obj);
            }
        } catch (Exception e){
            Log.e(tag, "deleteAddressCallBack failed", e);
        }

        super.dispatchMessage(msg);
    }
}
