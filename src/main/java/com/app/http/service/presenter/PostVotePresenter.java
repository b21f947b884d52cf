/*
 * Sends a vote request and reports the reply back through an Android Handler message queue. A
 * caller runs an HttpRunnable or calls iPostVoteData directly. That method posts the action and id
 * with the session token, blocks on the response and parses the whole reply with Gson into a
 * BaseEntity. It then sends a message to this Handler. dispatchMessage turns the message into a
 * listener call on the thread of the Looper the Handler is bound to. The implicit no-argument
 * Handler constructor takes that Looper from the thread that creates the presenter.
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
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.MzzVotesEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

/**投票
 */
public class PostVotePresenter extends Handler {

	String tag = "PostVotePresenter";

	public final static int OrderEntity_DATA_CODE = 0x197;
	public final static int OrderEntity_DATA_FAIL = 0x199;

	/** 投票回调*/
	public interface IPostVoteData {
		public void postVoteDataCallBack( BaseEntity entity);
	}

	private IPostVoteData iPostVoteData;

	public PostVotePresenter(IPostVoteData get) {
		this.iPostVoteData = get;
	}

	/**
	 * Wraps one vote request in a Runnable so it can be run on a worker thread; the context and
	 * model are captured as given.
	 */
	public HttpRunnable getHttpRunnable(Context context, MzzVotesEntity model) {

		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable{
		public Context context;
		public MzzVotesEntity model;

		public HttpRunnable(Context context, MzzVotesEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iPostVoteData(context, model);
		}
	}

	public void iPostVoteData(final Context context, MzzVotesEntity model) {
		final String url = ResourceUtils.getResourceString(context, R.string.get_mzzvotes_detail);

		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Authorization", "Token "+ SessionBuilder.getToken());

		JsonObject jsonBody = new JsonObject();

		jsonBody.addProperty("action", model.getAction());
		jsonBody.addProperty("id", model.id);

		Log.e(tag, "------投票传参-------"+jsonBody);
		EasyLog.e(jsonBody.toString());
		Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);

        // The message's what value selects the callback. OrderEntity_DATA_CODE carries the parsed
        // entity, and OrderEntity_DATA_FAIL leads to a null callback.
        Message handlerMessage = new Message();

        BaseEntity model2 = null;

		try {
            String resultString = future.get().getResult();
			Log.e(tag, "------投票返参-------"+resultString);
			EasyLog.e(resultString);
			// The whole reply is mapped onto BaseEntity, not a "data" member. Text that isn't
			// valid JSON throws and takes the failure branch.
			model2 = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString,BaseEntity.class);
			Log.e(tag, "------投票返参model-------"+model2);
			handlerMessage.what = OrderEntity_DATA_CODE;
			handlerMessage.obj = model2;
			sendMessage(handlerMessage);
		} catch (Exception e) {

            handlerMessage.what = OrderEntity_DATA_FAIL;
            handlerMessage.obj = model2;
            sendMessage(handlerMessage);

            ByteArrayOutputStream ostr = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(ostr);
            e.printStackTrace(pout);
            String str = new String(ostr.toByteArray());

            Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + str);

        }

	}
	@Override
	public void dispatchMessage(Message msg) {

		// An exception thrown by the listener is caught and logged here, so it doesn't propagate
		// out of message dispatch.
		try {

			if (msg.what == OrderEntity_DATA_CODE) {
				iPostVoteData
						.postVoteDataCallBack((BaseEntity) msg.obj);

            } else if (msg.what == OrderEntity_DATA_FAIL) {
                // Any obj on a failure message is ignored; the listener is given null.
                iPostVoteData.postVoteDataCallBack( null);
			}
		} catch (Exception e) {
			Log.e(tag, "postVoteDataCallBack error", e);

		}
		// Runs after the listener on every message, so the base Handler's own dispatch still
		// happens.
		super.dispatchMessage(msg);
	}


}
