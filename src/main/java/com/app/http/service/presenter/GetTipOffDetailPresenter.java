/*
 * Loads the details of one tip-off contest entry, identified by the model's id, and delivers them
 * to IGetTipOffDetailData through this Handler. HttpRunnable runs the blocking POST on a worker
 * thread. The reply's data field is parsed into a TipOffDetailEntity with the app's Gson setup and
 * posted with code 407, while any failure posts code 409. dispatchMessage then calls the listener
 * on the Handler's thread with the entity, or with null for 409, and the presenter must be
 * constructed on a thread that has a Looper.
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
import com.veldarel.hjy.entitiy.TipOffDetailEntity;
import com.veldarel.hjy.entitiy.TipOffEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

public class GetTipOffDetailPresenter extends Handler {

	String tag = "GetTipOffDetailPresenter";

	public static final int OrderEntity_DATA_CODE = 407;
	/**
	 * 数据获取失败
	 */
	public static final int OrderEntity_DATA_FAIL = 409;

	/**
	 * 爆料大赛详情的回调
	 */
	public interface IGetTipOffDetailData {
		void getTipOffDetailDataCallBack(TipOffDetailEntity data);
	}

	/**
	 * The single listener for both outcomes; it is set in the constructor.
	 */
	private IGetTipOffDetailData iGetTipOffDetailData;

	/**
	 * 爆料大赛详情
	 * 
	 * @param get
	 */
	public GetTipOffDetailPresenter(IGetTipOffDetailData get) {
		iGetTipOffDetailData = get;
	}

	/**
	 * Wraps the arguments for later execution, and the request starts only when run is called.
	 */
	public HttpRunnable getHttpRunnable(Context context, TipOffEntity model) {
		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable {
		public Context context;
		public TipOffEntity model;

		public HttpRunnable(Context context, TipOffEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iGetTipOffDetailData(context, model);
		}

	}

	/**
	 * 爆料大赛详情
	 */
	public void iGetTipOffDetailData(Context context, TipOffEntity model) {
		// The URL comes from the get_tipoff_list resource, and the body carries the model's action
		// and its public id field.
		String url = ResourceUtils.getResourceString(context,
				R.string.get_tipoff_list);
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("id", model.id);
		Log.e(tag, "------爆料详情传参-------" + jsonBody);
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context,
				url, headerMap, jsonBody);
		// One Message is filled in for whichever outcome occurs, and data stays null unless Gson
		// finished.
		Message msg = new Message();
		TipOffDetailEntity data = null;
		try {
			String result = future.get().getResult();
			Log.e(tag, "------爆料详情返参-------" + result);
			EasyLog.e(result);
				// optString gives the data value as JSON text, or an empty string when data is
				// absent. Whether an absent data field ends up as success therefore depends on how
				// Gson handles that text.
				String data_json = new JSONObject(result).optString("data");
				data = AppGsonBuilder.getGsonBuilder().create()
						.fromJson(data_json, TipOffDetailEntity.class);
				Log.e(tag, "------爆料详情返参model-------" + data);

				msg.what = OrderEntity_DATA_CODE;
				msg.obj = data;
				sendMessage(msg);

		} catch (Exception e) {
			// The failure is posted before logging. dispatchMessage ignores its obj and passes
			// null.
			msg.what = OrderEntity_DATA_FAIL;
			msg.obj = data;
			sendMessage(msg);
			// Formats the stack trace into a string for a single log call, tagged with whether the
			// exception was an IllegalArgumentException.
			ByteArrayOutputStream ostr = new ByteArrayOutputStream();
			PrintStream ps = new PrintStream(ostr);
			e.printStackTrace(ps);
			String errorMsg = new String(ostr.toByteArray());
			Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:"
					+ errorMsg);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Listener exceptions are logged rather than rethrown, so super.dispatchMessage still
		// runs. Codes other than 407 and 409 skip the listener.
		try {
			if (msg.what == OrderEntity_DATA_CODE) {
				TipOffDetailEntity data = (TipOffDetailEntity) msg.obj;
				iGetTipOffDetailData.getTipOffDetailDataCallBack(data);
			} else if (msg.what == OrderEntity_DATA_FAIL) {
				iGetTipOffDetailData.getTipOffDetailDataCallBack(null);
			}
		} catch (Exception e) {
			Log.e(tag, "------爆料详情回调异常-------", e);
		}

		super.dispatchMessage(msg);
	}

}
