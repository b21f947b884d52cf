/*
 * Lets the user add an item to a toiletry bag by choosing or shooting a photo, searching for a
 * product by its typed name, and submitting both. Each text change starts a background
 * ProductSearchPresenter search, whose results are posted through the Handler into the list. That
 * list always ends with a prompt row leading to AddBrandActivity. Picking a row fills the name
 * field and clears isShowResult, so the search that this text change sets off is ignored. add()
 * checks network, name and image, encodes the image and submits through AddMyToiletryBagPresenter,
 * whose callback closes the screen on success.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.SaveSelectedProductUtil;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.AddMyToiletryBagPresenter;
import com.app.http.service.presenter.ProductSearchPresenter;
import com.avoscloud.chat.util.PathUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.EffectProductAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.entitiy.SearchEntity;
import com.veldarel.hjy.view.ListViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.imagechooser.ui.SelectorImageMainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * One object fills four roles: the text watcher for the name field, the receiver of search
 * results, the list's click handler, and the receiver of the submission result.
 */
public class AddMyToiletryBagActivity extends BaseActivity implements TextWatcher ,ProductSearchPresenter.ISearch,AdapterView.OnItemClickListener,AddMyToiletryBagPresenter.IAddMyToiletryBag {

    @Bind(R.id.choose_img)
    SimpleDraweeView choose_img;
    Dialog selectPhotoDialog;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the
     * gallery result (20) from the camera result (2).
     */
    public final static int SELECT_FROM_LOCAL = 20;
    private static final int TAKE_CAMERA_REQUEST = 2;
    static final int thumb = 120;

    @Bind(R.id.et_input_product_name)
    EditText et_input_product_name;

    @Bind(R.id.head_title)
    TextView head_title;

    @Bind(R.id.lvProduct)
    ListViewForScrollView lvProduct;

    private EffectProductAdapter mAdapter;

    Button btnDismis;
    Button btnImage;
    Button btnPhoto;
    Bitmap photo;
    /**
     * Color 0 is fully transparent ARGB, so the photo dialog window draws no background of its
     * own.
     */
    ColorDrawable dw = new ColorDrawable(0);
    /**
     * Static, so the last gallery path outlives this activity instance; only the gallery branch of
     * onActivityResult writes it.
     */
    static String upload_path = "";

    AddMyToiletryBagPresenter addMyToiletryBagPresenter;

    StringBuffer base_code_64_img = new StringBuffer("");

    /**
     * A one-shot flag. It is false right after a row is picked, so the search started by
     * showSelectName's setText is dropped, and that dropped result sets it back to true.
     */
    private boolean isShowResult = true;
    /**
     * Created while the activity is constructed on the main thread, so its posts run on the UI
     * thread, where the list and adapter may be changed.
     */
    private Handler handler=new Handler();
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so that
     * notifyDataSetChanged shows the new rows.
     */
    private  ArrayList<SearchEntity> products=new ArrayList<SearchEntity>();
    private SearchEntity selectedProduct;

    // 美妆上传的内容
    private ProductEntity productEntity=new ProductEntity();

    /**
     * Category id from the launching intent, 0 when missing. It is sent with every search and
     * submission and passed on to AddBrandActivity.
     */
    long catid;

