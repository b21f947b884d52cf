/*
 * Fetches guide page data and delivers it through this Handler to an IGuidePageData listener.
 * getHttpRunnable wraps a context and a model in an HttpRunnable whose run calls iGuidePageData.
 * That method posts the model's action, blocks on the reply, parses the data field into a
 * GuidePageEntity, and sends a Message to this Handler. dispatchMessage then calls the listener on
 * the Handler's Looper thread, whether the request succeeded or failed.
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
import com.veldarel.hjy.entitiy.GuidePageEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class GuidePagePresenter extends Handler {

    /**
     * The two what codes only need to differ from each other inside this Handler; under both codes
     * the listener receives the same kind of object.
     */
    public final static int GuidePage_DATA_CODE = 407;
    public final static int GuidePage_DATA_FAIL = 409;
    String tag = "GuidePagePresenter";
    private IGuidePageData iGuidePageData;

    public GuidePagePresenter(IGuidePageData iGuidePageData) {
        this.iGuidePageData = iGuidePageData;
    }

    public HttpRunnable getHttpRunnable(Context context, GuidePageEntity model) {
        return new HttpRunnable(context, model);
    }

    /**
     * Running this on a worker thread keeps the blocking future.get() off the Looper thread that
     * dispatchMessage uses.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public GuidePageEntity model;

        public HttpRunnable(Context context, GuidePageEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iGuidePageData(context, model);
        }
    }

    /**
     * 获取引导页数据
     *
     * @param context
     */
    public void iGuidePageData(Context context, GuidePageEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_expert_type);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        // The session token is read on every call, so a token that changes after construction is
        // still picked up.
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        EasyLog.e(jsonBody.toString());
        EasyLog.json("------引导页传参-------", "" + jsonBody);
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        // Declared outside the try so the failure message can carry it as well; it stays null
        // unless Gson finished.
        GuidePageEntity pageentity = null;
        try {
            String resultString = future.get().getResult();
            EasyLog.json(tag, resultString);
            EasyLog.e(resultString);
            JSONObject jsonobj = new JSONObject(resultString);
            // optString returns a nested object's JSON text, which Gson then reads. A missing data
            // gives an empty string, which skips Gson and sends the success code with a null
            // entity.
            String data = jsonobj.optString("data");
            if (data != null && !data.equals("")) {
                Gson model_gson = AppGsonBuilder.getGsonBuilder().create();
                pageentity = model_gson.fromJson(data, GuidePageEntity.class);
            }
            message.what = GuidePage_DATA_CODE;
            message.obj = pageentity;
            sendMessage(message);
        } catch (Exception e) {
            Log.e(tag, "------异常了-------" + e.toString());
            // Any exception, including one from the network, sends the fail code; obj is normally
            // null here.
            message.what = GuidePage_DATA_FAIL;
            message.obj = pageentity;
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == GuidePage_DATA_CODE) {
                // Both branches call the same listener method, so the listener must accept a null
                // entity and cannot tell failure from success by the argument alone.
                iGuidePageData.guidePageEntity((GuidePageEntity) msg.obj);
            } else if (msg.what == GuidePage_DATA_FAIL) {
                iGuidePageData.guidePageEntity((GuidePageEntity) msg.obj);
            }
        } catch (Exception e) {
            // Exceptions thrown by the listener are logged here, so they do not escape into the
            // Looper.
            EasyLog.e("guidePageEntity failed: " + e);
        }
        // Calling super keeps Handler's usual dispatch to the message callback or handleMessage.
        super.dispatchMessage(msg);
    }

    public interface IGuidePageData {
        void guidePageEntity(GuidePageEntity entity);
    }

}
