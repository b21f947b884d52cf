/*
 * Loads one page of welfare entries for a given type and delivers them to the list view through an
 * Android Handler. HttpRunnable wraps welfareIndex, which blocks, so the request can run on
 * whichever thread executes it. welfareIndex posts the parsed list as a Message to this Handler,
 * or an empty list on any failure. dispatchMessage then passes that list to IWelfarenNewIndexView
 * on the Looper thread the presenter was created on. The reply's single merchant object is
 * attached to every parsed entry.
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
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.entitiy.WelfareMerchant;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @explain 福利列表
 */
public class WelfareNewPresenter extends Handler{

    public interface IWelfarenNewIndexView{
        void welfareIndex(ArrayList<WelfareDetailsEntity> list);
    }

    /**
     * Message.what values that dispatchMessage checks to tell a loaded page from a failed load.
     */
    public static final int HANDLER_CODE = 136;
    public static final int HANDLER_CODE_FAILED = 35;

    String        tag = "WelfareNewPresenter";
    private IWelfarenNewIndexView iWelfarenNewIndexView;

    public WelfareNewPresenter(IWelfarenNewIndexView iWelfarenNewIndexView) {
        this.iWelfarenNewIndexView = iWelfarenNewIndexView;
    }


    /**
     * Calling run performs the whole blocking request on the thread that runs it; the view
     * callback is still delivered through the Handler.
     */
    public class HttpRunnable implements Runnable {
        public Context        context;
        public WelfareEntity model;
        public HttpRunnable(Context context, WelfareEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            welfareIndex(context, model);
        }
    }

    public HttpRunnable getHttpRunnable(Context context, WelfareEntity model){
        return new HttpRunnable(context, model);
    }

    public void welfareIndex(Context context, WelfareEntity model) {

            String url = ResourceUtils.getResourceString(context, R.string.new_welware_url);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("action", model.getAction());
            jsonBody.addProperty("type", model.getType());
            jsonBody.addProperty("page", model.getPage());

            EasyLog.e(tag + "福利数据参数====" + jsonBody.toString());
            Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

            ArrayList<WelfareDetailsEntity> list = new ArrayList<WelfareDetailsEntity>();

            // One Message is filled on either the success or the failure path and sent once.
            Message message = new Message();
            try {
                String resultString = future.get().getResult();

                EasyLog.e(tag + "福利数据返回====" + resultString);
                // The reply text is parsed separately for each key. If "res" is absent,
                // optJSONArray gives null and array.length() throws, so the failure message is
                // sent instead.
                JSONArray array = new JSONObject(resultString).optJSONArray("res");
                JSONObject merchant = new JSONObject(resultString).optJSONObject("merchant");

                for (int i=0; i<array.length(); i++){

                    WelfareDetailsEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(array.getJSONObject(i).toString(), WelfareDetailsEntity.class);

                    // The merchant object is deserialized again on every pass of the loop, so each
                    // entry gets its own WelfareMerchant instance rather than a shared one.
                    if (merchant != null){
                        WelfareMerchant welfareMerchant = AppGsonBuilder.getGsonBuilder().create().fromJson(merchant.toString(), WelfareMerchant.class);
                        entity.setMerchant(welfareMerchant);
                    }

                    list.add(entity);
                }

                message.what = HANDLER_CODE;
                message.obj = list;
                // sendMessage only queues the list on this Handler; the view is called later from
                // dispatchMessage, not on the thread running this request.
                sendMessage(message);

            } catch (Exception e) {
                e.printStackTrace();
                message.what = HANDLER_CODE_FAILED;
                // The failure message carries an empty list, so entries parsed before the failure
                // are not delivered.
                message.obj = new ArrayList<WelfareDetailsEntity>();
                sendMessage(message);
            }
        }

    /**
     * Both codes go to the same view callback. The view can't tell an empty page from a failed
     * request, because both arrive as an empty list. Messages with any other what value skip the
     * callback.
     */
    @Override
    public void dispatchMessage(Message msg) {
        // Exceptions thrown by the view callback are logged and not rethrown, and
        // super.dispatchMessage still runs afterwards.
        try {
            if (msg.what == HANDLER_CODE) {

                iWelfarenNewIndexView.welfareIndex((ArrayList<WelfareDetailsEntity>) msg.obj);

            } else if (msg.what == HANDLER_CODE_FAILED) {

                iWelfarenNewIndexView.welfareIndex((ArrayList<WelfareDetailsEntity>) msg.obj);

            }
        } catch (Exception e) {
            EasyLog.e(tag + "福利数据回调异常====" + e);
            e.printStackTrace();
        }

        super.dispatchMessage(msg);
    }


}
