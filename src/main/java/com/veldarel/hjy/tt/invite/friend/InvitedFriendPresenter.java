/*
 * Fetches one page of invited friends over HTTP and hands the parsed list to a listener on the
 * Handler's thread. HttpRunnable runs the blocking request on whatever thread executes it. The
 * result is wrapped in a Message and sent to this Handler, whose dispatchMessage calls back the
 * IInviteFriendItemEntityData it was built with. The listener receives a list on success and on
 * failure alike.
 */
package com.veldarel.hjy.tt.invite.friend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvitedFriendPresenter extends Handler {

    public HttpRunnable getHttpRunnable(Context context, InviteFriendItemEntity model){
        return new HttpRunnable(context,model);
    }

    /**
     * Success and failure codes both end in the same callback; only the content of the list
     * differs.
     */
    public static final int InviteFriendItemEntity_DATA_CODE = 407;
    public static final int InviteFriendItemEntity_DATA_FAIL = 409;

    private IInviteFriendItemEntityData iInviteFriendItemEntityData;

    public InvitedFriendPresenter(IInviteFriendItemEntityData iInviteFriendItemEntityData){
        this.iInviteFriendItemEntityData = iInviteFriendItemEntityData;
    }

    /**
     * 调用服务器
     * */
    public void iInviteFriendItemEntityData(Context context,InviteFriendItemEntity model){
        String url = ResourceUtils.getResourceString(context,R.string.get_expert_type);
        HashMap<String,String> headerMap = new HashMap<String, String>();
        // The session token goes in the Authorization header as "Token " followed by its value.
        headerMap.put("Authorization","Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();

        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("page",model.getPage());
        EasyLog.e(jsonBody.toString());
        // postBuilder returns a future; get() below blocks the calling thread until the response
        // arrives, which is why this method runs inside HttpRunnable.
        Future<Response<String>> future= HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message message = new Message();
        // Filled while parsing and sent on both paths, so a failure midway delivers the items
        // already parsed; for example, if the third element fails to convert, elements 0 and 1 are
        // delivered under the failure code.
        ArrayList<InviteFriendItemEntity> mzzCategoryContents = new ArrayList<InviteFriendItemEntity>(10);
        try {
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            JSONObject result = new JSONObject(resultString);
            // optJSONArray returns null when "data" is absent or is not an array; length() then
            // throws, and the catch sends an empty list.
            JSONArray objectResult  = result.optJSONArray("data");
            for (int i =0 ; i < objectResult.length(); i++) {
                // Each array element is turned back into a string and parsed into an entity by a
                // newly created Gson.
                InviteFriendItemEntity mzzCategoryContent = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.get(i).toString(),InviteFriendItemEntity.class);
                mzzCategoryContents.add(mzzCategoryContent);
            }
            message.what = InviteFriendItemEntity_DATA_CODE;
            message.obj = mzzCategoryContents;
            sendMessage(message);
        }catch (Exception e){
            message.what = InviteFriendItemEntity_DATA_FAIL;
            message.obj = mzzCategoryContents;
            sendMessage(message);
        }
    }

    public class HttpRunnable implements Runnable{
        public Context context;
        public InviteFriendItemEntity model;
        public HttpRunnable(Context context , InviteFriendItemEntity m){
            this.context = context ;
            this.model = m;
        }
        @Override
        public void run() {
            iInviteFriendItemEntityData(context,model);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // A bad cast or an exception from the listener is logged and swallowed, so
        // super.dispatchMessage still runs afterwards.
        try{
            if(msg.what == InviteFriendItemEntity_DATA_CODE){
                iInviteFriendItemEntityData.inviteFriendItemEntity((ArrayList<InviteFriendItemEntity>) msg.obj);
            }else if(msg.what == InviteFriendItemEntity_DATA_FAIL){
                iInviteFriendItemEntityData.inviteFriendItemEntity((ArrayList<InviteFriendItemEntity>) msg.obj);
            }
        }catch(Exception e){
            EasyLog.e("inviteFriendItemEntity failed: " + e);

        }
        super.dispatchMessage(msg);
    }


    public interface IInviteFriendItemEntityData {
        public void inviteFriendItemEntity(ArrayList<InviteFriendItemEntity> model);
    }
}
