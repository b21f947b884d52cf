/*
 * Requests one page of records from pm9_url, sending only the action and page number with no
 * Authorization header. Each element of the reply's data array is turned into a
 * Pm9HistoryDataEntity through Gson. The call blocks on the request and delivers the list straight
 * to the IPm9HistoryView on the calling thread, once per call.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.Pm9Entity;
import com.veldarel.hjy.entitiy.Pm9HistoryDataEntity;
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

public class Pm9HistoryPresenter {

    private IPm9HistoryView iHistoryView;

    public static final int PM9_HISTORY_CODE = 25;
    public static final int PM9_HISTORY_CODE_FAILED = 34;

    public Pm9HistoryPresenter(IPm9HistoryView iPm9View) {
        this.iHistoryView = iPm9View;
    }

    //换页获取使用记录
    public void pm9history(Context context, Pm9Entity model) {

        String url = ResourceUtils.getResourceString(context, R.string.pm9_url);
        HashMap<String, String> headerMap = new HashMap<>();
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("page", model.getPage());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        try {
            String resultString = future.get().getResult();
            // If data is absent or not an array, jsonArray is null and length() throws, so the
            // catch below reports an empty list.
            JSONArray jsonArray = new JSONObject(resultString).optJSONArray("data");
            Pm9HistoryDataEntity pm9DataEntity;
            ArrayList<Pm9HistoryDataEntity> models = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object gives null here, and the resulting exception
                // discards the whole page, not just that entry.
                JSONObject jsonData = jsonArray.optJSONObject(i);
                pm9DataEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(jsonData.toString(), Pm9HistoryDataEntity.class);
                models.add(pm9DataEntity);
            }
            iHistoryView.pm9history(models);
        } catch (Exception e) {
            // Failure is reported as an empty list, the same value an empty page produces.
            ArrayList<Pm9HistoryDataEntity> models = new ArrayList<>();
            iHistoryView.pm9history(models);
        }
    }

    /**
     * Parses text into a Gson tree and returns it only when the top level is an object, or null
     * for an array or primitive; malformed text throws from parse.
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

    public interface IPm9HistoryView {
        void pm9history(ArrayList<Pm9HistoryDataEntity> entities);
    }
}
