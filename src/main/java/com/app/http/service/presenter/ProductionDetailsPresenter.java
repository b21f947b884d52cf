/*
 * Loads a product's detail page and delivers a ProductionDiscussEntity to IProductionDetailsData
 * on the handler's thread. HttpRunnable wraps iProductionDetailsData, which posts the request,
 * blocks for the reply and parses the "data" object. On page 1 it builds comments, ingredients and
 * three skin-base lists; on later pages it builds only comments. The result or a code-500 fallback
 * entity is sent as a Message, and dispatchMessage hands either one to proDetails. The presenter
 * is the Handler, so its callbacks run on the looper it was created on.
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
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.AllTestLatitudeBase;
import com.veldarel.hjy.entitiy.AllTestProIngredient;
import com.veldarel.hjy.entitiy.AllTestUserComments;
import com.veldarel.hjy.entitiy.ProductionDiscussEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handler() with no looper argument binds to the constructing thread's Looper and throws if that
 * thread has none, so create this on the thread that should receive proDetails.
 */
public class ProductionDetailsPresenter extends Handler{

    /**
     * Message.what values: PRO_DATA_CODE marks a parsed result, PRO_DATA_FAIL the code-500
     * fallback; dispatchMessage routes both to the same callback.
     */
    public static final int PRO_DATA_CODE = 0x157;
    public static final int PRO_DATA_FAIL = 0x159;
    private static final String  TAG ="ProductionDetailsPresenter";

    public interface IProductionDetailsData{
        void proDetails(ProductionDiscussEntity model);
    }

    private IProductionDetailsData iProductionDetailsData;

    public ProductionDetailsPresenter(IProductionDetailsData iProductionDetailsData){
        this.iProductionDetailsData = iProductionDetailsData;
    }

    /**
     * getHttpRunnable : 创建httprunnable，内部类
     * @param context
     * @param model
     * @return
     */
    public HttpRunnable getHttpRunnable(Context context, ActivityDataEntity model){
        return new HttpRunnable(context,model);
    }

    /**
     * Carries the context and model so the blocking request in iProductionDetailsData can be
     * started on another thread, for example by a Thread or executor.
     */
    public class HttpRunnable implements Runnable{

        public Context context;
        public ActivityDataEntity model;

        public HttpRunnable(Context context, ActivityDataEntity model){
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iProductionDetailsData(context,model);
        }
    }

    /**
     * Runs on the caller's thread and blocks in future.get(); the only handoff back is
     * sendMessage, so it must not run on the thread the handler is bound to if that thread must
     * stay responsive.
     */
    public void iProductionDetailsData(Context context, ActivityDataEntity model){
        String url =  ResourceUtils.getResourceString(context, R.string.production_details_url);
        HashMap<String,String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization","Token "+ SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action",model.getAction());
        // The request carries the product id under "id", alongside the action and page number.
        jsonBody.addProperty("id",model.getId());
        jsonBody.addProperty("page",model.getPage());
        EasyLog.e(TAG,"产品详情参数：id："+ model.getId());
        EasyLog.e(jsonBody.toString());
        Future<Response<String>> future =   HttpBuilder.postBuilder(context,url,headerMap,jsonBody);

