/*
 * Fetches relative counts for the session user, sending a fixed action and the session uid, and
 * returns a UserRelativeDataEntity to IGetUserRelaticeView. The method waits on the response
 * future and calls the view on the same thread. Callers should run it in the background and move
 * the result to the UI themselves. Any exception becomes an entity with code 500 and a localized
 * error text.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.entitiy.UserRelativeDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class GetUserRelativePresenter {
    public static final int HANDLER_EVENT_CODE = 0x10;
    String tag = GetUserRelativePresenter.class.getSimpleName();
    private IGetUserRelaticeView iGetUserRelaticeView;

    public GetUserRelativePresenter(IGetUserRelaticeView iGetUserRelaticeView) {
        this.iGetUserRelaticeView = iGetUserRelaticeView;
    }


    public void userInfoRelative(final Context context, UserInfoEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.base_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", HttpAction.ACTION_COUNT);
        // Both the uid here and the token in the header come from SessionBuilder, so a session
        // must exist before this runs.
        jsonBody.addProperty("uid",SessionBuilder.getUid());


        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        UserRelativeDataEntity entity;
        try {
            String resultString = future.get().getResult();
            EasyLog.e("" + resultString);
            JsonObject result = parseResult(resultString);
            // If parseResult gave null, or if code, message or data is absent, these lookups throw
            // and the catch supplies the fallback entity.
            int code = result.get("code").getAsInt();

            String message = result.get("message").getAsString();
            JsonElement dataElement = result.get("data");
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(dataElement.toString(), UserRelativeDataEntity.class);
            Log.e(tag, "-----------entity----" + entity);
            entity.setCode(code);
            // The empty-string prefix stores the text "null" rather than a null reference if
            // message were null.
            entity.setMessage("" + message);

        } catch(Exception e) {
            entity = new UserRelativeDataEntity();
            entity.setCode(500);
            entity.setMessage(context.getString(R.string.login_434));
        }
        // Reached after either branch, so the view is called with the parsed entity or the 500
        // fallback.
        iGetUserRelaticeView.userInfoRelative(entity);

    }

    /**
     * Returns the root as a JsonObject, or null when the root is an array or a primitive;
     * malformed text makes parse throw.
     */
    public JsonObject parseResult(String resultString)
    {
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(resultString);

        JsonObject result = null;
        if (el.isJsonObject()) {
            result = el.getAsJsonObject();
        }

        return result;
    }

    /**
     * Receives the result on the thread that called userInfoRelative, not on the main thread.
     */
    public interface IGetUserRelaticeView {
        public void userInfoRelative(UserRelativeDataEntity entity);
    }


}
