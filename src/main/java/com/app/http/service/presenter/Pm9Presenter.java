/*
 * Fetches details from pm9_url, sending only the action with no Authorization header, and maps the
 * reply's data object onto a Pm9Entity through Gson before adding the top-level code and message.
 * It blocks on the request and calls the IPm9View once on the calling thread, with either the
 * parsed entity or a fallback.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.Pm9Entity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class Pm9Presenter {

    public static final int HANDLER_CODE = 4386;//gson解析pm9 details
    public static final int HANDLER_CODE_FAILED = 24883;//gson解析pm9 details

    private IPm9View iPm9View;

    public Pm9Presenter(IPm9View iPm9View) {
        this.iPm9View = iPm9View;
    }

    //获取详情
    public void pm9Details(Context context, Pm9Entity model) {

        String url = ResourceUtils.getResourceString(context, R.string.pm9_url);
        HashMap<String, String> headerMap = new HashMap<>();
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        String message = "";
        Pm9Entity model_;
        try {
            String resultString = future.get().getResult();
            JsonObject result = parseResult(resultString);
            int code = result.get("code").getAsInt();
            message = result.get("message").getAsString();
            // A missing data member gives null here and toString throws; a JSON null data gives a
            // null entity from Gson and setCode throws; both take the fallback.
            JsonElement jsonElement = result.get("data");

            model_ = AppGsonBuilder.getGsonBuilder().create().fromJson(jsonElement.toString(), Pm9Entity.class);
            // Code and message are set after Gson runs, so they replace any code or message fields
            // read from data.
            model_.setCode(code);
            model_.setMessage(message);
        } catch (Exception e) {
            // The fallback always has code 500, but message holds the server's text if it was read
            // before the failure, for example when only data is missing.
            model_ = new Pm9Entity();
            model_.setCode(500);
            model_.setMessage(message);
        }
        iPm9View.pm9detail(model_);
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

    public interface IPm9View {
        void pm9detail(Pm9Entity entity);
    }
}
