/*
 * Shows the device's images in a grid, with a camera button in a header, and passes the chosen or
 * newly taken photo to TailorPhotoActivity. onCreate binds the views, adds the header and queues
 * imagesTaskRunnable on a shared executor. HavedImageFinder returns the list through callBack,
 * which wraps it in a Message for dataHandler, where the adapter is built. Both a grid pick and a
 * finished capture save a ShowPublishEntity keyed by the MD5 of the image path, then start the
 * next screen. Static bitmaps of the later photo screens are recycled on pause, on destroy and
 * before each hand-off, and a KVO event closes this screen.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.album.HavedImageFinder;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.DBService;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.avoscloud.chat.util.PathUtils;
import com.avoscloud.chat.util.Utils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.PhotoAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.PhotoEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.veldarel.hjy.view.HeaderGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ShowAllPhotoActivity extends BaseActivity implements HavedImageFinder.ImageCallBack, AdapterView.OnItemClickListener ,View.OnClickListener,KVO.Observer {
    @Bind(R.id.gridViewPhoto)
    HeaderGridView gridViewPhoto;
    /**
     * A new adapter is built for each list that dispatchMessage receives. onItemClick does nothing
     * while this is null.
     */
    private PhotoAdapter mAdapter;
    /**
     * Read once from the ACTION extra and passed unchanged in every bundle sent to
     * TailorPhotoActivity.
     */
    private int action;
    /**
     * onActivityResult processes a capture only when it comes back with this code and RESULT_OK.
     */
    private final int CAMERA_REQUEST_CODE = 2;
    /**
     * Starts as the camera temp file and becomes newPath once the processed copy is written; the
     * database key is the MD5 of this final value.
     */
    private String path;
    /**
     * Replaced by the list in each dispatched message. onItemClick indexes into it, so it must be
     * the same list the adapter shows.
     */
    ArrayList<PhotoEntity> images = new ArrayList<PhotoEntity>();
    /**
     * The camera always writes here, so each capture overwrites the one before; onActivityResult
     * reads the raw image from this file.
     */
    private String localCameraPath =  com.avoscloud.chat.util.PathUtils.getTmpPath();
    /**
     * Set as the message's what, but dispatchMessage does not check it.
     */
    int handle_img_code = 200;
    /**
     * Because dispatchMessage itself is overridden, every message is cast to an image list and
     * shown, whatever its what. A bad cast or an unbound grid is swallowed silently.
     */
    Handler dataHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            try{

                images = (ArrayList<PhotoEntity>) msg.obj;
                mAdapter = new PhotoAdapter(ShowAllPhotoActivity.this, images , gridViewPhoto);
                gridViewPhoto.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }catch (Exception e){}

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy; between the two, onEvent can close this
        // screen.
        TrunkApplication.ctx.getKvo().registerObserver("PHPTO_ACTION_COMPLETE", this);
        setContentView(R.layout.show_all_photos_activity);
        ButterKnife.bind(this);
        // The starting intent must carry extras. A missing ACTION key gives 0 from getInt.
        action = getIntent().getExtras().getInt("ACTION");
        // 6dp is converted to pixels for the screen density, so the gaps look the same on every
        // device.
        gridViewPhoto.setHorizontalSpacing(DensityUtil.dip2px(this, 6.0F));
        gridViewPhoto.setVerticalSpacing(DensityUtil.dip2px(this, 6.0F));
        //设置gridview的头部
        addHeadView();
        gridViewPhoto.setOnItemClickListener(this);
        // The image scan runs on the shared executor; results come back through callBack.
        HttpBuilder.executorService.execute(imagesTaskRunnable);
    }
    Runnable imagesTaskRunnable = new Runnable() {
        @Override
        public void run() {
            // loadImages needs no Looper: its callback posts to dataHandler on the main thread, so
            // the pool thread is free again when it returns.
            new HavedImageFinder().loadImages(getContentResolver() , ShowAllPhotoActivity.this);
        }
    };
    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        mAdapter = null;
        releaseBitmap();
        // Matches the registration in onCreate, so the KVO stops calling onEvent on this destroyed
        // activity.
        TrunkApplication.ctx.getKvo().removeObserver("PHPTO_ACTION_COMPLETE", this);
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Bitmaps are recycled as soon as this screen is covered, including when
        // TailorPhotoActivity opens on top.
        releaseBitmap();
        dialogDismiss();
    }

    /**
     * Closes the screen for good: it stops list delivery, empties the list, deletes every stored
     * show entity on the executor, and finishes. onBackPressed repeats the same steps.
     */
    @OnClick(R.id.cancle)
    public void cancle(){
        dataHandler.removeCallbacks(imagesTaskRunnable);
        dataHandler = null;
        images.clear();
        images = null;
        // The database delete and the bitmap release run on the executor, so the click returns
        // without waiting on storage.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                mAdapter = null;
                releaseBitmap();
                DBService.deleteAllShowEntity();
            }
        });
        ButterKnife.unbind(this);
        clearImageMemoryCache();
        super.finish();
        ShowAllPhotoActivity.this.finish();
    }

    /**
     * Same teardown as cancle, followed by the default back handling.
     */
    @Override
    public void onBackPressed() {
        dataHandler.removeCallbacks(imagesTaskRunnable);
        dataHandler = null;
        images.clear();
        images = null;
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                mAdapter = null;
                releaseBitmap();
                DBService.deleteAllShowEntity();
            }
        });
        ButterKnife.unbind(this);
        clearImageMemoryCache();
        super.finish();
        ShowAllPhotoActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    protected String getActivityName() {
        return "ShowAllPhotoActivity";
    }

    @Override
    public void callBack(ArrayList<PhotoEntity> images) {
        try{
            if (images.size() > 0 )
            {
                Message message = new Message();
                message.obj = images;
                message.what = handle_img_code;
                dataHandler.sendMessage(message);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Asks a camera app to write the full image to localCameraPath through EXTRA_OUTPUT; the
     * result returns to onActivityResult under CAMERA_REQUEST_CODE. A failure to start, such as no
     * camera app, is only printed.
     */
    private void takePhoto(){
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri  imageUri = Uri.fromFile(new File(localCameraPath));
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }catch (OutOfMemoryError error){
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // Any other request code, or a cancelled capture, falls to the else branch and shows
            // the retry toast.
            if (CAMERA_REQUEST_CODE == requestCode && resultCode == RESULT_OK) {

                path = localCameraPath;
                Log.e("BaseActivity", "localCameraPath = " + localCameraPath);
                String objectId = Utils.uuid();
                // The processed image goes to a new uuid-named file, so the temp file can take the
                // next shot.
                final String newPath = PathUtils.getChatFilePath(objectId);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first decode reads only the dimensions and allocates no pixels.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localCameraPath, opt);
                int mImageWidth = opt.outWidth;
                int mImageHeight = opt.outHeight;
                int maxWidthHeight = 3000;
                int inSampleSize = 1;
                EasyLog.d("outWidth=" + mImageWidth + " outHeight=" + mImageHeight);
                // Example: a 4000x3000 photo gives ceil(4000/3000)=2 and ceil(3000/3000)=1, so
                // inSampleSize is 2 and it decodes at about 2000x1500. A 3000x2000 photo is not
                // over the limit, so it stays at 1.
                if (opt.outWidth > maxWidthHeight || opt.outHeight > maxWidthHeight) {
                    int widthRatio = (int) Math.ceil(opt.outWidth * 1.0 / maxWidthHeight);
                    int heightRatio = (int) Math.ceil(opt.outHeight * 1.0 / maxWidthHeight);
                    inSampleSize = Math.max(widthRatio, heightRatio);
                }
                EasyLog.d("inSampleSize=" + inSampleSize);

                opt.inJustDecodeBounds = false;
                opt.inSampleSize = inSampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(localCameraPath, opt);

                FileOutputStream fos = new FileOutputStream(new File(newPath));
                try {
                // decodeFile does not apply the degree that PhotoUtils reads from the file, so the
                // bitmap is rotated by it here before saving.
                int degree = PhotoUtils.readPictureDegree(localCameraPath);
                if (degree != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(degree);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
                {
                    // Saved as JPEG at quality 80. path switches to newPath only after this write
                    // succeeds.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    if(fos != null){
                        fos.flush();
                        fos.close();
                    }
                    PhotoUtils.recycle(bitmap);
                    path = newPath;
                }
                } finally {
                    fos.close();
                }
                File file = new File(path);
                EasyLog.e("path == "+ path);
                if (file != null && file.exists()) {
                    // The entity is looked up by the MD5 of the new file's path, filled with that
                    // key and path, saved, and then sent in the bundle.
                    ShowPublishEntity showPublishEntity = DBService.getShowPublishEntityByName(HttpBuilder.md5(path));
                    EasyLog.e("showPublishEntity = "+ showPublishEntity.toString());
                    showPublishEntity.setMd5_file_name(HttpBuilder.md5(path));
                    showPublishEntity.setOriginal_img_path(path);
                    DBService.saveShowPublishEntity(showPublishEntity);
                    Bundle bundle = new Bundle();
                    bundle.putString("PHOTO_PATH" , newPath);
                    bundle.putInt("ACTION", action);
                    bundle.putSerializable("show_model" , showPublishEntity);
                    releaseBitmap();
                    // releaseBitmap runs first, so the next screen starts with the shared static
                    // bitmaps already recycled.
                    gotoActivity(TailorPhotoActivity.class,bundle);
                }
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "拍照失败,请重试!").show();
            }
        } catch (Exception e) {
            EasyLog.e("BaseActivity" ,"TAKE_CAMERA_REQUEST ERROR = " +  e.toString());
        }catch (OutOfMemoryError e){
            AppToast.toastMsgCenter(TrunkApplication.ctx, "拍照失败,请重试!").show();
        }
    }

    /**
     * The header holds the take-photo button, whose clicks go to onClick rather than onItemClick.
     */
    private void addHeadView(){
        View view = LayoutInflater.from(this).inflate(R.layout.show_all_photo_activity_head,null);
        view.findViewById(R.id.iv_take_photo).setOnClickListener(this);
        gridViewPhoto.addHeaderView(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions below 3 are skipped and the rest shift down by 3; for example, position 5
            // opens images.get(2). Nothing happens before the adapter exists or after the teardown
            // has nulled images.
            if (position >= 3 && mAdapter != null && images != null) {
                PhotoEntity entity = images.get(position - 3);
                Bundle bundle = new Bundle();
                ShowPublishEntity showPublishEntity = DBService.getShowPublishEntityByName(HttpBuilder.md5(entity.getImagePath()));
                EasyLog.e("showPublishEntity = "+ showPublishEntity.toString());
                showPublishEntity.setMd5_file_name(HttpBuilder.md5(entity.getImagePath()));
                showPublishEntity.setOriginal_img_path(entity.getImagePath());
                DBService.saveShowPublishEntity(showPublishEntity);
                bundle.putString("PHOTO_PATH", entity.getImagePath());
                bundle.putInt("ACTION", action);
                bundle.putSerializable("show_model", showPublishEntity);
                // Unlike the camera path, this bundle also carries the PhotoEntity itself.
                bundle.putSerializable("photo_entity", entity);
                releaseBitmap();
                gotoActivity(TailorPhotoActivity.class, bundle);
            }
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {

        // Only the header's camera button is routed here.
        switch (v.getId()){
            case R.id.iv_take_photo:
                takePhoto();
                break;
        }

    }

    @Override
    public void onEvent(String event, Object... args) {
         // When the KVO posts this event, the screen releases its bitmaps, unbinds its views and
         // finishes.
         if (event.equals("PHPTO_ACTION_COMPLETE")){

             releaseBitmap();
             ButterKnife.unbind(this);
             super.finish();
             ShowAllPhotoActivity.this.finish();
         }
    }


    /**
     * Recycles the static bitmaps held by TailorPhotoActivity and DealPhotoActivity and empties
     * the ImageLoader memory cache. A recycled bitmap cannot be drawn again, so those screens must
     * load fresh ones after this runs.
     */
    public void releaseBitmap(){
        PhotoUtils.recycle(TailorPhotoActivity.mBitmap);
        PhotoUtils.recycle(DealPhotoActivity.mBitmap_);
        PhotoUtils.recycle(DealPhotoActivity.original);
        PhotoUtils.recycle(DealPhotoActivity.movie);
        PhotoUtils.recycle(DealPhotoActivity.saturday);
        PhotoUtils.recycle(DealPhotoActivity.lomo);
        PhotoUtils.recycle(DealPhotoActivity.bright);
        PhotoUtils.recycle(DealPhotoActivity.filterBitmap);
        ImageLoader.getInstance().clearMemoryCache();
    }
}
