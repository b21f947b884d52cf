/*
 * Sends a cart request built from a CartDel model's action and id, and returns the server's reply
 * as a CartDel to an ICartDelData callback. HttpRunnable runs iCartDelData, which blocks on the
 * request, so it belongs on a worker thread. It posts a Message tagged CartDel_DATA_CODE on
 * success or CartDel_DATA_FAIL on failure. dispatchMessage hands either one to the same callback
 * on the thread of the Handler's Looper.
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
import com.veldarel.hjy.entitiy.CartDel;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class CartDelPresenter extends Handler {
    public static final int CartDel_DATA_CODE = 0x00000197;
    public static final int CartDel_DATA_FAIL = 0x00000199;
    private ICartDelData iCartDelData;

    public interface ICartDelData{
        void cartDelEntity(CartDel data);
    }

    public HttpRunnable getHttpRunnable(Context context, CartDel model){
        return new HttpRunnable(context,model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public CartDel model;

        public HttpRunnable(Context context, CartDel model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iCartDelData(context,model);
        }
    }

    public CartDelPresenter(ICartDelData iCartDelData){
        this.iCartDelData = iCartDelData;
    }

    /**
     * The request goes to the add_card URL; the action field in the body decides what the server
     * does.
     */
    public void iCartDelData(Context context, CartDel model){
        String url = ResourceUtils.getResourceString(context,R.string.add_card);
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("id",model.getId());
        EasyLog.e(jsonBody.toString());
        com.koushikdutta.async.future.Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message message = new Message();
        try {
            String resultString =future.get().getResult();
            EasyLog.e(resultString);
            // Gson maps the full body onto CartDel; an empty body makes fromJson return null, so
            // the following setPage throws and the failure path is taken.
            CartDel entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString,CartDel.class);
            // The caller's position is stored as the entity's page, which carries it back with the
            // reply.
            entity.setPage(model.getPosition());
            message.what=CartDel_DATA_CODE;
            message.obj=entity;
            this.sendMessage(message);
        } catch (Exception e) {
            message.what=CartDel_DATA_FAIL;
            // On failure the callback gets a fresh CartDel with none of the model's fields, not
            // even the position.
            message.obj=new CartDel();
            this.sendMessage(message);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Success and failure reach the same callback; a message with any other what value
            // skips it but still goes to the base dispatch.
            if (msg.what==CartDel_DATA_CODE){
                iCartDelData.cartDelEntity((CartDel) msg.obj);
            }else if (msg.what==CartDel_DATA_FAIL){
                iCartDelData.cartDelEntity((CartDel) msg.obj);
            }
        }catch (Exception e)
        {
            EasyLog.e(e.toString());
        }
        super.dispatchMessage(msg);
    }
}
