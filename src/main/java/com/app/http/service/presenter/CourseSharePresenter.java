/*
 * Sends a course post's share action to the training course endpoint and hands the parsed reply
 * back on the handler's thread. A caller runs the HttpRunnable from getHttpRunnable, and its run
 * calls iCourseShareData. That method blocks on the HTTP future, reduces the JSON reply to a
 * BaseEntity and posts it with what 407 on success or 409 on any failure. dispatchMessage routes
 * both codes to the one listener given at construction. The Handler comes from the no-argument
 * constructor, so it binds to the Looper of the thread that creates the presenter, and the
 * callback runs there.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class CourseSharePresenter extends Handler
{

    public static final int SkinTrainEntity_DATA_CODE=407;
    public static final int SkinTrainEntity_DATA_FAIL=409;
    private ICourseShareData iCourseShareData;
    public HttpRunnable getHttpRunnable(Context context, ShareEntityModel model)
    {
        return new HttpRunnable(context,model);
    }

    public  CourseSharePresenter(ICourseShareData iCourseShareData)
    {
        this.iCourseShareData=iCourseShareData;
    }

    public interface ICourseShareData
    {
        void courseShareData(BaseEntity model);
    }

    /**
     * Blocks the calling thread on future.get(), so it belongs on a worker thread such as one
     * running HttpRunnable. The listener sees the result only later, through sendMessage.
     */
    public void iCourseShareData(Context context, ShareEntityModel model)
    {
        String url= ResourceUtils.getResourceString(context, R.string.train_course_url);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization","Token "+ SessionBuilder.getToken());


        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("objtype", model.getObjtype());
        jsonBody.addProperty("post_id",model.getPost_id());
        EasyLog.e(jsonBody.toString());

        Future<Response<String>> future= HttpBuilder.postBuilder(context,url,headerMap,jsonBody);

        Message message=new Message();


        try
        {
            // Failures in the request or an unparsable body end in the outer catch, which sends
            // 409 with a freshly created BaseEntity.
            String resultString=future.get().getResult();

            EasyLog.e(resultString);

            JSONObject jsonObject = new JSONObject(resultString);

            BaseEntity entity=new BaseEntity();

            // optInt and optString fall back to defaults when a key is absent, so a reply such as
            // {"message":"x"} still counts as success, with code 0.
            entity.setCode(jsonObject.optInt("code"));
            entity.setMessage(jsonObject.optString("message"));
            // When data is missing, optJSONObject returns null and the chained optInt throws. This
            // inner catch swallows that, so the reply still succeeds with credit left unset.
            try
            {
                entity.setCredit_(jsonObject.optJSONObject("data").optInt("credit"));
            }
            catch (Exception e)
            {

            }
            message.what=SkinTrainEntity_DATA_CODE;

            message.obj=entity;
            sendMessage(message);
        }
        catch (Exception e)
        {
            EasyLog.e(""+e.toString());
            message.what=SkinTrainEntity_DATA_FAIL;
            message.obj=new BaseEntity();
            sendMessage(message);
        }
    }

    public class HttpRunnable implements  Runnable
    {
        public Context context;
        public ShareEntityModel model;
        public HttpRunnable(Context context, ShareEntityModel model)
        {
            this.context = context;
            this.model=model;
        }
        @Override
        public void run()
        {
            iCourseShareData(context,model);
        }
    }
    /**
     * Both result codes go to the same callback. Exceptions thrown by the listener are caught and logged
     * so super still runs.
     */
    @Override
    public void dispatchMessage(Message msg)
    {
        try
        {
            if (msg.what==SkinTrainEntity_DATA_CODE)
            {
                iCourseShareData.courseShareData((BaseEntity)msg.obj);
            }else if (msg.what==SkinTrainEntity_DATA_FAIL)
            {
                iCourseShareData.courseShareData((BaseEntity)msg.obj);
            }
        } catch (Exception e){
            EasyLog.e("courseShareData failed: " + e);
        }

        super.dispatchMessage(msg);
    }
}
