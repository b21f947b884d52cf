/*
 * Fetches one page of the effect-test history from the server and delivers it to a listener on the
 * Handler's thread. An HttpRunnable calls iMaskTestDiaryEntityData. That method POSTs the model's
 * action, catid, page and type with the session token, parses each element of the "data" array
 * into a MaskTestDiaryEntity, and posts the list as a Message. dispatchMessage then passes the
 * list to the IMaskTestDiaryEntityData callback. A failure at any step posts an empty list
 * instead, so the callback receives a list after both success and failure.
 */
package com.veldarel.hjy.tt.mask.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extending Handler ties the presenter to the Looper of the thread that constructs it, so the
 * callback runs on that thread while the network call runs wherever the runnable is executed.
 */
public class MaskTestDiaryEntityPresenter extends Handler {
    private IMaskTestDiaryEntityData iMaskTestDiaryEntityData;
    public HttpRunnable getHttpRunnable(Context context, MaskTestDiaryEntity model) {

        return new HttpRunnable(context, model);
    }

    public MaskTestDiaryEntityPresenter(IMaskTestDiaryEntityData iMaskTestDiaryEntityData) {
        this.iMaskTestDiaryEntityData = iMaskTestDiaryEntityData;
    }

    /**
     * These codes mark success or failure in message.what; dispatchMessage forwards the list to
     * the same callback method for either code.
     */
    public static final int MaskTestDiaryEntity_DATA_CODE = 0x00000197;
    public static final int MaskTestDiaryEntity_DATA_FAIL = 0x00000199;

    //本地测试使用
    public ArrayList<MaskTestDiaryEntity> emulatorData() {
        // Builds ten sample entities with ids 1 to 10 that share one title and one image.
        ArrayList list = new ArrayList(10);
        for (int i = 0; i < 10; i++) {
            MaskTestDiaryEntity maskTestDiaryEntity = new MaskTestDiaryEntity();
            maskTestDiaryEntity.id = i + 1;
            maskTestDiaryEntity.title = "肌肤管家的测试小报告";
            maskTestDiaryEntity.img = "http://img.firefoxchina.cn/2016/04/8/201604260914020.jpg";
            list.add(maskTestDiaryEntity);
        }
        return list;

    }

    public void iMaskTestDiaryEntityData(Context context, MaskTestDiaryEntity model) {
        Message message = new Message();
        try {
            String url = ResourceUtils.getResourceString(context, R.string.get_effect_history);
            HashMap<String, String> maps = new HashMap<>();
            maps.put("Authorization", "Token " + SessionBuilder.getToken());
            JsonObject object = new JsonObject();
            object.addProperty("action", model.getAction());
            object.addProperty("catid", model.catid);
            object.addProperty("page", model.getPage());
            object.addProperty("type", model.type);
            EasyLog.e(object.toString());
            Future<Response<String>> future = HttpBuilder.postBuilder(context, url, maps, object);
            // future.get() blocks the calling thread until the POST completes, so this method must
            // not be called on the main thread.
            String result = future.get().getResult();
            EasyLog.e(result);
            JSONObject jsonObject = new JSONObject(result);
            // optJSONArray returns null when "data" is missing or is not an array; datas.length()
            // then throws, and the catch posts the empty failure list.
            JSONArray datas = jsonObject.optJSONArray("data");
            ArrayList list = new ArrayList();
            for (int i = 0; i < datas.length(); i++) {
                // Each element is turned back into a string and parsed with the app's Gson
                // builder, so the @SerializedName keys of MaskTestDiaryEntity apply.
                MaskTestDiaryEntity maskTestDiaryEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(datas.get(i).toString(), MaskTestDiaryEntity.class);
                list.add(maskTestDiaryEntity);
            }


            message.what = MaskTestDiaryEntity_DATA_CODE;
            message.obj = list;
            sendMessage(message);
        } catch (Exception e) {
            message.what = MaskTestDiaryEntity_DATA_FAIL;
            message.obj = new ArrayList();
            sendMessage(message);


        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // An exception thrown by the callback is logged and swallowed, and super.dispatchMessage
        // still runs afterwards.
        try {
            if (msg.what == MaskTestDiaryEntity_DATA_CODE) {
                iMaskTestDiaryEntityData.maskTestDiaryEntityEntity((ArrayList) msg.obj);
            } else if (msg.what == MaskTestDiaryEntity_DATA_FAIL) {
                iMaskTestDiaryEntityData.maskTestDiaryEntityEntity((ArrayList) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("maskTestDiaryEntityEntity failed: " + e);
        }
        super.dispatchMessage(msg);
    }

    public interface IMaskTestDiaryEntityData {
        void maskTestDiaryEntityEntity(ArrayList<MaskTestDiaryEntity> maskTestDiaryEntity);

    }

    /**
     * Holds the context and model so the request can be submitted to an executor; run passes them
     * to the fetch method.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public MaskTestDiaryEntity model;

        public HttpRunnable(Context context, MaskTestDiaryEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iMaskTestDiaryEntityData(context, model);
        }
    }
}
