/*
 * Fetches the products related to a given one and returns them as a list through
 * IProductionRelatedEntityData. productionRelatedEntityData posts the action, the model's gid as
 * "bid" and the page with the session token, then blocks for the reply. It maps each entry of the
 * "data" array into a ProductionRelatedEntity and calls the callback on the calling thread. Any
 * failure is logged and replaced by an empty list, so the callback always runs once.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ProductionRelatedEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductionRelatedEntityPresenter{

    public static final int ProductionRelatedEntity_DATA_CODE = 0x187;
    public static final int ProductionRelatedEntity_DATA_FAIL = 0x199;

    public interface IProductionRelatedEntityData{
        void productionRelatedEntityList(ArrayList<ProductionRelatedEntity> mArrayList);
    }

    private IProductionRelatedEntityData iProductionRelatedEntityData;
    /**
     * Log tag for this class's EasyLog calls.
     */
    String tag = "ProductionRelatedEntityPresenter";

    public ProductionRelatedEntityPresenter(IProductionRelatedEntityData iProductionRelatedEntityData){
        this.iProductionRelatedEntityData = iProductionRelatedEntityData;
    }

    public void productionRelatedEntityData(Context context, ProductionRelatedEntity model){
        // This uses the same URL resource as the product-details request; the action value in the
        // body tells the two apart.
        String url =  ResourceUtils.getResourceString(context, R.string.production_details_url);
        HashMap<String,String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization","Token "+ SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();

        EasyLog.e(tag,"====相关产品传参action:"+model.getAction()+"|bid:"
                +model.getGid()+"|page:"+model.getPage());

        jsonBody.addProperty("action",model.getAction());
        // The server key is "bid" while the value is read from getGid; both are kept as they are.
        jsonBody.addProperty("bid",model.getGid());
        jsonBody.addProperty("page",model.getPage());
        Future<Response<String>> future =   HttpBuilder.postBuilder(context,url,headerMap,jsonBody);

        ArrayList<ProductionRelatedEntity> list = null;
        try{
            // Blocks until the POST finishes; a network failure throws into the catch.
            String resultString = future.get().getResult();
            EasyLog.e(tag, "====相关产品返回："+resultString);

            EasyLog.e(resultString);

            JSONObject obj = new JSONObject(resultString);

            JSONArray data = obj.optJSONArray("data");

            list = new ArrayList<>();

            // A missing "data" array leaves data null, so length() throws and the result is an
            // empty list.
            for(int i = 0; i < data.length(); i++){

                // getJSONObject throws for an element that is not an object, which discards every
                // entry, including ones already mapped.
                JSONObject object = data.getJSONObject(i);

                Gson gson =   AppGsonBuilder.getGsonBuilder().create();

                ProductionRelatedEntity entity =
                        gson.fromJson(object.toString(), ProductionRelatedEntity.class);

                list.add(entity);
            }

        }catch (Exception e){
            // The log line records only whether the failure was an IllegalArgumentException, not
            // the exception itself.
            EasyLog.e(tag,"====相关产品转换实体类异常了"+(e instanceof IllegalArgumentException));
            list = new ArrayList<>();
        }
        iProductionRelatedEntityData.productionRelatedEntityList(list);
    }
}
