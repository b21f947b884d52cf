package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.NewEffectTestCallBackEntity;
import com.veldarel.hjy.entitiy.UploadEffectTestDataEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads one effect-test record to the server and returns the reply as a
 * NewEffectTestCallBackEntity to an IUploadEffectTestData callback on the handler's thread. The
 * HttpRunnable from getHttpRunnable runs the blocking request, and the result is posted back
 * through sendMessage and dispatchMessage. Fields from the reply's "data" object are copied by
 * hand onto a callback entity created before the request. Success and failure both send that same
 * object.
 */
public class NewUploadEffectTestDataPresenter extends Handler {
    String TAG = NewUploadEffectTestDataPresenter.class.getSimpleName();
    private IUploadEffectTestData iUploadEffectTestData;

    /**
     * The Handler is bound to the Looper of the constructing thread, where the callback will run.
     */
    public NewUploadEffectTestDataPresenter(IUploadEffectTestData iUploadEffectTestData) {
        super();
        this.iUploadEffectTestData = iUploadEffectTestData;
    }

    public interface IUploadEffectTestData {
        public void uploadEffectTestDataCallBack(NewEffectTestCallBackEntity entity);
    }

    public HttpRunnable getHttpRunnable(Context context, UploadEffectTestDataEntity model) {
        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public UploadEffectTestDataEntity model;

        public HttpRunnable(Context context, UploadEffectTestDataEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            uploadEffectTestData(context, model);
        }
    }

    /**
     * Copies the record's fields into a JSON body, posts it with a token Authorization header, and
     * blocks in future.get() until the reply arrives.
     */
    public void uploadEffectTestData(Context context, UploadEffectTestDataEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.upload_history_data);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("bag_id", model.getBag_id());
        jsonBody.addProperty("test_count", model.getTest_count());
        jsonBody.addProperty("max_water", model.getMax_water());
        jsonBody.addProperty("begin_time", model.getBegin_time());
        jsonBody.addProperty("end_time", model.end_time);
        jsonBody.addProperty("post_img", model.post_img);
        jsonBody.addProperty("post_content", model.post_content);
        jsonBody.addProperty("record", model.getRecord());
        jsonBody.addProperty("crowd_id", model.crowd_id);
        // Only 2 is passed through; every other value is sent as 1, so a test_type of 0 or 3
        // uploads as 1.
        jsonBody.addProperty("test_type", model.test_type == 2 ? 2 : 1);

        Log.e(TAG, "上传测试记录:" + jsonBody.toString());

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        Message msg = new Message();
        NewEffectTestCallBackEntity model_=new NewEffectTestCallBackEntity();
        try {
            String resultString = future.get().getResult();
            Log.e(TAG, "===========上传功效测试记录返回：" + resultString);
            JSONObject jsonObject = new JSONObject(resultString);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            // getJSONObject throws when "data" is absent or not an object, which happens before
            // code and message are set, so the callback then gets the entity with its default
            // code.
            JSONObject jsonObject_=jsonObject.getJSONObject("data");
            model_.setCode(code);
            model_.setMessage(message);
            // optLong yields 0 and optString yields an empty string for a missing key, so absent
            // fields arrive as 0 or "" rather than failing.
            model_.id=jsonObject_.optLong("id");
            model_.catid=jsonObject_.optLong("catid");
            model_.bag_id=jsonObject_.optLong("bag_id");
            model_.text=jsonObject_.optString("text");
            model_.money=jsonObject_.optString("money");
            // what is left at 0; the callback is told apart by the entity's contents only.
            msg.obj =model_;
            sendMessage(msg);

        } catch (Exception e1) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e1.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(TAG, "参数异常" + (e1 instanceof IllegalArgumentException) + "详情:" + ret);
            // The same entity is sent on failure, filled up to the step that threw.
            msg.obj = model_;
            sendMessage(msg);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The what value is not checked, and callback exceptions are caught and logged.
        try {
            iUploadEffectTestData.uploadEffectTestDataCallBack((NewEffectTestCallBackEntity) msg.obj);
        }catch (Exception e){
            Log.e(TAG, "uploadEffectTestDataCallBack failed", e);

        }
        super.dispatchMessage(msg);
    }
}
