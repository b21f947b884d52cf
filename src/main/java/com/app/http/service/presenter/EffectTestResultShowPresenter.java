/*
 * Fetches effect-test results for one fid and assembles them into a single entity for a listener.
 * HttpRunnable runs the blocking POST off the Handler's thread, and iEffectTestResultShowData then
 * posts a message that dispatchMessage turns into a callback. The response must carry a functions
 * object, parsed into an EffectTestShowEntity, and a data array, whose elements are each parsed
 * into an UploadEffectTestRecordEntity and collected in order. Any exception in that chain sends
 * the failure code, and the listener then receives null instead of a partial entity.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestResultShowEntity;
import com.veldarel.hjy.entitiy.EffectTestShowEntity;
import com.veldarel.hjy.entitiy.UploadEffectTestRecordEntity;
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

public class EffectTestResultShowPresenter extends Handler {

    /**
     * Same values as in EffectTestResultDataPresenter; each Handler dispatches only messages sent
     * through it, so the overlap does not mix them.
     */
    public static final int EffectTestResultShow_DATA_CODE = 407;
    public static final int EffectTestResultShow_DATA_FAIL = 409;
    private IEffectTestResultShowData iEffectTestResultShowData;
    String Tag = EffectTestResultShowPresenter.class.getSimpleName();

    public EffectTestResultShowPresenter(IEffectTestResultShowData iEffectTestResultShowData) {

        this.iEffectTestResultShowData = iEffectTestResultShowData;

    }

    public HttpRunnable getHttpRunnable(Context context, EffectTestResultShowEntity model) {

        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {

        public Context context;

        public EffectTestResultShowEntity model;

        public HttpRunnable(Context context, EffectTestResultShowEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iEffectTestResultShowData(context, model);
        }
    }

    public void iEffectTestResultShowData(Context context, EffectTestResultShowEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.upload_history_data);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("fid", model.getFid());
        Log.e(Tag, "--------获取测试结果show传参" + jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        // Built before the try and sent as message.obj even on failure, though dispatchMessage
        // ignores it in that case.
        EffectTestResultShowEntity entity = new EffectTestResultShowEntity();
        try {
            String resultString = future.get().getResult();
            JSONObject result = new JSONObject(resultString);
            Log.e(Tag, "--------获取测试结果show返参" + resultString);
            // optString gives an empty string when functions is missing; if the parsed object
            // comes back null, the toString call in the next log throws and the failure path runs.
            String functions = result.optString("functions");
            EffectTestShowEntity effentity = AppGsonBuilder.getGsonBuilder().create().fromJson(functions, EffectTestShowEntity.class);
            Log.e(Tag, "--------获取测试结果show返参EffectTestShowEntitymodel"+effentity.toString());
            entity.setFunctions(effentity);
            // Unlike the functions lookup, getJSONArray throws when data is absent or not an
            // array, so a response without records counts as a failure; an empty array gives an
            // empty list.
            JSONArray data = result.getJSONArray("data");
            ArrayList<UploadEffectTestRecordEntity> list = new ArrayList<UploadEffectTestRecordEntity>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject ob = data.getJSONObject(i);
                String str = ob.toString();
                // Each element is turned back into a string so Gson can parse it on its own, and
                // the list keeps the array's order.
                UploadEffectTestRecordEntity reEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(str, UploadEffectTestRecordEntity.class);
                Log.e(Tag, "--------UploadEffectTestRecordEntity"+reEntity.toString());
                list.add(reEntity);
            }
            entity.setData(list);
           Log.e(Tag, "--------获取测试结果show返参model" + entity.toString());
            message.what = EffectTestResultShow_DATA_CODE;
            message.obj = entity;
            sendMessage(message);
        } catch (Exception e) {
            // The stack trace is printed into a memory buffer so the whole trace fits in one log
            // line, together with whether the cause was an IllegalArgumentException.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(Tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
            message.what = EffectTestResultShow_DATA_FAIL;
            message.obj = entity;
            sendMessage(message);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == EffectTestResultShow_DATA_CODE) {
                iEffectTestResultShowData.effectTestResultShowEntityCallBack((EffectTestResultShowEntity) msg.obj);
            } else if (msg.what == EffectTestResultShow_DATA_FAIL) {
                // Failure passes null rather than msg.obj, so the listener must handle a null
                // entity as the error case.
                iEffectTestResultShowData.effectTestResultShowEntityCallBack(null);
            }
        } catch (Exception e) {
            Log.e(Tag, "effectTestResultShowEntityCallBack failed", e);
        }
        super.dispatchMessage(msg);
    }


    public interface IEffectTestResultShowData {
        public void effectTestResultShowEntityCallBack(EffectTestResultShowEntity entity);
    }
}
