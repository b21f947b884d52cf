/*
 * Sends a page URL with an action to the tip-off endpoint and turns the reply's data object into a
 * GetProHrefDataEntity, copying the top-level code and message onto it. The request runs on a
 * worker thread through HttpRunnable because it waits on the response future. The result is posted
 * to this Handler, and dispatchMessage passes it to the callback on the Handler's looper thread.
 * Every message keeps the default what of 0, so success and failure are told apart only by the
 * entity's contents.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.GetProHrefDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

public class GetTipOffProHrefDataPresenter extends Handler {
    String TAG = GetTipOffProHrefDataPresenter.class.getSimpleName();
    private IGetTipOffProHrefData iGetTipOffProHrefData;

    public GetTipOffProHrefDataPresenter(IGetTipOffProHrefData iGetTipOffProHrefData) {
        this.iGetTipOffProHrefData = iGetTipOffProHrefData;
    }


    public HttpRunnable getHttpRunnable(Context context, GetProHrefDataEntity model) {
        return new HttpRunnable(context, model);
    }

    public void getTipOffProHrefData(Context context, GetProHrefDataEntity model) {
        // Uses the same URL resource as the tip-off list query; the action in the body selects the
        // operation.
        String url = ResourceUtils.getResourceString(context, R.string.get_tipoff_list);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("url", model.url);
        Log.e(TAG ,"===========抓取信息参数  " + jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        // Created up front so the catch block has something to send. If the request or the JSON
        // parse fails before data is read, the callback gets this empty entity, or one holding
        // only code and message.
        GetProHrefDataEntity entity = new GetProHrefDataEntity();
        try {
            String resultString = future.get().getResult();
            Log.e(TAG ,"===========抓取信息返回：" + resultString);
            JSONObject object = new JSONObject(resultString);
            // These are set here so the entity keeps code and message if the Gson step throws.
            // They are set again below because fromJson replaces the object.
            entity.setCode(object.optInt("code"));
            entity.setMessage(object.optString("message"));

            // When data is missing, optString returns an empty string, for which Gson returns
            // null. The setCode call below then throws, and the catch sends null.
            String data = object.optString("data");
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data,GetProHrefDataEntity.class);
            entity.setCode(object.optInt("code"));
            entity.setMessage(object.optString("message"));
            Log.e(TAG ,"===========抓取信息返回model：" + entity);
            message.obj = entity;
            sendMessage(message);
        } catch (Exception e) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(TAG, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
            message.obj = entity;
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            iGetTipOffProHrefData.getTipOffProHrefDataCallBack((GetProHrefDataEntity) msg.obj);
        } catch (Exception ex) {
            Log.e(TAG, "getTipOffProHrefDataCallBack failed", ex);
        }
        super.dispatchMessage(msg);
    }


    /**
     * Holds the context and model for a worker thread, where run performs the blocking request.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        private final GetProHrefDataEntity model;

        public HttpRunnable(Context context, GetProHrefDataEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            getTipOffProHrefData(context, model);
        }
    }

    /**
     * Receives the parsed entity, a partly filled one, or null, depending on how far the request
     * got.
     */
    public interface IGetTipOffProHrefData {
        public void getTipOffProHrefDataCallBack(GetProHrefDataEntity entity);
    }
}
