/*
 * Loads the cart from the add_card endpoint and builds a CartDataInfo with the item list, the
 * address and two credit values for an ICartListInfoData callback. HttpRunnable calls
 * iCartListInfoData on a worker thread, which blocks on the request and reads the reply's "data"
 * object. It posts one Message tagged success or failure, and dispatchMessage delivers either to
 * the same callback on the thread of the Handler's Looper. A failed request or a reply without a
 * "data" object yields an empty CartDataInfo.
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
import com.veldarel.hjy.entitiy.CartListInfo;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartListInfoPresenter extends Handler {
    public static final int CartListInfo_DATA_CODE = 0x00000197;
    public static final int CartListInfo_DATA_FAIL = 0x00000199;
    private ICartListInfoData iCartListInfoData;

    public interface ICartListInfoData{
        void cartListInfoEntity(CartDataInfo data);
    }

    public HttpRunnable getHttpRunnable(Context context, CartDataInfo model){
        return new HttpRunnable(context,model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public CartDataInfo model;

        public HttpRunnable(Context context, CartDataInfo model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iCartListInfoData(context,model);
        }
    }

    public CartListInfoPresenter(ICartListInfoData iCartListInfoData){
        this.iCartListInfoData = iCartListInfoData;
    }

    public void iCartListInfoData(Context context, CartDataInfo model){
        String url = ResourceUtils.getResourceString(context,R.string.add_card);
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        EasyLog.e(jsonBody.toString());
        com.koushikdutta.async.future.Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message message = new Message();
        CartDataInfo entity = new CartDataInfo();
        try {
            String resultString =future.get().getResult();
            EasyLog.e(resultString);
            // The body is parsed again for each read below; if "data" is missing, optJSONObject
            // returns null and the chained call throws, which sends the empty failure result.
            JSONArray cardList = new JSONObject(resultString).optJSONObject("data").optJSONArray("cartList");
            // Missing credit or current_credit values read as 0.
            int creditAccount = new JSONObject(resultString).optJSONObject("data").optInt("credit");
            int current_credit = new JSONObject(resultString).optJSONObject("data").optInt("current_credit");
            ArrayList<CartListInfo> cartListInfos = new ArrayList<>();
            // A missing cartList leaves the list empty instead of failing; each element is turned
            // back into JSON text and mapped by Gson, so one malformed item sends the whole load
            // to the failure path.
            for (int i=0;cardList!=null&&i<cardList.length();i++){
                CartListInfo merchantListInfo = AppGsonBuilder.getGsonBuilder().create().fromJson(cardList.get(i).toString(),CartListInfo.class);
                cartListInfos.add(merchantListInfo);
            }
            CartAddressInfo cartAddressInfo = null;
            // The address is optional: a missing or unreadable address object leaves it null,
            // while the items and credit values are still delivered.
            try {
                JSONObject objectResult = new JSONObject(resultString).optJSONObject("data").optJSONObject("address");
                cartAddressInfo = AppGsonBuilder.getGsonBuilder().create().fromJson(objectResult.toString(),CartAddressInfo.class);
            }catch (Exception e)
            {
                cartAddressInfo=null;
            }


            entity.setCartAddressInfo(cartAddressInfo);
            entity.setCartListInfos(cartListInfos);
            entity.setCreditAccount(creditAccount);
            entity.setCurrent_credit(current_credit);
            message.what=CartListInfo_DATA_CODE;
            message.obj=entity;
            this.sendMessage(message);
        } catch (Exception e) {
            message.what=CartListInfo_DATA_FAIL;
            // The failure result is a fresh CartDataInfo with default fields, not the local
            // entity.
            message.obj=new CartDataInfo();
            this.sendMessage(message);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Both tags go to the same callback; an exception there is logged and the base
            // dispatch still runs.
            if (msg.what==CartListInfo_DATA_CODE){
                iCartListInfoData.cartListInfoEntity((CartDataInfo) msg.obj);
            }else if (msg.what==CartListInfo_DATA_FAIL){
                iCartListInfoData.cartListInfoEntity((CartDataInfo) msg.obj);
            }
        }catch (Exception e)
        {
            EasyLog.e("cartListInfoEntity callback failed: " + e);
        }
        super.dispatchMessage(msg);
    }
}
