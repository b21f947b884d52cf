/*
 * Binds the list rows of today's offers and keeps each row's countdowns running. Each bind makes
 * sure every list index has a Timer. Each timer fires once a second on its own thread and sends a
 * message to a Handler built on the UI thread. That handler decrements the three countdowns of the
 * entity at its index, recomputes the entity's status and calls notifyDataSetChanged. The rebind
 * that follows chooses price, stock and time text by status. Only row 0 shows the merchant strip
 * with up to three product logos, and tapping a logo opens ProductDetailActivity for that product.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.TimeUtils;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.MerchantInfo;
import com.veldarel.hjy.entitiy.ProductDetailEntity;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareMerchant;
import com.veldarel.hjy.tt.ProductDetailActivity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 今日福利adapter
 * 
 */
public class WelfareTodayListAdapter extends AppBaseAdapter<WelfareDetailsEntity>{
	
	/**
	 * A timer per row position is created on the first bind of any row once that position exists; later rebinds
	 * reuse it, so a row never gets two countdowns. Position 3 uses the key "Timer_3".
	 */
	public static String type = "";
	
	/**
	 * Keyed by list index, not by entity, so after the list changes, a timer drives whichever
	 * entity now sits at its index. Entries are only ever added here.
	 */
	public Map<String, Timer> schedueMap = new HashMap<String, Timer>();
	SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public WelfareTodayListAdapter(ArrayList<WelfareDetailsEntity> list, Activity c) {
		super(c, list);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final WelfareDetailsEntity entity = dataList.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater
					.inflate(R.layout.welfare_today_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// This walks the whole list on every getView call, not only the row being bound. Each new
		// timer waits 1000 ms and then repeats every 1000 ms on a thread named after its key.
		for (int i = 0; i < dataList.size(); i++) {
		Timer timer = schedueMap.get("Timer_" + i);  
		if(timer == null){  
			EasyLog.e("position =="+i);
            timer = new Timer("Timer_" + i);  
            schedueMap.put("Timer_" + i, timer);  
            // The handler is built here, inside getView on the UI thread, so it is tied to the
            // main looper. Entity updates and notifyDataSetChanged therefore run there rather than
            // on the timer thread.
            WelfareDataHandler dataHandler = new WelfareDataHandler(i);  
            timer.schedule(new WelfareTimerTask(dataList.get(i), i, dataHandler), 1000, 1000);  
        }
		}
		// The tag "tagOfImage" plus the URL records what the view last loaded. The once-a-second
		// rebinds then skip restarting Fresco while the URL is unchanged.
		String imgUrl = (String) (holder.welfare_img.getTag());
		String tag = "tagOfImage" + entity.getImg();
		if( !tag.equals(imgUrl)){
			
			ImageUtils.frescoImageDisplay(holder.welfare_img, entity.getImg());
			holder.welfare_img.setTag(tag);
		}
		holder.welfare_title.setText(StringUtils.formatString(entity.getTitle()));
		// current_price shows the market price with a ￥ prefix, and ViewHolder draws it struck
		// through. real_price starts as the sale price and is overwritten below for statuses 0 and
		// 2.
		holder.current_price.setText(Html.fromHtml("￥"+entity.getMarketprice()));
		holder.real_price.setText(Html.fromHtml(""+entity.getSale_price()));
		
		// 第一个商品 显示 商品详情 
		if(position == 0){
			// A row 0 with no merchant gets the same layout as every other row: strip hidden,
			// spacer shown.
			final WelfareMerchant welfareMerchant = entity.getMerchant();
			if(welfareMerchant != null){
				holder.my_order_layout.setVisibility(View.VISIBLE);
				holder.space_free.setVisibility(View.GONE);
				String merchantName = welfareMerchant.getName();
			holder.merchant_name.setText(StringUtils.formatString(merchantName));
			final ArrayList<MerchantInfo> merchantInfos = welfareMerchant.getProduct();
			if(merchantInfos != null){
				try{
					// Sizes 1 to 3 set that many logos. Any larger size shows the first three.
					switch (merchantInfos.size()) {
					case 0:
						holder.my_order_layout.setVisibility(View.GONE);
						break;
					case 1:
						holder.my_order_layout.setVisibility(View.VISIBLE);
						holder.logo_2.setVisibility(View.GONE);
						holder.logo_3.setVisibility(View.GONE);
						
						holder.logo_1.setImageURI(Uri.parse(StringUtils.formatString(merchantInfos.get(0).getThumbs())));
						// Each logo gets its own listener that holds the merchant. The listener
						// picks the product index from the id of the clicked view.
						holder.logo_1.setOnClickListener(new HandlerClick(welfareMerchant));
						break;
					case 2:
						holder.my_order_layout.setVisibility(View.VISIBLE);
						holder.logo_2.setVisibility(View.VISIBLE);
						holder.logo_1.setImageURI(Uri.parse(StringUtils.formatString(merchantInfos.get(0).getThumbs())));
						holder.logo_2.setImageURI(Uri.parse(StringUtils.formatString(merchantInfos.get(1).getThumbs())));
						holder.logo_3.setVisibility(View.GONE);
						
						holder.logo_1.setOnClickListener(new HandlerClick(welfareMerchant));
						holder.logo_2.setOnClickListener(new HandlerClick(welfareMerchant));
						break;
					case 3:
					default:
						holder.my_order_layout.setVisibility(View.VISIBLE);
						holder.logo_2.setVisibility(View.VISIBLE);
						holder.logo_3.setVisibility(View.VISIBLE);
						holder.logo_1.setImageURI(Uri.parse(StringUtils.formatString(merchantInfos.get(0).getThumbs())));
						holder.logo_2.setImageURI(Uri.parse(StringUtils.formatString(merchantInfos.get(1).getThumbs())));
						holder.logo_3.setImageURI(Uri.parse(StringUtils.formatString(merchantInfos.get(2).getThumbs())));
						
						holder.logo_1.setOnClickListener(new HandlerClick(welfareMerchant));
						holder.logo_2.setOnClickListener(new HandlerClick(welfareMerchant));
						holder.logo_3.setOnClickListener(new HandlerClick(welfareMerchant));
						break;
					}
				}catch (Exception e) {
					// An exception part way through, such as a null product in the list, is only
					// logged, so the logos already set stay as they are.
					EasyLog.e(""+e.toString());
				}
			}else{
				holder.my_order_layout.setVisibility(View.GONE);
			}
			
			}else{
				holder.my_order_layout.setVisibility(View.GONE);
				holder.space_free.setVisibility(View.VISIBLE);
			}
		}else{
			holder.my_order_layout.setVisibility(View.GONE);
			holder.space_free.setVisibility(View.VISIBLE);
		}
		
		
		// Status 0 shows the time left before the start and buy_count. Status 1 shows sold out and
		// hides the count. Status 2 shows the dzTime countdown with free_count. Status 3 shows
		// dzTime with dz_count and the sale price. Any other value leaves the text from the
		// previous bind in place.
		int status = entity.getStatus();
		if (status == 0) {
			holder.real_price.setText(StringUtils.formatString(""+entity.getFree_price()));
			String describe = TimeUtils.getLeftTime(entity.getStarttime());
			holder.left_time.setText(Html
					.fromHtml("<font color='#b2b2b2'>距离开始时间\t</font>\t<font color='#4c4c4c'>"+describe+"</font>"));
			holder.buy_count.setText(Html.fromHtml("仅剩<font color='#000000'> "
					+ entity.getBuy_count() + " </font>件"));
			holder.buy_count.setVisibility(View.VISIBLE);
		} else if (status == 1) {
			holder.left_time.setText(Html
					.fromHtml("<font color='#b2b2b2'>卖光啦</font>"));
			holder.buy_count.setVisibility(View.GONE);
		} else if (status == 2) {
			String free_time = TimeUtils.getLeftTime(entity.getDzTime());
			holder.left_time.setText(Html
					.fromHtml("<font color='#b2b2b2'>倒计时</font>\t<font color='#4c4c4c'>\t"+free_time+"</font>"));
			holder.buy_count.setText(Html.fromHtml("仅剩<font color='#000000'> "
					+ entity.getFree_count() + " </font>件"));
			holder.real_price.setText(StringUtils.formatString(""+entity.getFree_price()));
			holder.buy_count.setVisibility(View.VISIBLE);
		} else if (status == 3) {
			String pay_on_arrival = TimeUtils.getLeftTime(entity.getDzTime());
			holder.left_time.setText(Html
					.fromHtml("<font color='#b2b2b2'>倒计时</font>\t<font color='#4c4c4c'>\t"+pay_on_arrival+"</font>"));
			holder.buy_count.setText(Html.fromHtml("仅剩<font color='#000000'> "
					+ entity.getDz_count() + " </font>件"));
			holder.real_price.setText(StringUtils.formatString(""+entity.getSale_price()));
			holder.buy_count.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	
	/**
	 * The product list is read once, when the listener is built, so a later change to the
	 * merchant's products is not seen by a listener already attached.
	 */
	class HandlerClick implements View.OnClickListener{
		WelfareMerchant welfareMerchant;
		ArrayList<MerchantInfo> merchantInfos;
		
		public HandlerClick(WelfareMerchant welfareMerchant){
			this.welfareMerchant = welfareMerchant;
			merchantInfos = this.welfareMerchant.getProduct();
		}
		

		@Override
		public void onClick(View view) {
			MerchantInfo merchantInfo = null;
			
			// logo_1, logo_2 and logo_3 map to products 0, 1 and 2. Any other id leaves
			// merchantInfo null, and nothing is launched.
			switch (view.getId()) {
			case R.id.logo_1:
				merchantInfo = merchantInfos.get(0);
				break;
			case R.id.logo_2:
				merchantInfo = merchantInfos.get(1);
				break;
			case R.id.logo_3:
				merchantInfo = merchantInfos.get(2);
				break;

			default:
				break;
			}
			if(merchantInfo != null){
				Intent intent = new Intent(activity,ProductDetailActivity.class);
				Bundle bundle = new Bundle();
				
				// Only gid, name and thumbs are copied into the entity passed as "proDetail". The
				// merchant name travels separately as "brandName".
				ProductDetailEntity entity = new ProductDetailEntity();
				entity.setGid(merchantInfo.getGid());
				entity.setName(merchantInfo.getName());
				entity.setThumbs(merchantInfo.getThumbs());
				bundle.putSerializable("proDetail",
						entity);
				bundle.putString("brandName", welfareMerchant.getName());
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}
	
	
	static class ViewHolder {
		SimpleDraweeView welfare_img;
		View space_free;
		SimpleDraweeView logo_1;
		SimpleDraweeView logo_2;
		SimpleDraweeView logo_3;
		TextView welfare_txt_status;
		View pre_start;
		View begining;
		View my_order_layout;
		TextView left_time;
		TextView welfare_title;
		TextView current_price;
		TextView real_price;
		TextView buy_count;
		TextView merchant_name;

		public ViewHolder(View view) {
			welfare_img = (SimpleDraweeView) ButterKnife.findById(view, R.id.welfare_img);
			space_free = ButterKnife.findById(view, R.id.space_free);
			logo_1 = (SimpleDraweeView) ButterKnife.findById(view, R.id.logo_1);
			logo_2 = (SimpleDraweeView) ButterKnife.findById(view, R.id.logo_2);
			logo_3 = (SimpleDraweeView) ButterKnife.findById(view, R.id.logo_3);
			
			welfare_txt_status = (TextView) ButterKnife.findById(view, R.id.welfare_txt_status);
			pre_start = ButterKnife.findById(view, R.id.pre_start);
			begining = ButterKnife.findById(view, R.id.begining);
			my_order_layout = ButterKnife.findById(view, R.id.my_order_layout);
			left_time = (TextView) ButterKnife.findById(view, R.id.left_time);
			welfare_title = (TextView) ButterKnife.findById(view, R.id.welfare_title);
			current_price = (TextView) ButterKnife.findById(view, R.id.current_price);
			real_price = (TextView) ButterKnife.findById(view, R.id.real_price);
			buy_count = (TextView) ButterKnife.findById(view, R.id.buy_count);
			merchant_name = (TextView) ButterKnife.findById(view, R.id.merchant_name);
			
			current_price.getPaint().setAntiAlias(true);
			// setFlags replaces all paint flags with strike-through plus anti-alias.
			current_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			setParam(logo_1);
			setParam(logo_2);
			setParam(logo_3);
		}

		/**
		 * Sizes each logo as a square one third of the screen width after 30 dp of padding. For
		 * example, a 1080 px wide screen at density 3 gives 30 dp = 90 px, so (1080 − 90) / 3 =
		 * 330 px per side.
		 */
		private void setParam(ImageView logo){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logo.getLayoutParams();
			EasyLog.e("width="+params.width+",height="+params.height);
			int leftSpace = DensityUtil.dip2px(TrunkApplication.ctx, 30);
			params.width = (TrunkApplication.screenSize.x - leftSpace) / 3;
    		params.height = (TrunkApplication.screenSize.x - leftSpace) / 3;
    		logo.setScaleType(ImageView.ScaleType.FIT_XY);
    		
    		// A fresh LinearLayout.LayoutParams is set with the width used for both sides. It
    		// carries zero margins and no weight, whatever the layout file declared.
    		logo.setLayoutParams(new LinearLayout.LayoutParams(params.width,params.width));
		}
		
		

	}
	
	
	
	class WelfareDataHandler extends Handler {  
        int position;  
         
        public WelfareDataHandler(int position){
        	this.position = position;
        }
          
        public void handleMessage(Message msg) {  
            try { 
				// The row is read from this handler's own position on each tick. An index past the
				// end of a shrunken list throws inside the try, and that tick is dropped silently.
				WelfareDetailsEntity entity = dataList.get(position);
            	
				long starttime = entity.getStarttime();
      			long free_time_long = entity.getFreeTime();
      			long dz_time = entity.getDzTime();
      			
      			// One is subtracted per tick, and ticks come once a second, so these fields count
      			// seconds.
      			starttime = starttime - 1;
      			dz_time = dz_time - 1;
      			free_time_long = free_time_long - 1;
      			
      			int statues = 0;
      			
      			/**
      			 * starttime 距离开始时间；
      			 * free_time_long 倒计时；
      			 * dz_time 到账倒计时；
      			 */	
              	if(starttime > 0 && free_time_long > 0 && dz_time > 0){
              		statues = 0;
              	}
              	if(starttime <= 0 && free_time_long > 0 && dz_time > 0){
              		statues = 2;
              	}
              	if(starttime <= 0 && free_time_long <= 0 && dz_time > 0){
              		statues = 3;
              	}
              	if(starttime <= 0 && free_time_long <= 0 && dz_time <= 0){
              		statues = 1;
              	}
            	
            	  
      			entity.setStatus(statues);
            	entity.setStarttime(starttime);
            	entity.setDzTime(dz_time);
            	entity.setFreeTime(free_time_long);
            	
            	entity.setIsImgLoad(true);
            	
            	// Each timer triggers a full rebind of the visible rows every second, so n rows
            	// cause n rebinds per second.
            	notifyDataSetChanged();
      				
    			} catch (Exception e) {}  
          
        }  
    } 
	
	/** 
	 * 定时器线程  
	 */  
	class WelfareTimerTask extends TimerTask{  
	    WelfareDetailsEntity entity;  
	    int position;  
	    WelfareDataHandler handler;  
	    String name ;
	    
	    public WelfareTimerTask(WelfareDetailsEntity entity,int position,WelfareDataHandler dataHandler){  
	    this.entity = entity;  
	    this.position = position;  
	    this.handler = dataHandler;  
	    }  
	    
	    /**
	     * msg.what and msg.obj are filled in, but the handler works from its own position field
	     * instead.
	     */
	    public void run() {  
	        Message msg = new Message();  
	        msg.what = position;  
	        msg.obj = entity;  
	        handler.sendMessage(msg);
	    }  
	}  
}
