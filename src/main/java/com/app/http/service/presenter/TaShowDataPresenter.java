/*
 * Fetches a page of content entries for a user and passes them to IShowData.show. It posts action,
 * uid and page to the content endpoint, adding info_center_type only when it equals 1, and
 * converts each object in the reply's "data" array to a TaShowDataEntity. Unlike the Handler-based
 * presenters, taShow blocks on the response and calls the callback on whatever thread invoked it,
 * once per call.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.TaShowDataEntity;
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

public class TaShowDataPresenter {

    String tag = "TaShowDataPresenter";
    public static final int SHOW_DATA_CODE = 0x123;
    public static final int SHOW_DATA_FAIL = 0x124;
    private IShowData iShow;

    public TaShowDataPresenter(IShowData iShow) {
        this.iShow = iShow;
    }

    public void taShow(Context context, TaShowDataEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.content_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", model.getAction());
        jsonObject.addProperty("uid", model.getUid());
        jsonObject.addProperty("page", model.getPage());
        Log.e(tag, "----------------action" + model.getAction() + "----------------" + "uid" + model.getUid() + "-------"
                + "page" + model.getPage());
        // Any value other than 1 leaves the key out of the body entirely.
        if (model.getInfo_center_type() == 1) {
            jsonObject.addProperty("info_center_type", model.getInfo_center_type());

        }
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        ArrayList<TaShowDataEntity> list;
        try {
            String result = future.get().getResult();
            Log.e(tag, "----------------" + result);
            JSONObject jsonobject;
            jsonobject = new JSONObject(result);
            JSONArray jsonArray = jsonobject.optJSONArray("data");
            // Built inside the try. On any failure the catch swaps in a fresh empty list, so
            // show() never gets null or a partial list.
            list = new ArrayList<TaShowDataEntity>();
            for (int i = 0; i < jsonArray.length(); i++) {
                TaShowDataEntity taShowDataEntity = AppGsonBuilder.getGsonBuilder().create()
                        .fromJson(jsonArray.getJSONObject(i).toString(), TaShowDataEntity.class);
                list.add(taShowDataEntity);
            }
        } catch (Exception e2) {
            list = new ArrayList<TaShowDataEntity>();
        }
        iShow.show(list);

    }

    /**
     * Returns the root as a JsonObject, or null when the root is an array, a primitive or a JSON
     * null. Malformed text makes the parser throw.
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

    public interface IShowData {
        public void show(ArrayList<TaShowDataEntity> list);
    }

}
