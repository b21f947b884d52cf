/*
 * Fetches the detail of one post and delivers it to a listener as an EffectDetailEntity on the
 * thread that owns this Handler. HttpRunnable carries the HomeDynamicEntity to a worker thread,
 * where the blocking request is built from its post id and object type plus the session uid. The
 * reply's "data" object is read twice: Gson fills the entity, then org.json rebuilds its
 * experience records by hand. One message is posted, and dispatchMessage calls the listener with
 * the entity, or with null on failure.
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
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.EffectDetailEntity;
import com.veldarel.hjy.entitiy.HomeDynamicEntity;
import com.veldarel.hjy.entitiy.WriteExperienceRecord_;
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

/**
 * 代码功能说明: 功效详情
 */
public class GetNewEffectDetailPresenter extends Handler {
    String tag = GetNewEffectDetailPresenter.class.getSimpleName();

    /**
     * 成功
     */
    public static final int OrderEntity_DATA_CODE = 407;
    /**
     * 失败
     */
    public static final int OrderEntity_DATA_FAIL = 409;


    private IGetNewEffectDetailData iGetNewEffectDetailData;

    /**
     * The implicit Handler() constructor ties this to the constructing thread's Looper, which is
     * where the listener is called.
     */
    public GetNewEffectDetailPresenter(IGetNewEffectDetailData iGetNewEffectDetailData) {
        this.iGetNewEffectDetailData = iGetNewEffectDetailData;
    }

    public HttpRunnable getHttpRunnable(Context context, HomeDynamicEntity model) {
        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public HomeDynamicEntity model;

        public HttpRunnable(Context context, HomeDynamicEntity model) {
            this.context = context;
            this.model = model;

        }

        @Override
        public void run() {
            iGetNewEffectDetailData(context, model);
        }
    }

    /**
     * Everything before the try runs unguarded, so a null model throws out of run; from the HTTP
     * wait onward every exception becomes a failure message.
     */
    public void iGetNewEffectDetailData(Context context, HomeDynamicEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.get_detail);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonObject = new JsonObject();
        // The action is the fixed HttpAction.GET_DETAIL constant, not taken from the model.
        jsonObject.addProperty("action", HttpAction.GET_DETAIL);
        jsonObject.addProperty("id", model.getPost_id());
        jsonObject.addProperty("uid", SessionBuilder.getUid());
        jsonObject.addProperty("objtype", model.getObjtype());
        Log.e(tag, "------功效详情传参-------" + jsonObject);
        EasyLog.e(jsonObject.toString());
        Future<Response<String>> stringFuture = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);
        Message msg = new Message();
        EffectDetailEntity entity = null;
        try {
            String result = stringFuture.get().getResult();
            EasyLog.e(result);
            JSONObject jsonObjects = new JSONObject(result);
            String data = jsonObjects.optString("data");

            // A missing "data" gives an empty string and a null entity here; new JSONObject("")
            // below then throws, so that case ends as a failure rather than a null success.
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(data, EffectDetailEntity.class);
            Log.e(tag, "------功效详情返参model-------" + entity);

            // data is parsed a second time because the experience records are rebuilt by hand
            // instead of taken from Gson.
            JSONObject jsonObject_ = new JSONObject(data);
            // A missing "experience" array leaves jsonArray null, which gives no experience
            // records.
            JSONArray jsonArray = jsonObject_.optJSONArray("experience");
            ArrayList<WriteExperienceRecord_> ents = new ArrayList<>();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                WriteExperienceRecord_ entity_ = new WriteExperienceRecord_();
                JSONObject entity__ = jsonArray.getJSONObject(i);
                // optInt gives 0 when "type" is missing, so such a record takes the else branch.
                int type = entity__.optInt("type");
                entity_.type = type;
                if (type == 3) {// 测试记录，content 为对象
                    // A missing content object makes content_ null and the next line throw;
                    // getString throws when "water" is missing and parseFloat when it is not
                    // numeric, and each of these drops the whole detail, not just this record.
                    JSONObject content_ = entity__.optJSONObject("content");
                    entity_.test_time = content_.optString("test_time");
                    entity_.water_type = content_.optString("water_type");
                    entity_.teststate = content_.optString("teststate");
                    // For example, content {"water":"42.5"} stores 42.5f, while missing test_time,
                    // water_type or teststate become empty strings.
                    entity_.water = Float.parseFloat(content_.getString("water"));
                } else {
                    // Every other type keeps content as text; optString returns an empty string
                    // when it is absent.
                    String content = entity__.optString("content");
                    entity_.content = content;
                }
                ents.add(entity_);
            }
            // Replaces whatever Gson put in experiences, so this hand-built list is what the
            // listener sees.
            entity.experiences = ents;


            msg.what = OrderEntity_DATA_CODE;
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = OrderEntity_DATA_FAIL;
            // entity can be non-null here when the experience parsing failed, but the listener
            // still gets null.
            msg.obj = entity;
            sendMessage(msg);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(os);
            e.printStackTrace(ps);
            String detail = new String(os.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + detail);

        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            switch (msg.what) {
                case OrderEntity_DATA_CODE:
                    iGetNewEffectDetailData.getGetNewEffectDetailDataCallBack((EffectDetailEntity) msg.obj);
                    break;
                case OrderEntity_DATA_FAIL:
                    iGetNewEffectDetailData.getGetNewEffectDetailDataCallBack(null);
                    break;
            }
        } catch (Exception e) {
            // Callback and cast errors are logged with a full trace, then the default dispatch
            // still runs.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(os);
            e.printStackTrace(ps);
            String detail = new String(os.toByteArray());
            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + detail);
        }
        super.dispatchMessage(msg);
    }


    public interface IGetNewEffectDetailData {
        void getGetNewEffectDetailDataCallBack(EffectDetailEntity result);
    }
}
