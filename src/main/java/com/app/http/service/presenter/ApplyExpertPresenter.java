/*
 * Posts an expert-application form (type, name, job, location parts and mobile) and delivers the
 * server's reply to a callback on this Handler's Looper thread. HttpRunnable runs
 * iApplyExpertData, which blocks on the POST, maps the whole response body onto an
 * ApplyExpertEntity and posts it back. dispatchMessage then passes it to the callback. On failure
 * the callback receives null instead of an entity.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ApplyExpertEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class ApplyExpertPresenter extends Handler {

    public static final int ApplyExpert_DATA_CODE = 407;
    public static final int ApplyExpert_DATA_FAIL = 409;
    /**
     * Used only as the log tag in dispatchMessage.
     */
    String tag = "ApplyExpertPresenter";
    private IApplyExpertData iApplyExpertData;

    public interface IApplyExpertData {
        void applyExpertEntityCallBack(ApplyExpertEntity entity);
    }

    public ApplyExpertPresenter(IApplyExpertData iApplyExpertData) {
        this.iApplyExpertData = iApplyExpertData;
    }

    public HttpRunnable getHttpRunnable(Context context, ApplyExpertEntity entity) {
        return new HttpRunnable(context, entity);
    }

    // 申请大师
    public void iApplyExpertData(Context context, ApplyExpertEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.get_expert_type);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("type", model.getType());
        jsonBody.addProperty("username", model.getUsername());
        jsonBody.addProperty("job", model.getJob());
        jsonBody.addProperty("province", model.getProvince());
        jsonBody.addProperty("city", model.getCity());
        jsonBody.addProperty("area", model.getArea());
        jsonBody.addProperty("region", model.getRegion());
        jsonBody.addProperty("mobile", model.getMobile());
        EasyLog.e(jsonBody.toString());

        // future.get() below blocks until the server answers, so call this from a worker thread
        // such as HttpRunnable's.
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        // If the request or parsing fails, this is still null when the catch sends it, so the
        // callback must accept a null entity.
        ApplyExpertEntity objList = null;
        try {
            Response<String> response = future.get();
            String resultString = response.getResult();

            EasyLog.e(resultString);

            // The entire response, not a data sub-object, is mapped onto ApplyExpertEntity, so
            // that class's fields must match the response's top-level keys.
            objList = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, ApplyExpertEntity.class);

            message.what = ApplyExpert_DATA_CODE;
            message.obj = objList;
            sendMessage(message);

        } catch (Exception e) {
            message.what = ApplyExpert_DATA_FAIL;
            message.obj = objList;
            sendMessage(message);
        }

    }

    /**
     * Non-static, so run() calls the enclosing presenter's blocking load method with the stored
     * context and model.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public ApplyExpertEntity model;

        public HttpRunnable(Context context, ApplyExpertEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iApplyExpertData(context, model);
        }
    }

    /**
     * Runs on the Looper thread; both codes reach the same callback, and exceptions from the cast
     * or the callback are logged under tag.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            // UI界面的更新等相关操作
            if (msg.what == ApplyExpert_DATA_CODE) {
                iApplyExpertData.applyExpertEntityCallBack((ApplyExpertEntity) msg.obj);
            } else if (msg.what == ApplyExpert_DATA_FAIL) {
                iApplyExpertData.applyExpertEntityCallBack((ApplyExpertEntity) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e(tag, "applyExpertEntityCallBack failed: " + e);
        } super.dispatchMessage(msg);
    }

}
