/*
 * Collects the product and photo that an effect test will use, then hands off to the test screen.
 * The brand field drives a product search: each text change runs a search task off the main
 * thread, and its results come back through search() into a list whose last row opens the
 * add-product screen. The chosen product, price and photo are kept in a ProductEntity that is
 * saved through SaveSelectedProductUtil after nearly every change and reloaded in onResume, so
 * other screens and events can update it. Photo choices go out as activity results or KVO events,
 * and start() checks the saved product before opening the test.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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
import com.app.base.utils.SaveEffectResultUtil;
import com.app.base.utils.SaveSelectedProductUtil;
import com.app.http.service.presenter.ProductSearchPresenter;
import com.avoscloud.chat.util.PathUtils;
import com.base.dialog.lib.Effectstype;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.EffectProductAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestEntity;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.entitiy.SearchEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.veldarel.hjy.view.ListViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.imagechooser.ui.SelectorImageMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class EffectEntryActivity extends BaseActivity implements ProductSearchPresenter.ISearch,
        AdapterView.OnItemClickListener, TextWatcher, KVO.Observer {

    @Bind(R.id.facialMaskBrand) EditText     facialMaskBrand;
    @Bind(R.id.ivShowImage) SimpleDraweeView ivShowImage;
    @Bind(R.id.upline) View                 upline;
    @Bind(R.id.lvProduct) ListViewForScrollView lvProduct;
    @Bind(R.id.downline) View                 downline;
    @Bind(R.id.photoContainer) View                 photoContainer;
    @Bind(R.id.facialMaskPrice) EditText     facialMaskPrice;

    /**
     * Created during construction on the main thread, so runnables posted here from the search
     * worker run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Backs the adapter directly; changes to this list appear only after notifyDataSetChanged.
     */
    private ArrayList<SearchEntity> products    = new ArrayList<SearchEntity>();
    private EffectProductAdapter    mAdapter;

    /**
     * Replaced by the saved selection in initProduct and start, which may return null, so callers
     * that write to it recreate it when null.
     */
    private ProductEntity productEntity = new ProductEntity();
    private SearchEntity selectedProduct ;
    /**
     * When false, the next search result is swallowed instead of shown; showSelectName clears it
     * because its own setText triggers a search.
     */
    private boolean isShowResult = true;

    Runnable run = new Runnable() {
        @Override
        public void run() {
            JudgeIsTesting();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        TrunkApplication.ctx.getKvo().registerObserver("PHPTO_ACTION_COMPLETE", this);
        TrunkApplication.ctx.getKvo().registerObserver("ADD_PRODUCT", this);

        this.setContentView(R.layout.effect_entry_activity);
        ButterKnife.bind(this);

        mAdapter = new EffectProductAdapter(this,products);
        lvProduct.setAdapter(mAdapter);
        lvProduct.setOnItemClickListener(this);
        facialMaskBrand.addTextChangedListener(this);
        setParam();
        initProduct();

        // The check for an unfinished test runs one second after creation, on a new main-thread
        // Handler.
        new Handler().postDelayed(run, 1000);
    }

    private void initProduct() {
        // The session token plus "" keys the stored selection; a null token becomes the string
        // "null" here.
        productEntity = SaveSelectedProductUtil.getSelectProduct(SessionBuilder.getToken()+"");
        if(productEntity != null){
            showSelectName();
            // Local image is shown first; if a network path is also set, the second display call
            // on the same view replaces it.
            if(productEntity.getLocalImage() != null){
                EasyLog.e("==========照片路径:"+productEntity.getLocalImage()+"   "+productEntity.getNetImage());
                ivShowImage.setVisibility(View.VISIBLE);
                ImageUtils.frescoImageDisplay(ivShowImage,"file://"+productEntity.getLocalImage());
            }
            if(productEntity.getNetImage() != null){
                ImageUtils.frescoImageDisplay(ivShowImage,"file://"+productEntity.getNetImage());
            }
        }
    }

    /**
     * Writes price and the concatenated brand and product name into the form, with no separator:
     * brand "A" and product "B" give "AB".
     */
    private void showSelectName() {
        StringBuffer sb = new StringBuffer();
        if(productEntity != null){
            facialMaskPrice.setText(productEntity.getPrice()+"");
            if(productEntity.getBrandName() != null){
                sb.append(productEntity.getBrandName());
            }
            if(productEntity.getProductName() != null){
                sb.append(productEntity.getProductName());
            }
        }
        // Setting the brand text fires afterTextChanged, which starts a search; the flag cleared
        // next makes search() drop that one result.
        facialMaskBrand.setText(sb.toString()+"");
        isShowResult = false;
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Observers are removed by the same event names they were registered under in onCreate.
        TrunkApplication.ctx.getKvo().removeObserver("PHPTO_ACTION_COMPLETE", this);
        TrunkApplication.ctx.getKvo().removeObserver("ADD_PRODUCT", this);

        releaseBitmap();
        super.onDestroy();
    }

    /**
     * Makes the photo area square and tied to screen width. For a 1080 px wide screen where
     * dip2px(40) is 120 and dip2px(42) is 126, the container becomes 960×960 and the image
     * 954×954, leaving a thin border.
     */
    private void setParam(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoContainer.getLayoutParams();
        params.width = TrunkApplication.screenSize.x - DensityUtil.dip2px(this, 40);
        params.height = params.width;
        photoContainer.setLayoutParams(params);

        FrameLayout.LayoutParams photoParam = (FrameLayout.LayoutParams)ivShowImage.getLayoutParams();
        photoParam.width = TrunkApplication.screenSize.x - DensityUtil.dip2px(this, 42);
        photoParam.height= photoParam.width;
        ivShowImage.setLayoutParams(photoParam);

    }

    // 判断是否在检测中
    private void JudgeIsTesting() {
        // Any failure, such as a non-numeric time, is caught below and no dialog appears.
        try {
            EffectTestEntity facialTestEntity = SaveEffectResultUtil.getRecord(SessionBuilder.getToken()+"");
            if (facialTestEntity != null) {
                if (facialTestEntity.getWater1() != 0) {
                    long timey = System.currentTimeMillis();
                    // Time1 is read as epoch milliseconds so it can be subtracted from
                    // currentTimeMillis.
                    long firstime = Long.parseLong(facialTestEntity.getTime1());
                    long timeFor = timey - firstime;
                    Log.e("BaseActivity", "============距离上次测试时间间隔：" + timeFor);
                    // 75 × 60 × 1000 = 4,500,000 ms, a 75-minute window; a record inside it and
                    // not flagged out of date offers a resume dialog, anything else is deleted.
                    if (timeFor <= (75 * 60 * 1000) && facialTestEntity.getIsOutDate() == 0) {
                        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
                        dialogBuilder.withTitle(null).withMessage(null).withMessageColor("#FFFFFFFF")
                                .isCancelableOnTouchOutside(false).withDuration(200).withEffect(Effectstype.Fadein)
                                .withButton1Text("继续").withButton2Text("重新测试")
                                .setCustomView(R.layout.is_continue_test_facialmask, this).setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Resuming leaves the record in place so the test screen
                                        // can pick it up.
                                        gotoActivity(EffectTestActivity.class);
                                        dialogBuilder.dismiss();
                                    }
                                }).setButton2Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Restarting deletes the stored record and stays on this
                                        // screen.
                                        SaveEffectResultUtil.delete(SessionBuilder.getToken());
                                        dialogBuilder.dismiss();
                                    }
                                }).show();
                    } else {
                        SaveEffectResultUtil.delete(SessionBuilder.getToken());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the search task on the shared executor; results arrive later through search(), possibly
     * out of order if several searches overlap.
     */
    private void loadData(String param) {
        HttpBuilder.executorService.execute(
                new ProductSearchPresenter(this).getHttpRunnable(TrunkApplication.ctx,
                        "getproduct", param, 0, 0));
    }

    @OnClick(R.id.backBtnFacialMask)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.hintFacialMask)
    public void hint() {
        gotoActivity(EffectTestIntroduceActivity.class);
    }

    @OnClick(R.id.photoContainer)
    public void takePhoto(){
        // -1 marks an unparseable or empty price, so the stored price is left as it was; "12.5"
        // would set 12.5.
        double price = -1;
        try {
            price = Double.parseDouble(facialMaskPrice.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if(productEntity == null)
            productEntity = new ProductEntity();
        if(price >= 0){
            productEntity.setPrice(price);
        }
        // Saving before the picker opens lets the photo event handler reload this selection and
        // add the image to it.
        SaveSelectedProductUtil.save(productEntity);
        select();
    }

    @OnClick(R.id.btStartFacialTest)
    public void start() {
        // Reloads the saved selection rather than trusting the field, since events and other
        // screens may have changed it.
        productEntity = SaveSelectedProductUtil.getSelectProduct(SessionBuilder.getToken());
        EasyLog.e("start effect test "+productEntity);
        // A product id of 0 counts as no product chosen.
        if(productEntity == null || productEntity.getProductId() == 0){
            final NiftyDialogBuilder dialogBuilder = DialogBuilder.oneBtnDialogBuilder(this, "请小主选择或填写产品", "我知道了");
            dialogBuilder.show();
            dialogBuilder.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });
        }else{
            // A photo is required; a null or empty local image path stops here with a toast.
            if(productEntity.getLocalImage() == null || "".equals(productEntity.getLocalImage())){
                AppToast.toastMsgCenter(TrunkApplication.ctx, "请小主选择产品图片哦~").show();
            }else{
                try {
                    // A price that does not parse throws into the catch below, so nothing is saved
                    // and the test screen is not opened.
                    double price = Double.parseDouble(facialMaskPrice.getText().toString());
                    if(price >= 0){
                        productEntity.setPrice(price);
                    }
                    SaveSelectedProductUtil.save(productEntity);
                    loadingDialog("正在保存数据...");
                    // The loading dialog is kept for 500 ms before opening the test screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogDismiss();
                            gotoActivity(EffectTestActivity.class);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                    EasyLog.e("功效测试数据异常--------effectentry-------"+e.toString());
                }
            }
        }
    }

    @Override
    protected String getActivityName() {
        return "EffectTestEntryActivity";
    }

    @Override
    public void search(final ArrayList<SearchEntity> model) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A result arriving while the flag is false is the echo of showSelectName's own
                // setText; it is discarded and the flag reset so the next search shows.
                if (isShowResult){
                    products.clear();
                    products.addAll(model);
                    resultShow();
                    // A sentinel row is always appended, so three results give four rows and the
                    // last opens the add-product screen.
                    SearchEntity lastEntity = new SearchEntity() ;
                    lastEntity.setName("没有发现想找的宝贝，点我！");
                    products.add(lastEntity);
                    mAdapter.notifyDataSetChanged();
                }else{
                    isShowResult = true ;
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The last row is the sentinel; for four rows, position 3 opens AddBrandActivity.
            if(position == (products.size()-1)){
                gotoActivity(AddBrandActivity.class);
            }else{
                selectedProduct = products.get(position);

                if(productEntity == null)
                    productEntity = new ProductEntity();

                // Only id and name are copied from the search row; brand, price and images already
                // on the entity are kept.
                productEntity.setProductId(selectedProduct.getId());
                productEntity.setProductName(selectedProduct.getName());
                // Shows the new name, which again triggers a search that the cleared flag
                // suppresses.
                showSelectName();
                SaveSelectedProductUtil.save(productEntity);
            }
            // The list is hidden after either choice.
            resultHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_outSide)
    public void searchHide() {
        resultHide();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including programmatic setText, starts a new search with the current text.
        String param = "" + facialMaskBrand.getText().toString();
        loadData(param);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void resultShow() {
        upline.setVisibility(View.VISIBLE);
        downline.setVisibility(View.VISIBLE);
        lvProduct.setVisibility(View.VISIBLE);
    }

    private void resultHide() {
        upline.setVisibility(View.GONE);
        downline.setVisibility(View.GONE);
        lvProduct.setVisibility(View.GONE);
    }

    @Override
    public void onEvent(String eventName, Object... args) {
        try {
            // Bitmaps are released before every event, whatever its name.
            releaseBitmap();
            if(eventName.equals("PHPTO_ACTION_COMPLETE")){
                // args[0] is expected to be the chosen image's file path.
                String filePath = (String)args[0];
                if(filePath != null){
                    ivShowImage.setVisibility(View.VISIBLE);
                    ImageUtils.frescoImageDisplay(ivShowImage,"file://"+filePath);

                    // Reloads the saved selection so the path is added to what was stored in
                    // takePhoto, then saves it back.
                    ProductEntity productEntity = SaveSelectedProductUtil.getSelectProduct(SessionBuilder.getToken()) ;
                    productEntity.setLocalImage(filePath);
                    this.productEntity = productEntity;
                    EasyLog.e("select picture back "+this.productEntity);
                    SaveSelectedProductUtil.save(productEntity);
                }
            }else if(eventName.equals("ADD_PRODUCT")){
                // args[0] is expected to be a ProductEntity and replaces the current selection
                // outright.
                this.productEntity = (ProductEntity)args[0];
                showSelectName();
                if(productEntity != null ){
                    facialMaskPrice.setText(productEntity.getPrice()+"");
                }
                SaveSelectedProductUtil.save(productEntity);
            }
        } catch (Exception e) {
            EasyLog.e("select picture back exception "+this.productEntity);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Show entities are cleared each time the screen returns, then the stored selection is
        // redisplayed.
        DBService.deleteAllShowEntity() ;
        initProduct();
        super.onResume();
    }

    @Override
    public void onPause() {
        releaseBitmap();
        super.onPause();
    }

    /**
     * Hands every static bitmap held by the photo screens to PhotoUtils.recycle. It also clears
     * the ImageLoader memory cache. It runs on pause, on destroy and on
     * each observed event.
     */
    public void releaseBitmap() {
        PhotoUtils.recycle(TailorPhotoActivity.mBitmap) ;
        PhotoUtils.recycle(DealPhotoActivity.mBitmap_) ;
        PhotoUtils.recycle(DealPhotoActivity.original) ;
        PhotoUtils.recycle(DealPhotoActivity.movie) ;
        PhotoUtils.recycle(DealPhotoActivity.saturday) ;
        PhotoUtils.recycle(DealPhotoActivity.lomo) ;
        PhotoUtils.recycle(DealPhotoActivity.bright) ;
        PhotoUtils.recycle(DealPhotoActivity.filterBitmap) ;
        PhotoUtils.recycle(DealPhotoActivity.mBitmap) ;
        PhotoUtils.recycle(DealPhotoActivity.nativeBitmap) ;
        ImageLoader.getInstance().clearMemoryCache() ;
        clearImageMemoryCache() ;
    }

    /**
     * Builds a bottom-anchored, full-width, wrap-height dialog on the
     * transparent dw background. Any exception here means no dialog is shown.
     */
    private void select() {
        try {
            View view = View.inflate(this, R.layout.activity_select_photo, null);
            btnPhoto = ButterKnife.findById(view, R.id.btn_register_photo1);
            btnImage = ButterKnife.findById(view, R.id.btn_register_photo2);
            btnDismis = ButterKnife.findById(view, R.id.btn_register_photo3);
            selectPhotoDialog = new Dialog(this);
            selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectPhotoDialog.setContentView(view);
            Window regionWindow = selectPhotoDialog.getWindow();
            regionWindow.setGravity(Gravity.BOTTOM);
            regionWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            regionWindow.setWindowAnimations(R.style.view_animation);

            regionWindow.setBackgroundDrawable(dw);
            selectPhotoDialog.setCanceledOnTouchOutside(false);

            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_register_photo1();
                }
            });
            btnImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_register_photo2();
                }
            });
            btnDismis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_register_photo3();
                }
            });
            selectPhotoDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Recycles the photo field once and nulls it, so repeated calls do nothing.
     */
    private void destoryBimap() {

        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    Bitmap       photo;
    Dialog       selectPhotoDialog;
    Button       btnPhoto;
    Button       btnImage;
    Button       btnDismis;
    /**
     * Fully transparent colour used as the picker dialog's window background.
     */
    ColorDrawable dw = new ColorDrawable(0x00000000);

    /**
     * Camera option: closes the picker, frees the held photo and opens the camera only when
     * external storage is mounted; otherwise a toast is shown.
     */
    public void btn_register_photo1() {
        TrunkApplication.getInstance().floatViewDismiss();
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        destoryBimap();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            selectPicFromCamera();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
        }
    }

    /**
     * Request codes let onActivityResult tell gallery results (20) from camera results (2).
     */
    public static final int SELECT_FROM_LOCAL    = 20;
    private static final int TAKE_CAMERA_REQUEST = 2;
    static final int thumb = 120;
    static String upload_path = "";
    // 拍照产生的图片缓存路径
    private String localCameraPath = PathUtils.getTmpPath();

    /**
     * Gallery option: closes the picker and opens the image selector for a result under
     * SELECT_FROM_LOCAL.
     */
    public void btn_register_photo2() {
        TrunkApplication.getInstance().floatViewDismiss();
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        Intent intent = new Intent(this, SelectorImageMainActivity.class);
        this.startActivityForResult(intent, SELECT_FROM_LOCAL);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    /**
     * Cancel option: dismisses the dialog but keeps the reference; select() builds a fresh dialog
     * on the next tap.
     */
    public void btn_register_photo3() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The temporary camera path is saved so it can be restored if the activity is recreated.
        outState.putString("filePath", localCameraPath);
        Log.d("BaseActivity", "onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored value is used only when the field is empty.
        if (TextUtils.isEmpty(localCameraPath))
            localCameraPath = savedInstanceState.getString("filePath");
    }

    public void selectPicFromCamera() {

        // The camera screen is expected to return the saved image path in the "img_path" extra.
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, TAKE_CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        // Gallery result: resolve a file path, record it in the show database under the MD5 of
        // that path, then open TailorPhotoActivity with it.
        if (requestCode == SELECT_FROM_LOCAL && resultCode == RESULT_OK) {
            loadingDialog(ResourceUtils.getResourceString(TrunkApplication.ctx, R.string.handing_txt));
            uri = data.getData();
            Log.e("BaseActivity", "uri = " + uri);
            try {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String picturePath = "";
                    // A content URI is resolved through the MediaStore DATA column; when the query
                    // returns no cursor the URI path is used as a file path.
                    Cursor cursor = this.getContentResolver().query(selectedImage, null, null, null, null);
                    if (selectedImage != null) {
                        if (cursor != null) {
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                            // The string "null" is treated like a null path.
                            if (picturePath == null || picturePath.equals("null")) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            Log.e("BaseActivity", "picturePath = " + picturePath);
                            cursor = null;
                        } else {
                            // 查询的图片为非系统目录下文件
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            Log.e("BaseActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
                            picturePath = file.getAbsolutePath();
                        }
                    }
                    // An empty path means nothing was resolved and no screen is opened.
                    if (!"".equals(picturePath)) {
                        upload_path = picturePath;
                        File f = new File(upload_path);
                        EasyLog.e("path == " + upload_path);

                        if (f != null && f.exists()) {
                            // The MD5 of the path is the lookup key, so picking the same file
                            // twice reuses one stored entity.
                            ShowPublishEntity showPublishEntity = DBService.getShowPublishEntityByName(HttpBuilder
                                                                                                               .md5(upload_path));
                            EasyLog.e("showPublishEntity = " + showPublishEntity.toString());
                            showPublishEntity.setMd5_file_name(HttpBuilder.md5(upload_path));
                            showPublishEntity.setOriginal_img_path(upload_path);
                            DBService.saveShowPublishEntity(showPublishEntity);

                            final Bundle bundle = new Bundle();
                            bundle.putString("PHOTO_PATH", upload_path);
                            bundle.putInt("ACTION", HomeTag.PHOTO_EFFECT_TEST);
                            bundle.putSerializable("show_model", showPublishEntity);
                            gotoActivity(TailorPhotoActivity.class, bundle);

                        }
                    }
                }
            } catch (Exception e) {
                Log.e("BaseActivity", e.toString());
            } finally {
                // Runs on every exit from this branch, including the early returns, so the loading
                // dialog is always dismissed.
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        } else if (TAKE_CAMERA_REQUEST == requestCode && resultCode == RESULT_OK) {
            // 拍照返回
            try {
                // Camera result: same recording and hand-off as the gallery branch, but the path
                // comes straight from the returned extra.
                String path = data.getStringExtra("img_path");
                File f = new File(path);
                EasyLog.e("path == " + path);

                if (f != null && f.exists()) {
                    ShowPublishEntity showPublishEntity = DBService.getShowPublishEntityByName(HttpBuilder
                                                                                                       .md5(path));
                    EasyLog.e("showPublishEntity = " + showPublishEntity.toString());
                    showPublishEntity.setMd5_file_name(HttpBuilder.md5(path));
                    showPublishEntity.setOriginal_img_path(path);
                    DBService.saveShowPublishEntity(showPublishEntity);

                    final Bundle bundle = new Bundle();
                    bundle.putString("PHOTO_PATH", path);
                    bundle.putInt("ACTION", HomeTag.PHOTO_EFFECT_TEST);
                    bundle.putSerializable("show_model", showPublishEntity);
                    gotoActivity(TailorPhotoActivity.class, bundle);
                }
            } catch (Exception e) {
                Log.e("BaseActivity", "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
            } catch (OutOfMemoryError e) {
                Log.e("BaseActivity", "OutOfMemoryError ERROR");
            }
        }


    }

    /**
     * Recycles a bitmap only if it exists and is not yet recycled, then requests garbage
     * collection in every case, even for null.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }

}
