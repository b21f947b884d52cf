/*
 * Fetches one page of shipping addresses. It posts action and page with the session token to the
 * get_slppping_address endpoint, maps each element of the reply's "data" array to a
 * SlippingAddressEntity, and passes the list to an ISlippingAddressData callback. The blocking
 * request runs in iSlippingAddressData, which HttpRunnable wraps so it can run off the calling
 * thread. Results return through sendMessage to this Handler's Looper thread, where
 * dispatchMessage calls the callback. The request, the raw reply and the parsed list are all
 * logged under tag.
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
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlippingAddressPresenter extends Handler {

    /**
     * The Log.e tag for the request, response and parsed-list lines.
     */
    String tag = "SlippingAddressPresenter";
    public static final int SlippingAddress_DATA_CODE = 0x197;
    public static final int SlippingAddress_DATA_FAIL = 0x199;
    private ISlippingAddressData iSlippingAddressData;

    public SlippingAddressPresenter(ISlippingAddressData iSlippingAddressData) {
        this.iSlippingAddressData = iSlippingAddressData;
    }

    public HttpRunnable getHttpRunnable(Context context, SlippingAddressEntity model) {
        return new HttpRunnable(context, model);
    }

    public void iSlippingAddressData(Context context, SlippingAddressEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.get_slppping_address);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", model.getAction());
        jsonObject.addProperty("page", model.getPage());
        // 公用调试log
        EasyLog.e(jsonObject.toString());
        Log.e(tag, "--------收货地址列表传参-----------" + jsonObject);
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        Message msg = new Message();
        // Filled only on the success path. The failure branch posts a fresh list instead, so any
        // items parsed before an error are dropped.
        ArrayList<SlippingAddressEntity> list = new ArrayList<SlippingAddressEntity>();
        try {
            String result = future.get().getResult();
            Log.e(tag, "--------收货地址列表返参-----------" + result);
            EasyLog.e(result);
            JSONObject jsonobject;
            jsonobject = new JSONObject(result);
            // A missing or non-array "data" makes this null. length() then throws, and the failure
            // branch runs.
            JSONArray jsonArray = jsonobject.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                SlippingAddressEntity slippingAddressEntity = AppGsonBuilder.getGsonBuilder().create()
                        .fromJson(jsonArray.get(i).toString(), SlippingAddressEntity.class);
                list.add(slippingAddressEntity);
            }
            Log.e(tag, "--------收货地址列表返参list-----------" + list);
            msg.what = SlippingAddress_DATA_CODE;
            msg.obj = list;
            sendMessage(msg);
        } catch (Exception e2) {
            // Failure still delivers a list, always empty.
            msg.what = SlippingAddress_DATA_FAIL;
            msg.obj = new ArrayList<SlippingAddressEntity>();
            sendMessage(msg);
        }

    }

    /**
     * Holds the context and model so the blocking request can run as a Runnable on another thread.
     */
    public class HttpRunnable implements Runnable {

        public Context context;
        public SlippingAddressEntity model;

        public HttpRunnable(Context context, SlippingAddressEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iSlippingAddressData(context, model);

        }

    }

    @Override
    public void dispatchMessage(Message msg) {
        // Both codes take the same path. An exception from the cast or from the callback is caught
        // and dropped without any log, and the base Handler still runs.
        try {
            if (msg.what == SlippingAddress_DATA_CODE) {
                ArrayList<SlippingAddressEntity> list = (ArrayList<SlippingAddressEntity>) msg.obj;
                iSlippingAddressData.slippingAddressEntityCallBack(list);

            } else if (msg.what == SlippingAddress_DATA_FAIL) {
                ArrayList<SlippingAddressEntity> list = (ArrayList<SlippingAddressEntity>) msg.obj;
                iSlippingAddressData.slippingAddressEntityCallBack(list);
            }
        } catch (Exception e1) {

        }
        super.dispatchMessage(msg);
    }

    public interface ISlippingAddressData {
        public void slippingAddressEntityCallBack(ArrayList<SlippingAddressEntity> list);
    }

}
