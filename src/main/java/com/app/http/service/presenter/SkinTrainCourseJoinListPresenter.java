/*
 * Fetches the users who joined one training course and hands them to a listener on this Handler's
 * Looper thread. A caller gets an HttpRunnable and runs it off the main thread, because the
 * request method blocks while it waits for the HTTP future. The request method turns the response
 * into a Message and sends it to this presenter. dispatchMessage then passes the list to
 * ITrainCourseJoinListData. The only state shared between the threads is the listener, which is
 * set once in the constructor.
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
import com.veldarel.hjy.entitiy.JoinUsers;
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
 * 肌肤训练 课程 参与用户 Presenter
 */
public class SkinTrainCourseJoinListPresenter extends Handler {


    /**
     * The two what codes only need to differ from each other, because this Handler handles only
     * the messages it sends itself. Both codes end in the same callback.
     */
    public static final int SkinTrainEntity_DATA_CODE = 0x197;    /* 获取 课程 参与用户*/
    public static final int SkinTrainEntity_DATA_FAIL = 0x199;    /* 获取 课程 参与用户*/

    private ITrainCourseJoinListData iTrainCourseJoinListData;

    /**
     * The listener is called in dispatchMessage without a null check, so pass a real one here.
     */
    public SkinTrainCourseJoinListPresenter(ITrainCourseJoinListData iTrainCourseJoinListData) {
        this.iTrainCourseJoinListData = iTrainCourseJoinListData;
    }


    /**
     * Run the returned runnable on a worker thread. Its run() calls the blocking request method,
     * so whatever thread runs it waits for the network.
     */
    public HttpRunnable getHttpRunnable(Context context, SkinTrainEntity skinTrainEntity) {
        return new HttpRunnable(context, skinTrainEntity);
    }


    public class HttpRunnable implements Runnable {


        public SkinTrainEntity model;

        public Context context;

        public HttpRunnable(Context context, SkinTrainEntity skinTrainEntity) {
            this.context = context;
            this.model = skinTrainEntity;
        }

        @Override
        public void run() {
            iSkinTrainCourseJoinListData(context, model);
        }
    }

    /*
     * 我的 课程 参与用户
     *
     */
    public void iSkinTrainCourseJoinListData(Context context, SkinTrainEntity skinTrainEntity) {
        // 1. HTTP 参数获取
        String url = ResourceUtils.getResourceString(context, R.string.train_course_url);
        /**
         * 2 HTTP Header 参数 { Authorization :"Token XXXXXXXX" }
         */
        HashMap<String, String> headerMap = new HashMap<String, String>();
        // Every request uses the current session token as "Token <token>". It is read when the
        // request is built, not when the presenter is created.
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        /**
         * 3. HTTP Body
         */
        JsonObject body = new JsonObject();
        // The body has the action, the course id sent as tid, and the page number. A null entity
        // throws here, before the try, so no message is sent at all.
        body.addProperty("action", skinTrainEntity.getAction());
        body.addProperty("tid",skinTrainEntity.getId());
        body.addProperty("page",skinTrainEntity.getPage());
        EasyLog.e(body.toString());
        // 4.1 HTTP 获取POST Builder
        Future<Response<String>> post = HttpBuilder.postBuilder(context, url, headerMap, body);
        Message message = new Message();

        // The list is created before the try so the failure message can carry it. It is empty if
        // the request failed, or it holds the users parsed before an exception was thrown.
        ArrayList<JoinUsers> dataModels = new ArrayList<>();
        try {
            // 5, HTTP 实体化到对象 - 请求HTTP，获取实体对象
            String result = post.get().getResult();
            JSONObject jsonObject = new JSONObject(result);
            // optJSONArray returns null when "data" is missing or is not an array. data.length()
            // then throws, and control goes to the failure branch.
            JSONArray data = jsonObject.optJSONArray("data");
            for (int i=0;i<data.length();i++){
                // Each element is turned back into a JSON string and parsed into JoinUsers by
                // Gson. A new Gson instance is built on every pass of the loop.
                JoinUsers dataModel = AppGsonBuilder.getGsonBuilder().create()
                        .fromJson(data.get(i).toString(), JoinUsers.class);
                dataModels.add(dataModel);
            }

            // 6. 对象回调到对应的接口中
            message.what = SkinTrainEntity_DATA_CODE;
            message.obj = dataModels;
            // sendMessage queues the message on this Handler's Looper. The listener therefore runs
            // on that thread, not on the thread running the request.
            sendMessage(message);
        } catch (Exception e) {
            EasyLog.e("skinTrainCourseJoinList request failed: " + e);
            // A failure uses the same callback as a success. The listener sees only the list, so a
            // failure looks like an empty list or a shorter one.
            message.what = SkinTrainEntity_DATA_FAIL;
            message.obj = dataModels;
            sendMessage(message);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        // Any exception from the callback, including a bad cast of msg.obj, is logged and caught here so
        // that super.dispatchMessage still runs.
        try {
            if (msg.what == SkinTrainEntity_DATA_CODE) {
                iTrainCourseJoinListData.skinTrainCourseJoinList((ArrayList<JoinUsers>) msg.obj);
            } else if (msg.what == SkinTrainEntity_DATA_FAIL) {
                iTrainCourseJoinListData.skinTrainCourseJoinList((ArrayList<JoinUsers>) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("skinTrainCourseJoinList callback failed: " + e);
        }
        super.dispatchMessage(msg);
    }


    public interface ITrainCourseJoinListData {

        // 获取 课程 参与用户
        public void skinTrainCourseJoinList(ArrayList<JoinUsers> courseJoinList);

    }



}
