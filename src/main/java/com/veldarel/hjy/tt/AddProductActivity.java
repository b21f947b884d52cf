/*
 * Lets the user enter a product name and price for a brand passed in the launching intent, pick a
 * product photo from the camera or a local picker, and submit it. A picked image is recorded in
 * DBService under the md5 of its path and handed to TailorPhotoActivity; the finished image path
 * later arrives through the shared KVO event "PHPTO_ACTION_COMPLETE". nextStep validates the input
 * and runs the presenter's HTTP runnable on HttpBuilder's executor. addProductCallBack hops back
 * to the main thread through mHandler, fires "ADD_PRODUCT" and opens AddMyToiletryBagActivity, and
 * that same event makes this activity finish.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.DBService;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.presenter.AddProductPresenter;
import com.avoscloud.chat.util.PathUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.entitiy.SearchEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.imagechooser.ui.SelectorImageMainActivity;

import java.io.File;

public class AddProductActivity extends BaseActivity implements AddProductPresenter.IAddProduct,KVO.Observer {

	/**
	 * Request code for the local picker; onActivityResult tells it apart from TAKE_CAMERA_REQUEST.
	 */
	public static final int SELECT_FROM_LOCAL=20;
	
	/**
	 * Built with the activity on the main thread, so posting to it moves the network callback back
	 * onto the UI thread.
	 */
	private Handler mHandler = new Handler();
	@Bind(R.id.first_button)ImageView first_button;
	@Bind(R.id.input_product_name)EditText input_product_name;
	@Bind(R.id.input_product_price)EditText input_product_price;
	@Bind(R.id.photoContainer)View photoContainer;
	@Bind(R.id.ivShowImage)SimpleDraweeView ivShowImage;
	private long brandId;
	private String brandName;
	private String productName;
	/**
	 * Gathers brand, price, local image path, name and id across the screen's steps before being
	 * fired with ADD_PRODUCT and passed on serialized.
	 */
	private ProductEntity productEntity=new ProductEntity();
	private AddProductPresenter addProductPresenter;

	static final int thumb =  120;
	Bitmap photo;
	Dialog selectPhotoDialog;
	Button btnPhoto;
	Button btnImage;
	Button btnDismis;
	/**
	 * Transparent background for the photo choice dialog window.
	 */
	ColorDrawable dw = new ColorDrawable(0);
	private final static int TAKE_CAMERA_REQUEST = 2;

	private Bitmap mBitmap;
	/** 上传图片路径. */
	static String upload_path = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TrunkApplication.ctx.getKvo().registerObserver("PHPTO_ACTION_COMPLETE",this);
		TrunkApplication.ctx.getKvo().registerObserver("ADD_PRODUCT",this);
		// The launching intent must carry extras; a missing ID reads as 0 and a missing NAME as
		// null.
		brandId=getIntent().getExtras().getLong("ID");
		brandName=getIntent().getExtras().getString("NAME");
		setContentView(R.layout.add_product_activity);
		// Must follow setContentView so the bound views exist, since init uses them straight away.
		ButterKnife.bind(this);
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Removing both observers stops later fired events from reaching this finished instance.
		TrunkApplication.ctx.getKvo().removeObserver("PHPTO_ACTION_COMPLETE",this);
		TrunkApplication.ctx.getKvo().removeObserver("ADD_PRODUCT",this);
		PhotoUtils.recycle(mBitmap);
	}

	private void init(){
		first_button.setVisibility(View.VISIBLE);
		// Reads the layout params of the views bound in onCreate.
		setParam();
		productEntity.setBrandId(brandId);
		productEntity.setBrandName(brandName);
	}


	@OnClick(R.id.ivShowImage)
	public void addPhoto(){
		select();
	}

	@OnClick(R.id.first_button)
	public void back() {
		this.finish();
	}

	@OnClick(R.id.second_button)
	public void nextStep() {
		productName = input_product_name.getText().toString();
		// price starts at 0; if the field is empty or not a number the parse exception is printed
		// and swallowed, setPrice is skipped, and 0 still passes the price < 0 check below.
		double price=0;
		try {
			price = Double.parseDouble(input_product_price.getText().toString());
			productEntity.setPrice(price);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		if (productName == null || "".equals(productName)) {
			showToastText("产品名称不能为空~");
			return;
		}
		if(price<0){
			AppToast.toastMsgCenter(TrunkApplication.ctx,"请小主填写正确的价格").show();
			return;
		}
		// The local image path is set only in onEvent once the crop result arrives, so this blocks
		// submitting before that step.
		if(productEntity.getLocalImage()==null || productEntity.getLocalImage().equals("")){
			AppToast.toastMsgCenter(TrunkApplication.ctx,"请小主选择产品图片哦~").show();
			return;
		}
		// The request is queued first and the loading dialog opened after; addProductCallBack
		// closes it with dialogDismissNoDelay.
		addProduct(productName, price);
		loadingDialog("正在提交产品...");
	}

	private void addProduct(String productName,double price){
		// Created once on the first submit and reused for any later ones.
		if (addProductPresenter == null) {
			addProductPresenter = new AddProductPresenter(this);
		}
		// Runs off the main thread; the result comes back through addProductCallBack.
		HttpBuilder.executorService.execute(addProductPresenter.getHttpRunnable(this, brandId, productName, price));
	}

		/**
		 * Makes the container a square as wide as the screen minus 40 dp and the image a square 2
		 * dp narrower; for example a 1080 px screen with a 120 px margin gives a 960 x 960
		 * container. Both casts need a LinearLayout parent.
		 */
		private void setParam() {
			LinearLayout.LayoutParams autoAstroParam = (LinearLayout.LayoutParams) photoContainer
					.getLayoutParams();
			autoAstroParam.width = TrunkApplication.screenSize.x
					- DensityUtil.dip2px(this, 40);
			autoAstroParam.height = autoAstroParam.width;
			photoContainer.setLayoutParams(autoAstroParam);
			LinearLayout.LayoutParams photoParam = (LinearLayout.LayoutParams) ivShowImage
					.getLayoutParams();
			photoParam.width = TrunkApplication.screenSize.x
					- DensityUtil.dip2px(this, 42);
			photoParam.height = photoParam.width;
			ivShowImage.setLayoutParams(photoParam);
		}

	@Override
	protected String getActivityName() {
		return "添加产品";
	}





	@Override
	public void addProductCallBack(final SearchEntity entity) {
		// Called from the worker thread, so all view work is posted to mHandler.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {

					dialogDismissNoDelay();
					// A toast shows for every result; only code 200 goes on to save the name and
					// id.
					showToastText(entity.getMessage());
					if(entity!=null &&entity.getCode()==200){
						productEntity.setProductName(productName);
						productEntity.setProductId(entity.getId());
						// This reaches this activity's own onEvent, which finishes it, and any
						// other observer of ADD_PRODUCT receives productEntity.
						TrunkApplication.ctx.getKvo().fire("ADD_PRODUCT", productEntity);
						Bundle data = new Bundle();
						data.putSerializable("productEntity",productEntity);
						gotoActivity(AddMyToiletryBagActivity.class, data);
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 *	图片裁剪回调
	 * @param event
	 * @param params
     */
	@Override
	public void onEvent(String event, Object... params) {
		if (event.equals("PHPTO_ACTION_COMPLETE")) {
			try {
				// params[0] must be a String path; an empty params array or another type throws
				// and is only printed.
				String path = (String)params[0];
				if(path != null){
					productEntity.setLocalImage(path);
					ivShowImage.setVisibility(View.VISIBLE);
					ImageUtils.frescoImageDisplay(ivShowImage, "file://" + productEntity.getLocalImage());
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
		else if(event.equals("ADD_PRODUCT")){
			finish();
		}
	}
	/**
	 * Builds a fresh full-width dialog anchored to the bottom on each call; any exception is
	 * swallowed and no dialog appears.
	 */
	private void select() {
		try {
			View v =View.inflate(this, R.layout.activity_select_photo, null);
			btnPhoto = (Button) ButterKnife.findById(v,R.id.btn_register_photo1);
			btnImage = (Button) ButterKnife.findById(v,R.id.btn_register_photo2);
			btnDismis = (Button) ButterKnife.findById(v,R.id.btn_register_photo3);
			selectPhotoDialog = new Dialog(this);
			selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			selectPhotoDialog.setContentView(v);
			Window regionWindow = selectPhotoDialog.getWindow();
			regionWindow.setGravity(Gravity.BOTTOM);
			regionWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			regionWindow.setWindowAnimations(R.style.view_animation);
			regionWindow.setBackgroundDrawable(dw);
			// Outside taps do not close it, so one of the three buttons must be used.
			selectPhotoDialog.setCanceledOnTouchOutside(false);
			btnPhoto.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					btn_register_photo1();
				}
			});
			btnImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					btn_register_photo2();
				}
			});
			btnDismis.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					btn_register_photo3();
				}
			});
			selectPhotoDialog.show();
		} catch (Exception e) {
		}
	}
	//Bitmap销毁
	private void destoryBimap() {
		if (photo != null && !photo.isRecycled()) {
			// 回收并且置为null
			photo.recycle();
			photo = null;
		}
	}

	/**
	 * Camera choice: closes the dialog, frees any held photo, and opens CameraActivity only when
	 * external storage is mounted.
	 */
	public void btn_register_photo1() {
		TrunkApplication.getInstance().floatViewDismiss();
		if (selectPhotoDialog != null) {
			selectPhotoDialog.dismiss();
			selectPhotoDialog = null;
		}
		destoryBimap();
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			selectPicFromCamera();
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
		}
	}

	/**
	 * Local choice: closes the dialog and opens SelectorImageMainActivity, whose result returns as
	 * SELECT_FROM_LOCAL.
	 */
	public void btn_register_photo2() {
		TrunkApplication.getInstance().floatViewDismiss();
		if (selectPhotoDialog != null) {
			selectPhotoDialog.dismiss();
			selectPhotoDialog = null;
		}
		Intent intent = new Intent(this,SelectorImageMainActivity.class);
		this.startActivityForResult(intent,SELECT_FROM_LOCAL);
		this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}


	public void btn_register_photo3() {
		if (selectPhotoDialog != null) {
			selectPhotoDialog.dismiss();
		}
	}

	/**
	 * Initialised when the instance is created; onRestoreInstanceState replaces it only if it is
	 * null or empty at that point.
	 */
	private String localCameraPath = PathUtils.getTmpPath();
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", localCameraPath);
		Log.d("BaseActivity", "onSaveInstanceState");
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (TextUtils.isEmpty(localCameraPath)) {
			localCameraPath = savedInstanceState.getString("filePath");
		}
	}

	/**
	 * The result returns as TAKE_CAMERA_REQUEST with the picture path in the "img_path" extra.
	 */
	public void selectPicFromCamera() {
		Intent intent = new Intent(this, CameraActivity.class);
		startActivityForResult(intent, TAKE_CAMERA_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled; cancelled or unknown results fall through with nothing
		// done.
		if (requestCode == SELECT_FROM_LOCAL && resultCode == RESULT_OK) {
			//显示请求中的进度条
			loadingDialog(ResourceUtils.getResourceString(TrunkApplication.ctx,
					R.string.handing_txt));
			// 得到图片的全路径
			Uri uri = data != null ? data.getData() : null;
			Log.e("BaseActivity", "uri = " + uri);
			if (data != null) {
				try {
					String path="";

					Uri uriOriginalUri = data.getData();
					Cursor cursor = this.getContentResolver().query(uriOriginalUri, null, null, null, null);

					if (uriOriginalUri != null) {

						// With a cursor the MediaStore DATA column supplies the file path; without
						// one the URI's own path is treated as a file path.
						if (cursor != null) {
							try {
							cursor.moveToFirst();
							int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							String picturePath = cursor.getString(column_index);
							// The literal text "null" counts as missing too; the return still runs
							// both finally blocks, closing the cursor and the loading dialog.
							if(picturePath == null || picturePath.equals("null")){
								AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
								return;
							}
							Log.e("BaseActivity", "picturePath = " + picturePath);
							path = picturePath;
							} finally {
								cursor.close();
							}
						} else {
							File file = new File(uriOriginalUri.getPath());
							if (!file.exists()) {
								AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
								return;
							}
							Log.e("BaseActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
							path =file.getAbsolutePath();
						}
					}
					// path stays empty when the URI is null, so nothing is opened.
					if (!"".equals(path)) {

						upload_path= path;
						File file=new File(path);
						EasyLog.e("path == "+path);
						if(file!=null && file.exists()){
							// The record is looked up by the md5 of the path, filled with that
							// name and the original path, saved, then sent to the crop screen as
							// show_model.
							ShowPublishEntity showPublishEntity=DBService.getShowPublishEntityByName(HttpBuilder.md5(path));
							EasyLog.e("showPublishEntity = " + showPublishEntity.toString());
							showPublishEntity.setMd5_file_name(HttpBuilder.md5(path));
							showPublishEntity.setOriginal_img_path(path);
							DBService.saveShowPublishEntity(showPublishEntity);
							Bundle data1 = new Bundle();
							data1.putString("PHOTO_PATH", path);
							data1.putInt("ACTION", HomeTag.PHOTO_EFFECT_TEST);
							data1.putSerializable("show_model", showPublishEntity);
							gotoActivity(TailorPhotoActivity.class, data1);
						}
					}
				} catch (Exception e) {
					Log.e("BaseActivity", e.toString());
				} finally {
					// Closes the loading dialog on success, on early return and on any exception.
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				}
			} else if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else if (TAKE_CAMERA_REQUEST == requestCode
				&& resultCode == RESULT_OK) {
			try {
				// Null data or a missing extra throws and is only logged; OutOfMemoryError needs
				// its own catch because it is an Error, not an Exception.
				String path= data.getStringExtra("img_path");
				File file=new File(path);
				EasyLog.e("path == "+path);
				if(file!=null && file.exists()){
					ShowPublishEntity showPublishEntity=DBService.getShowPublishEntityByName(HttpBuilder.md5(path));
					EasyLog.e("showPublishEntity = "+showPublishEntity.toString());
					showPublishEntity.setMd5_file_name(HttpBuilder.md5(path));
					showPublishEntity.setOriginal_img_path(path);
					DBService.saveShowPublishEntity(showPublishEntity);
					Bundle data1 = new Bundle();
					data1.putString("PHOTO_PATH", path);
					data1.putInt("ACTION", HomeTag.PHOTO_EFFECT_TEST);
					data1.putSerializable("show_model", showPublishEntity);
					gotoActivity(TailorPhotoActivity.class, data1);
				}
			} catch (Exception e) {
				Log.e("BaseActivity", "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
			} catch (OutOfMemoryError e) {
				Log.e("BaseActivity", "OutOfMemoryError ERROR");
			}
		}
	}

	/**
	 * Recycles the bitmap only if it is non-null and not yet recycled, then asks for garbage
	 * collection in every case.
	 */
	public static void recycle(Bitmap bitmap){
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
		System.gc();
	}
	
}
