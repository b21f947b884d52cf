/*
 * Loads one page of the featured feed and delivers it through this Handler to an
 * IHomeDiscoveryJxdtData listener as a list of HomeDiscoveryJxdt. An HttpRunnable from
 * getHttpRunnable calls iHomeDiscoveryJxdtData. That method posts action and page, blocks on the
 * reply, maps each element of the data array with Gson, and sends the list in a Message.
 * dispatchMessage then calls the listener on the Handler's Looper thread, passing the list on both
 * success and failure.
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
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.HomeDiscoveryJxdt;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*精选动态*/
public class HomeDiscoveryJxdtPresenter extends Handler {

    /**
     * These values match other presenters' codes; each Handler only receives its own messages, so
     * they do not collide.
     */
    public final static int HomeDiscoveryJxdt_DATA_CODE = 407;
    public final static int HomeDiscoveryJxdt_DATA_FAIL = 409;
    String tag = "HomeDiscoveryJxdtPresenter";
    private IHomeDiscoveryJxdtData iHomeDiscoveryJxdtData;

    public HomeDiscoveryJxdtPresenter(IHomeDiscoveryJxdtData iHomeDiscoveryJxdtData) {
        this.iHomeDiscoveryJxdtData = iHomeDiscoveryJxdtData;
    }

    /**
     * The HomeDiscoveryJxdt is stored in a BaseEntity field, so HttpRunnable accepts it as that
     * supertype.
     */
    public HttpRunnable getHttpRunnable(Context context, HomeDiscoveryJxdt model) {
        return new HttpRunnable(context, model);
    }


    /**
     * Meant for a worker thread: run performs the blocking request, and only the Message goes back
     * to the Looper.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public BaseEntity model;

        public HttpRunnable(Context context, BaseEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iHomeDiscoveryJxdtData(context, model);
        }
    }

    /**
     * 精选动态列表
     *
     * @param context
     * @param model
     */
    public void iHomeDiscoveryJxdtData(Context context, final BaseEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.home_list);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        // page comes from the model, so the caller moves through pages by setting it before each
        // call.
        jsonBody.addProperty("page", model.getPage());
        Log.e(tag, "------精选动态传参-------------" + jsonBody);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        HomeDiscoveryJxdt homejxdt = null;
        // Created before the try so that the failure message can carry the same list.
        ArrayList<HomeDiscoveryJxdt> listjxdt = new ArrayList<HomeDiscoveryJxdt>();
        try {
            String resultString = future.get().getResult();
            Log.e(tag, "------精选动态返参-------------" + resultString);
            EasyLog.e(resultString);
            JSONObject json_obj = new JSONObject(resultString);
            // optJSONArray gives null when data is absent or not an array, and the length call
            // then throws into the fail path.
            JSONArray array = json_obj.optJSONArray("data");
            // Elements are added in server order: a data array of three objects gives the listener
            // a list of three entities in the same order.
            for (int i = 0; i < array.length(); i++) {
                JSONObject dataobj = array.getJSONObject(i);
                Gson modem_gson = AppGsonBuilder.getGsonBuilder().create();
                homejxdt = modem_gson.fromJson(dataobj.toString(), HomeDiscoveryJxdt.class);
                listjxdt.add(homejxdt);
            }
            Log.e(tag, "------精选动态返参list-------------" + listjxdt);
            message.what = HomeDiscoveryJxdt_DATA_CODE;
            message.obj = listjxdt;
            sendMessage(message);

        } catch (Exception e) {
            Log.e(tag, "------精选动态请求失败-------------", e);
            message.what = HomeDiscoveryJxdt_DATA_FAIL;
            // If parsing fails partway, this list still holds the entries read before the error,
            // so a failure can deliver a non-empty list.
            message.obj = listjxdt;
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == HomeDiscoveryJxdt_DATA_CODE) {
                // Both codes reach the same listener method with an ArrayList, so the listener
                // cannot tell success from failure by the argument's type.
                iHomeDiscoveryJxdtData.homeDiscoveryJxdtEntity((ArrayList<HomeDiscoveryJxdt>) msg.obj);
            } else if (msg.what == HomeDiscoveryJxdt_DATA_FAIL) {
                iHomeDiscoveryJxdtData.homeDiscoveryJxdtEntity((ArrayList<HomeDiscoveryJxdt>) msg.obj);
            }
        } catch (Exception e) {
            // Listener exceptions, including a failed cast, are logged and not rethrown.
            Log.e(tag, "------精选动态回调异常-------------", e);
        }
        // super still runs the standard Handler dispatch after the listener call.
        super.dispatchMessage(msg);
    }

    public interface IHomeDiscoveryJxdtData {
        void homeDiscoveryJxdtEntity(ArrayList<HomeDiscoveryJxdt> entity);
    }


}
