/*
 * Fetches either a user search result or the recommended users, depending on the request action,
 * and hands an ArrayList of AttentionEntity to an IAttention callback. attention picks the URL,
 * posts action, keyword, page, type and uid with the session token, blocks on the reply, and maps
 * each element of the data array with Gson. It runs on the caller's thread and calls back on that
 * same thread, and a failure yields an empty list. parseResult is a separate helper that turns
 * reply text into a Gson JsonObject.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// 搜索用户/推荐用户
public class HomeRecommendAttentionPresenter {

    public final static int HANDLER_CODE = 0x0109;
    public final static int HANDLER_CODE_FAIL = 0x0110;
    String tag = "HomeRecommendAttentionPresenter";
    private IAttention iAttention;

    public HomeRecommendAttentionPresenter(IAttention iAttention) {
        this.iAttention = iAttention;
    }

    public void attention(Context context, AttentionEntity model) {
        String url =ResourceUtils.getResourceString(context, R.string.home_recommend_user_url);
        // Only the HOME_SEARCH action switches to the list URL; any other action, including null,
        // keeps the recommendation URL.
        if (HttpAction.HOME_SEARCH.equals(model.getAction())) {
            url = ResourceUtils.getResourceString(context, R.string.get_list_url);
        }
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        // All five fields are sent for both actions.
        jsonBody.addProperty("keyword", model.getKeyword());
        jsonBody.addProperty("page", model.getPage());
        jsonBody.addProperty("type", model.getType());
        jsonBody.addProperty("uid", model.getUid());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        try {
            String resultString = future.get().getResult();
            Log.e(tag, "-------------推荐好友返参------------------" + resultString);
            /*提取用户列表*/
            JSONObject jsonobj = new JSONObject(resultString);
            // optJSONArray returns null when data is missing or not an array; the loop's length
            // call then throws, and the catch delivers an empty list.
            JSONArray array = jsonobj.optJSONArray("data");
            AttentionEntity attentionEntity=null;
            ArrayList<AttentionEntity> list=new ArrayList<>();
            for(int i=0;i<array.length();i++)
            {
                JSONObject dataobj=array.getJSONObject(i);
                Gson modem_gson = AppGsonBuilder.getGsonBuilder().create();
                attentionEntity=modem_gson.fromJson(dataobj.toString(),AttentionEntity.class);
                // The request's type overwrites any type Gson read, so every entity carries the
                // type that was asked for: a call with type 2 returns entities that all have type
                // 2.
                attentionEntity.setType(model.getType());
                list.add(attentionEntity);
            }
            Log.e(tag, "-------------推荐好友返参list------------------" + list);
            iAttention.attention(list);

        } catch (Exception e) {
            Log.e(tag, "-------------推荐好友请求或解析失败------------------", e);
            // A fresh empty list is passed on failure, so the callback never gets null and never
            // sees entries parsed before the error.
            ArrayList<AttentionEntity> list=new ArrayList<>();
            iAttention.attention(list);
        }
    }
    /**
     * Returns the root as a JsonObject only when it is an object; other roots give null, and
     * malformed text throws from parse.
     */
    public JsonObject parseResult(String resultString)
    {
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonElement el = parser.parse(resultString);
        JsonObject result = null;
        if (el.isJsonObject()) {
            result = el.getAsJsonObject();
        }
        return result;
    }

    public interface IAttention {
        void attention(ArrayList<AttentionEntity> list);
    }
}
