/*
 * Posts an addtoiletrybag action with the product's id, local image, name and catid, and returns
 * the server's reply to IAddMyToiletryBag, mapped whole onto a BaseEntity. HttpRunnable lets a
 * worker thread run the blocking request. sendMessage moves the result to the presenter's looper
 * thread, where dispatchMessage calls the callback.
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
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class AddMyToiletryBagPresenter extends Handler {
    private IAddMyToiletryBag iAddMyToiletryBag;
    String TAG="AddMyToiletryBagPresenter";
    public class HttpRunnable implements Runnable {
        public Context context;
        private final ProductEntity model;
        public long bid;

        public String name;

        public double price;

        public HttpRunnable(Context context, ProductEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            addMyToiletryBag(context, model);
        }
    }

    public HttpRunnable getHttpRunnable(Context context, ProductEntity model) {
        return new HttpRunnable(context, model);
    }

    public AddMyToiletryBagPresenter(IAddMyToiletryBag iAddMyToiletryBag) {
        this.iAddMyToiletryBag = iAddMyToiletryBag;
    }

    public void addMyToiletryBag(Context context, ProductEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.get_my_toiletry);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "addtoiletrybag");
        jsonBody.addProperty("product_id", model.getProductId());
        jsonBody.addProperty("img", model.getLocalImage());
        jsonBody.addProperty("product_name", model.getProductName());
        jsonBody.addProperty("catid", model.catid);

        Log.e(TAG,"===========添加产品的参数："+jsonBody.toString());

        String resultString = "";

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        // what stays 0. dispatchMessage ignores it and forwards each message's obj.
        Message msg = new Message();
        BaseEntity entity = null;
        try {
            resultString = future.get().getResult();

            Log.e(TAG,"===========添加产品的参数返回："+resultString);
            // No field is checked here: the code and message pass through as Gson maps them, so
            // the receiver judges success from the entity's code.
            entity = AppGsonBuilder.getGsonBuilder().create()
                    .fromJson(resultString, BaseEntity.class);
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, a JSON mapping error as well as a network error, ends here with
            // code 500 and a fixed message.
            entity = new BaseEntity();
            entity.setCode(500);
            entity.setMessage("网络异常了！");
            msg.obj = entity;
            sendMessage(msg);
        }
    }

    public interface IAddMyToiletryBag {
        void addMyToiletryBagCallBack(BaseEntity entity);
    }

    @Override
    public void dispatchMessage(Message msg) {

        try {
            // Exceptions from the cast or the callback are logged under TAG and do not stop
            // super.dispatchMessage.
            iAddMyToiletryBag.addMyToiletryBagCallBack((BaseEntity) msg.obj);

        } catch (Exception e) {
            Log.e(TAG, "addMyToiletryBagCallBack failed", e);
        }

        super.dispatchMessage(msg);
    }
}
