/*
 * Posts a crash report built from a CrashLogEntity to the error endpoint with an empty header map,
 * and offers a helper that parses a JSON string into a JsonObject.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.CrashLogEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

public class CrashLogPresenter {
    private ICrashLog iCrashLog;
    public CrashLogPresenter()
    {

    }
    public CrashLogPresenter(ICrashLog iCrashLog)
    {
        this.iCrashLog = iCrashLog;

    }
    /**
     * Fires the request without waiting on or reading the returned future, so the call returns at
     * once and any network failure goes unreported here.
     */
    public void crashLog(Context context, CrashLogEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.error_url);

        HashMap<String, String> headerMap = new HashMap<>();


        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "crashlog");
        jsonBody.addProperty("model_", model.getModel_());
        jsonBody.addProperty("version_sdk", model.getVersion_sdk());
        jsonBody.addProperty("release", model.getRelease());
        jsonBody.addProperty("errorString", model.getErrorString());
        HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        EasyLog.e(jsonBody.toString());
    }
    /**
     * Returns null when the text parses to something other than a JSON object, for example a bare
     * array or number. Malformed text makes JsonParser throw instead.
     */
    public JsonObject parseResult(String result)
    {
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(result);
        JsonObject jsonObj = null;
        if (el.isJsonObject()) {
            jsonObj = el.getAsJsonObject();
        }
        return jsonObj;
    }
    public interface ICrashLog
    {
       public void crashLog(CrashLogEntity model);
    }

}
