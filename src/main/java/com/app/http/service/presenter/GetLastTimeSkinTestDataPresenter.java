/*
 * Fetches the user's last skin test result on a worker thread and hands it to a callback on the
 * thread whose Looper the presenter was built on. A caller runs the Runnable from getHttpRunnable
 * off that thread, because the request method blocks on future.get(). The request method parses
 * the JSON reply into a new GetLastTimeSkinTestEntity and posts it as message 407. If any step
 * inside its try block throws, it instead posts an entity with only code 500 as message 409.
 * dispatchMessage passes either entity to the same callback method.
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
import com.veldarel.hjy.entitiy.GetLastTimeSkinTestEntity;
import com.veldarel.hjy.entitiy.ProductDetailEntity;
import com.veldarel.hjy.entitiy.SkinSuggest;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取上次检测记录数据的类
 */
public class GetLastTimeSkinTestDataPresenter extends Handler{
    /**
     * Callback for both outcomes. On failure it receives an entity whose only set field is code
     * 500. A ParseException it throws is caught and logged in dispatchMessage.
     */
    public interface IGetLastTimeSkinTestData{
        void getLastTimeSkinTestEntity(GetLastTimeSkinTestEntity getLastTimeSkinTestEntity) throws ParseException;
    }

    /**
     * Message codes for the two outcomes; they only need to be distinct within this Handler,
     * because sendMessage always targets this same instance.
     */
    public static final int GetLastTimeSkinTest_DATA_CODE = 407;//一个标识
    public static final int GetLastTimeSkinTest_DATA_FAIL = 409;//一个标识

    String tag = GetLastTimeSkinTestDataPresenter.class.getSimpleName();
    /**
     * Set once in the constructor and only read in dispatchMessage; if it is null, the call there
     * throws and is caught and logged.
     */
    private IGetLastTimeSkinTestData iGetLastTimeSkinTestData;

    /**
     * The implicit Handler() super call binds to the constructing thread's Looper and throws if
     * that thread has none, so build the presenter on the thread that should receive the callback.
     */
    public GetLastTimeSkinTestDataPresenter(IGetLastTimeSkinTestData data){
        iGetLastTimeSkinTestData = data;
    }

    /**
     * The model is only used for its action value, which becomes the request body.
     */
    public HttpRunnable getHttpRunnable(Context context, GetLastTimeSkinTestEntity data){
        return new HttpRunnable(context,data);

    }

    /**
     * Non-static, so run() calls the request method of the enclosing presenter, and the result
     * message is queued on that presenter's Looper.
     */
    public class HttpRunnable implements Runnable{
        public Context context;
        public GetLastTimeSkinTestEntity model;

        public HttpRunnable(Context context, GetLastTimeSkinTestEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            // sendMessage inside this call may be made from the worker thread; the message is
            // delivered later on the Handler's Looper.
            iGetLastTimeSkinTestData(context, model);
        }
    }

