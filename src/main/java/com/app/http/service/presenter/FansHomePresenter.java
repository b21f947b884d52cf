/*
 * Loads the profile details for one uid with a session-authorized POST and hands the result
 * straight to a listener. Unlike the Handler-based presenters, fansHome blocks on the response and
 * calls the listener on the calling thread. It must therefore be called from a worker thread, and
 * a listener that touches views has to switch to the main thread itself.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.FanShowInfoDetailsEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class FansHomePresenter {

    String tag = FansHomePresenter.class.getSimpleName();
    public static final int HANDLER_CODE = 0x109;
    public static final int HANDLER_CODE_FAIL = 0x110;
    private IFansHome iFansHome;

    public FansHomePresenter(IFansHome callback) {
        iFansHome = callback;
    }

    public void fansHome(Context context, FanShowInfoDetailsEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.home_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("uid", model.getUid());
        Log.e(tag, "------------个人中心传参------------" + jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        try {
            String resultString = future.get().getResult();
            Log.e(tag, "------------个人中心返参------------" + resultString);
            EasyLog.e(resultString);
            // The entire response body, not a nested data field, is mapped onto the entity.
            FanShowInfoDetailsEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, FanShowInfoDetailsEntity.class);
            Log.e(tag, "------------个人中心返参model------------" + entity);
            iFansHome.fansHome(entity);
        } catch (Exception e) {
            EasyLog.e(e.toString());
            // Any failure in the request, the read or the parse is reported as an entity with code
            // 500 and an empty message. An exception thrown by the listener on the success path
            // also lands here and causes a second call with this entity.
            FanShowInfoDetailsEntity entity = new FanShowInfoDetailsEntity();
            entity.setCode(500);
            entity.setMessage("");
            iFansHome.fansHome(entity);
        }
    }

    /**
     * Returns the root as a JsonObject, or null when the text is valid JSON but not an object;
     * malformed text makes parse throw.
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

    public interface IFansHome {
        public void fansHome(FanShowInfoDetailsEntity entity);
    }

}
