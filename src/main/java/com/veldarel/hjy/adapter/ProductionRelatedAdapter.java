/*
 * Binds related-product rows, each showing a thumbnail, name, price and three effect percentages,
 * and lets each row add or remove the product from the user's collection. A tap on either collect
 * icon goes through CollectClick to addCollect or delCollect. Each of those builds a
 * CollectionEntity that carries the row position and submits the matching presenter's runnable to
 * HttpBuilder.executorService. The presenters report back through collectCallBack or delete, which
 * set isfavorite on the row at that position and post a message to dataHandler. dataHandler then
 * shows a toast and refreshes the list.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.DeleteCollectPresenter;
import com.app.http.service.presenter.DoCollectPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.entitiy.DoCollectEntity;
import com.veldarel.hjy.entitiy.ProductionRelatedEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ProductionRelatedAdapter extends AppBaseAdapter<ProductionRelatedEntity> implements DoCollectPresenter.ICollect,DeleteCollectPresenter.IDeleteCollect {
	public static String type="";
	ProductionRelatedAdapter.ViewHolder holder=null;
    /**
     * Handles the UI side of collect results. 373 and DEL_COLLECT_OK mean success, while 374 and
     * DEL_COLLECT_FAIL carry the BaseEntity in obj so its message can be appended to the failure
     * toast. Every branch ends with notifyDataSetChanged, so rows redraw from the updated
     * isfavorite flags.
     */
    Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==373) {
				AppToast.toastMsgCenter(activity, activity.getResources().getString(R.string.collect_successful)).show();
				notifyDataSetChanged();
			}else if(msg.what==374){
				BaseEntity model=(BaseEntity) msg.obj;
				AppToast.toastMsgCenter(activity, activity.getResources().getString(R.string.collect_fail)+model.getMessage()).show();
				notifyDataSetChanged();
			}else if(msg.what==DeleteCollectPresenter.DEL_COLLECT_OK){
				AppToast.toastMsgCenter(TrunkApplication.ctx, TrunkApplication.ctx.getResources().getString(R.string.del_collect_successful)).show();
				notifyDataSetChanged();
			}else if(msg.what==DeleteCollectPresenter.DEL_COLLECT_FAIL){
				BaseEntity model=(BaseEntity) msg.obj;
				AppToast.toastMsgCenter(TrunkApplication.ctx, TrunkApplication.ctx.getResources().getString(R.string.del_collect_fail)+model.getMessage()).show();
				notifyDataSetChanged();
			}
		}
	};
	public ProductionRelatedAdapter(
                                    ArrayList<ProductionRelatedEntity> list, Activity c) {
		super(c, list);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductionRelatedEntity entity = dataList.get(position);
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.production_related_item_, null);
			holder = new ProductionRelatedAdapter.ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ProductionRelatedAdapter.ViewHolder)convertView.getTag();
		}
		EasyLog.e("relative product img = " + StringUtils.formatString(entity.getThumb()));
		ImageUtils.frescoImageDisplay(holder.pro_img,entity.getThumb());
		holder.brand_title.setText(StringUtils.formatString(entity.getName()));
		holder.next_current_price.setText("￥"+entity.getPrice());
		// Both icons share one listener class, and onClick tells them apart by view id. Creating a
		// new listener on each bind keeps the captured position and entity in step with a recycled
		// row.
		holder.collectionBtn.setOnClickListener(new CollectClick(position, entity));
		holder.isCollected.setOnClickListener(new CollectClick(position, entity));
		float instanceValue=entity.avg_water_after1;//即时
		float continueRadioValue=entity.avg_water_after2;//持续
		float lastRadioValue=entity.getAvg_water_after3();//长效
		// Signs are dropped before display, so -12.5 and 12.5 both read as the label followed by "
		// 12.5%".
		holder.instanceRadioBtn.setText(activity.getResources().getString(R.string.effect_instance_txt)+" "+Math.abs(instanceValue)+"%");
		holder.continueRadioBtn.setText(activity.getResources().getString(R.string.effect_continue_txt)+" "+Math.abs(continueRadioValue)+"%");
		holder.lastRadioBtn.setText(activity.getResources().getString(R.string.effect_last_txt)+" "+Math.abs(lastRadioValue)+"%");
		// A value of exactly zero overwrites the text just set with "---", so it reads as no data
		// rather than "0.0%".
		if(instanceValue==0.0f){
			holder.instanceRadioBtn.setText("---");
		}
		if(continueRadioValue==0.0f){
			holder.continueRadioBtn.setText("---");
		}
		if(lastRadioValue==0.0f){
			holder.lastRadioBtn.setText("---");
		}
		return convertView;
	}

	DoCollectPresenter doCollectPresenter = new DoCollectPresenter(this);
	/**
	 * Sends the add request only when isGoLogin(activity) returns false; otherwise nothing is
	 * submitted from here. The request runs on the executor, and its result arrives in
	 * collectCallBack.
	 */
	private void addCollect(long id,int position){
		if(!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(activity)){
			CollectionEntity model = new CollectionEntity();
			model.setAction(HttpAction.MY_COLLECT_ADD);
			model.setObjtype(HttpAction.OBJ_TYPE.PRODUCT.getValue());
			model.setPost_id(id);
			model.setPosition(position);
			HttpBuilder.executorService.execute(doCollectPresenter.getHttpRunnable(TrunkApplication.ctx,model));
		}
	}

	DeleteCollectPresenter deleteCollectPresenter= new DeleteCollectPresenter(this);
	/**
	 * Unlike addCollect, this submits without a login check; the result arrives in delete.
	 */
	private void delCollect(long id,int position){
		CollectionEntity model = new CollectionEntity();
		model.setAction(HttpAction.MY_COLLECT_DEL);
		model.setObjtype(HttpAction.OBJ_TYPE.PRODUCT.getValue());
		model.setPost_id(id);
		model.setPosition(position);
		HttpBuilder.executorService.execute(deleteCollectPresenter.getHttpRunnable(TrunkApplication.ctx,model));
	}
	@Override
	public void collectCallBack(BaseEntity model) {
		// The cast requires the presenter to pass back a DoCollectEntity. getPosition returns the
		// row index that addCollect stored in the request.
		DoCollectEntity entity = (DoCollectEntity)model;
		Message msg = new Message();
		if(isSuccess(entity.getCode())){
			msg.what = 373;
			// The flag is changed before the message is sent, so the refresh triggered by the
			// handler already sees the new state.
			dataList.get(entity.getPosition()).setisfavorite(1);
			dataHandler.sendMessage(msg);
		}else{
			msg.what = 374;
			msg.obj = entity;
			dataHandler.sendMessage(msg);
		}
	}
	/**
	 * Both 200 and 201 count as success; any other code, such as 404 or 500, takes the failure
	 * branch.
	 */
	public boolean isSuccess(int code){
		return code == 200 || code == 201;
	}


	@Override
	public void delete(BaseEntity model) {
		Message msg = new Message();
		// Mirrors collectCallBack. On success it clears isfavorite to 0 on the row at
		// model.getPosition() before posting; on failure it passes the model along so its message
		// can be shown.
		if(isSuccess(model.getCode())){
			msg.what = DeleteCollectPresenter.DEL_COLLECT_OK;
			dataList.get(model.getPosition()).setisfavorite(0);
			dataHandler.sendMessage(msg);
		}else{
			msg.what = DeleteCollectPresenter.DEL_COLLECT_FAIL;
			msg.obj = model;
			dataHandler.sendMessage(msg);
		}
	}
	static class ViewHolder {
		SimpleDraweeView pro_img;
		ImageView collectionBtn;
		ImageView isCollected;
		TextView next_current_price;
		TextView brand_title;
		RadioButton instanceRadioBtn;
		RadioButton continueRadioBtn;
		RadioButton lastRadioBtn;
		public ViewHolder(View view) {
			pro_img = ButterKnife.findById(view, R.id.pro_img);
			collectionBtn = ButterKnife.findById(view, R.id.collectionBtn);
			isCollected = ButterKnife.findById(view, R.id.isCollected);
			next_current_price = ButterKnife.findById(view, R.id.next_current_price);
			brand_title = ButterKnife.findById(view, R.id.brand_title);
			instanceRadioBtn = ButterKnife.findById(view, R.id.instanceRadioBtn);
			continueRadioBtn = ButterKnife.findById(view, R.id.continueRadioBtn);
			lastRadioBtn = ButterKnife.findById(view, R.id.lastRadioBtn);
		}
	}
	/**
	 * Captures the row position and entity at bind time, and both requests send entity.getGid() as
	 * the post id. A click from a view with any other id falls through the switch and does
	 * nothing.
	 */
	class CollectClick implements View.OnClickListener{
		private ProductionRelatedEntity entity;
		private int position;
		
		public CollectClick(int position,ProductionRelatedEntity entity){
			this.entity = entity;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collectionBtn:
				addCollect(entity.getGid(),position);
				break;

			case R.id.isCollected:
				delCollect(entity.getGid(),position);
				break;
			}
		}
		
	}
}