    // 临时照片地址
    private String currImg="";
    private String localCameraPath = PathUtils.getTmpPath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_toiletry_bag);
        ButterKnife.bind(this);

        // Without extras catid keeps its default of 0.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            catid = bundle.getLong("catid", 0);
        }

        initView();
    }

    private void initView() {

        // Restores an entry passed in as "productEntity", so its name, image and product id carry
        // into the next submission.
        Intent oldIntent = this.getIntent();
        if (oldIntent != null ) {
            Bundle oldBundle = oldIntent.getExtras();
            if ( oldBundle != null ) {
                ProductEntity model = (ProductEntity) oldBundle.getSerializable("productEntity");
                if ( model != null ) {
                   // The "" + prefix turns a null product name into the text "null" instead of
                   // throwing.
                   et_input_product_name.setText(""+model.getProductName());
                    ImageUtils.frescoImageDisplay(choose_img, "file://"+model.getLocalImage());
                    currImg = model.getLocalImage();
                    productEntity = model;

                }
            }
        }
        head_title.setText("添加化妆包");
        mAdapter = new EffectProductAdapter(this,products);
        lvProduct.setAdapter(mAdapter);
        lvProduct.setOnItemClickListener(this);
        // The watcher is added only after any restored name has been set, so restoring does not
        // start a search.
        et_input_product_name.addTextChangedListener(this);
    }

    @Override
    protected String getActivityName() {
        return "AddMyToiletryBagActivity";
    }

    @OnClick(R.id.view_put_img)
    public void avatarImg() {
         select();
    }

    /**
     * Builds a new bottom-anchored, full-width dialog from activity_select_photo on each call,
     * with camera, gallery and cancel buttons. Any exception while building or showing it is
     * swallowed, so the tap then has no effect.
     */
    private void select() {
        try{

            // 加载对应的布局文件
            View view = View.inflate(this, R.layout.activity_select_photo, null);
            btnPhoto = ButterKnife.findById(view, R.id.btn_register_photo1);
            btnImage = ButterKnife.findById(view, R.id.btn_register_photo2);
            btnDismis = ButterKnife.findById(view, R.id.btn_register_photo3);
            selectPhotoDialog = new Dialog(this);
            selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectPhotoDialog.setContentView(view);
            Window w = selectPhotoDialog.getWindow();
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            w.setWindowAnimations(R.style.view_animation);
            w.setBackgroundDrawable(dw);
            // Touches outside the dialog do not close it; only its three buttons do.
            selectPhotoDialog.setCanceledOnTouchOutside(false);
            // 控件的点击事件
            btnPhoto.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {

                    btn_register_photo1();
                }
            });

            // 控件的点击事件
            btnImage.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    btn_register_photo2();
                }
            });

            // 控件的点击事件
            btnDismis.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    btn_register_photo3();
                }
            });

            selectPhotoDialog.show();
        }catch (Exception e){

        }

    }

    public void btn_register_photo1() {

        TrunkApplication.getInstance().floatViewDismiss();
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        // Frees any bitmap held in photo before the camera screen opens.
        destoryBimap();
        /**
         * 判断是否存在SD卡。
         * */
        if(Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            // Reached only when external storage is mounted; otherwise a toast is shown and no
            // camera screen starts.
            selectPicFromCamera();
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
        }
    }

    /**
     * Recycles photo and nulls the field, so a second call, or a call with no bitmap, does
     * nothing.
     */
    private void destoryBimap() {


        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            // 回收并且置为null
            photo = null;
        }

    }

    public void btn_register_photo2() {
        TrunkApplication.getInstance().floatViewDismiss();
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }

        Intent intent = new Intent(this, SelectorImageMainActivity.class);
        startActivityForResult(intent, SELECT_FROM_LOCAL);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    /**
     * Dismisses without clearing selectPhotoDialog; select() replaces the field with a new dialog
     * on its next call.
     */
    public void btn_register_photo3() {

        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();

        }
    }

    // 从照相机获取
    public void selectPicFromCamera() {

        Intent intent= new Intent(this, CameraActivity.class);
        startActivityForResult(intent, TAKE_CAMERA_REQUEST);
    }

    /**
     * Both branches require RESULT_OK, so a cancelled pick or shot leaves currImg and the preview
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_FROM_LOCAL && resultCode == Activity.RESULT_OK ) {
            Uri uri = data != null ? data.getData() : null;
            Log.e("BaseActivity", "uri = " + uri);
            if (data != null) {
                try {
                    String path = "";
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // A content URI is resolved to a file path through the "_data" column.
                        // When the resolver returns no cursor, the URI's own path is tried as a
                        // file.
                        Cursor cursor = getContentResolver().query(
                                selectedImage, null, null, null, null);
                        if (cursor != null) {
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex("_data");
                                String picturePath = cursor.getString(columnIndex);

                                // A missing path, or the literal text "null", aborts with a toast
                                // before any state changes.
                                if (null != picturePath
                                        && !picturePath.equals("null")) {
                                    path = picturePath;
                                } else {
                                    AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                    return;
                                }
                                Log.e("BaseActivity", "picturePath = "
                                        + picturePath);
                            } finally {
                                cursor.close();
                            }
                        } else {
                            File file = new File(selectedImage.getPath());
                            if (file.exists()) {
                                Log.e("BaseActivity",
                                        "file.getAbsolutePath() = "
                                                + file.getAbsolutePath());
                                path = file.getAbsolutePath();
                            } else {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                        }
                    }
                    // path stays empty when the result carried no URI, so in that case nothing is
                    // shown or stored.
                    if (!"".equals(path)) {
                        upload_path = path;
                        EasyLog.e("path == " + path);
                        // 显示图片
                        ImageUtils.frescoImageDisplay(choose_img, "file://" + path);
                        currImg = path;
                    }

                } catch (Exception e) {
                    Log.e("BaseActivity", e.toString());
                }
            }
        } else if (TAKE_CAMERA_REQUEST == requestCode
                && resultCode == Activity.RESULT_OK) {
            try {

                // The camera screen returns the saved file path in the "img_path" extra.
                String newPath = data.getStringExtra("img_path");

                FileUtils.getBitmapBase64(newPath);
                Log.e("camera", "---------------" + newPath);
                ImageUtils.frescoImageDisplay(choose_img, "file://" + newPath);
                currImg = newPath;

            } catch (Exception e) {
                Log.e("BaseActivity", "TAKE_CAMERA_REQUEST ERROR = "
                        + e.toString());
            }catch (OutOfMemoryError e){


            }

        }
    }


    /**
     * Recycles the bitmap if it is still live, then requests garbage collection; a null or already
     * recycled bitmap skips straight to the request.
     */
    public static void recycle(Bitmap bitmap) {

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        System.gc();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit lands here, including setText from code, and each one starts a new search
        // with the whole current text.
        String keyword=""+ et_input_product_name.getText().toString();
        loadData(keyword);
    }

    private void loadData(final String keyword) {
        // The search runs on HttpBuilder's shared executor; its results arrive later through
        // search(), not here.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                new ProductSearchPresenter(AddMyToiletryBagActivity.this).doSearch(TrunkApplication.ctx, "getproduct", keyword, 0L, catid);
            }
        });
    }

    @Override
    public void search(final ArrayList<SearchEntity> model) {
        // May be called off the UI thread; posting moves the list update onto the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When isShowResult is false, this one result is skipped and the flag is reset, so
                // the next search shows normally.
                if ( isShowResult ) {
                    if ( model != null && model.size() > 0 ){
                        products.clear();
                        products.addAll(model);
                        // A bare entry holding only the prompt text is appended in both branches.
                        // onItemClick relies on it always being the last row.
                        SearchEntity lastEntity=new SearchEntity();
                        lastEntity.setName("没有发现想找的宝贝，点我！");
                        products.add(lastEntity);
                        mAdapter.notifyDataSetChanged();
                        lvProduct.setVisibility(View.VISIBLE);
                    }else {
                        products.clear();
                        SearchEntity lastEntity=new SearchEntity();
                        lastEntity.setName("没有发现想找的宝贝，点我！");
                        products.add(lastEntity);
                        mAdapter.notifyDataSetChanged();
                        // Both branches undo the GONE set in onItemClick and show the list again.
                        lvProduct.setVisibility(View.VISIBLE);
                    }
                } else {
                    isShowResult = true;
                }
            }
        });
    }

    /**
     * With 3 search hits the list holds 4 rows. Position 3 (size - 1) is the prompt row and opens
     * AddBrandActivity with catid; positions 0 to 2 pick a product.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            if ( position == products.size() - 1 ){
                //添加
                Bundle bundle = new Bundle();
                // putSerializable boxes the long catid as a Long.
                bundle.putSerializable("catid", catid);
                gotoActivityAndFinishActivity(AddBrandActivity.class, bundle);
            } else {
                selectedProduct = products.get(position);
                if (productEntity == null) {
                    productEntity=new ProductEntity();
                }
                // Only id and name are taken from the search hit; other fields of a restored
                // entity, such as brand name and image, are kept.
                productEntity.setProductId(selectedProduct.getId());
                productEntity.setProductName(selectedProduct.getName());
                // showSelectName clears isShowResult after its setText. The result of the search
                // that setText triggered is posted later, so that result is the one dropped.
                showSelectName();
                SaveSelectedProductUtil.save(productEntity);
            }
            // Hides the list after either choice; the next shown search result makes it visible
            // again.
            lvProduct.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the field text as brand name followed by product name, with no separator, skipping
     * whichever is null; brand "A" and product "B" give "AB".
     */
    private void showSelectName() {
        StringBuffer sb = new StringBuffer();
        if ( productEntity != null ){
            if ( productEntity.getBrandName() != null )sb.append(productEntity.getBrandName());
            if ( productEntity.getProductName() != null )sb.append(productEntity.getProductName());
        }
        et_input_product_name.setText(""+sb.toString());
        isShowResult=false;
    }

    /**
     * Checks run in order (network, non-empty name, chosen image), and only the first failing
     * check shows its toast; nothing is submitted unless all pass.
     */
    @OnClick(R.id.suggestion_btn)
    public void add() {
           Log.e("BaseActivity", "~~~~~~~~~~~~~~~~~~~~~addView");

           // 先检测网络连接
           if ( !SystemTool.checkNet(TrunkApplication.ctx) ) {
               AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
           }
           // 检测搜索条件是否为空
           else if ( et_input_product_name.getText().toString().equals("") ){
               AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_pro).show();
           }
           // 代表没有选择照片
           else if ( currImg == null || currImg.equals("") ) {
               AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_img).show();
           }
           else {

               // 添加进度条
               loadingDialog(getResources().getString(
                       R.string.effect_test_tips_uploading));

               // 构造提交的对象
                if (addMyToiletryBagPresenter == null) {
                    addMyToiletryBagPresenter = new AddMyToiletryBagPresenter(this);
                }
                // A new entity is sent on each submission. The product id comes from the selected
                // or restored entity, while the name is whatever the field holds now, even if it
                // was edited after picking.
                ProductEntity model = new ProductEntity();
                model.catid = catid;
                model.setProductId(productEntity.getProductId());

                model.setLocalImage(currImg);
                model.setProductName(et_input_product_name.getText().toString());
                base_code_64_img = new StringBuffer("");

                // PhotoUtils.bitmapToString turns the image at currImg into a string that replaces
                // the local path in localImage; an empty result sends an empty image.
                base_code_64_img.append(PhotoUtils.bitmapToString(currImg));
                if (!"".equals(base_code_64_img.toString())
                        && base_code_64_img != null) {

                    model.setLocalImage(base_code_64_img.toString().trim());
                } else {
                    model.setLocalImage("");
                }
                // The buffer is dropped once its text is copied. The submission then runs on the
                // shared executor and reports back through addMyToiletryBagCallBack.
                base_code_64_img = null;
                // 提交
                HttpBuilder.executorService.execute(addMyToiletryBagPresenter.getHttpRunnable(TrunkApplication.ctx, model));
           }
    }

    /**
     * Success is judged by isSuccess on the returned code: it shows a toast and closes the screen.
     * Otherwise the server message is shown, and a null message appears as "null".
     */
    @Override
    public void addMyToiletryBagCallBack(BaseEntity model) {
        if ( isSuccess(model.getCode()) ){

            AppToast.toastMsgCenter(TrunkApplication.ctx, "新增成功！").show();

            finish();
        }else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, ""+model.getMessage()).show();
        }
    }

    /**
     * Closes the screen without submitting anything.
     */
    @OnClick(R.id.first_button)
    public void back(){
        finish();
    }
}
