/*
 * Loads one page of users who joined a crowd test and delivers them, with the total join count, to
 * IJoinUsersData. The blocking request sends action, id and page. org.json reads the data array
 * and join_count. Gson maps each array element to JoinUsers, and the list and count are packed
 * into one AllTestApplyCallBackJoinUsers. That wrapper is posted with the success or failure code,
 * and dispatchMessage hands it to the callback on the Handler's thread.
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
import com.veldarel.hjy.entitiy.AllTestApplyCallBackJoinUsers;
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllTestApplyRecordJoinUsersPresenter extends Handler {

    public static final int JoinUsers_DATA_CODE = 0x197;
    public static final int JoinUsers_DATA_FAIL = 0x199;

    public interface IJoinUsersData {
        public void joinUsersEntity(AllTestApplyCallBackJoinUsers usersArray);
    }

    private IJoinUsersData iJoinUsersData;

    public AllTestApplyRecordJoinUsersPresenter(IJoinUsersData iJoinUsersData) {
        this.iJoinUsersData = iJoinUsersData;
    }

    public HttpRunnable getHttpRunnable(final Context context, final JoinUsers model) {
        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public JoinUsers model;
        public HttpRunnable(Context context, JoinUsers model) {
            this.context = context;
            this.model = model;
        }
        public void run() {
            // Executes the request on whichever thread runs this; callers use it to keep the
            // blocking call off the looper thread.
            iJoinUsersData(context,model);
        }
    }

    public void iJoinUsersData(final Context context, final JoinUsers model) {
        //全路径
        String url = ResourceUtils.getResourceString(context, R.string.home_crowd_test);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("id", model.id);
        jsonBody.addProperty("page", model.getPage());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message message = new Message();
        // Wrapper and list exist before the try, so the failure message still carries a non-null
        // wrapper.
        AllTestApplyCallBackJoinUsers allTestApplyCallBackJoinUsers = new AllTestApplyCallBackJoinUsers();
        ArrayList<JoinUsers> joinUserses = new ArrayList<>();
        try{
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            JSONObject resultObj = new JSONObject(resultString);
            // optJSONArray returns null when data is absent or not an array. The loop's
            // array.length() then throws, and the failure code is sent.
            JSONArray array = resultObj.optJSONArray("data");
            // optInt gives 0 when join_count is missing or not numeric, so an absent count is
            // indistinguishable from zero joins.
            int join_count = resultObj.optInt("join_count");
            for(int i = 0; i <array.length(); i++){
                // Each element is turned back into text and mapped separately. For example, a data
                // array of 3 users with join_count 12 yields a wrapper holding 3 users and count
                // 12.
                JoinUsers entity = AppGsonBuilder.getGsonBuilder().create().fromJson(array.get(i).toString(), JoinUsers.class);
                joinUserses.add(entity);
            }
            // The list and count are set only after the loop completes. A failure partway leaves
            // the wrapper without them, and that wrapper is what the failure branch sends.
            allTestApplyCallBackJoinUsers.joinUsers = joinUserses;
            allTestApplyCallBackJoinUsers.join_count = join_count;
            message.what = JoinUsers_DATA_CODE;
            message.obj = allTestApplyCallBackJoinUsers;
            sendMessage(message);

        } catch (Exception e) {
            message.what = JoinUsers_DATA_FAIL;
            message.obj = allTestApplyCallBackJoinUsers;
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Both codes deliver to the same callback; a message with any other what skips it.
            if (msg.what == JoinUsers_DATA_CODE){
                iJoinUsersData.joinUsersEntity((AllTestApplyCallBackJoinUsers) msg.obj);
            }else if(msg.what == JoinUsers_DATA_FAIL){
                iJoinUsersData.joinUsersEntity((AllTestApplyCallBackJoinUsers) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e(e.toString());
        }
        super.dispatchMessage(msg);
    }
}
