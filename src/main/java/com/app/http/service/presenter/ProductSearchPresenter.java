/*
 * Searches brands and products by keyword and returns the hits to a listener as SearchEntity
 * items. doSearch posts action, keyword, brand_id and catid with the session token and blocks on
 * the response. It builds one entry per element of the reply's "data" array, tagging each entry
 * with the reply's top-level "type". HttpRunnable wraps the same call for running on another
 * thread. Any failure logs the stack trace and delivers an empty list.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SearchEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** 搜索品牌和产品
 */
public class ProductSearchPresenter {
	private String TAG = "MyCollectPresenter";
	/** 搜索回调*/
	public interface ISearch {
		public void search(ArrayList<SearchEntity> data);
	}

	private ISearch iSearch;

	public ProductSearchPresenter(ISearch iSearch) {
		this.iSearch = iSearch;
	}

	/**
	 * The model argument is passed on as the request's action value.
	 */
	public HttpRunnable getHttpRunnable(Context context, String model, String
			keyword, long brand_id, long catid) {

		return new HttpRunnable(context, model, keyword, brand_id, catid);
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public String action, keyword;
		public long brand_id, catid;

		public HttpRunnable(Context context, String action, String keyword, long brand_id, long catid) {
			this.context = context;
			this.action = action;
			this.keyword = keyword;
			this.brand_id = brand_id;
			this.catid = catid;
		}

		@Override
		public void run() {
			doSearch(context, action, keyword, brand_id, catid);
		}
	}

	public void doSearch(final Context context, String action, String keyword,
						 long brand_id, long catid) {
		final String url = ResourceUtils.getResourceString(context, R.string.search_product_brand);

		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+ SessionBuilder.getToken());

		JsonObject jsonBody = new JsonObject();

		jsonBody.addProperty("action", action);
		jsonBody.addProperty("keyword", keyword);
		jsonBody.addProperty("brand_id", brand_id);
		jsonBody.addProperty("catid", catid);

		Log.e(TAG, "=========添加标签时搜索品牌和产品请求参数:"+ jsonBody.toString());

		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
			ArrayList<SearchEntity> data;
			try {
				String resultString = future.get().getResult();
				Log.e(TAG, "=========添加标签时搜索品牌和产品返回:"+ resultString);

				JSONObject json = new JSONObject(resultString);
				// type is read once from the top level and copied onto every entry. It is an empty
				// string when absent.
				String type = json.optString("type");
				JSONArray array = json.optJSONArray("data");

				data = new ArrayList<SearchEntity>();

				if (array != null){
					if (array.length() > 0){
						for (int i=0; i<array.length(); i++){

							SearchEntity entry = new SearchEntity();
							// optJSONObject gives null for a non-object element, and optLong on
							// the next line then throws. One bad element therefore empties the
							// whole result.
							JSONObject search = array.optJSONObject(i);

							// A missing id becomes 0 and a missing name an empty string, so such
							// entries are still added.
							entry.setId(search.optLong("id"));
							entry.setName(search.optString("name"));
							entry.setType(type);
							data.add(entry);
						}
					}
				}

				Log.e(TAG, "=========添加标签时搜索品牌和产品返回model:"+ data);

			} catch (Exception e) {
				// The stack trace is captured into a string so it can be written to the log with a
				// single Log.e call.
				ByteArrayOutputStream ostr = new ByteArrayOutputStream();
				PrintStream pout = new PrintStream(ostr);
				e.printStackTrace(pout);
				String str = new String(ostr.toByteArray());

				Log.e(TAG, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + str);


				data = new ArrayList<SearchEntity>();
			}
			// Both the no-match case and the error case reach this call with an empty list, so the
			// listener cannot tell them apart.
			iSearch.search(data);


	}

}
