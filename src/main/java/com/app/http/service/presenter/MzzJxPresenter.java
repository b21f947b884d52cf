/*
 * Fetches one diary-content record by id from the server and hands the parsed MzzJxList to an
 * IMzzJxData callback on the handler's thread. getHttpRunnable packs the context and model so the
 * blocking request in iMzzJxData can run on whatever thread executes the runnable. The result is
 * posted back with sendMessage and delivered through dispatchMessage. Success and failure reach
 * the same callback: success carries the parsed list, failure a new empty MzzJxList.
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
import com.veldarel.hjy.entitiy.MzzJx;
import com.veldarel.hjy.entitiy.MzzJxList;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

public class MzzJxPresenter extends Handler {

    String tag=MzzJxPresenter.class.getSimpleName();
    private IMzzJxData iMzzJxData;
    public static final int MzzJx_DATA_CODE = 407;
    public static final int MzzJx_DATA_FAIL = 409;


    public interface IMzzJxData {
        public void mzzJxEntity(MzzJxList entity);
    }
    /**
     * The no-argument Handler constructor binds this presenter to the Looper of the constructing
     * thread, so callbacks run on that thread, and construction on a thread without a Looper
     * throws.
     */
    public MzzJxPresenter(IMzzJxData iMzzJxData) {
        super();
        this.iMzzJxData = iMzzJxData;
    }

    public HttpRunnable getHttpRunnable(Context context, MzzJx model) {
        return new HttpRunnable(context, model);
    }
    public class HttpRunnable implements Runnable {
        public Context context;
        public MzzJx model;
        public HttpRunnable(Context context, MzzJx model) {
            this.context = context;
            this.model = model;
        }
        @Override
        public void run() {
            iMzzJxData(context,  model);
        }
    }

    /**
     * Posts action "index" and the model's id with a token Authorization header, then waits for
     * the reply and converts its "data" object with Gson.
     */
    public void iMzzJxData(Context context, MzzJx model){
        String url = ResourceUtils.getResourceString(context, R.string.content_diary);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action","index");
        jsonBody.addProperty("id",model.id);

        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        try {
            // future.get() blocks until the response arrives, so the thread running this method
            // stalls for the whole request.
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            JSONObject result = new JSONObject(resultString);
            // If the reply has no "data" object, optJSONObject returns null and the toString call
            // below throws, which routes to the failure message.
            JSONObject jsonObject_ = result.optJSONObject("data");

            MzzJxList entity = AppGsonBuilder.getGsonBuilder().create().fromJson(jsonObject_.toString(), MzzJxList.class);

            EasyLog.e("model-->" + entity);
            message.what = MzzJx_DATA_CODE;
            message.obj = entity;
            sendMessage(message);
        }catch (Exception e) {
            //将异常堆栈输出到日志
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
            message.what = MzzJx_DATA_FAIL;
            // The callback is given an empty list instead of null, so both outcomes hand it a
            // usable object.
            MzzJxList emptyList = new MzzJxList();
            message.obj = emptyList;
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // A message with any other what value skips the callback and only reaches
            // super.dispatchMessage.
            if (msg.what == MzzJx_DATA_CODE){//成功
                iMzzJxData.mzzJxEntity((MzzJxList) msg.obj);
            }else if (msg.what==MzzJx_DATA_FAIL){//失败
                iMzzJxData.mzzJxEntity((MzzJxList) msg.obj);
            }
        }catch (Exception e){
            EasyLog.e("mzzJxEntity failed: " + e);

        }
        super.dispatchMessage(msg);
    }

}
