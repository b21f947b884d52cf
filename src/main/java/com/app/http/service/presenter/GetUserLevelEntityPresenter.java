/*
 * Requests the user level list for the model's action with the session token, turns each element
 * of the reply's data array into a UserLevelEntity, and delivers the list through this Handler.
 * HttpRunnable runs the blocking request on a worker thread. The outcome is posted as a message
 * whose what is the success or failure code. dispatchMessage then hands the callback the list, or
 * null, on the looper thread the presenter was created on.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserLevelEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserLevelEntityPresenter extends Handler {
    String tag = GetUserLevelEntityPresenter.class.getSimpleName();

    private IGetUserLevelEntityData iGetUserLevelEntityData;

    public GetUserLevelEntityPresenter(IGetUserLevelEntityData iGetUserLevelEntityData) {
        this.iGetUserLevelEntityData = iGetUserLevelEntityData;
    }

    /**
     * These are the what codes read back by dispatchMessage; they only need to differ from each
     * other within this Handler.
     */
    public static final int OrderEntity_DATA_CODE = 0x197;
    public static final int OrderEntity_DATA_FAIL = 0x199;

    public HttpRunnable getHttpRunnable(Context context, BaseEntity model) {
        return new HttpRunnable(context, model);
    }

    /**
     * Waits on future.get(), so calling it on the main thread would block the UI; HttpRunnable.run
     * is the intended entry point.
     */
    public void iGetTestIndexEntityData(Context context, BaseEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.base_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        Log.e(tag, "------用户等级传参-------" + jsonBody);

        EasyLog.e(jsonBody.toString());

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        Message message = new Message();
        try {
            String resultString = future.get().getResult();
            Log.e(tag ,"------用户等级返参-------" + resultString);
            EasyLog.e(resultString);

            JSONObject jsonObject = new JSONObject(resultString);
            // optInt and optString fall back to 0 and an empty string when these fields are
            // absent, so a missing code or message does not by itself cause failure.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("message");

            // Missing or non-array data gives null, so length() throws and the failure code is
            // sent. An empty array yields an empty list that is delivered as success.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            ArrayList<UserLevelEntity> userLevelEntities = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                UserLevelEntity userLevel = new UserLevelEntity();
                userLevel.setCode(code);
                userLevel.setMessage(msg);
                Gson gson = null;
                String data = jsonArray.getJSONObject(i).toString();
                gson = AppGsonBuilder.getGsonBuilder().create();
                // Each element is parsed with a fresh Gson from the shared builder. A malformed
                // element aborts the whole list and reports failure.
                UserLevelEntity gsonUserLevel = gson.fromJson(data, UserLevelEntity.class);
                userLevelEntities.add(gsonUserLevel);
            }
            Log.e(tag, "------用户等级返参model-------" + userLevelEntities);
            message.what = OrderEntity_DATA_CODE;
            message.obj = userLevelEntities;
            sendMessage(message);

        } catch (Exception e) {
             // 给handler发送
            message.what = OrderEntity_DATA_FAIL;
            sendMessage(message);

            // Collects the stack trace into one string so the whole trace goes into a single log
            // entry with the IllegalArgumentException flag.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
        }
    }

    /**
     * Callback exceptions are caught and logged so super.dispatchMessage still runs.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try{
            if (msg.what == OrderEntity_DATA_CODE) {
                iGetUserLevelEntityData.getUserLevelEntityDataCallBack((ArrayList<UserLevelEntity>) msg.obj);
            } else if (msg.what == OrderEntity_DATA_FAIL) {
                iGetUserLevelEntityData.getUserLevelEntityDataCallBack(null);
            }
        }catch (Exception ex){
            EasyLog.e("getUserLevelEntityDataCallBack failed: " + ex);
        }
        super.dispatchMessage(msg);
    }

    /**
     * Holds the context and model until run is called on a worker thread, which then performs the
     * blocking request.
     */
    public class HttpRunnable implements Runnable {

        public Context context;
        public BaseEntity model;

        public HttpRunnable(Context context, BaseEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iGetTestIndexEntityData(context, model);
        }
    }

    /**
     * Receives the parsed list on success and null on any failure, so implementations must handle
     * null.
     */
    public interface IGetUserLevelEntityData {
        public void getUserLevelEntityDataCallBack(ArrayList<UserLevelEntity> list);
    }
}
