/*
 * Loads one page of comments for a crowd-test item on a worker thread and hands the list to a
 * callback through this Handler's Looper. HttpRunnable runs iAllTestUserCommentsData, which blocks
 * on the POST, turns each element of the response's data array into an AllTestUserComments and
 * posts the list back. dispatchMessage then gives that list to the callback. An ArrayList arrives
 * on both outcomes, so an empty list can mean an empty page or a failed request.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AllTestUserComments;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllTestUserCommentsPresenter extends Handler {

    /**
     * Same values as the sibling presenters; they never meet because each Message returns only to
     * the Handler that sent it.
     */
    public static final int AllTestUserComments_DATA_CODE = 407;
    public static final int AllTestUserComments_DATA_FAIL = 409;

    private IAllTestUserCommentsData iAllTestUserCommentsData;

    public interface IAllTestUserCommentsData {
        void allTestUserCommentsEntity(ArrayList<AllTestUserComments> list);
    }

    public HttpRunnable getHttpRunnable(Context context, AllTestUserComments entity) {
        return new HttpRunnable(context, entity);
    }

    public AllTestUserCommentsPresenter(IAllTestUserCommentsData iAllTestUserCommentsData) {
        this.iAllTestUserCommentsData = iAllTestUserCommentsData;
    }

    // 评论列表
    public void iAllTestUserCommentsData(Context context, AllTestUserComments model) {

        // Same endpoint resource as the crowd-test list; this request differs only through the
        // action, id and page body fields.
        String url = ResourceUtils.getResourceString(context, R.string.home_crowd_test);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("id", model.id);
        jsonBody.addProperty("page", model.getPage());
        EasyLog.e(jsonBody.toString());

        // future.get() below blocks until the response arrives, so this method belongs on a worker
        // thread, as HttpRunnable provides.
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        // Created before the try so the catch can send it too. If one element fails to parse, the
        // entries added before it stay in the list sent with the fail code.
        ArrayList<AllTestUserComments> objList = new ArrayList<AllTestUserComments>();
        try {
            Response<String> response = future.get();
            String resultString = response.getResult();

            EasyLog.e(resultString);

            // optJSONArray returns null when data is absent or not an array, and
            // objectResult.length() then throws into the catch.
            JSONArray objectResult = new JSONObject(resultString).optJSONArray("data");
            for (int i = 0; i < objectResult.length(); i++) {
                AllTestUserComments entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.get(i).toString(), AllTestUserComments.class);
                objList.add(entity);
            }

            message.what = AllTestUserComments_DATA_CODE;
            message.obj = objList;
            sendMessage(message);

        } catch (Exception e) {
            message.what = AllTestUserComments_DATA_FAIL;
            message.obj = objList;
            sendMessage(message);
        }

    }

    /**
     * Non-static, so run() can call the enclosing presenter's blocking load method; the public
     * fields may be set before it runs.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public AllTestUserComments model;

        public HttpRunnable(Context context, AllTestUserComments model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iAllTestUserCommentsData(context, model);
        }
    }

    /**
     * Runs on the Looper thread. Both codes pass msg.obj to the same callback, so the what value
     * is not visible to the receiver; exceptions from the cast or the callback are logged and
     * dropped.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            // UI界面的更新等相关操作
            if (msg.what == AllTestUserComments_DATA_CODE) {
                iAllTestUserCommentsData.allTestUserCommentsEntity((ArrayList<AllTestUserComments>) msg.obj);
            } else if (msg.what == AllTestUserComments_DATA_FAIL) {
                iAllTestUserCommentsData.allTestUserCommentsEntity((ArrayList<AllTestUserComments>) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("allTestUserCommentsEntity failed: " + e);
        }
        super.dispatchMessage(msg);
    }

}
