/*
 * Requests a verification code for a mobile number and reports the result to an IGetVefiryCodeView
 * as a BaseEntity. getVerifyCode builds a JSON body from the UserInfoEntity, posts it through
 * HttpBuilder, and then blocks on the returned future, so it must run on a thread that is allowed
 * to wait. The reply passes through parseResult into a JsonObject, becomes a BaseEntity, and goes
 * to the view. Any exception along the way replaces it with an entity carrying code 500, so the
 * view is called on both paths.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IGetVefiryCodeView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class GetVerifycodePresenter {

    private IGetVefiryCodeView iGetVefiryCodeView;

    public GetVerifycodePresenter(IGetVefiryCodeView iGetVefiryCodeView) {
        this.iGetVefiryCodeView = iGetVefiryCodeView;
    }

    public void getVerifyCode(Context context, UserInfoEntity model) {
        String url = ResourceUtils.getResourceString(context,R.string.base_url);
        // Nothing is put in this map, so this request carries no Authorization token.
        HashMap<String, String> headerMap = new HashMap<String, String>();
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "verifycode");
        jsonBody.addProperty("type", model.getType());
        jsonBody.addProperty("mobile", model.getMobile());
        /********************发送网络请求************************/
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        try {
            /********************解析服务器返回数据************************/
            String resultString = future.get().getResult();
            EasyLog.e("resultString = " + resultString);
            // If the body is not a JSON object, parseResult returns null and the next line throws,
            // which also ends in the error entity.
            JsonObject result = parseResult(resultString);
            int code = result.get("code").getAsInt();
            String message = result.get("message").getAsString();
            /********************获取实体对象************************/
            Gson model_gson = AppGsonBuilder.getGsonBuilder().create();
            BaseEntity entity = model_gson.fromJson(result.toString(), BaseEntity.class);
            // Code and message are set after Gson fills the entity, so the values parsed above
            // replace whatever Gson mapped into those fields.
            entity.setCode(code);
            entity.setMessage("" + message);
            JsonElement dataE = result.get("data");
            // status_ is filled only when data is an object that holds status:
            // {"code":0,"message":"ok","data":{"status":1}} yields status_ 1, while a missing or
            // array data leaves status_ at its default.
            if (dataE != null && dataE.isJsonObject()) {
                JsonObject data = dataE.getAsJsonObject();
                if (data.has("status")) {
                    entity.status_ = data.get("status").getAsInt();
                }
            }
            //回调:获取验证码
            iGetVefiryCodeView.getVerifyCode(entity);
        } catch (Exception e) {
            /********************给出错误信息************************/
            BaseEntity entity = new BaseEntity();
            // The error entity always uses code 500, so the view cannot tell a timeout from a
            // parse error by the code.
            entity.setCode(500);
            entity.setMessage("获取验证码失败录");
            EasyLog.e("" + e.toString());
            //回调:获取验证码
            iGetVefiryCodeView.getVerifyCode(entity);
        }
    }

    /**
     * Parses the text with Gson's JsonParser and returns the root only if it is an object; an
     * array or primitive root gives null, and malformed text throws from parse.
     */
    public JsonObject parseResult(String resultString) {
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonElement el = parser.parse(resultString);
        JsonObject result = null;
        if (el.isJsonObject()) {
            result = el.getAsJsonObject();
        }
        return result;
    }
}
