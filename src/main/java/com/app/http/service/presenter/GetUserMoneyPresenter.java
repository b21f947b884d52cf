/*
 * Asks the server for the current user's balance, using the session token and a fixed action, and
 * returns a UserMoneyEntity to IGetUserMoneyView. userInfoMoney blocks on the response future and
 * invokes the view on the calling thread. It belongs on a worker thread, and the caller must hand
 * the result back to the UI. On any exception the view gets an entity with code 500 and a
 * localized error text instead.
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
import com.veldarel.hjy.entitiy.UserMoneyEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

//获取用户余额
public class GetUserMoneyPresenter {

    public static final int GET_MONEY= 0x1011;
    String tag = GetUserMoneyPresenter.class.getSimpleName();
    private IGetUserMoneyView iGetUserMoneyView;

    public GetUserMoneyPresenter(IGetUserMoneyView iGetUserMoneyView) {
        this.iGetUserMoneyView = iGetUserMoneyView;
    }


    public void userInfoMoney(final Context context) {
        String url = ResourceUtils.getResourceString(context, R.string.base_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        // The body carries only the action; the user is identified by the session token in the
        // header.
        jsonBody.addProperty("action", HttpAction.ACTION_MONEY_COUNT);


        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        UserMoneyEntity entity;
        try {
            String resultString = future.get().getResult();
            EasyLog.e("" + resultString);
            JsonObject result = parseResult(resultString);
            // A non-object reply makes parseResult return null and this call throw. A missing
            // code, message or data also throws. Each of these cases leads to the fallback entity.
            int code = result.get("code").getAsInt();

            String message = result.get("message").getAsString();
            JsonElement dataElement = result.get("data");
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(dataElement.toString(), UserMoneyEntity.class);
            Log.e(tag, "-----------entity----" + entity);
            entity.setCode(code);
            entity.setMessage("" + message);

        } catch(Exception e) {
            entity = new UserMoneyEntity();
            entity.setCode(500);
            entity.setMessage(context.getString(R.string.login_434));
        }
        // Reached after either branch, so the view always gets a non-null entity whose code tells
        // success from the fallback 500.
        iGetUserMoneyView.userInfoMoney(entity);

    }

    /**
     * Returns the root as a JsonObject, or null for an array or primitive root; malformed text
     * makes parse throw.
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
     * Receives either the parsed balance or the code 500 fallback, both on the thread that called
     * userInfoMoney.
     */
    public interface IGetUserMoneyView {
        public void userInfoMoney(UserMoneyEntity entity);
    }


}
