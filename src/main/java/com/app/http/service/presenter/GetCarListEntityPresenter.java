/*
 * Posts a type, an order id and a comma-joined id list to the add_card resource URL, then parses
 * the reply's "data" into a CarListEntity. The result reaches the listener through this Handler's
 * messages, on the thread whose Looper the Handler is bound to. Both the success and failure paths
 * deliver a non-null entity, so the listener cannot tell them apart by whether the argument is
 * null. HttpRunnable lets the blocking request run on a separate thread.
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
import com.veldarel.hjy.entitiy.CarListEntity;
import com.veldarel.hjy.entitiy.RedPacketsEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

public class GetCarListEntityPresenter extends Handler {
    private IGetCarListEntityData iGetCarListEntityData;
    public static final int OrderEntity_DATA_CODE=407;
    public static final int OrderEntity_DATA_FAIL=409;
    String tag="GetCarListEntityPresenter";

    public GetCarListEntityPresenter(IGetCarListEntityData iGetCarListEntityData) {
        this.iGetCarListEntityData = iGetCarListEntityData;
    }
    public HttpRunnable getHttpRunnable(Context  context,CarListEntity model){
        return new HttpRunnable(context,model);
    }
    public interface IGetCarListEntityData{
        void getCarListEntityDataCallBack(CarListEntity carListEntity);
    }

    public void iGetCarListEntityData(Context context,final CarListEntity model) {
        String url= ResourceUtils.getResourceString(context, R.string.add_card);
        HashMap<String,String> headerMap=new HashMap<>();
        headerMap.put("Authorization", "Token "+ SessionBuilder.getToken());
        JsonObject jsonBody=new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("type",model.type);
        jsonBody.addProperty("order_id",model.order_id);
        // Gson renders ids as a JSON array, and stripping the brackets leaves a plain list. For
        // example, ids [3,5,8] serialize to "[3,5,8]" and are sent as "3,5,8".
        jsonBody.addProperty("id",new Gson().toJson(model.ids).replace("[","").replace("]",""));
        Log.e(tag,"------我的红包传参-------"+jsonBody);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> f= HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message m= new Message();
        // This entity is created before the request so the failure message always carries an
        // object. That object is this empty entity if the request or parse fails, or the parsed
        // entity if a later step throws.
        CarListEntity carListEntity=new CarListEntity();
        try {
            String s=f.get().getResult();
            Log.e(tag,"------我的红包返参-------"+s);
            EasyLog.e(s);
            JSONObject j=new JSONObject(s);
            String data=j.optString("data");
            carListEntity=
                    AppGsonBuilder.getGsonBuilder().create().fromJson(data,CarListEntity.class);
            Log.e(tag,"------我的红包返参model-------"+carListEntity);
            RedPacketsEntity firstData=carListEntity.firstData;
            // A first entry whose id and status are both 0 is set to null before delivery. If
            // firstData is already null, this line throws and the failure path sends the parsed
            // entity.
            if(firstData.id==0&&firstData.status==0){
                carListEntity.firstData=null;
            }
            m.what = OrderEntity_DATA_CODE;
            m.obj = carListEntity;
            sendMessage(m);
        }catch (Exception e){
            e.printStackTrace();
            m.what = OrderEntity_DATA_FAIL;
            m.obj = carListEntity;
            sendMessage(m);
        }
    }
    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Both codes pass msg.obj to the same callback. Any exception the listener throws is
            // logged with its full stack trace, and super.dispatchMessage still runs afterwards.
            if (msg.what == OrderEntity_DATA_CODE) {
                CarListEntity carListEntity = (CarListEntity) msg.obj;
                iGetCarListEntityData.getCarListEntityDataCallBack(carListEntity);
            }else if(msg.what==OrderEntity_DATA_FAIL){
                CarListEntity carListEntity = (CarListEntity) msg.obj;
                iGetCarListEntityData.getCarListEntityDataCallBack(carListEntity);
            }
        } catch (Exception e) {
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            PrintStream ps=new PrintStream(baos);
            e.printStackTrace(ps);
            String error=new String(baos.toByteArray());
            Log.e("RedRed","参数异常"+(e instanceof IllegalArgumentException)+"详情:"+error);
        }
        super.dispatchMessage(msg);
    }

    /**
     * HttpRunnable is an inner class, so it calls this presenter's method and delivers results
     * through its handler, using the context and model it was given.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public CarListEntity model;
        public HttpRunnable(Context context,CarListEntity model){
            this.context=context;
            this.model=model;
        }
        @Override
        public void run() {
            iGetCarListEntityData(context,model);
        }
    }
}
