/*
 * Loads one page of followed items and passes the list to a listener through this Handler. The
 * request posts action "getfollow" and the page number with the session token, and the code blocks
 * on the reply. It reads the reply's "data" object: on page 1 it also tries its "user" entry, then
 * it parses the "result" array into HomeAttentionEntity items. HttpRunnable runs the fetch on a
 * worker thread. The list arrives in dispatchMessage tagged DATA_CODE or DATA_FAIL, and both tags
 * lead to the same listener call.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.HomeAttentionEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHomeAttentionPresenter extends Handler{
	
	public static final int DATA_CODE = 293;
	public static final int DATA_FAIL = 294;
	private String TAG = GetHomeAttentionPresenter.class.getSimpleName();
	private IHomeAttention iHomeAttention;
	  String tag = GetHomeAttentionPresenter.class.getSimpleName();
	
	public GetHomeAttentionPresenter(IHomeAttention iHomeAttention) {
		super();
		this.iHomeAttention = iHomeAttention;
	}
	
	public HttpRunnable getHttpRunnable(Context context ,HomeAttentionEntity model ){
		return new HttpRunnable(context,model);
	}
	
	public class HttpRunnable implements Runnable{
		public Context context;
		public HomeAttentionEntity model;
		public HttpRunnable(Context context,HomeAttentionEntity model ) {
			this.context = context;
			this.model = model;
		}
		@Override
		public void run() {
			getHomeAttention(this.context,this.model);
		}
	}

	public void getHomeAttention(Context context,HomeAttentionEntity model ){
		Message msg = new Message();
		// The page is read once. It goes into the body and decides whether the "user" header is
		// parsed.
		int page = model.getPage();
		String url = ResourceUtils.getResourceString(context, R.string.home_list);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", "getfollow");
		jsonBody.addProperty("page", page);
		Future<Response<String>> future = HttpBuilder.postBuilder(context,url, headerMap, jsonBody);
		ArrayList<HomeAttentionEntity> data = new ArrayList<HomeAttentionEntity>();
		try {
			Response<String> response = future.get();
			String result = response.getResult();
			EasyLog.e("=========关注返回:"+result);
			Log.e(tag,"=========关注返回:"+result);
			EasyLog.e("=========关注的请求参数:"+jsonBody.toString());
			JSONObject json = new JSONObject(result);
			// A missing "data" object leaves this null. On page 1 the inner try absorbs the
			// resulting exception, and the optJSONArray call below then throws into the failure
			// path.
			JSONObject jsonObject = json.optJSONObject("data");
				
				// the first page also carries the user header; it is parsed but not used
				if (page==1) {
					// The nested try keeps a bad or missing "user" entry from aborting the list
					// parse.
					try {
						JSONObject jsontitle = jsonObject.optJSONObject("user");
						HomeAttentionEntity homeAttentionTitleEntity = AppGsonBuilder.getGsonBuilder().create().fromJson(jsontitle.toString(), HomeAttentionEntity.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			JSONArray jsonArray = jsonObject.optJSONArray("result");
			
			// A missing or empty "result" array is not an error. It is sent as DATA_CODE with an
			// empty list.
			if (jsonArray!=null&&jsonArray.length()>0) {
				for(int i=0;i<jsonArray.length();i++){
					// Items use a default Gson, not the one from AppGsonBuilder, so whatever that
					// builder configures does not apply here.
					Gson gson = new Gson();  
					HomeAttentionEntity entity = gson.fromJson(jsonArray.getJSONObject(i).toString(), HomeAttentionEntity.class);
					data.add(entity);
				}	
			}
			msg.what = DATA_CODE;
			msg.obj = data;
			sendMessage(msg);
		} catch (Exception e) {
			// The exception is not logged. The list sent may already hold the items parsed before
			// the failure.
			msg.what = DATA_FAIL;
			msg.obj= data;
			sendMessage(msg); 
		}
	}
	
	
	@Override
	public void dispatchMessage(Message msg) {
		try {
			// Both codes pass the list unchanged. A listener exception is written through EasyLog
			// and does not stop the default handling.
			if (msg.what==DATA_CODE) {
				iHomeAttention.geHomeAttention((ArrayList<HomeAttentionEntity>) msg.obj);
			}else if (msg.what==DATA_FAIL) {
				iHomeAttention.geHomeAttention((ArrayList<HomeAttentionEntity>) msg.obj);
			}
		} catch (Exception e) {
			EasyLog.e("geHomeAttention failed: " + e);
		}
		super.dispatchMessage(msg);
	}


	public interface IHomeAttention{
		public void geHomeAttention(ArrayList<HomeAttentionEntity> data);
	}
	
}
