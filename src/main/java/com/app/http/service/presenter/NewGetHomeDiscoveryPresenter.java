/*
 * Loads the home discovery page for a given action and page number and delivers a
 * NewHomeDiscoveryEntity to an INewGetHomeDiscoveryData callback on the handler's thread. The
 * HttpRunnable from getHttpRunnable runs the blocking request, and the result is posted back with
 * sendMessage. The response's "data" object holds five arrays (top and middle banners, navigation,
 * jxdt, users), each walked item by item and converted with Gson. The entity finally sent comes
 * from a second Gson parse of the whole "data" text, with the top-level code and message copied
 * onto it. Failures also reach the callback, with the entity in whatever state it had reached.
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
import com.veldarel.hjy.entitiy.AllTestAdvertizement;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerEntity;
import com.veldarel.hjy.entitiy.HomeDiscoveryJxdt;
import com.veldarel.hjy.entitiy.NewHomeDiscoveryEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewGetHomeDiscoveryPresenter extends Handler {

    String tag = NewGetHomeDiscoveryPresenter.class.getSimpleName();
    private INewGetHomeDiscoveryData iNewGetHomeDiscoveryData;
    public static final int OrderEntity_DATA_CODE = 407;
    public static final int OrderEntity_DATA_FAIL = 409;

    public interface INewGetHomeDiscoveryData {
        public void getNewGetHomeDiscoveryDataCallBack(NewHomeDiscoveryEntity entity);
    }

    /**
     * The Handler is bound to the constructing thread's Looper, which is where the callback later
     * runs.
     */
    public NewGetHomeDiscoveryPresenter(INewGetHomeDiscoveryData iNewGetHomeDiscoveryData) {
        super();
        this.iNewGetHomeDiscoveryData = iNewGetHomeDiscoveryData;
    }

    public HttpRunnable getHttpRunnable(Context context, BaseEntity baseEntity) {
        return new HttpRunnable(context, baseEntity);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public BaseEntity model;

        public HttpRunnable(Context context, BaseEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iNewGetHomeDiscoveryData(context, model);
        }
    }

    /**
     * Sends the model's action and page with a token Authorization header; future.get() below
     * blocks the calling thread until the reply arrives.
     */
    public void iNewGetHomeDiscoveryData(Context context, BaseEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.home_list);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("page", model.getPage());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        // Created before the try so that the catch block can send it too.
        NewHomeDiscoveryEntity   model_=new   NewHomeDiscoveryEntity();
        try {
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            JSONObject result = new JSONObject(resultString);
            // Code and message are set first, so a failure later in parsing still hands the
            // callback the server's code and message.
            model_.setCode(result.optInt("code"));
            model_.setMessage(result.optString("message"));
            String dataStr = result.optString("data");
            //基于data有用数据
            JSONObject jsonObject = result.optJSONObject("data");
            // optJSONArray returns null for an absent key, and the loop's length() call on it then
            // throws; all five arrays must be present for the success path. For example, a reply
            // without "jxdt" ends in the catch with only code and message set.
            JSONArray topbanner_jsonArray = jsonObject.optJSONArray("top_banner");
            JSONArray middlebanner_jsonArray = jsonObject.optJSONArray("middle_banner");
            JSONArray jxdt_jsonArray = jsonObject.optJSONArray("jxdt");
            JSONArray navigation_jsonArray = jsonObject.optJSONArray("navigation");
            JSONArray user_jsonArray = jsonObject.optJSONArray("user");
            ArrayList<DiscoveryTopBannerEntity> topbannerslist = new ArrayList<DiscoveryTopBannerEntity>();

            ArrayList<DiscoveryTopBannerEntity> middlebannerslist = new ArrayList<DiscoveryTopBannerEntity>();
            ArrayList<HomeDiscoveryJxdt> jxdtslist = new ArrayList<HomeDiscoveryJxdt>();
            ArrayList<AllTestAdvertizement> navigationlist = new ArrayList<AllTestAdvertizement>();
            ArrayList<UserInfoEntity> userslist = new ArrayList<UserInfoEntity>();

            // Each element is turned back into JSON text and parsed on its own by a freshly
            // created Gson instance.
            for (int i = 0; i < topbanner_jsonArray.length(); i++) {
                String banneritem = topbanner_jsonArray.getJSONObject(i).toString();
                // 直接把json字符串通过gson转回对象
                DiscoveryTopBannerEntity banner = AppGsonBuilder.getGsonBuilder().create().fromJson(
                        banneritem, DiscoveryTopBannerEntity.class);
                topbannerslist.add(banner);
                Log.e(tag, "-----top_bannerslist-----" + topbannerslist);
            }
            model_.top_banners = topbannerslist;

            for (int i = 0; i < middlebanner_jsonArray.length(); i++) {
                String middlebanneritem = middlebanner_jsonArray.getJSONObject(i).toString();
                // 直接把json字符串通过gson转回对象
                DiscoveryTopBannerEntity middlebanner = AppGsonBuilder.getGsonBuilder().create().fromJson(
                        middlebanneritem, DiscoveryTopBannerEntity.class);
                middlebannerslist.add(middlebanner);
                Log.e(tag, "-----middle_bannerslist-----" + middlebannerslist);
            }
            model_.middle_banners = middlebannerslist;

            for (int i = 0; i < navigation_jsonArray.length(); i++) {
                String banneritem = navigation_jsonArray.getJSONObject(i).toString();
                // 直接把json字符串通过gson转回对象
                AllTestAdvertizement banner = AppGsonBuilder.getGsonBuilder().create().fromJson(
                        banneritem, AllTestAdvertizement.class);
                navigationlist.add(banner);
                Log.e(tag, "-----navigationlist-----" + navigationlist);
            }
            model_.navigation = navigationlist;

            for (int i = 0; i < jxdt_jsonArray.length(); i++) {
                String jxdtitem = jxdt_jsonArray.getJSONObject(i).toString();
                // 直接把json字符串通过gson转回对象
                HomeDiscoveryJxdt jxdt = AppGsonBuilder.getGsonBuilder().create().fromJson(
                        jxdtitem, HomeDiscoveryJxdt.class);
                jxdtslist.add(jxdt);
                Log.e(tag, "-----jxdtlist-----" + jxdtslist);
            }
            model_.jxdts = jxdtslist;
            // Unlike the other loops, this one logs nothing per item.
            for (int i = 0; i < user_jsonArray.length(); i++) {
                String useritem = user_jsonArray.getJSONObject(i).toString();
                // 直接把json字符串通过gson转回对象
                UserInfoEntity usertitem = AppGsonBuilder.getGsonBuilder().create().fromJson(
                        useritem, UserInfoEntity.class);
                userslist.add(usertitem);

            }
            model_.users = userslist;
            // This assignment replaces model_ with a new instance parsed from the whole "data"
            // text, so the lists stored above stay on the previous object and the one sent holds
            // whatever Gson maps from "data".
            model_ = AppGsonBuilder.getGsonBuilder().create().fromJson(dataStr, NewHomeDiscoveryEntity.class);
            // Code and message sit outside "data", so the new instance does not get them from the
            // parse and they are set again here.
            model_.setCode(result.optInt("code"));
            model_.setMessage(result.optString("message"));
            Log.e(tag, "------用户发现详情返参model-------" + model_);
            // message.what stays at its default of 0.
            message.obj = model_;
            sendMessage(message);
        } catch (Exception e) {
            // The message is sent before the stack trace is logged. model_ here is the object
            // built before the step that threw.
            message.obj = model_;
            sendMessage(message);
            //将异常堆栈输出到日志
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Every message is forwarded whatever its what value is. Callback exceptions are
            // caught and logged before super runs.
            iNewGetHomeDiscoveryData.getNewGetHomeDiscoveryDataCallBack((NewHomeDiscoveryEntity) msg.obj);
        } catch (Exception e) {
            EasyLog.e("getNewGetHomeDiscoveryDataCallBack failed: " + e);

        }
        super.dispatchMessage(msg);
    }

}
