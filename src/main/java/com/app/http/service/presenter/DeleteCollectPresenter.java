/*
 * Posts a collection entity's action and post id to the collection endpoint and returns the
 * outcome, tagged with the item's list position, to an IDeleteCollect listener on the handler's
 * thread. getHttpRunnable wraps the entity in an HttpRunnable whose run calls delete. delete
 * blocks on the POST, reads code and message with org.json and sends a BaseEntity. The Handler
 * binds to the Looper of the thread that constructs the presenter.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteCollectPresenter extends Handler {

    private String TAG = "MyCollectPresenter";
    public static final int DEL_COLLECT_OK = 384;
    public static final int DEL_COLLECT_FAIL = 376;

    private IDeleteCollect iDeleteCollect;

    public DeleteCollectPresenter(IDeleteCollect iDeleteCollect) {
        this.iDeleteCollect = iDeleteCollect;
    }

    public interface IDeleteCollect {
        public void delete(BaseEntity model);
    }

    /**
     * 获取运行对象
     */
    public HttpRunnable getHttpRunnable(Context context, CollectionEntity model) {
        return new HttpRunnable(context, model);
    }

    /**
     * 删除收藏运行
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public CollectionEntity model;

        public HttpRunnable(Context context, CollectionEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            delete(context, model);
        }
    }

    /**
     * Blocks on future.get(), so it belongs on a worker thread. The request is built before the
     * try, so an exception there escapes run and sends nothing.
     */
    public void delete(Context context, CollectionEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.my_collect_url);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        Log.e(TAG, "=========body:" + model.getAction() + "|" + model.getPost_id());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("id", model.getPost_id());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message msg = new Message();
        try {
            String resultString = future.get().getResult();
            JSONObject jsonObject = new JSONObject(resultString);
            // getInt throws when code is absent or not numeric, which turns the reply into the
            // failure entity. A missing message only yields optString's default.
            int code = jsonObject.getInt("code");
            String message = jsonObject.optString("message");
            BaseEntity entity = new BaseEntity();
            entity.setCode(code);
            entity.setMessage(message);
            // Copies the request's position into the result so the callback gets it together with
            // code and message. The failure entity below carries no position.
            entity.setPosition(model.getPosition());
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            // Failure result has code 500 and no message or position. msg.what stays 0 on both
            // paths.
            BaseEntity entity = new BaseEntity();
            entity.setCode(500);
            msg.obj = entity;
            sendMessage(msg);
        }
    }


    /**
     * Passes every message to the listener and logs any exception it throws.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            iDeleteCollect.delete((BaseEntity) msg.obj);
        } catch (Exception e) {
            Log.e(TAG, "delete failed", e);
        }

        super.dispatchMessage(msg);
    }
}
