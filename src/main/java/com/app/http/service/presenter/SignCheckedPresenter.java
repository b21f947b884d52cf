/*
 * Posts the sign-in action and type, with a token Authorization header, to the sign-in URL and
 * blocks on the reply, then hands one SignInEntity to the ICheckSignIn listener on the calling
 * thread. A parsed reply fills the entity's code, message and the status inside "data". Any
 * exception on the way, from the network, from JSON parsing or from a missing "data" object,
 * replaces that entity with one of code 500 and an empty message.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SignInEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description:检查签到状态
 */

public class SignCheckedPresenter {
    private ICheckSignIn iCheckSignIn;

    /*******************************************签到************************************************/
    public static final int CHECK_SIGN_IN_CODE = 361 + 7;
    public static final int CHECK_SIGN_IN_FAIL = 361 + 8;

    public SignCheckedPresenter(ICheckSignIn iCheckSignIn) {
        this.iCheckSignIn = iCheckSignIn;
    }

    /**
     * Blocks on future.get(), so the calling thread waits until the reply or an error arrives. The
     * listener is called exactly once, either from the catch block or at the end.
     */
    public void checkgSignIn(Context context, SignInEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.sign_in_url);

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("type", model.getType());

        Future<Response<String>> future = HttpBuilder.postBuilder(
                context, url, headerMap, jsonBody);
        SignInEntity entity = new SignInEntity();
        try {
            String resultString = future.get().getResult();
            EasyLog.d("checksisn", "checksisn返回结果：" + resultString);
            EasyLog.e(resultString);
            JSONObject object = new JSONObject(resultString);

            entity.setCode(object.optInt("code"));
            entity.setMessage(object.optString("message"));
            // optJSONObject returns null when "data" is absent, so a reply such as {"code":200}
            // throws here. The listener then gets the 500 entity instead of the code and message
            // already read.
            entity.setStatus(object.optJSONObject("data").optInt("status"));
        } catch (Exception e) {
            SignInEntity backEntity = new SignInEntity();
            backEntity.setCode(500);
            backEntity.setMessage("");

            iCheckSignIn.checkSignIn(backEntity);
            return;
        }
        iCheckSignIn.checkSignIn(entity);
    }

    /**
     * Returns null when the text parses to something other than an object, such as an array or a
     * bare number. Malformed text throws from the Gson parser instead.
     */
    public JsonObject parseResult(String resultString) {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(resultString);
        JsonObject result = null;
        if (element.isJsonObject()) {
            result = element.getAsJsonObject();
        }
        return result;
    }

    public interface ICheckSignIn {
        public void checkSignIn(SignInEntity signInEntity);
    }
}
