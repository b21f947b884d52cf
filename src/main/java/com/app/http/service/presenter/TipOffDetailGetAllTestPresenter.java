/*
 * Sends a tip-off request built from the model's action and id with the session token, and
 * delivers a GetProHrefDataEntity holding the reply's code and message to the view.
 * tipOffDetailGetAllTest blocks on the HTTP future, so it is meant to run on a worker thread
 * through HttpRunnable. It hands its result to the UI side by sending a Message to this Handler.
 * dispatchMessage then runs on the Handler's looper thread, casts the message object and calls the
 * view callback. A message is sent on both the success path and the failure path.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.GetProHrefDataEntity;
import com.veldarel.hjy.entitiy.TipOffDetailEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

public class TipOffDetailGetAllTestPresenter extends Handler
{
    String   TAG          = "TipOffDetailGetAllTestPresenter";

    
    private ITipOffDetailGetAllTest iTipOffDetailGetAllTest;

    public TipOffDetailGetAllTestPresenter(ITipOffDetailGetAllTest iTipOffDetailGetAllTest)
    {
        this.iTipOffDetailGetAllTest = iTipOffDetailGetAllTest;
    }

    /**
     * The runnable keeps the context and model and calls tipOffDetailGetAllTest when run, so the
     * blocking request can be started on any thread.
     */
    public HttpRunnable getHttpRunnable(Context context, TipOffDetailEntity model)
    {
        return new HttpRunnable(context, model);
    }

    public void tipOffDetailGetAllTest(Context context, TipOffDetailEntity model)
    {
        String url = ResourceUtils.getResourceString(context, R.string.tipoff_getalltest);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        // The token is read from SessionBuilder on each call, so the request uses whatever session
        // is current at that moment.
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("id", model.id);
        
        Log.e(TAG, "===========求众测参数  " + jsonBody.toString());
        // 发送请求带上参数
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        String resultString;
        Message msg = new Message();
        // The entity is created before the try so that the failure path can send it with neither
        // code nor message set.
        GetProHrefDataEntity entity = new GetProHrefDataEntity();
        try
        {
            // future.get() blocks the calling thread until the request finishes or fails.
            resultString = future.get().getResult();
            Log.e(TAG, "===========求众测返回：" + resultString);
            JSONObject result = new JSONObject(resultString);
            // optInt gives 0 and optString gives "" when a key is missing, so a reply without code
            // or message still produces an entity.
            entity.setCode(result.optInt("code"));
            entity.setMessage(result.optString("message"));

            Log.e(TAG, "===========求众测返回model：" + entity);

            msg.obj = entity;
            // The message is queued to this Handler, so dispatchMessage delivers the entity on the
            // Handler's looper thread instead of the worker thread.
            sendMessage(msg);
        }
        catch (Exception e)
        {
            // The stack trace is printed into a byte buffer so the whole trace can go into one log
            // line, together with a flag showing whether the exception was an
            // IllegalArgumentException.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(TAG, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);

            msg.obj = entity;
            sendMessage(msg);
        }
    }

    public class HttpRunnable implements Runnable
    {
        private final TipOffDetailEntity model;
        public Context        context;

        public HttpRunnable(Context context, TipOffDetailEntity model)
        {
            this.context = context;
            this.model = model;
        }

        public void run()
        {
            tipOffDetailGetAllTest(context, model);
        }
    }

    public interface ITipOffDetailGetAllTest
    {
        public void tipOffDetailGetAllTestCallBack(BaseEntity resultEntity);
    }

    /**
     * Overriding dispatchMessage means the view callback runs for every message this Handler
     * receives, whatever its what value, before the default handling.
     */
    @Override
    public void dispatchMessage(Message msg)
    {
        
        try
        {
            // Any exception from the callback is caught and logged, including a ClassCastException when obj
            // is not a BaseEntity, so the message still reaches super.dispatchMessage.
            iTipOffDetailGetAllTest.tipOffDetailGetAllTestCallBack((BaseEntity) msg.obj);
        }
        catch (Exception e)
        {
            Log.e(TAG, "tipOffDetailGetAllTestCallBack failed", e);
        }
        super.dispatchMessage(msg);
    }
}
