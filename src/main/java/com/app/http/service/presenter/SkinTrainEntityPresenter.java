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
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 肌肤训练 课程 Presenter
 */
public class SkinTrainEntityPresenter extends Handler {

    /**
     * These what values are shared with the other presenters. That is harmless, since only this
     * Handler receives these messages.
     */
    public static final int SkinTrainEntity_DATA_CODE = 0x197;    /* 获取 训练课程 */
    public static final int SkinTrainEntity_DATA_FAIL = 0x199;    /* 获取 训练课程 */

    private ISkinTrainEntityData iSkinTrainEntityData;

    /**
     * The join state the server last reported, 0 until it reports one. A failed request tells
     * nothing about it, so the failure callback repeats it.
     */
    private int is_join = 0;

    /**
     * The Handler binds to the creating thread's Looper, so create this presenter on the thread
     * that should receive skinTrainEntityEntity.
     */
    public SkinTrainEntityPresenter(ISkinTrainEntityData iSkinTrainEntityData) {
        this.iSkinTrainEntityData = iSkinTrainEntityData;
    }


    public HttpRunnable getHttpRunnable(Context context, SkinTrainEntity skinTrainEntity) {
        return new HttpRunnable(context, skinTrainEntity);
    }


    /**
     * post.get() inside run() blocks until the response arrives, so run this off the UI thread.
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
     * 训练课程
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
        // Only "action" is sent, and it selects the operation on the shared course URL.
        body.addProperty("action",skinTrainEntity.getAction());
        EasyLog.e(body.toString());
        // 4.1 HTTP 获取POST Builder
        Future<Response<String>> post = HttpBuilder.postBuilder(context, url, headerMap, body);
        Message message = new Message();

        ArrayList<SkinTrainEntity> dataModels = new ArrayList<>();
        try {
            // 5, HTTP 实体化到对象 - 请求HTTP，获取实体对象
            String result = post.get().getResult();
            EasyLog.e(result);
            JSONObject jsonObject = new JSONObject(result);
            // is_join is read once from the top level of the response and copied onto every
            // course, so all entries carry the same value. An answer without a numeric "is_join"
            // (an error answer) leaves the last one.
            is_join  = jsonObject.optInt("is_join", is_join);
            // A missing or non-array "data" gives null here. The loop then throws and the failure
            // branch is taken.
            JSONArray data = jsonObject.optJSONArray("data");
            for (int i=0;i<data.length();i++){
                SkinTrainEntity dataModel = AppGsonBuilder.getGsonBuilder().create()
                        .fromJson(data.get(i).toString(), SkinTrainEntity.class);
                dataModel.setIs_join(is_join);
                dataModels.add(dataModel);
            }
            // 排序
            Collections.sort(dataModels);
            // 6. 对象回调到对应的接口中

            message.what = SkinTrainEntity_DATA_CODE;
            // arg1 carries is_join so the callback gets it even when the list is empty.
            message.arg1 = is_join;
            message.obj = dataModels;
            sendMessage(message);
        } catch (Exception e) {
            EasyLog.e("" + e.toString());
            message.what = SkinTrainEntity_DATA_FAIL;
            // Failure repeats the last join state, so the caller keeps its header and row taps.
            message.arg1 = is_join;
            message.obj = dataModels;
            sendMessage(message);
        }
    }


    /**
     * Success and failure both call skinTrainEntityEntity. Exceptions from the callback are
     * swallowed so that super.dispatchMessage still runs.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == SkinTrainEntity_DATA_CODE) {
                iSkinTrainEntityData.skinTrainEntityEntity((ArrayList<SkinTrainEntity>) msg.obj,msg.arg1);
            } else if (msg.what == SkinTrainEntity_DATA_FAIL) {
                iSkinTrainEntityData.skinTrainEntityEntity((ArrayList<SkinTrainEntity>) msg.obj,msg.arg1);
            }
        } catch (Exception e) {
            EasyLog.e("" + e.toString());
        }
        super.dispatchMessage(msg);
    }


    public interface ISkinTrainEntityData {

        // 获取 训练课程
        public void skinTrainEntityEntity(ArrayList<SkinTrainEntity> skinTrainEntities, int is_join);

    }


}
