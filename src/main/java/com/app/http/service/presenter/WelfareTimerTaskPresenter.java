/*
 * Sends a welfare reminder request for one item and reports the result as a BaseEntity to
 * IWelfarenTimeTaskView. timerTask posts the action and item id to the new welfare URL with the
 * session token, blocks for the reply and maps it onto BaseEntity. On any exception it sends an
 * entity with code 500 and a fixed user-facing message instead.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

/**
* @explain 福利定时提醒
*/
public class WelfareTimerTaskPresenter {

    public interface IWelfarenTimeTaskView{
        void timerTask(BaseEntity entity);
    }

    public static final int HANDLER_CODE = 2120;
    public static final int HANDLER_CODE_FAILED = 579;

    private IWelfarenTimeTaskView iWelfarenTimeTaskView;

    public WelfareTimerTaskPresenter(IWelfarenTimeTaskView iWelfarenTimeTaskView){
        this.iWelfarenTimeTaskView = iWelfarenTimeTaskView;
    }

    public void timerTask(Context context, WelfareEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.new_welware_url);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        // The item id is sent under "wid" here, while the vote request sends it as "objid".
        jsonBody.addProperty("wid", model.getId());

        EasyLog.e("下期福利提醒参数====" + jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        try {
            String resultString = future.get().getResult();
            EasyLog.e("下期福利提醒返回====" + resultString);
            // A null or empty body makes Gson return null, which reaches the listener as null
            // rather than as the failure entity. Because the listener is called inside the try, an
            // exception it throws leads to a second call with the failure entity.
            BaseEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, BaseEntity.class);
            iWelfarenTimeTaskView.timerTask(entity);

        } catch (Exception e) {

            BaseEntity entity = new BaseEntity();
            entity.setCode(500);
            entity.setMessage("提醒失败,请稍后再试~_~");
            iWelfarenTimeTaskView.timerTask(entity);

        }
    }

    /**
     * Returns the top-level JSON as a JsonObject, or null for an array or primitive; malformed
     * text throws.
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
