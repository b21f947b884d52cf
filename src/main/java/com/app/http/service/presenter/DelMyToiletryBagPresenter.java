/*
 * Posts a toiletry bag entry's action, id and catid to the toiletry endpoint and delivers the
 * Gson-parsed BaseEntity to an IDelMyToiletryBag listener on the handler's thread. getHttpRunnable
 * wraps the entity in an HttpRunnable whose run calls delMyToiletryBag. That method blocks on the
 * POST and sends its result with what left at 0. Failures become a BaseEntity with code 500, so
 * the listener tells the outcomes apart by code.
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
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class DelMyToiletryBagPresenter extends Handler {
    String TAG = "DelMyToiletryBagPresenter";
    private IDelMyToiletryBag iDelMyToiletryBag;

    public DelMyToiletryBagPresenter(IDelMyToiletryBag iDelMyToiletryBag) {
        this.iDelMyToiletryBag = iDelMyToiletryBag;
    }

    public interface IDelMyToiletryBag {
        public void delMyToiletryBagCallBack(BaseEntity entity);
    }

    public HttpRunnable getHttpRunnable(Context context, MyToiletryBagEntity model) {
        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;

        public long bid;
        public String name;
        public double price;
        private final MyToiletryBagEntity model;

        public HttpRunnable(Context context, MyToiletryBagEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            delMyToiletryBag(context, model);
        }
    }

    /**
     * Blocks on future.get(), so it must run off the Looper thread. The URL, header and body are
     * built before the try, so an exception there propagates out of run and no message is sent.
     */
    public void delMyToiletryBag(Context context, MyToiletryBagEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_my_toiletry);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("id", model.id);
        jsonBody.addProperty("catid", model.catid);
        Log.e(TAG, "===========添加产品的参数  " + jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        // what stays 0 on both paths, which is fine because dispatchMessage does not inspect it.
        Message msg = new Message();
        try {
            String resultString = future.get().getResult();
            Log.e(TAG, "===========添加产品的参数返回：" + resultString);
            // Maps the whole reply onto BaseEntity with the app's Gson configuration. Reply fields
            // with no matching member are ignored, and a syntax error lands in the catch.
            BaseEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, BaseEntity.class);
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure result is code 500 with a fixed message, delivered through the same callback
            // as a parsed reply.
            BaseEntity entity = new BaseEntity();
            entity.setCode(500);
            entity.setMessage("网络异常了！");
            msg.obj = entity;
            sendMessage(msg);
        }
    }

    /**
     * Every message goes to the listener. Exceptions it throws are caught and logged before
     * super.dispatchMessage runs.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {

            iDelMyToiletryBag.delMyToiletryBagCallBack((BaseEntity) msg.obj);
        } catch (Exception e) {
            Log.e(TAG, "delMyToiletryBagCallBack failed", e);
        }

        super.dispatchMessage(msg);
    }
}
