/*
 * Loads details for one brand and passes a ProductionBrandDetails to a listener.
 * iProductionBrandDetailsData posts the model's action and bid with the session token and blocks
 * on the response. Gson then maps the reply's "data" member onto the entity. On any exception it
 * logs the stack trace and calls the listener with a freshly constructed entity instead of null.
 * parseResult separately turns a JSON string into a Gson JsonObject.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ProductionBrandDetails;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取品牌详情
 */
public class ProductionBrandDetailsPresenter {

    String tag = "brandDetail";

    public final static int ProductionBrandDetails_DATA_CODE = 0x167;
    public final static int ProductionBrandDetails_DATA_FAIL = 0x169;

    /**
     * 品牌详情回调
     */
    public interface IProductionBrandDetailsData {
        public void productionBrandDetailsList(ProductionBrandDetails entity);
    }

    private IProductionBrandDetailsData iProductionBrandDetailsData;

    public ProductionBrandDetailsPresenter(IProductionBrandDetailsData iProductionBrandDetailsData) {
        this.iProductionBrandDetailsData = iProductionBrandDetailsData;
    }

    public void iProductionBrandDetailsData(final Context context, ProductionBrandDetails model) {
        final String url = ResourceUtils.getResourceString(context, R.string.brand_details_url);

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());

        JsonObject jsonBody = new JsonObject();

        jsonBody.addProperty("action", model.getAction());

        jsonBody.addProperty("bid", model.getBid());

        Log.e(tag, "-----品牌详情参数：action－－》" + model.getAction() + "bID--->" + model.getBid());

        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        try {
            // toString is applied to the result directly, so a null result throws here and reaches
            // the catch.
            String resultString = future.get().getResult().toString();

            JSONObject json = new JSONObject(resultString);

            EasyLog.e(tag, "-----品牌详情的返回值" + resultString);

            Gson gson = AppGsonBuilder.getGsonBuilder().create();

            // optString turns the "data" object back into JSON text for Gson. If "data" is
            // missing, Gson is given an empty string instead.
            ProductionBrandDetails entity = gson.fromJson(json.optString("data"), ProductionBrandDetails.class);
            Log.e(tag, "-----品牌详情" + new Gson().toJson(entity));
            // The listener is called inside the try. An exception thrown by the listener itself is
            // caught below, and the listener is then called a second time with an empty entity.
            iProductionBrandDetailsData
                    .productionBrandDetailsList(entity);

        } catch (Exception e) {


            ByteArrayOutputStream ostr = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(ostr);
            e.printStackTrace(pout);
            String str = new String(ostr.toByteArray());

            EasyLog.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + str);


            // A default-constructed entity is passed rather than null, so on failure the listener
            // receives an object with no server values in it.
            ProductionBrandDetails entity = new ProductionBrandDetails();

            iProductionBrandDetailsData
                    .productionBrandDetailsList(entity);

        }
    }

    /**
     * Returns null when the text parses to an array, a primitive or JSON null. Malformed text
     * makes parse throw instead.
     */
    public JsonObject parseResult(String data) {
        JsonParser json_parser = new JsonParser();
        JsonElement el = json_parser.parse(data);
        JsonObject jo = null;
        if (el.isJsonObject()) {
            jo = el.getAsJsonObject();
        }
        return jo;
    }
}
