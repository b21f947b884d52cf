/*
 * Reads locally stored EffectTestNewEntity rows for the current session token and a given hzb_id
 * through ActiveAndroid, and returns them through IEffectTestNewEntityData on the Handler's
 * thread. HttpRunnable runs this database query off that thread, and no network call is made.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.activeandroid.query.Select;
import com.app.base.utils.EasyLog;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;

import java.util.ArrayList;
import java.util.List;

public class EffectTestNewEntityPresenter extends Handler {

	public final static int EffectTestNewEntity_DATA_CODE = 407;
	public final static int EffectTestNewEntity_DATA_FAIL = 409;

	public interface IEffectTestNewEntityData {
		public void effectTestNewEntityEntity(ArrayList<EffectTestNewEntity> list);

	}

	private IEffectTestNewEntityData iEffectTestNewEntityData;

	public EffectTestNewEntityPresenter(
			IEffectTestNewEntityData iEffectTestNewEntityData) {
		this.iEffectTestNewEntityData = iEffectTestNewEntityData;
	}

	public HttpRunnable getHttpRunnable(Context context,
			EffectTestNewEntity model) {
		return new HttpRunnable(context, model);
	}

	public class HttpRunnable implements Runnable {

		public Context context;
		public EffectTestNewEntity model;

		public HttpRunnable(Context context, EffectTestNewEntity model) {
			this.context = context;
			this.model = model;
		}

		@Override
		public void run() {
			iEffectTestNewEntityData(context, model);
		}
	}

	public void iEffectTestNewEntityData(Context context,
			EffectTestNewEntity model) {
		Message message = new Message();
		List<EffectTestNewEntity> list = new ArrayList<EffectTestNewEntity>();
		try {
			// An hzb_id of 0 skips the query, so an empty list is delivered as a success. The
			// token is bound through the ? placeholder, while hzb_id is concatenated into the
			// where clause; for example, hzb_id 12 gives "token=? and hzb_id=12".
			if (model.getHzb_id() != 0) {
				list = new Select().from(EffectTestNewEntity.class).where(
						"token=? and hzb_id=" + model.getHzb_id(),
						String.valueOf(SessionBuilder.getToken()))
						.execute();
			}
			EasyLog.e("size = " + list.size());
			message.what = EffectTestNewEntity_DATA_CODE;
			message.obj = list;
			sendMessage(message);
		} catch (Exception e) {
			EasyLog.e("EffectTestNewEntity query failed: " + e);
			message.what = EffectTestNewEntity_DATA_FAIL;
			message.obj = list;
			sendMessage(message);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			iEffectTestNewEntityData
					.effectTestNewEntityEntity((ArrayList<EffectTestNewEntity>) msg.obj);
		} catch (Exception e) {
			EasyLog.e("EffectTestNewEntity callback failed: " + e);
		}
		super.dispatchMessage(msg);
	}
}
