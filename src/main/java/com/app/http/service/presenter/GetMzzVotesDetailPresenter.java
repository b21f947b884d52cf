/*
 * Fetches one vote's detail by id and delivers it to a listener on the thread that owns this
 * Handler. HttpRunnable carries context and model to a worker thread, where the blocking request
 * is sent and the reply's "data" value is parsed by Gson into a MzzVotesEntity. The result is
 * posted as one message, and dispatchMessage calls the listener with the entity, or with null on
 * failure.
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
import com.veldarel.hjy.entitiy.MzzVotesEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 代码功能说明: 投票详情
 */
public class GetMzzVotesDetailPresenter extends Handler {
    String tag = GetMzzVotesDetailPresenter.class.getSimpleName();

    /**
     * 成功
     */
    public static final int OrderEntity_DATA_CODE = 407;
    /**
     * 失败
     */
    public static final int OrderEntity_DATA_FAIL = 409;


    private IGetMzzVotesDetailData iGetMzzVotesDetailData;

    /**
     * Uses the implicit Handler() constructor, so it needs a Looper on the constructing thread,
     * and the listener runs on that thread.
     */
    public GetMzzVotesDetailPresenter(IGetMzzVotesDetailData iGetMzzVotesDetailData) {
        this.iGetMzzVotesDetailData = iGetMzzVotesDetailData;
    }

    public HttpRunnable getHttpRunnable(Context context, MzzVotesEntity model) {
        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public MzzVotesEntity model;

        public HttpRunnable(Context context, MzzVotesEntity model) {
            this.context = context;
            this.model = model;

        }

        @Override
        public void run() {
            iGetMzzVotesDetailData(context, model);
        }
    }

    /**
     * The request body is action from the model plus its id field; a null model throws before the
     * try and escapes run instead of producing a failure message.
     */
    public void iGetMzzVotesDetailData(Context context, MzzVotesEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.get_mzzvotes_detail);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", model.getAction());
        jsonObject.addProperty("id", model.id);
        Log.e(tag, "------投票详情传参-------" + jsonObject);
        EasyLog.e(jsonObject.toString());
        Future<Response<String>> stringFuture = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        Message msg = new Message();
        MzzVotesEntity entity = null;
        try {
            String result = stringFuture.get().getResult();
            Log.e(tag, "------投票详情返参-------" + result);
            EasyLog.e(result);
            JSONObject jsonObjects = new JSONObject(result);
            // optString returns the JSON text of an object value and an empty string when "data"
            // is missing; Gson maps an empty string to null, so a reply without "data" still takes
            // the success path with a null entity.
            String data = jsonObjects.optString("data");
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data, MzzVotesEntity.class);

            Log.e(tag, "------投票详情返参model-------" + entity);
            msg.what = OrderEntity_DATA_CODE;
            msg.obj = entity;
            // Queued for the Looper thread; the listener runs there, not on this worker thread.
            sendMessage(msg);
        } catch (Exception e) {
            msg.what = OrderEntity_DATA_FAIL;
            // entity is still null unless the exception came after parsing; dispatchMessage passes
            // null to the listener either way.
            msg.obj = entity;
            sendMessage(msg);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(os);
            e.printStackTrace(ps);
            String detail = new String(os.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + detail);

        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Callback exceptions, including a bad cast of msg.obj, are caught and logged so the
        // default dispatch below still runs.
        try {
            switch (msg.what) {
                case OrderEntity_DATA_CODE:
                    // On success the listener may still get null, as when "data" was missing, so
                    // listeners cannot treat null as failure only.
                    iGetMzzVotesDetailData.getMzzVotesDetailDataCallBack((MzzVotesEntity) msg.obj);
                    break;
                case OrderEntity_DATA_FAIL:
                    iGetMzzVotesDetailData.getMzzVotesDetailDataCallBack(null);
                    break;
            }
        } catch (Exception e) {
            Log.e(tag, "投票详情回调异常", e);
        }
        // Default dispatch still runs after the listener, reaching handleMessage.
        super.dispatchMessage(msg);
    }


    public interface IGetMzzVotesDetailData {
        void getMzzVotesDetailDataCallBack(MzzVotesEntity result);
    }
}
