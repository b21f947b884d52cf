/*
 * Fetches a page of mask test history and delivers the parsed entities to an
 * IMaskTestCountEntityData listener on the Handler's own thread. HttpRunnable calls
 * iMaskTestCountEntityData on whatever thread runs it. That method blocks on the HTTP future,
 * parses the data array, normalises each entry's experience field and posts the list as a Message.
 * dispatchMessage then routes both success and failure to the single listener method. emulatorData
 * builds local sample entities without any request.
 */
package com.veldarel.hjy.tt.mask.model;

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
import com.google.gson.internal.LinkedTreeMap;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaskTestCountEntityPresenter extends Handler{

    public HttpRunnable getHttpRunnable(Context context, MaskTestCountEntity model){
        return new HttpRunnable(context,model);
    }

    /**
     * Same 407/409 pair as InvitedFriendPresenter; both codes reach the same callback.
     */
    public static final int MaskTestCountEntity_DATA_CODE = 407;
    public static final int MaskTestCountEntity_DATA_FAIL = 409;

    private IMaskTestCountEntityData iMaskTestCountEntityData;

    public MaskTestCountEntityPresenter(IMaskTestCountEntityData iMaskTestCountEntityData){
        this.iMaskTestCountEntityData = iMaskTestCountEntityData;
    }

    /**
     * 调用服务器
     * */
    public void iMaskTestCountEntityData(Context context,MaskTestCountEntity model){
        Message message = new Message();
        // The whole request sits inside the try, so a missing resource, a failed request or a
        // parse error all end in the failure message.
        try {
            String url = ResourceUtils.getResourceString(context, R.string.get_effect_history);
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
            JsonObject jsonBody = new JsonObject();
            // The request body carries action, catid, page and type, taken from the model passed
            // in.
            jsonBody.addProperty("action", model.getAction());
            jsonBody.addProperty("catid",model.catid);
            jsonBody.addProperty("page", model.getPage());
            jsonBody.addProperty("type", model.type);
            EasyLog.e(jsonBody.toString());
            Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
            // get() blocks until the response arrives, so this method must not run on the main
            // thread; HttpRunnable lets an executor run it.
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            JSONObject result = new JSONObject(resultString);

            // A missing or non-array "data" makes optJSONArray return null, and the length() call
            // then fails into the catch.
            JSONArray objectResult = result.optJSONArray("data");
            ArrayList<MaskTestCountEntity> mzzCategoryContents = new ArrayList<MaskTestCountEntity>();
            for (int i = 0; i < objectResult.length(); i++) {
                MaskTestCountEntity mzzCategoryContent = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.get(i).toString(), MaskTestCountEntity.class);
                // experience is normalised into the display fields: an array means no linked
                // experience, so title, img and objtype become empty and objid becomes "0"; an
                // object supplies title, thumb as img, objtype and objid, and any absent key
                // becomes an empty string.
                if(mzzCategoryContent.experience != null){
                    if(mzzCategoryContent.experience instanceof ArrayList){
                        mzzCategoryContent.title = "";
                        mzzCategoryContent.img = "";
                        mzzCategoryContent.objtype = "";
                        mzzCategoryContent.objid = "0";
                        EasyLog.e("is ArrayList "+(mzzCategoryContent.experience instanceof ArrayList));
                    }else if(mzzCategoryContent.experience instanceof LinkedTreeMap){
                        LinkedTreeMap jsonExperience =(LinkedTreeMap)mzzCategoryContent.experience;
                        mzzCategoryContent.title = jsonExperience.get("title")!=null?jsonExperience.get("title").toString():"";
                        mzzCategoryContent.img = jsonExperience.get("thumb")!=null?jsonExperience.get("thumb").toString():"";
                        mzzCategoryContent.objtype = jsonExperience.get("objtype")!=null?jsonExperience.get("objtype").toString():"";
                        mzzCategoryContent.objid= jsonExperience.get("objid")!=null?jsonExperience.get("objid").toString():"";
                    }
                }
               mzzCategoryContents.add(mzzCategoryContent);
            }
            message.what = MaskTestCountEntity_DATA_CODE;
            message.obj = mzzCategoryContents;
            sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            message.what = MaskTestCountEntity_DATA_FAIL;
            // Unlike InvitedFriendPresenter, a failure here always sends a new empty list, never a
            // partial one.
            message.obj = new ArrayList<MaskTestCountEntity>();
            sendMessage(message);
        }

    }
     //模拟服务器返回数据
    public ArrayList<MaskTestCountEntity> emulatorData(){
        ArrayList<MaskTestCountEntity> mzzCategoryContents = new ArrayList<MaskTestCountEntity>(10);
        for (int i = 0; i <10 ; i++) {
            MaskTestCountEntity model = new MaskTestCountEntity();
            model.id  = (long) (i+1);
            model.img = "http://img.firefoxchina.cn/2016/04/8/201604260914020.jpg";
            // Random fit value with one decimal place; for example, 7.26 formats as "7.3".
            model.skinrun_value = String.format("%1.1f", Math.random()*10);

            model.title = "巴黎欧莱雅巴黎欧莱雅巴黎欧莱雅巴黎欧莱雅";
            // Every sample gets the current time, formatted with the 12-hour hh field.
            model.test_time = new SimpleDateFormat("MM月dd日 hh:mm").format(new Date());
            model.total_time = "15分钟";
            mzzCategoryContents.add(model);
        }
        return mzzCategoryContents;
    }

    /**
     * Carries the context and request model into a Runnable, so an executor can run the blocking
     * call off the caller's thread.
     */
    public class HttpRunnable implements Runnable{
        public Context context;
        public MaskTestCountEntity model;
        public HttpRunnable(Context context , MaskTestCountEntity m){
            this.context = context ;
            this.model = m;
        }
        @Override
        public void run() {
            iMaskTestCountEntityData(context,model);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Exceptions from the cast or from the listener are logged, not rethrown, and
        // super.dispatchMessage runs afterwards either way.
        try{
            if(msg.what == MaskTestCountEntity_DATA_CODE){
                iMaskTestCountEntityData.maskTestCountEntityEntity((ArrayList<MaskTestCountEntity>) msg.obj);
            }else if(msg.what == MaskTestCountEntity_DATA_FAIL){
                iMaskTestCountEntityData.maskTestCountEntityEntity((ArrayList<MaskTestCountEntity>) msg.obj);
            }
        }catch(Exception e){
            EasyLog.e("maskTestCountEntityEntity failed: " + e);

        }
        super.dispatchMessage(msg);
    }


    public interface IMaskTestCountEntityData {
        public void maskTestCountEntityEntity(ArrayList<MaskTestCountEntity> model);
    }
}
