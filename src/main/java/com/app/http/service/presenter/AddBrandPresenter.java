/*
 * Asks the server to add a brand by name with an authorized JSON POST. It returns a SearchEntity
 * through IAddBrand carrying the server's code and message, plus the data object's id when the
 * reply has one. addBrand blocks on the response, and HttpRunnable wraps it for a worker thread.
 * The callback runs on that same thread because no Handler is involved.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SearchEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AddBrandPresenter {
    private IAddBrand iAddBrand;

    public AddBrandPresenter(IAddBrand iAddBrand){
        this.iAddBrand = iAddBrand;
    }

    /**
     * Captures the context and brand name so the blocking addBrand call can be handed to another
     * thread.
     */
    public class HttpRunnable implements Runnable{
        public Context context;
        public String model;

        public HttpRunnable(Context context,String model){
            this.context=context;
            this.model = model;
        }

        @Override
        public void run() {
            addBrand(context,model);
        }
    }

    public HttpRunnable getHttpRunnable(Context context,String brand_name){
        return new HttpRunnable(context,brand_name);
    }

    public void addBrand(Context context,String brand_name){
        String url = ResourceUtils.getResourceString(context, R.string.search_product_brand);
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action","addbrand");
        jsonBody.addProperty("brand_name", brand_name);
        String resultString="";
        SearchEntity searchEntity = null;
        Future<Response<String>> future = HttpBuilder.postBuilder(context,url,headerMap,jsonBody);
        try {
            // getInt("code") throws if that key is missing. Such a response ends in the code 500
            // fallback with a fixed message.
            resultString  = future.get().getResult();
            JSONObject jsonObject = new JSONObject(resultString);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.optString("message");
            JSONObject brandObj = jsonObject.optJSONObject("data");
            searchEntity = new SearchEntity();
            searchEntity.setCode(code);
            searchEntity.setMessage(msg);
            // Example: {"code":0,"message":"ok","data":{"id":42}} yields code 0 and id 42. Without
            // a data object the id stays at SearchEntity's default.
            if (brandObj != null) {
                searchEntity.setId(brandObj.optLong("id"));
            }
        }catch(Exception e){
            e.printStackTrace();
            searchEntity = new SearchEntity();
            searchEntity.setCode(500);
            searchEntity.setMessage("添加品牌失败");
            // Reporting and returning inside the catch means each failure gives one callback, and
            // the callback after the try runs only on success.
            iAddBrand.addBrandCallBack(searchEntity);
            return;
        }
        iAddBrand.addBrandCallBack(searchEntity);
    }

    public interface IAddBrand {
        void addBrandCallBack(SearchEntity searchEntity);
    }
}
