/*
 * Posts an order action and order id to the URL held in the add_card string resource, then parses
 * the reply's cart list, credit figures and address into a CartDataInfo for an IOrderListPayData
 * listener. The request blocks in Future.get, so HttpRunnable wraps the call for a worker thread.
 * The presenter is itself a Handler, so sendMessage carries the result back to the thread whose
 * Looper it was built on, and dispatchMessage hands it to the listener there. Each call sends
 * exactly one message, for success or failure.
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
import com.veldarel.hjy.entitiy.CartAddressInfo;
import com.veldarel.hjy.entitiy.CartDataInfo;
import com.veldarel.hjy.entitiy.OrderListPay;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built through Handler's no-argument constructor, so it binds to the Looper of the constructing
 * thread, which must have one.
 */
public class OrderListPayPresenter extends Handler {

    public static final int OrderListPay_DATA_CODE = 407;
    public static final int OrderListPay_DATA_FAIL = 409;

    private IOrderListPayData iOrderListPayData;
    public HttpRunnable getHttpRunnable(Context context, OrderListPay model) {
        return new HttpRunnable(context, model);
    }

    /**
     * Captures the context and model so the blocking request can run later on another thread; each
     * run posts one message back to the presenter.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public OrderListPay model;

        public HttpRunnable(Context context, OrderListPay model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iOrderListPayData(context, model);
        }
    }

    public OrderListPayPresenter(IOrderListPayData iOrderListPayData) {
        this.iOrderListPayData = iOrderListPayData;
    }

    /**
     * Blocks the calling thread until the reply arrives, which is why HttpRunnable exists to move
     * it off the Handler's thread.
     */
    public void iOrderListPayData(Context context, OrderListPay model) {

        String url = ResourceUtils.getResourceString(context, R.string.add_card);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("order_id",model.getOrder_id());
        EasyLog.e(jsonBody.toString());

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        Message message = new Message();
        CartDataInfo cartDataInfo =new CartDataInfo();
        try {
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            // A reply without a data object makes optJSONObject return null and the chained call
            // throw, which lands in the outer catch and sends the failure message; a missing
            // cartList alone is tolerated by the null check in the loop and gives an empty list.
            JSONArray cardList = new JSONObject(resultString).optJSONObject("data").optJSONArray("cartList");
            // Absent or non-numeric credit fields come back as 0 from optInt rather than failing
            // the request.
            int creditAccount=new JSONObject(resultString).optJSONObject("data").optInt("credit");
            int current_credit=new JSONObject(resultString).optJSONObject("data").optInt("current_credit");
             ArrayList<OrderListPay> orderListPays=new ArrayList<>();
            for (int i = 0; cardList != null && i < cardList.length(); i++) {
                OrderListPay entity = AppGsonBuilder.getGsonBuilder().create().fromJson(cardList.get(i).toString(), OrderListPay.class);
                orderListPays.add(entity);
            }
            CartAddressInfo cartAddressInfo=null;
            try {
                // A missing address leaves objectResult null, so toString throws inside this inner
                // catch; the address stays null while the rest of the result still succeeds.
                JSONObject  objectResult = new JSONObject(resultString).optJSONObject("data").optJSONObject("address");
                cartAddressInfo = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.toString(), CartAddressInfo.class);
            }catch (Exception e){

            }
            cartDataInfo.setCartAddressInfo(cartAddressInfo);
            cartDataInfo.setOrderListPays(orderListPays);
            cartDataInfo.setCreditAccount(creditAccount);
            cartDataInfo.setCurrent_credit(current_credit);
            message.what = OrderListPay_DATA_CODE;
            message.obj = cartDataInfo;
            sendMessage(message);

        } catch (Exception e) {
            message.what = OrderListPay_DATA_FAIL;
             message.obj = new CartDataInfo();
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Both codes reach the same callback, so the listener can tell a failure only by the empty
        // CartDataInfo. Exceptions thrown by the listener are caught and logged.
        try {
            if (msg.what == OrderListPay_DATA_CODE) {
                iOrderListPayData.orderListPayEntity((CartDataInfo) msg.obj);
            } else if (msg.what == OrderListPay_DATA_FAIL) {
                iOrderListPayData.orderListPayEntity((CartDataInfo) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("orderListPayEntity failed: " + e);

        }
        // Runs the normal Handler dispatch after the listener, so a Message callback or
        // handleMessage still sees the message.
        super.dispatchMessage(msg);
    }

    public interface IOrderListPayData {
        public void orderListPayEntity(CartDataInfo Entity);
    }
}
