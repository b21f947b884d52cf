package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.avoscloud.chat.entity.NewIndexWelfareEntity;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests the welfare index page for a given action and page number and delivers a
 * NewIndexWelfareEntity to an INewWelfarenIndexView callback on the handler's thread. The
 * HttpRunnable from getHttpRunnable runs the blocking request, and the outcome is posted back with
 * sendMessage. Success and failure are marked by the what codes 136 and 35, and dispatchMessage
 * passes either the parsed entity or null to the same callback.
 */
public class NewWelfarePresenter extends Handler{

    String tag=NewWelfarePresenter.class.getSimpleName();
    private INewWelfarenIndexView iWelfarenNewIndexView;
    public static final int HANDLER_CODE_FAILED = 35;
    public static final int HANDLER_CODE = 136;

    public interface INewWelfarenIndexView {
        void getNewWelfareIndexCallBack(NewIndexWelfareEntity newIndexWelfareEntity);
    }

    /**
     * The Handler is bound to the Looper of the constructing thread, which is where the callback
     * runs.
     */
    public NewWelfarePresenter(INewWelfarenIndexView iWelfarenNewIndexView) {
        super();
        this.iWelfarenNewIndexView = iWelfarenNewIndexView;
    }

    public HttpRunnable getHttpRunnable(Context context, WelfareEntity model) {
        return new HttpRunnable(context, model);
    }
    public class HttpRunnable implements Runnable {
        public Context context;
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

    /**
     * Posts action and page with a token Authorization header, blocks in future.get() for the
     * reply, and converts its "data" field with Gson.
     */
    public void welfareIndex(Context context, WelfareEntity model){
        String url = ResourceUtils.getResourceString(context, R.string.new_welware_url);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("page",model.getPage());

        EasyLog.e(tag+"福利数据参数====" +jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        try {
            String resultString = future.get().getResult();
            EasyLog.e(tag+"福利数据返回===="+resultString);
            JSONObject result = new JSONObject(resultString);

            // optString returns an empty string when "data" is missing, and Gson parses an empty
            // string to null, so the success path can also deliver a null entity.
            String dataStr = result.optString("data");

            NewIndexWelfareEntity newIndexWelfareEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(dataStr, NewIndexWelfareEntity.class);
            EasyLog.e(tag+"福利数据返回model===="+newIndexWelfareEntity);

            message.what = HANDLER_CODE;
            message.obj = newIndexWelfareEntity;
            sendMessage(message);
        }
        catch (Exception e) {
            e.printStackTrace();
            message.what = HANDLER_CODE_FAILED;
            message.obj=null;
            sendMessage(message);
        }

    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Only these two what values reach the callback; any other message goes straight to
            // super.dispatchMessage.
            if (msg.what == HANDLER_CODE){//成功
                iWelfarenNewIndexView.getNewWelfareIndexCallBack((NewIndexWelfareEntity) msg.obj);
            }else  if (msg.what ==  HANDLER_CODE_FAILED){//失败
                iWelfarenNewIndexView.getNewWelfareIndexCallBack(null);
            }
        }
        catch (Exception e){
            EasyLog.e("getNewWelfareIndexCallBack failed: " + e);

        }
        super.dispatchMessage(msg);
    }

}
