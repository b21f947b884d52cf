/*
 * Posts an action, object type and post id with the session token to the pm9_url resource and
 * reports the server's code, message and credit to an IPm9AddCreditView. There is no Handler here:
 * addcredit blocks on the request and calls the listener directly on whatever thread ran it,
 * typically through HttpRunnable. Exactly one callback is made per call, on success or failure.
 */
package com.app.http.service.presenter;

import android.content.Context;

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

public class Pm9AddCreditPresenter {

    private IPm9AddCreditView iAddCreditView;

    public static final int PM9_HISTORY_CODE = 36;
    public static final int PM9_HISTORY_CODE_FAILED = 38;

    public Pm9AddCreditPresenter(IPm9AddCreditView iPm9View) {
        this.iAddCreditView = iPm9View;
    }

    //获取credit
    public HttpRunnable getHttpRunnable(Context context, ShareEntityModel entity) {
        return new HttpRunnable(context, entity);
    }

    /**
     * Wraps addcredit so it can be handed to a worker thread; the listener is then called on that
     * same thread.
     */
    public class HttpRunnable implements Runnable {
        public Context context;
        public ShareEntityModel model;

        public HttpRunnable(Context context, ShareEntityModel model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            addcredit(context, model);
        }
    }

    public void addcredit(Context context, ShareEntityModel model) {
        String url = ResourceUtils.getResourceString(context, R.string.pm9_url);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("objtype", model.getObjtype());
        jsonBody.addProperty("post_id", model.getPost_id());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        String message = "";
        BaseEntity result;
        try {
            String resultString = future.get().getResult();
            EasyLog.e(resultString);
            JSONObject jsonResult = new JSONObject(resultString);
            BaseEntity model_ = new BaseEntity();
            // Code and message come straight from the top level of the reply; optInt and optString
            // give 0 and an empty string when they are absent.
            model_.setCode(jsonResult.optInt("code"));
            model_.setMessage(jsonResult.optString("message"));
            // The credit sits under data; if data is missing the chained call throws here, the
            // credit keeps BaseEntity's default, and the code and message are still reported.
            try {
                model_.setCredit_(jsonResult.optJSONObject("data").optInt("credit"));
            } catch (Exception e) {
            }
            result = model_;
        } catch (Exception e) {
            // Any failure to get or parse the reply reports code 500 with an empty message, since
            // message is never reassigned after its declaration.
            BaseEntity model_ = new BaseEntity();
            model_.setCode(500);
            model_.setMessage(message);
            result = model_;
        }
        iAddCreditView.shareAddCredit(result);
    }

    public interface IPm9AddCreditView {
        void shareAddCredit(BaseEntity entity);
    }
}