    /**
     * 请求上次检测数据，结果通过 Handler 回传
     */
    public void iGetLastTimeSkinTestData(Context context, GetLastTimeSkinTestEntity model) {
        // The URL comes from a string resource, and the Authorization header carries the session
        // token with a "Token " prefix.
        String url = ResourceUtils.getResourceString(context, R.string.skin_deep_analyse);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();

        jsonBody.addProperty("action", model.getAction());
        // The request is built here but awaited inside the try block, so exceptions raised by this
        // call itself are not turned into a failure message.
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        Message message = new Message();

        Log.e(tag,"肌肤测试请求测试数据上传的参数：++++++++" + jsonBody.toString());
        try {
            // Blocks until the response arrives; an exception from get() or getResult() falls into
            // the catch and produces the 409 message.
            String resultString = future.get().getResult().toString();
            Log.e(tag,"肌肤测试请求测试数据返回的结果：++++++++" + resultString);

            GetLastTimeSkinTestEntity getLastTimeSkinTestEntity = new GetLastTimeSkinTestEntity();

            JSONObject result = new JSONObject(resultString);

            JSONObject data = result.optJSONObject("data");
            // code and message are set before any nested object is read, but they are lost if a
            // later step throws, because the catch builds a fresh entity.
            getLastTimeSkinTestEntity.setCode(result.optInt("code"));
            getLastTimeSkinTestEntity.setMessage(result.optString("message"));

            // optJSONObject returns null for a missing key, so a reply without data, charts, base,
            // lasttest, value or suggest throws on the next call and is reported as a failure.
            JSONObject charts = data.optJSONObject("charts");
            JSONArray list = charts.optJSONArray("list");

            JSONArray products = data.optJSONArray("products");

            ArrayList<ProductDetailEntity> product = new ArrayList<>();
            // Each product is mapped with its own newly built Gson, so any adapters registered by
            // AppGsonBuilder apply to ProductDetailEntity.
            for(int i = 0;i<products.length();i++){

                ProductDetailEntity productDetailEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(products.getJSONObject(i).toString(),ProductDetailEntity.class);
                product.add(productDetailEntity);
            }
            getLastTimeSkinTestEntity.setProducts(product);

            ArrayList<Double> nums = new ArrayList<>();
            // getDouble also accepts numeric strings, so ["12", 3.5] yields 12.0 and 3.5; a
            // non-numeric entry throws and fails the whole request.
            for(int i=0;i<list.length();i++){
                double num = list.getDouble(i);
                nums.add(num);
            }

            getLastTimeSkinTestEntity.setList(nums);

            JSONArray range = charts.optJSONArray("range");

            ArrayList<String> ranges = new ArrayList<>();
            // getString converts non-string entries, so a numeric 5 is stored as "5".
            for(int i=0;i<range.length();i++){
                String num = range.getString(i);
                ranges.add(num);
            }
            getLastTimeSkinTestEntity.setRange(ranges);

            JSONObject base = data.optJSONObject("base");
            JSONObject lasttest = data.optJSONObject("lasttest");

            // Missing fields fall back to the opt defaults: 0 for the ints and an empty string for
            // the strings, not failure.
            getLastTimeSkinTestEntity.setAge(base.optInt("age"));
            getLastTimeSkinTestEntity.setSkin_age(base.optInt("skin_age"));
            getLastTimeSkinTestEntity.setSkin_type(base.optString("skin_type"));
            getLastTimeSkinTestEntity.setSkin_state(base.optString("skin_state"));

            getLastTimeSkinTestEntity.setDate(lasttest.optString("date"));

            JSONObject value = lasttest.optJSONObject("value");

            getLastTimeSkinTestEntity.setWater(value.optInt("water"));
            getLastTimeSkinTestEntity.setOil(value.optInt("oil"));
            getLastTimeSkinTestEntity.setElasticity(value.optInt("elasticity"));
            getLastTimeSkinTestEntity.setTemperature(value.optInt("temperature"));
            getLastTimeSkinTestEntity.setHumidity(value.optInt("humidity"));
            getLastTimeSkinTestEntity.setUltraviolet(value.optInt("ultraviolet"));

            JSONObject suggest = data.optJSONObject("suggest");

            // The two advice strings are stored as plain fields, and the whole suggest object is
            // also mapped to SkinSuggest below.
            getLastTimeSkinTestEntity.setSkinAdvice(suggest.optString("skincare"));
            getLastTimeSkinTestEntity.setFoodAdvice(suggest.optString("diet"));
            
            SkinSuggest s = AppGsonBuilder.getGsonBuilder().create().fromJson(suggest.toString(),SkinSuggest.class);
            getLastTimeSkinTestEntity.suggest = s;
            EasyLog.e("suggest = " + getLastTimeSkinTestEntity.suggest);

            message.what = GetLastTimeSkinTest_DATA_CODE;
            message.obj = getLastTimeSkinTestEntity;

            sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
            GetLastTimeSkinTestEntity entity = new GetLastTimeSkinTestEntity();
            // Only code 500 is set, so the receiver must check getCode() before reading any other
            // field.
            entity.setCode(500);
            message.what = GetLastTimeSkinTest_DATA_FAIL;
            message.obj = entity;
            sendMessage(message);
        }
    }


    /**
     * The callback runs before super.dispatchMessage, so handleMessage still runs afterwards.
     * Exceptions from the callback or the cast are logged and not rethrown.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Both branches make the same call, so the receiver tells success from failure by the
            // entity's code, not by msg.what.
            if (msg.what == GetLastTimeSkinTest_DATA_CODE) {
                iGetLastTimeSkinTestData.getLastTimeSkinTestEntity((GetLastTimeSkinTestEntity)msg.obj);

            } else if (msg.what == GetLastTimeSkinTest_DATA_FAIL) {
                iGetLastTimeSkinTestData.getLastTimeSkinTestEntity((GetLastTimeSkinTestEntity)msg.obj);

            }
        } catch (Exception e) {
            Log.e(tag, "dispatchMessage callback failed", e);
        }
        super.dispatchMessage(msg);
    }
}
