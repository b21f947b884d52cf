/*
 * Loads the welfare data and passes it to IWelfareIndexView as one WelfareEntity: today's item,
 * the next item, the server's "nowtime" and a memo. welfareIndex posts only the action with the
 * session token and blocks for the reply. It takes code, message and the "data" element through
 * parseResult, then fills the entity piece by piece. Today and next are parsed in their own try
 * blocks, so either may be missing without failing the call. A missing or non-object data value
 * instead produces a code-500 entity. The listener is called once, after the try block, on the
 * caller's thread.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
* @explain 今日福利
*/
public class WelfarePresenter {

    public interface IWelfareIndexView{
        void welfareIndex(WelfareEntity entity);
    }

    public static final int HANDLER_CODE = 1;
    public static final int HANDLER_CODE_FAILED = 3;

    private IWelfareIndexView iWelfareIndexView;

    public WelfarePresenter(IWelfareIndexView iWelfareIndexView){
        this.iWelfareIndexView = iWelfareIndexView;
    }

    public void welfareIndex(Context context, WelfareEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.welware_url);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());

        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        int code = 0;
        String message = "";
        JsonElement dataElement = null;
        WelfareEntity entity;

        try {
            String resultString = future.get().getResult();
            JsonObject result = parseResult(resultString);
            code = result.get("code").getAsInt();
            // A non-object reply makes parseResult return null, and a missing key makes get return
            // null. Both throw here and produce the failure entity.
            message = result.get("message").getAsString();
            dataElement = result.get("data");

            EasyLog.e("=====福利社详情======" + resultString);
            entity = new WelfareEntity();
            entity.setCode(code);
            entity.setMessage(message);
            //今日福利
            try{
                // If "today" is absent, optJSONObject gives null and toString throws. The empty
                // catch leaves today unset and loading continues.
                JSONObject todayObject = new JSONObject(dataElement.toString()).optJSONObject("today");
                WelfareEntity.Today today = AppGsonBuilder.getGsonBuilder().create().fromJson(todayObject.toString(), WelfareEntity.Today.class);
                entity.setToday(today);
            }catch (Exception e){
            }
            //下期预告
            try{
                JSONObject nextObject = new JSONObject(dataElement.toString()).optJSONObject("next");
                // Uses a plain Gson instance rather than AppGsonBuilder, so whatever that builder
                // configures does not apply to Next.
                WelfareEntity.Next next = new Gson().fromJson(nextObject.toString(), WelfareEntity.Next.class);
                entity.setNext(next);
            }catch (Exception e){
            }

            // These lines sit outside the inner try blocks. A null dataElement, or a data value
            // that is not a JSON object, throws here; the partly filled entity is discarded and
            // the failure entity is sent. Missing "nowtime" or "memo" keys only give 0 and the
            // empty string.
            entity.setNowtime(new JSONObject(dataElement.toString()).optLong("nowtime"));
            entity.setMemo(new JSONObject(dataElement.toString()).optString("memo"));

        } catch (Exception e) {

            entity = new WelfareEntity();
            entity.setCode(500);
            // Message keeps whatever was read before the exception, or stays empty if the failure
            // came first.
            entity.setMessage(message);

        }
        iWelfareIndexView.welfareIndex(entity);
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
