/*
 * Posts action, objtype and id to the activity-list endpoint and reads code and message from the
 * reply. It passes a BaseEntity carrying the model's position to IShowDel.showDel. The call blocks
 * on the caller's thread and reaches the callback once.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.TaShowDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class TaShowDelPresenter {

    public static final int SHOW_DEL_CODE = 0x193;
    public static final int SHOW_DEL_FAIL = 0x194;
    private IShowDel iShowDel;

    public TaShowDelPresenter(IShowDel iShow) {
        this.iShowDel = iShow;
    }

    public void taShow(Context context, TaShowDataEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.activity_list_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", model.getAction());
        jsonObject.addProperty("objtype", model.getObjtype());
        jsonObject.addProperty("id", model.getId());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        String result;
        // Defaults for the fallback entity, which keeps whatever was read before the exception.
        // For a reply of {"code":5} with no message, code becomes 5, get("message") returns null
        // and getAsString throws. The fallback then carries code 5 and message "".
        String message = "";
        int code = 0;
        BaseEntity baseEntity;
        try {
            result = future.get().getResult();
            // Null for a non-object reply, and the next line then throws into the fallback branch.
            JsonObject jsonObject_result = parseResult(result);
            code = jsonObject_result.get("code").getAsInt();
            message = jsonObject_result.get("message").getAsString();
            baseEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(result.toString(),
                    BaseEntity.class);
            // The position is copied in both branches, so the callback always gets back the
            // model's position.
            baseEntity.setPosition(model.getPosition());
        } catch (Exception e2) {
            baseEntity = new BaseEntity();
            baseEntity.setCode(code);
            baseEntity.setMessage(message);
            baseEntity.setPosition(model.getPosition());
        }
        iShowDel.showDel(baseEntity);

    }

    /**
     * Null unless the parsed root is a JSON object. Malformed text throws from the parser.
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

    public interface IShowDel {
        public void showDel(BaseEntity baseEntity);

    }

}
