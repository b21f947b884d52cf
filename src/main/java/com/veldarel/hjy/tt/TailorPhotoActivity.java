/*
 * Shows a photo in a crop view, lets the user crop it, saves the result to a cache file and hands
 * it on to DealPhotoActivity. onCreate reads the ShowPublishEntity and extras from the intent and
 * sizes the two shadow views. init then reloads the entity from DBService and loads either its
 * stored compressed image or a freshly compressed copy, recording that path. comfirm crops, writes
 * cropper.jpg, stores the cut path on the entity and saves it before starting DealPhotoActivity. A
 * KVO observer on PHPTO_ACTION_COMPLETE, registered in onCreate and removed in onDestroy, closes
 * the screen when that event arrives.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseUtil;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.DBService;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.avoscloud.chat.util.PathUtils;
import com.base.gifview.GifMovieView;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.lyft.android.scissors.CropView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class TailorPhotoActivity extends BaseActivity  implements KVO.Observer{
    @Bind(R.id.shadow_up)
    View shadow_up;

    @Bind(R.id.shadow_down)
    View shadow_down;

    @Bind(R.id.iv_photo)
    CropView iv_photo ;

    /**
     * Static, so the value is shared by every instance. It is set from the PHOTO_PATH extra, then
     * replaced in init by the compressed image path and in comfirm by the cropped file's path.
     */
    private static String path ;
    /**
     * This class never assigns mBitmap; its exit paths and the out-of-memory handler only pass it
     * to PhotoUtils.recycle.
     */
    public static Bitmap mBitmap;
    @Bind(R.id.tailor_container)
    ViewGroup tailor_container;
    @Bind(R.id.head_title)
    TextView head_title;
    @Bind(R.id.comfirm)
    TextView comfirm;
    @Bind(R.id.first_button)
    View first_button;
    @Bind(R.id.cropping)
    GifMovieView cropping;
    private int action;
    ShowPublishEntity showPublishEntity;
    /**
     * Request code used when comfirm starts DealPhotoActivity for a result; onActivityResult acts
     * only on this value.
     */
    private final int SECOND_REQUEST_CODE = 223;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event name must match the check in onEvent and the removeObserver call in onDestroy
        // exactly, or the event is never handled or the registration is never undone.
        TrunkApplication.ctx.getKvo().registerObserver("PHPTO_ACTION_COMPLETE",this);
        setContentView(R.layout.tailor_photo_activity);
        ButterKnife.bind(this);
        // Any failure here, such as missing extras or a value of another type, lands in the catch.
        // The catch keeps showPublishEntity non-null so that init can still call its getters.
        try {
            showPublishEntity = (ShowPublishEntity) getIntent().getExtras().getSerializable("show_model");
            EasyLog.e("md5_file_name = " + showPublishEntity.getMd5_file_name());
            EasyLog.e("getOriginal_cut_path = " + showPublishEntity.getOriginal_cut_path());
            View decorView = getWindow().getDecorView();
            // This runs inside the try, so the navigation bar stays visible whenever reading or
            // logging the entity throws.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);

        } catch (Exception e) {
            if (showPublishEntity == null) {
                showPublishEntity = new ShowPublishEntity();
            }
        }
        // Must follow ButterKnife.bind, because setParams reads the bound shadow views' layout
        // params.
        setParams();
        head_title.setText("照片裁剪");
        path = getIntent().getExtras().getString("PHOTO_PATH");
        action = getIntent().getExtras().getInt("ACTION");
        // init runs last because it overwrites both path and showPublishEntity.
        init();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        PhotoUtils.recycle(mBitmap);
        ImageLoader.getInstance().clearMemoryCache();
        TrunkApplication.ctx.getKvo().removeObserver("PHPTO_ACTION_COMPLETE",this);
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    public void init(){
        EasyLog.e("path = "+path);

        // Replaces the intent's entity with the stored copy looked up by its md5 file name, so
        // later edits and saves act on the database record.
        showPublishEntity = DBService.getShowPublishEntityByName(showPublishEntity.getMd5_file_name());
        // The compressed copy is named after the original image's file name, inside the chat file
        // folder from PathUtils.
        String objectId = FileUtils.getFileName(showPublishEntity.getOriginal_img_path());
        String newPath =  PathUtils.getChatFilePath(objectId);
        EasyLog.e("showPublishEntity = "+showPublishEntity.toString());
        // Reuses a compressed image already recorded on the entity. An empty or null path goes to
        // the else branch, which compresses once and saves the new path so that the next visit
        // takes this branch.
        if(!"".equals(showPublishEntity.getOriginal_compress_img_path()) && showPublishEntity.getOriginal_compress_img_path() != null){
            path = showPublishEntity.getOriginal_compress_img_path();
        }else{
            PhotoUtils.compressImage(showPublishEntity.getOriginal_img_path(),newPath);
            path = newPath;
            showPublishEntity.setOriginal_compress_img_path(path);

            DBService.saveShowPublishEntity(showPublishEntity);
        }
        EasyLog.e("selected image path is " + path);
        EasyLog.e("Uri is  " + Uri.fromFile(new File(path)));
        iv_photo.extensions()
                .load("file://"+path);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    private void setParams() {
        // Both shadows get the full screen width and the same height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadow_up.getLayoutParams();
        lp.width = TrunkApplication.screenSize.x;
        // Each shadow takes half the height left over after the screen width, 95dp and the status
        // bar. For example, on a 1080x1920 screen where 95dp is 285px and the status bar is 75px,
        // (1920 - 1080 - 285 - 75) / 2 = 240px each.
        lp.height = (TrunkApplication.screenSize.y - TrunkApplication.screenSize.x - DensityUtil.dip2px(this, 95.0F) - DensityUtil.getStatusHeight(this)) / 2;
        shadow_up.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) shadow_down.getLayoutParams();
        lp1.width = TrunkApplication.screenSize.x;
        lp1.height = (TrunkApplication.screenSize.y - TrunkApplication.screenSize.x - DensityUtil.dip2px(this, 95.0F) - DensityUtil.getStatusHeight(this)) / 2;
        shadow_down.setLayoutParams(lp1);
    }
    @OnClick(R.id.cancle)
    public  void cancle(){

        // Unlike first_button and onBackPressed, cancle does not call clearImageMemoryCache before
        // finishing.
        PhotoUtils.recycle(mBitmap);
        ButterKnife.unbind(this);
        iv_photo = null;
        super.finish();


    }
    @OnClick(R.id.first_button)
    public void first_button(){
        iv_photo = null;
        PhotoUtils.recycle(mBitmap);
        ButterKnife.unbind(this);
        clearImageMemoryCache();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        PhotoUtils.recycle(mBitmap);
        ButterKnife.unbind(this);
        clearImageMemoryCache();
        iv_photo = null;
        finish();
        super.onBackPressed();
    }

    @OnClick(R.id.comfirm)
    public void comfirm(){
        try{
            // Every crop overwrites the same cropper.jpg in the default cache folder.
            File imageFile = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER_, "cropper.jpg");
            // iv_photo.crop returns the cropped Bitmap
            Bitmap cropped = iv_photo.crop();

            // The result of mkdirs is not checked; if the folder cannot be made, FileOutputStream
            // throws and the catch below restores the buttons.
            imageFile.getParentFile().mkdirs();
            OutputStream os = new FileOutputStream(imageFile);
            try {
                // Android ignores the quality value for PNG output, so 70 does not change the
                // written bytes.
                cropped.compress(Bitmap.CompressFormat.PNG, 70, os);
                os.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                os.close();
            }

            // The absolute path is stored on the entity and saved to the database before
            // navigating, so DealPhotoActivity and later visits read the same cut path.
            path = imageFile.getAbsolutePath();
            showPublishEntity.setOriginal_cut_path(path);
            EasyLog.e();
            DBService.saveShowPublishEntity(showPublishEntity);

            // getAbsolutePath does not return null, so this branch runs after a successful save.
            // The cropped bitmap is recycled because only the file path is passed on.
            if (path != null) {
                cropped.recycle();
                // For RESULT_IMG_CODE this screen waits for DealPhotoActivity's result, which
                // onActivityResult handles. Any other action opens DealPhotoActivity and closes
                // this screen at once.
                if(action == HomeTag.RESULT_IMG_CODE){
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH", showPublishEntity.getOriginal_cut_path());
                    bundle.putInt("ACTION", HomeTag.RESULT_IMG_CODE);
                    bundle.putSerializable("show_model", showPublishEntity);
                    Intent intent = new Intent();
                    intent.setClass(this, DealPhotoActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, SECOND_REQUEST_CODE);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH", showPublishEntity.getOriginal_cut_path());
                    EasyLog.e("md5_file_name = "+showPublishEntity.getMd5_file_name());
                    EasyLog.e("getOriginal_cut_path = "+showPublishEntity.getOriginal_cut_path());
                    bundle.putInt("ACTION", action);
                    bundle.putSerializable("show_model",showPublishEntity);
                    gotoActivity(DealPhotoActivity.class, bundle);
                    finish();
                }
            }
        }  catch (Exception e){
            e.printStackTrace();
            cropping.setVisibility(View.GONE);
            comfirm.setVisibility(View.VISIBLE);
            EasyLog.e("OutOfMemoryError Exception.......");
        } catch (OutOfMemoryError e){
            EasyLog.e("OutOfMemoryError.......");
            PhotoUtils.recycle(mBitmap);
            ImageLoader.getInstance().clearMemoryCache();
            clearImageMemoryCache();
            cropping.setVisibility(View.GONE);
            comfirm.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected String getActivityName() {
        return "TailorPhotoActivity";
    }

    @Override
    public void onEvent(String event, Object... args) {
        // Stops any pending ImageLoader display into the crop view, then frees resources and
        // finishes. The null check covers cases where cancle, first_button or onBackPressed has
        // already cleared iv_photo.
        if(event.equals("PHPTO_ACTION_COMPLETE")){
            if(iv_photo!=null){
                ImageLoader.getInstance().cancelDisplayTask(iv_photo);
            }
            PhotoUtils.recycle(mBitmap);
            ButterKnife.unbind(this);
            clearImageMemoryCache();
            finish();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

        EasyLog.e("SECOND_REQUEST_CODE============" + SECOND_REQUEST_CODE + ","+"requestCode = "+requestCode+","+"resultCode = "+resultCode);


        // Only the DealPhotoActivity request that returns data is handled, whatever its
        // resultCode. The same Intent is passed back as RESULT_OK to this activity's caller.
        if(requestCode==SECOND_REQUEST_CODE && data != null)
        {

            // The URI path is read only for the log line.
            Uri tempUri = data.getData();
            String selectedImagePath= tempUri.getPath();
            EasyLog.e("Train============" + selectedImagePath);
            setResult(RESULT_OK,data);
            overridePendingTransition(R.anim.activity_enter_from_right,
                    R.anim.activity_exit_to_left);
            finish();
        }
    }

}
