/*
 * Shows a gallery of device pictures that repeats endlessly, with three indicator dots; the user
 * can pick a device, and the activity leaves for the skin test as soon as a device is reported
 * connected. onCreate binds the views, builds the gallery and its PictureAdapter, registers for
 * the SKINTEST_DEVICE_STATE_CHANGED KVO event and runs goTest once; each later event runs goTest
 * again, which calls whereJump when the connection state is nonzero. Gallery position modulo three
 * selects both the picture from list and the highlighted dot. The SkinTestUtil is fetched again
 * from the application on start, restart and resume, and destroyed on pause. Taps go through
 * jumpTo to a purchase web page, the test screen or a help screen.
 */
package com.veldarel.hjy.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.view.SelectDeviceGallery;
import com.bluetooth.util.SkinTestUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class SkinTestDeviceGuideActivity extends BaseActivity  implements KVO.Observer{
	
	@Bind(R.id.dot_1)
	ImageView dot_1;
	@Bind(R.id.dot_2)
	ImageView dot_2;
	@Bind(R.id.dot_3)
	ImageView dot_3;


	PictureAdapter adapter;

	/**
	 * Last gallery position that getView gave the enlarge animation; getView compares against it
	 * to shrink that item back once another is selected.
	 */
	int beforeSelPosition;
	/**
	 * Set in onCreate and onRestart and cleared only in onDestroy; goTest navigates only while it
	 * is true.
	 */
	boolean isCreate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_test_device_guide);
		ButterKnife.bind(this);

		isCreate = true;

		imageViews[0] = dot_1;
		imageViews[1] = dot_2;
		imageViews[2] = dot_3;
		
		initData();
		initView();
		initEvent();
		// The goTest call right after registering covers a device that was already connected
		// before any event arrives.
		TrunkApplication.getInstance().getKvo().registerObserver("SKINTEST_DEVICE_STATE_CHANGED", this);	
		goTest();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart and onResume both call this, so a normal launch runs it twice; each run destroys
		// the previously held instance first.
		initSkinTestUtil();
	}

	@OnClick(R.id.first_button)
	public void back(){

		imageViews = null;
		for(Integer id:list){
			id = 0;
		}
		adapter.notifyDataSetChanged();
		adapter = null;	
		
		if(gallery!=null){
			 gallery=null;
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		imageViews = null;
		for(Integer id:list){
			id = 0;
		}
		if(adapter!=null){
			adapter.notifyDataSetChanged();
			adapter = null;	
		}
		
		if(gallery!=null){
			 gallery=null;
		}
		finish();
		super.onBackPressed();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		isCreate = true;
		initSkinTestUtil();
	}
	
	/**
	 * When getSkinTestUtil returns null, the fallback getSkinTestUtil_ instance receives the
	 * activity, but the field stays null, so onPause has nothing to destroy.
	 */
	void initSkinTestUtil() {

		if (skinTestUtil != null) {
			skinTestUtil.destory();
		}			
		skinTestUtil = TrunkApplication.getSkinTestUtil();
		if(skinTestUtil != null)
			skinTestUtil.setActivity(this);		
		else 
			TrunkApplication.getSkinTestUtil_().setActivity(this);			
	}

	@Override
	public void onPause() {
		super.onPause();
		if (skinTestUtil != null)
			skinTestUtil.destory();
	}

	@Override
	public void onResume() {
		super.onResume();
		initSkinTestUtil();
	}

	@Override
	protected void onDestroy() {
		// Removing the observer and clearing isCreate keep a late device event from starting
		// navigation out of a destroyed activity.
		TrunkApplication.getInstance().getKvo().removeObserver("SKINTEST_DEVICE_STATE_CHANGED", this);	
		isCreate = false;
		ButterKnife.unbind(this);
		imageViews = null;
		for(Integer id:list){
			id = 0;
		}
		
		if(adapter!=null){
			adapter.notifyDataSetChanged();
			adapter = null;	
		}
		if(gallery!=null){
			 gallery=null;
		}
		
		super.onDestroy();
	} 

	@Override
	protected String getActivityName() {
		return "SkinTestDeviceGuideActivity";
	}

	private void initEvent() {


		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/**
			 * position % 3
			 * 0: device1
			 * 1: device2
			 * 2: buy a device
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				
				// The adapter repeats three pictures, so position 901 (just after the initial 900)
				// gives pos 1, the second device.
				int pos = position % 3;
				
				jumpTo(pos);
			}
		});
	}

	private void jumpTo(int pos){
		Bundle bundle = new Bundle();
		
		if(pos == 2)
		{
			bundle.putString("action", "ljgm");
			bundle.putString("href", HttpBuilder.purphase_device_url);
			bundle.putString("title", "购买设备");
			gotoActivity(YhlWebActivity.class, bundle);
		}
		else 
		{
			// The value is read from the primary util, or from the fallback util when the primary
			// is null. Position 0 accepts 1 or 3 and position 1 accepts 2 or 3 to open the test
			// directly; any other value sends a device name and origin to the help screen.
			int hasConnected = 0;
			if(TrunkApplication.getSkinTestUtil() != null)
				hasConnected = TrunkApplication.getSkinTestUtil().hasConnected;
			else
				hasConnected = TrunkApplication.getSkinTestUtil_().hasConnected;
		
			bundle.putString("action", "guide");
			Bundle bundle1 = getIntent().getExtras();
			// This default is used only when the intent has no extras; extras without a "from" key
			// leave from null.
			String from = "SkinTestActivity_";

			if(bundle1!=null){
				from = bundle1.getString("from");
			}

			if(pos == 0)
			{
				if(hasConnected == 1 || hasConnected == 3)
					gotoActivity(SkinTestActivity_.class,bundle);
				else {
					bundle.putString("device", "device1");
					bundle.putString("from",from);
					gotoActivity(DeviceHelpActivity.class, bundle);
				}

			}
			else if(pos == 1)
			{
				if(hasConnected == 2 || hasConnected == 3)
					gotoActivity(SkinTestActivity_.class,bundle);
				else {
					bundle.putString("device", "device2");
					bundle.putString("from",from);
					gotoActivity(DeviceHelpActivity.class, bundle);
				}

			}
		}
	}
	private SkinTestUtil skinTestUtil;
	final int MAX_VALUE = 3;
	ImageView[] imageViews = new ImageView[MAX_VALUE];
	SelectDeviceGallery gallery;


	private void initView() {

		gallery = (SelectDeviceGallery) findViewById(R.id.gallery);
		adapter = new PictureAdapter(this);
		gallery.setAdapter(adapter);
		// start away from the left end so the endless gallery can scroll both ways
		gallery.setSelection(900);
		adapter.notifyDataSetChanged();

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// setSelectItem always calls notifyDataSetChanged, so getView runs again and
				// replays the scale animations.
				adapter.setSelectItem(position);
				// imageViews holds three dots, so position 902 gives pos 2 and highlights dot_3
				// while the other two are unhighlighted.
				int pos = position % imageViews.length;
				EasyLog.e("pos = "+pos);

				for(int j = 0; j < imageViews.length; j++){
					if(pos == j){
						imageViews[j].setBackgroundResource(R.drawable.circle_indicator);
					}else{
						imageViews[j].setBackgroundResource(R.drawable.circle_indicator_unselected);
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

	} 

	private void initData() {

	}

	@Override
	public void onEvent(String event, Object... args) {
		if(event.equals("SKINTEST_DEVICE_STATE_CHANGED"))
		{
			goTest();
		} 
	} 
	
	/**
	 * Checks the primary util, or the fallback when the primary is null; any nonzero hasConnected
	 * leaves the guide through whereJump.
	 */
	private void goTest(){
		if(isCreate){
			SkinTestUtil skinTestUtil = TrunkApplication.getSkinTestUtil();
			if(skinTestUtil!=null){
				if(skinTestUtil.hasConnected!=0){
					whereJump();
				}
			}else{
				if(TrunkApplication.getSkinTestUtil_().hasConnected!=0){
					whereJump();
				}
			}
		}
	}
	
	/**
	 * With a "from" of EffectTestResultActivity, the target is EffectTestResultActivity, carrying
	 * a MyToiletryBagEntity copied from the ongoing effect test when SessionBuilder reports one. A
	 * missing intent, missing extras or missing "from" all target SkinTestActivity_. Any other
	 * non-null "from" leaves flag at -1, so nothing starts and the guide stays open.
	 */
	private void whereJump(){
		Intent intent = null;
		int flag = -1;
		Intent in = getIntent();

		if(in != null){
			Bundle b = in.getExtras();
			if(b!=null){
				String from = in.getExtras().getString("from");
				if(from!=null){
					if("EffectTestResultActivity".equals(from)){
						intent = new Intent(this, EffectTestResultActivity.class);

						EffectTestNewEntity et = SessionBuilder.getInstance(TrunkApplication.ctx).isEffectTesting();
						EasyLog.e("effectTestNewEntity = " + et);
						if (et != null) {
							MyToiletryBagEntity etb = new MyToiletryBagEntity();
							etb.img = et.getImg();
							etb.product_id = et.getPro_id();
							etb.id = et.getHzb_id();
							etb.product_name = et.getPro_name();
							etb.brand_id = et.getBrand_id();
							etb.brand_name = et.getBrand_name();
							etb.islipstick = et.islipstick;

							intent.putExtra("MyToiletryBagEntity", etb);
						}
						flag = 2;
					}

				}else{
					intent = new Intent(this,SkinTestActivity_.class);
					flag = 2;
				}
			}else{
				intent = new Intent(this,SkinTestActivity_.class);
				flag = 2;
			}
		}else{
			intent = new Intent(this,SkinTestActivity_.class);
			flag = 2;
		}

		// Flag 2 means an intent was built. The guide finishes after starting it, so it is not
		// left behind the test screen, and the transition override must follow startActivity to
		// take effect.
		if(flag==2){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
					Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();

			/* 动画
			 * 表示跳转后的Activity进入的动画是activity_enter_from_right，
			 * 跳转前的Activity退出时的动画是activity_exit_to_left。
			 */
			overridePendingTransition(R.anim.activity_enter_from_right,  R.anim.activity_exit_to_left);
		}
	}

    /**
     * Drawable ids in gallery order; index position % 3 matches the pos cases in jumpTo (0 first
     * device, 1 second, 2 purchase).
     */
    private Integer[] list = {R.drawable.test_device_v1, R.drawable.test_device_v2, R.drawable.test_device_buy};

	public class PictureAdapter extends BaseAdapter {
		/**
		 * Gallery position of the current selection, as an unbounded position rather than a list
		 * index; it starts at 0.
		 */
		private int selectItem = 0;
		public PictureAdapter(Context context) {
		}
		
		class ViewHold
		{
			public SimpleDraweeView mImageView;
		}

		@Override
		public int getCount() {
			// effectively endless; items repeat every list.length positions
			return Integer.MAX_VALUE ;
		}

		@Override
		public Object getItem(int pos) {
			// MAX_VALUE is 3, equal to list.length, so this maps any position onto the three ids.
			return list!=null?list[pos % MAX_VALUE]:null;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		public void setSelectItem(int selectItem) {
			// notifyDataSetChanged below runs even when the position is unchanged.
			if (this.selectItem != selectItem) {
				this.selectItem = selectItem;
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHold holder = null;
			if(convertView == null) {
				holder = new ViewHold();
				convertView = LayoutInflater.from(TrunkApplication.ctx).inflate(R.layout.gallery_item, null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHold) convertView.getTag();
			}  
				holder.mImageView = (SimpleDraweeView)ButterKnife.findById(convertView, R.id.imageview);


			// The tag holds the drawable id as a string, so a recycled view already showing the
			// same picture skips resetting its background; positions 900 and 903 both use list[0].
			if(!(""+list[pos%list.length]).equals(holder.mImageView.getTag())) {
				holder.mImageView.setBackgroundResource(list[pos%list.length]);
				holder.mImageView.setTag(""+list[pos%list.length]);
			}

			// Fill-after keeps the selected item enlarged after scale_alpha ends. The view whose
			// position still equals beforeSelPosition, without being selected, runs scale_small
			// instead, and all other views get no animation.
			if (this.selectItem == pos)
			{
				beforeSelPosition = pos;
				Animation ani = AnimationUtils.loadAnimation(TrunkApplication.ctx, R.anim.scale_alpha);
				ani.setFillAfter(true);
				holder.mImageView.startAnimation(ani);
			}else if(beforeSelPosition == pos){
				Animation ani = AnimationUtils.loadAnimation(TrunkApplication.ctx, R.anim.scale_small);
				ani.setFillAfter(true);
				holder.mImageView.startAnimation(ani);
			}
			
			return convertView;
		}

	}
}
