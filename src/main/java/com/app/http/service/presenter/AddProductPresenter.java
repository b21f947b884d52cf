/*
 * Posts an addproduct action with name, bid and price to the same URL resource the brand request
 * uses. It returns a SearchEntity with the server's code and message, plus the data object's id
 * when present. HttpRunnable carries the three values to a worker thread, where the blocking call
 * runs. The result is queued with sendMessage and delivered to IAddProduct by dispatchMessage on
 * the presenter's looper thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SearchEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AddProductPresenter extends Handler {
    private IAddProduct iAddProduct;
    String TAG="AddProductPresenter";
    /**
     * The request values are copied at construction. Changing these public fields before run
     * executes changes what is sent.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public long bid;

        public String name;

        public double price;

        public HttpRunnable(Context context, long bid, String name, double price) {
            this.context = context;
            this.bid = bid;
            this.name = name;
            this.price = price;
        }

        @Override
        public void run() {
            addProduct(context, bid, name, price);
        }
    }

    public HttpRunnable getHttpRunnable(Context context, long bid, String name, double price) {
        return new HttpRunnable(context, bid, name, price);
    }

    public AddProductPresenter(IAddProduct iAddProduct) {
        this.iAddProduct = iAddProduct;
    }

    public void addProduct(Context context, long bid, String name, double price) {
        String url = ResourceUtils.getResourceString(context, R.string.search_product_brand);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "addproduct");
        jsonBody.addProperty("name", name);
        jsonBody.addProperty("bid", bid);
        // price is added as a JSON number, so 19.9 goes out as 19.9 rather than as a string.
        jsonBody.addProperty("price",price);

        Log.e(TAG,"===========添加产品的参数："+jsonBody.toString());

        String resultString = "";

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message msg = new Message();
        SearchEntity searchEntity = null;
        try {
            resultString = future.get().getResult();

            Log.e(TAG,"===========添加产品的参数返回："+resultString);

            JSONObject jsonObject = new JSONObject(resultString);
            // getInt throws when "code" is missing. That response is
            // then reported as code 500 with a fixed message rather than the server's.
            int code = jsonObject.getInt("code");
            String msg1 = jsonObject.optString("message");
            JSONObject brandObj = jsonObject.optJSONObject("data");
            searchEntity = new SearchEntity();
            searchEntity.setCode(code);
            searchEntity.setMessage(msg1);
            // Example: {"code":0,"message":"ok","data":{"id":42}} yields code 0, message ok and id
            // 42. With no data object the id is left unset.
            if (brandObj != null) {
                searchEntity.setId(brandObj.optLong("id"));
            }
            msg.obj = searchEntity;
            sendMessage(msg);
        } catch (Exception e) {
            // Every exception, including a body that is not JSON, is reported as code 500 with a
            // fixed message, so the server's own message is not passed on here.
            e.printStackTrace();
            searchEntity = new SearchEntity();
            searchEntity.setCode(500);
            searchEntity.setMessage("添加产品失败");
            msg.obj = searchEntity;
            sendMessage(msg);
        }
    }

    public interface IAddProduct {
        void addProductCallBack(SearchEntity searchEntity);
    }

    @Override
    public void dispatchMessage(Message msg) {

        try {
            // msg.what is never set or checked. Any exception from the cast or the callback is
            // swallowed silently before super.dispatchMessage runs.
            iAddProduct.addProductCallBack((SearchEntity) msg.obj);

        } catch (Exception e) {
        }

        super.dispatchMessage(msg);
    }
}
