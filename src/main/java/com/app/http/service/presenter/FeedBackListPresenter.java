/*
 * Requests one page of feedback entries and delivers them to a listener as a list. HttpRunnable
 * runs feedbacklist off the Handler's thread because it blocks on the response. The list then
 * travels as message.obj to dispatchMessage on the thread that created this presenter. Every
 * outcome sends a list: the parsed entries on success and an empty list on any failure, so the
 * listener cannot tell an empty page from an error.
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
import com.veldarel.hjy.entitiy.FeedBackEntity;
import com.veldarel.hjy.entitiy.SuggestionFeedBackDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackListPresenter extends Handler {

    public static final int HANDLER_CODE = 0x12;
    public static final int HANDLER_CODE_FAILED = 0x13;
    private IFeedBackListView iBackListView;

    public FeedBackListPresenter(IFeedBackListView iBackListView) {

        this.iBackListView = iBackListView;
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
            feedbacklist(context, model);
        }
    }

    public void feedbacklist(Context context, FeedBackEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.feed_back_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        // page comes straight from the model, so paging is driven entirely by the caller; nothing
        // here tracks or advances it.
        jsonBody.addProperty("page", model.getPage());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url,
                headerMap, jsonBody);
        Message msg = new Message();
        try {
            String resultString = future.get().getResult();
            ArrayList<SuggestionFeedBackDataEntity> modelList = new ArrayList<SuggestionFeedBackDataEntity>();
            // optJSONArray returns null when data is missing or not an array; array.length() then
            // throws, and the failure branch sends an empty list.
            JSONArray array = new JSONObject(resultString).optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and
                // object.toString() then throws, so one bad element discards the whole page.
                JSONObject object = array.optJSONObject(i);
                SuggestionFeedBackDataEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(object.toString(),
                        SuggestionFeedBackDataEntity.class);
                modelList.add(entity);
            }
            msg.obj = modelList;
            sendMessage(msg);
        } catch (Exception e) {
            // A fresh empty list is sent rather than the partly filled one, so entries parsed
            // before the error are dropped.
            ArrayList<SuggestionFeedBackDataEntity> modelList = new ArrayList<SuggestionFeedBackDataEntity>();
            msg.obj = modelList;
            sendMessage(msg);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Every message is cast and delivered, whatever its what value. Callback exceptions
            // are caught and logged.
            iBackListView.feedbacklist((ArrayList<SuggestionFeedBackDataEntity>) msg.obj);
        } catch (Exception e) {
            EasyLog.e("feedbacklist failed: " + e);
        }
        super.dispatchMessage(msg);
    }

    /**
     * Returns the root as a JsonObject, or null when it is some other JSON value; malformed text
     * makes parse throw.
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

    public interface IFeedBackListView {

        public void feedbacklist(ArrayList<SuggestionFeedBackDataEntity> list);
    }
}
