/*
 * Sends one activity-post action (the model's action, objtype, post and parent ids, content and
 * image) as an authorized JSON POST and reports the result through IPraiseData. praise blocks
 * until the reply arrives, and HttpRunnable wraps it so a worker thread can run it. Calls that
 * come too close together are dropped, using a timestamp that every instance shares. Once the
 * request is sent, IPraiseData gets one BaseEntity, built from the reply or holding code 500 on
 * failure.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class ActivityPostPraisePresenter {
    private IPraiseData iPraiseData;
    public final static int ACTIVITY_COMMENT_CODE=0X179;
    public final static int ACTIVITY_DATA_CODE=0X277;
    public final static int ACTIVITY_DATA_FAIL=0X279;

    /**
     * Static, so one throttle window covers all instances. It is advanced before the request goes
     * out, so a call that later fails still starts a new window.
     */
    private static long start_time = 0;

    public class HttpRunnable implements Runnable{
        public Context context;
        public ActivityDataEntity model;

        public HttpRunnable(Context context,ActivityDataEntity model){
            this.context=context;
            this.model = model;
        }

        @Override
        public void run() {
            praise(context,model);
        }
    }

    public HttpRunnable getHttpRunnable(Context context,ActivityDataEntity model){
        return new HttpRunnable(context,model);
    }

    public ActivityPostPraisePresenter(IPraiseData iPraiseData){
        this.iPraiseData = iPraiseData;
    }

    public void praise(Context context,ActivityDataEntity model){
        long sent_time =  System.currentTimeMillis();
        // Ignore requests sent less than one second after the previous one
        if(sent_time - start_time < HomeTag.PRAISE_DURATION){
            // A dropped call returns with no callback. The test is strict less-than: with a
            // duration D, a call at start_time + D - 1 is dropped and one at start_time + D goes
            // through.
            return;
        }
        start_time = sent_time;

        String url = ResourceUtils.getResourceString(context, R.string.activity_list_url);
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("objtype", model.getObjtype());
        jsonBody.addProperty("post_id", model.getPost_id());
        jsonBody.addProperty("parent_id", model.getParent_id());
        jsonBody.addProperty("content", model.getContent());
        jsonBody.addProperty("img", model.getActivity_img());
        EasyLog.e(jsonBody.toString());
        String resultString="";
        Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        String message = "";
        BaseEntity entity;
        try {
            // get() blocks this thread until the reply arrives. A network failure or a body that
            // is not a JSON object goes to the outer catch and becomes code 500.
            resultString  = future.get().getResult();
            EasyLog.e(resultString);

            JSONObject jsonObject = new JSONObject(resultString);
            entity = new BaseEntity();
            entity.setCode(jsonObject.optInt("code"));
            entity.setMessage(jsonObject.optString("message"));
            // The position from the request is echoed back so the receiver can match the reply to
            // its item.
            entity.setPosition(model.getPosition());
            message = jsonObject.optString("message");

            try {
                // Example: data {"credit":5,"praise_count":12} gives credit 5 and praise_count_
                // 12. A missing data object makes this null, the next line throws, credit becomes
                // 0 and praise_count_ keeps its default.
                JSONObject data =   jsonObject.optJSONObject("data");
                entity.setCredit_(data.optInt("credit"));
                entity.praise_count_ = data.optInt("praise_count");
            } catch (Exception e) {
                entity.setCredit_(0);
            }
        }catch(Exception e){
            e.printStackTrace();
            entity = new BaseEntity();
            entity.setCode(500);
            entity.setMessage(message);
            entity.setPosition(model.getPosition());
            entity.setCredit_(0);
        }
        // The callback is called directly rather than posted to a Handler, so it runs on whichever
        // thread ran praise.
        iPraiseData.praise(entity);
    }

    /**
     * Returns the body as a JsonObject, or null when it parses to an array or a primitive.
     * Malformed text makes the parser throw.
     */
    public JsonObject parseResult(String resultString){
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(resultString);
        JsonObject result=null;
        if (el.isJsonObject()) {
            result = el.getAsJsonObject();
        }
        return result;
    }

    public interface IPraiseData{
        void praise(BaseEntity entity);
    }
}
