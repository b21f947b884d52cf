/*
 * Fetches the user's profile, using the token from the passed model and the session's login type,
 * and returns a UserInfoEntity to IGetUserInfoView. There is no Handler: userInfo waits on the
 * response future and calls the view on the same thread. A caller must therefore run it off the
 * main thread and switch back before touching views. Any exception becomes an entity with code 500
 * and a localized error message.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IGetUserInfoView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class GetUserInfoPresenter {
    public static final int HANDLER_EVENT_CODE = 0x12;

    private IGetUserInfoView iGetUserInfoView;

    String tag = GetUserInfoPresenter.class.getSimpleName();

    public GetUserInfoPresenter(IGetUserInfoView iGetUserInfoView) {
        this.iGetUserInfoView = iGetUserInfoView;
    }


    public void userInfo(final Context context, UserInfoEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.base_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        // The token comes from the model rather than from SessionBuilder, so the caller must fill
        // it in.
        headerMap.put("Authorization", "Token " + model.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("login_type", SessionBuilder.getLoginType());


        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        UserInfoEntity entity;
        try {
            String resultString = future.get().getResult();
            Log.e(tag, "-----------------用户信息返参---------" + resultString);
            JsonObject result = parseResult(resultString);
            // If parseResult returned null, or if code, message or data is absent, these calls
            // throw and the catch builds the fallback entity.
            int code = result.get("code").getAsInt();

            String message = result.get("message").getAsString();
            JsonElement dataElement = result.get("data");
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(dataElement.toString(), UserInfoEntity.class);
            entity.setCode(code);
            entity.setMessage("" + message);

        } catch(Exception e) {
            entity = new UserInfoEntity();
            entity.setCode(500);
            entity.setMessage(context.getString(R.string.login_434));
        }
        // Reached after either branch, so the view is called once per request with the parsed
        // entity or the fallback.
        iGetUserInfoView.getInfo(entity);

    }

    /**
     * Returns the root as a JsonObject, or null when the root is an array or a primitive;
     * malformed text makes parse throw instead.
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
}
