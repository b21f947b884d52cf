/*
 * Requests a page of course videos for a given type and returns them as SkinTrainEntity objects
 * through a listener on this Handler's thread. HttpRunnable moves the call to a worker thread,
 * where the request method waits on the HTTP future and parses the "data" array. It then sends the
 * list to this Handler in a Message. dispatchMessage passes that list to ISkinTrainEntityData on
 * the Looper thread the presenter was created on. Apart from the listener set at construction, no
 * state outlives a request.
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
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 肌肤检测 课程 视频单个 Presenter
 */
public class SkinTrainEntityVideoSinglePresenter extends Handler {

    /**
     * The values need only be different from each other. Each presenter is a separate Handler, so
     * sharing values with other presenters causes no collision.
     */
    public static final int SkinTrainEntity_DATA_CODE = 0x197;    /* 获取 课程 视频单个 */
    public static final int SkinTrainEntity_DATA_FAIL = 0x199;    /* 获取 课程 视频单个 */

    private ISkinTrainEntityData iSkinTrainEntityData;

    public SkinTrainEntityVideoSinglePresenter(ISkinTrainEntityData iSkinTrainEntityData) {
        this.iSkinTrainEntityData = iSkinTrainEntityData;
    }


    /**
     * Returns a new runnable on every call. Running it on the main thread would block that thread
     * until the server answers.
     */
    public HttpRunnable getHttpRunnable(Context context, SkinTrainEntity skinTrainEntity) {
        return new HttpRunnable(context, skinTrainEntity);
    }


    /**
     * Holds the context and the query entity only until run() passes them to the request method. A
     * runnable can be run more than once, and each run sends a new request.
     */
    public class HttpRunnable implements Runnable {


        public SkinTrainEntity model;

        public Context context;

        public HttpRunnable(Context context, SkinTrainEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iSkinTrainEntityData(context, model);
        }
    }

    /*
     * 课程 视频单个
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
        // The server receives the action, the video type and the page number. A null entity fails
        // here, outside the try, and no message is sent.
        body.addProperty("action", skinTrainEntity.getAction());
        body.addProperty("type",skinTrainEntity.getType());
        body.addProperty("page",skinTrainEntity.getPage());
        EasyLog.e(body.toString());
        // 4.1 HTTP 获取POST Builder
        Future<Response<String>> post = HttpBuilder.postBuilder(context, url, headerMap, body);
        Message message = new Message();

        // The list lives outside the try so the failure message can reuse it. It is empty on most
        // failures and partly filled if an element fails to parse.
        ArrayList<SkinTrainEntity> dataModels = new ArrayList<>();
        try {
            // 5, HTTP 实体化到对象 - 请求HTTP，获取实体对象
            String result = post.get().getResult();
            JSONObject jsonObject = new JSONObject(result);
            // A response with no "data" array makes optJSONArray return null. The loop's length()
            // call then throws into the failure path.
            JSONArray data = jsonObject.optJSONArray("data");
            for (int i=0;i<data.length();i++){
                // Every element is serialized to text and parsed by a new Gson instance. A
                // malformed element stops the loop and keeps only the entries before it.
                SkinTrainEntity dataModel = AppGsonBuilder.getGsonBuilder().create()
                        .fromJson(data.get(i).toString(), SkinTrainEntity.class);
                dataModels.add(dataModel);
            }

            // 6. 对象回调到对应的接口中
            message.what = SkinTrainEntity_DATA_CODE;
            message.obj = dataModels;
            // The listener receives this list later, on the Looper thread, through
            // dispatchMessage.
            sendMessage(message);
        } catch (Exception e) {
            EasyLog.e("SkinTrainEntity video single request failed: " + e);
            // Success and failure both send an ArrayList, so the cast in dispatchMessage always
            // matches messages sent from here.
            message.what = SkinTrainEntity_DATA_FAIL;
            message.obj = dataModels;
            sendMessage(message);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        // A bad cast or an exception inside the callback is caught and logged, and
        // super.dispatchMessage still runs.
        try {
            // The listener gets the list with no status code. An empty list is all a failure looks
            // like from its side.
            if (msg.what == SkinTrainEntity_DATA_CODE) {
                iSkinTrainEntityData.skinTrainEntityEntity((ArrayList<SkinTrainEntity>) msg.obj);
            } else if (msg.what == SkinTrainEntity_DATA_FAIL) {
                iSkinTrainEntityData.skinTrainEntityEntity((ArrayList<SkinTrainEntity>) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("SkinTrainEntity video single callback failed: " + e);
        }
        super.dispatchMessage(msg);
    }


    public interface ISkinTrainEntityData {

        // 课程 视频单个
        public void skinTrainEntityEntity(ArrayList<SkinTrainEntity> skinTrainEntity);

    }


}
