/*
 * Sends the sign-in action and type, with a token Authorization header, to the sign-in URL and
 * waits for the reply on the calling thread. It turns the reply into a SignInEntity carrying code,
 * message and credit for the ISignIn listener. The request parameters and the raw reply are logged
 * before parsing. When the request or JSON parsing fails, the stack trace is logged and a code-500
 * entity with an empty message goes to the listener instead.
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description:签到
 */

public class SignInPresenter {
    private ISignIn iSignIn;
    /*******************************************签到************************************************/
    public static final int SIGN_IN_CODE = 361 + 46;
    /**
     * Evaluates to 361, while SIGN_IN_CODE evaluates to 361 + 46 = 407.
     */
    public static final int SIGN_IN_FAIL = 361 + 0;
    public static final String TAG= "SignInPresenter";
    public SignInPresenter(ISignIn iSignIn) {
        this.iSignIn = iSignIn;
    }

    public void signIn(Context context, SignInEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.sign_in_url);

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        EasyLog.e(TAG,"签到传参：model-->"+model.getAction()+"|type-->"+model.getType());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("type", model.getType());

        Future<Response<String>> future = HttpBuilder.postBuilder(
                context, url, headerMap, jsonBody);
        // Stays null until the reply has parsed as a JSON object, which lets the catch block tell
        // a failure before parsing from one after it.
        SignInEntity entity = null;
        try {
            String resultString = future.get().getResult();
            EasyLog.e(TAG,"签到返值：result-->"+resultString);
            EasyLog.e(resultString);
            // Throws JSONException for a reply that is not a JSON object, which sends control to
            // the catch block. The opt* reads that follow return 0 or "" for missing keys and do
            // not throw.
            JSONObject object = new JSONObject(resultString);
            entity = new SignInEntity();
            //code==200 签到成功返回
            entity.setCode(object.optInt("code"));
            entity.setMessage(object.optString("message"));
            entity.setCredit_(object.optInt("credit"));
        } catch (Exception e) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            // The stack trace is printed into a byte buffer so it can go into a single log line,
            // together with whether the cause was an IllegalArgumentException.
            String ret = new String( out.toByteArray());
            EasyLog.e("SignInPresenter","签到参数异常"+(e instanceof IllegalArgumentException)+"详情:"+ret);
            SignInEntity backEntity = new SignInEntity();
            if(entity!=null&&entity.getCode()!=0){
                backEntity.setCode(entity.getCode());
                if(entity.getCode()==200){
                    backEntity.setMessage("签到成功！");
                }else{
                    backEntity.setMessage("签到失败！已经签到过！");
                }

            }else{
                backEntity.setCode(500);
                backEntity.setMessage("");
                iSignIn.signIn(backEntity);
            }


            return;
        }
        iSignIn.signIn(entity);
    }

    public JsonObject parseResult(String resultString) {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(resultString);
        JsonObject result = null;
        if (element.isJsonObject()) {
            result = element.getAsJsonObject();
        }
        return result;
    }

    public interface ISignIn {
        public void signIn(SignInEntity signInEntity);
    }
}
