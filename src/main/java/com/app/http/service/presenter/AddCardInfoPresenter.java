/*
 * Posts the model's action, obj_type and obj_id with an authorized JSON POST and returns the
 * reply's data object, mapped to AddCardInfo, through IAddCardInfoData. The presenter is a
 * Handler. HttpRunnable runs the blocking request on a worker thread, sendMessage queues the
 * result, and dispatchMessage hands it to the callback on the looper thread the presenter was
 * created on. Both the success and the failure message reach the same callback method.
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
import com.veldarel.hjy.entitiy.AddCardInfo;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCardInfoPresenter extends Handler {
    private IAddCardInfoData iAddCardInfoData;

    /**
     * The success path tags its message with DATA_CODE and the exception path with DATA_FAIL.
     */
    public final static int AddCardInfo_DATA_CODE = 0X197;
    public final static int AddCardInfo_DATA_FAIL = 0X199;

    public class HttpRunnable implements Runnable {
        public Context context;
        public AddCardInfo model;

        public HttpRunnable(Context context, AddCardInfo model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iAddCardInfoData(context, model);
        }
    }

    public HttpRunnable getHttpRunnable(Context context, AddCardInfo model) {
        return new HttpRunnable(context, model);
    }

    public AddCardInfoPresenter(IAddCardInfoData iAddCardInfoData) {
        this.iAddCardInfoData = iAddCardInfoData;
    }

    public void iAddCardInfoData(Context context, AddCardInfo model) {
        String url = ResourceUtils.getResourceString(context, R.string.add_card);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("obj_type", model.getObj_type());
        jsonBody.addProperty("obj_id", model.getObj_id());
        EasyLog.e(jsonBody.toString());
        String resultString = "";
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        Message message = new Message();
        // These are declared outside the try so the catch can reuse whatever code and message were
        // read. If the request itself fails, they stay 0 and empty, so a failure entity can carry
        // code 0.
        int code = 0;
        String msg = "";
        AddCardInfo entity;
        try {
            resultString = future.get().getResult();
            JSONObject jsonObject = new JSONObject(resultString);

            // If "data" is absent this is null, and reading cart_count from it throws. The failure path then still
            // carries the code and message already read from the response.
            JSONObject objectResult = jsonObject.optJSONObject("data");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("message");

            // Example: code 0 with data {"cart_count":3} gives an entity with code 0 and
            // cart_count 3, sent as AddCardInfo_DATA_CODE.
            int cart_count = objectResult.optInt("cart_count");

            // Gson maps the data object onto AddCardInfo. Code, message, obj_action and cart_count
            // are then set explicitly, overwriting whatever Gson placed there.
            entity = AppGsonBuilder.getGsonBuilder().create()
                    .fromJson(objectResult.toString(), AddCardInfo.class);
             entity.setCode(code);
             entity.setMessage(msg);
            // obj_action is copied from the request so the receiver can tell which action this
            // reply answers.
            entity.setObj_action(model.getObj_action());
            entity.setCart_count(cart_count);


            message.what = AddCardInfo_DATA_CODE;
            message.obj = entity;
            sendMessage(message);

        } catch (Exception e) {
            message.what = AddCardInfo_DATA_FAIL;
            entity = new AddCardInfo();
            entity.setCode(code);
            entity.setMessage(msg);
            entity.setObj_action(model.getObj_action());
            message.obj = entity;
            sendMessage(message);
        }
    }

    public interface IAddCardInfoData {
        void addCardInfoEntity(AddCardInfo entity);
    }

    @Override
    public void dispatchMessage(Message msg) {

        // An exception from the cast or the callback is logged, not propagated. A message with any
        // other what code is skipped, and super.dispatchMessage still runs.
        try {
            if (msg.what == AddCardInfo_DATA_CODE) {
                iAddCardInfoData.addCardInfoEntity((AddCardInfo) msg.obj);
            } else if (msg.what == AddCardInfo_DATA_FAIL) {
                iAddCardInfoData.addCardInfoEntity((AddCardInfo) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("addCardInfoEntity callback threw: " + e);
        }
        super.dispatchMessage(msg);
    }
}
