/*
 * Sends a scan request for a merchant code and hands the outcome to the view. scan blocks on the
 * HTTP future, so it must run off the UI thread. It reads code and message from the top-level
 * JSON, maps the whole reply to a BaseEntity, and reports it through IScanView.scan once, whether
 * the request succeeded or failed.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.app.http.service.iview.IScanView;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

public class ScanPresenter {
	private IScanView iScanView;

	public ScanPresenter(IScanView iScanView) {
		this.iScanView = iScanView;
	}
	
	public void scan(Context context, UserInfoEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.scan_url);  
        HashMap<String, String> headerMap = new HashMap<String, String>();  
        // The token is taken from the passed model rather than from the session.
        headerMap.put("Authorization", "Token " + model.getToken());  
        JsonObject jsonBody = new JsonObject();  
        jsonBody.addProperty("action", model.getAction()); 
		jsonBody.addProperty("code", model.getMerchant_code());
		BaseEntity entity;
		
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url,  
                headerMap, jsonBody);  
        try {    
            String resultString = future.get().getResult();  
            JsonObject result = parseResult(resultString);  
            // If the reply is not a JSON object, parseResult returns null; if code or message is
            // missing, get returns null. Either way the dereference throws, and the catch below
            // reports code 500 with the not-found text.
            int code = result.get("code").getAsInt();
            String message = result.get("message").getAsString();
            entity = AppGsonBuilder.getGsonBuilder().create().fromJson(result.toString(), BaseEntity.class);
            // Code and message are set after Gson mapping, so the top-level values override
            // whatever the mapping produced.
            entity.setCode(code);
            entity.setMessage("" + message);
        } catch (Exception e) {
        	entity = new BaseEntity();
        	entity.setCode(500);
        	entity.setMessage(context.getString(R.string.merchant_not_found));
        }    
        iScanView.scan(entity);
	}
	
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
