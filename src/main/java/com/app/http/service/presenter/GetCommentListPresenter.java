/*
 * Fetches the comments for a post by sending the action getlist with objtype and post_id. Each
 * element of the reply's "data" array is converted into an ArticleCommentEntity. The listener is
 * called synchronously on the calling thread and always receives a non-null list, which is empty
 * on any failure.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ArticleCommentEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommentListPresenter {
    private IGetCommentList iGetCommentList;

    public GetCommentListPresenter(IGetCommentList iGetCommentList) {
        this.iGetCommentList = iGetCommentList;
    }

    public interface IGetCommentList {
        void commentListCallBack(ArrayList<ArticleCommentEntity> detailEntities);
    }

    public void doGet(final Context context, int objtype, long post_id) {
        String url = ResourceUtils.getResourceString(context, R.string.activity_list_url);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "getlist");
        jsonBody.addProperty("objtype", objtype);
        jsonBody.addProperty("post_id", post_id);
        Future<Response<String>> f = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        try {
            String s = f.get().getResult();
            JSONObject j = new JSONObject(s);
            // optJSONArray returns null when "data" is missing or is not an array. data.length()
            // then throws, and the catch delivers an empty list.
            JSONArray data = j.optJSONArray("data");
            ArrayList<ArticleCommentEntity> model = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                // getJSONObject throws if any element is not an object. In that case the entries
                // already parsed are discarded, and the listener gets an empty list.
                JSONObject obj = data.getJSONObject(i);
                // A new Gson instance is built for every element.
                ArticleCommentEntity entity = AppGsonBuilder.getGsonBuilder().create().fromJson(obj.toString(), ArticleCommentEntity.class);
                model.add(entity);
            }
            iGetCommentList.commentListCallBack(model);
        } catch (Exception e) {
            e.printStackTrace();
            ArrayList<ArticleCommentEntity> model = new ArrayList<>();
            iGetCommentList.commentListCallBack(model);
        }
    }
}
