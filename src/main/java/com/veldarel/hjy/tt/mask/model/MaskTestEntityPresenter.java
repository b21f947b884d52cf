/*
 * Fetches one MaskTestEntity over HTTP and hands it to a listener through Android's message queue.
 * A caller gets an HttpRunnable from getHttpRunnable and runs it off the main thread, because the
 * request blocks on future.get(). The runnable posts the action with the session token, parses the
 * "data" object and sends a success or failure message to this Handler. dispatchMessage then runs
 * on the Looper thread this Handler was created on and passes the entity to the listener in both
 * cases.
 */
package com.veldarel.hjy.tt.mask.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class MaskTestEntityPresenter extends Handler {

    /**
     * dispatchMessage checks these two codes; both lead to the same callback.
     */
    public static final int MaskTestEntity_DATA_CODE = 407;

    public static final int MaskTestEntity_DATA_FAIL = 409;

    private IMaskTestEntityData iMaskTestEntityData;

    public HttpRunnable getHttpRunnable(Context context, MaskTestEntity model) {
        return new HttpRunnable(context, model);
    }

    public MaskTestEntityPresenter(IMaskTestEntityData iMaskTestEntityData) {
        this.iMaskTestEntityData = iMaskTestEntityData;
    }

    public void iMaskTestEntityData(Context context, MaskTestEntity model) {
        Message message = new Message();
        try {
            String url = ResourceUtils.getResourceString(context, R.string.train_course_url);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

            JsonObject jsonBody = new JsonObject();
            // The body carries only the action; no other field of model is sent.
            jsonBody.addProperty("action", model.getAction());

            EasyLog.e(jsonBody.toString());
            Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
            String resultString = future.get().getResult();
            EasyLog.e(resultString);

            JSONObject resultJson = new JSONObject(resultString);
            // optJSONObject returns null when "data" is missing or is not an object, so the
            // toString below throws and the catch sends the failure message.
            JSONObject objectResult = resultJson.optJSONObject("data");

            MaskTestEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.toString(), MaskTestEntity.class);

            message.what = MaskTestEntity_DATA_CODE;
            message.obj = entity;

            sendMessage(message);
        } catch (Exception e) {
            message.what = MaskTestEntity_DATA_FAIL;
            // After any failure (network, JSON or Gson), the listener gets a new entity with no
            // fields set rather than null, so a null check cannot detect failure.
            message.obj = new MaskTestEntity();
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Exceptions thrown by the listener are logged instead of leaving the message loop, and
        // super.dispatchMessage still runs afterwards.
        try {
            if (msg.what == MaskTestEntity_DATA_CODE) {
                iMaskTestEntityData.maskTestEntityEntity((MaskTestEntity) msg.obj);
            } else if (msg.what == MaskTestEntity_DATA_FAIL) {// 失败
                iMaskTestEntityData.maskTestEntityEntity((MaskTestEntity) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("maskTestEntityEntity failed: " + e);
        }
        super.dispatchMessage(msg);
    }

    public interface IMaskTestEntityData {
        void maskTestEntityEntity(MaskTestEntity model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public MaskTestEntity model;

        public HttpRunnable(Context context, MaskTestEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            // 执行网络请求
            iMaskTestEntityData(context, model);
        }
    }
}
