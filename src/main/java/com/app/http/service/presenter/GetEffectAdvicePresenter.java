/*
 * Requests the suggestion for a test batch and builds an EffectAdviceEntity field by field from
 * the reply's code, its message, and the suggestion and credit inside "data". The listener is
 * called synchronously and always receives a non-null entity. A failure is marked by code 400 with
 * a fixed message, an empty suggestion and zero credit.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectAdviceEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class GetEffectAdvicePresenter {
    private IGetEffectAdvice iGetEffectAdvice;

    public GetEffectAdvicePresenter(IGetEffectAdvice iGetEffectAdvice) {
        this.iGetEffectAdvice = iGetEffectAdvice;
    }

    public interface IGetEffectAdvice {
        void adviceCallBack(EffectAdviceEntity model);
    }

    public void doGet(final Context context, long batchid) {
        String url = ResourceUtils.getResourceString(context, R.string.effect_test);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "getsuggestion");
        jsonBody.addProperty("batchid", batchid);
        Future<Response<String>> f = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        EffectAdviceEntity model;
        try {
            String s = f.get().getResult();
            JSONObject j = new JSONObject(s);
            // getInt throws when "code" is absent or not numeric, unlike the opt calls, so a reply
            // without a code takes the failure path.
            int code = j.getInt("code");
            String message = j.optString("message");
            JSONObject data = j.optJSONObject("data");
            model = new EffectAdviceEntity();
            model.setCode(code);
            model.setMessage(message);
            // If "data" is missing, this line throws, and the catch replaces the half-filled model
            // with the failure entity. When data exists, optString and optInt fall back to "" and
            // 0 for missing keys instead of failing.
            model.setSuggestion(data.optString("suggestion"));
            model.setCredit(data.optInt("credit"));
        } catch (Exception e) {
            e.printStackTrace();
            model = new EffectAdviceEntity();
            model.setCode(400);
            model.setMessage("获取功效测试建议失败");
            model.setSuggestion("");
            model.setCredit(0);
        }
        // This call is outside the try, so an exception thrown by the listener reaches the caller
        // of doGet.
        iGetEffectAdvice.adviceCallBack(model);
    }
}
