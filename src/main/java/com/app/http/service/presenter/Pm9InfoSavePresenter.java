/*
 * Saves a set of fields to pm9_url under the fixed SAVE_PM9_INFO action, with the session token,
 * and reports the server's code and message to an IPm9SaveInfoView. Each map entry becomes a
 * string property of the request body. The call blocks and invokes the listener once on the
 * calling thread, whether the request succeeds or fails.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.Pm9Entity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;
import java.util.Map;

public class Pm9InfoSavePresenter {

    public static final int HANDLER_CODE = 18;
    public static final int HANDLER_CODE_FAILED = 19;

    private IPm9SaveInfoView iPm9SaveInfoView;

    public Pm9InfoSavePresenter(IPm9SaveInfoView iPm9View) {
        this.iPm9SaveInfoView = iPm9View;
    }


    public void pm9Details(Context context, Map<String, Object> paraMap) {

        String url = ResourceUtils.getResourceString(context, R.string.pm9_url);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", HttpAction.SAVE_PM9_INFO);
        int code = 0;
        String message = "";
        // Every value is turned into a string, so a null becomes "null" and 5 becomes "5"; a map
        // key named action replaces the fixed action set above, since addProperty overwrites.
        for (String key : paraMap.keySet()) {
            jsonBody.addProperty(key, "" + paraMap.get(key));
        }
        EasyLog.e(jsonBody.toString());

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        try {
            String resultString = future.get().getResult();
            JsonObject result = parseResult(resultString);
            // A reply that is not a JSON object makes parseResult return null and this line throw,
            // leaving code at 0.
            code = result.get("code").getAsInt();
            message = result.get("message").getAsString();
            Pm9Entity model = new Pm9Entity();
            model.setCode(code);
            model.setMessage(message);
            iPm9SaveInfoView.pm9detail(model);
        } catch (Exception e) {
            // The failure result keeps whatever was read before the exception: for a reply with
            // code 200 but no message, code is 200 and message is empty.
            Pm9Entity model = new Pm9Entity();
            model.setCode(code);
            model.setMessage(message);
            iPm9SaveInfoView.pm9detail(model);
        }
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

    public interface IPm9SaveInfoView {
        void pm9detail(Pm9Entity entity);
    }
}
