/*
 * Fetches a page of crowd-test entries on a worker thread and delivers the parsed result to a
 * callback on the thread whose Looper owns this Handler. A caller builds the presenter with its
 * callback, wraps a request model in HttpRunnable and runs it off that thread. The runnable calls
 * iAllTestModelData, which blocks on the HTTP future, parses the JSON and posts a Message back to
 * this Handler. dispatchMessage then passes msg.obj to the callback. Success and failure both
 * reach the callback as an AllTestDataList, and the message's what code, the only thing that
 * differs, is not passed on.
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
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestAdvertizement;
import com.veldarel.hjy.entitiy.AllTestDataList;
import com.veldarel.hjy.entitiy.AllTestModel;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllTestModelPresenter extends Handler {

    /**
     * Sent for a fully parsed response. The sibling presenters use the same value, but no clash
     * arises because each Message is delivered only to the Handler that sent it.
     */
    public static final int AllTestModel_DATA_CODE = 407;
    /**
     * Sent when the request, the JSON or any entry fails; the payload is then the AllTestDataList
     * created before the try.
     */
    public static final int AllTestModel_DATA_FAIL = 409;

    /**
     * Called on the Handler's thread for both outcomes; if it is null, dispatchMessage logs the
     * resulting exception and delivers nothing.
     */
    private IAllTestModelData iAllTestModelData;

    public interface IAllTestModelData {
        void allTestModelEntity(AllTestDataList entity);
    }

    /**
     * The returned runnable performs a blocking load, so it must be run on a background thread.
     */
    public HttpRunnable getHttpRunnable(Context context, AllTestModel entity) {
        return new HttpRunnable(context, entity);
    }

    public AllTestModelPresenter(IAllTestModelData iAllTestModelData) {
        this.iAllTestModelData = iAllTestModelData;
    }

    // 众测列表：“我的众测”只返回列表，其余返回列表和广告
    public void iAllTestModelData(Context context, AllTestModel model) {

        String url = ResourceUtils.getResourceString(context, R.string.home_crowd_test);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("status", model.status);
        jsonBody.addProperty("page", model.getPage());
        EasyLog.e(jsonBody.toString());

        // future.get() below blocks the calling thread until the response arrives, so running this
        // on the Handler's own Looper thread would stall that thread.
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        AllTestDataList objList = new AllTestDataList();
        try {
            Response<String> response = future.get();
            String resultString = response.getResult();

            EasyLog.e(resultString);

            // For the "my crowd test" action, data is read as a bare array; for every other action
            // it is read as an object holding info and banner arrays. If the shape does not match,
            // optJSONArray or optJSONObject returns null, and the next length() or optJSONArray
            // call throws into the catch.
            if (HttpAction.ACTION_MY_CROWD_TEST.equals(model.getAction())) {
                JSONArray objectResult = new JSONObject(resultString).optJSONArray("data");
                // The capacity of 10 only sizes the list initially; it still grows to hold any
                // number of entries.
                ArrayList<AllTestModel> list = new ArrayList<AllTestModel>(10);
                for (int i = 0; i < objectResult.length(); i++) {
                    AllTestModel entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.get(i).toString(), AllTestModel.class);
                    list.add(entity);
                }
                // Only infolist is set in this branch; bannerlist keeps whatever default
                // AllTestDataList gives it.
                objList.infolist = list;
                message.what = AllTestModel_DATA_CODE;
                message.obj = objList;
                sendMessage(message);
            } else {
                JSONObject objectResult = new JSONObject(resultString).optJSONObject("data");

                // Example: data {"info":[a,b],"banner":[]} yields two AllTestModel entries, an
                // empty bannerlist and the success code. If the banner key is missing, banner is
                // null and banner.length() throws after info has been parsed, so the fail message
                // goes out with neither list assigned.
                JSONArray info = objectResult.optJSONArray("info");
                ArrayList<AllTestModel> infolist = new ArrayList<AllTestModel>(10);
                for (int i = 0; i < info.length(); i++) {
                    AllTestModel entity = AppGsonBuilder.getGsonBuilder().create().fromJson(info.get(i).toString(), AllTestModel.class);
                    infolist.add(entity);
                }

                JSONArray banner = objectResult.optJSONArray("banner");
                ArrayList<AllTestAdvertizement> bannerlist = new ArrayList<AllTestAdvertizement>(10);
                for (int i = 0; i < banner.length(); i++) {
                    AllTestAdvertizement entity = AppGsonBuilder.getGsonBuilder().create().fromJson(banner.get(i).toString(), AllTestAdvertizement.class);
                    bannerlist.add(entity);
                }

                objList.infolist = infolist;
                objList.bannerlist = bannerlist;

                message.what = AllTestModel_DATA_CODE;
                message.obj = objList;
                sendMessage(message);
            }

        } catch (Exception e) {
            // Every exception lands here: a failed or interrupted future, malformed JSON or a
            // missing key. objList is still unfilled, because both lists are assigned only after
            // all loops finish.
            message.what = AllTestModel_DATA_FAIL;
            message.obj = objList;
            sendMessage(message);
        }

    }

    /**
     * Non-static inner class, so run() calls the enclosing presenter's load method; its public
     * fields can be changed before it runs.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public AllTestModel model;

        public HttpRunnable(Context context, AllTestModel model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iAllTestModelData(context, model);
        }
    }

    /**
     * Runs on the Looper thread for each message sent above. Both codes hand msg.obj to the same
     * callback, and exceptions from it, including a ClassCastException from an unexpected obj, are
     * logged and swallowed.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            // UI界面的更新等相关操作
            if (msg.what == AllTestModel_DATA_CODE) {
                iAllTestModelData.allTestModelEntity((AllTestDataList) msg.obj);
            } else if (msg.what == AllTestModel_DATA_FAIL) {
                iAllTestModelData.allTestModelEntity((AllTestDataList) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("allTestModelEntity failed: " + e);
        }
        // The super call still routes the message to handleMessage, which this class does not
        // override.
        super.dispatchMessage(msg);
    }

}
