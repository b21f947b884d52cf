/*
 * Submits a report on a comment and returns the result to an IReport callback on the calling
 * thread. report_comfirmed posts only the entity's action with the session token, blocks for the
 * reply, and maps the reply's "data" object into a fresh ReportCommentEntity. Any failure yields
 * an entity with code 500 and a fixed message instead. parseResult is a standalone JSON helper.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ReportCommentEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class ReportCommentPresenter {
    /**
     * 这个类处理网络方面的事情
     * 但是这个类并不知道该干什么
     * 所以这个需要一个接口
     * 这个接口就是告诉这个类该干嘛。
     */
    public interface IReport {
        public void reportComment(ReportCommentEntity model);
    }
    private IReport iReport;
    public static final int REPORT_IN_CODE = 0x117;
    public static final int REPORT_IN_FAIL = 0x119;
    public ReportCommentPresenter(IReport iReport) {
        this.iReport = iReport;
    }
    public void report_comfirmed(final Context context, ReportCommentEntity entity) {
        /**
         * 通过哪个网址来使用当前的网络请求
         */
        String url = ResourceUtils.getResourceString(context, R.string.report_url);
        /**
         * 开始请求
         */
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        /**
         * 请求体建立开始、
         */
        JsonObject jsonBody = new JsonObject();
        // The body holds only the action; no other field of the passed entity is sent.
        jsonBody.addProperty("action", entity.getAction());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        ReportCommentEntity entity1;

        try {
            /**
             * 接受json操作传递的东西
             */
            String resultString = future.get().getResult();
            // A missing or non-object "data" makes object null, so the toString call below throws
            // and the failure entity is used.
            JSONObject object = new JSONObject(resultString).optJSONObject("data");
            Gson gson =   AppGsonBuilder.getGsonBuilder().create();
            // On success, code and message are not copied from the reply's envelope; the entity
            // holds only what Gson mapped from "data".
            entity1  = gson.fromJson(object.toString(), ReportCommentEntity.class);

        } catch (Exception e) {
            // The failure entity replaces the input entity, so the callback never gets the object
            // the caller passed in.
            entity1 = new ReportCommentEntity();
            entity1.setCode(500);
            entity1.setMessage("举报失败");
        }
        /**
         * 告诉UI层
         * 你的网络数据已经来了，可以开始干活了。
         */
        iReport.reportComment(entity1);
    }
    /**
     * Returns the parsed root only when it is a JSON object, otherwise null; malformed text makes
     * Gson throw.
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
}
