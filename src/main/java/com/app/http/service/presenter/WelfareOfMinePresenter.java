/*
 * Submits participation in one welfare item and reports the outcome as a WelfareCodeEntity to
 * IWelfareOfMineView. welfareOfMine posts the action and item id, then reads code and message from
 * the reply through parseResult, along with an optional credit value. It maps the whole reply onto
 * WelfareCodeEntity, then overwrites code, message, credit and row position with those values. Any
 * failure produces a new entity with code 500. The listener is called once, after the try block,
 * on the caller's thread.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WelfareCodeEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

/**
* @explain 参与福利
*/
public class WelfareOfMinePresenter {

    public interface IWelfareOfMineView{
        void welfareOfMine(WelfareCodeEntity model);
    }

    public static final int HANDLER_CODE = 6;
    public static final int HANDLER_CODE_FAILED = 7;

    private IWelfareOfMineView iWelfareOfMineView;

    public WelfareOfMinePresenter(IWelfareOfMineView iWelfareOfMineView){
        this.iWelfareOfMineView = iWelfareOfMineView;
    }

    public void welfareOfMine(Context context, WelfareEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.welware_url);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("id", model.getId());

        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        // Declared before the try so the catch block can reuse message. It is still empty there
        // unless the failure came after "message" was read.
        int code = 0;
        String message = "";

        WelfareCodeEntity entity;
        try {
            String resultString = future.get().getResult();
            JsonObject result = parseResult(resultString);
            // parseResult returns null for a reply that is not an object, and get returns null for
            // a missing key. Either case throws here and leads to the code-500 entity.
            code = result.get("code").getAsInt();
            message = result.get("message").getAsString();
            int addcredit = 0;
            try {
                // Credit is optional: a missing or non-numeric "credit" field only logs a stack
                // trace and leaves addcredit at 0, without failing the request.
                addcredit = result.get("credit").getAsInt();
            }catch (Exception e){
                e.printStackTrace();
            }

            // Other WelfareCodeEntity fields come from this Gson mapping; the setters below then
            // override code, message, credit and position.
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString.toString(), WelfareCodeEntity.class);

            entity.setCode(code);
            entity.setMessage(message);
            entity.setCredit_(addcredit);
            entity.setPosition(model.getPosition());

        } catch (Exception e) {
            e.printStackTrace();
            entity = new WelfareCodeEntity();
            // Code 500 is set locally to mark failure. Unlike the success path, position is not
            // copied from the model, so it keeps the new entity's default.
            entity.setCode(500);
            entity.setMessage(message);

        }
        iWelfareOfMineView.welfareOfMine(entity);
    }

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
