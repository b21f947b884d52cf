/*
 * Sends a vote on one welfare item to the new welfare URL and hands the parsed reply to the
 * IWelfareVote listener. voteWelfare builds a JSON body from the model's action, object type and
 * id, and sends it with the session token in the Authorization header. It blocks until the reply
 * arrives and maps it onto a BaseEntity. It then copies the model's position onto that entity, so
 * the listener can match the outcome to its row even when the call failed.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
* @explain 历史福利投票
*/
public class WelfareHistoryVotePresenter {

    public interface IWelfareVote{
        void welfareVote(BaseEntity entity);
    }

    public static final int HANDLER_CODE = 128;
    public static final int HANDLER_CODE_FAILED = 547;

    private IWelfareVote iWelfareVote;

    public WelfareHistoryVotePresenter(IWelfareVote iWelfareVote){
        this.iWelfareVote = iWelfareVote;
    }

    public void voteWelfare(Context context, WelfareEntity model) {

        String url = ResourceUtils.getResourceString(context, R.string.new_welware_url);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("objtype", model.getObjType());
        jsonBody.addProperty("objid", model.getId());

        EasyLog.e("今日福利参数====" + jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        ArrayList<String> list = new ArrayList<>();

        try {
            // future.get() blocks the calling thread until the request finishes. A failed request
            // throws here and goes to the catch block. A null or empty body makes Gson return
            // null, so setPosition below throws and the failure path runs.
            String resultString = future.get().getResult();
            EasyLog.e("今日福利返回====" + resultString);
            BaseEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, BaseEntity.class);
            // Position is not read from the reply; it comes from the request model.
            entity.setPosition(model.getPosition());
            // The listener is called inside the try, so an exception thrown by the listener itself
            // also reaches the catch and causes a second call with a blank entity.
            iWelfareVote.welfareVote(entity);

        } catch (Exception e) {
            e.printStackTrace();
            // The failure entity carries the row position but no code set here.
            BaseEntity entity = new BaseEntity();
            entity.setPosition(model.getPosition());

            iWelfareVote.welfareVote(entity);

        }
    }

    /**
     * Returns the top-level JSON as a JsonObject, or null when it is an array or a primitive;
     * malformed text makes the parser throw.
     */
    public JsonObject parseResult(String resultString) {
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(resultString);
        JsonObject result = null;
        if (el.isJsonObject()) {
            result = el.getAsJsonObject();
        }

        return result;
    }





}
