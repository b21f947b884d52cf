/*
 * Stores the current skin test result locally under the session token, uploads it, and handles the
 * reply. saveAndPost replaces the stored rows for the token, saves the new one, then runs
 * PostSkinResultPresenter.doPost on HttpBuilder.executorService with this object as callback. A
 * reply is kept in the static SkinRecordEntity, a message to the static handler shows an
 * IntegralToast for code 0x101, and a posted task writes the reply id into the stored row as
 * test_id.
 */
package com.app.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.app.http.service.presenter.PostSkinResultPresenter;
import com.app.http.service.presenter.PostTrainTestPresenter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SkinRecordCallBackEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;
import com.veldarel.hjy.view.IntegralToast;

import java.util.List;

/**
 * 检测结果处理器
 *
 */
public class SkinResultDealer implements PostSkinResultPresenter.IPostSkinResult, PostTrainTestPresenter.IPostTrainTest {
	/**
	 * Shared by all instances and read by the handler; a null reply leaves the previous value in
	 * place.
	 */
	public static SkinRecordCallBackEntity SkinRecordEntity;
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x101:
				// The toast appears only for positive credit; for example, credit 5 shows it and 0
				// shows nothing.
				if (SkinRecordEntity.getCredit()>0) {
					IntegralToast toast = new IntegralToast(TrunkApplication.ctx);
					toast.show(SkinRecordEntity.getCredit());
				}
				break;
			// 0x102, and the train codes 0x103 and 0x104, fall through here, so they show no
			// toast.
			case 0x102:
			default:
				break;
			}
		}

	};

	/**
	 * 数据存储
	 *
	 * @param data
	 */
	public void save(UpLoadSkinResultEntity data) {
		// Every earlier row for the session token is deleted first, so data replaces previous
		// results for that token.
		List<UpLoadSkinResultEntity> list = new Select().from(UpLoadSkinResultEntity.class)
				.where("token=?", String.valueOf(SessionBuilder.getToken())).execute();
		if(list != null && list.size() > 0){
			for(UpLoadSkinResultEntity entity : list){
				entity.delete();
			}
		}
		data.save();
		Log.w("test------","test--------------save success!");
	}

	/**
	 * 根据TOKEN获取当前测试数据
	 */
	public UpLoadSkinResultEntity getRecord() {
		// Returns the first row for the session token, or null; the callbacks then call setTest_id
		// on it, and a null here ends in an exception that they catch.
		List<UpLoadSkinResultEntity> list = new Select().from(UpLoadSkinResultEntity.class)
				.where("token=?", String.valueOf(SessionBuilder.getToken())).execute();
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}

	/**
	 * 数据上传
	 */
	Context mContext;

	public void saveAndPost(final Context context,final UpLoadSkinResultEntity entity) {
		mContext = context;
		if (entity != null) {
			// The delete and save run on the calling thread, and only the network post goes to the
			// executor, so the local row exists before any reply arrives.
			new Delete().from(UpLoadSkinResultEntity.class)
					.where("token=?", String.valueOf(SessionBuilder.getToken())).execute();
			entity.save();
			HttpBuilder.executorService.execute(new Runnable() {
				@Override
				public void run() {
					new PostSkinResultPresenter(SkinResultDealer.this).doPost(context,entity);

				}
			});
		}
	}

	@Override
	public void postCallBack(final SkinRecordCallBackEntity entity) {
		Message message = new Message();
		if (entity != null) {
			message.what = 0x101;
			SkinRecordEntity = entity;
		} else {
			message.what = 0x102;
		}
		mHandler.sendMessage(message);
		// Runs after the message sent just above, since both go to the same handler queue; it sets
		// test_id to the reply id as text, so an id of 42 becomes "42", and a null reply skips it.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					UpLoadSkinResultEntity en = getRecord();
					if (entity != null) {
						en.setTest_id(""+entity.getId());
						en.save();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void postTrainCallBack(final SkinRecordCallBackEntity entity) {
		// Follows the same flow as postCallBack with codes 0x103 and 0x104; it also overwrites
		// SkinRecordEntity and sets test_id on the stored skin result row.
		Message message = new Message();
		if (entity != null) {
			message.what = 0x103;
			SkinRecordEntity = entity;
		} else {
			message.what = 0x104;
		}
		mHandler.sendMessage(message);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					UpLoadSkinResultEntity en = getRecord();
					if (entity != null) {
						en.setTest_id(""+entity.getId());
						en.save();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
