/*
 * Posts an effect-test result request (action and id) with the session token and delivers the
 * parsed entity to a listener through this Handler. A caller builds an HttpRunnable and runs it
 * off the thread that owns this Handler, because the request blocks until the response arrives.
 * iEffectTestResultData then sends a message, and dispatchMessage handles it on the Handler's
 * thread. Success and failure reach the same callback: success carries the entity parsed from the
 * response's data field, and failure carries a freshly constructed empty entity.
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
import com.veldarel.hjy.entitiy.EffectTestResultDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class EffectTestResultDataPresenter extends Handler {

    /**
     * Message codes for success and failure; only dispatchMessage reads them, so they only need to
     * differ from each other.
     */
    public static final int EffectTestResultData_DATA_CODE = 407;
    public static final int EffectTestResultData_DATA_FAIL = 409;
    private IEffectTestResultData iEffectTestResultData;
    String tag=EffectTestResultDataPresenter.class.getSimpleName();
    /**
     * The no-argument Handler constructor binds this presenter to the Looper of the thread that
     * creates it, so that thread must have one, and callbacks run there.
     */
    public EffectTestResultDataPresenter(IEffectTestResultData iEffectTestResultData) {

        this.iEffectTestResultData = iEffectTestResultData;

    }

    public Runnable getHttpRunnable(Context context) {

        return null;
    }

    public HttpRunnable getHttpRunnable(Context context, EffectTestResultDataEntity model) {

        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {

        public Context context;

        public EffectTestResultDataEntity model;

        public HttpRunnable(Context context, EffectTestResultDataEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {

            iEffectTestResultData(context, model);

        }
    }

    public void iEffectTestResultData(Context context, EffectTestResultDataEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_effect_history);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("id", model.id);
        Log.e(tag,"获得功效测试结果传参＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝"+jsonBody.toString());
        // get() below blocks until the request completes, which is why this method is run through
        // HttpRunnable rather than on the Handler's thread.
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url,
                headerMap, jsonBody);
        Message message = new Message();
        // Created before the try so the failure branch has a non-null entity to send; it stays
        // empty unless parsing succeeds.
        EffectTestResultDataEntity entity=new EffectTestResultDataEntity();
        try {
            String resultString = future.get().getResult();
            Log.e(tag,"获得功效测试结果返回＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝"+resultString);
            JSONObject obj=new JSONObject(resultString);
            // optString yields an empty string when data is absent instead of throwing, and the
            // entity is built only from that inner value, not the whole body.
            String data=obj.optString("data");
            entity=AppGsonBuilder.getGsonBuilder().create().fromJson(data,
                    EffectTestResultDataEntity.class);
           Log.e(tag,"获得功效测试结果返回model＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝"+entity);
            message.what = EffectTestResultData_DATA_CODE;
            message.obj=entity;
            sendMessage(message);
        } catch (Exception e) {
            Log.e(tag,"获得功效测试结果返回异常＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝"+e.toString());
            message.what = EffectTestResultData_DATA_FAIL;
            message.obj=entity;
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == EffectTestResultData_DATA_CODE) {
                iEffectTestResultData.effectTestResultDataEntityCallBack((EffectTestResultDataEntity) msg.obj);
            } else if (msg.what == EffectTestResultData_DATA_FAIL) {
                iEffectTestResultData.effectTestResultDataEntityCallBack((EffectTestResultDataEntity) msg.obj);
            }
        } catch (Exception e) {
            Log.e(tag,"--------------功效测试结果异常---------"+e.toString());
        }
        super.dispatchMessage(msg);
    }


    public interface IEffectTestResultData {
        public void effectTestResultDataEntityCallBack(EffectTestResultDataEntity entity);
    }
}
