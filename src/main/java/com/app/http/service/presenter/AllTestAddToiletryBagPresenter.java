/*
 * Adds toiletry items for a crowd test and reports the outcome to IAllTestAddToiletryBagData. The
 * request always uses the addtoiletryforcrowd action with the model's crowd_id. The reply's data
 * object is mapped to AllTestAddToiletryBag, tagged with the request's crowd_id and catid, and
 * posted with the success code. On any exception a new empty entity is posted with the failure
 * code. dispatchMessage passes either one to the callback on the Handler's thread.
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
import com.veldarel.hjy.entitiy.AllTestAddToiletryBag;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AllTestAddToiletryBagPresenter extends Handler {

    public static final int AllTestAddToiletryBag_DATA_CODE = 0x197;
    public static final int AllTestAddToiletryBag_DATA_FAIL = 0x199;

    public interface IAllTestAddToiletryBagData {
        public void allTestAddToiletryBagEntity(AllTestAddToiletryBag entity);
    }

    private IAllTestAddToiletryBagData iAllTestAddToiletryBagData;

    /**
     * Packages the request so the blocking HTTP call can execute on a worker thread.
     */
    public HttpRunnable getHttpRunnable(final Context context, final AllTestAddToiletryBag model) {
        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public AllTestAddToiletryBag model;
        public HttpRunnable(Context context, AllTestAddToiletryBag model) {
            this.context = context;
            this.model = model;
        }
        public void run() {
            // Runs the request synchronously; the result reaches the callback through this
            // Handler's Looper.
            iAllTestAddToiletryBagData(context,model);
        }
    }

    public AllTestAddToiletryBagPresenter(IAllTestAddToiletryBagData iAllTestAddToiletryBagData) {
        this.iAllTestAddToiletryBagData = iAllTestAddToiletryBagData;
    }

    public void iAllTestAddToiletryBagData(final Context context, final AllTestAddToiletryBag model) {
        //全路径
        String url = ResourceUtils.getResourceString(context, R.string.get_my_toiletry);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        // The action is fixed here; any action value on the model is not used.
        jsonBody.addProperty("action", "addtoiletryforcrowd");
        jsonBody.addProperty("crowd_id", model.crowd_id);
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        Message message = new Message();
        try{
            // Blocks until the response arrives. A missing or non-object data field makes
            // optJSONObject return null, and the next line's toString throws into the failure
            // branch.
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            JSONObject objectResult = new JSONObject(resultString);
            JSONObject objectData = objectResult.optJSONObject("data");
            AllTestAddToiletryBag entity = AppGsonBuilder.getGsonBuilder().create().fromJson(objectData.toString(), AllTestAddToiletryBag.class);
            // crowd_id and catid are copied from the request model, not the response. The callback
            // can therefore tell which item the reply belongs to, even if data lacks those fields.
            entity.crowd_id = model.crowd_id;
            entity.catid = model.catid;
            message.what = AllTestAddToiletryBag_DATA_CODE;
            message.obj = entity;
            sendMessage(message);

        } catch (Exception e) {
            message.what = AllTestAddToiletryBag_DATA_FAIL;
            // The failure entity is a fresh instance without the request's crowd_id or catid, so
            // the receiver cannot match it to an item from its fields.
            message.obj = new AllTestAddToiletryBag();
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Success and failure both call the same method; a message with any other what skips
            // the callback.
            if (msg.what == AllTestAddToiletryBag_DATA_CODE){
                iAllTestAddToiletryBagData.allTestAddToiletryBagEntity((AllTestAddToiletryBag) msg.obj);
            }else if(msg.what == AllTestAddToiletryBag_DATA_FAIL){
                iAllTestAddToiletryBagData.allTestAddToiletryBagEntity((AllTestAddToiletryBag) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("allTestAddToiletryBagEntity failed: " + e);
        }
        super.dispatchMessage(msg);
    }
}
