/*
 * Posts one training step to the training-course endpoint: action, tid, did, vid, day_number,
 * is_lastvideo and is_lastday. The whole reply is parsed as a BaseEntity.
 * iSkinTrainWithBeginAndEndData waits on the response, and HttpRunnable wraps that call so it can
 * run on another thread. sendMessage returns the outcome to this Handler's Looper thread, where
 * dispatchMessage hands the object to the ISkinTrainWithBeginAndEnd callback for either what code.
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
import com.veldarel.hjy.entitiy.SkinTrainInfoData;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

/**
 * 皮肤训练
 */
public class SkinTrainWithBeginAndEndPresenter extends Handler {
    public static final int SkinTrainInfoData_DATA_CODE = 0x197;
    public static final int SkinTrainInfoData_DATA_FAIL = 0x199;
    private ISkinTrainWithBeginAndEnd iSkinTrainWithBeginAndEnd;

    public SkinTrainWithBeginAndEndPresenter(ISkinTrainWithBeginAndEnd iSkinTrainWithBeginAndEnd) {
        this.iSkinTrainWithBeginAndEnd = iSkinTrainWithBeginAndEnd;
    }

    public HttpRunnable getHttpRunnable(Context context, SkinTrainInfoData model) {
        return new HttpRunnable(context, model);
    }

    /**
     * Blocks on future.get(). An exception from the request, from getResult or from Gson parsing
     * ends in the failure branch.
     */
    public void iSkinTrainWithBeginAndEndData(Context context, SkinTrainInfoData model) {

        String url = ResourceUtils.getResourceString(context, R.string.train_course_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", model.getAction_());
        jsonObject.addProperty("tid", model.getTid());
        jsonObject.addProperty("did", model.getDid());
        jsonObject.addProperty("vid", model.getVid());
        jsonObject.addProperty("day_number", model.getDay_number());
        jsonObject.addProperty("is_lastvideo", model.getIs_lastvideo());
        jsonObject.addProperty("is_lastday", model.getIs_lastday());

        // 公用调试log
        EasyLog.e(jsonObject.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        Message msg = new Message();
        try {
            String result = future.get().getResult();
            EasyLog.e(result);
            // The full response body is mapped onto BaseEntity, not a nested field of it.
            BaseEntity baseEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(result, BaseEntity.class);
            msg.what = SkinTrainInfoData_DATA_CODE;
            msg.obj = baseEntity;
            sendMessage(msg);
        } catch (Exception e2) {
            msg.what = SkinTrainInfoData_DATA_FAIL;
            // Failure posts a SkinTrainInfoData, which dispatchMessage casts to BaseEntity. If
            // that cast fails, the catch there logs it and the callback is not called.
            msg.obj = new SkinTrainInfoData();
            sendMessage(msg);
        }

    }

    /**
     * Stores the arguments so the blocking call can be passed around as a Runnable. The result
     * comes back through this Handler.
     */
    public class HttpRunnable implements Runnable {

        public Context context;
        public SkinTrainInfoData model;

        public HttpRunnable(Context context, SkinTrainInfoData model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iSkinTrainWithBeginAndEndData(context, model);

        }

    }

    /**
     * Success and failure share one callback. Any exception is logged before the base Handler
     * runs.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == SkinTrainInfoData_DATA_CODE) {
                BaseEntity baseEntity = (BaseEntity) msg.obj;
                iSkinTrainWithBeginAndEnd.skinTrainWithBeginAndEnd(baseEntity);

            } else if (msg.what == SkinTrainInfoData_DATA_FAIL) {
                BaseEntity baseEntity = (BaseEntity) msg.obj;
                iSkinTrainWithBeginAndEnd.skinTrainWithBeginAndEnd(baseEntity);
            }
        } catch (Exception e1) {
            EasyLog.e(Log.getStackTraceString(e1));
        }
        // Passes the message on so the base handling still runs after the callback or after a
        // logged exception.
        super.dispatchMessage(msg);
    }

    public interface ISkinTrainWithBeginAndEnd {
        public void skinTrainWithBeginAndEnd(BaseEntity baseEntity);
    }

}
