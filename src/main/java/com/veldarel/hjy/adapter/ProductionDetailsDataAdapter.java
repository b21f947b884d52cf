/*
 * Renders rows of ProductionDetailDataEntity showing a user's avatar, name, region and skin type,
 * three signed water-change percentages and a view count. Each row also has a follow button and a
 * tap target that opens that user's FanCenterActivity. getView binds each row through a cached
 * FaceMaskHolder and attaches ClickHandler instances that remember the row position. A follow tap
 * checks network and login, switches the label at once, and runs an AddFanPresenter request on
 * HttpBuilder's executor, with this adapter passed as the presenter's IAddFanView. The data list
 * is held by reference and can be swapped through setData.
 */
package com.veldarel.hjy.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.AddFanPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.ProductionDetailDataEntity;
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProductionDetailsDataAdapter extends BaseAdapter implements AddFanPresenter.IAddFanView {
	private BaseActivity context;
	private ArrayList<ProductionDetailDataEntity> data;
 
	public ProductionDetailsDataAdapter(BaseActivity context,ArrayList<ProductionDetailDataEntity> data) {
		this.context = context;
		this.data = data;
 
	}
 
	/**
	 * Only replaces the list reference and does not notify the list. Callers need
	 * notifyDataSetChanged for the rows to redraw.
	 */
	public void setData(ArrayList<ProductionDetailDataEntity> data) {
		this.data = data;
	}
 
	/**
	 * Return entity count
	 */
	public int getCount() {
		// A null list and an empty list both report 0 rows, so the list can be shown before data
		// arrives.
		return data != null && data.size() > 0 ? data.size() : 0;
	}
 
	/**
	 * Return individual entity
	 */
	public Object getItem(int index) {
		// The index must be below getCount; there is no bounds check here.
		return data.get(index);
	}
 
	/**
	 * The position doubles as the id, so ids follow positions rather than entities when the data
	 * changes.
	 */
	public long getItemId(int position) {
		return position;
	}
 
	/**
	 * Caches a row's child views, found once when the row is inflated. The three RadioButtons show
	 * the water-change percentages as their text.
	 */
	static class FaceMaskHolder {
		CircleImageView civUserImage;
		TextView tvNickName;
		TextView tvUserState;
		ImageView imageView1;
		RadioButton ivJiShiRaise;
		RadioButton ivChiXuRaise;
		RadioButton ivChangXiaoRaise;
		RadioButton vote_introduct;

		ImageView ivComment;
		ImageView ivSupport;

		ImageView ivCollect;
		TextView tvAttention;
		View goToHome;
		ImageView ivBig;

		public FaceMaskHolder(View convertView) {
			civUserImage = (CircleImageView) convertView
					.findViewById(R.id.civUserImage);
			tvNickName = (TextView) convertView.findViewById(R.id.tvNickName);
			tvUserState = (TextView) convertView.findViewById(R.id.tvUserState);
			imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);

			ivJiShiRaise = ButterKnife.findById(convertView, R.id.ivJiShiRaise);
			ivChiXuRaise = ButterKnife.findById(convertView, R.id.ivChiXuRaise);
			ivChangXiaoRaise = ButterKnife.findById(convertView,
					R.id.ivChangXiaoRaise);
			vote_introduct = ButterKnife.findById(convertView,
					R.id.vote_introduct);

			ivComment = (ImageView) convertView.findViewById(R.id.ivComment);
			ivSupport = (ImageView) convertView.findViewById(R.id.ivSupport);

			ivCollect = (ImageView) convertView.findViewById(R.id.ivCollect);
			tvAttention = (TextView) convertView.findViewById(R.id.tvAttention);
			goToHome = (View) convertView.findViewById(R.id.goToHome);
		}

		private void setParam() {
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ivBig
					.getLayoutParams();
			param.width = TrunkApplication.screenSize.x;// 设置当前控件布局的宽度
			param.height = param.width;// 设置当前控件布局的高度
			ivBig.setLayoutParams(param);// 将设置好的布局参数应用到控件中
		}

	}
 
	/**
	 * get item view display
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProductionDetailDataEntity entity = data.get(position);
		EasyLog.e("---------------------------" + entity.toString());

		FaceMaskHolder holder = null;
		// Only new rows pay for inflation and view lookups; a recycled row already carries its
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.production_effect_details_data_item, null);
			holder = new FaceMaskHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FaceMaskHolder) convertView.getTag();
		}

		// 直接使用imageLoader.displayImage方法加载图片。
		ImageLoader.getInstance().displayImage(
				StringUtils.formatString(entity.getHeadimg()),
				holder.civUserImage, PhotoUtils.myPicImageOptions);

		// Regions is compared only with the empty string. With no region the flag icon is hidden
		// and no separator space is added, so the label is just the skin text. Otherwise it reads
		// region, space, skin text.
		boolean isAppend_ = true;// 只有有国家或地区数据的时候才加这个空格
		if ("".equals(entity.getRegions()) ) {
			isAppend_ = false;// 没有地区数据的时候不显示前面图标
			holder.imageView1.setVisibility(View.GONE);
		}else{
			holder.imageView1.setVisibility(View.VISIBLE);
		}
		holder.tvNickName.setText(StringUtils
				.formatString(entity.getName()));
		holder.tvUserState.setText( ""+entity.getRegions()
				+ (isAppend_ ? " " : "")
				+ StringUtils.formatString(SessionBuilder.getSkinTypeByKey(""+entity.getSkin())));
		// 这个left 是肤质 需要从SessionBuilder.getSkinTypeByKey转换
		holder.goToHome.setOnClickListener(new ClickHandler(null, null,position));
		// A follow listener is attached only while the row is unfollowed, and a followed row
		// clears it. Otherwise a recycled row would keep the handler of the row it showed before.
		if (entity.getIsfollow() == 0) {
			holder.tvAttention.setOnClickListener(new ClickHandler(holder.tvAttention, null,
					position));
		} else {
			holder.tvAttention.setOnClickListener(null);
		}

		// The follow button is hidden on the signed-in user's own row. On other rows its label
		// comes from isfollow: 0 shows "follow", any other value shows "followed".
		if(entity.getUid() == SessionBuilder.getUid()){
			holder.tvAttention.setVisibility(View.GONE);
		}else{
			holder.tvAttention.setVisibility(View.VISIBLE);
		if (entity.getIsfollow() == 0) {
			holder.tvAttention.setText("关注");
		} else {
			holder.tvAttention.setText("已关注");
			}
		}

		holder.ivJiShiRaise.setText(entity.getWater_after1() + "%");
		holder.ivChiXuRaise.setText(entity.getWater_after2() + "%");
		holder.ivChangXiaoRaise.setText(entity.getWater_after3() + "%");
		holder.vote_introduct.setText(entity.getView_count() +"");
		// A negative change gets the down-arrow icon, and zero or above gets the up arrow. For
		// example, -3 shows a down arrow with "-3%", and 0 shows an up arrow.
		if(entity.getWater_after1() < 0){
			holder.ivJiShiRaise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.production_effect_down, 0, 0, 0);	
		}else{
			holder.ivJiShiRaise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.production_effect_up, 0, 0, 0);	
		}
		if(entity.getWater_after2() < 0){
			holder.ivChiXuRaise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.production_effect_down, 0, 0, 0);	
		}else{
			holder.ivChiXuRaise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.production_effect_up, 0, 0, 0);	
		}
		if(entity.getWater_after3() < 0){
			holder.ivChangXiaoRaise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.production_effect_down, 0, 0, 0);	
		}else{
			holder.ivChangXiaoRaise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.production_effect_up, 0, 0, 0);	
		}
		
		return convertView;
	}
 
	/**
	 * One listener class serves both clickable views and dispatches on the clicked view's id. The
	 * captured position is used to read the entity from the current data list at click time, so
	 * that position must still exist when the tap happens.
	 */
	class ClickHandler implements View.OnClickListener {
		private TextView tv;
		private int position;

		public ClickHandler(TextView tv, ImageView iv,  int position) {
			this.tv = tv;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvAttention:
				// A follow request is sent only when the network check passes and isGoLogin
				// returns false. The label switches to "followed" before the request is even
				// queued.
				if (!SystemTool.checkNet(context)) {
					AppToast.toastMsgCenter(TrunkApplication.ctx,
							R.string.no_network).show();
				} else if (!SessionBuilder.getInstance(context).isGoLogin(
						context)) {
					tv.setText("已关注");
					try {
						AttentionEntity model = new AttentionEntity();
						model.setAction(HttpAction.FOLLOW);
						// The uid is narrowed to int for the request, and the row position travels
						// in the model with it.
						model.setFid((int) data.get(position).getUid());
						model.setPosition(position);
						// A new presenter is created for every tap, with this adapter as its view.
						// Its runnable goes to the shared executor so the network call runs off
						// the UI thread.
						AddFanPresenter fanPresenter = new AddFanPresenter(
								ProductionDetailsDataAdapter.this);
						// 在线程池里执行任务
						HttpBuilder.executorService.execute(fanPresenter
								.getHttpRunnable(context, model));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			case R.id.goToHome:
				try {
					// Opens the fan center for the row's user, passing the uid as an int under the
					// key "uid".
					Bundle bundle = new Bundle();
					bundle.putInt("uid",(int) data.get(position).getUid());
					context.gotoActivity(FanCenterActivity.class,bundle);			
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				break;

			default:
				break;
			}
	}

	}
 
	/**
	 * Bound to the looper of the thread that constructs the adapter; addFan posts work to that
	 * thread's message queue through it.
	 */
	private Handler handler = new Handler();
 

	/**
	 * Receives the follow result as this adapter's IAddFanView. The model is checked for null
	 * before its result code is read.
	 */
	@Override
	public void addFan(final BaseEntity model) {
		// 将任务放入界面线程的消息队列等待执行
		handler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
		if (model != null && model.getCode() == 200) {
			
		} else if (model != null && model.getCode() == 201) {
			
		} 
		
	}
	 
}
