/*
 * Fetches the latest test result for a product and delivers it to a view callback on the Handler's
 * thread. HttpRunnable runs the blocking request on a worker thread. The request posts action, id,
 * catid and page as JSON with a token header, parses the response's data object into a
 * MaskTestDiaryDetailsEntity and sends it as a Message. dispatchMessage then hands the entity to
 * the registered IMaskTestDiaryDetailsEntityData on the thread whose Looper the Handler was
 * created on.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MaskTestDiaryDetailsEntityPresenter extends Handler {

    /**
     * The two what codes mark success and failure, and both carry an entity in obj.
     */
    public static final int MaskTestDiaryDetailsEntity_DATA_CODE = 0x197;
    public static final int MaskTestDiaryDetailsEntity_DATA_FAIL = 0x199;

    private IMaskTestDiaryDetailsEntityData iMaskTestDiaryDetailsEntityData;

    public HttpRunnable getHttpRunnable(Context context, MaskTestDiaryDetailsEntity model) {
        return new HttpRunnable(context, model);
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this object
     * must be constructed on the thread that should receive the callback.
     */
    public MaskTestDiaryDetailsEntityPresenter(IMaskTestDiaryDetailsEntityData iMaskTestDiaryDetailsEntityData) {
        this.iMaskTestDiaryDetailsEntityData = iMaskTestDiaryDetailsEntityData;
    }


    public void iMaskTestDiaryDetailsEntityData(Context context, MaskTestDiaryDetailsEntity model) {
        Message message = new Message();
        try {
            String url = ResourceUtils.getResourceString(context, R.string.get_effect_history);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Authorization", "Token " + SessionBuilder.getToken());
            JsonObject j = new JsonObject();
            j.addProperty("action", model.getAction());
            j.addProperty("id", model.id);
            j.addProperty("catid", model.catid);
            j.addProperty("page", model.getPage());
            EasyLog.e(j.toString());
            Future<Response<String>> futureAsyn = HttpBuilder.postBuilder(context, url, map, j);
            // Future.get blocks until the response arrives, so this method must run off the main
            // thread.
            String data = futureAsyn.get().getResult();
            EasyLog.e(data);
            JSONObject jsonObject = new JSONObject(data);
            // optJSONObject returns null when data is missing or not an object, and
            // result.toString() then throws. That case, and any network or parse error, lands in
            // the catch, which sends the failure code with an empty entity.
            JSONObject result = jsonObject.optJSONObject("data");
            Gson gson = AppGsonBuilder.getGsonBuilder().create();
            MaskTestDiaryDetailsEntity maskTestDiaryDetailsEntity = gson.fromJson(result.toString(), MaskTestDiaryDetailsEntity.class);
            message.what = MaskTestDiaryDetailsEntity_DATA_CODE;
            message.obj = maskTestDiaryDetailsEntity;
            // sendMessage queues the message on the Handler's Looper, moving the result off this
            // worker thread.
            sendMessage(message);
        } catch (Exception e) {
            message.what = MaskTestDiaryDetailsEntity_DATA_FAIL;
            message.obj = new MaskTestDiaryDetailsEntity();
            sendMessage(message);
        }
    }

    /**
     * Wraps one request so it can be handed to an executor; run calls the request method with the
     * stored context and model.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public MaskTestDiaryDetailsEntity model;

        public HttpRunnable(Context context, MaskTestDiaryDetailsEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iMaskTestDiaryDetailsEntityData(context, model);
        }
    }

    public interface IMaskTestDiaryDetailsEntityData {
        public void maskTestDiaryDetailsEntityEntity(MaskTestDiaryDetailsEntity model);
    }

    /**
     * Builds ten entries with fixed text and ids 1 to 10.
     */
    public ArrayList<MaskTestDiaryEntity> emulatorData() {
        ArrayList<MaskTestDiaryEntity> mMaskTestDiaryMains = new ArrayList<MaskTestDiaryEntity>(10);
        for (int i = 0; i < 10; i++) {
            MaskTestDiaryEntity model = new MaskTestDiaryEntity();
            model.id = Long.valueOf(i + 1);
            model.img = "http://img.firefoxchina.cn/2016/04/8/201604260914020.jpg";
            model.title = "巴黎欧莱雅巴黎欧莱雅巴黎欧莱雅巴黎欧莱雅";
            model.support_count = "10 ";
            model.comment_count = "10";
            model.publish_time = "15分钟";
            mMaskTestDiaryMains.add(model);
        }
        return mMaskTestDiaryMains;
    }

    /**
     * Overrides dispatchMessage instead of handleMessage. Exceptions thrown by the callback are
     * logged, and the message still reaches the default dispatch afterwards.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Success and failure reach the same callback, so the receiver can tell them apart
            // only by the entity's empty fields.
            if (msg.what == MaskTestDiaryDetailsEntity_DATA_CODE) {
                iMaskTestDiaryDetailsEntityData.maskTestDiaryDetailsEntityEntity((MaskTestDiaryDetailsEntity) msg.obj);
            } else if (msg.what == MaskTestDiaryDetailsEntity_DATA_FAIL) {
                iMaskTestDiaryDetailsEntityData.maskTestDiaryDetailsEntityEntity((MaskTestDiaryDetailsEntity) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("maskTestDiaryDetailsEntityEntity failed: " + e);
        }
        super.dispatchMessage(msg);
    }
}
