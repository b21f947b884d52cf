/*
 * Requests the award data for one welfare id and hands a WelfareAwardListEntity to an
 * IWelfareAwardedView. Unlike the Handler-based presenters, welfareAward calls the view directly
 * on the thread that invoked it. The caller must therefore run it off the main thread, because the
 * request blocks. The callback must also switch to the UI thread itself if it touches views.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WelfareAwardListEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class WelfareAwardedPresenter {

    private IWelfareAwardedView iAwardedView;

    public static final int HANDLER_CODE = 0x133;
    public static final int HANDLER_CODE_FAILED = 0x322;

    public WelfareAwardedPresenter(IWelfareAwardedView iAwardedView) {
        this.iAwardedView = iAwardedView;
    }

    /**
     * Calls the view once: with the parsed data on success, or with an empty entity on any
     * exception.
     */
    public void welfareAward(Context context, WelfareEntity welfareEntity) {
        String url = ResourceUtils.getResourceString(context, R.string.welware_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", welfareEntity.getAction());
        jsonBody.addProperty("id", welfareEntity.getId());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        WelfareAwardListEntity entity;
        try {
            String resultString = future.get().getResult();
            JSONObject object = new JSONObject(resultString);
            // A reply without a data object leaves data null, and data.toString then throws into
            // the catch.
            JSONObject data = object.optJSONObject("data");
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data.toString(), WelfareAwardListEntity.class);

        } catch (Exception e) {
            e.printStackTrace();
            WelfareAwardListEntity modelList = new WelfareAwardListEntity();
            // return keeps the success call below from running after the fallback call.
            iAwardedView.welfareAward(modelList);
            return;
        }
        // This call is outside the try, so an exception thrown by the view propagates to the
        // caller.
        iAwardedView.welfareAward(entity);
    }

    /**
     * Parses the response text; returns null when it is not a JSON object.
     *
     * @param resultString
     * @return
     */
    public JsonObject parseResult(String resultString) {
        final JsonParser parser = new JsonParser();
        // Malformed text makes parse throw rather than return null.
        final JsonElement el = parser.parse(resultString);
        JsonObject result = null;
        if (el.isJsonObject()) {
            result = el.getAsJsonObject();
        }
        return result;
    }

    public interface IWelfareAwardedView {
        void welfareAward(WelfareAwardListEntity entity);
    }

}
