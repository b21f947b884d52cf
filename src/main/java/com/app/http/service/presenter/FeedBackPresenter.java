/*
 * Submits one piece of feedback text and reports the server's code and message to a listener.
 * HttpRunnable moves the blocking POST off the Handler's thread. feedback wraps the outcome in a
 * BaseEntity sent with a success or failure code, and dispatchMessage passes it on the Handler's
 * thread to the same listener method in both cases. On any failure the entity carries code 500 and
 * the feed_back_error string, so listeners tell outcomes apart by the entity's code.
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
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.FeedBackEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class FeedBackPresenter extends Handler {

    public static final int FEED_BACK_CODE = 0x22;
    public static final int FEED_BACK_CODE_FAIL = 0x25;
    private IFeedBackView iBackView;

    public FeedBackPresenter(IFeedBackView iBackView) {

        this.iBackView = iBackView;
    }

    public HttpRunnable getHttpRunnable(Context context, FeedBackEntity model) {

        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {

        public Context context;

        public FeedBackEntity model;

        public HttpRunnable(Context context, FeedBackEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {

            feedback(context, model);

        }
    }

    public void feedback(Context context, FeedBackEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.feed_back_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("content", model.getContent());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url,
                headerMap, jsonBody);
        Message msg = new Message();
        try {
            String resultString = future.get().getResult();
            // parseResult returns null for non-object JSON, and JsonObject.get returns null for a
            // missing code or message; each case throws here and falls into the failure branch.
            JsonObject result = parseResult(resultString);
            int code = result.get("code").getAsInt();
            String message = result.get("message").getAsString();
            BaseEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString.toString(),
                    BaseEntity.class);
            // Copying the top-level code and message explicitly ensures they are set on the
            // entity, whatever Gson mapped.
            entity.setCode(code);
            // Appending an empty string yields a String; message cannot be null here because
            // getAsString already succeeded.
            entity.setMessage(message + "");
            msg.what = FEED_BACK_CODE;
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            BaseEntity entity = new BaseEntity();
            entity.setCode(500);
            // Reading the error text needs the context, so the context passed in must stay usable
            // until the request finishes.
            entity.setMessage(context.getString(R.string.feed_back_error));
            msg.what = FEED_BACK_CODE_FAIL;
            msg.obj = entity;
            sendMessage(msg);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == FEED_BACK_CODE) {
                iBackView.feedback((BaseEntity) msg.obj);
            } else if (msg.what == FEED_BACK_CODE_FAIL) {
                iBackView.feedback((BaseEntity) msg.obj);
            }

        } catch (Exception e) {
            EasyLog.e(android.util.Log.getStackTraceString(e));
        }
        super.dispatchMessage(msg);
    }

    /**
     * Same contract as the other presenters' parseResult: null for a non-object root, an exception
     * for malformed text.
     */
    public JsonObject parseResult(String resultString) {

        JsonParser parser = new JsonParser();

        JsonElement el = parser.parse(resultString);

        JsonObject result = null;

        if (el.isJsonObject()) {

            result = el.getAsJsonObject();
        }

        return result;
    }

    public interface IFeedBackView {

        public void feedback(BaseEntity entity);
    }
}
