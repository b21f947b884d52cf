/*
 * Loads one page of training-course videos of a given type and delivers them as SkinTrainEntity
 * objects to a listener on this Handler's Looper thread. HttpRunnable carries the context and the
 * query entity to a worker thread. The blocking request method there POSTs the query, parses the
 * "data" array and sends the result to this Handler as a Message. dispatchMessage unpacks that
 * message into the ISkinTrainEntityData callback. The listener set in the constructor is the only
 * state the two threads share.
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
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 肌肤检测 课程 视频排列 Presenter
 */
public class SkinTrainEntityVideoPlanPresenter extends Handler {

    /**
     * These codes only need to be distinct within this Handler. Other presenters that reuse the
     * same values have their own Handler instances, so the messages do not mix.
     */
    public static final int SkinTrainEntity_DATA_CODE = 0x197;    /* 获取 课程 视频排列 */
    public static final int SkinTrainEntity_DATA_FAIL = 0x199;    /* 获取 课程 视频排列 */

    private ISkinTrainEntityData iSkinTrainEntityData;

    /**
     * dispatchMessage calls the listener without a null check, so it should not be null.
     */
    public SkinTrainEntityVideoPlanPresenter(ISkinTrainEntityData iSkinTrainEntityData) {
        this.iSkinTrainEntityData = iSkinTrainEntityData;
    }


    public HttpRunnable getHttpRunnable(Context context, SkinTrainEntity skinTrainEntity) {
        return new HttpRunnable(context, skinTrainEntity);
    }


    /**
     * Wraps the arguments so the blocking request can be handed to a Thread or an executor. run()
     * only forwards them to the request method.
     */
    public class HttpRunnable implements Runnable {


        public SkinTrainEntity model;

        public Context context;

        public HttpRunnable(Context context, SkinTrainEntity skinTrainEntity) {
            this.context = context;
            this.model = skinTrainEntity;
        }

        @Override
        public void run() {
            iSkinTrainEntityData(context, model);
        }
    }

    /*
     * 课程 视频排列
     *
     */
    public void iSkinTrainEntityData(Context context, SkinTrainEntity skinTrainEntity) {

        // 1. HTTP 参数获取
        String url = ResourceUtils.getResourceString(context, R.string.train_course_url);
        /**
         * 2 HTTP Header 参数 { Authorization :"Token XXXXXXXX" }
         */
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        /*
         * 3. HTTP Body
         */

        JsonObject body = new JsonObject();
        body.addProperty("action",skinTrainEntity.getAction());
        // The type and page fields select which video list is returned and which slice of it.
        // Getters on a null entity throw before the try, and then no message is sent.
        body.addProperty("type",skinTrainEntity.getType());
        body.addProperty("page",skinTrainEntity.getPage());
        EasyLog.e(body.toString());
        // 4.1 HTTP 获取POST Builder
        Future<Response<String>> post = HttpBuilder.postBuilder(context, url, headerMap, body);
        Message message = new Message();

        // The list is built outside the try so the failure branch can send whatever was parsed
        // before the error. That is usually nothing.
        ArrayList<SkinTrainEntity> dataModels = new ArrayList<>();
        try {
            // 5, HTTP 实体化到对象 - 请求HTTP，获取实体对象
            String result = post.get().getResult();
            EasyLog.e(result);
            JSONObject jsonObject = new JSONObject(result);
            // If "data" is absent or is not an array, optJSONArray gives null. The following
            // length() call then throws and sends the failure code with an empty list.
            JSONArray data = jsonObject.optJSONArray("data");
            for (int i=0;i<data.length();i++){
                // Each array element is converted back to a string and parsed again by a freshly
                // built Gson instance. Entries keep the server's order, because this list is never
                // sorted.
                SkinTrainEntity dataModel = AppGsonBuilder.getGsonBuilder().create()
                        .fromJson(data.get(i).toString(), SkinTrainEntity.class);
                dataModels.add(dataModel);
            }

            // 6. 对象回调到对应的接口中
            message.what = SkinTrainEntity_DATA_CODE;
            message.obj = dataModels;
            // The message is queued to this Handler's Looper thread. The callback runs there,
            // after the worker thread has finished this method.
            sendMessage(message);
        } catch (Exception e) {
            EasyLog.e("course video plan request failed: " + e);
            // The failure path still delivers a list, never null. A listener can therefore iterate
            // it without checking, but it cannot tell a failure from an empty page.
            message.what = SkinTrainEntity_DATA_FAIL;
            message.obj = dataModels;
            sendMessage(message);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        // The cast and the callback are guarded together; any exception is logged and
        // super.dispatchMessage still runs.
        try {
            // Both branches make the same call. The code only decides whether the callback runs at
            // all: a message with any other what value skips it.
            if (msg.what == SkinTrainEntity_DATA_CODE) {
                iSkinTrainEntityData.skinTrainEntityEntity((ArrayList<SkinTrainEntity>) msg.obj);
            } else if (msg.what == SkinTrainEntity_DATA_FAIL) {
                iSkinTrainEntityData.skinTrainEntityEntity((ArrayList<SkinTrainEntity>) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("course video plan callback failed: " + e);
        }
        super.dispatchMessage(msg);
    }


    public interface ISkinTrainEntityData {

        // 获取 课程 视频排列
        public void skinTrainEntityEntity(ArrayList<SkinTrainEntity> skinTrainEntities);

    }


}
