/*
 * Posts action, tid and page to the training-course endpoint and builds a TrainDaysData from the
 * reply. The "data" array becomes its list of SkinTrainWeeksCourse, and the "train" object becomes
 * its SkinTrainEntity. iSkinTrainWeeksCourseData blocks on the response, and HttpRunnable wraps it
 * so it can run elsewhere. sendMessage brings the result back to this Handler's Looper thread,
 * where dispatchMessage passes it to the ISkinTrainWeeksCourseData callback. Both outcomes post a
 * TrainDaysData object, not null.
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
import com.veldarel.hjy.entitiy.SkinTrainWeeksCourse;
import com.veldarel.hjy.entitiy.TrainDaysData;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一周课程表
 */
public class SkinTrainWeeksCoursePresenter extends Handler {
    public static final int SkinTrainWeeksCourse_DATA_CODE = 0x197;
    public static final int SkinTrainWeeksCourse_DATA_FAIL = 0x199;
    private ISkinTrainWeeksCourseData iSkinTrainWeeksCourseData;

    public SkinTrainWeeksCoursePresenter(ISkinTrainWeeksCourseData iSkinTrainWeeksCourseData) {
        this.iSkinTrainWeeksCourseData = iSkinTrainWeeksCourseData;
    }

    public HttpRunnable getHttpRunnable(Context context, SkinTrainWeeksCourse model) {
        return new HttpRunnable(context, model);
    }

    public void iSkinTrainWeeksCourseData(Context context, SkinTrainWeeksCourse model) {

        String url = ResourceUtils.getResourceString(context, R.string.train_course_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", model.getAction());
        // The model's id is sent under the key tid.
        jsonObject.addProperty("tid", model.getId());
        jsonObject.addProperty("page", model.getPage());
        // 公用调试log
        EasyLog.e(jsonObject.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        Message msg = new Message();
        ArrayList<SkinTrainWeeksCourse> list = new ArrayList<SkinTrainWeeksCourse>();
        // Created before the try so the failure path posts an object. On failure its list is never
        // set, because setLists runs only after the whole array has parsed.
        TrainDaysData trainDaysData = new TrainDaysData();
        String result = null;
        try {
            result = future.get().getResult();
            EasyLog.e(result);
            JSONObject jsonobject;
            jsonobject = new JSONObject(result);
            // A missing or non-array "data" gives null here. length() then throws into the outer
            // catch, so the whole reply counts as failed.
            JSONArray jsonArray = jsonobject.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                SkinTrainWeeksCourse skinTrainWeekData = AppGsonBuilder.getGsonBuilder().create()
                        .fromJson(jsonArray.get(i).toString(), SkinTrainWeeksCourse.class);
                list.add(skinTrainWeekData);
            }
            trainDaysData.setLists(list);
            // The train object is optional. If "train" is absent, optJSONObject yields null and
            // toString throws, and this inner catch swallows that. The message still goes out as
            // success, with the list set and no entity set.
            try {
                SkinTrainEntity skinTrainEntity = AppGsonBuilder.getGsonBuilder().create()
                        .fromJson(new JSONObject(result).optJSONObject("train").toString(), SkinTrainEntity.class);
                trainDaysData.setSkinTrainEntity(skinTrainEntity);
            } catch (Exception e) {
            }
            msg.what = SkinTrainWeeksCourse_DATA_CODE;
            msg.obj = trainDaysData;
            sendMessage(msg);
        } catch (Exception e2) {
            e2.toString();
            msg.what = SkinTrainWeeksCourse_DATA_FAIL;
            msg.obj = trainDaysData;
            sendMessage(msg);
        }

    }

    /**
     * Wraps the blocking request as a Runnable so it can run on a worker thread. Its result still
     * arrives through this Handler.
     */
    public class HttpRunnable implements Runnable {

        public Context context;
        public SkinTrainWeeksCourse model;

        public HttpRunnable(Context context, SkinTrainWeeksCourse model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iSkinTrainWeeksCourseData(context, model);

        }

    }

    /**
     * Success and failure go to the same callback. Exceptions from the cast or the callback are
     * logged and swallowed before the base Handler runs.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == SkinTrainWeeksCourse_DATA_CODE) {
                TrainDaysData trainDaysData = (TrainDaysData) msg.obj;
                iSkinTrainWeeksCourseData.skinTrainWeeksCourseEntity(trainDaysData);

            } else if (msg.what == SkinTrainWeeksCourse_DATA_FAIL) {
                TrainDaysData trainDaysData = (TrainDaysData) msg.obj;
                iSkinTrainWeeksCourseData.skinTrainWeeksCourseEntity(trainDaysData);
            }
        } catch (Exception e1) {
            EasyLog.e("weekly course callback failed: " + e1);
        }
        // The base Handler runs after the callback, whether or not the callback threw.
        super.dispatchMessage(msg);
    }

    public interface ISkinTrainWeeksCourseData {
        public void skinTrainWeeksCourseEntity(TrainDaysData trainDaysData);
    }

}