        // message is declared outside the try so the failure entity keeps any server message
        // already read before the exception, and "" if none was read.
        String message = "";
        Message msg = new Message();
        try{
            // A failed request surfaces as an exception here and goes to the fallback path.
            String resultString = future.get().getResult();

            EasyLog.e(resultString);

            // A missing or non-object "data" makes objectResult null, and the toString call below
            // throws, which sends PRO_DATA_FAIL.
            JSONObject objectResult = new JSONObject(resultString).optJSONObject("data");
            Gson gson = AppGsonBuilder.getGsonBuilder().create();
            ProductionDiscussEntity  entity = gson.fromJson(objectResult.toString(), ProductionDiscussEntity.class);

            // code and message come from the envelope around "data", not from the entity, and are
            // copied onto it just before sending.
            int code = new JSONObject(resultString).optInt("code");
            message = new JSONObject(resultString).optString("message");

            // Only the first page carries the full product payload; later pages only add more
            // comments.
            if(model.getPage()  ==1){


                ArrayList<AllTestUserComments> allTestUserCommentses = new ArrayList<>();

                // getJSONArray throws when "post" is absent, so on any page a missing comment list
                // turns the whole result into a failure.
                JSONArray post = objectResult.getJSONArray("post");
                for(int i = 0; post != null && i < post.length(); i++){
                    AllTestUserComments allTestUserComments = AppGsonBuilder.getGsonBuilder()
                            .create().fromJson(post.get(i).toString(),AllTestUserComments.class);
                    allTestUserCommentses.add(allTestUserComments);
                }

                ArrayList<AllTestProIngredient> allTestProIngredients = new ArrayList<>();

                // Same rule for "ingredient" on page 1: if it is absent, the parsed entity is
                // dropped and the code-500 fallback is sent with the message read above.
                JSONArray ingredient = objectResult.getJSONArray("ingredient");
                for(int i = 0; ingredient != null && i < ingredient.length(); i++){
                    AllTestProIngredient allTestProIngredient = AppGsonBuilder.getGsonBuilder()
                            .create().fromJson(ingredient.get(i).toString(),AllTestProIngredient.class);
                    allTestProIngredients.add(allTestProIngredient);
                }

                entity.allTestProIngredients = allTestProIngredients;

                // skinrunbase is optional: when absent, the three base lists stay empty instead of
                // failing.
                JSONObject skinrunbase = objectResult.optJSONObject("skinrunbase");

                entity.allTestUserCommentses = allTestUserCommentses;

                ArrayList<AllTestLatitudeBase> allTestLatitudeBases = new ArrayList<>();
                ArrayList<AllTestLatitudeBase> allTestLatitudeBases1 = new ArrayList<>();
                ArrayList<AllTestLatitudeBase> allTestLatitudeBases2 = new ArrayList<>();
                // When skinrunbase is present, each of ageBase, areaBase and regionBase must
                // exist, since getJSONArray throws on a missing key.
                if (skinrunbase != null){
                    JSONArray ageBase = skinrunbase.getJSONArray("ageBase");
                    JSONArray areaBase = skinrunbase.getJSONArray("areaBase");
                    JSONArray regionBase = skinrunbase.getJSONArray("regionBase");

                    // Name-to-key mapping: allTestLatitudeBases2 holds ageBase,
                    // allTestLatitudeBases1 holds areaBase and allTestLatitudeBases holds
                    // regionBase, matching the assignments below.
                    for(int j = 0; ageBase != null && j < ageBase.length(); j++){
                        AllTestLatitudeBase allTestLatitudeBase = AppGsonBuilder.getGsonBuilder()
                                .create().fromJson(ageBase.get(j).toString(),AllTestLatitudeBase.class);
                        allTestLatitudeBases2.add(allTestLatitudeBase);
                    }

                    for(int j = 0; areaBase != null && j < areaBase.length(); j++){
                        AllTestLatitudeBase allTestLatitudeBase = AppGsonBuilder.getGsonBuilder()
                                .create().fromJson(areaBase.get(j).toString(),AllTestLatitudeBase.class);
                        allTestLatitudeBases1.add(allTestLatitudeBase);
                    }

                    for(int j = 0; regionBase != null && j < regionBase.length(); j++){
                        AllTestLatitudeBase allTestLatitudeBase = AppGsonBuilder.getGsonBuilder()
                                .create().fromJson(regionBase.get(j).toString(),AllTestLatitudeBase.class);
                        allTestLatitudeBases.add(allTestLatitudeBase);
                    }
                }

                entity.ageBase = allTestLatitudeBases2;
                entity.regionBase = allTestLatitudeBases;
                entity.areaBase = allTestLatitudeBases1;
            }else {

                // On later pages only allTestUserCommentses is reassigned; the ingredient and base
                // fields keep whatever the Gson mapping of "data" gave them.
                ArrayList<AllTestUserComments> allTestUserCommentses = new ArrayList<>();

                JSONArray post = objectResult.getJSONArray("post");
                for(int i = 0; post != null && i < post.length(); i++){
                    AllTestUserComments allTestUserComments = AppGsonBuilder.getGsonBuilder()
                            .create().fromJson(post.get(i).toString(),AllTestUserComments.class);
                    allTestUserCommentses.add(allTestUserComments);
                }
                entity.allTestUserCommentses = allTestUserCommentses;
            }
            // allTestUserCommentses was assigned in both branches, so size() here is safe from a
            // null list.
            EasyLog.e("model.allTestUserCommentses = "+entity.allTestUserCommentses.size());
            entity.setCode(code);
            entity.setMessage(message);
            msg.what = PRO_DATA_CODE;
            msg.obj = entity;
            sendMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
            // The fallback entity has only code 500 and the message read so far set; for example,
            // if "ingredient" is missing on page 1, it carries the server's message with code 500.
            ProductionDiscussEntity entity = new ProductionDiscussEntity();
            EasyLog.e(e.toString());
            entity.setCode(500);
            entity.setMessage(message);
            msg.what = PRO_DATA_FAIL;
            msg.obj = entity;
            sendMessage(msg);
        }
    }

    /**
     * Runs on the handler's looper thread. Exceptions from proDetails, including a
     * ClassCastException for another obj type, are logged and not rethrown.
     */
    @Override
    public void dispatchMessage(Message msg) {

        try{
            if(msg.what == PRO_DATA_CODE){
                iProductionDetailsData.proDetails((ProductionDiscussEntity) msg.obj);
            }else if(msg.what == PRO_DATA_FAIL){
                iProductionDetailsData.proDetails((ProductionDiscussEntity) msg.obj);
            }
        }catch (Exception e){
            e.printStackTrace();
            EasyLog.e(TAG,"proDetails failed: "+e.toString());
        }
        // The super call runs the default dispatch after proDetails, which reaches handleMessage
        // for these plain messages.
        super.dispatchMessage(msg);
    }
}
