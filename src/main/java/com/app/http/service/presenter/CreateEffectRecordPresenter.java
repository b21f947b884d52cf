/*
 * Creates an effect test record on the server from a ProductEntity and returns the server's batch
 * id to a listener on the handler's thread. getHttpRunnable wraps a product in an HttpRunnable
 * whose run calls create. create blocks on the POST, builds an EffectCreateEntity and sends it
 * with what left at 0. dispatchMessage never reads what, so the listener tells success from
 * failure by the entity's code. The Handler binds to the Looper of the thread that constructs it.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.FileUtils;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectCreateEntity;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class CreateEffectRecordPresenter extends Handler {
    String TAG="CreateEffectRecordPresenter";
    private ICreateEffectRecord iCreateEffectRecord;

    public CreateEffectRecordPresenter(ICreateEffectRecord iCreateEffectRecord)
    {
        this.iCreateEffectRecord = iCreateEffectRecord;
    }
    public HttpRunnable getHttpRunnable(Context context, ProductEntity model)
    {
        return new HttpRunnable(context,model);
    }
    public class HttpRunnable implements Runnable
    {
        public Context context;
        public ProductEntity model;
        public HttpRunnable(Context context, ProductEntity model)
        {
            this.context = context;
            this.model=model;
        }
        @Override
        public void run() {
            create(context,model);
        }
    }

    public interface ICreateEffectRecord
    {
        public void createCallBack(EffectCreateEntity model);
    }
    /**
     * Blocks on future.get(), so it should run off the Looper thread. Reading the image and
     * building the body also sit inside the try, so a failure there produces the failure entity
     * too.
     */
    public void create(Context context,ProductEntity product){
        Message msg = new Message();
        try {
            String url = ResourceUtils.getResourceString(context, R.string.effect_test);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("action", "create");
            jsonBody.addProperty("brand_id", product.getBrandId());
            // Concatenating with an empty string turns a null brand name into the text "null"
            // rather than dropping the property. The product name below works the same way.
            jsonBody.addProperty("brand_name", product.getBrandName() + "");
            jsonBody.addProperty("product_id", product.getProductId());
            jsonBody.addProperty("product_name", product.getProductName()+"");
            jsonBody.addProperty("price", product.getPrice());
            // The image goes inline as whatever text FileUtils.getBitmapBase64 returns for the
            // product's local image.
            jsonBody.addProperty("img", FileUtils.getBitmapBase64(product.getLocalImage()));
            Log.e(TAG, "===========创建功效测试参数：" + jsonBody.toString());
            Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
            String resultString = future.get().getResult();
            Log.e(TAG, "===========创建功效测试返回值：" + resultString);
            JSONObject jsonObject = new JSONObject(resultString);
            // Unlike optString, getInt and getJSONObject throw when code or data is missing, so a
            // reply without data.batchid falls to the catch below.
            int code = jsonObject.getInt("code");
            String message = jsonObject.optString("message");
            JSONObject data = jsonObject.getJSONObject("data");
            EffectCreateEntity entity = new EffectCreateEntity();
            entity.setBatchid(data.getLong("batchid"));
            entity.setMessage(message);
            entity.setCode(code);
            msg.obj = entity;
            sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            EffectCreateEntity entity = new EffectCreateEntity();
            // Failure result is batch id 0, code 400 and a fixed message, which the listener
            // receives through the same callback as a success.
            entity.setBatchid(0l);
            entity.setMessage("创建功效测试失败");
            entity.setCode(400);
            msg.obj = entity;
            sendMessage(msg);
        }

    }
    /**
     * Every message is passed to the listener regardless of what. Listener exceptions are
     * caught and logged.
     */
    @Override
    public void dispatchMessage(Message msg)
    {
        try
        {

            iCreateEffectRecord.createCallBack((EffectCreateEntity) msg.obj);
        } catch (Exception e){
            Log.e(TAG, "createCallBack failed", e);
        }

        super.dispatchMessage(msg);
    }
}
