/*
 * Loads the home discovery data and passes one HomeDiscovery to an IHomeDiscoveryData listener
 * through this Handler. An HttpRunnable from getHttpRunnable calls iHomeDiscoveryData, which posts
 * the model's action to the home list URL, blocks on the reply, and maps the data object with
 * Gson. The outcome is sent as a Message, and dispatchMessage hands it to the listener on the
 * Handler's Looper thread.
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
import com.veldarel.hjy.entitiy.HomeDiscovery;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/*首页发现*/
public class HomeDiscoveryPresenter extends Handler {

    public final static int HomeDiscovery_DATA_CODE = 407;
    public final static int HomeDiscovery_DATA_FAIL = 409;
    String tag = "HomeDiscoveryPresenter";
    private IHomeDiscoveryData iHomeDiscoveryData;

    public HomeDiscoveryPresenter(IHomeDiscoveryData iHomeDiscoveryData) {
        this.iHomeDiscoveryData = iHomeDiscoveryData;
    }

    /**
     * Call run on the returned object from a worker thread, because the request inside waits on
     * future.get().
     */
    public HttpRunnable getHttpRunnable(Context context, HomeDiscovery model) {
        return new HttpRunnable(context, model);
    }


    public class HttpRunnable implements Runnable {
        public Context context;
        public HomeDiscovery model;

        public HttpRunnable(Context context, HomeDiscovery model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iHomeDiscoveryData(context, model);
        }
    }

    /**
     * 首页发现数据
     *
     * @param context
     * @param model
     */
    public void iHomeDiscoveryData(Context context, final HomeDiscovery model) {
        String url = ResourceUtils.getResourceString(context, R.string.home_list);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        // Only action is sent here; no page field is added.
        jsonBody.addProperty("action", model.getAction());
        Log.e(tag, "---------------------首页发现传参----------------" + jsonBody);
        EasyLog.json( jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        HomeDiscovery hd = null;
        try {
            String resultString = future.get().getResult();
            EasyLog.json( tag, resultString);
            JSONObject json_obj = new JSONObject(resultString);
            // A missing or non-object data gives null, and toString then throws, which sends the
            // fail code.
            JSONObject objectResult=json_obj.optJSONObject("data");
            Gson modem_gson = AppGsonBuilder.getGsonBuilder().create();
            // hd is assigned only after Gson maps the object successfully; otherwise it stays
            // null.
            hd = modem_gson.fromJson(objectResult.toString(), HomeDiscovery.class);
            message.what = HomeDiscovery_DATA_CODE;
            message.obj = hd;
            Log.e(tag, "---------------------首页发现返参entity----------------" + hd);
            sendMessage(message);

        } catch (Exception e) {
            EasyLog.d( "Exception " + e.toString());
            Log.e(tag, "---------------------异常了----------------" + e.toString());
            message.what = HomeDiscovery_DATA_FAIL;
            // The failure path sends a fresh empty HomeDiscovery instead of null, so the listener
            // gets a non-null object and has to inspect its fields to detect the failure.
            message.obj = new HomeDiscovery();
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == HomeDiscovery_DATA_CODE) {
                // Both codes call the same method; a failure shows up to the listener as an empty
                // HomeDiscovery.
                iHomeDiscoveryData.homeDiscoveryEntity((HomeDiscovery) msg.obj);
            } else if (msg.what == HomeDiscovery_DATA_FAIL) {
                iHomeDiscoveryData.homeDiscoveryEntity((HomeDiscovery) msg.obj);
            }
        } catch (Exception e) {
            // A listener exception is logged here and not passed on to the Looper.
            Log.e(tag, "homeDiscoveryEntity callback failed", e);
        }
        // super keeps the standard Handler dispatch after the listener call.
        super.dispatchMessage(msg);
    }

    public interface IHomeDiscoveryData {
        void homeDiscoveryEntity(HomeDiscovery entity);
    }


}
