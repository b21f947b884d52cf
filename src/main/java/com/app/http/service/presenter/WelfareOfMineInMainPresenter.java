/*
 * Fetches one page of the user's welfare participations from the welfare URL and passes them to
 * IMyWelfareInMain. welfareOfMine posts the action and page number with the session token and
 * blocks until the reply arrives. It turns each element of the reply's "data" array into a
 * WelfareInParticipantEntity. The listener is called on the caller's thread, with an empty list
 * whenever anything fails.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.entitiy.WelfareInParticipantEntity;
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

/**
 * 我的福利
 */
public class WelfareOfMineInMainPresenter {

    public interface IMyWelfareInMain{
        void welfareOfMine(ArrayList<WelfareInParticipantEntity> list);
    }

    public static final int HANDLER_CODE = 97;
    public static final int HANDLER_CODE_FAILED = 113;

    private IMyWelfareInMain iWelfareInMain;

    public WelfareOfMineInMainPresenter(IMyWelfareInMain iWelfareInMain){
        this.iWelfareInMain = iWelfareInMain;
    }

    public void welfareOfMine(Context context, WelfareEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.welware_url);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("page", model.getPage());

        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        try {
            // Blocks the calling thread; a failed request surfaces as an exception from get() and
            // ends in the catch block.
            String resultString = future.get().getResult();
            ArrayList<WelfareInParticipantEntity> list = new ArrayList<>();
            // A missing "data" key gives null, and array.length() then throws, so the listener
            // receives an empty list.
            JSONArray array = new JSONObject(resultString).optJSONArray("data");
            for (int i=0; i<array.length(); i++){
                // optJSONObject gives null for an element that is not an object; object.toString()
                // then throws, and the whole page is dropped rather than only that element.
                JSONObject object = array.optJSONObject(i);

                WelfareInParticipantEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(object.toString(), WelfareInParticipantEntity.class);
                list.add(entity);
            }

            // Called inside the try, so an exception thrown by the listener is caught and the
            // listener is called a second time with an empty list.
            iWelfareInMain.welfareOfMine(list);

        } catch (Exception e) {

            EasyLog.e("welfareOfMine failed: " + e.toString());
            ArrayList<WelfareInParticipantEntity> list = new ArrayList<>();
            iWelfareInMain.welfareOfMine(list);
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
