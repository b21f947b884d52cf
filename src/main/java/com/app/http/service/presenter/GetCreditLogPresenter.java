/*
 * Loads one page of gold-coin log entries. It posts the action and page number from a
 * UserInfoEntity to base_url, authorised with that entity's own token. Each object in the reply's
 * "data" array becomes a GoldCoinsEntity, and the resulting list goes to the view. A valid but
 * empty array produces an empty list; any exception produces null.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IGetCreditLogView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.GoldCoinsEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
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

public class GetCreditLogPresenter {
    private IGetCreditLogView iGetCreditLogView;

    public GetCreditLogPresenter(IGetCreditLogView iGetCreditLogView) {
        this.iGetCreditLogView = iGetCreditLogView;
    }

    public void getCreditLog(final Context context, UserInfoEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.base_url);
        HashMap<String, String> headerMap = new HashMap<>();
        // The token comes from the passed model instead of from SessionBuilder.
        headerMap.put("Authorization", "Token " + model.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("page", model.getPage());
        Future<Response<String>> f = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        ArrayList<GoldCoinsEntity> list;
        try {

            String s = f.get().getResult();
            parseResult(s);
            JSONObject jo = new JSONObject(s);
            // 返回的执行结果
            JSONArray jsonArray = jo.optJSONArray("data");
            list = new ArrayList<>(0);
            // If "data" is missing, jsonArray is null and this throws. If an element is not an
            // object, optJSONObject returns null and jb.toString() throws. Either way the view
            // gets null instead of a partial list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.optJSONObject(i);
                GoldCoinsEntity goldCoinsEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(jb.toString(), GoldCoinsEntity.class);
                list.add(goldCoinsEntity);
            }
        } catch (Exception e) {
            UserInfoEntity u = new UserInfoEntity();
            u.setCode(500);
            u.setMessage(context.getString(R.string.login_434));
            iGetCreditLogView.getCreditLog(null);
            return;
        }
        // This call is outside the try, so an exception thrown by the view reaches the caller
        // instead of becoming a null callback.
        iGetCreditLogView.getCreditLog(list);
    }

    /**
     * Returns the root as a JsonObject, or null when the root is an array or a primitive.
     */
    public JsonObject parseResult(String resultString) {
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(resultString);
        JsonObject jsonObject = null;
        if (jsonElement.isJsonObject()) {
            jsonObject = jsonElement.getAsJsonObject();
        }
        return jsonObject;
    }
}
