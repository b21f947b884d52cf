/*
 * Asks the server to make one shipping address the default and returns the result through a
 * Handler. HttpRunnable runs iSlippingAddressData on a worker thread. That method performs the
 * blocking POST with the address id, maps the reply to a BaseEntity, stamps it with the list
 * position taken from the model, and posts a success or failure Message. dispatchMessage then
 * hands the entity to ISetDefaultSlippingAddressData on the Handler's Looper thread.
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
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

/** 
 * 获取数据
 */
public class SetDefaultAddressPresenter extends Handler{
	/**
	 * Success and failure both reach the same callback, and the receiver decides from the entity's
	 * code.
	 */
	public static final int SlippingAddress_DATA_CODE = 0X197;
	public static final int SlippingAddress_DATA_FAIL = 0X199;
	String tag = "SetDefaultAddressPresenter";
	private ISetDefaultSlippingAddressData iSlippingAddressData;

	public SetDefaultAddressPresenter(ISetDefaultSlippingAddressData iSlippingAddressData) {
		this.iSlippingAddressData  = iSlippingAddressData;
	}

	public HttpRunnable getHttpRunnable(Context context,SlippingAddressEntity model) {
		return new HttpRunnable(context,model);
	}
	
	public class HttpRunnable implements Runnable {
		public Context context;
		public SlippingAddressEntity model;
		public HttpRunnable(Context context,SlippingAddressEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iSlippingAddressData(context,model);
		}

	}
	
	public void iSlippingAddressData(Context context,SlippingAddressEntity model) {
		String url = ResourceUtils.getResourceString(context, R.string.get_slppping_address);
		HashMap<String, String> headerMap = new HashMap<String, String>();  
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());  
        
        JsonObject jsonBody = new JsonObject();  
        jsonBody.addProperty("action",model.getAction());
        jsonBody.addProperty("id", model.getId());
        // The position is read before the request so the reply, which carries no list order, can
        // be matched back to the row that was tapped.
        int position = model.getPosition();//设置的位置
		EasyLog.e(jsonBody.toString());
		Log.e(tag,"--------设为默认收货地址列表传参-----------"+jsonBody);
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
		Message message = new Message();
		// Starts as a blank entity so a failed request still delivers a non-null object. If Gson
		// returns null for an empty reply, setPosition throws and the failure message carries
		// a blank entity.
		BaseEntity entity = new BaseEntity();
        try {
			// Blocks the worker thread until the server answers.
			String resultString = future.get().getResult();
			Log.e(tag,"--------设为默认收货地址列表返参-----------"+resultString);
			EasyLog.e(resultString);
			entity = AppGsonBuilder.getGsonBuilder().create().fromJson(resultString, BaseEntity.class);
			// Only the success path copies the position onto the reply; an entity sent on failure
			// keeps BaseEntity's default position.
			entity.setPosition(position);
			message.what = SlippingAddress_DATA_CODE;
			message.obj = entity;
			this.sendMessage(message);	
        } catch (Exception e) {
        	if (entity == null) {
        		entity = new BaseEntity();
        	}
        	message.what = SlippingAddress_DATA_FAIL;
        	message.obj = entity;
        	this.sendMessage(message);	
        }
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Exceptions thrown by the callback are dropped without logging, so the base Handler
		// dispatch still runs.
		try {
	        switch (msg.what) {
			case SlippingAddress_DATA_CODE:
				iSlippingAddressData.setDefaultSlippingAddressEntityCallBack((BaseEntity)msg.obj);
				break;
				
			case SlippingAddress_DATA_FAIL:
				iSlippingAddressData.setDefaultSlippingAddressEntityCallBack((BaseEntity)msg.obj);
				break;
		}
		} catch (Exception e) {
		}
		super.dispatchMessage(msg);
	}
	
	
	
	/**
	 * Implemented by ShippingAddressAdapter, which updates its rows from the returned code and
	 * position.
	 */
	public interface ISetDefaultSlippingAddressData {
		void setDefaultSlippingAddressEntityCallBack(BaseEntity baseEntity);
	}

	
}
