/*
 * Uploads a written experience entry and delivers the server's reply to
 * IWriteExperienceUploadModelData through an Android Handler. HttpRunnable wraps the blocking
 * request method. That method posts the entry's action, fid, title, image and record, then maps
 * the reply onto a WriteExperienceUploadModel. It adds text and money from the reply's "data"
 * object and fid from the request, and sends the result as a Message. dispatchMessage then calls
 * the listener on the Looper thread the presenter was created on; the listener gets an empty model
 * when anything failed.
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
import com.veldarel.hjy.entitiy.WriteExperienceUploadModel;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @explain 上传经验
 */
public class WriteExperienceUploadModelPresenter extends Handler{

    public interface IWriteExperienceUploadModelData{
        void writeExperienceUploadModelEntity(WriteExperienceUploadModel entity);
    }

    /**
     * Message.what codes that dispatchMessage reads back to tell a completed upload from a failed
     * one.
     */
    public static final int WriteExperienceUploadModel_DATA_CODE = 407;

    public static final int WriteExperienceUploadModel_DATA_FAIL = 409;

    private IWriteExperienceUploadModelData iWriteExperienceUploadModelData;

    public class HttpRunnable implements Runnable {
        public Context        context;
        public WriteExperienceUploadModel model;
        public HttpRunnable(Context context, WriteExperienceUploadModel model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            // The whole blocking upload runs on the thread executing this Runnable; only the
            // listener call moves to the Handler's thread.
            iWriteExperienceUploadModelData(context, model);
        }
    }

    public HttpRunnable getHttpRunnable(Context context, WriteExperienceUploadModel model){
        return new HttpRunnable(context, model);
    }

    public WriteExperienceUploadModelPresenter(IWriteExperienceUploadModelData iWriteExperienceUploadModelData){
        this.iWriteExperienceUploadModelData = iWriteExperienceUploadModelData;
    }

    public void iWriteExperienceUploadModelData(Context context, WriteExperienceUploadModel model) {

        String url = ResourceUtils.getResourceString(context, R.string.get_effect_history);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();

        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("fid", model.fid);
        jsonBody.addProperty("title", model.title);
        jsonBody.addProperty("post_img", model.post_img);
        // record is sent as its toString() text, not as nested JSON. A null record throws here,
        // before the request and outside the try, so the exception reaches the caller.
        jsonBody.addProperty("record", model.record.toString());

        EasyLog.e("upload experience parameters =========" + jsonBody.toString());

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();

        try {
            String resultString = future.get().getResult();

            EasyLog.e(resultString);
            WriteExperienceUploadModel entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, WriteExperienceUploadModel.class);
            // If "data" is missing, optJSONObject returns null and the next line throws, which
            // sends the failure message. A null Gson result fails the same way at entity.text.
            JSONObject data = new JSONObject(resultString).optJSONObject("data");

            entity.text = data.optString("text");
            entity.money = data.optString("money");
            // fid is taken from the request model, so a successful result always carries the id it
            // was sent with.
            entity.fid = model.fid;
            message.what = WriteExperienceUploadModel_DATA_CODE;
            message.obj = entity;
            sendMessage(message);

        } catch (Exception e) {

            message.what = WriteExperienceUploadModel_DATA_FAIL;
            // The failure path sends a new, empty model, so the listener gets the same callback
            // with no fid, text or money set.
            message.obj = new WriteExperienceUploadModel();
            sendMessage(message);

        }
    }

    /**
     * Both codes go to the same callback. Exceptions from the cast or the listener are logged and
     * swallowed. super.dispatchMessage then still routes the message to its callback or
     * handleMessage.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == WriteExperienceUploadModel_DATA_CODE) {
                iWriteExperienceUploadModelData.writeExperienceUploadModelEntity((WriteExperienceUploadModel) msg.obj);

            }  else if (msg.what == WriteExperienceUploadModel_DATA_FAIL) {
                iWriteExperienceUploadModelData.writeExperienceUploadModelEntity((WriteExperienceUploadModel) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("upload experience result handling failed =========" + e.toString());
        }

        super.dispatchMessage(msg);
    }

}
