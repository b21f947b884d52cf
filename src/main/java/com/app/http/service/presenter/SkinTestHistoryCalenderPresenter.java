/*
 * Loads skin test history for the calendar on a background thread and delivers it on this
 * Handler's thread. The request posts action, uid and, when set, dateline, with a token header, to
 * the skin result URL, and Gson maps the whole reply onto a SkinTestHistoryCalenderEntity. The
 * request model's getType is copied onto the result. When getType is 1, the reply's "data" array
 * is rebuilt as HistoryTestDataEntity objects in dayDetails and data is cleared. The entity is
 * sent to this Handler as a message coded 407 or 409, and dispatchMessage gives it to the listener
 * for both codes.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.HistoryTestDataEntity;
import com.veldarel.hjy.entitiy.SkinTestHistoryCalenderEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:皮肤测肤历史记录
 */

public class SkinTestHistoryCalenderPresenter extends Handler {
    /************************************皮肤测肤历史记录**********************************************/
    public static final int SkinTestHistoryCalender_DATA_CODE = 361 + 46;
    public static final int SkinTestHistoryCalender_DATA_FAIL = 361 + 48;
    String tag="SkinTestHistoryCalenderPresenter";

    public SkinTestHistoryCalenderPresenter(ISkinTestHistoryCalenderData iSkinTestHistoryCalenderData) {
        this.iSkinTestHistoryCalenderData = iSkinTestHistoryCalenderData;
    }

    private ISkinTestHistoryCalenderData iSkinTestHistoryCalenderData;

    /**
     * Carries the context and model so the blocking request can run on a worker thread. The result
     * still reaches the listener through this Handler's message queue.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public SkinTestHistoryCalenderEntity model;
        public HttpRunnable(Context context, SkinTestHistoryCalenderEntity model) {
            super();
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iSkinTestHistoryCalenderData(context, model);
        }
    }

    /**
     * Always returns null; only the two-argument overload builds a runnable that performs the
     * request.
     */
    public Runnable getHttpRunnable(Context context) {

        return null;
    }



    public HttpRunnable getHttpRunnable(Context context,
                                        SkinTestHistoryCalenderEntity model) {
        return new HttpRunnable(context, model);
    }

    public void iSkinTestHistoryCalenderData(Context context, SkinTestHistoryCalenderEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_skin_result);

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();

        jsonBody.addProperty("action", model.action);
        jsonBody.addProperty("uid", model.uid);
        // With a null or empty dateline the key is left out of the body instead of being sent as
        // an empty string.
        if(model.dateline!=null&&!model.dateline.equals("")) {
            jsonBody.addProperty("dateline", model.dateline);
        }
        Log.e(tag,"获得日历传参＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝"+jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        // Starts as an empty entity so a failure before the Gson mapping still sends a non-null
        // object. Once mapping succeeds, a later failure sends the mapped entity instead. An empty
        // reply body makes Gson return null, so the getType assignment throws and the failure
        // message carries null.
        SkinTestHistoryCalenderEntity entity=new SkinTestHistoryCalenderEntity();
        try {
            String resultString = future.get().getResult();
            Log.e(tag,"获得日历返回＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝"+resultString);
            entity = AppGsonBuilder.getGsonBuilder().create().
                    fromJson(resultString, SkinTestHistoryCalenderEntity.class);
            //把model的getType赋值给entity的getType,getType是一个界面标识的参数
            entity.getType=model.getType;
            //如果getType为1，说明获取的是某个月的日历
            if (entity.getType==1){
                //把data数组中的每个元素转换成HistoryTestDataEntity存入列表
                JSONObject result=new JSONObject(resultString);
                // A type-1 reply without a "data" array gives null here. data.length() then
                // throws, and the partly filled entity goes out under the failure code.
                JSONArray data = result.optJSONArray("data");
                ArrayList<HistoryTestDataEntity> list=new ArrayList<>();
                for (int i=0;i<data.length();i++) {
                    JSONObject jo = data.getJSONObject(i);
                    String jStr = jo.toString();
                    HistoryTestDataEntity hisEntity=AppGsonBuilder.getGsonBuilder().create().
                            fromJson(jStr, HistoryTestDataEntity.class);
                    list.add(hisEntity);
                }
                entity.dayDetails=list;
                entity.data=null;
            }
            Log.e(tag,"获得日历返回model＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝"+entity);
            message.what = SkinTestHistoryCalender_DATA_CODE;
            message.obj = entity;
            sendMessage(message);
        } catch (Exception e) {
            Log.e(tag,"获得日历返回异常＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝"+e.toString());

            message.what = SkinTestHistoryCalender_DATA_FAIL;
            message.obj = entity;
            sendMessage(message);
        }
    }

    /**
     * Messages with other what values skip the listener and reach only super.dispatchMessage.
     * Exceptions from the listener are logged, not rethrown.
     */
    @Override
    public void dispatchMessage(Message msg) {

        try {
            if (msg.what == SkinTestHistoryCalender_DATA_CODE) {
                iSkinTestHistoryCalenderData.skinTestHistoryCalenderEntityCallBack((SkinTestHistoryCalenderEntity) msg.obj);
            } else if (msg.what == SkinTestHistoryCalender_DATA_FAIL) {
                iSkinTestHistoryCalenderData.skinTestHistoryCalenderEntityCallBack((SkinTestHistoryCalenderEntity) msg.obj);
            }
        } catch (Exception e) {
            Log.e(tag, "--------------异常啦---------"+e.toString());
        }
        super.dispatchMessage(msg);
    }

    public interface ISkinTestHistoryCalenderData {
        void skinTestHistoryCalenderEntityCallBack(SkinTestHistoryCalenderEntity calenderEntity);
    }
}
