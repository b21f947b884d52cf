/*
 * Uploads an image, taking action and img from the model, and turns the reply into a
 * BaseImageEntity for the view. The caller's originalUrl, position and id_ are copied onto the
 * result, so the view gets back the identifiers it sent with the image. upLoadEffectTestImg blocks
 * on the HTTP future and is meant to run through HttpRunnable on a worker thread. It then sends a
 * Message to this Handler, and dispatchMessage calls the view on the Handler's looper thread.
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
import com.veldarel.hjy.entitiy.BaseImageEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class UpLoadEffectTestImgPresenter extends Handler
{
    String   TAG          = "UpLoadEffectTestImgPresenter";

    
    private IUpLoadEffectTestImg iUpLoadEffectTestImg;

    public UpLoadEffectTestImgPresenter(IUpLoadEffectTestImg iUpLoadEffectTestImg)
    {
        this.iUpLoadEffectTestImg = iUpLoadEffectTestImg;
    }

    public HttpRunnable getHttpRunnable(Context context, BaseImageEntity model)
    {
        return new HttpRunnable(context, model);
    }

    public void upLoadEffectTestImg(Context context, BaseImageEntity model)
    {
        String url = ResourceUtils.getResourceString(context, R.string.upload_effecttest_img);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("img", model.getImg());

        // 发送请求带上参数
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        String resultString;
        Message msg = new Message();
        try
        {
            resultString = future.get().getResult();
            // Gson fills the entity from the whole reply, and the image url is then set by hand
            // from the nested data object.
            BaseImageEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, BaseImageEntity.class);

            JSONObject result = new JSONObject(resultString);
            // optJSONObject returns null when "data" is missing or not an object. The next line
            // then throws, and the catch reports the upload as code 500.
            JSONObject data = result.optJSONObject("data");
            String url_img = data.optString("url");
            entity.setUrl(url_img);

            // These fields come from the request model, not from the server reply.
            entity.setOriginalUrl(model.getOriginalUrl());
            entity.setPosition(model.getPosition());
            entity.setId_(model.getId_());
            msg.obj = entity;
            sendMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            // Every failure becomes code 500. Position, id_ and originalUrl are copied onto
            // this entity, as on the success path.
            BaseImageEntity entity = new BaseImageEntity();
            entity.setCode(500);
            entity.setOriginalUrl(model.getOriginalUrl());
            entity.setPosition(model.getPosition());
            entity.setId_(model.getId_());
            entity.setMessage("网络异常了！");
            msg.obj = entity;
            sendMessage(msg);

        }
    }

    public class HttpRunnable implements Runnable
    {
        public Context        context;
        private final BaseImageEntity model;

        public HttpRunnable(Context context, BaseImageEntity model)
        {
            this.context = context;
            this.model = model;
        }

        public void run()
        {
            upLoadEffectTestImg(context, model);
        }
    }

    public interface IUpLoadEffectTestImg
    {
        public void upLoadEffectTestImgCallBack(BaseImageEntity entity);
    }

    /**
     * A null or wrongly typed message object throws inside the try. The exception is logged and
     * the default dispatch still runs.
     */
    @Override
    public void dispatchMessage(Message msg)
    {
        try
        {
            BaseImageEntity entity = (BaseImageEntity) msg.obj;
            Log.e(TAG, "===========上传图片的返回model：" + entity.toString());
            iUpLoadEffectTestImg.upLoadEffectTestImgCallBack(entity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            EasyLog.e(e.toString());
        }
        super.dispatchMessage(msg);
    }
}
